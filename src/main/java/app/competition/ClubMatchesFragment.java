/*
 * Lists a club's matches in a paged RecyclerView, filtered by live, upcoming, recent or all. The
 * club comes from the "club" argument read in onCreateView. initViews builds the adapter and
 * filter header, and addScrollListener requests the next page when the user scrolls near the end.
 * A pick in the filter sheet reaches onFilterSelected, which calls onTabSelected to set the
 * filter, clear the rows and load page 0; results come back through a callback set on
 * ClubRepository just before each request. When the host is a PublicCompetitionDetailsActivity,
 * row edit and delete choices arrive through onDialogConfirmed, and deletes go through
 * MatchApiController and drop the row by its position.
 */
package app.competition;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew.ClubsDetailsActivityNew;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.CreateFixtureActivity;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.material.tabs.TabLayout;

import app.dialog.CustomAlertDialogBuilder;

import java.util.ArrayList;

import app.adapters.CompetitionListAdapter;

import app.callbacks.BooleanCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchCallback;

import listeners.DialogActionListener;

import app.constants.AppConstants;

import app.network.ClubRepository;
import app.network.MatchApiController;

import app.utils.AppUtils;
import app.utils.FilterSheetLauncher;
import app.utils.NetworkUtils;

public class ClubMatchesFragment extends Fragment implements BooleanCallback, DialogConfirmListener, DialogActionListener {

    /**
     * Request codes read in onActivityResult: 36 resets the filter to all before reloading, and 28
     * is the code openFixtureEditor starts with, which reloads only on RESULT_OK.
     */
    private final int resetRequestCode = 36;
    private final int createRequestCode = 28;
    /**
     * Scratch values for onScrolled. Going by the code, firstVisible holds the child count,
     * lastVisible the item count and visibleCount the first visible position.
     */
    private int prefetchDistance = 30, firstVisible, lastVisible, visibleCount;
    /**
     * Gate for scroll paging. It is false until a response or error arrives, and it is set false
     * again when a next page is requested, so scrolling cannot ask for another page while one is
     * pending.
     */
    private boolean loading;
    private Context context;
    private RecyclerView matchesList;
    private TextView emptyText, teamNameText, eventText;
    private TabLayout tabs;
    private ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    /**
     * Last page received from the server; its meta current and last page numbers decide whether
     * scrolling asks for more.
     */
    MatchAssignmentParent response;
    CompetitionListAdapter adapter;
    /**
     * Mirrors the adapter rows. deleteMatch removes by index from this list and then hands it to
     * the adapter, so the two must keep the same order.
     */
    ArrayList<MatchAssignment> matches = new ArrayList<>();
    /**
     * Lowercase filter key, one of all, live, upcoming or recent. It drives the header text, the
     * empty message and the server filter in loadMatches.
     */
    private String filter = "all";
    /**
     * eventCallback, pagerCallback and resultCallback all point at this fragment once initViews
     * has run.
     */
    private BooleanCallback eventCallback;
    private ConstraintLayout eventLayout;
    private Spinner eventSpinner;
    private NestedScrollView scrollView;
    private DialogActionListener resultCallback;
    DialogConfirmListener pagerCallback;
    /**
     * Club whose matches are listed. It is set only from the club argument in onCreateView, and
     * loadMatches reads its id, so the fragment needs that argument.
     */
    private ClubListResponse club;

    public ClubMatchesFragment() {

    }

    /**
     * The context stored here is replaced by the attached one in onAttach.
     */
    public ClubMatchesFragment(Context context) {
        this.context = context;
    }

