/*
 * Shows a paged, searchable list of upcoming competitions and runs the flows that create a
 * tournament inside a season or link an existing one to a season. fetchCompetitions registers a
 * DrawCallback on the shared CompetitionApi and then asks for a page. That callback replaces or
 * extends the competitions list the adapter shows, and a scroll listener asks for the next page
 * once the last row is visible. The season flow runs loadSeasons, then showSeasonPicker, then
 * either createSeason from the bottom sheet or a choice reported back through onDialogConfirmed.
 * It ends in openCreateCompetition or linkCompetitionToSeason. Fields carry state between these
 * steps: canLoadMore guards paging, pendingDialog holds a dialog to dismiss when a flow finishes,
 * and the picker's RecyclerView tag carries the competition being linked.
 */
package app.competition;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drareren.crickslab.Admin.Activities.Competition.CompetitionNavigationActivity;
import com.drareren.crickslab.Admin.Activities.Competition.CreateCompeteActivityNew;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Admin.Models.SeasonsResponse;
import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.dialog.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Objects;

import app.adapters.CompetitionListAdapter;
import app.adapters.CompetitionAdapter;

import app.callbacks.BooleanCallback;
import app.callbacks.AssignmentViewBinder;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;

import app.callbacks.ApiCallback;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.network.AdManager;
import app.network.CompetitionApi;
import app.network.CricketApiClient;

import app.retrofit.StateViewManager;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

/**
 * Serves as item listener for the list adapter and the season picker through
 * DialogConfirmListener, as progress toggle through BooleanCallback, and as retry target of the
 * network state view.
 */
public class CompetitionListFragment extends Fragment implements AssignmentViewBinder, BooleanCallback, DialogConfirmListener, StateViewManager.RetryListener {


    SwipeRefreshLayout swipeRefresh;
    Fragment selfFragment;
    CompetitionAdapter adapter;
    LinearLayout networkLayout;
    RelativeLayout contentLayout;
    ArrayList<MatchAssignment> matchAssignments = new ArrayList<>();
    private Context context;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private DialogConfirmListener itemListener;
    private ProgressDialog progressDialog;
    private LinearLayoutManager layoutManager;
    /**
     * Read from the layout manager on each downward scroll and compared to decide whether the last
     * row is on screen.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * canLoadMore is cleared when a scroll starts a page request. Each result path of
     * fetchCompetitions sets it back to true, so scrolling keeps only one page request running at
     * a time.
     */
    private boolean canLoadMore = true, hideAdminOpt;
    private ArrayList<Competition> competitions = new ArrayList<>();
    /**
     * Last non-null page response. Its meta supplies the current page, the last page and the
     * to/total counts used for paging and for hiding the trailing loader.
     */
    private CompetitionParent competitionParent;
    private StateViewManager networkStateView;
    /**
     * listType is read again from the "type" argument on every fetch and selects the ownership
     * filter sent with the request.
     */
    private int userId, listType;
    private boolean myCompetitionsOnly;
    private boolean homeFeedPlayer;
    private String filterText = "";
    /**
     * Compared in onActivityResult: the create code with result 1 turns on the saved filter and
     * reloads, while the cancel code turns it off without reloading.
     */
    private int createRequestCode = 353;
    private int cancelRequestCode = 352;
    private Dialog seasonDialog;
    /**
     * Behavior of the season sheet from the latest showSeasonSheet call; submitSeasonName and
     * collapseSeasonSheet use it and are only wired up after it is set.
     */
    private BottomSheetBehavior bottomSheet;
    private String seasonDialogTitle;
    /**
     * Season list of the current picker; its tag holds the competition being created or linked,
     * read back in onDialogConfirmed.
     */
    private RecyclerView seasonList;
    private ArrayList<SeasonsResponse> seasons;
    /**
     * Dialog to dismiss once a season flow ends; set from the tournament type dialog or from a
     * competition's local attachment in loadSeasons.
     */
    private DialogInterface pendingDialog;
    int currentPage = 0;
    private boolean shouldGoBack = false;
    /**
     * Last query given to fetchCompetitions, reused by pull-to-refresh, retry and paging so they
     * keep the same search.
     */
    private String searchQuery = "";

    public CompetitionListFragment() {
    }

    public CompetitionListFragment(String filterText) {
        this.filterText = filterText;
    }

