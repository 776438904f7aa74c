/*
 * Shows a paged, filterable list of matches inside one of three host screens (player, team or
 * competition details), chosen by the "detailsType" argument. onCreateView reads the arguments,
 * onViewCreated builds the views and the scroll listener, and loadMatches asks CricketApiClient
 * for a page whose state follows the chosen match type, filling matchAssignments and the adapter
 * from the callback. The match type picker and the filter sheet both report back through the
 * listener interfaces this fragment implements, and a chosen type or applied filter reloads from
 * page 0. In the competition host, adapter menu actions lead to editing a fixture, picking
 * officials, viewing details or deleting a match, and some returning activities trigger a reload.
 */
package app.boundaries;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.CompetitionListAdapter;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.filter.FilterBottomSheet;
import app.network.CricketApiClient;
import app.network.MatchApiController;
import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.CreateFixtureActivity;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3.MatchOfficialSelectionActivityV3;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.Draw;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import app.callbacks.ApiCallback;

import listeners.DialogActionListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * matchAssignments is kept in step with the adapter's items: a load clears or appends both, and
 * deleteMatch removes from the list by index and then hands the whole list back to the adapter.
 */
public class TournamentMatchesFragment extends Fragment implements BooleanCallback, DialogConfirmListener, DialogActionListener {

    /**
     * Holds "playerMatches", "teamMatches" or "matches". It picks the host activity cast in
     * onToggled and loadMatches and the empty text, so it must be non-null before initViews runs.
     */
    private String detailsType; //Details type
    private BooleanCallback parentListener; //progress toggle listener, set to this fragment
    DialogConfirmListener confirmListener;
    private LinearLayout mainLayout;
    /**
     * Starts false, so scrolling requests nothing until a loadMatches callback or the offline
     * branch sets it.
     */
    private boolean canLoadMore; //true when the next page may be requested
    private ProgressDialog progressDialog;
    private int firstVisibleItem, visibleItemCount, totalItemCount; //for pagination
    LinearLayoutManager layoutManager;
    private TextView emptyView, matchTypeText, headerText;
    private RecyclerView recyclerView;
    PublicMatches publicMatches;
    CompetitionListAdapter adapter;
    /**
     * Holds "all", "live", "upcoming" or "recent"; loadMatches turns it into the request state,
     * e.g. "recent" becomes "completed".
     */
    private String selectedMatchType = "all"; //Matches type to be fetched

    /**
     * onActivityResult reloads after resetRequestCode for any result code and after
     * fixtureRequestCode only on RESULT_OK; results for officialsRequestCode trigger nothing.
     */
    private final int resetRequestCode = 36, fixtureRequestCode = 28;
    /**
     * drawId comes from the "drawType" argument and is sent with competition requests and written
     * into the "draw" filter.
     */
    private int drawId, officialsRequestCode = 30;
    private ImageView filterIcon; //filter icon ImageView
    private DialogActionListener actionListener;
    private Context context;
    private TabLayout tabLayout;
    /**
     * 0.10 in the competition host and 0 elsewhere; selectFilterTab subtracts it from each
     * guideline percent it sets.
     */
    private float guidelineOffset=0;
    /**
     * Filter map for competition requests. onDialogConfirmed replaces it whole with the map from
     * the filter sheet, and it is handed back to the sheet when it reopens.
     */
    private HashMap<String, Object> filters = new HashMap<>();
    private RelativeLayout dropDownLayout; //match type drop-down
    private Spinner matchTypeSpinner; //match type spinner
    private Guideline guideline;
    ArrayList<MatchAssignment> matchAssignments = new ArrayList<>();

    private Competition competition;
    private boolean moveToMyCompetition;

    public TournamentMatchesFragment() {
    }

    /**
     * Keeps the given context only until onAttach replaces it with the host.
     */
    public TournamentMatchesFragment(Context context) {
        this.context = context;
    }