    /**
     * The UserTypes ids match onTabSelected's cases: 0 live, 1 upcoming, 2 recent, 3 all. The
     * spinner tag holds the id of the filter picked (for example "3" for All), so the sheet ticks it.
     */
    private void setupEventFilter() {
        ArrayList<UserTypes> filterList = new ArrayList<>();
        filterList.clear();
        filterList.add(new UserTypes(3, AppUtils.toTitleCase("All")));
        filterList.add(new UserTypes(0, AppUtils.toTitleCase("Live")));
        filterList.add(new UserTypes(1, AppUtils.toTitleCase("Upcoming")));
        filterList.add(new UserTypes(2, AppUtils.toTitleCase("Recent")));
        eventSpinner.setTag(String.valueOf(java.util.Arrays.asList("live", "upcoming", "recent", "all").indexOf(filter)));
        eventLayout.setVisibility(View.VISIBLE);
        eventText.setOnClickListener(view -> showEventPicker(filterList, view));
        eventText.setText(AppUtils.toTitleCase(AppUtils.toTitleCase(filter)));
    }

    /**
     * Builds the progress dialog and adapter, binds the views and applies the current filter to
     * the header. onViewCreated calls it before addScrollListener because the listener is added to
     * the matchesList found here. No layout manager is set here; setupLayoutManager does that.
     */
    private void initViews(View _view) {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        eventCallback = this;
        pagerCallback = this;
        resultCallback = this;
        matchesList = _view.findViewById(R.id.rv_listing);
        emptyText = _view.findViewById(R.id.tv_empty);
        LinearLayout headerView = _view.findViewById(R.id.ll_teams_header);
        headerView.setVisibility(View.VISIBLE);
        // Only this host checks admin rights and passes this fragment as the row listener. Other
        // hosts pass false and null, so their rows never reach onDialogConfirmed.
        if (getActivity() instanceof PublicCompetitionDetailsActivity) {
            adapter = new CompetitionListAdapter(context, matches, "matches", getActivity(), ((PublicCompetitionDetailsActivity) context).isAdminUser(), this);
        } else {
            adapter = new CompetitionListAdapter(context, matches, "matches", getActivity(), false, null);
        }
        matchesList.setAdapter(adapter);
        teamNameText = _view.findViewById(R.id.tv_team_name);
        eventText = _view.findViewById(R.id.tv_event);
        eventLayout = _view.findViewById(R.id.cl_event);
        eventSpinner = _view.findViewById(R.id.sp_event);
        teamNameText.setText(context.getResources().getString(R.string.title_matches));
        tabs = _view.findViewById(R.id.tabs);
        tabs.setVisibility(View.GONE);
        scrollView = _view.findViewById(R.id.nested_scroll_view);
        setupEventFilter();
        updateEmptyMessage();
        eventSpinner.setSelection(0);
    }

    /**
     * Opens the filter sheet with the four options. resultCallback, which is this fragment,
     * receives the pick in onFilterSelected; the spinner is passed along with its tag set to the
     * current filter id.
     */
    private void showEventPicker(ArrayList<UserTypes> filterList, View view) {
        Bundle args = FilterSheetLauncher.createFilterArgs(filterList, null);
        FilterSheetLauncher.openFilterSheet(getActivity(), args, resultCallback,eventSpinner,getParentFragmentManager());
    }

    /**
     * Negative button of the delete dialog: it only closes the dialog.
     */
    private static void dismissDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    /**
     * Positive button of the delete dialog: it closes the dialog first, then deletes by match id.
     * itemId is the row position as text and is used later to drop the row.
     */
    private void onDeleteConfirmed(MatchAssignment item, String itemId, DialogInterface d, int w) {
        d.dismiss();
        deleteMatch(item.getId(), itemId);
    }