    @Override
    public void onAttach(@NonNull Context c) {
        super.onAttach(c);
        context = c;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createRequestCode && resultCode == 1) {
            // Turning this on makes the next fetch send the saved competition filter.
            AppConstants.isFirstLaunch = true;
        } else if (requestCode == cancelRequestCode) {
            AppConstants.isFirstLaunch = false;
            return;
        } else if (requestCode != 565) {
            return;
        }
        // Reloads page 0 with an empty query, so fetchCompetitions can also show the blocking
        // progress dialog when no swipe refresh is running.
        fetchCompetitions(0, false, false, "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused when the view is created again, so the
        // adapter, scroll listener and loaded rows survive. The else branch detaches the cached
        // view from its old parent before returning it, since a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_matches, container, false);
            recyclerView = rootView.findViewById(R.id.matches_list);
            emptyView = rootView.findViewById(R.id.emptyTv);
            selfFragment = this;
            // Item taps from the adapter return through onDialogConfirmed, where a null action
            // opens the competition's details.
            itemListener = this::onDialogConfirmed;

            // Not cancelable, so the list cannot be used while a request blocks; onToggled(false)
            // and the fetch callbacks dismiss it.
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setCancelable(false);
            progressDialog.setMessage(AppConstants.pleaseWaitDialogMessage);

            AdView mAdView = rootView.findViewById(R.id.adCompeteLeague);
            AdManager.getInstance().showBannerIfEnabled(getActivity(), mAdView);//BannerAd


            contentLayout = (RelativeLayout) rootView.findViewById(R.id.rlContentView);
            networkLayout = (LinearLayout) rootView.findViewById(R.id.llNetworkLayout);

            // Switches between the content layout and the network error layout; its retry button
            // leads back to onRetry.
            networkStateView = new StateViewManager(contentLayout, networkLayout);
            networkStateView.setRetryListener(this);
            swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(R.color.color_pop);
            layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            adapter = new CompetitionAdapter(getActivity(), competitions, recyclerView, itemListener);
            adapter.setReadOnly(hideAdminOpt);
            recyclerView.setAdapter(adapter);
            // Needs layoutManager and swipeRefresh, so it runs after both are set above.
            setupScrollPaging();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else
                ((ViewGroup) rootView).removeView(rootView);
        }
        return rootView;
    }

    private void refreshList() {
        // Turning the spinner on first keeps fetchCompetitions from also showing the blocking
        // dialog; the current search is kept and page 0 replaces the list.
        swipeRefresh.setRefreshing(true);
        fetchCompetitions(0, false, false, searchQuery);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments set the list type and the flags sent with each request; userId is also
        // refreshed from the saved user.
        if (getArguments() != null) {
            listType = getArguments().getInt("type");
            myCompetitionsOnly = getArguments().getBoolean("isMyCompet", false);
            shouldGoBack = getArguments().getBoolean("goBack", false);
            homeFeedPlayer = getArguments().getBoolean("homefeedplayer", false);

            User user = AppPrefs.loadUser(context);
            if (user != null) {
                userId = user.getId();
            }
        }
        // When hosted by CompetitionNavigationActivity, the activity's setting overrides the
        // "isMyCompet" argument.
        if (context instanceof CompetitionNavigationActivity) {
            CompetitionNavigationActivity parentActivity = (CompetitionNavigationActivity) context;
            if (parentActivity != null) {
                myCompetitionsOnly = (parentActivity.isMyCompetitions());
            }
        }
        // Clears rows left from an earlier view so the list starts empty; loading is started
        // through fetchCompetitions, not here.
        if (competitions != null && competitions != null) {
            competitions.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        swipeRefresh.setOnRefreshListener(this::refreshList);

    }

    private void openCompetitionDetails(Object item) {
        // Items arrive as Object and a null item is ignored. For the first tournament type,
        // hideAdminOpt is set to false before it is passed to the details screen.
        if (item != null) {
            Competition competition = (Competition) item;
            if (listType == AppConstants.tournamentTypeOne)
                hideAdminOpt = false;
            startActivity(new Intent(context, PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", competition)
                    .putExtra("hideAdminOpt", hideAdminOpt).putExtra("goBack", shouldGoBack));
        }
    }

    /**
     * A page load starts only when scrolling down with no swipe refresh running, canLoadMore true
     * and the last row visible. For example, with first visible position 15, 5 rows on screen and
     * 20 items, 15 + 5 >= 20 requests currentPage + 1 with fetchMore true, so results are
     * appended.
     */
    private void setupScrollPaging() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (swipeRefresh != null && !swipeRefresh.isRefreshing() && dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (canLoadMore) {
                        if ((firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            // Cleared before the request so further scroll events do not start
                            // duplicate loads; the fetch callbacks set it back.
                            canLoadMore = false;
                            if (competitionParent != null) {
                                // While the current page is not the last, the last item's loader
                                // flag is switched on so a loading row shows during the fetch.
                                if (!Objects.equals(competitionParent.getMeta().getCurrentPage(), competitionParent.getMeta().getLastPage())) {
                                    if (competitions != null && competitions.size() > 0 && competitions.get(competitions.size() - 1) != null) {
                                        if (adapter != null) {
                                            competitions.get(competitions.size() - 1).setDismissLoader(false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // The next page number comes from competitionParent, so paging relies
                            // on a page response having been stored earlier.
                            fetchCompetitions(competitionParent.getMeta().getCurrentPage() + 1, true, false, searchQuery);
                        }
                    }
                }
            }
        });
    }

    private void onSeasonedChosen(DialogInterface dialog, int which) {
        // Keeps the type dialog as pendingDialog so it can be dismissed once a season is picked or
        // created. The null item with false makes the picker lead to creating a new competition.
        pendingDialog = dialog;
        loadSeasons(null, false);
    }

    private void onSingleTournamentChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A single tournament skips season selection and opens the creation screen directly.
        startActivity(new Intent(context, CreateCompeteActivityNew.class));
    }

    public void showTournamentTypeDialog() {
        // The positive button starts the seasoned flow through the season picker; the negative one
        // opens creation with no season.
        new CustomAlertDialogBuilder(getActivity())
                .setMessage("Please choose your tournament type")
                .setTitle("Create Tournament")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setCancelable(true)
                .setPositiveButtonResource(R.string.seasoned, this::onSeasonedChosen)
                .setNegativeButtonResource(R.string.single_tournament, this::onSingleTournamentChosen)
                .createDefaultDialog()
                .show();

    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String msg) {
        if (action != null) {
            switch (action) {
                case newSeason:
                    loadSeasons(data, false);
                    break;
                case linkSeason:
                    loadSeasons(data, true);
                    break;
                case show:
                    if (pendingDialog != null)
                        pendingDialog.dismiss();

                    // show links the competition stored as the picker's tag to the picked season;
                    // with no tag the competition stays null and linkCompetitionToSeason shows an
                    // error toast.
                    SeasonsResponse response = (SeasonsResponse) data;
                    Competition competition = null;
                    if (seasonList != null && seasonList.getTag() != null)
                        competition = (Competition) seasonList.getTag();
                    if (seasonDialog != null)
                        seasonDialog.dismiss();
                    linkCompetitionToSeason(competition, response.getId());
                    break;
                case proceed:
                    // proceed opens creation with the picked season and the tagged competition,
                    // which is null when the flow began from the tournament type dialog.
                    competition = null;
                    if (seasonList != null && seasonList.getTag() != null)
                        competition = (Competition) seasonList.getTag();
                    if (seasonDialog != null)
                        seasonDialog.dismiss();
                    if (pendingDialog != null)
                        pendingDialog.dismiss();

                    openCreateCompetition(competition, (SeasonsResponse) data);
                    break;
                default:
                    break;
            }
        } else {
            openCompetitionDetails(data);
        }

    }

    @Override
    public void onAssignmentBound(String action, TextView control, MatchAssignment assignment) {
    }

    @Override
    public void onRetry() {
        // Retry from the error layout repeats page 0 with the current search query.
        fetchCompetitions(0, false, false, searchQuery);
    }

    public void fetchCompetitions(int page, boolean fetchMore, boolean forceRefresh, String loadMessage) {
        // loadMessage is the search text and is kept in searchQuery for later refreshes and pages.
        // fetchMore false replaces the list, true appends to it. When offline nothing is
        // requested.
        if (NetworkUtils.isConnected(context)) {
            searchQuery = loadMessage;
            // The callback is set on the shared CompetitionApi instance before the request goes
            // out, so this request's response is delivered to it.
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onError(String error) {
                    // Re-enables paging so a later scroll can retry the failed page.
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    onToggled(false);
                    // The error layout replaces the content only when nothing is listed yet; with
                    // rows already shown, the error is just logged and the rows stay.
                    if (adapter == null || adapter.getItemCount() < 1) {
                        networkStateView.showServiceError(error, AppConstants.ErrorType.service_unavailable.ordinal());
                        emptyView.setVisibility(View.GONE);
                    }
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> list) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent compeParent) {
                    canLoadMore = true;
                    // A null response keeps the previous competitionParent, so paging uses the
                    // meta of the last good page.
                    if (compeParent != null) {
                        competitionParent = compeParent;
                    }
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (adapter != null) {
                        adapter.setReadOnly(hideAdminOpt);
                    }
                    if (competitions == null) {
                        competitions = new ArrayList<>();
                    }
                    if (competitionParent != null && competitionParent.getData() != null) {
                        // A fresh load clears first; a next page adds to the rows already there.
                        if (!fetchMore) {
                            competitions.clear();
                        }
                        competitions.addAll(competitionParent.getData());
                        adapter.updateCompetitions(competitions);
                    }
                    //empty section
                    if (competitions != null && competitions.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }


                    // When meta "to" equals "total", the last page has arrived and the last row's
                    // loader flag is set to hide it. For example, to 45 with total 45 hides it,
                    // while to 40 with total 45 leaves it.
                    if ((competitionParent != null) && competitionParent.getMeta().getTo() != null && competitionParent.getMeta().getTotal() != null && Objects.equals(competitionParent.getMeta().getTo(), competitionParent.getMeta().getTotal()) && (competitions != null && competitions.size() > 0 && competitions.get(competitions.size() - 1) != null)) {
                        if (adapter != null) {
                            competitions.get(competitions.size() - 1).setDismissLoader(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Brings the content layout back in case an earlier error had replaced it.
                    networkStateView.showContent();
                    onToggled(false);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDrop) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel rounds) {

                }

                @Override
                public void onItemSaved(Object data) {

                }
            });
            // The blocking progress dialog shows only for page 0 with an empty query and no swipe
            // refresh running, so searches, refreshes and page loads do not block the screen.
            if (page == 0 && swipeRefresh != null && !swipeRefresh.isRefreshing() && loadMessage != null && loadMessage.isEmpty()) {
                onToggled(true);
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
            User user = AppPrefs.loadUser(context);
            if (user != null) {
                userId = user.getId();
            }

            if (getArguments() != null) {
                listType = getArguments().getInt("type");
            }
            // The first type and any unmatched type use manager, the second uses playing and the
            // third officiating.
            String filterValue = AppConstants.OwnershipFilter.manager.toString();
            if (listType == AppConstants.tournamentTypeOne) {
                filterValue = AppConstants.OwnershipFilter.manager.toString();
            } else if (listType == AppConstants.tournamentTypeTwo) {
                filterValue = AppConstants.OwnershipFilter.playing.toString();
            } else if (listType == AppConstants.tournamentTypeThree) {
                filterValue = AppConstants.OwnershipFilter.officiating.toString();
            }
            // With isFirstLaunch on, the saved competition filter supplies ball type, level and
            // date range; otherwise these are sent empty. The "upcoming" status is fixed in both
            // calls.
            if (AppConstants.isFirstLaunch) {
                CompeteObjectNew compeFilter = AppPrefs.loadCompeteFilter(context);
                CompetitionApi.getInstance().getCompetePublicList(page, "upcoming", loadMessage, compeFilter.getBallType(), compeFilter.getLevel(), compeFilter.getStart_date(), compeFilter.getEnd_date(), myCompetitionsOnly, filterValue, homeFeedPlayer);
            } else {
                CompetitionApi.getInstance().getCompetePublicList(page, "upcoming", loadMessage, "", "", "", "", myCompetitionsOnly, filterValue, homeFeedPlayer);
            }

        } else {
            // Offline: paging and the spinner are reset so the user can try again, and the network
            // error shows only if the list is empty.
            canLoadMore = true;
            if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            if (adapter == null || adapter.getItemCount() < 1) {
                networkStateView.showNetworkError();
                emptyView.setVisibility(View.GONE);
            }
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    @Override
    public void onToggled(boolean value) {
        if (value) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    /**
     * Fetches the user's seasons through CricketApiClient and opens the picker with them. object
     * is the competition to create from or link, and existing is passed to the picker to tell
     * those two cases apart. When offline, only a message is logged.
     */
    private void loadSeasons(Object object, boolean existing) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    onToggled(false);
                    AppUtils.logMessage(context, error);
                }

                @Override
                public void onSuccess(Object response, String msg) {
                    onToggled(false);
                    try {
                        // A response that is not an ArrayList fails this cast and is caught and
                        // logged, as is any exception thrown while the picker is built.
                        seasons = (ArrayList<SeasonsResponse>) response;
                        if (object != null) {
                            if (object instanceof Competition) {
                                // A competition carrying a dialog as its local attachment has that
                                // dialog kept as pendingDialog, so it is dismissed when the flow
                                // ends.
                                if (((Competition) object).getLocalAttachment() != null) {
                                    pendingDialog = (DialogInterface) (((Competition) object).getLocalAttachment());
                                }
                            }
                        }
                        showSeasonPicker(object, existing);
                    } catch (Exception ex) {
                        onToggled(false);
                        AppUtils.logMessage(context, ex.toString());
                    }
                }
            });
            onToggled(true);
            CricketApiClient.getInstance().fetchUserSeasons();
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Creates a season using the given name and title. Depending on existingAttach, it then opens
     * creation of a new competition with that season or links the given competition to it. The
     * details and pending dialogs are dismissed first.
     */
    private void createSeason(String name, String title, Dialog detailsDialog, boolean existingAttach, Object object) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String error) {
                    onToggled(false);
                    AppUtils.logMessage(context, error);
                }

                @Override
                public void onSuccess(Object response, String msg) {
                    onToggled(false);
                    try {
                        // A response of another type throws here and the catch logs it.
                        SeasonsResponse seasonsResponse = (SeasonsResponse) response;
                        if (detailsDialog != null)
                            detailsDialog.dismiss();
                        if (pendingDialog != null)
                            pendingDialog.dismiss();
                        if (!existingAttach) {
                            openCreateCompetition((Competition) object, seasonsResponse);
                        } else {
                            linkCompetitionToSeason((Competition) object, seasonsResponse.getId());
                        }
                    } catch (Exception ex) {
                        onToggled(false);
                        AppUtils.logMessage(context, ex.toString());
                    }
                }
            });
            onToggled(true);
            CricketApiClient.getInstance().createSeasons(name, title);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    private void openCreateCompetition(Competition competition, SeasonsResponse season) {
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        if (competition != null) {
            // The local attachment can hold a dialog, so it is cleared before the competition goes
            // into the Intent extras.
            competition.setLocalAttachment(null);
        }
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("season", season);
        // The creation screen receives the newSeason purpose along with the season and the
        // competition, which may be null.
        intent.putExtra("purpose", AppConstants.CompetitionCreationMode.newSeason);
        startActivity(intent);
    }

    public void showSeasonPicker(Object item, boolean existingAttach) {
        // Builds a fresh dialog on each call and keeps it in seasonDialog, which onDialogConfirmed
        // and createSeason later dismiss. Since it is not cancelable, it closes only through its
        // close button or those flows.
        seasonDialog = new Dialog(context);
        seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = seasonDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        seasonDialog.setCancelable(false);
        seasonDialog.setContentView(R.layout.listing_popup_seasons);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());

        seasonList = (RecyclerView) seasonDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) seasonDialog.findViewById(R.id.bottomLayout);
        seasonDialogTitle = "Select Season";
        LinearLayout add = (LinearLayout) seasonDialog.findViewById(R.id.ll_add_player);
        FloatingActionButton create = (FloatingActionButton) seasonDialog.findViewById(R.id.iv_create);
        add.setVisibility(View.INVISIBLE);
        TextView title = (TextView) seasonDialog.findViewById(R.id.heading_two);
        TextView msg = (TextView) seasonDialog.findViewById(R.id.tv_empty);
        ImageView close = (ImageView) seasonDialog.findViewById(R.id.btnClose);
        close.setVisibility(View.VISIBLE);
        msg.setText(getString(R.string.no_season));
        title.setText(seasonDialogTitle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        seasonList.setLayoutManager(layoutManager);

        if (seasons != null && seasons.size() > 0) {
            // The item is stored as the list's tag so onDialogConfirmed can read it back when a
            // season is chosen, with this fragment as the adapter's listener. With no seasons the
            // tag stays unset and the empty message shows.
            seasonList.setTag(item);
            CompetitionListAdapter adapter = new CompetitionListAdapter(context, seasons, "selectSeasons", null, existingAttach, this);
            seasonList.setAdapter(adapter);
        } else {
            seasonList.setVisibility(View.INVISIBLE);
            msg.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(v -> dismissSeasonDialog(v));
        // The create button expands the bottom sheet inside this dialog for naming a new season.
        create.setOnClickListener(v -> {
            reopenSeasonSheet(item, existingAttach, v);
        });

        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);

        // Full width with content height; the transparent inset drawable set below keeps a 60
        // pixel margin on every side.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new InsetDrawable(drawable, 60));
        seasonDialog.show();
    }

    private void dismissSeasonDialog(View view) {
        seasonDialog.dismiss();
    }

    private void reopenSeasonSheet(Object item, boolean existingAttach, View v) {
        showSeasonSheet(seasonDialog, item, existingAttach);
    }

    private void showSeasonSheet(Dialog seasonDialog, Object item, boolean existingAttach) {
        // Finds the sheet in the given season dialog and expands it. Save passes the text to
        // submitSeasonName with the same item and mode the picker had, and close collapses the
        // sheet.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) seasonDialog.findViewById(R.id.htab_maincontent);
        View bottomSheetView = seasonDialog.findViewById(R.id.bottom_sheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }
        });
        TextView title = (TextView) bottomSheetView.findViewById(R.id.tv_title);
        EditText eventName = (EditText) bottomSheetView.findViewById(R.id.et_round_name);
        ImageView close = (ImageView) bottomSheetView.findViewById(R.id.iv_close);
        Button btnSave = (Button) bottomSheetView.findViewById(R.id.btn_save);
        title.setText(getString(R.string.create_season));
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        btnSave.setOnClickListener(view -> submitSeasonName(eventName, seasonDialog, existingAttach, item, view));
        close.setOnClickListener(view -> collapseSeasonSheet(view));
    }

    private void submitSeasonName(EditText eventName, Dialog dialog, boolean existingAttach, Object item, View v) {
        // Only empty text is rejected, so a name of spaces passes; the name is used as both season
        // name and title in createSeason.
        if (eventName.getText().toString().length() > 0) {
            // The sheet is collapsed and pendingDialog dismissed before the request; createSeason
            // dismisses the season dialog only on success.
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (pendingDialog != null)
                pendingDialog.dismiss();
            createSeason(eventName.getText().toString(), eventName.getText().toString(), dialog, existingAttach, item);

        } else {
            eventName.setSelected(true);
            eventName.setError(getString(R.string.required));
        }
    }

    private void collapseSeasonSheet(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void linkCompetitionToSeason(Competition competition, int season) {
        // Links a competition by sending an update that carries its current fields together with
        // the season id. On success the details screen opens with request code 565, so coming back
        // from it reloads page 0 in onActivityResult.
        if (NetworkUtils.isConnected(context)) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    onToggled(false);
                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> list) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent compeParent) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {
                    onToggled(false);
                    if (pendingDialog != null)
                        pendingDialog.dismiss();
                    AppUtils.showLongTopToast(context, "Tournament linked to season successfully");
                    startActivityForResult(new Intent(context, PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", competition), 565);
                }

                @Override
                public void onDrawLoaded(Draws draws) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDrop) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel rounds) {

                }

                @Override
                public void onItemSaved(Object data) {

                }
            });
            if (competition != null) {
                onToggled(true);
                String startDate = competition.getStart_date();
                String endDate = competition.getEnd_date();
                String displayName = competition.getTitle();
                String shortName = competition.getShort_title();
                // Passes the competition's stored dates, titles, level, ball type and registration
                // settings together with the chosen season id.
                CompetitionApi.getInstance().updateCompetition(0, competition.getId(), displayName, shortName, competition.getLevel(), competition.getBallType(), startDate, endDate, competition.getAllow_contact(), competition.getAuto_result(), competition.getTeam_self_registration(), null, null, 0, season, competition.getPlayer_self_registration(), competition.getMaxTeamSquad(), competition.getSquad_submission_date());
            } else {
                // A null competition, for example when the picker had no tag set, ends with an
                // error toast and no request.
                AppUtils.showLongTopToast(context, "Sorry! some thing went wrong");
            }
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }
}