    /**
     * Open sheet dialog for filters
     */
    private void openFilterDialog() {
        // Casts the host to PublicCompetitionDetailsActivity; initViews makes the filter icon
        // visible for that host.
        FilterBottomSheet selectOppTeamSheet = new FilterBottomSheet(this, ((PublicCompetitionDetailsActivity) getActivity()).seasons);
        Bundle b = new Bundle();
        b.putSerializable("competObj", ((PublicCompetitionDetailsActivity) getActivity()).competitionAbout);
        b.putInt("selectedId", drawId);
        b.putSerializable("filtersList", filters);
        selectOppTeamSheet.setArguments(b);
        // Not cancelable, so outside touches and back presses do not close the sheet.
        selectOppTeamSheet.setCancelable(false);
        selectOppTeamSheet.show(getParentFragmentManager(), selectOppTeamSheet.getTag());
    }

    /**
     * Initialize the Spinner for Match Type
     */
    private void setupMatchTypeSpinner() {
        // The ids match the positions selectFilterTab accepts: 0 live, 1 upcoming, 2 recent, 3
        // all. "All" is listed first but has id 3.
        ArrayList<UserTypes> matchType = new ArrayList<>();
        matchType.clear();
        matchType.add(new UserTypes(3, AppUtils.toTitleCase("All")));
        matchType.add(new UserTypes(0, AppUtils.toTitleCase("Live")));
        matchType.add(new UserTypes(1, AppUtils.toTitleCase("Upcoming")));
        matchType.add(new UserTypes(2, AppUtils.toTitleCase("Recent")));
        // Tag "3" marks all as the current choice; selectFilterTab rewrites the tag with each new
        // position.
        matchTypeSpinner.setTag(String.valueOf(3));


        dropDownLayout.setVisibility(View.VISIBLE);

        matchTypeText.setOnClickListener(v -> {

            showMatchTypePicker(matchType, v);

        });
        matchTypeText.setText(AppUtils.toTitleCase(AppUtils.toTitleCase(selectedMatchType)));
    }

    /**
     * Initialize views for Match Type Spinner, Recycler view for List, Filter ImageView, Guideline etc.
     */
    private void initViews(View V) {
        // This dialog is used only around deleteMatch; list loads use the host's progress through
        // onToggled instead.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // All three listener fields point at this fragment. The load callbacks go through
        // parentListener to show or hide the host's progress.
        parentListener = this;
        confirmListener = this;
        actionListener = this;

        recyclerView = V.findViewById(R.id.recycler_view);
        emptyView = V.findViewById(R.id.tv_empty); //Empty view
        mainLayout = V.findViewById(R.id.llMain);
        guideline = V.findViewById(R.id.guideline);
        headerText = V.findViewById(R.id.tv_rv_header);
        matchTypeText = V.findViewById(R.id.tv_match_type);
        dropDownLayout = V.findViewById(R.id.rlDropDown);
        matchTypeSpinner = V.findViewById(R.id.sp_match_type);
        filterIcon = V.findViewById(R.id.ivFilter);
        filterIcon.setOnClickListener(v -> onFilterClicked(v));


        headerText.setText(context.getString(R.string.title_matches));

        if (getActivity() instanceof PublicCompetitionDetailsActivity) {
            filterIcon.setVisibility(View.VISIBLE);
            guidelineOffset = 0.10f;
            guideline.setGuidelinePercent(.50f);
            // Only this branch passes the host's admin flag and this fragment as menu listener;
            // the other branch passes false and no listener. The cast uses context, which onAttach
            // has set to the host.
            adapter = new CompetitionListAdapter(context, matchAssignments, "matches", getActivity(), ((PublicCompetitionDetailsActivity) context).isAdminUser(), this);
        } else {
            adapter = new CompetitionListAdapter(context, matchAssignments, "matches", getActivity(), false, null);
        }
        recyclerView.setAdapter(adapter);
        setupMatchTypeSpinner();
        // Needs detailsType, which onCreateView read from the arguments before this runs.
        updateEmptyMessage();
        matchTypeSpinner.setTag(String.valueOf(3));
        matchTypeSpinner.setSelection(0);
    }

