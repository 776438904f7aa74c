/*
 * Shows a paged leaderboard of player standings for a competition, switchable between batting,
 * bowling and fielding. Setup reads the host intent and the fragment arguments in onCreateView,
 * then builds the views and the category spinner and attaches a scroll listener that asks for
 * further pages. loadPage registers a callback on the shared API client singleton and then
 * requests data. That callback replaces or appends rows and hides the host's progress indicator
 * through onToggled, which casts the context to one of three host activities chosen by
 * detailsType. Row taps come back through onDialogConfirmed and open player details.
 */
package app.boundaries;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.LeaderboardAdapter;
import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import listeners.DialogActionListener;
import app.network.CricketApiClient;
import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.BattingDatum;
import com.drareren.crickslab.Models.BattingStanding;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionAbout;
import com.drareren.crickslab.Models.LeaderBoardModel;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicPlayersDetailsActivity;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicTeamsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardFragment extends Fragment implements BooleanCallback, DialogConfirmListener, DialogActionListener {
    private RecyclerView recyclerView;
    RelativeLayout dropDownLayout;
    private TextView matchTypeText, emptyText, headerText;
    Spinner matchTypeSpinner;
    private ProgressDialog progressDialog;
    CompetitionAbout division;

    DialogConfirmListener selectionListener;
    LeaderboardAdapter adapter;
    private Context context;
    /**
     * Rows received so far; onSuccess fills it alongside the adapter, and both are cleared
     * together on a fresh load or a reset.
     */
    List items = new ArrayList<>();
    /**
     * Sent as the last argument of the leaderboard request; loadPage rereads it from the arguments
     * on every call.
     */
    private int drawType;
    private BooleanCallback mvpListener;
    private DialogActionListener dialogListener;
    /**
     * Overwritten with the lowercased category label on each spinner selection, but the request
     * key in loadPage is built from the label text instead.
     */
    private String rankingType = "overall", sortBy = "totalScore";
    /**
     * The most recently received standing; its meta current and last page decide whether scrolling
     * asks for another page.
     */
    BattingStanding standing;
    LinearLayoutManager layoutManager;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Starts false, so scrolling fetches nothing until a first response or the offline path sets
     * it true; it is cleared as a next-page request goes out.
     */
    private boolean canLoadMore;
    private String competitionName;
    private MatchAssignment matchAssignment;
    /**
     * Request key built from the category label, for example "batting" becomes "battingStanding".
     */
    String standingKey = "";
    /**
     * True until the spinner reports its first selection, so that initial event does not trigger a
     * reload.
     */
    boolean firstLoad = true;
    private NestedScrollView scrollView;
    private String detailsType;
    private String matchUuid;
    private String competitionSlug;

    /**
     * The stored context is replaced again in onAttach, so either constructor ends up with the
     * attached host.
     */
    public LeaderboardFragment(Context context) {
        this.context = context;
    }

    /**
     * An empty public constructor lets the framework recreate the fragment, which then gets its
     * context from onAttach.
     */
    public LeaderboardFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later casts: loadPage and onToggled treat it as one of the host activities.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getActivity().getIntent() != null) {
            // The host activity's "match" extra, read whenever an intent is present.
            matchAssignment = (MatchAssignment) getActivity().getIntent().getSerializableExtra("match");
        }
        // Arguments are optional; without them drawType stays 0 and detailsType stays null, which
        // onToggled cannot handle.
        if (getArguments() != null) {
            division = (CompetitionAbout) getArguments().getSerializable("division");
            drawType = getArguments().getInt("drawType");
            competitionName = getArguments().getString("competName");
            matchUuid = getArguments().getString("muuid");
            competitionSlug = getArguments().getString("slug");
            detailsType = getArguments().getString("detailsType");
        }

        return inflater.inflate(R.layout.fragment_leaderboard_new, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addScrollListener();
    }


    private void initViews(View view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The fragment implements all three callback interfaces itself, so the adapter, progress
        // toggling and filter sheet all call back into this instance.
        this.selectionListener = this;
        this.mvpListener = this;
        this.dialogListener = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        dropDownLayout = (RelativeLayout) view.findViewById(R.id.rlDropDown);
        dropDownLayout.setVisibility(View.VISIBLE);
        matchTypeText = (TextView) view.findViewById(R.id.tv_match_type);
        matchTypeSpinner = (Spinner) view.findViewById(R.id.sp_match_type);
        headerText = (TextView) view.findViewById(R.id.tv_rv_header);
        headerText.setText(context.getResources().getString(R.string.leaderboard));
        setupTypeSpinner();
        emptyText = (TextView) view.findViewById(R.id.tv_empty);
        emptyText.setText("There is No Leaderboard in this Section");
        scrollView = view.findViewById(R.id.nested_scroll_view);
        // use a linear layout manager
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // This text replaces the message set a few lines above, so this is the one the user sees.
        emptyText.setText(getString(R.string.compet_has_no) + " leaderboard yet");
        // The adapter gets selectionListener, so a row action arrives at onDialogConfirmed.
        adapter = new LeaderboardAdapter(context, items, competitionName, getActivity(), selectionListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);

    }

    /**
     * The clicked view is not used; the spinner is handed to the sheet and comes back in
     * onFilterSelected so the choice can be applied to it.
     */
    private void showFilterDialog(ArrayList items, View view) {
        FilterSheetLauncher.openFilterSheet(
                getActivity(),
                FilterSheetLauncher.createFilterArgs(items, null),
                dialogListener,
                matchTypeSpinner,
                getParentFragmentManager()
        );
    }

    /**
     * Expects a BattingDatum and does nothing for null. The competition extra is filled only when
     * the host is PublicCompetitionDetailsActivity; other hosts send null.
     */
    private void openPlayerDetails(Object data) {
        BattingDatum selectedPlayer = (BattingDatum) data;
        if (selectedPlayer == null)
            return;

        Competition competition = null;
        if (getActivity() instanceof PublicCompetitionDetailsActivity) {
            competition = ((PublicCompetitionDetailsActivity) getActivity()).getCompetitionObject();

        } else {
            competition = null;
        }
        context.startActivity(new Intent(context, PublicPlayersDetailsActivity.class).putExtra("competeObjectDet", competition).putExtra("playerID", selectedPlayer.getId())
                .putExtra("playerUID", selectedPlayer.getUuid()).putExtra("playerSlug", selectedPlayer.getSlug()));
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls are checked, because only they can reach the end of the
                // list.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    // End-of-list test. For example, 8 visible rows starting at index 12 with 20
                    // rows loaded gives 8 + 12 >= 20, so the next page is requested.
                    if (canLoadMore && (visibleItemCount + firstVisibleItem >= totalItemCount)) {
                        // Cleared before the request so further scroll events cannot send
                        // duplicates; the response or error sets it back.
                        canLoadMore = false;
                        // Example: current page 2 and last page 5 load page 3 and append it. On
                        // the last page nothing is requested, and paging stays off until a later
                        // response.
                        if (standing != null && standing.getMeta().getCurrentPage() != standing.getMeta().getLastPage()) {
                            loadPage(standing.getMeta().getCurrentPage().intValue() + 1, true);
                        }
                    }

                }
            }
        });
    }

    private void setupTypeSpinner() {
        ArrayList<UserTypes> spinnerItems = new ArrayList<>();
        spinnerItems.clear();
        // The ids 0, 1 and 2 match the spinner positions, and the titles become the label text
        // that picks the request key.
        spinnerItems.add(new UserTypes(0, AppUtils.toTitleCase("Batting")));
        spinnerItems.add(new UserTypes(1, AppUtils.toTitleCase("Bowling")));
        spinnerItems.add(new UserTypes(2, AppUtils.toTitleCase("Fielding")));

        // Tapping the label opens the filter sheet rather than the spinner's own dropdown.
        matchTypeText.setOnClickListener(v -> showFilterDialog(spinnerItems, v));
        matchTypeText.setText(AppUtils.toTitleCase("Batting"));

        UserTypesSpinnerAdapter spinnerAdapter = new UserTypesSpinnerAdapter(context, spinnerItems);
        matchTypeSpinner.setAdapter(spinnerAdapter);
        matchTypeSpinner.setSelection(0);
        // The tag starts as the first item's id, and later selections replace it with the row id
        // as a String.
        matchTypeSpinner.setTag(spinnerItems.get(0).getId());
        matchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserTypes type = (UserTypes) parent.getItemAtPosition(position);
                matchTypeText.setText(type.getTitle());
                matchTypeSpinner.setTag(String.valueOf(id));

                try {
                    // The label was just set from the chosen title, so "Bowling" becomes "bowling"
                    // here.
                    String selectedType = matchTypeText.getText().toString().toLowerCase();
                    rankingType = selectedType;
                    sortBy = selectedType;

                    // Redraws the rows already shown; new data arrives only through loadPage.
                    adapter.notifyDataSetChanged();

                    // The spinner reports its initial selection once the listener is set. That
                    // first event is skipped, and only later selections reload from page 0, and
                    // only while this is the visible (resumed) page, as the host's rule is.
                    if (!firstLoad && isResumed())
                        loadPage(0, false);
                    firstLoad = false;
                } catch (Exception e) {
                    // On any failure the list is emptied, the empty message is shown, and the host
                    // progress is hidden. That last call can itself throw, for example when
                    // detailsType is null, so it is guarded separately.
                    firstLoad = false;
                    resetList();
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    try {
                        mvpListener.onToggled(false);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    public void onRetry() {

    }

    /**
     * Sends one leaderboard request. Page 0 with loadMore false replaces the rows and shows the
     * host progress first; a later page with loadMore true appends. Offline, it shows the empty
     * message without sending anything.
     */
    public void loadPage(int page, boolean loadMore) {
        //loadMore => true = load more from back end with last loaded items
        //loadMore => false = place from beginning

        String s;
        if (NetworkUtils.isConnected(context)) {

            standingKey = String.format("%s%s", matchTypeText.getText().toString().toLowerCase(), "Standing");

            // Arguments are read again here, so values changed after creation are used for each
            // request.
            if (getArguments() != null) {
                detailsType = getArguments().getString("detailsType");
                drawType = (getArguments().getInt("drawType"));
            }

            // The API client is a singleton, so this listener replaces any earlier one. It
            // captures this call's loadMore, which decides whether the response replaces or
            // extends the list.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    // Paging is re-enabled so scrolling can retry. The empty message appears only
                    // when no rows are shown, so an error on a later page keeps the existing list.
                    canLoadMore = true;
                    mvpListener.onToggled(false);
                    if (adapter == null || adapter.getItemCount() < 1) {
                        recyclerView.setVisibility(View.GONE);
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    AppUtils.logMessage(context, message);
                }

                @Override
                public void onSuccess(Object data, String tag) {
                    canLoadMore = true;
                    // In replace mode the old rows go before the new ones are added, so even an
                    // empty response clears the list.
                    if (!loadMore) {
                        items.clear();
                        adapter.clearItems();
                    }
                    // Responses with other tags change nothing and leave the progress indicator
                    // on.
                    if (tag.equalsIgnoreCase("getleadershipboard")) {
                        if (data instanceof LeaderBoardModel) {
                            LeaderBoardModel model = (LeaderBoardModel) data;
                            // Checked in order, a later non-null standing overrides an earlier
                            // one: fielding over bowling over batting. If all three are null, the
                            // previous standing and its page meta are kept.
                            if (model.getBattingStanding() != null) {
                                standing = model.getBattingStanding();
                            }
                            if (model.getBowlingStanding() != null) {
                                standing = model.getBowlingStanding();
                            }
                            if (model.getFieldingStanding() != null) {
                                standing = model.getFieldingStanding();
                            }
                            if (standing != null && standing.getData() != null && standing.getData().size() > 0) {
                                items.addAll(standing.getData());
                                adapter.addItems(standing.getData());
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyText.setVisibility(View.GONE);
                            }
                            // The list is made visible unconditionally, then hidden again below if
                            // the adapter ended up with no rows.
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                            if (adapter == null || adapter.getItemCount() < 1) {
                                recyclerView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (adapter == null || adapter.getItemCount() < 1) {
                                recyclerView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                            }
                        }
                        mvpListener.onToggled(false);
                    }
                }
            });

            // Progress is shown only for the first page, but every handled response hides it.
            if (page == 0) {
                mvpListener.onToggled(true);
            }

            // The competition uid comes from the context, so this call needs
            // PublicCompetitionDetailsActivity as host whatever detailsType says.
            s = ((PublicCompetitionDetailsActivity) context).getCompetitionUid();

            CricketApiClient.getInstance().fetchLeaderboard(s, page, true, standingKey, drawType);

        } else {
            // Paging is re-enabled offline as well, so a later scroll can try again once
            // connected.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onToggled(boolean enable) {
        // detailsType must be non-null. matches takes a regular expression, and for these plain
        // words it is the same as an exact comparison. Each branch casts the context to a
        // different host, so the value has to match the activity that holds this fragment.
        if (detailsType.matches("teamMvp")) {
            if (enable) {
                ((PublicTeamsDetailsActivity) context).showProgress();
            } else {
                ((PublicTeamsDetailsActivity) context).dismissProgress();
            }
        } else if (detailsType.matches("matchMvp")) {
            if (enable) {
                ((MatchDetailActivityNew) context).showProgress();
            } else {
                ((MatchDetailActivityNew) context).hideProgress();
            }
        } else {
            if (enable) {
                ((PublicCompetitionDetailsActivity) context).showProgress();
            } else {
                ((PublicCompetitionDetailsActivity) context).dismissProgress();
            }
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String title) {
        // A null action is ignored, and only the details action is acted on.
        if (action != null)
            switch (action) {
                case details:
                    openPlayerDetails(data);
                    break;

                default:
            }

    }

    @Override
    public void onFilterSelected(Object data, Object object, int position, String title) {
        // Selecting the position fires the spinner's item listener, which updates the label and
        // reloads from page 0 once the first selection has passed and the fragment is resumed.
        if (object instanceof Spinner) {
            Spinner spinner = (Spinner) object;
            spinner.setSelection(position);

        }
    }

    /**
     * Empties the shown rows; the host calls this when the tab is selected again.
     */
    public void resetList() {
        // The adapter may not exist yet if this is called before the views are built, so only the
        // list is cleared in that case.
        items.clear();
        if (adapter != null)
            adapter.clearItems();
    }
}
