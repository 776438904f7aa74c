/*
 * Lists competitions fetched page by page from CompetitionApi in a RecyclerView through a
 * CompetitionAdapter, with pull-to-refresh, scroll-triggered loading of the next page, and empty,
 * error and offline states. Adapter actions come back through onDialogConfirmed, which either
 * opens a competition's details or starts the season flow. In that flow fetchSeasons loads the
 * user's seasons, showSeasonPicker lists them in a dialog with a bottom sheet for creating a new
 * one, and the chosen or new season then either opens the create-competition screen or is linked
 * to the competition through updateCompetition. The competitions list, the last response in
 * parent, the canLoadMore gate, pendingDialog, seasonDialog and the competition held in the
 * seasonsList tag are shared across these paths. Each request registers its callback on the shared
 * client instance just before it is issued, and onToggled drives one progress dialog for all of
 * them.
 */
package app.competition;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drareren.crickslab.R;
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
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.adapters.CompetitionAdapter;
import app.adapters.CompetitionListAdapter;
import app.callbacks.ApiCallback;
import app.callbacks.AssignmentViewBinder;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.network.AdManager;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Acts as its own BooleanCallback (progress dialog), DialogConfirmListener (adapter and season
 * actions), StateViewManager retry listener and a no-op AssignmentViewBinder.
 */