    /**
     * onScrolled reads layoutManager, so setupLayoutManager must have run before the user scrolls.
     */
    private void addScrollListener() {
        matchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls (dy > 0) can trigger a page load.
                if (dy > 0) {
                    firstVisible = layoutManager.getChildCount();
                    lastVisible = layoutManager.getItemCount();
                    visibleCount = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Near-end test: child count plus first visible position reaches the item
                        // count. For example, with 20 items, 8 children on screen and first
                        // visible position 12, 8 + 12 >= 20, so the next page is requested.
                        if (firstVisible + visibleCount >= lastVisible) {
                            // Cleared before the request so later scroll events do nothing until a
                            // callback sets it back.
                            loading = false;
                            // Stops at the last page. Current page 2 with last page 5 asks for
                            // page 3; current page 5 with last page 5 asks for nothing.
                            if (response != null && response.getMeta().getCurrentPage() != response.getMeta().getLastPage()) {
                                loadMatches(response.getMeta().getCurrentPage() + 1, true);
                            }

                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the filter in the header and builds the empty message. For live, the club_has_no text
     * is followed by "live matches yet"; for all, the filter word is left out.
     */
    private void updateEmptyMessage() {
        eventText.setText(AppUtils.toTitleCase(filter));
        if (!filter.equalsIgnoreCase("all"))
            emptyText.setText(getResources().getString(R.string.club_has_no) + filter + " matches yet");
        else
            emptyText.setText(getResources().getString(R.string.club_has_no) + " matches yet");
    }

    /**
     * Null opens the editor for a new fixture, and an item is passed as the fixtureObj extra for
     * editing. The result returns to onActivityResult under createRequestCode.
     */
    private void openFixtureEditor(MatchAssignment fixtureObj) {
        Intent _intent = new Intent(context, CreateFixtureActivity.class);
        if (fixtureObj != null) {
            _intent.putExtra("fixtureObj", fixtureObj);
        }
        startActivityForResult(_intent, createRequestCode);
    }

    @Override
    public void onToggled(boolean status) {
        // Casts context, so only a ClubsDetailsActivityNew host shows or hides the loader; other
        // hosts skip it.
        if (!(context instanceof ClubsDetailsActivityNew))
            return;
        if (status)
            ((ClubsDetailsActivityNew) context).showProgress();
        else {
            ((ClubsDetailsActivityNew) context).hideProgress();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String tag) {
        MatchAssignment _item = (MatchAssignment) item;
        if (action == AppConstants.MenuAction.edit) {
            openFixtureEditor(_item);
        } else if (action == AppConstants.MenuAction.del) {
            confirmDelete(_item, tag);
        }
    }

    @Override
    public void onFilterSelected(Object selection, Object source, int position, String label) {
        if (position >= 0)
            onTabSelected(position);
    }

    /**
     * Gives matchesList a vertical LinearLayoutManager and the default animator. It does nothing
     * if the views are not bound yet.
     */
    public void setupLayoutManager() {
        if (matchesList != null) {
            layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            matchesList.setItemAnimator(new DefaultItemAnimator());
            matchesList.setLayoutManager(layoutManager);
        }
    }

    /**
     * Requests one page of the club's matches for the current filter. With isPagination false, a
     * response that has data replaces the rows; paged responses append. When offline, it shows the
     * empty text and sets loading so a later scroll can try again.
     */
    public void loadMatches(int page, boolean isPagination) {
        if (NetworkUtils.isConnected(context)) {
            // The server filter follows the picked filter: all maps to all, upcoming to schedules,
            // recent to completed and live to in-progress.
            String sortFilter = filter.equals("all") ? "all" : (filter.equals("upcoming") ? "schedules" : (filter.equals("recent") ? "completed" : "in-progress"));
            if (getArguments() != null) {
                updateEmptyMessage();
            }
            // The callback is set before the request so the response is routed to this fragment.
            // Only results of type getClubMatches are handled.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onResult(String type, Object result) {
                    // Any result reopens the scroll gate, even one of another type.
                    loading = true;
                    if (type.equalsIgnoreCase("getClubMatches")) {
                        if (result instanceof MatchAssignmentParent) {
                            response = (MatchAssignmentParent) result;
                            if (response.getData() != null && response.getData().size() > 0) {
                                // Non-paged loads clear both the backing list and the adapter
                                // before adding, so the two stay in the same order.
                                if (!isPagination) {
                                    matches.clear();
                                    adapter.clearItems();
                                }
                                matches.addAll(response.getData());
                                adapter.appendItems(response.getData());
                            }
                            updateVisibility();
                            eventCallback.onToggled(false); // disable loader
                        }
                        eventCallback.onToggled(false); // disable loader
                    }
                }

                @Override
                public void onError(String msg) {
                    // Errors reopen the scroll gate, close the loader and show the empty text
                    // instead of the list.
                    loading = true;
                    AppUtils.logMessage(context, msg);
                    eventCallback.onToggled(false); // disable loader
                    matchesList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse clubs) {

                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse clubs) {

                }
            });
            // Only page 0 shows the host's loader; later pages load without it.
            if (page == 0)
                eventCallback.onToggled(true);
            ClubRepository.getInstance().getClubMatches(page, sortFilter, club.getId());
        } else {
            loading = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            matchesList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes a match on the server by id. When onNotice arrives, it removes the row at position,
     * the index text from the adapter, and refreshes the adapter; for example, "2" removes the
     * third row. The progress dialog stays up until onError or onNotice closes it.
     */
    public void deleteMatch(int itemId, String position) {
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String error) {
                AppUtils.logMessage(context, error);
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String message) {
                AppUtils.logMessage(context, message);
                matches.remove(Integer.parseInt(position));
                adapter.replaceItems(matches);
                // Once the last row is gone, the empty text replaces the list.
                if (matches.size() < 1) {
                    matchesList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onObjectLoaded(Object object) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> actions) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment obj) {

            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onInningsEndTypesLoaded(String action, ArrayList<InningsEndType> endTypes) {

            }

            @Override
            public void onInningLoaded(String action, Inning inning) {

            }

            @Override
            public void onBallUpdated(String action, BallInningUpdate inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String action) {

            }

            @Override
            public void onOverLoaded(String action, CurrentOverDetail obj) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }
        });
        progressDialog.show();
        MatchApiController.getInstance().deleteMatch2(itemId);
    }

