/*
 * Shows a team's public profile and keeps it in step with the server. At creation it reads the
 * team id, admin flag and optional competition from the intent, seeds a competition filter chip
 * and fetches the team details; each request first installs its own listener on the shared
 * CricketApiClient singleton and then starts the call. A successful fetch fills the header, sets
 * the follow button's state and builds a five-tab pager whose fragments reload when their tab is
 * selected or reselected. Follow, share (a Firebase dynamic link that is shortened and then sent
 * through a chooser), editing and the filter screen are driven from click handlers. Results from
 * the edit and filter screens return through onActivityResult.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.dialog.CustomAlertDialogBuilder;

import app.network.CricketApiClient;

import app.image.ImageLoader;

import app.boundaries.BoundariesFragment;
import app.boundaries.MvpLeaderboardFragment;
import app.boundaries.TournamentMatchesFragment;

import app.teams.squad.TeamPlayersFragment;
import app.teams.squad.TeamStatsFragment;

import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.FollowResponse;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.PublicTeamDetailsModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.shape.ShapeAppearanceModel;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.callbacks.ApiCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PublicTeamsDetailsActivity extends AppCompatActivity {

    /**
     * Read from the "isAdmin" extra. When true, bindTeamDetails shows the options menu and jumps
     * to the Players tab, and selecting that tab keeps createMatchFab visible.
     */
    private boolean isAdmin;
    /**
     * Shown only while an admin has the Players tab selected; every other handled tab refresh
     * hides it.
     */
    public FloatingActionButton createMatchFab;
    private TabLayout tabLayout;
    private TextView leagueNameView;
    private TextView competeTypeView;
    private TextView followersView;
    private Button followButton;
    private TextView competeLabelView;
    private TextView viewsView;
    /**
     * Made visible in initViews. Its click goes through onCreateMatchClick to the filter screen.
     */
    private FloatingActionButton dragFab;

    private ImageView badgeView;
    /**
     * Taken from the "teamId" extra and -1 when the extra is absent; details are fetched only when
     * it is not -1.
     */
    private int teamId;
    /**
     * Overwritten from the intent in initViews; getStringExtra returns null when "teamSlug" is
     * missing, replacing the empty default.
     */
    private String teamSlug = "";
    /**
     * The intent's own extras bundle. setupViewPager and TabsPagerAdapter.getItem write its
     * "detailsType" key.
     */
    private Bundle extras;
    private Context context;
    private Competition competition;
    /**
     * Holds the last successful fetch. shareTeam and shareLink read its meta details.
     */
    PublicTeamDetailsModel teamDetails;
    private ImageView shareButton;
    /**
     * Request code for CreateTeamActivity, matched in onActivityResult.
     */
    private int editRequestCode = 5;
    /**
     * Stays -1 until a bind, then holds the id from the server's response. This is the id handed
     * to the edit screen.
     */
    private int loadedTeamId = -1;

    private TabsPagerAdapter pagerAdapter;

    private ImageView backButton;
    private TextView menuOptionView;
    private ProgressDialog progressDialog;
    private ViewPager viewPager;
    private LinearLayoutCompat filterLayout;
    /**
     * The filter screen's result replaces this whole list, and chip removal trims it. getFilters
     * hands out this same list object.
     */
    private ArrayList<KeyValuePOJO> filterList = new ArrayList<>();

    /**
     * Sends the button's current tag ("follow" or "un-follow") as the action, then sets the button
     * from the server's isFollowed answer rather than from what was sent. For example, tag
     * "follow" with a reply of isFollowed true turns the button red and sets its text to
     * "Unfollow" and its tag to "un-follow".
     */
    private void toggleFollow() {
        if (NetworkUtils.isConnected(this)) {
            // The client holds one listener, so this must be set before the request below or the
            // reply would reach whichever listener was installed last.
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicTeamsDetailsActivity.this, message);
                }

                @Override
                public void onSuccess(Object responce, String subtype) {
                    try {
                        // A null or wrongly typed response lands in the empty catch and leaves the
                        // button and count unchanged.
                        FollowResponse followResponse = (FollowResponse) responce;
                        if (followResponse.isFollowed()) {
                            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));

                            followButton.setText("Unfollow");
                            followButton.setTag("un-follow");
                        } else {
                            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));

                            followButton.setText("Follow");
                            followButton.setTag("follow");

                        }
                        // The count comes from the response, e.g. 12 gives "12 Followers".
                        followersView.setText(followResponse.getFollowersCount() + " Followers");
                    } catch (Exception ex) {
                    }
                }
            });


            // "teams" names the kind of entity being followed. getTeamId yields -1 when no id was
            // passed in.
            CricketApiClient.getInstance().followCompetition(getTeamId(), "teams", String.valueOf(followButton.getTag()));
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);

        }
    }

    /**
     * Installs the listener, shows the non-cancelable dialog, then fetches. Success, failure and a
     * parse error all dismiss the dialog. When offline only a message is shown, and the dialog
     * never appears.
     */
    private void loadTeamDetails(int id) {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onFailure(String message) {
                    AppUtils.logMessage(PublicTeamsDetailsActivity.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(Object responce, String subtype) {
                    try {
                        // Kept in a field so shareTeam can use its meta details later. A response
                        // of another type throws ClassCastException, which is caught below with
                        // the same "Nothing to display" toast.
                        teamDetails = (PublicTeamDetailsModel) responce;
                        if (teamDetails != null)
                            bindTeamDetails(teamDetails);
                        else
                            Toast.makeText(PublicTeamsDetailsActivity.this, "Nothing to display", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        Toast.makeText(PublicTeamsDetailsActivity.this, "Nothing to display", Toast.LENGTH_SHORT).show();

                    }
                    progressDialog.dismiss();

                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().fetchTeamDetailShare(id);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);

        }
    }

    private String logTag = "PublicTeamDet";

    /**
     * Works in two steps: it builds a long dynamic link with Android, iOS and social-tag
     * parameters, then asks Firebase to shorten it; only a successful short link reaches
     * shareLink. It returns early with a toast when the details carry no meta details.
     */
    private void shareTeam() {
        if (teamDetails.getMetaDetails() ==null){
            AppUtils.showLongTopToast(this, "Sorry , can't create link to share.");
            return;
        }
        String shareURL = "";
        String imageUri = "";
        if (teamDetails.getMetaDetails() != null) {
            if (teamDetails.getMetaDetails().getUrl() != null)
                shareURL = teamDetails.getMetaDetails().getUrl();
            if (teamDetails.getMetaDetails().getUri() != null)
                imageUri = teamDetails.getMetaDetails().getUri();
        }
        // Appends the query the deep link carries. For a meta URL U, id 42 and slug "kings" the
        // link becomes U?id=42&linkType=team&slug=kings.
        shareURL = shareURL + "?id=" + teamDetails.getId() + "&linkType=team&slug=" + teamDetails.getSlug();
        // The same image URI also feeds the short link's social tags below.
        final String finalImageUri = imageUri;

        // Html.fromHtml strips markup from the meta title so the social description is plain text.
        // The Android parameters require app version 25 or later.
        DynamicLink dynamicLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(shareURL))
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId)
                        .setMinimumVersion(25)
                        .build())

                .setIosParameters(new DynamicLink.IosParameters
                        .Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId)
                        .setMinimumVersion("1.0.1")
                        .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle("Team Details")
                        .setDescription(String.valueOf(Html.fromHtml(teamDetails.getMetaDetails().getTitle())))
                        .setImageUrl(Uri.parse(imageUri))
                        .build()).buildDynamicLink();


        // The long link is shortened before it is shared
        FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(dynamicLink.getUri())
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId)
                        .setMinimumVersion(25)
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId)
                        .setMinimumVersion("1.0.1")
                        .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle("Team Details")
                        .setDescription(String.valueOf(Html.fromHtml(teamDetails.getMetaDetails().getTitle())))
                        .setImageUrl(Uri.parse(finalImageUri))
                        .build())
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    // Registered with the activity, so the Task API drops this listener when the
                    // activity stops.
                    @Override
                    public void onComplete(Task<ShortDynamicLink> task) {
                        // An unsuccessful task shares nothing here; the failure listener below
                        // shows the toast.
                        if (task.isSuccessful()) {
                            Uri shortLink = task.getResult().getShortLink();
                            task.getResult().getPreviewLink();
                            shareLink(shortLink.toString());
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                        Toast.makeText(PublicTeamsDetailsActivity.this, "Failed: ", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * signupRequired defaults to true and is replaced by the home config flag only when the saved
     * side-menu config has every level present. The dialog is cancelable only when signup is not
     * required. The negative button logs in, the positive button opens registration, and close
     * only dismisses.
     */
    private void showLoginDialog() {
        boolean signupRequired = true;
        SideMenuConfigResponseNew smcrn = AppPrefs.loadSideMenuConfig(this);
        if (smcrn != null && smcrn.getAdditionalDataSideConfig() != null && smcrn.getAdditionalDataSideConfig().getHomeConfig() != null) {
            signupRequired = smcrn.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }
        final PublicTeamsDetailsActivity activity = this;
        // Example: with no saved config, signupRequired stays true, so back or an outside tap
        // cannot dismiss the dialog and the user must use a button or the close control.
        new CustomAlertDialogBuilder(this).setMessage("Please login to follow/unfollow").setTitle("Log in").setCancelable(!signupRequired).setTitleLayoutVisibility(0).setNegativeButtonResource(R.string.login, (d, i) -> activity.onLoginClick(d, i)).setCloseListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButtonResource(R.string.register, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent signupIntent = new Intent(PublicTeamsDetailsActivity.this, SignUpActivityNew.class);
                startActivity(signupIntent);
            }
        }).createNewDialog().show();

    }

    /**
     * Re-selecting the current tab afterwards makes its fragment reload against the changed filter
     * list.
     */
    private void setFilterVisibility(boolean isVisible) {
        if (isVisible)
            filterLayout.setVisibility(View.VISIBLE);
        else
            filterLayout.setVisibility(View.GONE);

        refreshSelectedTab();

    }


    /**
     * Must run after setContentView and after context is set, because the competition title
     * fallback and the chip styling in addFilterChips read context.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        leagueNameView = (TextView) findViewById(R.id.tv_league_name);
        competeTypeView = (TextView) findViewById(R.id.tv_compete_type);
        followersView = (TextView) findViewById(R.id.tv_followers);
        followButton = (Button) findViewById(R.id.tv_follow);
        competeLabelView = (TextView) findViewById(R.id.tv_lable_compete_type);
        viewsView = (TextView) findViewById(R.id.tv_views);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        menuOptionView = (TextView) findViewById(R.id.iv_menu_opt);
        shareButton = (ImageView) findViewById(R.id.btn_toolbar_share);
        createMatchFab = (FloatingActionButton) findViewById(R.id.fabCreateMatch);
        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        filterLayout = (LinearLayoutCompat) findViewById(R.id.ll_filter);
        dragFab = (FloatingActionButton) findViewById(R.id.fab_dragable);
        dragFab.setVisibility(View.VISIBLE);
        badgeView = (ImageView) findViewById(R.id.iv_badge);
        // Any "competeObjectDet" extra must hold a Competition; the cast throws otherwise.
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            teamId = getIntent().getIntExtra("teamId", -1);
            teamSlug = getIntent().getStringExtra("teamSlug");
            isAdmin = getIntent().getBooleanExtra("isAdmin", false);
            if (getIntent().getSerializableExtra("competeObjectDet") != null)
                competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
        }


        // With no id there is no fetch, so the header stays empty and the pager is never built,
        // because only bindTeamDetails builds it.
        if (teamId != -1) {
            loadTeamDetails(teamId);
        }

        // Seeds the list with one competition filter when an id above 0 is present, titled by the
        // competition or, when the title is null or empty, by the tournament string resource.
        if (competition != null && competition.getId() > 0) {
            KeyValuePOJO filter = new KeyValuePOJO();
            filter.setLabel("competition_id");
            filter.setKey("competition_id");
            filter.setValue(String.valueOf(competition.getId()));
            filter.setTitle(competition.getTitle() != null && !competition.getTitle().isEmpty() ? competition.getTitle() : context.getResources().getString(R.string.tournamet));
            filterList.add(filter);
            // The tabs do not exist yet, so the tab refresh this triggers finds no tab at the
            // selected position and does nothing.
            addFilterChips();
        }
        final PublicTeamsDetailsActivity activity = this;
        dragFab.setOnClickListener(v -> activity.onCreateMatchClick(v));
        followButton.setOnClickListener(v -> activity.onFollowClick(v));
        backButton.setOnClickListener(v -> activity.onBackClick(v));
        shareButton.setOnClickListener(v -> activity.onShareClick(v));
        menuOptionView.setOnClickListener(v -> activity.onMenuClick(v));

    }

    /**
     * Returning true marks the click as consumed. The edit result returns to onActivityResult
     * under editRequestCode, where bindTeamModel applies it.
     */
    private boolean handleMenuItem(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.edit) {

            Intent createTeamAct = new Intent(this, CreateTeamActivity.class);
            createTeamAct.putExtra("teamId", loadedTeamId);
            startActivityForResult(createTeamAct, editRequestCode);
            return true;
        } else if (id == R.id.delete_team) {
            return true;
        }

        return false;
    }

    private void removeChip(ChipGroup chipGroup, View view) {

        removeChipWithAnimation(view, chipGroup);
    }

    /**
     * Sets the global offline-mode flag before opening the login screen.
     */
    private void onLoginClick(DialogInterface d, int i) {
        d.dismiss();
        AppConstants.isOfflineMode = true;
        Intent i_back = new Intent(this, LoginActivity.class);
        startActivity(i_back);
    }

    private void onCreateMatchClick(View v) {
        openFilters();
    }

    /**
     * A missing stored user means not logged in, so the login dialog is shown instead of sending
     * the toggle.
     */
    private void onFollowClick(View v) {
        if (AppPrefs.loadUser(this) == null)
            showLoginDialog();
        else
            toggleFollow();
    }

    private void onBackClick(View v) {
        super.onBackPressed();
    }

    private void onShareClick(View v) {
        shareTeam();
    }

    private void onMenuClick(View v) {
        showPopupMenu(menuOptionView, this);
    }

    // Refreshes the fragment of the chosen tab; leaves the fab as it is when that fragment isn't ready
    private void onTabSelected(TabLayout.Tab tab) {

        switch (tab.getPosition()) {
            case 0:

                // getItem also replaces the fragment's arguments with a fresh copy of the shared
                // bundle carrying this tab's details type. The type check guards the cast because
                // tab positions follow the order fragments were added in setupViewPager.
                Fragment frag1 = pagerAdapter.getItem(0) != null ? pagerAdapter.getItem(0) : (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
                if (frag1 == null || !frag1.isAdded() || !(frag1 instanceof TeamStatsFragment))
                    return;
                TeamStatsFragment statsFrag = (TeamStatsFragment) frag1;
                statsFrag.loadTeamDetails();
                break;
            case 1:

                Fragment frag2 = pagerAdapter.getItem(1) != null ? pagerAdapter.getItem(1) : (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
                if (frag2 == null || !frag2.isAdded() || !(frag2 instanceof TournamentMatchesFragment))
                    return;
                TournamentMatchesFragment matchesFrag = (TournamentMatchesFragment) frag2;
                matchesFrag.setupRecyclerLayout();
                matchesFrag.loadMatches(0,false);
                break;
            case 2:

                Fragment frag3 = pagerAdapter.getItem(2) != null ? pagerAdapter.getItem(2) : (Fragment) pagerAdapter.instantiateItem(viewPager, 2);

                if (frag3 == null || !frag3.isAdded() || !(frag3 instanceof TeamPlayersFragment))
                    return;
                TeamPlayersFragment playersFrag = (TeamPlayersFragment) frag3;
                playersFrag.loadRoles();
                // For an admin the early return keeps createMatchFab visible. Every other path
                // that gets past its fragment check reaches the line that hides it.
                if (isAdmin){
                    playersFrag.setupAddPlayerFab();
                    createMatchFab.setVisibility(View.VISIBLE);
                    return;
                }

                break;
            case 3:

                Fragment frag4 = pagerAdapter.getItem(3) != null ? pagerAdapter.getItem(3) : (Fragment) pagerAdapter.instantiateItem(viewPager, 3);
                if (frag4 == null || !frag4.isAdded() || !(frag4 instanceof BoundariesFragment))
                    return;
                BoundariesFragment leadersFrag = (BoundariesFragment) frag4;
                leadersFrag.loadTeamLeaders();
                break;
            case 4:

                Fragment frag5 = pagerAdapter.getItem(4) != null ? pagerAdapter.getItem(4) : (Fragment) pagerAdapter.instantiateItem(viewPager, 4);
                if (frag5 == null || !frag5.isAdded() || !(frag5 instanceof MvpLeaderboardFragment))
                    return;
                MvpLeaderboardFragment mvpFrag = (MvpLeaderboardFragment) frag5;
                // Runs the retry load first and then resets sorting to type 0.
                mvpFrag.onRetry();
                mvpFrag.selectSortType(0);
                break;
            // Positions past 4 leave the fab untouched.
            default:
                return;

        }
        createMatchFab.setVisibility(View.GONE);
    }

    /**
     * Sends the team id and the current list; the result comes back under request code 545 and
     * replaces the list.
     */
    private void openFilters() {
        Intent intent = new Intent(this, DynamicFiltersActivity.class);
        intent.putExtra("teamId", getTeamId());
        intent.putExtra("filtersList", filterList);
        startActivityForResult(intent, 545);
    }

    /**
     * Fades the chip out over 150 ms. Only when the fade ends does it drop the matching filter
     * entries, remove the view and reset the filter row's visibility, which in turn refreshes the
     * selected tab.
     */
    private void removeChipWithAnimation(View chip, ChipGroup chipGroup) {

        Animation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(150);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Walks backwards so each removal shifts only indices already visited. With
                // entries a, b, c matching at 0 and 2, index 2 goes first and index 0 stays valid.
                for (int i = filterList.size() - 1; i >= 0; i--) {
                    // Chip ids are the integer filter values and chip tags the filter keys set in
                    // addFilterChips. An entry matches when its value is the id's decimal text and
                    // its key equals the tag, so id 17 matches value "17".
                    if (String.valueOf(chip.getId()).equalsIgnoreCase(filterList.get(i).getValue())
                            && Objects.equals(chip.getTag(), filterList.get(i).getKey())) {
                        filterList.remove(i);
                    }
                }

                // Removing the view only after the animation lets the fade show.
                chipGroup.removeView(chip);
                // No chips left hides the filter row; one or more shows it.
                setFilterVisibility(chipGroup.getChildCount() > 0 ? true : false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        chip.startAnimation(anim);


    }

    /**
     * Fills the header, follow state and images, then builds the pager, so the tabs appear only
     * after data arrives. The location label prefers the location text, then "City,Country" when
     * all four parts are present, then the country alone; otherwise it is left as it was. Example:
     * empty location, city "Pune" and country "India" give "Pune,India".
     */
    private void bindTeamDetails(PublicTeamDetailsModel teamDet) {
        loadedTeamId = teamDet.getId();
        if (teamDet.getTitle() != null)
            leagueNameView.setText(teamDet.getTitle());
        if (teamDet.getSlogan() != null)
            competeTypeView.setText(teamDet.getSlogan());

        followersView.setText(teamDet.getFollowerCount() + " Followers");


        viewsView.setText(teamDet.getVisitCount() + " Views");

        shareButton.setVisibility(View.VISIBLE);

        if (teamDet.getLocation() != null && !teamDet.getLocation().isEmpty()) {
            competeLabelView.setText(teamDet.getLocation());
        } else if (teamDet.getCity() != null && teamDet.getCity().getName() != null && teamDet.getCountry() != null && teamDet.getCountry().getName() != null) {
            competeLabelView.setText(teamDet.getCity().getName() + "," + teamDet.getCountry().getName());
        } else if (teamDet.getCountry() != null && teamDet.getCountry().getName() != null)
            competeLabelView.setText(teamDet.getCountry().getName());


        // The tag set here is the action toggleFollow sends next.
        if (teamDet.isFollowed()) {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));

            followButton.setText("Unfollow");
            followButton.setTag("un-follow");
        } else {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));

            followButton.setText("Follow");
            followButton.setTag("follow");

        }
        ImageView bannerImg = (ImageView) findViewById(R.id.cl_banner);
        ImageView logo = (ImageView) findViewById(R.id.compet_logo);
        if (teamDet.getLogo() != null)
            ImageLoader.loadImageNoCache(this, teamDet.getLogo(), logo);

        if (teamDet.getBanner() != null)
            ImageLoader.loadImageCropped(this, teamDet.getBanner(), bannerImg);

        setupViewPager(viewPager);
        // A limit of 4 keeps every other page of the five attached wherever the current page is.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);

        // Admins land on the Players tab, index 2.
        if (isAdmin){
            menuOptionView.setVisibility(View.VISIBLE);
            if (viewPager!=null)
                viewPager.setCurrentItem(2);
        }
    }

    /**
     * Applies the team returned by the edit screen. It sets only "City,Country" when all four
     * parts are present and leaves the label alone otherwise. It does not rebuild the pager or
     * touch teamDetails, so sharing still uses the last fetched meta details.
     */
    private void bindTeamModel(TeamModel teamModel) {
        loadedTeamId = teamModel.getId();
        if (teamModel.getTitle() != null)
            leagueNameView.setText(teamModel.getTitle());
        if (teamModel.getSlogan() != null)
            competeTypeView.setText(teamModel.getSlogan());

        followersView.setText(teamModel.getFollowerCount() + " Followers");


        viewsView.setText(teamModel.getVisitCount() + " Views");

        shareButton.setVisibility(View.VISIBLE);

        if (teamModel.getCity() != null && teamModel.getCity().getName() != null && teamModel.getCountry() != null && teamModel.getCountry().getName() != null)
            competeLabelView.setText(teamModel.getCity().getName() + "," + teamModel.getCountry().getName());

        if (teamModel.isFollowed()) {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));

            followButton.setText("Unfollow");
            followButton.setTag("un-follow");
        } else {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));

            followButton.setText("Follow");
            followButton.setTag("follow");

        }
        ImageView bannerImg = (ImageView) findViewById(R.id.cl_banner);
        ImageView logo = (ImageView) findViewById(R.id.compet_logo);
        if (teamModel.getLogo() != null)
            ImageLoader.loadImageNoCache(this, teamModel.getLogo(), logo);

        if (teamModel.getBanner() != null)
            ImageLoader.loadImageCropped(this, teamModel.getBanner(), bannerImg);
    }

    /**
     * Insertion order fixes tab positions 0 to 4, which must match the cases in onTabSelected. All
     * five fragments get the same bundle object, so after this sequence its detailsType reads
     * "teamMvp"; getItem later gives each fragment its own copy with the type looked up from
     * detailsTypeMap by tab title.
     */
    private void setupViewPager(ViewPager viewPager) {
        HashMap<String, String> detailsTypeMap = new HashMap<>();
        detailsTypeMap.put("Stats", "teamStats");
        detailsTypeMap.put("Matches", "teamMatches");
        detailsTypeMap.put("Players", "teamPlayers");
        detailsTypeMap.put("Leaderboard", "leadersboard");
        detailsTypeMap.put("MVP", "teamMvp");
        // With this behavior only the visible fragment reaches the resumed state.
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, extras, detailsTypeMap);
        extras.putString("detailsType", "teamStats");
        pagerAdapter.addFragment(new TeamStatsFragment(this), "Stats", extras);
        extras.putString("detailsType", "teamMatches");
        pagerAdapter.addFragment(new TournamentMatchesFragment(this), "Matches", extras);
        extras.putString("detailsType", "teamPlayers");
        pagerAdapter.addFragment(new TeamPlayersFragment(this), "Players", extras);
        extras.putString("detailsType", "leadersboard");
        pagerAdapter.addFragment(new BoundariesFragment(this), "Leaderboard", extras);
        extras.putString("detailsType", "teamMvp");
        pagerAdapter.addFragment(new MvpLeaderboardFragment(this), "MVP", extras);
        viewPager.setAdapter(pagerAdapter);
        // Reselection is routed to the same handler, which is what lets refreshSelectedTab reload
        // the current fragment.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PublicTeamsDetailsActivity.this.onTabSelected(tab);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                PublicTeamsDetailsActivity.this.onTabSelected(tab);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Calling select() on the already selected tab fires onTabReselected and reloads that tab.
     * With no tabs the position is -1, getTabAt returns null and nothing happens.
     */
    private void refreshSelectedTab() {

        if (tabLayout != null) {
            int tabId = tabLayout.getSelectedTabPosition();
            if (tabLayout != null && tabLayout.getTabAt(tabId) != null) {
                tabLayout.getTabAt(tabId).select();
            }
        }
    }

    /**
     * Keeps fragments and titles in two lists kept in step, indexed by the order addFragment was
     * called.
     */
    private static class TabsPagerAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();
        /**
         * The activity's extras bundle, shared and written by getItem.
         */
        private Bundle arguments;
        /**
         * Maps a tab title to the "detailsType" value its fragment receives.
         */
        private HashMap<String, String> detailsTypeMap;

        public TabsPagerAdapter(FragmentManager fm, int behavior, Bundle bundle, HashMap<String, String> arguments) {
            super(fm, behavior);
            this.arguments = bundle;
            this.detailsTypeMap = arguments;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        // Hands the shared bundle to the fragment with the details type of its tab
        @Override
        public Fragment getItem(int position) {
            // Example: position 1 is titled "Matches", which maps to "teamMatches"; that is
            // written into the shared bundle, and the fragment gets a copy of it.
            if (fragmentList.get(position) != null) {
                if (detailsTypeMap != null && detailsTypeMap.get(titleList.get(position)) != null)
                    arguments.putString("detailsType", detailsTypeMap.get(titleList.get(position)));
                if (arguments != null)
                    fragmentList.get(position).setArguments(new Bundle(arguments));

            }
            return fragmentList.get(position);

        }

        /**
         * Stores the given bundle itself as arguments, not a copy, so later writes to it reach
         * every fragment added with it.
         */
        public void addFragment(Fragment fragment, String title, Bundle arg) {
            fragment.setArguments(arg);
            fragmentList.add(fragment);
            titleList.add(title);

        }

    }

    /**
     * Rebuilds the chip group from scratch on each call. Each value must parse as an integer,
     * since Integer.parseInt throws otherwise; it becomes the chip's view id, and the key becomes
     * its tag, which is what removal matches on. It ends by setting the filter row's visibility,
     * which also refreshes the selected tab.
     */
    private void addFilterChips() {

        final ChipGroup content_chip = (ChipGroup) findViewById(R.id.chip_group_main);
        content_chip.removeAllViews();
        for (int i = 0; i < filterList.size(); i++) {
            // Values below 1, such as "0", get no chip but stay in filterList.
            if (Integer.parseInt(filterList.get(i).getValue()) < 1)
                continue;
            final Chip tag = new Chip(this);
            tag.setText(filterList.get(i).getTitle());
            tag.setChipBackgroundColorResource(R.color.gray_light_more);
            tag.setCloseIconVisible(true);
            tag.setTextAppearance(R.style.ChipTextAppearance);
            tag.setChipStrokeColor(context.getResources().getColorStateList(R.color.colorAccent));
            tag.setShapeAppearanceModel(new ShapeAppearanceModel().withCornerSize(context.getResources().getDimension(R.dimen.margin_small_10dp)));
            tag.setChipStrokeWidth(context.getResources().getDimension(R.dimen.size_xxxsmall));
            tag.setId(Integer.parseInt(filterList.get(i).getValue()));
            tag.setTag(filterList.get(i).getKey());
            final PublicTeamsDetailsActivity activity = this;
            tag.setOnCloseIconClickListener(v -> activity.removeChip(content_chip, v));
            content_chip.addView(tag);

        }
        setFilterVisibility(content_chip.getChildCount() > 0 ? true : false);
    }

    /**
     * The null check covers calls made before initViews has created the dialog.
     */
    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public Competition getCompetition() {
        return competition;
    }

    public ArrayList<KeyValuePOJO> getFilters() {
        return filterList;
    }

    /**
     * Returns the id from the intent, or -1 when none was passed.
     */
    public int getTeamId() {
        if (teamId == -1)
            return -1;
        else
            return teamId;
    }

    /**
     * Builds a plain-text send intent. With no loaded details it carries only a generic title and
     * the link; otherwise it adds the meta title and the description with markup stripped. When no
     * app can handle the chooser, the ActivityNotFoundException is caught and a toast is shown.
     */
    void shareLink(String shortLink) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        if (teamDetails ==null){
            intent.putExtra(Intent.EXTRA_TITLE, "Team Summary");
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("\nvisit app :  " + shortLink.toString()));
        }else {
            // shareTeam calls this only after checking that meta details exist.
            intent.putExtra(Intent.EXTRA_TITLE, "Team Summary\n" + teamDetails.getMetaDetails().getTitle());
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(teamDetails.getMetaDetails().getDescription()) + "\nOr visit app :  " + shortLink.toString());
        }

        intent.putExtra(Intent.EXTRA_SUBJECT, "Team Details");
        try {
            startActivity(Intent.createChooser(intent, "Share").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } catch (ActivityNotFoundException ex) {
            AppUtils.showShortToast(this, "Whatsapp have not been installed.");
        }
    }

    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == editRequestCode) {
            if (resultCode == RESULT_OK) {
                if (data == null)
                    return;
                TeamModel model = (TeamModel) data.getSerializableExtra("team");
                bindTeamModel(model);
            }
        } else if (requestCode == 545) {
            if (resultCode == RESULT_OK) {
                filterList = (ArrayList<KeyValuePOJO>) data.getSerializableExtra("filtersList");
                addFilterChips();
            }
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews, which reads it.
        context = this;
        setContentView(R.layout.activity_public_player_details);
        initViews();
    }

    /**
     * Item clicks go to handleMenuItem. The anchor view is made visible in bindTeamDetails only
     * for admins.
     */
    public void showPopupMenu(TextView textView, Context context) {

        ContextThemeWrapper ctw = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu popup = new PopupMenu(ctw, textView, Gravity.RIGHT);
        popup.inflate(R.menu.team_options_det);
        popup.getMenu();
        final PublicTeamsDetailsActivity activity = this;
        popup.setOnMenuItemClickListener(item -> activity.handleMenuItem(item));

        popup.show();
    }
}
