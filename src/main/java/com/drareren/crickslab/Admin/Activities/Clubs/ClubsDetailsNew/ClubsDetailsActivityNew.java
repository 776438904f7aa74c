/*
 * Shows one club's detail screen: a header with name, location, follower and view counts, a follow
 * toggle and a share button, above a tabbed pager of club fragments. onCreate calls initViews,
 * which reads the intent extras and wires the views, then fetchClub requests the club. Its
 * callback binds the header and, on the first load only, builds the pager and links the tab
 * layout. Tab selection drives setupTabFragment, which loads each fragment's data, and the
 * floating button routes by the current tab title to a selection screen or a fragment dialog.
 * After an invitation deep link, the loaded club leads to a join prompt for a player or an
 * official, which calls the invite-acceptance API.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.ClubsDetailsNew;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.image.ImageLoader;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayerCommon.PlayersSelectionActivityCommon;
import com.drareren.crickslab.Admin.Activities.Clubs.Officials.ClubOfficialSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.TeamSelectionCommon.TeamsSelectionActivityCommonFil;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.Models.FollowResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.dialog.CustomAlertDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.club.seasons.ClubAboutFragment;
import app.club.seasons.ClubOfficialsFragment;
import app.club.seasons.ClubPlayersFragment;
import app.club.seasons.ClubSeasonsFragment;
import app.club.seasons.ClubStandingsFragment;
import app.club.seasons.ClubTeamsFragment;
import app.club.seasons.ClubTournamentsFragment;

import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;

import app.competition.ClubMatchesFragment;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.network.AccountPresenter;
import app.network.ClubRepository;
import app.network.CricketApiClient;

import app.callbacks.ApiCallback;

/**
 * Implements DialogConfirmListener so a confirmation dialog can hand back a selection through
 * onDialogConfirmed. Much of the state here is shared by the callbacks: club, tabTitles, the one
 * args Bundle, and the listener slots on the ClubRepository and CricketApiClient singletons, which
 * each request overwrites.
 */
public class ClubsDetailsActivityNew extends AppCompatActivity implements DialogConfirmListener {
    public AppBarLayout appBar;
    public FloatingActionButton fabCreateMatch;
    private TextView nameView, competeLabelView, competeTypeView, followersView, viewsView, optionsView, followView;
    private Context context;
    private ProgressDialog progressDialog;
    private ImageView backButton, shareButton;
    protected ViewPager viewPager;
    private DetailsPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    /**
     * Request code that onActivityResult checks. A match moves the pager to position 4 before the
     * result is passed on to the fragments.
     */
    private final int clubRequestCode = 59;
    private String tag = ClubsDetailsActivityNew.class.getSimpleName();
    /**
     * One Bundle instance that readIntentExtras, setupViewPager and the pager adapter all write
     * into. Its detailsType key is overwritten before each setArguments call, and again in
     * DetailsPagerAdapter.getItem, so the last write wins.
     */
    Bundle args = new Bundle();
    /**
     * Passed to the invite object in openTeamSelection as its activity-result request code.
     */
    private int teamRequestCode = 44;
    private int playerRequestCode = 36;
    private int officialRequestCode = 21;
    /**
     * True while the club-detail request is in flight. showProgress refuses to show the dialog
     * while it is set, and every branch of the fetchClub callback resets it.
     */
    private boolean loading;
    /**
     * Holds the link kind from the deep-link intent. fetchClub compares it, ignoring case, with
     * "ClubOfficial" and "ClubPlayer" to choose the join dialog. Back, home and official-later
     * clear it to an empty string.
     */
    private String linkType = "";
    /**
     * Starts as an empty string and is replaced only by a non-null "invitation_token" extra.
     * joinAsPlayer and joinAsOfficial send it to acceptTeamInviteByType.
     */
    private String invitationToken = "";
    /**
     * Tab titles in pager order, filled by setupViewPager. Pager positions index this list, so it
     * must stay aligned with the fragments added to the adapter.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Taken from the "assocId" extra, which defaults to 0. onDialogConfirmed overwrites it with
     * the id of the confirmed selection.
     */
    private int assocId;
    /**
     * isAdmin gates the floating button and the tab event actions; readIntentExtras forces it to
     * false for deep links. isDeepLink changes the back behaviour and turns on the join prompt
     * after loading.
     */
    private boolean isAdmin, isDeepLink;
    private Competition competition;
    private ClubListResponse club;
    private View bottomSheetView;
    /**
     * When this equals fromAssocAdmin, setupViewPager leaves out the Officials tab and
     * onPlayerLaterClicked picks position 2 instead of 3.
     */
    private AppConstants.ImportSource screenType;