    /**
     * Asks for confirmation, naming the match title. Only the positive button deletes, passing
     * itemId on as the row position.
     */
    void confirmDelete(MatchAssignment item, String itemId) {
        new CustomAlertDialogBuilder(getActivity())
                .setSubtitle(getString(R.string.are_you_sure_del) + " " + item.getMatchTitle() + "?")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.delete_match_q)
                .setMessageVisibility(View.GONE)
                .setPlayerName(item.getMatchTitle())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.GONE)
                .setCombination(AppConstants.ComboKind.comb1)
                .setNegativeButtonResource(R.string.cancel, (d, w) -> dismissDialog(d, w))
                .setPositiveButtonResource(R.string.delete, (d, w) -> {
                    onDeleteConfirmed(item, itemId, d, w);
                })
                .createDeleteDialog()
                .show();
    }

    /**
     * Maps a filter position to its key (0 live, 1 upcoming, 2 recent, 3 all), clears the rows and
     * loads page 0. The spinner tag is written before the switch, so an out-of-range position
     * still changes the tag but returns without touching the filter.
     */
    void onTabSelected(int position) {
        String key = "";
        int tabIndex = position;
        eventSpinner.setTag(String.valueOf(tabIndex));

        switch (tabIndex) {
            case 0: {
                key = "live";
                break;
            }
            case 1: {
                key = "upcoming";
                break;
            }
            case 2: {
                key = "recent";
                break;
            }
            case 3: {
                key = ("all");
                break;
            }
            default:
                return;
        }
        filter = key.toLowerCase();
        updateEmptyMessage();
        // Clears the rows before page 0 is requested.
        matches.clear();
        adapter.clearItems();
        loadMatches(0, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == resetRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Tag 3 is the id of All, as in setupEventFilter.
                eventSpinner.setTag(String.valueOf(3));
                eventSpinner.setSelection(0);
                filter = "all";
                updateEmptyMessage();
            }
        } else if (requestCode != createRequestCode || resultCode != Activity.RESULT_OK) {
            return;
        }
        loadMatches(0, false);
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        context = c;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The club is read before the view is built so that later loads have its id.
            club = (ClubListResponse) getArguments().getSerializable("club");
        }
        return inflater.inflate(R.layout.fragment_awards_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        addScrollListener();
    }

    /**
     * Shows the list when the adapter holds rows, otherwise the empty text.
     */
    void updateVisibility() {
        if (adapter != null && adapter.getItemCount() > 0) {
            matchesList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            matchesList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }
}
