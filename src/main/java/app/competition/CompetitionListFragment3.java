/*
 * Shows a paged, pull-to-refresh list of competitions from the competition API, and lets the user
 * create a tournament either on its own or tied to a season. loadCompetitions sends each request,
 * and its callback fills the competitions list that the adapter shares; scrolling near the end
 * asks for the next page, with hasMore guarding against repeat requests. The season flow runs from
 * the tournament-type dialog to loadSeasons and the season picker, then to onDialogConfirmed or
 * the create-season sheet with createSeason, and ends on the create screen or in linkToSeason.
 * pendingDialog and the season list's tag carry the open dialog and the chosen competition across
 * these asynchronous steps, and onToggled shows or hides one shared progress dialog around each
 * request.
 */
package app.competition;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import androidx.appcompat.view.ContextThemeWrapper;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.adapters.CompetitionAdapter;
import app.adapters.CompetitionListAdapter;
import app.callbacks.AssignmentViewBinder;
import app.callbacks.BooleanCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.callbacks.ApiCallback;
import app.network.AdManager;
import app.network.CompetitionApi;
import app.network.CricketApiClient;
import app.retrofit.StateViewManager;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Acts as its own row-action listener (DialogConfirmListener), loading-state toggle
 * (BooleanCallback) and retry target for the network state view, so the adapters and
 * StateViewManager call straight back into this fragment.
 */
public class CompetitionListFragment3 extends Fragment implements AssignmentViewBinder, BooleanCallback, DialogConfirmListener, StateViewManager.RetryListener {
    private int userId;
    /**
     * Pagination gate: set false as soon as a next-page request is triggered, and set back to true
     * only by a load callback or by the offline branch of loadCompetitions, so one scroll gesture
     * cannot start several requests.
     */
    private boolean hasMore = true;
    ArrayList<MatchAssignment> matchAssignments = new ArrayList<>();
    private RecyclerView matchesList;
    private int competitionType;
    CompetitionAdapter adapter;
    /**
     * The adapter receives this same list in onCreateView, and the load callback clears and
     * refills it in place so that notifyDataSetChanged sees the new rows.
     */
    private ArrayList<Competition> competitions = new ArrayList<>();
    private View rootView;
    private String query;
    /**
     * Latest page response; its meta (current page, last page, to, total) decides whether more
     * pages exist and whether the final row's loader is dismissed.
     */
    private CompetitionParent competitionParent;
    private LinearLayoutManager layoutManager;
    /**
     * Scratch values written by the scroll listener; they are only valid inside one onScrolled
     * call.
     */
    private int visibleItemCount, firstVisibleItem, totalItemCount;
    private Context context;
    private boolean isMyCompetition, isHomeFeedPlayer;
    private TextView emptyView;
    /**
     * Dialog to close once a season step finishes: the tournament-type dialog from
     * onSeasonedSelected, or a dialog that a competition row stored as its local attachment
     * (picked up in loadSeasons).
     */
    private DialogInterface pendingDialog;
    /**
     * Request codes checked in onActivityResult; 353 reloads the list only when the result code is
     * 2, while 352 just resets the first-launch flag.
     */
    private int requestCodeCreate = 353, requestCodeLink = 352;
    Fragment fragment;
    private BottomSheetBehavior bottomSheet;
    /**
     * Created in onCreateView, so onToggled does nothing until the view exists.
     */
    private ProgressDialog loadingDialog;
    private Dialog seasonDialog;
    private String seasonDialogTitle;
    private ArrayList<SeasonsResponse> seasons;
    /**
     * Recycler inside the season picker; its tag holds the competition the picker was opened for,
     * which the show and proceed actions read back later.
     */
    private RecyclerView seasonList;
    private DialogConfirmListener actionListener;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout contentView;  LinearLayout networkLayout;  private StateViewManager networkView;

    int mode = 0;

    private boolean hideAdminOptions, shouldGoBack;
    /**
     * Keyword of the last load sent while connected; refresh, retry and pagination reuse it so
     * they keep the current search.
     */
    private String lastQuery = "";

