/*
 * Shows one cricket association's details screen. It reads the association and the admin and
 * deep-link flags from the launching Intent, binds the header views, then asks the
 * AssociationRepository singleton for fresh details. The first reply tagged getAssocDetails
 * redraws the header and builds a ViewPager of tab fragments, with a Preferences tab only for
 * admins; tabTitles follows the adapter's page order, and the tab handlers, the FAB and the invite
 * flows all key on it. Once details load, a deep link with an invitation token opens a club or
 * official invite dialog for a logged-in user. AppConstants.currentScreenName is cleared on skip,
 * back or guest exit.
 */
package com.drareren.crickslab.Admin.Activities.Associations;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.image.ImageLoader;
import app.callbacks.AssociationCallback;
import app.network.AssociationRepository;
import app.network.CricketApiClient;
import app.dialog.CustomAlertDialogBuilder;
import app.assoc.clubs.AssociationAboutFragment;
import app.assoc.clubs.AssociationCompetitionsFragment;
import app.assoc.clubs.AssociationOfficialsFragment;
import app.assoc.clubs.AssociationOverviewFragment;
import app.assoc.clubs.AssociationPreferencesFragment;
import app.assoc.clubs.AssocClubsFragment;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubActivity;
import com.drareren.crickslab.Admin.Activities.Clubs.CreateClubV2.ClubSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Clubs.Officials.ClubOfficialSelectionActivityV2;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.FollowResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.callbacks.ApiCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssociationDetailsActivity extends AppCompatActivity {
    /**
     * Request code for the club-selection screen started from the club invite dialog.
     * onActivityResult compares against the literal 59, so changing one without the other stops
     * the switch back to the Clubs tab.
     */
    private final int requestCode = 59;
    private Context context;
    private String logTag = "AssociationDetailsActivity";
    private boolean isAdmin;
    private View bottomSheetView;
    private ProgressDialog progressDialog;
    private TabLayout tabLayout;
    public AppBarLayout appBarLayout;
    private ViewPager viewPager;
    //Toolbar Views
    private TextView optionsView, leagueNameView, competeTypeView, competeTypeLabelView, followersView, viewsView, followButton;
    private ImageView backButton, shareButton;
    public FloatingActionButton createMatchFab;
    AppConstants.ImportSource screenType = null;
    /**
     * One Bundle shared by every tab fragment and by the adapter. readIntentExtras writes into it
     * before setupTabs does, so the invitation token is already inside when the fragments receive
     * it.
     */
    Bundle b = new Bundle();
    TabPagerAdapter tabPagerAdapter;
    /**
     * Starts as the model passed in the Intent under mAssoc and is updated in place by
     * updateAssociationDetails. Its id drives every network call here, so it must be present in
     * the Intent.
     */
    private AssociationEntityRes association;
    private int initialSpacing = 44;
    private boolean isDeepLink;
    /**
     * Passed as the result request code in the club invite object that the FAB builds.
     */
    private int clubRequestCode=36;
    private int officialsRequestCode=21;
    /**
     * Invite kind from a deep link (AssociationOfficial or AssociationClub); emptied when the user
     * skips, backs out or continues as a guest.
     */
    private String linkType="";
    private String invitationToken="";

    /**
     * Tab titles in adapter order. Pager positions index into this list, so it has to match the
     * pages added in setupTabs.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_competition_details);
        context = this;
        initViews();
    }

    /**
     * Merges server details into the held association, copying each optional field only when it is
     * non-null so earlier values survive; the four counts are always overwritten. It also restyles
     * the follow button from the followed flag and stores the next action (un-follow or follow) in
     * the button's tag for toggleFollow. Example: a reply with no logo keeps the Intent's logo in
     * the model for the About tab, but the header image is still loaded from the reply's own logo.
     */
    void updateAssociationDetails(AssociationEntityRes assocDetails) {
        if (null != assocDetails) {
            association.setName(assocDetails.getName());
            if (null != assocDetails.getLogo())
                association.setLogo(assocDetails.getLogo());
            shareButton.setVisibility(View.VISIBLE);

            leagueNameView.setText(assocDetails.getName());

            if (null != assocDetails.getCountry())
                competeTypeView.setText(assocDetails.getCountry().getName());
            competeTypeLabelView.setText(getResources().getString(R.string.tv_location) + ": ");

            if (null != assocDetails.getContactInfo())
                association.setContactInfo(assocDetails.getContactInfo());
            if (null != assocDetails.getDisplayTitle())
                association.setDisplayTitle(assocDetails.getDisplayTitle());
            if (null != assocDetails.getAbout())
                association.setAbout(assocDetails.getAbout());
            if (null != assocDetails.getType())
                association.setType(assocDetails.getType());
            if (null != assocDetails.getStatus())
                association.setStatus(assocDetails.getStatus());
            if (null != assocDetails.getAddress())
                association.setAddress(assocDetails.getAddress());
            association.setClubsCount(assocDetails.getClubsCount());
            association.setPlayersCount(assocDetails.getPlayersCount());
            association.setTeamsCount(assocDetails.getTeamsCount());
            association.setTournamentsCount(assocDetails.getTournamentsCount());

            if (assocDetails.isFollowed()) {
                followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                followButton.setText(AssociationDetailsActivity.this.getString(R.string.unfollow));
                followButton.setTag("un-follow");
            } else {
                followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                followButton.setText(AssociationDetailsActivity.this.getString(R.string.follow));
                followButton.setTag("follow");
            }

            optionsView.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
            // Counts are shown by plain concatenation, so 12 becomes "12 Followers".
            followersView.setText(assocDetails.getFollowersCount() + " Followers");
            viewsView.setText(assocDetails.getVisitCount() + " Views");

            final ConstraintLayout clBanner = findViewById(R.id.cl_banner);
            ImageView dpImg = findViewById(R.id.compet_logo);
            ImageLoader.loadImageNoCache(AssociationDetailsActivity.this, assocDetails.getLogo(), dpImg);

            // The banner is set as the background of a layout rather than an ImageView, so a
            // CustomTarget receives the drawable. A failed or cleared load leaves the current
            // background as it is.
            Glide.with(AssociationDetailsActivity.this).load(assocDetails.getBanner()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    clBanner.setBackground(resource);
                }

                @Override
                public void onLoadFailed(Drawable placeholder) {

                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
        }
    }
    /**
     * Registers a callback on the repository singleton, then requests details for the
     * association's id; the callback is set before the request so the reply reaches it. isUpdate
     * false marks the first load, which also builds the tabs. With no connection, only a message
     * is logged and nothing is requested.
     */
    private void fetchAssociationDetails(boolean isUpdate) {
        if (NetworkUtils.isConnected(AssociationDetailsActivity.this)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onError(String s) {
                    AppUtils.logMessage(AssociationDetailsActivity.this, s);
                    progressDialog.dismiss();
                }

                @Override
                public void onResult(String methodTag, Object o) {

                }

                @Override
                public void onLogout(String methodTag, Logout logOut) {

                }

                @Override
                public void onAssociationsLoaded(String methodTag, AssociationsListParentResponse assocList) {

                }

                @Override
                public void onAssociationLoaded(String methodTag, AssociationEntityRes assocDetails) {
                    // Other replies delivered to the same callback are ignored by this tag check.
                    if (methodTag.equalsIgnoreCase("getAssocDetails")) {
                        if (assocDetails != null) {
                            updateAssociationDetails(assocDetails);
                            // Tabs are built only on the first load; building them again would
                            // append duplicate titles to tabTitles.
                            if (isUpdate == false) {
                                setupTabs(viewPager);
                                tabLayout.setupWithViewPager(viewPager);
                                // Index 1 is the Clubs tab in both the admin and non-admin
                                // layouts, because Preferences is added after it.
                                viewPager.setCurrentItem(1);
                            }
                            // Invite dialogs need a logged-in user. A guest gets the app's login
                            // prompt instead, and no invite is offered.
                            if (isDeepLink && invitationToken != null) {
                                if(AppPrefs.loadUser(AssociationDetailsActivity.this)!=null) {
                                    if (linkType.equalsIgnoreCase("AssociationOfficial")) {
                                        showOfficialInviteDialog(assocDetails, assocDetails.getName(), "You are invited to join  ", -1);
                                    } else if (linkType.equalsIgnoreCase("AssociationClub")) {
                                        showClubInviteDialog(assocDetails, assocDetails.getName(), "You are invited to add your Club in ", -1);
                                    }
                                }
                                else{
                                    AppController.getInstance().showLoginPrompt(AssociationDetailsActivity.this);
                                }
                            }
                        } else {
                            AppUtils.showLongTopToast(AssociationDetailsActivity.this, "Nothing to display");
                        }
                    }
                }
            });
            AssociationRepository.getInstance().getAssociationDetails(association.getId());
        } else {
            AppUtils.logMessage(AssociationDetailsActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Reads the Intent before binding views because the fetch at the end needs association.
     * readIntentExtras runs after isAdmin is read, so a deep link can force it back to false.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new android.view.ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        if (getIntent() != null) {
            association = (AssociationEntityRes) getIntent().getSerializableExtra("mAssoc");
            isAdmin = getIntent().getBooleanExtra("isAdmin", false);
            screenType = (AppConstants.ImportSource) getIntent().getSerializableExtra("screenTypee");
            readIntentExtras();
        }
        bottomSheetView = findViewById(R.id.bottom_sheet_create);
        appBarLayout = (AppBarLayout) findViewById(R.id.htab_appbar);

        leagueNameView = (TextView) findViewById(R.id.tv_league_name);
        competeTypeView = (TextView) findViewById(R.id.tv_compete_type);
        competeTypeLabelView = (TextView) findViewById(R.id.tv_lable_compete_type);
        followersView = (TextView) findViewById(R.id.tv_followers);
        followButton = (TextView) findViewById(R.id.tv_follow);
        viewsView = (TextView) findViewById(R.id.tv_views);

        backButton = findViewById(R.id.btn_toolbar_back);
        shareButton = findViewById(R.id.btn_toolbar_share);

        createMatchFab = (FloatingActionButton) findViewById(R.id.fabCreateMatch);
        optionsView = (TextView) findViewById(R.id.btn_toolbar_options);
        // The follow button starts hidden; updateAssociationDetails only restyles it.
        followButton.setVisibility(View.GONE);
        leagueNameView.setMaxLines(2);

        viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        tabLayout = (TabLayout) findViewById(R.id.htab_tabs);

        followButton.setOnClickListener(v -> onFollowClicked(v));

        backButton.setOnClickListener(v -> onBackClicked(v));

        createMatchFab.setOnClickListener(v -> onFabClicked());
        fetchAssociationDetails(false);
    }

    /**
     * Builds the tabs and their fragments in a fixed order: Overview, Clubs, Officials,
     * Tournaments, Preferences (admins only), About. tabTypes maps each title to its lowercase
     * form, which the adapter writes into the shared Bundle as detailsType when a page is
     * requested. Example: an admin gets six pages with About at position 5, and a non-admin gets
     * five with About at 4.
     */
    private void setupTabs(ViewPager viewPager) {
        HashMap<String, String> tabTypes = new HashMap<>();

        b.putSerializable("mAssoc", association);
        b.putBoolean("isAdmin", isAdmin);
        b.putBoolean("isDeepLink", isDeepLink);

        tabTypes.put("Overview", "Overview".toLowerCase());
        tabTitles.add("Overview");

        tabTypes.put("Clubs", "Clubs".toLowerCase());
        tabTitles.add("Clubs");

        tabTypes.put("Officials", "Officials".toLowerCase());
        tabTitles.add("Officials");

        tabTypes.put("Tournaments", "Tournaments".toLowerCase());
        tabTitles.add("Tournaments");

        if (isAdmin) {
            tabTypes.put("Preferences", "Preferences".toLowerCase());
            tabTitles.add("Preferences");
        }

        tabTypes.put("About", "About".toLowerCase());
        tabTitles.add("About");

        // Behavior 1 is FragmentStatePagerAdapter's resume-only-current-fragment mode, so only the
        // visible page reaches the resumed state.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), 1, b, tabTypes);

        // Each setArguments call here receives the same Bundle b, so every later putString of
        // detailsType replaces the earlier value in it. The adapter's getItem puts the right
        // lowercase value back before a page is returned.
        AssociationOverviewFragment overviewFragment = new AssociationOverviewFragment();
        b.putString("detailsType", "Overview");
        overviewFragment.setArguments(b);
        tabPagerAdapter.addFragment(overviewFragment, "Overview", b);

        AssocClubsFragment clubsFragment = new AssocClubsFragment();
        b.putString("detailsType", "Clubs");
        clubsFragment.setArguments(b);
        tabPagerAdapter.addFragment(clubsFragment, "Clubs", b);

        AssociationOfficialsFragment officialsFragment = new AssociationOfficialsFragment();
        b.putString("detailsType", "Officials");
        officialsFragment.setArguments(b);
        tabPagerAdapter.addFragment(officialsFragment, "Officials", b);

        AssociationCompetitionsFragment compFragment = new AssociationCompetitionsFragment();
        b.putString("detailsType", "Tournaments");
        compFragment.setArguments(b);
        tabPagerAdapter.addFragment(compFragment, "Tournaments", b);

        // The Preferences fragment is created for every user but added to the pager only for
        // admins, which keeps adapter positions in step with tabTitles.
        AssociationPreferencesFragment preferencesFragment = new AssociationPreferencesFragment();
        b.putString("detailsType", "Preferences");
        preferencesFragment.setArguments(b);
        if (isAdmin)
            tabPagerAdapter.addFragment(preferencesFragment, "Preferences", b);

        AssociationAboutFragment aboutFragment = new AssociationAboutFragment();
        b.putString("detailsType", "About");
        aboutFragment.setArguments(b);
        tabPagerAdapter.addFragment(aboutFragment, "About", b);

        viewPager.setAdapter(tabPagerAdapter);
        // Maps a selected position to a refresh. Positions 1 to 3 (Clubs, Officials, Tournaments)
        // allow the FAB, and the others hide it. For a non-admin, position 4 is About, which also
        // falls in the no-FAB group.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        refreshTab(0, false);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        refreshTab(tab.getPosition(), true);
                        break;
                    case 4:
                    case 5:
                        refreshTab(tab.getPosition(), false);
                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }
    /**
     * Pager adapter that holds fragment instances created up front rather than creating them in
     * getItem, so a position returns the same instance each time. fragments and titles grow
     * together through addFragment.
     */
    private static class TabPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private HashMap<String, String> tabType;
        private Bundle args;

        public TabPagerAdapter(FragmentManager fm, int behavior, Bundle b, HashMap<String, String> tabTypes) {
            super(fm, behavior);
            this.args = b;
            this.tabType = tabTypes;

        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Before returning the stored fragment, sets detailsType in the shared Bundle to the
         * lowercase title of position i and assigns that Bundle as its arguments again. Example: i
         * = 2 writes officials. An index past the list size throws from fragments.get.
         */
        @Override
        public Fragment getItem(int i) {
            if (null != fragments.get(i)) {
                if (null != tabType && null != tabType.get(titles.get(i))) {
                    args.putString("detailsType", tabType.get(titles.get(i)));
                }
                if (null != args) {
                    fragments.get(i).setArguments(args);
                }
            }
            return fragments.get(i);
        }

        /**
         * Both lists are appended together so that getPageTitle(i) names fragments.get(i).
         */
        public void addFragment(Fragment fragment, String title, Bundle b) {
            fragment.setArguments(b);
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Runs from initViews after association was already read. On a deep link it needs a non-null
     * association, because it reads the id, uuid and slug from it. The link type, target ids and
     * invitation token go into AppConstants static fields, the token and model are also stored in
     * b for the fragments, and admin mode is switched off.
     */
    private void readIntentExtras() {
        association = (AssociationEntityRes) getIntent().getSerializableExtra("mAssoc");

        isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
        if(isDeepLink) {
            linkType=AppConstants.currentScreenName = getIntent().getStringExtra("linkType");
            AppConstants.linkTargetId=association.getId();
            AppConstants.linkTargetUuid=association.getUuid();
            AppConstants.linkTargetSlug=association.getSlug();
            invitationToken=AppConstants.linkInvitationToken = getIntent().getExtras().getString("invitation_token");
            b.putString("invitation_token", invitationToken);
            b.putSerializable("mAssoc", association);
            isAdmin=false;
        }
    }

    /**
     * Picks the FAB action from the current tab title. Officials and Clubs open an invite sheet
     * built from an invite object and a selection Intent, Tournaments asks its fragment for the
     * tournament-type dialog, and any other tab does nothing. The global official listener is
     * cleared first, so a listener set by an earlier Clubs press is not carried into another flow.
     */
    private void onFabClicked() {

        if (null == viewPager)
            return;
        AppController.setManagerOfficialListener(null);
        Intent intent = null;
        CommonInviteCreationObj commonObj = null;

        if(tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Officials")){
            intent=new Intent(context, ClubOfficialSelectionActivityV2.class);
            intent.putExtra("mAssoc",association);
            intent.putExtra("isAssocMgmt", true);
            intent.putExtra("isAdmin", isAdmin);
            intent.putExtra("isManageOfficial", true);
            intent.putExtra("screenTypee", AppConstants.ImportSource.fromAssocOfficial);

            commonObj = new CommonInviteCreationObj();
            commonObj.setId(association.getId());
            commonObj.setUId(association.getUuid());
            commonObj.setSlug(association.getSlug());
            commonObj.setAssocId(association.getId());
            commonObj.setAssocName(association.getName());
            commonObj.setInviteLinkType("AssociationOfficial");
            commonObj.setScreenTypeEnum(AppConstants.ImportSource.fromAssocAdmin);
            commonObj.setSelectionTag("official");
            commonObj.setActivityResultRequestCode(195);

        }
        else
        if(tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Clubs")){

            commonObj = new CommonInviteCreationObj();
            commonObj.setId(association.getId());
            commonObj.setUId(association.getUuid());
            commonObj.setSlug(association.getSlug());
            commonObj.setAssocId(association.getId());
            commonObj.setAssocName(association.getName());
            commonObj.setInviteLinkType("AssociationClub");
            commonObj.setScreenTypeEnum(AppConstants.ImportSource.fromAssocAdmin);
            commonObj.setSelectionTag("club");
            commonObj.setActivityResultRequestCode(clubRequestCode);

            // Only the Clubs fragment gets its callback registered, so results from the club
            // selection flow are delivered to it.
            if(getCurrentFragment() instanceof  AssocClubsFragment)
                AppController.setManagerOfficialListener(((AssocClubsFragment) getCurrentFragment()).officialCallback);

            intent = new Intent(context, ClubSelectionActivityV2.class);
            intent.putExtra("assocId", association.getId());
            intent.putExtra("assocName", association.getName());
            intent.putExtra("SingleSelection", true);
            intent.putExtra("returnIntent", true);
            intent.putExtra("screenTypee", AppConstants.ImportSource.fromAssocAdmin);
            intent.putExtra("isDeepLink", isDeepLink);

        }
        else
        if(tabTitles.get(viewPager.getCurrentItem()).equalsIgnoreCase("Tournaments")){
            Fragment frag = tabPagerAdapter.getItem(tabLayout.getSelectedTabPosition());
            if (frag instanceof AssociationCompetitionsFragment) {
                ((AssociationCompetitionsFragment) frag).showTournamentTypeDialog();
                return;
            }
            return;
        }
        else return;

        // Reached only from the Officials or Clubs branch, so both commonObj and intent are set by
        // this point.
        AppController.showExtendedInviteSheet(AssociationDetailsActivity.this, commonObj,true,bottomSheetView,progressDialog,intent,createMatchFab);

    }

    public void hideProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    public void showProgress() {
        if (progressDialog != null) progressDialog.show();
    }

    /**
     * Returns the adapter's fragment at the current pager position.
     */
    Fragment getCurrentFragment() {
        // Goes through getItem, so it also rewrites detailsType in the shared Bundle. It needs
        // setupTabs to have run first, or tabPagerAdapter is null.
        return tabPagerAdapter.getItem(viewPager.getCurrentItem());
    }

    /**
     * Starts the tab-specific load for frag by matching tabTitles at tabPos and casting to the
     * expected fragment type. Clubs, Officials and Tournaments load from page 0 and then open the
     * invite helper dialog with a title and subtitle. Overview, Preferences and About only refresh
     * their content. Any exception, such as a failed cast, is shown as a toast and logged instead
     * of crashing.
     */
    private void loadFragmentForTab(Fragment frag, int tabPos) {
        Fragment tabFrag = null;
        String toolbarText = "";
        String subText = "";
        try {


            // This is a separate if, so after Overview the else-if chain below is still checked,
            // and nothing in it matches.
            if (tabTitles.get(tabPos).equalsIgnoreCase("Overview")) {
                ((AssociationOverviewFragment) frag).showEmpty();
            }
            if (tabTitles.get(tabPos).equalsIgnoreCase("Clubs")) {

                AssocClubsFragment clubsFragment = (AssocClubsFragment) frag;
                clubsFragment.initRecyclerView();
                clubsFragment.loadClubs(0, false);

                tabFrag = clubsFragment;

                toolbarText = "Add / Update Clubs";
                subText = "Manage your club's tournament and setup matches";
            } else if (tabTitles.get(tabPos).equalsIgnoreCase("Officials")) {
                AssociationOfficialsFragment officialsFragment = (AssociationOfficialsFragment) frag;
                officialsFragment.setupLayoutManager();
                officialsFragment.loadOfficials(0, false);
                tabFrag = officialsFragment;

                toolbarText = "Add / Update Officials";
                subText = "Manage your association's officials";
            } else if (tabTitles.get(tabPos).equalsIgnoreCase("Preferences")) {
                AssociationPreferencesFragment preferencesFragment = (AssociationPreferencesFragment) frag;
                preferencesFragment.setupRecyclerView();
                preferencesFragment.loadPreferences(0, false);
            } else if (tabTitles.get(tabPos).equalsIgnoreCase("About")) {
                ((AssociationAboutFragment) frag).showAssociation(association);
            } else if (tabTitles.get(tabPos).equalsIgnoreCase("Tournaments")) {

                AssociationCompetitionsFragment compFragment = (AssociationCompetitionsFragment) frag;
                tabFrag = compFragment;
                compFragment.setupCompetitionList();
                compFragment.loadCompetitions(0, false);
                toolbarText = "Add / Update Tournaments";
                subText = "Manage your association's tournaments";
            }
            // Only the three manageable tabs set tabFrag, so only they reach showTabFragment.
            if (null != tabFrag) {
                showTabFragment(tabFrag, toolbarText, subText);
            }
        } catch (Exception exp) {
            Toast.makeText(context, exp.toString(), Toast.LENGTH_SHORT).show();
            Log.i(logTag, "loadFragmentForTab: " + exp.toString());
        }

    }

    /**
     * Fragments that are not attached are skipped, so nothing is loaded into them. The FAB is
     * shown only when the tab allows fetching and the user is an admin. Example: a non-admin on
     * Clubs gets a refreshed list but no FAB.
     */
    private void refreshTab(int tabPosition, boolean canFetch) {
        Fragment tabFragment = tabPagerAdapter.getItem(tabPosition);
        if (tabFragment.isAdded()) {
            loadFragmentForTab(tabFragment, tabPosition);
            if (canFetch && isAdmin)
                createMatchFab.setVisibility(View.VISIBLE);
            else
                createMatchFab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its interceptors see every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Order matters here: pending invites are reset before the single FAB entry is added, the
     * dialog is shown with the cached JSON and the fragment's class name, and only then is the
     * cache cleared.
     */
    private void showTabFragment(Fragment tabFrag, String title, String subTitle) {
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(R.id.fabCreateMatch, title, subTitle);
        AppController.getInstance().showInviteDialog(AssociationDetailsActivity.this, AppController.getInstance().getJsonResponse(), tabFrag.getClass().getName(), null, null);
        AppController.getInstance().clearJsonCache();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 59 is the club selection started by startClubSelection, so the pager moves to Clubs
        // before results are forwarded. Every request code, this one included, is passed on to
        // each fragment held by the fragment manager.
        if (requestCode == 59) {         // check for new club added
            viewPager.setCurrentItem(1);// show clubs tab
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    /**
     * Accepts the official invitation using the deep-link token for this association, after
     * registering a callback on the API client singleton and showing the progress dialog. Errors,
     * and every reply tagged acceptPlayerTeamInvit, dismiss progress and move to the Officials tab
     * at index 2.
     */
    private void acceptOfficialInvite(DialogInterface dialog) { // invite flow for officials
        if (NetworkUtils.isConnected(AssociationDetailsActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String s) {
                    AppUtils.logMessage(AssociationDetailsActivity.this, s);
                    progressDialog.dismiss();
                    viewPager.setCurrentItem(2);
                }

                @Override
                public void onSuccess(Object t, String tag) {
                    // Only replies with this tag are handled here.
                    if (tag.equalsIgnoreCase("acceptPlayerTeamInvit")) {
                        try {
                            Logout logout = (Logout) t;
                            dialog.dismiss();
                            progressDialog.dismiss();
                            // The link type is marked in preferences before the reply is checked,
                            // so both outcomes record it.
                            AppUtils.markPreferenceSet(AssociationDetailsActivity.this,linkType);

                            // A reply without a message counts as failure; currentScreenName is
                            // cleared in both branches.
                            if (logout == null || logout.getMessage() == null) {
                                AppConstants.currentScreenName ="";
                                AppUtils.showLongToast(AssociationDetailsActivity.this, "Sorry! Something went wrong.");
                                viewPager.setCurrentItem(2);
                                return;
                            }
                            AppConstants.currentScreenName ="";
                            AppUtils.showLongToast(AssociationDetailsActivity.this, logout.getMessage());
                            viewPager.setCurrentItem(2);
                        } catch (Exception ex) {
                            AppUtils.showLongToast(AssociationDetailsActivity.this, "Sorry! Some thing went wrong...");
                            progressDialog.dismiss();
                            viewPager.setCurrentItem(2);
                        }
                    }
                }
            });
            progressDialog.show();
            CricketApiClient.getInstance().acceptTeamInviteByType(invitationToken,"AssociationOfficial",association.getId());
        } else {
            AppUtils.logMessage(AssociationDetailsActivity.this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Offers three choices: add an existing club through club selection, create a new club, or
     * close the dialog to skip to the Clubs tab.
     */
    private void showClubInviteDialog(AssociationEntityRes assoc, String assocname, String message, int viewToScheduleActivityResult) {
        new CustomAlertDialogBuilder(AssociationDetailsActivity.this)
                .setSubtitle(message + assocname)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.invited_for_assoc_club_add)
                .setMessageVisibility(View.GONE)
                .setPlayerName(assoc.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setCloseVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb3)
                .setImageUrl(assoc.getLogo())
                .withCloseButton()
                .setNegativeButtonResource(R.string.add_existing, ((dialog, which) -> onAddExistingClubClicked(assoc,dialog, which)))
                .setPositiveButtonResource(R.string.add_new, ((dialog, which) -> onAddNewClubClicked(dialog, which)))
                .setCloseListener(((dialog, which) -> onSkipClubClicked(dialog, which)))
                .createDeleteDialog().show();
    }

    /**
     * Offers a single join button, which accepts the invitation, and a close action that skips to
     * the Officials tab.
     */
    private void showOfficialInviteDialog(AssociationEntityRes assoc, String assocname, String message, int viewToScheduleActivityResult) {
        new CustomAlertDialogBuilder(AssociationDetailsActivity.this)
                .setSubtitle(message + assocname)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.official_invite)
                .setMessageVisibility(View.GONE)
                .setPlayerName(assoc.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setCloseVisibility(View.VISIBLE)
                .setCombination(AppConstants.ComboKind.comb3)
                .setImageUrl(assoc.getLogo())
                .withCloseButton()
                .setPositiveButtonResource(R.string.join_this_association, ((dialog, which) -> onJoinAssociationClicked(dialog, which)))
                .setCloseListener(((dialog, which) -> onSkipOfficialClicked(dialog, which)))
                .createDeleteDialog().show();
    }

    private void onAddExistingClubClicked(AssociationEntityRes assoc, DialogInterface dialog, int which) {
        dialog.dismiss();
        startClubSelection(assoc.getName());
    }

    /**
     * Hands the Clubs fragment's callbacks to AppController when that fragment is current, then
     * opens club creation flagged as a deep link with request code 10. onActivityResult only
     * forwards that result to the fragments.
     */
    private void onAddNewClubClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        AssocClubsFragment clubsFragment=null;
        if(getCurrentFragment() instanceof  AssocClubsFragment) {
            clubsFragment = (AssocClubsFragment) getCurrentFragment();
            AppController.setManagerOfficialListener(clubsFragment.officialCallback);
            AppController.setClubCreatedListener(clubsFragment.clubCallback);
        }
        Intent intent = new Intent(AssociationDetailsActivity.this, CreateClubActivity.class);
        intent.putExtra("isDeepLink", true);
        startActivityForResult(intent, 10);
    }
    /**
     * Skipping clears the deep-link type both locally and in AppConstants.
     */
    private void onSkipClubClicked(DialogInterface dialog, int which) {
        linkType ="";
        AppConstants.currentScreenName = linkType;
        viewPager.setCurrentItem(1); // clubs tab
    }
    private void onSkipOfficialClicked(DialogInterface dialog, int which) {
        linkType ="";
        AppConstants.currentScreenName = linkType;
        viewPager.setCurrentItem(2); // officials tab
    }
    private void onJoinAssociationClicked(DialogInterface dialog, int which) { // accept official invitation
        dialog.dismiss();
        acceptOfficialInvite(dialog);
    }
    /**
     * Sets the current screen name to AssociationClub before starting selection, and uses
     * requestCode 59 so the result brings the pager back to Clubs.
     */
    private void startClubSelection(String assocname) {
        AssocClubsFragment clubsFragment=null;
        if(getCurrentFragment() instanceof  AssocClubsFragment)  {
            clubsFragment = (AssocClubsFragment) getCurrentFragment();
            AppController.setManagerOfficialListener(clubsFragment.officialCallback);
            AppController.setClubCreatedListener(clubsFragment.clubCallback);
        }
        Intent i = new Intent(AssociationDetailsActivity.this, ClubSelectionActivityV2.class);
        AppConstants.currentScreenName ="AssociationClub";
        i.putExtra("assocId", association.getId());
        i.putExtra("assocName", assocname);
        i.putExtra("returnIntent", true);
        i.putExtra("isAdmin", isAdmin);
        i.putExtra("SingleSelection", true);
        i.putExtra("isDeepLink", true);
        startActivityForResult(i, requestCode);
    }
    /**
     * Following needs a saved user; without one, a login dialog is shown and the server is not
     * called.
     */
    private void onFollowClicked(View v) {
        if (null == AppPrefs.loadUser(this)) {
            showLoginPrompt();
        } else {
            toggleFollow();
        }
    }

    /**
     * Sends the follow button's tag as the action, so the request asks for the opposite of the
     * current state; the reply's followed flag and count then restyle the button. A reply that is
     * not a FollowResponse is dropped by the empty catch, which leaves the button unchanged.
     */
    private void toggleFollow() {
        if (NetworkUtils.isConnected(AssociationDetailsActivity.this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String s) {
                    AppUtils.logMessage(AssociationDetailsActivity.this, s);
                }

                @Override
                public void onSuccess(Object t, String tag) {
                    try {
                        FollowResponse flw = (FollowResponse) t;
                        if (flw.isFollowed()) {
                            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                            followButton.setText("Unfollow");
                            followButton.setTag("un-follow");
                        } else {
                            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                            followButton.setText("Follow");
                            followButton.setTag("follow");
                        }
                        followersView.setText(flw.getFollowersCount() + " Followers");
                    } catch (Exception ex) {

                    }
                }
            });
            CricketApiClient.getInstance().followCompetition(0, "competitions", String.valueOf(followButton.getTag()));
        } else {
            AppUtils.logMessage(AssociationDetailsActivity.this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Register is shown unless the stored side-menu config says sign-up is not required. A missing
     * config, or any missing level of it, keeps the default of true, so Register stays visible.
     */
    private void showLoginPrompt() {
        boolean signupRequired=true;
        SideMenuConfigResponseNew respObj= AppPrefs.loadSideMenuConfig(context);
        if(null != respObj && null != respObj.getAdditionalDataSideConfig()
                && null!= respObj.getAdditionalDataSideConfig().getHomeConfig()) {
            signupRequired = respObj.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        }

        new CustomAlertDialogBuilder(AssociationDetailsActivity.this)
                .setMessage("Please login to follow/unfollow")
                .setTitle("Log in")
                .setHidePositive(!signupRequired)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.login, (dialog, which) -> onLoginClicked(dialog, which))
                .setCloseListener((dialog, which) -> onGuestContinueClicked(dialog, which))
                .setPositiveButtonResource(R.string.register, (dialog, which) -> onRegisterClicked(dialog, which))
                .createNewDialog().show();
    }
    private void onLoginClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The offline-mode flag is set before the login screen opens.
        AppConstants.isOfflineMode = true;
        startActivity(new Intent(AssociationDetailsActivity.this, LoginActivity.class));
    }

    /**
     * Closing the prompt clears the deep-link type, opens the home screen and finishes this
     * activity.
     */
    private void onGuestContinueClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        linkType ="";
        AppConstants.currentScreenName = linkType;
        startActivity(new Intent(AssociationDetailsActivity.this, HomeBaseMainActivity.class));
        finish();
    }

    private void onRegisterClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(AssociationDetailsActivity.this, SignUpActivityNew.class));
    }
    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Clears the deep-link type in both cases. A deep-link launch opens the home screen and
     * finishes, rather than returning to whatever started this activity.
     */
    @Override
    public void onBackPressed() {
        linkType ="";
        AppConstants.currentScreenName = linkType;
        if(isDeepLink) {
            startActivity(new Intent(AssociationDetailsActivity.this, HomeBaseMainActivity.class));
            finish();
        }
        else {
            super.onBackPressed();
        }
    }
}