    /*
     * Show the Match Type Spinner Dropdown
     * */
    private void showMatchTypePicker(ArrayList<UserTypes> matchType, View view) {
        // actionListener is this fragment, whose onFilterSelected applies the chosen option id.
        FilterSheetLauncher.openFilterSheet(
                getActivity(), FilterSheetLauncher.createFilterArgs(matchType, null), actionListener, matchTypeSpinner, getParentFragmentManager()
        );
    }


    private static void cancelDialog(DialogInterface dialog, int which) {

        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the request. indexPath travels on to deleteMatch, whose
     * callback parses it as the list position to remove.
     */
    private void confirmDelete(MatchAssignment current, String indexPath, DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteMatch(current.getId(), indexPath);
    }

    /**
     * Handles click for filter icon
     */
    private void onFilterClicked(View v) {
        openFilterDialog();
    }


    /**
     * Competition extras are added only inside the competition host, and the fixture only when obj
     * is non-null. A result under officialsRequestCode causes no reload.
     */
    private void openOfficialSelection(MatchAssignment obj) {
        Intent intent = new Intent(context, MatchOfficialSelectionActivityV3.class);
        if (context instanceof PublicCompetitionDetailsActivity) {
            intent.putExtra("competeObjectDet", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject());
            intent.putExtra("competId", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject().getId());
        }

        if (obj != null) {
            intent.putExtra("fixtureObj", obj);
        }

        startActivityForResult(intent, officialsRequestCode);
    }

    /**
     * Setup scroll listener and function to fetch pre pagination data on scroll to last element
     */
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView_, int newState) {
                super.onScrollStateChanged(recyclerView_, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) //check for scroll down
                {
                    // Example: with 10 items, first visible 6 and 4 on screen, 6 + 4 >= 10, so the
                    // next page is requested; with first visible 5 it is 9 < 10 and nothing
                    // happens. layoutManager is assigned only by setupRecyclerLayout, which must
                    // have run first.
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                        // canLoadMore is cleared before the request so later scroll events don't
                        // send the same page again. It is set back to true only when a result
                        // arrives or the page is asked offline. On the last page no request is
                        // sent, so it stays false until the next loadMatches result.
                        canLoadMore = false;
                        if (publicMatches != null) {
                            // Paging stops at meta last_page: at page 2 of 2 no request is sent.
                            if (publicMatches.getMeta().getCurrent_page() != publicMatches.getMeta().getLast_page()) {
                                loadMatches(publicMatches.getMeta().getCurrent_page() + 1, true);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Setup default text for empty layout
     */
    private void updateEmptyMessage() {
        matchTypeText.setText(AppUtils.toTitleCase(selectedMatchType));
        // For "all" the type word is dropped. Otherwise it is inserted as is, e.g. live in the
        // team host reads "Team has no live matches yet".
        String Bnw = selectedMatchType.equalsIgnoreCase("all") ? "" : selectedMatchType;
        if (detailsType.matches("playerMatches")) {
            emptyView.setText("Player has no " + Bnw + " matches yet");
        } else if (detailsType.matches("teamMatches")) {
            emptyView.setText("Team has no " + Bnw + " matches yet");
        } else if (detailsType.matches("matches")) {
            emptyView.setText(getString(R.string.compet_has_no) + Bnw + " matches yet");
        }
    }

    /**
     * Called from outside. It does nothing before the view exists, and the scroll listener relies
     * on the layoutManager it sets.
     */
    public void setupRecyclerLayout() {
        if (recyclerView != null) {
            layoutManager = new LinearLayoutManager(context);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Empties the shown matches before the host reloads the tab from page 0.
     */
    public void resetMatches() {
        // Clears only the list and redraws; it sends no request.
        matchAssignments.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onToggled(boolean show) {
        // Casts context to the host that matches detailsType. The player host hides progress with
        // hideProgress; the other two use dismissProgress.
        if (detailsType.matches("playerMatches")) {
            if (show) {
                ((PublicPlayersDetailsActivity) context).showProgress();
            } else {
                ((PublicPlayersDetailsActivity) context).hideProgress();
            }
        } else if (detailsType.matches("teamMatches")) {
            if (show) {
                ((PublicTeamsDetailsActivity) context).showProgress();
            } else {
                ((PublicTeamsDetailsActivity) context).dismissProgress();
            }
        } else if (detailsType.matches("matches")) {
            if (show) {
                ((PublicCompetitionDetailsActivity) context).showProgress();
            } else {
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
            }
        }
    }

    @Override
    public void onFilterSelected(Object selection, Object source, int optionId, String type) {
        // Negative option ids are ignored and nothing reloads.
        if (optionId >= 0) {
            // selectFilterTab also returns without reloading for ids above 3.
            selectFilterTab(optionId);
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object input, Dialog dialog, String indexPath) {
        // A HashMap input means the filter sheet: filters is replaced and item stays null. Any
        // other input is cast to MatchAssignment, so the edit, delete, details and officials
        // actions need a match.
        MatchAssignment item = null;
        if (input != null && input instanceof HashMap) {
            filters = (HashMap<String, Object>) input;
        } else
            item = (MatchAssignment) input;


        if (menuAction == AppConstants.MenuAction.edit) {
            openCreateFixture(item);
        } else if (menuAction == AppConstants.MenuAction.filter) {
            // An empty map gets a Draw with the current drawId, so the request always carries a
            // "draw" entry.
            if (filters == null || filters.isEmpty()) {
                Draw draw = new Draw();
                draw.setId(drawId);
                filters.put("draw", draw);
            }

            loadMatches(0, false);
        } else if (menuAction == AppConstants.MenuAction.del) {
            confirmDeleteOf(item, indexPath);

        } else if (menuAction == AppConstants.MenuAction.details) {
            AppController.getInstance().showMatchDetailPopup(getActivity(), item, false);

        } else {
            openOfficialSelection(item);
        }
    }


    /**
     * obj and its fixture must be non-null, since round_id is read from the fixture. A RESULT_OK
     * return reloads page 0.
     */
    private void openCreateFixture(MatchAssignment obj) {
        Intent intent = new Intent(context, CreateFixtureActivity.class);
        if (context instanceof PublicCompetitionDetailsActivity) {
            intent.putExtra("competeObjectDet", ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject());
        }
        intent.putExtra("drawId", drawId);
        intent.putExtra("roundsId", obj.getFixture().getRound_id());
        intent.putExtra("fixtureObj", obj);

        startActivityForResult(intent, fixtureRequestCode);
    }

    /**
     * Page 0 with isForAppend false replaces the list, and a later page with true appends. The
     * arguments are reread on each call, so detailsType and drawId follow the current arguments.
     */
    public void loadMatches(int currentPage, boolean isForAppend) {
        if (NetworkUtils.isConnected(context)) {

            // Maps the match type to the request state: "all" stays "all", "upcoming" becomes
            // "schedules", "recent" becomes "completed", and any other value, such as "live",
            // becomes "in-progress".
            String stateFor = !selectedMatchType.equalsIgnoreCase("all") ? selectedMatchType.equalsIgnoreCase("upcoming") ? "schedules" : selectedMatchType.equalsIgnoreCase("recent") ? "completed" : "in-progress" : "all";

            if (getArguments() != null) {
                detailsType = getArguments().getString("detailsType");
                updateEmptyMessage();
                drawId = getArguments().getInt("drawType");
            }

            // The callback captures isForAppend, so each result is applied as a replace or an
            // append according to the call that registered it.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String error) {
                    // Failure also re-enables paging, hides the host progress and shows the empty
                    // view if the adapter has no items.
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    parentListener.onToggled(false);
                    updateListVisibility();
                }

                @Override
                public void onSuccess(Object result, String tag) {
                    canLoadMore = true;
                    // Results with any other tag only set canLoadMore and leave the host progress
                    // as it is.
                    if (tag.equalsIgnoreCase("getCompeteDetMatches") || tag.equalsIgnoreCase("getTeamMatches") || tag.equalsIgnoreCase("getPlayerMatches")) {

                        if (result instanceof PublicMatches) {
                            publicMatches = (PublicMatches) result;
                            // A fresh load clears both the list and the adapter, so the two stay
                            // in step before new items are added.
                            if (!isForAppend) {
                                matchAssignments.clear();
                                adapter.clearItems();
                            }

                            // An empty page adds nothing. updateListVisibility then decides from
                            // the adapter count, so an empty first page shows the empty view while
                            // an empty appended page keeps the items already shown.
                            if (publicMatches.getData() != null && publicMatches.getData().size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                matchAssignments.addAll(publicMatches.getData());
                                adapter.appendItems(publicMatches.getData());
                            }
                            updateListVisibility();
                            parentListener.onToggled(false);
                        }
                        parentListener.onToggled(false);
                    }
                }
            });

            // Only the first page shows the host's progress; appended pages load without it.
            if (currentPage == 0) {
                parentListener.onToggled(true);
            }

            // Each branch casts getActivity() to the host that matches detailsType. The player
            // request passes no page number.
            if (detailsType.matches("playerMatches")) {
                CricketApiClient.getInstance().fetchPlayerMatches(((PublicPlayersDetailsActivity) getActivity()).getPlayerId(), "FROM_PLATFORM", stateFor, ((PublicPlayersDetailsActivity) getActivity()).getFilters());
            } else if (detailsType.matches("teamMatches")) {
                CricketApiClient.getInstance().fetchTeamMatches(currentPage, ((PublicTeamsDetailsActivity) getActivity()).getTeamId(), "FROM_PLATFORM", stateFor, ((PublicTeamsDetailsActivity) getActivity()).getFilters());
            } else if (detailsType.matches("matches")) {
                // Any "draw" entry has its id reset to drawId before sending, so a Draw from the
                // filter sheet carries the current draw.
                if (filters != null) {
                    if (filters.containsKey("draw")) {
                        Object _o = filters.get("draw");
                        if (_o instanceof Draw) {
                            Draw draw = (Draw) _o;
                            if (draw != null) {
                                draw.setId(drawId);
                                filters.put("draw", draw);
                            }
                        }
                    }
                }
                CricketApiClient.getInstance().fetchMatchesWithFilters(currentPage, ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionId(), "FROM_PLATFORM", stateFor, String.valueOf(drawId), filters);
            }
        } else {
            // When offline, the empty view is shown and canLoadMore is set back to true.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    //Methods to Delete Match if called from Admin Side
    public void deleteMatch(int id, String index_path) {
        // Only onError and onNotice act; the other MatchCallback methods are empty. Both dismiss
        // the progress dialog shown before the request.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String message) {
                AppUtils.logMessage(context, message);
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String message) {
                AppUtils.logMessage(context, message);
                // index_path is parsed as a list position, e.g. "2" removes the third match; a
                // non-numeric string throws NumberFormatException.
                matchAssignments.remove(Integer.parseInt(index_path));
                adapter.replaceItems(matchAssignments);
                if (matchAssignments.size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onOverLoaded(String message, CurrentOverDetail detail) {
            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {
            }

            @Override
            public void onPlayerLoaded(Player player) {
            }

            @Override
            public void onBallUpdated(String message, BallInningUpdate update) {
            }

            @Override
            public void onObjectLoaded(Object result) {
            }

            @Override
            public void onInningsEndTypesLoaded(String message, ArrayList<InningsEndType> types) {
            }

            @Override
            public void onInningLoaded(String message, Inning inning) {
            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> types, String message) {
            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {
            }

            @Override
            public void onAssignmentLoaded(MatchAssignment assignment) {
            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {
            }
        });
        progressDialog.show();
        MatchApiController.getInstance().deleteMatch2(id);
    }

    /**
     * The match title fills both the message and the name line. Only the positive button leads to
     * deleteMatch, through confirmDelete.
     */
    void confirmDeleteOf(MatchAssignment current, String indexPath) {
        new CustomAlertDialogBuilder(getActivity())
                .setMessage(getString(R.string.are_you_sure_del) + " " + current.getMatchTitle() + "?")
                .setImageVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_match_q)
                .setSubtitleVisibility(View.GONE)
                .setPlayerName(current.getMatchTitle())
                .setNameVisibility(View.VISIBLE)
                .setMessageVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb1)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> cancelDialog(dialog, which))
                .setPositiveButtonResource(R.string.delete, (dialog, which) -> confirmDelete(current, indexPath, dialog, which))
                .createDeleteDialog()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For resetRequestCode the spinner is reset only on RESULT_OK with tabLayout set, but page
        // 0 reloads for any result. For fixtureRequestCode the reload needs RESULT_OK, and every
        // other code returns early.
        if (requestCode == resetRequestCode) {
            if (resultCode == Activity.RESULT_OK && tabLayout != null) {
                try {
                    matchTypeSpinner.setTag(String.valueOf(3));
                    matchTypeSpinner.setSelection(0);
                } catch (Exception e) {
                    // ignored, matches are reloaded below
                }
            }
        } else if (requestCode != fixtureRequestCode || resultCode != Activity.RESULT_OK) {
            return;
        }
        loadMatches(0, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here, before onViewCreated calls initViews, which needs detailsType
        // for the empty text.
        if (getArguments() != null) {
            moveToMyCompetition = getArguments().getBoolean("moveToMyCompet", false);
            detailsType = getArguments().getString("detailsType");
            if (getArguments().containsKey("competeObjectDet")) {
                competition = (Competition) getArguments().getSerializable("competeObjectDet");
            }
            drawId = getArguments().getInt("drawType");
        }
        return inflater.inflate(R.layout.fragment_tournament_matches, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because setupScrollListener attaches to the recyclerView found
        // there.
        initViews(view);
        setupScrollListener();
    }

    /**
     * Applies the selected match type (0 live, 1 upcoming, 2 recent, 3 all) and reloads the list
     */
    void selectFilterTab(int position) {
        // Example: in the competition host, upcoming sets the guideline to 0.6 - 0.10 = 0.5 and
        // the other types to 0.68 - 0.10 = 0.58; elsewhere they are 0.6 and 0.68.
        matchTypeSpinner.setTag(String.valueOf(position));
        if (position == 0) {
            selectedMatchType = "live";
            updateEmptyMessage();
            guideline.setGuidelinePercent(0.68f - guidelineOffset);
            // Only the adapter is cleared here; matchAssignments is cleared when the page-0 result
            // arrives.
            adapter.clearItems();
        } else if (position == 1) {
            selectedMatchType = "upcoming";
            updateEmptyMessage();
            guideline.setGuidelinePercent(0.6f - guidelineOffset);
            adapter.clearItems();
        } else if (position == 2 || position == 3) {
            selectedMatchType = position == 2 ? "recent" : "all";
            updateEmptyMessage();
            adapter.clearItems();
            guideline.setGuidelinePercent(0.68f - guidelineOffset);
        } else {
            return;
        }
        loadMatches(0, false);
    }

    /**
     * Decides from the adapter's count rather than from matchAssignments, showing either the list
     * or the empty view.
     */
    void updateListVisibility() {
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