    /**
     * The query is only stored here; loads use lastQuery or an explicit keyword instead.
     */
    public CompetitionListFragment3(String query) {
        this.query = query;
    }

    public CompetitionListFragment3() {
        this.query = "";
    }

    /**
     * The bottom sheet is part of the season picker's layout, so this must run after
     * showSeasonPicker has built the dialog that is passed in. Saving hands the typed name to
     * saveSeason with the same object and mode flag, so the new season follows the same
     * link-or-create branch as one picked from the list.
     */
    private void showCreateSeasonSheet(final Dialog dialog, final Object object, final boolean addCompetition) {
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) dialog.findViewById(R.id.htab_maincontent);
        View bottomSheetView = dialog.findViewById(R.id.bottom_sheet);
        // A new behavior and an empty callback are attached on every call; only the state changes
        // matter here.
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        bottomSheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(View bottomSheetView, int newState) {
            }
        });
        TextView tvTitle = bottomSheetView.findViewById(R.id.tv_title);
        final EditText editText = (EditText) bottomSheetView.findViewById(R.id.et_round_name);
        ImageView close = bottomSheetView.findViewById(R.id.iv_close);
        Button btnSave = bottomSheetView.findViewById(R.id.btn_save);
        tvTitle.setText(getString(R.string.create_season));
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        btnSave.setOnClickListener(view -> saveSeason(editText, dialog, addCompetition, object, view));
        close.setOnClickListener(view -> hideBottomSheet(view));
    }

    /**
     * Closing the picker drops the flow without dismissing pendingDialog.
     */
    private void dismissSeasonDialog(View v) {
        seasonDialog.dismiss();
    }

    private void onCreateSeasonClicked(final Object object, final boolean addCompetition, View view) {
        showCreateSeasonSheet(seasonDialog, object, addCompetition);
    }

    /**
     * An empty name leaves the sheet open and marks the field with an error. Otherwise the sheet
     * collapses, pendingDialog is closed, and the text is sent as both the season name and its
     * title.
     */
    private void saveSeason(EditText editText, Dialog dialog, boolean addCompetition, Object object, View view) {
        if (editText.getText().toString().length() > 0) {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            if (pendingDialog != null) {
                pendingDialog.dismiss();
            }
            createSeason(editText.getText().toString(), editText.getText().toString(), dialog, addCompetition, object);
        } else {
            editText.setSelected(true);
            editText.setError(getString(R.string.required));
        }
    }

    private void hideBottomSheet(View view) {
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Keeps the tournament-type dialog open as pendingDialog, so it closes only once a season has
     * been chosen or created. The picker starts with no competition attached, which means it is
     * used to create a new tournament.
     */
    private void onSeasonedSelected(DialogInterface dialog, int i) {
        pendingDialog = dialog;
        loadSeasons(null, false);
    }

    /**
     * A single tournament skips seasons and opens the create screen with no extras.
     */
    private void onSingleTournamentSelected(DialogInterface dialog, int i) {
        dialog.dismiss();
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        startActivity(intent);
    }

    /**
     * Starts the spinner before loading, so loadCompetitions sees a refresh in progress and skips
     * the modal progress dialog for page 0.
     */
    private void refreshCompetitions() {
        swipeRefresh.setRefreshing(true);
        loadCompetitions(0, false, false, lastQuery);
    }

    /**
     * Ignores null rows. For tournamentTypeOne admin options are forced visible before the details
     * screen opens; the current hideAdminOptions and shouldGoBack values go with it as extras.
     */
    private void openCompetitionDetails(Object object) {
        if (object != null) {
            Competition competition = (Competition) object;
            if (competitionType == AppConstants.tournamentTypeOne) {
                hideAdminOptions = false;
            }
            Intent intent = new Intent(context, PublicCompetitionDetailsActivity.class);
            intent.putExtra("competeObjectDet", competition).putExtra("hideAdminOpt", hideAdminOptions).putExtra("goBack", shouldGoBack);
            startActivity(intent);
        }
    }

    /**
     * Triggers the next-page load when the user scrolls down and the last item comes into view.
     * Example: 6 attached children, first visible position 14, item count 20 gives 6 + 14 = 20 >=
     * 20, so page currentPage + 1 is requested. Nothing is loaded while a pull-to-refresh is
     * running.
     */
    private void setupPagination() {
        matchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                    // Upward scrolls and layout passes with dy of 0 never load more.
                    if (dy > 0) //check for scroll down
                    {
                        firstVisibleItem = layoutManager.getChildCount();
                        totalItemCount = layoutManager.getItemCount();
                        visibleItemCount = layoutManager.findFirstVisibleItemPosition();
                        if (hasMore && (firstVisibleItem + visibleItemCount) >= totalItemCount) {
                            // Cleared before the last-page check, so once the final page is
                            // reached no further scroll loads happen until a load callback sets
                            // the flag again.
                            hasMore = false;
                            if (competitionParent != null && competitionParent.getMeta().getCurrentPage() != competitionParent.getMeta().getLastPage()) {
                                if (competitions != null && competitions.size() > 0) {
                                    if (competitions.get(competitions.size() - 1) != null) {
                                        if (adapter != null) {
                                            // Clearing the dismiss flag on the last row lets the
                                            // adapter show its loading footer while the next page
                                            // is fetched.
                                            competitions.get(competitions.size() - 1).setDismissLoader(false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Passing addMore true makes the callback append this page rather
                                // than replace the list, and lastQuery keeps the active search.
                                loadCompetitions(competitionParent.getMeta().getCurrentPage() + 1, true, false, lastQuery);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Entry point of the create flow: the positive button leads to the season picker, and the
     * negative button opens a standalone create screen.
     */
    public void showTournamentTypeDialog() {
        new CustomAlertDialogBuilder(getActivity()).setMessage("Please choose your tournament type")
                .setTitle("Create Tournament")
                .setTitleLayoutVisibility(View.VISIBLE)
                .setCancelable(true)
                .setPositiveButtonResource(R.string.seasoned, (dialog, i) -> {
                    onSeasonedSelected(dialog, i);
                })
                .setNegativeButtonResource(R.string.single_tournament, (dialog, i) -> {
                    onSingleTournamentSelected(dialog, i);
                }).createDefaultDialog().show();
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String value) {
        if (action != null) {
            if (action == AppConstants.MenuAction.newSeason || action == AppConstants.MenuAction.linkSeason) {
                boolean addCompetition = action == AppConstants.MenuAction.linkSeason;
                loadSeasons(object, addCompetition);
            } else if (action == AppConstants.MenuAction.show) {
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                }
                SeasonsResponse season = (SeasonsResponse) object;
                Competition competition = null;
                if (seasonList != null && seasonList.getTag() != null) {
                    // The tag was set in showSeasonPicker to the object the picker was opened for;
                    // it is null when the flow started from the tournament-type dialog.
                    competition = (Competition) seasonList.getTag();
                }
                if (seasonDialog != null) {
                    seasonDialog.dismiss();
                }
                // A null competition here makes linkToSeason show its error toast and skip the
                // request.
                linkToSeason(competition, season.getId());
            } else if (action == AppConstants.MenuAction.proceed) {
                Competition competition = null;
                if (seasonList != null && seasonList.getTag() != null) {
                    competition = (Competition) seasonList.getTag();
                }
                if (seasonDialog != null) {
                    seasonDialog.dismiss();

                }
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                }
                openCreateCompetition(competition, (SeasonsResponse) object);
            }
        } else {
            openCompetitionDetails(object);
        }
    }

    /**
     * The callback is registered before the request goes out, and the spinner is shown only while
     * connected. On success the dialog passed in (the season picker) and pendingDialog are closed,
     * then addCompetition chooses between linking the competition to the new season and opening
     * the create screen with it.
     */
    private void createSeason(String name, String title, Dialog dialog, boolean addCompetition, Object object) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    onToggled(false);
                    AppUtils.logMessage(context, errorMessage);
                }

                @Override
                public void onSuccess(Object result, String message) {
                    onToggled(false);
                    try {
                        SeasonsResponse season = (SeasonsResponse) result;
                        if (null != dialog)
                            dialog.dismiss();
                        if (pendingDialog != null) {
                            pendingDialog.dismiss();
                        }
                        if (!addCompetition) {
                            // Casting a null object gives null, so a flow with no competition
                            // opens the create screen with just the season.
                            openCreateCompetition((Competition) object, season);
                        } else {
                            linkToSeason((Competition) object, season.getId());
                        }
                    } catch (Exception ex) {
                        // Any cast or dismissal failure only hides the spinner and logs the
                        // exception text.
                        onToggled(false);
                        app.utils.AppUtils.logMessage(context, ex.toString());
                    }
                }
            });
            onToggled(true);
            CricketApiClient.getInstance().createSeasons(name, title);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Fetches the user's seasons and opens the picker for them. When object is a Competition
     * carrying a dialog as its local attachment, that dialog becomes pendingDialog so that a later
     * link or create step can close it.
     */
    private void loadSeasons(final Object object, final boolean addCompetition) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String errorMessage) {
                    onToggled(false);
                    AppUtils.logMessage(context, errorMessage);
                }

                @Override
                public void onSuccess(Object result, String message) {
                    onToggled(false);
                    try {
                        // Unchecked cast: the season fetch is expected to return a list of
                        // SeasonsResponse, and anything else ends in the catch below.
                        seasons = (ArrayList<SeasonsResponse>) result;
                        if (object != null) {
                            if (object instanceof Competition) {
                                if (((Competition) object).getLocalAttachment() != null) {
                                    DialogInterface dialog = (DialogInterface) ((Competition) object).getLocalAttachment();
                                    pendingDialog = dialog;
                                }
                            }
                        }
                        showSeasonPicker(object, addCompetition);
                    } catch (Exception ex) {
                        onToggled(false);
                        app.utils.AppUtils.logMessage(context, ex.toString());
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
     * Links a season by resending the competition's existing fields through updateCompetition with
     * the new season id. The two null arguments and organizer id 0 are fixed values, not taken
     * from the competition. Success closes pendingDialog and opens the details screen with request
     * code 565, so onActivityResult reloads the list when the user returns.
     */
    private void linkToSeason(Competition competition, int seasonId) {
        if (NetworkUtils.isConnected(context)) {
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(context, message);
                    onToggled(false);
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitions) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {
                    onToggled(false);
                    if (pendingDialog != null) {
                        pendingDialog.dismiss();
                    }
                    AppUtils.showLongTopToast(context, "Tournament linked to season successfully");
                    startActivityForResult(new Intent(context, PublicCompetitionDetailsActivity.class).putExtra("competeObjectDet", competition), 565);
                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draw) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }

                @Override
                public void onItemSaved(Object object) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dropDowns) {

                }
            });
            // The callback is already registered even when the competition is null; in that case
            // only an error toast is shown and no request is sent.
            if (competition != null) {
                onToggled(true);
                String title = competition.getTitle();
                String shortTitle = competition.getShort_title();
                String startDate = competition.getStart_date();
                String endDate = competition.getEnd_date();
                int organizerId = 0;


                CompetitionApi.getInstance().updateCompetition(0, competition.getId(), title, shortTitle, competition.getLevel(), competition.getBallType(), startDate, endDate, competition.getAllow_contact(), competition.getAuto_result(), competition.getTeam_self_registration(), null, null, organizerId, seasonId, competition.getPlayer_self_registration(), competition.getMaxTeamSquad(), competition.getSquad_submission_date());
            } else {
                AppUtils.showLongTopToast(context, "Sorry! some thing went wrong");
            }
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Opens the create screen in newSeason mode with the chosen season. The competition may be
     * null when the flow started from the tournament-type dialog.
     */
    private void openCreateCompetition(Competition competition, SeasonsResponse season) {
        Intent intent = new Intent(context, CreateCompeteActivityNew.class);
        if (competition != null) {
            // Clears the dialog reference that loadSeasons read from the local attachment, so it
            // is not carried into the intent extras.
            competition.setLocalAttachment(null);
        }
        intent.putExtra("competeObjectDet", competition);
        intent.putExtra("season", season);
        intent.putExtra("purpose", AppConstants.CompetitionCreationMode.newSeason);
        startActivity(intent);
    }


    @Override
    public void onToggled(boolean toggle) {
        if (!toggle) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } else {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    @Override
    public void onAssignmentBound(String date, TextView title, MatchAssignment assignment) {

    }

    @Override
    public void onRetry() {
        loadCompetitions(0, false, false, lastQuery);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestCodeCreate && resultCode == 2) {
            AppConstants.isFirstLaunch = true;
            loadCompetitions(0, false, false, "");
        } else if (requestCode == requestCodeLink) {
            AppConstants.isFirstLaunch = false;
        } else if (requestCode == 565) {
            loadCompetitions(0, false, false, "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_matches, container, false);
            matchesList = (RecyclerView) rootView.findViewById(R.id.matches_list);
            emptyView = (TextView) rootView.findViewById(R.id.emptyTv);
            loadingDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            loadingDialog.setCancelable(false);
            loadingDialog.setMessage(AppConstants.pleaseWaitDialogMessage);
            fragment = this;
            actionListener = this;
            AdView mAdView = (AdView) rootView.findViewById(R.id.adCompeteLeague);
            AdManager.getInstance().showBannerIfEnabled(getActivity(), mAdView);
            contentView = rootView.findViewById(R.id.rlContentView);
            networkLayout = rootView.findViewById(R.id.llNetworkLayout);
            networkView = new StateViewManager(contentView, networkLayout);
            networkView.setRetryListener(this);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
            swipeRefresh.setColorSchemeResources(R.color.color_pop);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            matchesList.setLayoutManager(layoutManager);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            matchesList.setItemAnimator(itemAnimator);
            // Fixed size is a layout hint to RecyclerView only; row changes still go through
            // notifyDataSetChanged or updateCompetitions.
            matchesList.setHasFixedSize(true);
            adapter = new CompetitionAdapter(getActivity(), competitions, matchesList, actionListener);
            // hideAdminOptions still has its initial value here; each successful load applies it
            // again.
            adapter.setReadOnly(hideAdminOptions);
            matchesList.setAdapter(adapter);
            setupPagination();
        } else {
            if ((rootView.getParent()) != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                ((ViewGroup) rootView).removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            competitionType = getArguments().getInt("type");
            isMyCompetition = getArguments().getBoolean("isMyCompet", false);
            shouldGoBack = getArguments().getBoolean("goBack", false);
            isHomeFeedPlayer = getArguments().getBoolean("homefeedplayer", false);
            User user = AppPrefs.loadUser(context);
            if (user != null) {
                userId = user.getId();
            }
        }
        if (context instanceof CompetitionNavigationActivity) {
            CompetitionNavigationActivity myActivity = (CompetitionNavigationActivity) context;
            if (myActivity != null) {
                isMyCompetition = myActivity.isMyCompetitions();
            }
        }
        // Clearing the list on recreation means the cached rows are not shown again until the next
        // load result arrives.
        if (competitions != null) {
            if (competitions != null) {
                competitions.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        swipeRefresh.setOnRefreshListener(() -> refreshCompetitions());
    }


    //===================================================== Competition Seasons

    public void showSeasonPicker(final Object object, final boolean addCompetition) {
        // custom dialog
        seasonDialog = new Dialog(context);
        seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = seasonDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        seasonDialog.setCancelable(false);

        seasonDialog.setContentView(R.layout.listing_popup_seasons);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only width and height are changed when they
        // are set back below.
        layoutParams.copyFrom(window.getAttributes());

        seasonList = (RecyclerView) seasonDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) seasonDialog.findViewById(R.id.bottomLayout);
        seasonDialogTitle = "Select Season";

        LinearLayout addPlayer = (LinearLayout) seasonDialog.findViewById(R.id.ll_add_player);
        FloatingActionButton createSeason = (FloatingActionButton) seasonDialog.findViewById(R.id.iv_create);
        addPlayer.setVisibility(View.INVISIBLE);
        TextView text = (TextView) seasonDialog.findViewById(R.id.heading_two);
        TextView emptyView = (TextView) seasonDialog.findViewById(R.id.tv_empty);
        ImageView btnClose = (ImageView) seasonDialog.findViewById(R.id.btnClose);
        btnClose.setVisibility(View.VISIBLE);
        emptyView.setText(getString(R.string.no_season));
        text.setText(seasonDialogTitle);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        seasonList.setLayoutManager(layoutManager);
        // With no seasons the tag is left unset and only the empty message shows, but the create
        // button still works.
        if (seasons != null && seasons.size() > 0) {
            seasonList.setTag(object);
            // The adapter reports taps back through onDialogConfirmed, and the addCompetition flag
            // tells it whether rows should link or create.
            CompetitionListAdapter adapter = new CompetitionListAdapter(context, seasons, "selectSeasons", null, addCompetition, this);
            seasonList.setAdapter(adapter);
        } else {
            seasonList.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
        btnClose.setOnClickListener(view -> dismissSeasonDialog(view));
        createSeason.setOnClickListener(view -> onCreateSeasonClicked(object, addCompetition, view));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // Transparent inset of 60 pixels on every side, so the full-width dialog still keeps a
        // margin from the screen edges.
        InsetDrawable inset = new InsetDrawable(back, 60);

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        window.setBackgroundDrawable(inset);
        seasonDialog.show();

    }

    /**
     * page 0 with addMore false replaces the list, and addMore true appends the next page.
     * lastQuery is updated only when connected, so an offline attempt keeps the previous search
     * for retry. The callback is registered before the request is sent. When
     * AppConstants.isFirstLaunch is true, the saved filter from preferences is applied; otherwise
     * all four filter values are sent empty.
     */
    public void loadCompetitions(int page, boolean addMore, boolean retry, String keyword) {
        if (NetworkUtils.isConnected(context)) {
            lastQuery = keyword;
            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onError(String message) {
                    // Loading is allowed again after an error, so the next scroll can retry the
                    // same page.
                    setHasMore(CompetitionListFragment3.this, true);
                    AppUtils.logMessage(context, message);
                    // The full-screen service error replaces the list only when no rows are
                    // loaded; otherwise rows already loaded stay visible and only a message is
                    // logged.
                    if (adapter == null || adapter.getItemCount() < 1) {
                        getNetworkView(CompetitionListFragment3.this).showServiceError(message, AppConstants.ErrorType.service_unavailable.ordinal());
                        emptyView.setVisibility(View.GONE);
                    }
                    onToggled(false);
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                }

                @Override
                public void onCompetitionsLoaded(CompetitionParent competitions) {
                    // The response is stored before the list is touched, because the pagination
                    // check and the loader logic below read its meta.
                    setHasMore(CompetitionListFragment3.this, true);
                    if (competitions != null) {
                        setCompetitionParent(CompetitionListFragment3.this, competitions);
                    }
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    if (getCompetitions(CompetitionListFragment3.this) == null) {
                        setCompetitions(CompetitionListFragment3.this, new ArrayList<>());
                    }
                    if (adapter != null) {
                        adapter.setReadOnly(isHideAdminOptions(CompetitionListFragment3.this));
                    }
                    if (getCompetitionParent(CompetitionListFragment3.this) != null) {
                        if (getCompetitionParent(CompetitionListFragment3.this).getData() != null) {
                            // A page-0 or refresh result replaces the rows; a next-page result is
                            // appended after the existing ones.
                            if (!addMore) {
                                getCompetitions(CompetitionListFragment3.this).clear();
                            }
                            getCompetitions(CompetitionListFragment3.this).addAll(getCompetitionParent(CompetitionListFragment3.this).getData());
                            // Rows are added only when the response has data; a response without
                            // data leaves the list as it was.
                            adapter.updateCompetitions(getCompetitions(CompetitionListFragment3.this));
                        }
                    }
                    if (getCompetitions(CompetitionListFragment3.this) != null && getCompetitions(CompetitionListFragment3.this).size() > 0) {
                        getEmptyView(CompetitionListFragment3.this).setVisibility(View.GONE);
                        getMatchesList(CompetitionListFragment3.this).setVisibility(View.VISIBLE);
                    } else {
                        getEmptyView(CompetitionListFragment3.this).setVisibility(View.VISIBLE);
                        getMatchesList(CompetitionListFragment3.this).setVisibility(View.GONE);
                    }
                    if (getCompetitionParent(CompetitionListFragment3.this) != null) {
                        // When the last item number of this page equals the total count (for
                        // example, to 40 of total 40), the final row gets its loader dismissed,
                        // since no more pages exist.
                        if (getCompetitionParent(CompetitionListFragment3.this).getMeta().getTo() != null && getCompetitionParent(CompetitionListFragment3.this).getMeta().getTotal() != null && getCompetitionParent(CompetitionListFragment3.this).getMeta().getTo().equals(getCompetitionParent(CompetitionListFragment3.this).getMeta().getTotal())) {
                            if (getCompetitions(CompetitionListFragment3.this) != null && getCompetitions(CompetitionListFragment3.this).size() > 0) {
                                if (getCompetitions(CompetitionListFragment3.this).get(getCompetitions(CompetitionListFragment3.this).size() - 1) != null) {
                                    if (adapter != null) {
                                        ((Competition) getCompetitions(CompetitionListFragment3.this).get(getCompetitions(CompetitionListFragment3.this).size() - 1)).setDismissLoader(true);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // Switches the state view back to content in every success case, even when the
                    // empty message is shown.
                    getNetworkView(CompetitionListFragment3.this).showContent();
                    onToggled(false);
                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }

                @Override
                public void onItemSaved(Object data) {
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {
                }
            });
            // The modal progress dialog appears only for a first-page load that is not a
            // pull-to-refresh and has an empty keyword, so searches, refreshes and next pages
            // never block the screen. A null keyword also skips it.
            if (page == 0) {
                if (swipeRefresh != null) {
                    if (!swipeRefresh.isRefreshing()) {
                        if (keyword!=null&&keyword.isEmpty()) {
                            onToggled(true);
                        }
                    }
                }
            }
            User user = AppPrefs.loadUser(context);
            if (user != null) {
                userId = user.getId();
            }
            // competitionType is read from the arguments again on each load, so it follows the
            // current arguments.
            if (getArguments() != null) {
                competitionType = getArguments().getInt("type");
            }

            // List type picks the ownership filter: tournamentTypeThree means officiating,
            // tournamentTypeTwo means playing, and any other value falls back to manager.
            String accountFilter = AppConstants.OwnershipFilter.manager.toString();
            if (competitionType == AppConstants.tournamentTypeThree) {
                accountFilter = AppConstants.OwnershipFilter.officiating.toString();
            } else if (competitionType == AppConstants.tournamentTypeTwo) {
                accountFilter = AppConstants.OwnershipFilter.playing.toString();
            }
            if (AppConstants.isFirstLaunch) {
                CompeteObjectNew competeFilter = AppPrefs.loadCompeteFilter(context);
                CompetitionApi.getInstance().getCompetePublicList(page, "recent", keyword, competeFilter.getBallType(), competeFilter.getLevel(), competeFilter.getStart_date(), competeFilter.getEnd_date(), isMyCompetition, accountFilter, isHomeFeedPlayer);

            } else {
                CompetitionApi.getInstance().getCompetePublicList(page, "recent", keyword, "", "", "", "", isMyCompetition, accountFilter, isHomeFeedPlayer);
            }
        } else {
            // Offline, hasMore is set back so that pagination can try again once connected. The
            // network error view is shown only when no rows are loaded, and the spinner stops
            // either way.
            hasMore = true;
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            if (adapter == null || adapter.getItemCount() < 1) {
                networkView.showNetworkError();
                emptyView.setVisibility(View.GONE);
            }
            if (swipeRefresh != null) {
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        }
    }


    //=======================================basic functions

    static CompetitionParent getCompetitionParent(CompetitionListFragment3 matchListFragment) {
        // Static accessors that read and write this instance's private fields. The load callbacks
        // use them through CompetitionListFragment3.this, so they act on the same list, meta and
        // views as the instance methods.
        return matchListFragment.competitionParent;
    }

    static ArrayList getCompetitions(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.competitions;
    }

    static Context getContext(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.context;
    }

    static DialogInterface getPendingDialog(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.pendingDialog;
    }

    static TextView getEmptyView(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.emptyView;
    }

    static boolean isHideAdminOptions(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.hideAdminOptions;
    }

    static boolean hasMore(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.hasMore;
    }

    static LinearLayoutManager getLayoutManager(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.layoutManager;
    }

    static int getVisibleItemCount(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.visibleItemCount;
    }

    static RecyclerView getMatchesList(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.matchesList;
    }

    static StateViewManager getNetworkView(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.networkView;
    }

    static int getTotalItemCount(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.totalItemCount;
    }

    static int getFirstVisibleItem(CompetitionListFragment3 matchListFragment) {
        return matchListFragment.firstVisibleItem;
    }

    static void setCompetitionParent(CompetitionListFragment3 matchListFragment, CompetitionParent competitionParent) {
        matchListFragment.competitionParent = competitionParent;
    }

    static void setCompetitions(CompetitionListFragment3 matchListFragment, ArrayList competitions) {
        // Replaces the list reference without telling the adapter; the load callback calls this
        // only when the list is null, then passes the list on through updateCompetitions.
        matchListFragment.competitions = competitions;
    }

    static void setSeasons(CompetitionListFragment3 matchListFragment, ArrayList seasons) {
        matchListFragment.seasons = seasons;
    }

    static void setPendingDialog(CompetitionListFragment3 matchListFragment, DialogInterface pendingDialog) {
        matchListFragment.pendingDialog = pendingDialog;
    }

    static void setHasMore(CompetitionListFragment3 matchListFragment, boolean hasMore) {
        matchListFragment.hasMore = hasMore;
    }

    static void setVisibleItemCount(CompetitionListFragment3 matchListFragment, int visibleItemCount) {
        matchListFragment.visibleItemCount = visibleItemCount;
    }

    static void setTotalItemCount(CompetitionListFragment3 matchListFragment, int totalItemCount) {
        matchListFragment.totalItemCount = totalItemCount;
    }

    static void setFirstVisibleItem(CompetitionListFragment3 matchListFragment, int firstVisibleItem) {
        matchListFragment.firstVisibleItem = firstVisibleItem;
    }

    static void linkCompetitionToSeason(CompetitionListFragment3 matchListFragment, Competition competition, int id) {
        // Static entry into linkToSeason, which needs a valid context and view state on the given
        // instance.
        matchListFragment.linkToSeason(competition, id);
    }

    static void openCreateCompetitionForSeason(CompetitionListFragment3 matchListFragment, Competition competition, SeasonsResponse seasonsResponse) {
        // Static entry into openCreateCompetition; it starts the activity from the given fragment,
        // so that fragment must be attached.
        matchListFragment.openCreateCompetition(competition, seasonsResponse);
    }
}
