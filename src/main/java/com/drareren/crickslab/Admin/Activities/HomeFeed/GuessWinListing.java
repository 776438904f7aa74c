/*
 * Shows a paged, pull-to-refresh list of guess-and-win contests, contest events or the user's
 * participations, with the mode chosen by the "homefeedflag" intent extra. onCreate reads the
 * extras. initViews then sets the title, content type, bottom button and, for two modes,
 * ongoing/past tabs. fetchData registers a callback on the ApiRepository singleton and asks it for
 * one page. Each response is kept in galleryResponse and merged by bindGalleryItems into feedItems
 * for the HomeFeedAdapter, and updateEmptyState switches between list and empty text. Scrolling
 * down requests the next page, and a confirmed dialog action shares an item through a Firebase
 * short dynamic link.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Admin.Activities.Teams.FilterTeamActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.FeaturedSponsorsModel;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.GalleryParentResponseModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.adapters.HomeFeedAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.constants.AppConstants.HomeSection;
import app.constants.AppConstants.MenuAction;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.imageupload.ImageUploadActivity;
import app.network.AdManager;
import app.network.ApiRepository;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.util.ArrayList;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class GuessWinListing extends ImageUploadActivity implements View.OnClickListener, DialogConfirmListener {

    private RecyclerView recyclerView;
    ArrayList<TeamModel> teams;
    private EditText searchEdit;
    TextView filterText, emptyText, toolbarTitle;
    private ImageView backButton, clearSearchIcon;
    private FloatingActionButton filterFab, createFab;
    private LinearLayoutManager layoutManager;
    private HomeFeedAdapter adapter;
    private TextView searchText;
    /**
     * Gate for paged loads: cleared when a scroll starts a request, and set back to true by every
     * response, error or offline path of fetchData.
     */
    private boolean canLoadMore = true;
    private boolean isDeepLink;
    private int visibleCount, totalCount;
    boolean isRequestPending = false;
    ArrayList<FeaturedSponsorsModel> featuredSponsors;
    private int createTeamRequest = 33;
    private static Integer delayMillis = 300;
    private SwipeRefreshLayout swipeRefresh;
    private int pageSize = 12;
    private AppCompatActivity activityContext;
    /**
     * Selects both the screen setup in initViews and the ApiRepository call in fetchData; it is
     * overwritten from the "homefeedflag" extra in readIntentExtras.
     */
    private String homeFeedFlag = "";
    private String photoType = AppConstants.MediaType2.photo.toString();
    private String blogType = AppConstants.MediaType2.blog.toString();
    /**
     * Replaced in initViews by a mode-specific content type, which is handed to every
     * HomeFeedAdapter this activity creates.
     */
    private String contentType = AppConstants.ContentType.Gallery.toString();
    /**
     * Rows loaded so far across pages. Page-0 loads empty it before adding, and later pages are
     * appended to it.
     */
    private ArrayList<HomeFeedGalleryModel> feedItems=new ArrayList<>();
    /**
     * Item received through the "GUESS_WIM" extra. It supplies itemId and the toolbar title, and
     * it is forwarded when opening the participations screen.
     */
    private HomeFeedGalleryModel guessWinItem;
    private int itemId = 0;
    private Button bottomButton;
    private TabLayout tabLayout;
    /**
     * Status sent to the listing APIs, either ongoing or past. Tab selection changes it, and
     * readIntentExtras sets it from the "type" extra.
     */
    private String listStatus = HomeSection.ongoing.name();
    private ProgressDialog progressDialog;

    /**
     * Falls back to requiring sign-up when the stored side-menu config or any of its nested parts
     * is missing. When the config says sign-up is not required, the register (positive) button is
     * hidden and only login remains.
     */
    private void showLoginRequiredDialog() {

        SideMenuConfigResponseNew loadSideMenuConfig = AppPrefs.loadSideMenuConfig(activityContext);
        boolean isSignupRequired=true;

        if( loadSideMenuConfig!=null &&
                loadSideMenuConfig.getAdditionalDataSideConfig()!=null &&
                loadSideMenuConfig.getAdditionalDataSideConfig().getHomeConfig()!=null)
            isSignupRequired=loadSideMenuConfig.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();

        new CustomAlertDialogBuilder(this)
                .setMessage("Please login to access this feature")
                .setTitle("Log in")
                .setHidePositive(!isSignupRequired)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.login, (dialogInterface, i) -> {
                    onLoginClicked(dialogInterface, i);
                })
                .setCloseListener((dialogInterface, i) -> {
                    dismissDialog(dialogInterface, i);
                })
                .setPositiveButtonResource(R.string.register, (dialogInterface, i) -> {
                    onRegisterClicked(dialogInterface, i);
                })
                .createNewDialog().show();
    }
    
    /**
     * Sets the global AppConstants.isOfflineMode flag before opening LoginActivity, and passes
     * returnIntent=true so the login screen receives that extra.
     */
    private void onLoginClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        AppConstants.isOfflineMode = true;
        Intent logIntent = new Intent(activityContext, LoginActivity.class);
        logIntent.putExtra("returnIntent", true);
        startActivity(logIntent);
    }
    
    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    
    private void onRegisterClicked(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent regIntent = new Intent(activityContext, SignUpActivityNew.class);
        startActivity(regIntent);
    }
    /**
     * Started for a result with request code createTeamRequest (33).
     */
    private void openCreateTeam() {
        Intent goCreate = new Intent(activityContext, CreateTeamActivity.class);
        startActivityForResult(goCreate, createTeamRequest);
    }

    /**
     * Opens another instance of this same activity in the given mode (participation, from
     * setupBottomButton), forwarding the current item and list status. A user must be stored in
     * AppPrefs; otherwise only the login prompt appears.
     */
    private void openParticipations(String id, View view) {
        if(AppPrefs.loadUser(this)!=null){
            Intent intent=new Intent(activityContext, GuessWinListing.class);
            intent.putExtra("GUESS_WIM",guessWinItem);
            intent.putExtra("homefeedflag",id);
            intent.putExtra("type", listStatus);
            startActivity(intent);
        }else {
            showLoginRequiredDialog();
        }
    }

    /**
     * Shows the swipe spinner and reloads page 0 with isRefresh=true, so fetchData skips the
     * progress dialog and the new page replaces the old rows.
     */
    private void refreshList() {
        swipeRefresh.setRefreshing(true);
        fetchData(0,false,true);
    }

    private void openCreateTeamDelayed() {
        // The no-argument Handler posts to the looper of the calling thread, which is the UI
        // thread when reached from onClick, so the launch happens about 300 ms after the tap.
        new Handler().postDelayed(this::openCreateTeam, delayMillis);
    }

    /**
     * The flag is named canClearItems, but it means "append": false (page-0 loads, tab switches,
     * refresh) empties feedItems before adding the new page, and true (scroll paging) keeps them.
     * For example, 12 rows plus a 12-row page 2 gives 24 rows.
     */
    private void bindGalleryItems(int currentPage, boolean canClearItems,boolean isRefresh) {
        if (galleryResponse != null) {
            // A null or empty later page leaves the adapter untouched, while an empty page-0 load
            // clears the rows from the previous load; updateEmptyState still runs afterwards and
            // decides visibility from the adapter's current count.
            if (galleryResponse.getHomeFeedGalleryModels() != null && galleryResponse.getHomeFeedGalleryModels().size() > 0) {
                // Only reached if no adapter exists yet. In that case the response list itself
                // backs the new adapter and feedItems is not filled.
                if(adapter==null){
                    adapter = new HomeFeedAdapter(activityContext, galleryResponse.getHomeFeedGalleryModels(), contentType,this,itemId,toolbarTitle.getText().toString());
                    recyclerView.setAdapter(adapter);
                }else {
                    if(!canClearItems){
                        adapter.setItems(null);
                        if(feedItems!=null){
                            feedItems.clear();
                        }else {
                            feedItems=new ArrayList<>();
                        }
                    }else {
                        if(feedItems==null){
                            feedItems=new ArrayList<>();
                        }
                    }
                    feedItems.addAll(galleryResponse.getHomeFeedGalleryModels());
                    adapter.setItems(feedItems);
                }
            } else if (!canClearItems && adapter != null) {
                if (feedItems != null) {
                    feedItems.clear();
                } else {
                    feedItems = new ArrayList<>();
                }
                adapter.setItems(feedItems);
            }
            updateEmptyState();
        }
    }

    /**
     * Listens only to downward scrolls (dy > 0). Any such scroll while the gate is open starts a
     * load if the response meta says more pages exist; the layout's visible and total counts are
     * recorded but not compared.
     */
    private void setupPagination() {
        // Add pagination listener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rcv, int dx, int dy) {
                if (dy > 0) {
                    visibleCount = layoutManager.getChildCount();
                    totalCount = layoutManager.getItemCount();
                    // canLoadMore acts as a one-request gate: it is cleared here and set back to
                    // true when a request ends or cannot be sent, so repeated scroll events
                    // cannot start parallel page requests.
                    if (canLoadMore) {
                        canLoadMore = false;
                        // The next page is requested only when meta's current page differs from
                        // its last page. For example, current 2 of last 5 calls fetchData(3, true,
                        // false). At the last page the gate stays closed until the next response
                        // or error, such as after a tab switch or refresh.
                        if(galleryResponse!=null && galleryResponse.getMeta()!=null && galleryResponse.getMeta().getCurrentPage()!=galleryResponse.getMeta().getLastPage()) {
                            if (teams != null && teams.size() > 0) {
                                TeamModel team = teams.get(teams.size() - 1);
                                if (team != null) {
                                    if (adapter != null) {
                                        TeamModel team1 = teams.get(teams.size() - 1);
                                        team1.setDismissLoader(false);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Passing canLoad=true makes bindGalleryItems append, and
                            // isRefresh=false together with a non-zero page keeps the progress
                            // dialog hidden.
                            fetchData(galleryResponse.getMeta().getCurrentPage() + 1, true, false);
                        }
                    }
                }
            }
        });
    }



    private void setupBottomButton(String instanceType)
    {
        bottomButton.setOnClickListener(view -> {
            openParticipations(instanceType,view);
        });
    }

    /**
     * Tab positions map directly to statuses: 0 is ongoing and 1 is past. Each selection reloads
     * page 0 and replaces the rows, while reselecting the current tab does nothing.
     */
    private void setupTabListener(TabLayout tabLayout)
    {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                switch (tab.getPosition()) {
                    case 0:
                        listStatus = HomeSection.ongoing.name();
                        fetchData(0, false, false);
                        break;
                    case 1:
                        listStatus = HomeSection.past.name();
                        fetchData(0, false, false);
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The tabs are added before the listener is attached. So the automatic selection of the first
     * added tab does not trigger a fetch, and onCreate performs the first load itself.
     */
    private void setupTabs(LinearLayout rl_main )
    {
        tabLayout = rl_main.findViewById(R.id.tabs);
        tabLayout.setVisibility(View.VISIBLE );
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setSelectedTabIndicatorGravity(TabLayout.INDICATOR_GRAVITY_BOTTOM);
        TabLayout.Tab  tab1 = tabLayout.newTab(), tab2 = tabLayout.newTab();
        tab1.setText(activityContext.getString(R.string.on_going));
        tab1.setContentDescription(activityContext.getString(R.string.on_going));
        tab2.setText(activityContext.getString(R.string.past));
        tab2.setContentDescription(activityContext.getString(R.string.past));
        tabLayout.addTab(tab1);
        tabLayout.addTab(tab2);
        setupTabListener(tabLayout);
    }
    private void initViews() {
        // A non-cancelable dialog shared by showProgress and hideProgress, used for first loads
        // and for the share flow.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        Guideline gudline = findViewById(R.id.gudline);
        // A guideline percent of 1.0 places the guideline at the far edge of its ConstraintLayout
        // parent.
        gudline.setGuidelinePercent(1.0f);
        LinearLayout rl_main = findViewById(R.id.rl_main);

        LinearLayout linToolbar = findViewById(R.id.lltoolbar);
        searchEdit = rl_main.findViewById(R.id.et_search);
        emptyText = findViewById(R.id.emptyTv);
        filterFab = findViewById(R.id.fab_filter);
        bottomButton=findViewById(R.id.btnBottom);
        createFab = findViewById(R.id.fabCreateMatch);
        toolbarTitle = linToolbar.findViewById(R.id.tv_toolbar_title);
        LinearLayout llsearch=findViewById(R.id.llsearch);
        // The search row is hidden in every mode, although the search field's hint is still set.
        llsearch.setVisibility(View.GONE);
        searchText = findViewById(R.id.tvSearch);
        clearSearchIcon = findViewById(R.id.iv_clear_search);

        AppUtils.showNoItemsMessage(activityContext.getString(R.string.contest).toLowerCase(Locale.ROOT), emptyText);
        filterText = findViewById(R.id.filterText);
        searchEdit.setHint(R.string.search_images_video);
        recyclerView = (RecyclerView) findViewById(R.id.rvTeamList);
        backButton = (ImageView) linToolbar.findViewById(R.id.btn_toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        filterText.setOnClickListener(this);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.color_pop);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        teams = new ArrayList<>();

        // Three modes are handled. guessWin and contestEevents get the "my participations" button
        // and the ongoing/past tabs. participation and result hide the bottom button and get no
        // tabs. Any other flag keeps the defaults from the field declarations and layout.
        if (homeFeedFlag.equalsIgnoreCase(HomeSection.guessWin.toString())) {
            toolbarTitle.setText(R.string.guess_and_win);
            contentType = AppConstants.ContentType.guessWinPublic.toString();
            bottomButton.setText(R.string.my_participations);
            AppUtils.showNoItemsMessage(activityContext.getString(R.string.contest).toLowerCase(Locale.ROOT), emptyText);
            setupBottomButton(HomeSection.participation.name());
            setupTabs(rl_main);
        } else if (homeFeedFlag.equalsIgnoreCase(HomeSection.contestEevents.toString()))  {
            // Event and participation modes take their title from the forwarded item when it has
            // one, and fall back to a fixed string resource otherwise.
            if (guessWinItem != null &&  guessWinItem.getTitle()!=null ) {
                toolbarTitle.setText(guessWinItem.getTitle());
            }
            else{
                toolbarTitle.setText(R.string.guess_and_win);
            }
            bottomButton.setText(R.string.my_participations);
            contentType = AppConstants.ContentType.contestEventsPublic.toString();
            setupBottomButton(HomeSection.participation.name());
            AppUtils.showNoItemsMessage("events ", emptyText);
            setupTabs(rl_main);

        } else if (homeFeedFlag.equalsIgnoreCase(HomeSection.result.name()) || homeFeedFlag.equalsIgnoreCase(HomeSection.participation.name())) {
            if (guessWinItem != null &&  guessWinItem.getTitle()!=null ) {
                toolbarTitle.setText(guessWinItem.getTitle());
            }
            else{
                toolbarTitle.setText(R.string.my_participations);
            }
            bottomButton.setVisibility(View.GONE);
            contentType = AppConstants.ContentType.contestEventsPublic.toString();
            AppUtils.showNoItemsMessage("events", emptyText);

        }
        // Creating the adapter here, before onCreate calls fetchData, means bindGalleryItems finds
        // a non-null adapter and updates it through setItems.
        adapter = new HomeFeedAdapter(activityContext, featuredSponsors, contentType,this,itemId,toolbarTitle.getText().toString());
        recyclerView.setAdapter(adapter);
        setupPagination();
        filterFab.setOnClickListener(this);
        createFab.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this::refreshList);
    }

    /**
     * pageNumber is the page asked for, canLoad chooses append (true) or replace (false), and
     * isRefresh marks swipe refreshes. The three call patterns are (0,false,false) for first load
     * and tab switch, (0,false,true) for refresh and (n+1,true,false) for paging.
     */
    private  void fetchData(int pageNumber, boolean canLoad, boolean isRefresh)
    {
        if (NetworkUtils.isConnected(this)) {
            // Each call registers a fresh callback on the shared repository. The callback captures
            // this request's pageNumber, canLoad and isRefresh for use when the result arrives.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object item) {
                    // The gate is reopened before the result is checked, so a null item or a
                    // failed cast still lets later scrolls retry.
                    canLoadMore = true;
                    try {
                        if (item != null) {
                            // The result is expected to be a GalleryParentResponseModel. A failed
                            // cast or any binding error is caught, and then only the progress
                            // dialog is hidden.
                            galleryResponse = (GalleryParentResponseModel) item;
                            bindGalleryItems(pageNumber, canLoad,isRefresh);
                        }
                        if (swipeRefresh.isRefreshing())
                            swipeRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        hideProgress();
                    }
                    // Runs whether the item was null, bound or failed, so the spinner, the dialog
                    // and the list/empty visibility always settle after a response.
                    updateEmptyState();
                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String status, boolean canLoad) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent result) {


                }

                @Override
                public void onObjectUpdated(Object item) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String status, boolean canLoad) {

                }

                // Reopens the paging gate, settles visibility from rows already loaded and shows
                // the repository's message as a toast.
                @Override
                public void onError(String errorMessage) {
                    canLoadMore = true;
                    updateEmptyState();
                    AppUtils.showLongTopToast(activityContext, errorMessage);
                }

                @Override
                public void onVideosLoaded(VideosParentModel data) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String msg) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> items) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> items) {

                }
            });
            // The blocking dialog is shown only for a non-refresh first page. Refreshes already
            // show the swipe spinner, and later pages load silently.
            if(pageNumber==0 && !isRefresh) {
                if (!isFinishing())
                    showProgress();
            }
                // guessWin loads contests by status, contestEevents loads one contest's events by
                // status and itemId, and participation or result loads participations by page
                // only. Any other non-null flag falls back to the contest listing.
                if (homeFeedFlag != null) {
                    if (homeFeedFlag.equalsIgnoreCase(HomeSection.guessWin.name())) {
                        ApiRepository.getInstance().loadContestListing(listStatus, pageNumber);
                    } else if (homeFeedFlag.equalsIgnoreCase(HomeSection.contestEevents.name())) {
                        ApiRepository.getInstance().loadContestEvents(listStatus,itemId, pageNumber);
            } else if(homeFeedFlag.equalsIgnoreCase(HomeSection.participation.name()) || homeFeedFlag.equalsIgnoreCase(HomeSection.result.name())){
                ApiRepository.getInstance().loadParticipatedContests(pageNumber);
            }
            else {
                ApiRepository.getInstance().loadContestListing(listStatus, pageNumber);
            }
        }
        } else {
            // Offline, the list is hidden and the empty text shown directly, even when rows were
            // already loaded, and the gate and indicators are reset.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            canLoadMore = true;
            hideProgress();
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            if (swipeRefresh.isRefreshing())
                swipeRefresh.setRefreshing(false);

        }
    }

    /**
     * Most recent page response. Its meta (current and last page) drives the paging decision in
     * setupPagination.
     */
    private GalleryParentResponseModel galleryResponse;

    /**
     * The link is built in two stages: a long dynamic link carrying the item id, domain prefix,
     * Android/iOS parameters and a social preview, then a short link generated from that long URI.
     * The preview description is the item title with HTML markup stripped by Html.fromHtml.
     */
    private void shareGuessWinEvent(HomeFeedGalleryModel item)
    {
        if (item == null)
            return;

        String url="https://scoreapp.example/?linkType=GW_Event&id=" + item.getId();

        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(url))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(activityContext.getString(R.string.contest))
                        .setDescription(Html.fromHtml(item.getTitle()).toString())
                        .build())
                .buildDynamicLink();

        Uri dynamicLinkUri = dynamicLink.getUri();

        // The completion listener is scoped to this activity, so Tasks removes it when the
        // activity stops. The failure listener is registered without an activity.
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLinkUri)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(activityContext.getString(R.string.contest))
                        .setDescription(Html.fromHtml(item.getTitle()).toString())
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            Uri flowchartLink = task.getResult().getPreviewLink();

                            // Only the short link is used in the shared text, and it is passed on
                            // together with the item and the original long-form URL.
                            shareEvent(shortLink.toString(), item, url);

                        } else {
                            // Dismisses the dialog opened in onDialogConfirmed, since the success
                            // path that would hide it is not reached.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(activityContext, "Error: ", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(activityContext, "Failed: ", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Uses INVISIBLE rather than GONE for whichever view is hidden, so both keep their layout
     * space. It also ends any swipe spinner and dismisses the progress dialog.
     */
    private void updateEmptyState() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing())
            swipeRefresh.setRefreshing(false);
        if (adapter != null && adapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.INVISIBLE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
            emptyText.setVisibility(View.VISIBLE);
        }
        hideProgress();
    }

    /**
     * Reads the deep-link flag, the forwarded item (whose id becomes itemId and stays 0 without
     * one), the mode flag and the list status. A missing or empty "type" extra falls back to
     * ongoing.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
            guessWinItem = (HomeFeedGalleryModel) getIntent().getSerializableExtra("GUESS_WIM");
            if (guessWinItem != null) {
                itemId = guessWinItem.getId();
            }
            homeFeedFlag = getIntent().getStringExtra("homefeedflag");
            listStatus = getIntent().getStringExtra("type");

            if (listStatus == null || listStatus.isEmpty()) {
                listStatus= HomeSection.ongoing.name();
            }
        }
    }

    /**
     * Ignores action and selectedText, and treats callbackData as the HomeFeedGalleryModel to
     * share. The dialog shown here is dismissed either by shareEvent or by the link-failure
     * handlers.
     */
    @Override
    public void onDialogConfirmed(MenuAction action, Object callbackData, Dialog dialog, String selectedText) {
        showProgress();

        if ( callbackData!= null ) {
            shareGuessWinEvent( ((HomeFeedGalleryModel)callbackData) );
        }
    }

    /**
     * With no item, the text combines the long URL and the short link. With an item, it is the
     * item title followed by the short link. The body is passed through Html.fromHtml, so markup
     * in the title is converted to plain text.
     */
    void shareEvent(String shortLink, HomeFeedGalleryModel item, String url) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        showProgress();
        String shareBody="";
        if (item==null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, activityContext.getString(R.string.event));
            shareBody = "View Contest's Event details by clicking this link " + url + " visit app" + shortLink;
        }else {
            shareIntent.putExtra(Intent.EXTRA_TITLE, "Contest's Event: " + item.getTitle());
            shareBody = item.getTitle() + "\n Visit : " + shortLink;
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareBody).toString());

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activityContext.getString(R.string.event));

        hideProgress();

        try {
            // The chooser lets the user pick any app that handles plain-text ACTION_SEND. If no
            // activity can handle it, ActivityNotFoundException is caught and a short toast is
            // shown instead.
            startActivity(Intent.createChooser(shareIntent, activityContext.getString(R.string.share)));
        } catch (ActivityNotFoundException e) {
            String msg = "Whatsapp has not been installed.";
            AppUtils.showShortToast(this, msg);
        }
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context makes views inflated by this activity pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the global current-screen name after the normal back handling has run.
        AppConstants.currentScreenName = "";
    }

    /**
     * Handles the toolbar back button, the create button (delayed launch) and the filter button
     * (request code 1).
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
            case R.id.fabCreateMatch:
                openCreateTeamDelayed();
                break;
            case R.id.fab_filter:
                Intent goFilter = new Intent(activityContext, FilterTeamActivity.class);
                startActivityForResult(goFilter, 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call in this method or in initViews.
        setContentView(R.layout.activity_public_contests_gray);

        // activityContext must be assigned before initViews, which builds the progress dialog and
        // adapter from it.
        this.activityContext = this;

        AdView adSmartBanner = findViewById(R.id.adGuessAndWin);
        AdManager.getInstance().showBannerIfEnabled(this, adSmartBanner);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Extras come first because initViews branches on homeFeedFlag and guessWinItem, and views
        // must exist before fetchData, whose callbacks touch the list, adapter and refresh layout.
        readIntentExtras();
        initViews();
        fetchData(0, false, false);
        setupPagination();
    }

    /**
     * The isShowing check makes repeated calls harmless, which matters because several paths, such
     * as updateEmptyState and the offline branch, call this method.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