    /**
     * Safe to call before initViews has created the dialog; a null dialog is skipped.
     */
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Returns the club most recently bound by bindClub, or the intent's club before the first
     * response arrives.
     */
    public ClubListResponse getClub() {
        return this.club;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to every view
        // this activity inflates.
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Fills the header from a loaded club and stores it as the current club. A null argument
     * leaves everything unchanged. Optional parts (location, counts, banner) only change their
     * views when the data is present.
     */
    void bindClub(ClubListResponse club) {
        if (club != null) {
            this.club = club;
            shareButton.setVisibility(View.VISIBLE);
            nameView.setText(club.getName());
            // Clears the label, so the location line below stands alone.
            competeLabelView.setText("");
            if (club.getLocation() != null) {
                // A club with a location gets a location icon on the left of the text with a small
                // gap; otherwise the whole view is hidden.
                competeTypeView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_svg_location), null, null, null);
                competeTypeView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.margin_xxsmall_4));
                competeTypeView.setText(club.getLocation());
            } else {
                competeTypeView.setVisibility(View.GONE);
            }
            if (club.isFollowed()) {
                followView.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                followView.setText(getResources().getString(R.string.unfollow));
                // The tag is the action that the next tap sends. toggleFollow passes
                // String.valueOf(tag) to followCompetition, so a followed club carries "un-follow"
                // and a tap asks the server to unfollow.
                followView.setTag("un-follow");
            } else {
                followView.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                followView.setText(getResources().getString(R.string.follow));
                followView.setTag("follow");
            }
            optionsView.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            // Each count is written only when present, so a missing follower or visit count leaves
            // the view's earlier text. For example, a follower count of 12 becomes "12 Followers".
            if (club.getCount() != null) {
                if (club.getCount().getFollower() != null) {
                    followersView.setText(club.getCount().getFollower() + " Followers");
                }
                if (club.getCount().getVisit() != null) {
                    viewsView.setText(club.getCount().getVisit() + " Views");
                }
            }

            // Looked up here rather than in initViews because only this method uses them.
            final ConstraintLayout banner = (ConstraintLayout) findViewById(R.id.cl_banner);
            ImageView logo = (ImageView) findViewById(R.id.compet_logo);
            ImageLoader.loadImageNoCache(this, club.getImage(), logo);
            // The banner is the background of a ConstraintLayout, not an ImageView, so Glide loads
            // into a CustomTarget that sets the background once the drawable is ready. A cleared
            // or failed load leaves the current background in place.
            com.bumptech.glide.Glide.with(this).load(club.getBanner()).into(new CustomTarget<Drawable>() {
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    banner.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {

                }

            });
        }
    }

    /**
     * Registers a club callback on the shared ClubRepository and then requests the detail for the
     * current club's id. club must already be non-null, because its id is read here. isRefresh
     * false marks the first load, which also builds the pager. When offline, only a message is
     * logged and no progress is shown.
     */
    private void fetchClub(final boolean isRefresh) {
        if (NetworkUtils.isConnected(this)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse response) {
                    if (response != null) {
                        bindClub(response);
                        // Only the first load builds the pager. setupViewPager appends to
                        // tabTitles and adds a tab listener, so running it again would duplicate
                        // titles and listeners.
                        if (!isRefresh) {
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                        }
                        hideProgress();
                        loading = false;
                        // Opened from an invitation link: ask the user to join the club
                        if (isDeepLink && invitationToken != null) {
                            // A signed-in user gets the join dialog that matches linkType; any
                            // other linkType value shows nothing. A signed-out user gets the
                            // app-level login prompt instead.
                            if (AppPrefs.loadUser(ClubsDetailsActivityNew.this) != null) {
                                if (linkType != null) {
                                    if (linkType.equalsIgnoreCase("ClubOfficial")) {
                                        showOfficialInviteDialog(response, response.getName(), "You are invited to join  ", -1);
                                    } else if (linkType.equalsIgnoreCase("ClubPlayer")) {
                                        // The player path first loads the club's current players
                                        // so the dialog can show how many have joined. That call
                                        // replaces this repository callback with its own.
                                        fetchPlayersForInvite(response, response.getName(), "You are invited to join ", -1);
                                    }
                                }
                            } else {
                                AppController.getInstance().showLoginPrompt(ClubsDetailsActivityNew.this);
                            }
                        }
                    } else {
                        hideProgress();
                        loading = false;
                        AppUtils.showLongTopToast(ClubsDetailsActivityNew.this, "Nothing to display");
                    }
                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse clubs) {
                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(ClubsDetailsActivityNew.this, message);
                    hideProgress();
                    loading = false;
                }

                @Override
                public void onResult(String s, Object object) {
                    hideProgress();
                    loading = false;
                }
            });
            // showProgress runs before loading is set because it will not show the dialog while
            // loading is true.
            showProgress();
            loading = true;
            // The second argument is passed through unchanged as a comma-separated list.
            ClubRepository.getInstance().getClubDetail2(club.getId(), "associations,manager");
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }


    /**
     * Sets the listener on the shared CricketApiClient and then posts a follow request of type
     * "clubs", with the current tag as the action. The response carries the new state: it
     * recolours and relabels the button, stores the next action in the tag and updates the
     * follower count when one is returned. An exception while reading the response leaves the
     * button unchanged.
     */
    private void toggleFollow() {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(ClubsDetailsActivityNew.this, message);
                }

                @Override
                public void onResult(Object object, String tag) {
                    try {
                        FollowResponse response = (FollowResponse) object;
                        if (response.isFollowed()) {
                            followView.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                            followView.setText("Unfollow");
                            followView.setTag("un-follow");
                        } else {
                            followView.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                            followView.setText("Follow");
                            followView.setTag("follow");
                        }
                        if (response.getCount() != null && response.getCount().getFollower() != null) {
                            followersView.setText(response.getCount().getFollower() + " Followers");
                        }
                    } catch (Exception e) {

                    }
                }
            });
            CricketApiClient.getInstance().followCompetition(club.getId(), "clubs",String.valueOf(followView.getTag()));
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Runs after initViews has read the general extras, and only changes state for a deep link
     * that carries a club. It copies the link target (screen name, id, uuid, slug, token) into
     * AppConstants statics, puts the token and club into args, and forces isAdmin to false so
     * admin actions stay off for link visitors.
     */
    private void readIntentExtras() {
        club = (ClubListResponse) getIntent().getSerializableExtra("club");
        isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
        if (isDeepLink && club != null) {
            linkType = getIntent().getStringExtra("linkType");
            AppConstants.currentScreenName = linkType;
            AppConstants.linkTargetId = club.getId();
            AppConstants.linkTargetUuid = club.getUuid();
            AppConstants.linkTargetSlug = club.getSlug();
            // getExtras() cannot be null here: isDeepLink can only be true when the extras bundle
            // exists.
            if (getIntent().getExtras().getString("invitation_token") != null) {
                invitationToken = getIntent().getExtras().getString("invitation_token");
                AppConstants.linkInvitationToken = invitationToken;
            }
            args.putString("invitation_token", invitationToken);
            args.putSerializable("club", club);
            isAdmin = false;
        }
    }

    /**
     * Accepts the player invitation with the stored token, the type "ClubPlayer" and an id of 0,
     * and shows the progress dialog during the call. Only a result tagged "acceptPlayerTeamInvit"
     * is handled. Every outcome, whether error, empty message or exception, dismisses the progress
     * dialog and moves the pager to position 4.
     */
    private void joinAsPlayer(final DialogInterface dialog) {
        if (NetworkUtils.isConnected(context)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(ClubsDetailsActivityNew.this, message);
                    viewPager.setCurrentItem(4);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(Object object, String tag) {
                    if (tag.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        try {
                            Logout response = (Logout) object;
                            dialog.dismiss();
                            progressDialog.dismiss();
                            // Records the "player" preference as soon as the call succeeds, before
                            // the message is checked.
                            AppUtils.markPreferenceSet(context, "player");
                            if (response != null && response.getMessage() != null) {
                                AppUtils.showLongTopToast(ClubsDetailsActivityNew.this, response.getMessage());
                                // The screen name is cleared only when the server returns a
                                // message, so the pending link screen ends once the join is
                                // confirmed.
                                AppConstants.currentScreenName = "";
                                viewPager.setCurrentItem(4);
                            } else {
                                AppUtils.showLongToast(ClubsDetailsActivityNew.this, "Sorry! Something went wrong.");
                                viewPager.setCurrentItem(4);
                            }
                        } catch (Exception e) {
                            AppUtils.showLongToast(ClubsDetailsActivityNew.this, "Sorry! Some thing went wrong...");
                            viewPager.setCurrentItem(4);
                            progressDialog.dismiss();
                        }
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken, "ClubPlayer", 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Does the same as joinAsPlayer for the type "ClubOfficial", but sends the club's id. It
     * records linkType as the preference, clears the screen name on both result branches, and
     * moves the pager to position 5 in every outcome.
     */
    private void joinAsOfficial(final DialogInterface dialog) {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String message) {
                    AppUtils.logMessage(ClubsDetailsActivityNew.this, message);
                    progressDialog.dismiss();
                    viewPager.setCurrentItem(5);
                }

                @Override
                public void onResult(Object object, String tag) {
                    if (tag.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        try {
                            Logout response = (Logout) object;
                            dialog.dismiss();
                            progressDialog.dismiss();
                            AppUtils.markPreferenceSet(ClubsDetailsActivityNew.this, linkType);
                            if (response != null && response.getMessage() != null) {
                                AppConstants.currentScreenName = "";
                                AppUtils.showLongToast(ClubsDetailsActivityNew.this, response.getMessage());
                                viewPager.setCurrentItem(5);
                            } else {
                                AppConstants.currentScreenName = "";
                                AppUtils.showLongToast(ClubsDetailsActivityNew.this, "Sorry! Something went wrong.");
                                viewPager.setCurrentItem(5);
                            }
                        } catch (Exception e) {
                            AppUtils.showLongToast(ClubsDetailsActivityNew.this, "Sorry! Some thing went wrong...");
                            progressDialog.dismiss();
                            viewPager.setCurrentItem(5);
                        }
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken, "ClubOfficial", club.getId());
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }


    /**
     * Builds a long dynamic link whose query carries the club's id, uuid and slug with linkType
     * share_club, plus Android, iOS and social-preview parameters. A second builder takes that
     * long link's URI and asks the dynamic-links service for a short link. The request is
     * asynchronous: success hands the short URL to shareClubLink, failure shows a toast. With no
     * club loaded, it stops after a toast.
     */
    private void shareClub() {
        if (club == null) {
            AppUtils.showLongTopToast(this, "Sorry , can't create link to share.");
            return;
        }
        // buildDynamicLink only assembles the long form on the device; it is used as the long link
        // of the short-link request below.
        DynamicLink shortLink = FirebaseDynamicLinks
                .getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://share.example/?id=" + club.getId() + "&linkType=share_club&muuid=" + club.getUuid() + "&slug=" + club.getSlug()))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Club Details").setDescription(String.valueOf(Html.fromHtml(club.getName()))).setImageUrl(Uri.parse("")).build())
                .buildDynamicLink();
        FirebaseDynamicLinks
                .getInstance()
                .createDynamicLink()
                .setLongLink(shortLink.getUri())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId).setMinimumVersion(25).build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName).setAppStoreId(AppConstants.DeepLinkConfig.appStoreId).setMinimumVersion("1.0.1").build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle("Club Details").setDescription(String.valueOf(Html.fromHtml(club.getName()))).setImageUrl(Uri.parse("")).build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();
                            shareClubLink(shortLink.toString());
                        }

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(ClubsDetailsActivityNew.this, "Failed: ", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * Shows a dialog for a signed-out user who tries to follow. Login sits in the negative slot
     * and register in the positive slot. Closing the dialog sends the user home and finishes this
     * screen.
     */
    private void showLoginPrompt() {
        // Defaults to true when the config or any nested level is missing. The register button is
        // hidden when it is false.
        boolean signupRequired = true;
        SideMenuConfigResponseNew sideConfig = AppPrefs.loadSideMenuConfig(context);
        if (sideConfig != null && sideConfig.getAdditionalDataSideConfig() != null && sideConfig.getAdditionalDataSideConfig().getHomeConfig() != null) {
            signupRequired = sideConfig.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }
        new CustomAlertDialogBuilder(this)
                .setMessage("Please login to follow/unfollow")
                .setTitle("Log in")
                .setHidePositive(!signupRequired)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.login, this::onLoginClick)
                .setCloseListener(this::onHomeClick)
                .setPositiveButtonResource(R.string.register, this::onSignUpClick)
                .createNewDialog()
                .show();
    }

    /**
     * Returns without acting until viewPager has been found in initViews.
     */
    private void handleFabClick() {
        if (viewPager == null) return;
        performFabAction();
    }

    /**
     * Creates the non-cancelable progress dialog first, because later steps and onCreate use it.
     * It then reads the general extras and the deep-link extras, looks up the views, attaches the
     * click handlers, and starts the first club load. The load reads club.getId(), so a missing
     * "club" extra fails here.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (getIntent() != null) {
            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            club = (ClubListResponse) getIntent().getSerializableExtra("club");
            assocId = getIntent().getIntExtra("assocId", 0);
            isAdmin = getIntent().getBooleanExtra("isAdmin", false);
            screenType = (AppConstants.ImportSource) getIntent().getSerializableExtra("screenTypee");
            // Runs after the general extras so its deep-link values, such as isAdmin false,
            // override them.
            readIntentExtras();
        }
        bottomSheetView = findViewById(R.id.bottom_sheet_create);
        appBar = (AppBarLayout) findViewById(R.id.htab_appbar);
        nameView = (TextView) findViewById(R.id.tv_league_name);
        competeTypeView = (TextView) findViewById(R.id.tv_compete_type);
        competeLabelView = (TextView) findViewById(R.id.tv_lable_compete_type);
        followersView = (TextView) findViewById(R.id.tv_followers);
        followView = (TextView) findViewById(R.id.tv_follow);
        viewsView = (TextView) findViewById(R.id.tv_views);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        shareButton = (ImageView) findViewById(R.id.btn_toolbar_share);
        fabCreateMatch = (FloatingActionButton) findViewById(R.id.fabCreateMatch);
        optionsView = (TextView) findViewById(R.id.btn_toolbar_options);
        followView.setVisibility(View.VISIBLE);
        nameView.setMaxLines(2);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        shareButton.setOnClickListener(this::onShareClick);
        followView.setOnClickListener(this::onFollowClick);
        backButton.setOnClickListener(this::onBackClick);
        fabCreateMatch.setOnClickListener(this::onFabClick);
        fetchClub(false);
    }


    /**
     * playersFetched is set in both branches of the player fetch. playerListResponse holds the
     * last players response. players collects the fetched players with addAll, so each fetch adds
     * to the list without clearing it.
     */
    private boolean playersFetched;
    private PlayerListParentResponse playerListResponse;
    private ArrayList<Player> players = new ArrayList<>();
    private ArrayList<AssociationEntityRes> associations = new ArrayList<>();

    /**
     * Dismissed in onDialogConfirmed when it is non-null.
     */
    private Dialog activeDialog;

    /**
     * Builds the player invite dialog for the club. The subtitle "N players already joined" is
     * visible only when at least one player was loaded. For example, 3 players gives "3 players
     * already joined", and 0 players hides the subtitle. The message text is set but its view is
     * hidden. Join sits in the negative slot; closing goes to onPlayerLaterClicked.
     */
    private void showPlayerInviteDialog(ClubListResponse club, String message, String subTitle, int requestCode) {
        int visibility = View.GONE;
        int count = 0;
        if (players != null && players.size() > 0) {
            count = players.size();
            visibility = View.VISIBLE;
        }
        new CustomAlertDialogBuilder(this)
                .setSubtitle((count + " players already joined"))
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.player_invitation)
                .setMessageVisibility(View.GONE)
                .setMessage(subTitle + message)
                .setPlayerName(club.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(visibility)
                .setImageVisibility(View.VISIBLE)
                .setCloseVisibility(View.VISIBLE)
                .setImageUrl(club.getImage())
                .setPlayers(players)
                .setCombination(AppConstants.ComboKind.comb4)
                .withCloseButton()
                .setNegativeButtonResource(R.string.join_this_club, this::onPlayerJoinClicked)
                .setCloseListener(this::onPlayerLaterClicked)
                .createInviteDialog()
                .show();
    }

    /**
     * Sets AppConstants.isOfflineMode to true before opening the login screen. This screen stays
     * on the back stack.
     */
    private void onLoginClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppConstants.isOfflineMode = true;
        Intent loginIntent = new Intent(this, LoginActivity.class);
        startActivity(loginIntent);
    }

    /**
     * Clears the link state, both the field and the static screen name, so returning home does not
     * reopen the invitation, then finishes this screen.
     */
    private void onHomeClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        linkType = "";
        AppConstants.currentScreenName = "";
        startActivity(new Intent(this, HomeBaseMainActivity.class));
        finish();
    }

    private void onSignUpClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(this, SignUpActivityNew.class));
    }

    private void onShareClick(View view) {
        shareClub();
    }

    /**
     * Signed-out users get the login prompt; only a signed-in user reaches the follow request.
     */
    private void onFollowClick(View view) {
        if (AppPrefs.loadUser(this) == null) {
            showLoginPrompt();
        } else {
            toggleFollow();
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onFabClick(View view) {
        handleFabClick();
    }

    /**
     * Dismisses the dialog before the request. joinAsPlayer receives the same interface and
     * dismisses it again on success.
     */
    private void onPlayerJoinClicked(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        joinAsPlayer(dialogInterface);
    }

    /**
     * Clears the pending screen name and moves the pager to position 2 for association-admin
     * screens, otherwise to position 3. linkType is left as it is.
     */
    private void onPlayerLaterClicked(DialogInterface dialogInterface, int id) {
        AppConstants.currentScreenName = "";
        if (screenType != AppConstants.ImportSource.fromAssocAdmin) {
            viewPager.setCurrentItem(3);
        } else {
            viewPager.setCurrentItem(2);
        }

    }


    /**
     * Replaces the shared repository callback, shows progress, and requests the club's players.
     * Both outcomes then open the player invite dialog, with or without the loaded players. The
     * request uses this.club's uuid; in the deep-link flow, fetchClub has just bound the same
     * response object that it passes in as club.
     */
    public void fetchPlayersForInvite(final ClubListResponse club, String message, final String subTitle, final int requestCode) {
        if (NetworkUtils.isConnected(context)) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse response) {
                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse clubs) {

                }

                // An error still opens the invite dialog, using whatever players are already in
                // the list. Here message is this callback's own parameter, which hides the
                // method's message argument.
                @Override
                public void onError(String message) {
                    playersFetched = true;
                    AppUtils.logMessage(context, message);
                    progressDialog.dismiss();
                    showPlayerInviteDialog(club, message, subTitle, requestCode);
                }

                @Override
                public void onResult(String tag, Object object) {
                    playersFetched = true;
                    // Only a result tagged "getClubPlayersList" opens the dialog. Other tags only
                    // dismiss the progress.
                    if (tag.equalsIgnoreCase("getClubPlayersList")) {
                        if (object instanceof PlayerListParentResponse) {
                            playerListResponse = (PlayerListParentResponse) object;
                            // Players are appended only when the data is non-empty, so a second
                            // fetch adds to the earlier entries rather than replacing them.
                            if (playerListResponse.getData() != null && playerListResponse.getData().size() > 0) {
                                players.addAll(playerListResponse.getData());
                            }
                        }
                        progressDialog.dismiss();
                        showPlayerInviteDialog(club, message, subTitle, requestCode);
                    }
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            ClubRepository.getInstance().getClubPlayers(0, new FilterSquadObject("", "FROM_PLATFORM", null, "", "", 0, null, "", 0, 0), this.club.getUuid(), 0);
        } else {
            AppUtils.logMessage(context, AppConstants.noInternetMessage);
        }
    }

    /**
     * Dismisses the invite dialog and then starts the official join request with the same
     * interface.
     */
    private void onOfficialJoinClicked(DialogInterface dialogInterface, int id) {
        dialogInterface.dismiss();
        joinAsOfficial(dialogInterface);
    }

    /**
     * Closing the official invite clears both link fields, so the prompt is not offered again, and
     * moves to position 5.
     */
    private void onOfficialLaterClicked(DialogInterface dialogInterface, int id) {
        linkType = "";
        AppConstants.currentScreenName = "";
        viewPager.setCurrentItem(5);
    }

    /**
     * Builds the official invite dialog from the club's name and image, with Join in the positive
     * slot and close leading to onOfficialLaterClicked. fetchClub passes the club name as message
     * and the invitation text as subtitle. The subtitle is set twice, and the club name is the
     * second value given.
     */
    private void showOfficialInviteDialog(ClubListResponse club, String message, String subtitle, int requestCode) {
        new CustomAlertDialogBuilder(this)
                .setSubtitle(subtitle + message.toUpperCase())
                .setSubtitle(club.getName())
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.official_invite)
                .setMessageVisibility(View.GONE)
                .setPlayerName(club.getName())
                .setNameVisibility(View.GONE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setCloseVisibility(View.VISIBLE)
                .setImageUrl(club.getImage())
                .withCloseButton()
                .setPositiveButtonResource(R.string.join, this::onOfficialJoinClicked)
                .setCloseListener(this::onOfficialLaterClicked)
                .createDeleteDialog()
                .show();
    }

    /**
     * selection must be an AssociationEntityRes; any other type throws ClassCastException at the
     * cast. Its id becomes assocId, the tracked dialog is dismissed if present, and the floating
     * button action runs again for the current tab.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object selection, Dialog dialog, String tag) {
        assocId = ((AssociationEntityRes) selection).getId();

        if (activeDialog != null) {
            activeDialog.dismiss();
        }
        performFabAction();
    }

    /**
     * Chooses the set-up by the tab's title, not its position, so leaving out Officials does not
     * change which fragment gets which call. Each branch casts to the fragment class for that
     * title. A failed cast or a bad index is caught and shown as a toast. The branches with
     * management actions also call addTabEventAction, which acts only for admins.
     */
    private void setupTabFragment(Fragment fragment, int position) {
        try {
            if (tabTitles.get(position).equalsIgnoreCase("Overview")) {
                ((ClubOverviewFragment) fragment).loadOverview();
            } else if (tabTitles.get(position).equalsIgnoreCase("Season")) {
                ClubSeasonsFragment seasonsFragment = ((ClubSeasonsFragment) fragment);
                seasonsFragment.setupRecyclerView();
                seasonsFragment.loadSeasons(0, false);
            }  else if (tabTitles.get(position).equalsIgnoreCase("Leaderboard")) {
                ((ClubStandingsFragment) fragment).loadStandings(0, false);
            } else if (tabTitles.get(position).equalsIgnoreCase("Teams")) {
                ClubTeamsFragment clubTeamsFragment = ((ClubTeamsFragment) fragment);
                clubTeamsFragment.setupRecyclerView();
                clubTeamsFragment.loadTeams(0, false);
                addTabEventAction(clubTeamsFragment, "Add / Update Teams", "Manage your club's teams");
            } else if (tabTitles.get(position).equalsIgnoreCase("Matches")) {
                ClubMatchesFragment fragmentMatches = ((ClubMatchesFragment) fragment);
                fragmentMatches.setupLayoutManager();
                fragmentMatches.loadMatches(0, false);
                addTabEventAction(fragmentMatches, "Add / Update fixtures", "Manage your club's matches");
            } else if (tabTitles.get(position).equalsIgnoreCase("Players")) {
                ClubPlayersFragment fragmentPlayers = ((ClubPlayersFragment) fragment);
                fragmentPlayers.setupRecyclerView();
                fragmentPlayers.loadPlayers(0, false);
                addTabEventAction(fragmentPlayers, "Add / Update Players", "Manage your club's players and squad");
            } else if (tabTitles.get(position).equalsIgnoreCase("Officials")) {
                ClubOfficialsFragment fragmentOfficials = ((ClubOfficialsFragment) fragment);
                fragmentOfficials.setupRecyclerLayout();
                fragmentOfficials.loadOfficials(0, false);
                addTabEventAction(fragmentOfficials, "Add / Update Officials", "Manage your club's officials");
            } else if (tabTitles.get(position).equalsIgnoreCase("About")) {
                ((ClubAboutFragment) fragment).showClubDetails(club);
            } else if (tabTitles.get(position).equalsIgnoreCase("Tournaments")) {
                // Tournaments only sets up its listing and event spinner here; no load call is
                // made in this branch.
                ClubTournamentsFragment clubTournamentsFragment = ((ClubTournamentsFragment) fragment);
                clubTournamentsFragment.setupListing();
                clubTournamentsFragment.setupEventSpinner();
                addTabEventAction(clubTournamentsFragment, "Add / Update Tournaments", "Manage your club's tournaments");
            }
        } catch (Exception e) {
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the title of the current pager item and routes: Teams, Officials and Players open
     * their selection flows, while Tournaments and Season call a dialog on their fragment. Other
     * titles do nothing. tabTitles must already be filled by setupViewPager; before the first club
     * load the list is empty and the lookup throws.
     */
    private void performFabAction() {
        if (tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Teams")) {
            openTeamSelection();
        } else if (tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Officials")) {
            openOfficialSelection();
        } else if (tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Players")) {
            openPlayerSelection();
        } else if (tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Tournaments")) {
            // The fragment is found through pagerAdapter.getItem, which also rewrites the shared
            // args before returning it. The instanceof check skips the call if the position holds
            // another fragment type.
            Fragment fragment = pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
            if (fragment instanceof ClubTournamentsFragment) {
                ((ClubTournamentsFragment) fragment).showTournamentTypeDialog();
            }
        } else if (tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Season")) {
            Fragment fragment = pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
            if (fragment instanceof ClubSeasonsFragment) {
                ((ClubSeasonsFragment) fragment).showEditSeasonDialog(context, null, null);
            }
        }
    }

    /**
     * Builds the official-selection intent and an invite object (link type "ClubOfficial",
     * selection "official", request code 195). It hands both to the shared invite sheet together
     * with the bottom sheet view, progress dialog and floating button.
     */
    private void openOfficialSelection() {
        Intent intent = new Intent(context, ClubOfficialSelectionActivityV2.class);
        intent.putExtra("club", club);
        intent.putExtra("isClubMgmt", true);
        intent.putExtra("screenTypee", screenType);
        CommonInviteCreationObj commonInviteCreationObj = new CommonInviteCreationObj();
        commonInviteCreationObj.setHideInvite(false);
        commonInviteCreationObj.setId(club.getId());
        commonInviteCreationObj.setUId(club.getUuid());
        commonInviteCreationObj.setSlug(club.getSlug());
        commonInviteCreationObj.setClubId(club.getId());
        commonInviteCreationObj.setClubtUid(club.getUuid());
        commonInviteCreationObj.setSlug(club.getSlug());
        commonInviteCreationObj.setBottomSheetTitle(" club");
        commonInviteCreationObj.setInviteLinkType("ClubOfficial");
        commonInviteCreationObj.setScreenTypeEnum(AppConstants.ImportSource.fromClubAdmin);
        commonInviteCreationObj.setSelectionTag("official");
        commonInviteCreationObj.setActivityResultRequestCode(195);
        AppController.showExtendedInviteSheet(this, commonInviteCreationObj, true, bottomSheetView, progressDialog, intent, fabCreateMatch);

    }

    /**
     * Builds the same kind of invite object for players (link type "ClubPlayer", screen tag
     * "clubSquad", request code 26). It is added to the player-selection intent as
     * "commonPlayerParamsObj" before both go to the shared invite sheet.
     */
    private void openPlayerSelection() {
        CommonInviteCreationObj commonInviteCreationObj = new CommonInviteCreationObj();
        commonInviteCreationObj.setHideInvite(false);
        commonInviteCreationObj.setId(club.getId());
        commonInviteCreationObj.setUId(club.getUuid());
        commonInviteCreationObj.setSlug(club.getSlug());
        commonInviteCreationObj.setClubId(club.getId());
        commonInviteCreationObj.setClubtUid(club.getUuid());
        commonInviteCreationObj.setSlug(club.getSlug());
        commonInviteCreationObj.setBottomSheetTitle(" club");
        commonInviteCreationObj.setInviteLinkType("ClubPlayer");
        commonInviteCreationObj.setScreenTag("clubSquad");
        commonInviteCreationObj.setSelectionTag("player");
        commonInviteCreationObj.setActivityResultRequestCode(26);
        Intent intent = new Intent(this, PlayersSelectionActivityCommon.class)
                .putExtra("clubUid", club.getUuid())
                .putExtra("clubSlug", club.getSlug())
                .putExtra("screenTag", "clubSquad")
                .putExtra("isClubMgmt", true)
                .putExtra("clubId", club.getId())
                .putExtra("commonPlayerParamsObj", commonInviteCreationObj)
                .putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        AppController.showExtendedInviteSheet(this, commonInviteCreationObj, true, bottomSheetView, progressDialog, intent, fabCreateMatch);
    }

    /**
     * Team selection hides the invite option and uses link type "CompetitionTeam" with
     * teamRequestCode (44). The intent carries isAdmin and the current screenType, unlike the
     * player flow, which always passes fromClubAdmin.
     */
    private void openTeamSelection() {

        CommonInviteCreationObj commonInviteCreationObj = new CommonInviteCreationObj();
        commonInviteCreationObj.setInviteLinkType("CompetitionTeam");
        commonInviteCreationObj.setHideInvite(true);
        commonInviteCreationObj.setScreenTypeEnum(AppConstants.ImportSource.fromClubAdmin);
        commonInviteCreationObj.setSelectionTag("team");
        commonInviteCreationObj.setClubId(club.getId());
        commonInviteCreationObj.setClubtUid(club.getUuid());
        commonInviteCreationObj.setBottomSheetTitle(" club");
        commonInviteCreationObj.setScreenTag("clubTeam");
        commonInviteCreationObj.setActivityResultRequestCode(this.teamRequestCode);
        Intent intent = new Intent(this, TeamsSelectionActivityCommonFil.class)
                .putExtra("clubId", club.getId())
                .putExtra("clubUid", club.getUuid())
                .putExtra("isAdmin", isAdmin)
                .putExtra("commonPlayerParamsObj", commonInviteCreationObj)
                .putExtra("screenTypee", screenType)
                .putExtra("clubsTeamSelection", true);
        AppController.showExtendedInviteSheet(this, commonInviteCreationObj, true, bottomSheetView, progressDialog, intent, fabCreateMatch);
    }

    /**
     * Only for admins: clears pending invite entries, adds one entry anchored to the floating
     * button with the given texts, shows the invite dialog keyed by the fragment's class name,
     * then clears the JSON cache. The reset must come first so the dialog shows only this tab's
     * entry.
     */
    private void addTabEventAction(Fragment fragment, String message, String subTitle) {
        if (isAdmin) {
            AppController.getInstance().resetPendingInvites();
            AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, message, subTitle);
            AppController.getInstance().showInviteDialog(this,
                    AppController.getInstance().getJsonResponse(), fragment.getClass().getName(),
                    null,
                    null);
            AppController.getInstance().clearJsonCache();
        }
    }

    /**
     * Builds the tabs. tabTitles and the adapter's fragment list are filled in the same order, and
     * the Officials tab is skipped in both places under the same condition, so the positions
     * match. detailsTypes maps each title to the detailsType that getItem writes into args.
     * Association-admin screens get 8 tabs: Overview, Leaderboard, Season, Matches, Teams,
     * Players, Tournaments, About. Other screens get 9, with Officials at position 6.
     */
    private void setupViewPager(final ViewPager viewPager) {
        args.putSerializable("club", club);
        args.putInt("assocId", assocId);
        args.putBoolean("isAdmin", isAdmin);
        final HashMap<String, String> detailsTypes = new HashMap<>();
        detailsTypes.put("Overview", "overview");
        tabTitles.add("Overview");
        detailsTypes.put("Leaderboard", "clubMvp");
        tabTitles.add("Leaderboard");
        detailsTypes.put("Season", "season");
        tabTitles.add("Season");
        detailsTypes.put("Matches", "clubmatches");
        tabTitles.add("Matches");
        detailsTypes.put("Teams", "team");
        tabTitles.add("Teams");
        detailsTypes.put("Players", "players");
        tabTitles.add("Players");
        if (screenType != AppConstants.ImportSource.fromAssocAdmin) {
            detailsTypes.put("Officials", "officials");
            tabTitles.add("Officials");
        }
        detailsTypes.put("Tournaments", "Tournaments".toLowerCase());
        tabTitles.add("Tournaments");
        detailsTypes.put("About", "about");
        tabTitles.add("About");
        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, args, detailsTypes);

        final Fragment overView = new ClubOverviewFragment();
        args.putString("detailsType", "overview");
        overView.setArguments(args);
        pagerAdapter.addFragment(overView, "Overview", args);

        final Fragment league = new ClubStandingsFragment(this);
        args.putString("detailsType", "clubMvp");
        league.setArguments(args);
        pagerAdapter.addFragment(league, "Leaderboard", args);

        final Fragment fragmentSeason = new ClubSeasonsFragment();
        args.putString("detailsType", "season");
        fragmentSeason.setArguments(args);
        pagerAdapter.addFragment(fragmentSeason, "Season", args);

        final Fragment fragmentFixtures = new ClubMatchesFragment(this);
        args.putString("detailsType", "clubmatches");
        fragmentFixtures.setArguments(args);
        pagerAdapter.addFragment(fragmentFixtures, "Matches", args);
        final Fragment fragmentTeams = new ClubTeamsFragment();
        // getItem later overwrites this value with the map entry "team" for the Teams title.
        args.putString("detailsType", "teams");
        fragmentTeams.setArguments(args);
        pagerAdapter.addFragment(fragmentTeams, "Teams", args);

        final Fragment fragmentPlayers = isAdmin ? new ClubPlayersFragment() : new ClubPlayersFragment();
        args.putString("detailsType", "players");
        fragmentPlayers.setArguments(args);
        pagerAdapter.addFragment(fragmentPlayers, "Players", args);

        final Fragment fragmentOfficials = isAdmin ? new ClubOfficialsFragment() : new ClubOfficialsFragment();
        args.putString("detailsType", "officials");
        fragmentOfficials.setArguments(args);
        // The Officials fragment is always created, but only added when the tab exists. Otherwise
        // tabTitles and the adapter would disagree in length.
        if (screenType != AppConstants.ImportSource.fromAssocAdmin) {
            pagerAdapter.addFragment(fragmentOfficials, "Officials", args);
        }

        final Fragment fragmentTournaments = new ClubTournamentsFragment();
        args.putString("detailsType", "Tournaments");
        fragmentTournaments.setArguments(args);
        pagerAdapter.addFragment(fragmentTournaments, "Tournaments", args);

        final Fragment fragmentAbout = new ClubAboutFragment();
        args.putString("detailsType", "about");
        fragmentAbout.setArguments(args);
        pagerAdapter.addFragment(fragmentAbout, "About", args);
        viewPager.setAdapter(pagerAdapter);

        // Picks the floating button flag by position alone, without reading the titles. In the
        // nine-tab order, positions 2, 4, 5, 6 and 7 (Season, Teams, Players, Officials,
        // Tournaments) turn it on, and positions 0, 1, 3 and 8 turn it off.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The second argument tells whether the tab offers the create button
                switch (position) {
                    case 0:
                        onPageSelected(position, false);
                        break;
                    case 1:
                        onPageSelected(position, false);
                        break;
                    case 2:
                        onPageSelected(position, true);
                        break;
                    case 3:
                        onPageSelected(position, false);
                        break;
                    case 4:
                        onPageSelected(position, true);
                        break;
                    case 5:
                        onPageSelected(position, true);
                        break;
                    case 6:
                        onPageSelected(position, true);
                        break;
                    case 7:
                        onPageSelected(position, true);
                        break;
                    case 8:
                        onPageSelected(position, false);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Fetches the fragment through getItem, which refreshes its arguments, and acts only when the
     * fragment is attached, because the set-up calls need a live fragment. The button is shown
     * only when the tab is flagged and the user is an admin. A fragment that is not yet attached
     * gets no set-up and leaves the button as it was.
     */
    private void onPageSelected(int position, boolean isFabVisible) {
        final Fragment fragment = pagerAdapter.getItem(position);
        if (fragment.isAdded()) {
            setupTabFragment(fragment, position);
            if (isFabVisible && isAdmin) {
                fabCreateMatch.setVisibility(View.VISIBLE);
            } else {
                fabCreateMatch.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every result is passed on to each fragment currently held by the fragment manager, so the
     * fragment that started the request can handle it. Only the clubRequestCode case moves the
     * pager to position 4 first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == clubRequestCode) {
            viewPager.setCurrentItem(4);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Clears the link state and the static userTypes cache. A deep-link visit goes to the home
     * screen and finishes this one; any other visit uses the normal back behaviour.
     */
    @Override
    public void onBackPressed() {
        linkType = "";
        AppConstants.currentScreenName = "";
        AppUtils.userTypes = null;
        if (isDeepLink) {
            startActivity(new Intent(this, HomeBaseMainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * context must be set before initViews, because the later click and network paths use it. The
     * user-type fetch runs after initViews so the progress dialog it receives exists. It runs only
     * for a signed-in user whose userTypes cache is null or empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_competition_details);
        context = this;
        initViews();
        if (AppPrefs.loadUser(this) != null && (AppUtils.userTypes == null || AppUtils.userTypes.isEmpty())) {
            AccountPresenter.getInstance().fetchUserTypesWithDialog(progressDialog, null);
        }
    }

    /**
     * Opens the system share chooser with a plain-text message built from the link. The text
     * differs only slightly depending on whether a club is loaded. If no activity can handle the
     * chooser, a short toast is shown instead.
     */
    void shareClubLink(String link) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (club == null) {
            intent.putExtra(Intent.EXTRA_TITLE, "Club Details");
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(" \n" +
                    "visit app :  " + link).toString());
            intent.putExtra(Intent.EXTRA_SUBJECT, "Club Details");
        } else {
            intent.putExtra(Intent.EXTRA_TITLE, "Club Details\n");
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("\n" +
                    "Visit app :  " + link).toString());
            intent.putExtra(Intent.EXTRA_SUBJECT, "Club Details");
        }
        try {
            startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } catch (ActivityNotFoundException e) {
            AppUtils.showShortToast(this, "Whatsapp have not been installed.");
        }
    }

    /**
     * Shows the dialog only when one exists, no club load is in flight and it is not already
     * showing, which keeps dialogs from stacking.
     */
    public void showProgress() {
        if (progressDialog != null && !loading && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Keeps two parallel lists, fragments and titles, in the order addFragment was called. It
     * hands back the pre-built instances instead of creating new ones.
     */
    private static class DetailsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private Bundle args;
        private HashMap<String, String> detailsTypes;

        /**
         * Keeps the caller's Bundle and title-to-detailsType map; getItem writes into that same
         * Bundle.
         */
        public DetailsPagerAdapter(FragmentManager fm, int behavior, Bundle bundle, HashMap<String, String> detailsTypes) {
            super(fm, behavior);
            this.args = bundle;
            this.detailsTypes = detailsTypes;
        }

        @Override
        public int getCount() {
            // The page count equals the number of added fragments: 8 or 9 after setupViewPager.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Before returning the stored fragment, writes the detailsType for this position's title
         * into the shared args and sets args on the fragment. For example, position 4 has the
         * title "Teams", which maps to "team".
         */
        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) != null) {
                if (detailsTypes != null && detailsTypes.get(titles.get(position)) != null) {
                    args.putString("detailsType", detailsTypes.get(titles.get(position)));
                }
                if (args != null) {
                    fragments.get(position).setArguments(args);
                }
            }
            return fragments.get(position);
        }

        /**
         * Adding the fragment and its title together keeps both lists the same length, so
         * getPageTitle and getItem stay aligned by index.
         */
        public void addFragment(Fragment fragment, String title, Bundle args) {
            fragment.setArguments(args);
            fragments.add(fragment);
            titles.add(title);
        }
    }

}