public class CompetitionListFragment2 extends Fragment implements AssignmentViewBinder, BooleanCallback, DialogConfirmListener,
        StateViewManager.RetryListener {
    CompetitionAdapter adapter;
    Fragment fragment;
    RelativeLayout contentView;
    /**
     * Gate for scroll paging: set false when the list end is reached and set true again on every
     * load result, error or offline path, so only one next-page request goes out per end-of-list
     * event.
     */
    private boolean canLoadMore = true;
    private View rootView;
    private RecyclerView matchesList;
    ArrayList<MatchAssignment> assignments = new ArrayList<>();
    private TextView emptyTextView;
    /**
     * Last page response; its meta gives the current page, last page and the to/total counts used
     * to decide whether more pages exist.
     */
    private CompetitionParent parent;
    /**
     * The list object handed to the adapter; page-0 loads clear it and scroll loads append to it.
     */
    private ArrayList<Competition> competitions = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private String filter = "";
    private Context context;
    private ArrayList<SeasonsResponse> seasons;
    private ProgressDialog progressDialog;
    private Dialog seasonDialog;
    /**
     * Compared against requestCode in onActivityResult, together with linkRequestCode and the
     * literal codes used there.
     */
    private int createRequestCode = 353;
    private int linkRequestCode = 352;
    int currentIndex = 0;
    /**
     * Besides showing seasons, its tag holds the competition passed to showSeasonPicker, which
     * onDialogConfirmed reads back for the show and proceed actions.
     */
    private RecyclerView seasonsList;
    private String dialogTitle;
    private boolean isMyCompetition;


    private int userId;
    private boolean goBack;
    /**
     * Dialog that is dismissed once the season flow completes; set from the tournament-type dialog
     * or from a competition's local attachment.
     */
    private DialogInterface pendingDialog;

    DialogConfirmListener listener;
    private int type;
    /**
     * Behavior of the create-season bottom sheet in seasonDialog, replaced each time
     * setupCreateSeasonSheet runs.
     */
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Passed to the adapter as its read-only flag and to the details screen;
     * openCompetitionDetails resets it to false for tournamentTypeOne.
     */
    private boolean hideAdminOptions;

    public CompetitionListFragment2() {
    }

    /**
     * onViewCreated may overwrite type and isMyCompetition from arguments, and onAttach replaces
     * context with the attached one.
     */
    public CompetitionListFragment2(String filter, Context context, boolean isMyCompetition, int type) {
        this.filter = filter;
        this.context = context;
        this.isMyCompetition = isMyCompetition;
        this.type = type;
    }

    /**
     * Shows the progress dialog and requests the user's seasons; success stores them in seasons
     * and opens the picker, and offline only logs the no-internet message.
     */
    private void fetchSeasons(Object item, boolean linkMode) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object response, String message) {
                    // Hides the spinner before the picker opens; the catch hides it again, so a
                    // failure while opening the picker also leaves no spinner behind.
                    onToggled(false);
                    try {
                        seasons = (ArrayList<SeasonsResponse>) response;
                        // A competition from the adapter may carry a dialog as its local
                        // attachment; it becomes pendingDialog so that dialog closes once the
                        // season is linked or created.
                        if (item != null && item instanceof Competition && ((Competition) item).getLocalAttachment() != null)
                            pendingDialog = (DialogInterface) ((Competition) item).getLocalAttachment();
                        showSeasonPicker(item, linkMode);
                    } catch (Exception ex) {
                        onToggled(false);
                        AppUtils.logMessage(context, ex.toString());
                    }

                }

                @Override
                public void onError(String error) {
                    onToggled(false);
                    AppUtils.logMessage(context, error);

                }
            });
            // Shown before the call; both callback paths hide it.
            onToggled(true);
            CricketApiClient.getInstance().fetchUserSeasons();

        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Sends the competition's current field values back through updateCompetition with the season
     * id added. The success callback onCompetitionLoaded dismisses pendingDialog, shows a toast
     * and opens the details screen with request code 565, whose result reloads the list from page
     * 0 in onActivityResult.
     */
    private void linkCompetitionToSeason(Competition item, int id) {
        if (NetworkUtils.isConnected(context)) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onError(String error) {
                    AppUtils.logMessage(context, error);
                    onToggled(false);
                }

                @Override
                public void onItemSaved(Object item) {
                }

                @Override
                public void onDrawLoaded(Draws item) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent item) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> item) {

                }

                @Override
                public void onCompetitionLoaded(Competition item) {
                    onToggled(false);
                    // Closes the dialog remembered by fetchSeasons or showTournamentTypeDialog now
                    // that the link succeeded.
                    if (pendingDialog != null) pendingDialog.dismiss();
                    AppUtils.showLongTopToast(context, "Tournament linked to season successfully");
                    startActivityForResult(new Intent(context, PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", item),
                            565);
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue item) {
                }

                @Override
                public void onRoundsLoaded(RoundsParentModel item) {
                }
            });
            if (item != null) {
                onToggled(true);
                String title = item.getTitle();
                String shortTitle = item.getShort_title();
                String startDate = item.getStart_date();
                String endDate = item.getEnd_date();

                // Resends the existing title, dates, level, ball type and registration fields so
                // they stay unchanged; the season id goes in the argument after the two nulls and
                // the 0.
                CompetitionApi.getInstance().updateCompetition(0, item.getId(), title, shortTitle, item.getLevel(), item.getBallType(), startDate, endDate,
                        item.getAllow_contact(), item.getAuto_result(), item.getTeam_self_registration(), null, null, 0, id,
                        item.getPlayer_self_registration(), item.getMaxTeamSquad(),item.getSquad_submission_date());
            } else {
                // Reached when onDialogConfirmed found no competition in the seasonsList tag.
                AppUtils.showLongTopToast(context, "Sorry! some thing went wrong");
            }
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }


    }

    /**
     * The local attachment is cleared first so the dialog it may hold is not carried in the intent
     * extras; a null item is passed through, so the screen is opened with only the season.
     */
    private void openCreateCompetition(Competition item, SeasonsResponse season) {
        Intent createCompActivity = new Intent(context, CreateCompeteActivityNew.class);
        if (item != null) item.setLocalAttachment(null);
        createCompActivity.putExtra("competeObjectDet", item);
        createCompActivity.putExtra("season", season);
        createCompActivity.putExtra("purpose", AppConstants.CompetitionCreationMode.newSeason);
        startActivity(createCompActivity);
    }

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Finds the bottom sheet inside the season dialog, sets its heading, expands it and wires save
     * and close. Each tap on the create button runs this again, and a new behavior callback and
     * new click listeners are set each time.
     */
    private void setupCreateSeasonSheet(Dialog seasonDialog, Object item, boolean linkMode) {
        CoordinatorLayout rootLayout = seasonDialog.findViewById(R.id.htab_maincontent);
        View view = seasonDialog.findViewById(R.id.bottom_sheet);
        bottomSheetBehavior = BottomSheetBehavior.from(view);
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }
        });
        TextView tvHeading = view.findViewById(R.id.tv_title);
        EditText etName = view.findViewById(R.id.et_round_name);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        Button btnSave = view.findViewById(R.id.btn_save);

        // Heading
        tvHeading.setText(getString(R.string.create_season));

        // Show sheet
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Save button
        btnSave.setOnClickListener((View v) -> onSaveSeason(etName, seasonDialog, linkMode, item, v));

        ivClose.setOnClickListener((View v) -> onCloseSheet(v));
    }

    /**
     * Closes the whole season picker; the bottom sheet only collapses, through onCloseSheet.
     */
    private void dismissSeasonDialog(View v) {
        seasonDialog.dismiss();
    }

    /**
     * Opens the create-season sheet inside the picker that is already showing.
     */
    private void onCreateSeasonClicked(Object item, boolean linkMode, View v) {
        setupCreateSeasonSheet(seasonDialog, item, linkMode);

    }

    private void initNetworkHelper() {
        initNetworkLayout();

    }

    /**
     * A non-empty name is sent as both title and short title; any text of length one or more
     * passes, so " " is sent as-is. An empty field shows the required error and makes no request.
     */
    private void onSaveSeason(EditText etName, Dialog seasonDialog, boolean linkMode, Object item, View v) {
        if (etName.getText().toString().length() > 0) {
            // Collapses the sheet before the request; the picker itself stays open until
            // createSeason succeeds.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
            createSeason(etName.getText().toString(), etName.getText().toString(), seasonDialog, linkMode, item);
        } else {
            etName.setSelected(true);
            etName.setError(getString(R.string.required));
        }
    }

    private void onCloseSheet(View v) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    /**
     * Keeps the tournament-type dialog as pendingDialog so it closes after a season is chosen or
     * created; with a null item and linkMode false the flow ends in openCreateCompetition with no
     * competition.
     */
    private void onSeasonedClicked(DialogInterface dialog, int which) {
        this.pendingDialog = dialog;
        fetchSeasons(null, false);
    }

    /**
     * Single tournament: the creation screen opens with no competition and no season extras.
     */
    private void onSingleClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(context, CreateCompeteActivityNew.class));
    }

    LinearLayout networkLayout;

    /**
     * Reloads page 0 with update false, so the list is replaced; backRefresh true keeps the
     * progress dialog hidden while the swipe spinner shows.
     */
    private void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        loadCompetitions(0, false, false, searchQuery, true);
    }

    /**
     * Opens details for a row tap; item must be a Competition, and goBack and hideAdminOptions are
     * passed along.
     */
    private void openCompetitionDetails(Object item) {
        if (item != null) {
            Competition compete = (Competition) item;
            if (this.type == AppConstants.tournamentTypeOne)
                hideAdminOptions = false;
            startActivity(new Intent(context, PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet",
                    (compete)).putExtra("hideAdminOpt", hideAdminOptions).putExtra("goBack", goBack));

        }
    }

    private StateViewManager networkHelper;
    private boolean homeFeedPlayer;
    /**
     * Adds the paging listener. On a downward scroll with no refresh in progress, reaching the end
     * loads the next page; for example, 5 visible rows from index 15 out of 20 gives 5 + 15 >= 20,
     * so page currentPage + 1 is requested with update true and appended.
     */
    private void attachScrollListener() {
        if (this.matchesList != null) {
            matchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Skipped while a refresh runs so a next-page request does not mix with a
                    // page-0 reload.
                    if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && layoutManager != null) {

                        if (dy > 0) //check for scroll down
                        {
                            visibleItemCount = layoutManager.getChildCount(); // this is number of items per screen
                            totalItemCount = layoutManager.getItemCount(); // this number grows as items are added
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition(); // this is the index of the first visible
                            // item

                            if (canLoadMore) {
                                if (visibleItemCount + firstVisibleItem >= totalItemCount) {
                                    // End has been reached
                                    canLoadMore = false;
                                    // On the last page canLoadMore stays false, so no further
                                    // requests go out until the next load result resets it.
                                    if (parent != null && parent.getMeta().getCurrentPage() != parent.getMeta().getLastPage()) {
                                        if (competitions != null && competitions.size() > 0) {
                                            if (competitions.get(competitions.size() - 1) != null) {
                                                if (adapter != null) {
                                                    // Shows the loader row on the last item while the
                                                    // next page loads.
                                                    competitions.get(competitions.size() - 1).setDismissLoader(false);
                                                    adapter.notifyDataSetChanged();
                                                }

                                            }
                                        }
                                        loadCompetitions(parent.getMeta().getCurrentPage() + 1, true, false, searchQuery, true);

                                    }
                                }
                            }
                        }
                    }

                }
            });

        }
    }

    /**
     * Rebuilds the state view helper from the current view and shows the network error; it runs
     * from a 700 ms delayed post, so getView() must be non-null by then.
     */
    private void initNetworkLayout() {

        contentView = getView().findViewById(R.id.rlContentView);
        networkLayout = getView().findViewById(R.id.llNetworkLayout);
        networkHelper = new StateViewManager(contentView, networkLayout);
        networkHelper.setRetryListener(this);
        networkHelper.showNetworkError();
    }

    private String searchQuery = "";

    /**
     * Creates a season named by the user. On success it closes both dialogs, then opens the create
     * screen when linkMode is false, or links item to the new season id when it is true.
     */
    private void createSeason(String title, String shortTitle, Dialog seasonDialog, boolean linkMode, Object item) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onSuccess(Object result, String message) {
                    onToggled(false);
                    try {
                        SeasonsResponse response = (SeasonsResponse) result;
                        if (seasonDialog != null) seasonDialog.dismiss();
                        if (pendingDialog != null) pendingDialog.dismiss();
                        // item is cast to Competition; in the seasoned flow it is null, which the
                        // cast and openCreateCompetition both accept.
                        if (!linkMode)
                            openCreateCompetition((Competition) item, response);
                        else
                            linkCompetitionToSeason((Competition) item, response.getId());
                    } catch (Exception ex) {
                        onToggled(false);
                        AppUtils.logMessage(context, ex.toString());

                    }
                }

                @Override
                public void onError(String error) {
                    onToggled(false);

                    AppUtils.logMessage(context, error);

                }
            });
            onToggled(true);
            CricketApiClient.getInstance().createSeasons(title, shortTitle);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Hides or shows the single progress dialog. With show true, an existing dialog that is not
     * showing is shown again, a null one is built and shown when context exists, and the call
     * returns when it is already showing or when both dialog and context are null.
     */
    @Override
    public void onToggled(boolean show) {
        if (!show) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } else {
            if (progressDialog == null || progressDialog.isShowing()) {
                if (progressDialog == null && context != null) {
                    progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
                    progressDialog.setCancelable(false);                                                //cant be cancelled by other ways
                    progressDialog.setMessage(AppConstants.pleaseWaitDialogMessage);
                } else {
                    return;
                }
            }

            progressDialog.show();

        }
    }

    private int visibleItemCount, totalItemCount, firstVisibleItem;


    /**
     * update true appends the page to the list and false replaces it; queryString becomes
     * searchQuery for later refresh, scroll and retry loads; backRefresh true skips the progress
     * dialog for page 0.
     */
    public void loadCompetitions(int page, boolean update, boolean loadMore, String queryString, boolean backRefresh) {
        if (NetworkUtils.isConnected(context)) {
            // Routes adapter actions to onDialogConfirmed for any adapter built during this load.
            listener = (AppConstants.MenuAction action, Object item, Dialog dialog, String tag) -> onDialogConfirmed(action, item, dialog, tag);
            searchQuery = queryString;
            CompetitionApi.getInstance().setView(new DrawCallback() {

                @Override
                public void onItemSaved(Object item) {
                }

                @Override
                public void onDrawLoaded(Draws item) {

                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent item) {
                    canLoadMore = true;
                    // A null response keeps the previous parent, so its data is added to the list
                    // again.
                    if (item != null) {
                        parent = item;
                    }

                    if (parent != null && parent.getData() != null) {
                        if (competitions == null) {
                            competitions = new ArrayList<>();
                        }

                        // Page-0 loads replace the rows, while scroll loads append; for example,
                        // 20 rows plus a page of 10 gives 30.
                        if (!update) {
                            competitions.clear();
                        }
                        competitions.addAll(parent.getData());
                        if (layoutManager == null) {
                            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            if (matchesList != null) {
                                matchesList.setLayoutManager(layoutManager);
                                matchesList.setItemAnimator(new DefaultItemAnimator());
                                matchesList.setHasFixedSize(true);
                            }
                        }

                        if (adapter == null) {
                            adapter = new CompetitionAdapter(getActivity(), competitions, matchesList, listener);
                            adapter.setReadOnly(hideAdminOptions);
                            if (matchesList != null)
                                matchesList.setAdapter(adapter);
                        }
                        // adapter and competitions are non-null by this point, so the rebuild
                        // branch below runs only when matchesList is null.
                        if (matchesList != null && adapter != null && competitions != null) {
                            adapter.updateCompetitions(competitions);
                        } else {
                            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                            adapter = new CompetitionAdapter(getActivity(), competitions, matchesList, listener);
                            adapter.setReadOnly(hideAdminOptions);
                            if (matchesList != null) {
                                matchesList.setLayoutManager(layoutManager);
                                matchesList.setItemAnimator(new DefaultItemAnimator());
                                matchesList.setHasFixedSize(true);
                                matchesList.setAdapter(adapter);
                            }
                            attachScrollListener();
                        }
                    }

                    // Switches between the list and the empty text according to whether any rows
                    // are present.
                    if (competitions != null && competitions.size() > 0) {
                        if (emptyTextView != null) emptyTextView.setVisibility(View.GONE);
                        if (matchesList != null) matchesList.setVisibility(View.VISIBLE);
                    } else {
                        if (emptyTextView != null) emptyTextView.setVisibility(View.VISIBLE);
                        if (matchesList != null) matchesList.setVisibility(View.GONE);
                    }

                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // to equal to total means the last item is loaded, for example to = 45 and
                    // total = 45, so the loader on the last row is hidden; intValue() is used
                    // because == on boxed Integers compares references.
                    if (parent != null && parent.getMeta().getTo() != null && parent.getMeta().getTotal() != null &&
                            parent.getMeta().getTo().intValue() == parent.getMeta().getTotal().intValue()) {
                        if (competitions != null && competitions.size() > 0) {
                            if (competitions.get(competitions.size() - 1) != null) {
                                if (adapter != null) {
                                    competitions.get(competitions.size() - 1).setDismissLoader(true);
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    }

                    // Relies on networkHelper having been built in onCreateView.
                    networkHelper.showContent();
                    onToggled(false);
                }

                @Override
                public void onCompetitionLoaded(Competition item) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> item) {

                }


                @Override
                public void onDropDownsLoaded(DrawDropDownsValue item) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel item) {

                }


                @Override
                public void onError(String error) {
                    canLoadMore = true;
                    AppUtils.logMessage(context, error);
                    // The service error view replaces the list only when no rows are shown;
                    // otherwise the rows already loaded stay visible and only the message is
                    // logged.
                    if (adapter == null || adapter.getItemCount() < 1) {
                        networkHelper.showServiceError(error, AppConstants.ErrorType.service_unavailable.ordinal());
                        emptyTextView.setVisibility(View.GONE);
                    }
                    onToggled(false);
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);

                }
            });
            // Only first-page loads not started by swipe show the progress dialog; later pages use
            // the row loader instead.
            if (page == 0 && !backRefresh) {
                onToggled(true);

            }
            User user = AppPrefs.loadUser(context);
            if (user != null) userId = user.getId();

            // Type three maps to officiating, type two to playing and any other type to manager.
            String ownership = type == AppConstants.tournamentTypeThree ? AppConstants.OwnershipFilter.officiating.toString() : type == AppConstants.tournamentTypeTwo ?
                    AppConstants.OwnershipFilter.playing.toString() : AppConstants.OwnershipFilter.manager.toString();

            // When isFirstLaunch is set, the saved filter's ball type, level and dates are
            // applied; otherwise they are sent empty. The status sent is always "ongoing".
            if (AppConstants.isFirstLaunch) {
                CompeteObjectNew competeFilter = AppPrefs.loadCompeteFilter(context);
                if (getArguments() != null)
                homeFeedPlayer = getArguments().getBoolean("homefeedplayer", false);

                CompetitionApi.getInstance().getCompetePublicList(page, "ongoing", queryString,
                        competeFilter.getBallType(), competeFilter.getLevel(), competeFilter.getStart_date(), competeFilter.getEnd_date(), isMyCompetition, ownership, homeFeedPlayer);
            } else {
                if (getArguments() != null)
                homeFeedPlayer = getArguments().getBoolean("homefeedplayer", false);
                CompetitionApi.getInstance().getCompetePublicList(page, "ongoing", queryString,
                        "", "", "", "", isMyCompetition, ownership, homeFeedPlayer);
            }

        } else {
            // Offline: resets the gate, logs the message and, when no rows are shown, shows the
            // network error, building the helper after a 700 ms delay if it does not exist yet.
            canLoadMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            if (adapter == null || adapter.getItemCount() < 1) {
                if (networkHelper == null) {
                    new Handler().postDelayed(this::initNetworkHelper, 700L);
                } else {
                    networkHelper.showNetworkError();
                    emptyTextView.setVisibility(View.GONE);
                }
            }
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

        }
    }

    /**
     * A null action is a row tap and opens details. newSeason and linkSeason load seasons, with
     * link mode only for linkSeason. show links the tagged competition to the chosen season, and
     * proceed opens the create screen with it. Any other action is ignored.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String id) {
        if (action != null) {
            if (action == AppConstants.MenuAction.newSeason || action == AppConstants.MenuAction.linkSeason) {
                boolean linkMode = action != AppConstants.MenuAction.newSeason;
                fetchSeasons(item, linkMode);


            } else if (action == AppConstants.MenuAction.show) {
                if (pendingDialog != null) pendingDialog.dismiss();

                SeasonsResponse seasonsResponse = (SeasonsResponse) item;
                // The tag is set only when the picker had seasons to list; without one the
                // competition is null and linkCompetitionToSeason shows its error toast.
                Competition competition = seasonsList != null && seasonsList.getTag() != null ? (Competition) seasonsList.getTag() : null;
                if (seasonDialog != null) seasonDialog.dismiss();
                linkCompetitionToSeason(competition, seasonsResponse.getId());

            } else if (action == AppConstants.MenuAction.proceed) {
                SeasonsResponse seasonsResponse = (SeasonsResponse) item;
                Competition competition = seasonsList != null && seasonsList.getTag() != null ? (Competition) seasonsList.getTag() : null;
                if (seasonDialog != null) seasonDialog.dismiss();
                if (pendingDialog != null) pendingDialog.dismiss();
                openCreateCompetition(competition, seasonsResponse);

            }

        } else {
            openCompetitionDetails(item);
        }
    }

    /**
     * Casts context to Activity, so the fragment must be attached to an Activity; the negative
     * button starts the seasoned flow and the positive one opens a single tournament.
     */
    public void showTournamentTypeDialog() {
        new CustomAlertDialogBuilder((Activity) context).setSubtitle("Please choose your tournament type").setTitle("Create Tournament").setTitleLayoutVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE).setMessageVisibility(View.GONE).withCloseButton().setCancelable(true).setCloseVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.seasoned, (DialogInterface dialog, int which) -> onSeasonedClicked(dialog, which))
                .setPositiveButtonResource(R.string.single_tournament, (DialogInterface dialog, int which) -> onSingleClicked(dialog, which)).createDefaultDialog().show();

    }


    @Override
    public void onAssignmentBound(String inviteStatus, TextView tvInviteStatus, MatchAssignment item) {

    }

    /**
     * Reloads page 0 with the current query, replacing the rows and showing the progress dialog.
     */
    @Override
    public void onRetry() {
        loadCompetitions(0, false, false, searchQuery, false);
    }


    /**
     * 353 with result 0 sets isFirstLaunch and reloads; 352 clears it with no reload; 565 reloads;
     * 12001 with RESULT_OK replaces the row at updatePos without a reload, or reloads when
     * updatePos is missing; every other combination returns without doing anything.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == createRequestCode && resultCode == 0) {
            AppConstants.isFirstLaunch = true;
        } else if (requestCode == linkRequestCode) {
            AppConstants.isFirstLaunch = false;
            return;
        } else if (requestCode == 565) {
            loadCompetitions(0, false, false, "", false);
            return;
        } else if (requestCode == 12001 && resultCode == Activity.RESULT_OK) {
            int updatePos = data.getIntExtra("updatePos", -1);
            Competition updatedCompetition = (Competition) data.getSerializableExtra("competeObjectDet");
            if (updatePos != -1) {
                if (competitions != null) {
                    // Replaces the row in place; when the list is null, a new list holds only the
                    // updated competition whatever updatePos was.
                    competitions.set(updatePos, updatedCompetition);
                } else {
                    competitions = new ArrayList<>();
                    competitions.add(0, updatedCompetition);
                }
                adapter.updateCompetitions(competitions);
                return;
            }
        } else {
            return;
        }
        // Reloads with an empty query, which also clears searchQuery.
        loadCompetitions(0, false, false, "", false);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Replaces any context given to the constructor with the one the fragment is attached to.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in rootView; later calls detach the same view from
        // its old parent and return it, so the list and adapter survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_matches, container, false);
            matchesList = rootView.findViewById(R.id.matches_list);
            emptyTextView = rootView.findViewById(R.id.emptyTv);
            AdView mAdView = rootView.findViewById(R.id.adCompeteLeague);
            // Shows the banner ad in the league layout when ads are enabled.
            AdManager.getInstance().showBannerIfEnabled(getActivity(), mAdView);
            contentView = rootView.findViewById(R.id.rlContentView);
            networkLayout = rootView.findViewById(R.id.llNetworkLayout);
            networkHelper = new StateViewManager(contentView, networkLayout);
            networkHelper.setRetryListener(this);

            swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
            swipeRefreshLayout.setColorSchemeResources(R.color.color_pop);
            fragment = this;
            listener = (AppConstants.MenuAction action, Object item, Dialog dialog, String tag) -> onDialogConfirmed(action, item, dialog, tag);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            matchesList.setLayoutManager(layoutManager);
            matchesList.setItemAnimator(new DefaultItemAnimator());
            matchesList.setHasFixedSize(true);
            competitions = new ArrayList<>();
            adapter = new CompetitionAdapter(getActivity(), competitions, matchesList, listener);
            adapter.setReadOnly(hideAdminOptions);
            matchesList.setAdapter(adapter);
            attachScrollListener();
        } else {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                ((ViewGroup) rootView).removeView(rootView);
            }
        }
        return rootView;
    }




    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Looks up the swipe layout again from the retained rootView and reapplies its color.
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_pop);
    }

    @Override
    public void onStop() {
        // Hides the progress dialog so it does not stay up once the screen stops.
        onToggled(false);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments take precedence over constructor values, and a hosting
        // CompetitionNavigationActivity then decides isMyCompetition.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            isMyCompetition = getArguments().getBoolean("isMyCompet", false);
            goBack = getArguments().getBoolean("goBack", false);
            homeFeedPlayer = getArguments().getBoolean("homefeedplayer", false);
        }
        if (context instanceof CompetitionNavigationActivity) {
            CompetitionNavigationActivity competeNavigation = ((CompetitionNavigationActivity) context);
            if (competeNavigation != null) isMyCompetition = competeNavigation.isMyCompetitions();
        }
        // Replaces the layout manager and adapter built in onCreateView; the new adapter uses the
        // listener set there.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        matchesList.setLayoutManager(layoutManager);
        matchesList.setItemAnimator(new DefaultItemAnimator());
        matchesList.setHasFixedSize(true);
        adapter = new CompetitionAdapter(getActivity(), competitions, matchesList, listener);
        adapter.setReadOnly(hideAdminOptions);
        matchesList.setAdapter(adapter);
        attachScrollListener();
        // Empties the shared list, so the list starts blank; nothing in this method requests data.
        if (this.competitions != null) {
            if (competitions != null) competitions.clear();
        }
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * Builds a new picker dialog on each call. Listed seasons go to a CompetitionListAdapter that
     * gets linkMode and this fragment as its listener, and the create button opens the bottom
     * sheet inside the dialog.
     */
    public void showSeasonPicker(Object item, boolean linkMode) {
        seasonDialog = new Dialog(context);
        seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = seasonDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the close button or a finished season flow dismisses it.
        seasonDialog.setCancelable(false);
        seasonDialog.setContentView(R.layout.listing_popup_seasons);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogWindow.getAttributes());
        seasonsList = seasonDialog.findViewById(R.id.list);
        LinearLayout layout = seasonDialog.findViewById(R.id.bottomLayout);
        dialogTitle = "Select Season";

        View llAddPlayer = seasonDialog.findViewById(R.id.ll_add_player);
        View fabCreateSeason = seasonDialog.findViewById(R.id.iv_create);
        // The add-player row in this shared layout is hidden here.
        llAddPlayer.setVisibility(View.INVISIBLE);

        TextView tvHeading = seasonDialog.findViewById(R.id.heading_two);
        TextView tvEmpty = seasonDialog.findViewById(R.id.tv_empty);
        ImageView ivClose = seasonDialog.findViewById(R.id.btnClose);
        ivClose.setVisibility(View.VISIBLE);


        tvEmpty.setText(getString(R.string.no_season));
        tvHeading.setText(dialogTitle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        seasonsList.setLayoutManager(layoutManager);
        // With seasons, the item is stored as the list tag for onDialogConfirmed; with none, the
        // list is hidden and the empty text is shown instead.
        if (seasons != null && seasons.size() > 0) {
            seasonsList.setTag(item);
            CompetitionListAdapter competitionListAdapter = new CompetitionListAdapter(context, seasons, "selectSeasons", null, linkMode, this);
            seasonsList.setAdapter(competitionListAdapter);
        } else {
            seasonsList.setVisibility(View.INVISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
        }

        ivClose.setOnClickListener((View v) -> dismissSeasonDialog(v));
        fabCreateSeason.setOnClickListener((View v) -> onCreateSeasonClicked(item, linkMode, v));

        // A transparent background inset by 60 px on each side gives the full-width dialog a
        // margin.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 60);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);

        dialogWindow.setBackgroundDrawable(inset);
        seasonDialog.show();
    }


}
