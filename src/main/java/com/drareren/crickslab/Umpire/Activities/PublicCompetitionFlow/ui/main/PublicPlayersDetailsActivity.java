/*
 * Shows a player's public profile: it reads the player id, slug, uid, admin flag and an optional
 * competition from the launching Intent, fetches the player's details through the CricketApiClient
 * singleton, and on success binds the header views and builds a five-tab pager. Selecting or
 * reselecting a tab reloads the matching fragment. Adding or removing a filter chip reselects the
 * current tab, so the visible fragment reloads while the filter list and player identifiers stay
 * readable through public getters. Follow, share, admin edit and filter actions start from click
 * handlers, and the edit and filter screens report back through onActivityResult. The shared
 * progress dialog is guarded by suppressProgress while a details load is in flight.
 */
package com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main;

import android.app.Activity;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.network.CricketApiClient;
import app.playerstats.PlayerAboutFragment;
import playerstats.PlayerAwardsFragment;
import app.playerstats.PlayerStatsFragment;
import app.boundaries.TeamListingFragment2;
import app.boundaries.TournamentMatchesFragment;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import com.drareren.crickslab.Admin.Activities.Players.CreatePlayerActivity;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.FollowResponse;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PublicPlayerDetailsModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.R;
import com.drareren.crickslab.userOnBoarding.LoginActivity;
import com.drareren.crickslab.userOnBoarding.SignUpActivityNew;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.callbacks.ApiCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Owns all screen state in fields. The tab pager exists only after a details response has been
 * bound.
 */
public class PublicPlayersDetailsActivity extends AppCompatActivity {


    /**
     * Set to true while a details request runs, which turns showProgress into a no-op. Every
     * callback path of loadPlayerDetails and the end of bindPlayerDetails reset it to false.
     */
    private boolean suppressProgress;
    /**
     * Request code for the player edit screen; onActivityResult matches it to rebind the header
     * from the edited Player.
     */
    private int editPlayerRequestCode = 43;

    /**
     * Built in initViews as non-cancelable, so only hideProgress, bindPlayer or shareText close
     * it.
     */
    private ProgressDialog progressDialog;
    private String logTag = "PublicCompetDet";
    private TextView leagueNameView, competeTypeView, followersView;
    private ImageView badgeView;
    private ImageView backButton;
    private FloatingActionButton fab;
    private TabLayout tabLayout;
    private TextView menuOptionView;
    private Context context;
    private ImageView shareButton;
    /**
     * Holds -1 when the Intent has no "playerID" extra, and that value stops the details load in
     * initViews.
     */
    private int playerId;
    /**
     * Start as empty strings, but getStringExtra can overwrite them with null, so the getters
     * below map null or empty to "".
     */
    private String playerUid="",playerSlug = "";
    private ViewPager viewPager;
    /**
     * Stays null until setupTabs runs after a successful details load. onTabSelected is reached
     * only through the listener added in that same method.
     */
    private DetailsPagerAdapter pagerAdapter;
    //should keep arguments for each fragment
    private Bundle extras;
    /**
     * Optional context from the Intent; when its id is positive it seeds a "competition_id"
     * filter.
     */
    private Competition competition;
    /**
     * Each entry becomes one chip. The whole list goes to the filter screen and is replaced by
     * that screen's result.
     */
    private ArrayList<KeyValuePOJO> filters = new ArrayList<>();
    private LinearLayoutCompat filterLayout;
    private TextView followButton;
    private TextView viewsView;
    private TextView competeTypeLabel;
    /**
     * Last successful details response; sharing needs it and its meta details.
     */
    private PublicPlayerDetailsModel playerDetails;
    /**
     * Read from the "isAdminM" extra; it only decides whether the options menu view is shown.
     */
    private boolean isAdminMode;

    /**
     * Must run after setContentView because it looks up views. The details request starts before
     * the click listeners are attached.
     */
    private void initViews() {
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            isAdminMode = getIntent().getBooleanExtra("isAdminM", false);
            playerId = getIntent().getIntExtra("playerID", -1);
            playerSlug = getIntent().getStringExtra("playerSlug");
            playerUid = getIntent().getStringExtra("playerUID");
            if (getIntent().getSerializableExtra("competeObjectDet") != null) {
                competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            }
        }
        // Not cancelable by the user, so a request that never calls back leaves the dialog on
        // screen.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(PublicPlayersDetailsActivity.this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        context = PublicPlayersDetailsActivity.this;
        leagueNameView = findViewById(R.id.tv_league_name);
        competeTypeView = findViewById(R.id.tv_compete_type);
        followersView = findViewById(R.id.tv_followers);
        competeTypeLabel = findViewById(R.id.tv_lable_compete_type);
        followButton = findViewById(R.id.tv_follow);
        viewsView = findViewById(R.id.tv_views);
        backButton = findViewById(R.id.btn_toolbar_back);
        shareButton = findViewById(R.id.btn_toolbar_share);
        menuOptionView = findViewById(R.id.iv_menu_opt);
        viewPager = findViewById(R.id.htab_viewpager);
        tabLayout = findViewById(R.id.htab_tabs);
        filterLayout = findViewById(R.id.ll_filter);
        fab = findViewById(R.id.fab_dragable);
        fab.setVisibility(View.VISIBLE);
        badgeView = findViewById(R.id.iv_badge);
        if (isAdminMode) {
            menuOptionView.setVisibility(View.VISIBLE);
        }

        // Loading needs both a real id and a non-empty slug. The uid is passed as read and may be
        // null. If loading is skipped, no tabs are ever built.
        if (playerId != -1) {

            if (playerSlug!=null && !playerSlug.isEmpty()){
                loadPlayerDetails(playerUid,playerSlug);
            }
        }

        // Example: a competition with id 12 and a blank title gives key and value
        // "competition_id"/"12" and the R.string.tournamet text as the chip title.
        if (competition != null && competition.getId() > 0) {
            KeyValuePOJO keyValuePOJO = new KeyValuePOJO();
            keyValuePOJO.setLabel("competition_id");
            keyValuePOJO.setKey("competition_id");
            keyValuePOJO.setValue(String.valueOf(competition.getId()));
            keyValuePOJO.setTitle(competition.getTitle() == null || competition.getTitle().isEmpty() ? context.getResources().getString(R.string.tournamet) : competition.getTitle());
            this.filters.add(keyValuePOJO);
            addFilterChips();
        }


        followButton.setOnClickListener(this::onFollowClick);

        backButton.setOnClickListener(this::onBackClick);

        shareButton.setOnClickListener(this::onShareClick);

        menuOptionView.setOnClickListener(this::onMenuClick);

        fab.setOnClickListener(this::onFilterClick);
    }



    /**
     * Handles only the update item. Returning false for any other item leaves it unhandled by the
     * popup. The edit screen's result comes back with request code 43.
     */
    private boolean onPlayerMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() != R.id.menu_update_player) {
            return false;
        }
        //show update dialog
        ((Activity) context).startActivityForResult(new Intent(context, CreatePlayerActivity.class).
                putExtra("editID", playerId).
                putExtra("isFromAdmin", true).
                putExtra("isEditing", true), editPlayerRequestCode);
        return true;
    }

    /**
     * A null stored user counts as signed out and gets the login dialog instead of a follow
     * request.
     */
    private void onFollowClick(View v) {
        if (AppPrefs.loadUser(this) == null) {
            showLoginDialog();
        } else {
            followPlayer();
        }
    }

    /**
     * Calls the superclass back handling directly.
     */
    private void onBackClick(View v) {
        super.onBackPressed();
    }

    private void onShareClick(View v) {
        sharePlayer();
    }

    private void onMenuClick(View v) {
        showOptionsMenu(menuOptionView, this);
    }

    private void onFilterClick(View v) {
        openFilters();
    }

    /**
     * Positions follow the order fragments were added in setupTabs: 0 Teams, 1 Matches, 2 Awards,
     * 3 Stats, 4 About. The adapter's getItem returns the stored fragment after rewriting its
     * arguments, so instantiateItem is used only when the list holds null. A reload starts only
     * when the fragment is attached and of the expected type.
     */
    private void onTabSelected(TabLayout.Tab tab) {
        switch (tab.getPosition()) {
            case 0:
                Fragment tournamentTeamsFragment = null;
                if (pagerAdapter.getItem(0) != null) {
                    tournamentTeamsFragment = pagerAdapter.getItem(0);
                } else {
                    tournamentTeamsFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 0);
                }
                // The team list is reloaded by calling loadTeams with 0 and false.
                if (tournamentTeamsFragment != null && tournamentTeamsFragment.isAdded() && tournamentTeamsFragment instanceof TeamListingFragment2) {
                    ((TeamListingFragment2) tournamentTeamsFragment).loadTeams(0, false);
                }
                break;
            case 1:
                Fragment matchesListingFragment = null;
                if (pagerAdapter.getItem(1) != null) {
                    matchesListingFragment = pagerAdapter.getItem(1);
                } else {
                    matchesListingFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 1);
                }
                // The matches tab resets its recycler layout before loadMatches, so the reload
                // uses a freshly set up list.
                if (matchesListingFragment != null && matchesListingFragment.isAdded() && matchesListingFragment instanceof TournamentMatchesFragment) {
                    TournamentMatchesFragment listingFragment = (TournamentMatchesFragment) matchesListingFragment;
                    listingFragment.setupRecyclerLayout();
                    listingFragment.loadMatches(0, false);
                }
                break;
            case 2:
                Fragment awardsFragment = null;
                if (pagerAdapter.getItem(2) != null) {
                    awardsFragment = pagerAdapter.getItem(2);
                } else {
                    awardsFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 2);
                }
                // The awards reload passes 0, false and 0 to loadAwards.
                if (awardsFragment != null && awardsFragment.isAdded() && awardsFragment instanceof PlayerAwardsFragment) {
                    ((PlayerAwardsFragment) awardsFragment).loadAwards(0, false, 0);
                }
                break;

            case 3:
                Fragment standingFragment = null;
                if (pagerAdapter.getItem(3) != null) {
                    standingFragment = pagerAdapter.getItem(3);
                } else {
                    standingFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 3);
                }
                // Stats and About take no arguments and reload with the current player identifiers
                // held by the activity.
                if (standingFragment != null && standingFragment.isAdded() && standingFragment instanceof PlayerStatsFragment) {
                    ((PlayerStatsFragment) standingFragment).loadPlayerStats();
                }
                break;
            case 4:
                Fragment aboutFragment = null;
                if (pagerAdapter.getItem(4) != null) {
                    aboutFragment = pagerAdapter.getItem(4);
                } else {
                    aboutFragment = (Fragment) pagerAdapter.instantiateItem(viewPager, 4);
                }
                if (aboutFragment != null && aboutFragment.isAdded() && aboutFragment instanceof PlayerAboutFragment) {
                    ((PlayerAboutFragment) aboutFragment).loadPlayerDetails();
                }
                break;

        }
    }


    /**
     * Rebuilds every chip from the filter list. Only values that parse to 1 or more get a chip. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private void addFilterChips() {
        ChipGroup chipGroup = findViewById(R.id.chip_group_main);
        chipGroup.removeAllViews();

        for (int i = 0; i < filters.size(); i++) {
            Chip chip;
            if (Integer.parseInt(filters.get(i).getValue()) >= 1) {
                chip = new Chip(this);
                chip.setText(filters.get(i).getTitle());
                chip.setChipBackgroundColorResource(R.color.gray_light_more);
                chip.setCloseIconVisible(true);
                chip.setTextAppearance(R.style.ChipTextAppearance);
                chip.setChipStrokeColor(context.getResources().getColorStateList(R.color.colorAccent));
                chip.setShapeAppearanceModel(new ShapeAppearanceModel().withCornerSize(context.getResources().getDimension(R.dimen.margin_small_10dp)));
                chip.setChipStrokeWidth(context.getResources().getDimension(R.dimen.size_xxxsmall));
                // The chip id is the numeric value and the tag is the key; animateRemoveChip
                // matches on both of these. Example: key "competition_id" with value "12" gives id
                // 12 and that tag.
                chip.setId(Integer.parseInt(filters.get(i).getValue()));
                chip.setTag(filters.get(i).getKey());
                chip.setOnCloseIconClickListener(view -> removeFilterChip(chipGroup, view));
                chipGroup.addView(chip);

            }

        }
        // Shows or hides the filter bar and then reselects the current tab, so each rebuild also
        // reloads the visible fragment.
        setFilterVisibility(chipGroup.getChildCount() > 0);
    }

    private void removeFilterChip(ChipGroup chipGroup, View v) {
        animateRemoveChip(v, chipGroup);
    }

    /**
     * Every call reselects the current tab, whether the bar is shown or hidden.
     */
    private void setFilterVisibility(boolean isVisible) {
        filterLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        reselectCurrentTab();
    }

    /**
     * Request code 545 is matched in onActivityResult to take the edited list back.
     */
    private void openFilters() {
        Intent in = new Intent(this, DynamicFiltersActivity.class);
        in.putExtra("playerID", playerId);
        in.putExtra("filtersList", filters);
        startActivityForResult(in, 545);
    }

    /**
     * The filter entry and the chip are removed only when the 150 ms fade ends. Until then the
     * chip stays in the group and the filter stays in the list.
     */
    private void animateRemoveChip(View viewToBeRemoved, ChipGroup parentChip) {
        Animation a = new AlphaAnimation(1.00f, 0.00f); // fade from 100% to 0%
        a.setDuration(150);
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //delete the filter from the list
                for (int i = filters.size() - 1; i >= 0; i--) {
                    // Compares the chip id as text with the filter value and the chip tag with the
                    // filter key. For example, chip id 7 matches value "7".
                    if (String.valueOf(viewToBeRemoved.getId()).equalsIgnoreCase(filters.get(i).getValue())
                            && Objects.equals(viewToBeRemoved.getTag(), filters.get(i).getKey())) {
                        // Iterating from the end means a removal does not shift entries that are
                        // still to be checked, so every duplicate match is removed.
                        filters.remove(i);
                    }
                }

                parentChip.removeView(viewToBeRemoved);
                // Recomputes bar visibility from the chips that remain, which also reloads the
                // current tab.
                setFilterVisibility(parentChip.getChildCount() > 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewToBeRemoved.startAnimation(a);
    }

    /**
     * Registers a one-off callback on the singleton client and then sends the button's current
     * tag, "follow" or "un-follow", as the action. The tag is set by the two bind methods and by
     * each follow response.
     */
    private void followPlayer() {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    AppUtils.logMessage(PublicPlayersDetailsActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(Object response, String extra) {
                    // Any exception while casting the response or updating the views is swallowed,
                    // which leaves the button as it was.
                    try {
                        FollowResponse data = (FollowResponse) response;
                        if (data.isFollowed()) {
                            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
                            followButton.setText("Unfollow");
                            followButton.setTag("un-follow");
                        } else {
                            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
                            followButton.setText("Follow");
                            followButton.setTag("follow");
                        }
                        // Uses the server's count. Example: 15 becomes "15 Followers".
                        followersView.setText(data.getFollowersCount() + " Followers");
                    } catch (Exception e) {
                    }
                }
            });
            CricketApiClient.getInstance().followCompetition(playerId, "players", String.valueOf(followButton.getTag()));
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Sends the uid and slug to the client. Progress is hidden and the flag cleared on error, on a
     * null response and after every success.
     */
    private void loadPlayerDetails(String playerUid, String playerSlug) {
        if (NetworkUtils.isConnected(this)) {
            CricketApiClient.getInstance().setListener(new ApiCallback() {
                @Override
                public void onError(String errorMessage) {
                    hideProgress();
                    suppressProgress = false;
                    AppUtils.logMessage(PublicPlayersDetailsActivity.this, errorMessage);
                }

                @Override
                public void onSuccess(Object response, String extra) {
                    try {
                        playerDetails = (PublicPlayerDetailsModel) response;
                        if (playerDetails!=null){
                            bindPlayerDetails(playerDetails);
                        }else {
                            hideProgress();
                            suppressProgress = false;
                        }
                    }catch (Error e){
                        hideProgress();
                        suppressProgress = false;
                    }

                    hideProgress();
                    suppressProgress = false;

                }
            });
            // showProgress must run before the flag is set; with the order reversed the dialog
            // would never appear for this load.
            showProgress();
            suppressProgress = true;
            CricketApiClient.getInstance().fetchPlayerDetailsShare(playerUid, playerSlug);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Rebinds the header from an edited Player returned by the edit screen. Unlike
     * bindPlayerDetails, it does not rebuild tabs and leaves the location label as it is when city
     * or country is missing.
     */
    private void bindPlayer(Player player) {
        leagueNameView.setText(player.getShortName());
        if (player.getSubTitle() != null) {
            competeTypeView.setText(player.getSubTitle());
        }

        // Concatenates the number with the string resource. Example: 15 followed by
        // R.string.followers.
        followersView.setText(player.getFollowerCount() + getString(R.string.followers));
        viewsView.setText(player.getVisitCount() + getString(R.string.view));

        shareButton.setVisibility(View.VISIBLE);

        if (player.getCity() != null && player.getCity().getName() != null && player.getCountry() != null && player.getCountry().getName() != null) {
            competeTypeLabel.setText(player.getCity().getName() + "," + player.getCountry().getName());
        }
        if (player.isFollowed()) {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            followButton.setText(R.string.unfollow);
            followButton.setTag("un-follow");
        } else {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            followButton.setText(R.string.follow);
            followButton.setTag("follow");
        }

        ImageView clBanner = findViewById(R.id.cl_banner);
        ImageView compLogo = findViewById(R.id.compet_logo);

        if (player.getPhoto() != null) {
            ImageLoader.loadImageNoCache(context, player.getPhoto(), compLogo);
        }
        if (player.getBanner() != null) {
            ImageLoader.loadImageCropped(context, player.getBanner(), clBanner);
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Binds the header from the details response, hides the location label when city or country
     * data is missing, then builds the tabs.
     */
    private void bindPlayerDetails(PublicPlayerDetailsModel player) {
        leagueNameView.setText(player.getShortName());
        if (player.getSubTitle() != null) {
            competeTypeView.setText(player.getSubTitle());
        }

        followersView.setText(player.getFollowerCount() + getString(R.string.followers));
        viewsView.setText(player.getVisitCount() + getString(R.string.view));

        shareButton.setVisibility(View.VISIBLE);

        if (player.getCity() != null && player.getCity().getName() != null && player.getCountry() != null && player.getCountry().getName() != null) {
            competeTypeLabel.setText(player.getCity().getName() + "," + player.getCountry().getName());
        }else{
            competeTypeLabel.setVisibility(View.GONE);
        }
        if (player.isFollowed()) {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape_red));
            followButton.setText(R.string.unfollow);
            followButton.setTag("un-follow");
        } else {
            followButton.setBackground(getResources().getDrawable(R.drawable.start_scoring_btn_shape));
            followButton.setText(R.string.follow);
            followButton.setTag("follow");
        }

        ImageView clBanner = findViewById(R.id.cl_banner);
        ImageView compLogo = findViewById(R.id.compet_logo);

        if (player.getPhoto() != null) {
            ImageLoader.loadImageNoCache(context, player.getPhoto(), compLogo);
        }
        if (player.getBanner() != null) {
            ImageLoader.loadImageCropped(context, player.getBanner(), clBanner);
        }

        // The adapter must be set on the pager before setupWithViewPager, because the tabs take
        // their titles from its page titles.
        setupTabs(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        hideProgress();
        suppressProgress = false;
    }


    /**
     * Maps each tab title to the detailsType value that getItem writes into the fragment
     * arguments.
     */
    private void setupTabs(ViewPager viewPager) {
        HashMap<String, String> titleAndDataType = new HashMap<>();
        titleAndDataType.put("Teams", "playerTeams");
        titleAndDataType.put("Matches", "playerMatches");
        titleAndDataType.put("Awards", "playerAwards");
        titleAndDataType.put("Stats", "playerStats");
        titleAndDataType.put("About", "playerAbout");

        // Behavior 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible page's fragment is resumed.
        pagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager(), 1, titleAndDataType, extras);

        // The same Bundle object is passed to all five fragments, so after these puts it holds
        // "playerAbout". getItem overwrites the key for the requested position before returning
        // the fragment.
        extras.putString(DetailsPagerAdapter.DETAILS_TYPE_BUNDLE_KEY, "playerTeams");
        pagerAdapter.addFragment(new TeamListingFragment2(this), "Teams", extras);
        extras.putString(DetailsPagerAdapter.DETAILS_TYPE_BUNDLE_KEY, "playerMatches");
        pagerAdapter.addFragment(new TournamentMatchesFragment(this), "Matches", extras);
        extras.putString(DetailsPagerAdapter.DETAILS_TYPE_BUNDLE_KEY, "playerAwards");
        pagerAdapter.addFragment(new PlayerAwardsFragment(this), "Awards", extras);
        extras.putString(DetailsPagerAdapter.DETAILS_TYPE_BUNDLE_KEY, "playerStats");
        pagerAdapter.addFragment(new PlayerStatsFragment(this), "Stats", extras);
        extras.putString(DetailsPagerAdapter.DETAILS_TYPE_BUNDLE_KEY, "playerAbout");
        pagerAdapter.addFragment(new PlayerAboutFragment(this), "About", extras);

        viewPager.setAdapter(pagerAdapter);
        // Selecting and reselecting a tab both route to onTabSelected; unselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                PublicPlayersDetailsActivity.this.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                PublicPlayersDetailsActivity.this.onTabSelected(tab);
            }
        });
    }

    /**
     * Selecting the already selected tab fires onTabReselected, which routes to onTabSelected and
     * reloads that fragment. Before any tabs exist the position is -1, getTabAt returns null, and
     * nothing happens.
     */
    private void reselectCurrentTab() {
        if (tabLayout != null) {
            int currentTab = tabLayout.getSelectedTabPosition();
            if (tabLayout != null && tabLayout.getTabAt(currentTab) != null)
                tabLayout.getTabAt(currentTab).select();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Returns the live list, so callers see later removals and replacements.
     */
    public ArrayList<KeyValuePOJO> getFilters() {
        return filters;
    }

    /**
     * Returns the stored id, which is -1 when the Intent gave none.
     */
    public int getPlayerId() {
        return playerId == -1 ? -1 : playerId;
    }

    /**
     * Maps null or empty to "" so callers never receive null.
     */
    public String getPlayerSlug() {
        return playerSlug != null && !playerSlug.isEmpty() ? playerSlug : "";
    }
    public String getPlayerUid(){
        return playerUid != null && !playerUid.isEmpty() ? playerUid : "";
    }


    /**
     * Wraps the base context with ViewPump so view inflation for this activity passes through that
     * library's interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit result carries an ArrayList of Player under "player", and only its first
        // element is bound. An empty list makes get(0) throw.
        if (requestCode == editPlayerRequestCode) {
            if (resultCode == RESULT_OK) {
                ArrayList<Player> player = (ArrayList<Player>) data.getSerializableExtra("player");
                if (player != null) {
                    bindPlayer(player.get(0));
                } else {
                    AppUtils.logMessage(this, "Sorry, Something went wrong");
                }
            }
        } else if (requestCode == 545) {
            if (resultCode == RESULT_OK) {
                // Replaces the whole list with the filter screen's result, then rebuilds the
                // chips, which also reloads the current tab.
                filters = (ArrayList<KeyValuePOJO>) data.getSerializableExtra("filtersList");
                addFilterChips();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up views.
        setContentView(R.layout.activity_public_player_details);
        initViews();

    }

    /**
     * Builds a plain-text send intent around the short link. When details exist, the title adds
     * the meta title and the text is the HTML-stripped meta description followed by the link.
     */
    void shareText(String deepLink) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        if (playerDetails == null) {
            sendIntent.putExtra(Intent.EXTRA_TITLE, "Player Summary");
            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("\n" + "visit app :  " + deepLink.toString()));
        } else {
            sendIntent.putExtra(Intent.EXTRA_TITLE, new StringBuffer().append("Player Summary").append("\n").append(playerDetails.getMetaDetails().getTitle()).toString());
            sendIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(playerDetails.getMetaDetails().getDescription()) + "\n" + "Or visit app :  " + deepLink.toString());
        }
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Player Details");
        try {
            hideProgress();
            // Progress is hidden before the chooser opens. If no activity can take the intent, a
            // toast is shown instead.
            startActivity(Intent.createChooser(sendIntent, "Share").addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        } catch (ActivityNotFoundException ex) {
            hideProgress();
            AppUtils.showShortToast(this, "Whatsapp have not been installed.");
        }
    }

    /**
     * Stops with a toast unless details and meta details exist. Otherwise it builds a long
     * Firebase dynamic link locally, asks the service to shorten it, and shares the short link.
     */
    private void sharePlayer() {
        if (playerDetails == null || playerDetails.getMetaDetails() == null) {
            AppUtils.showLongTopToast(context, "Sorry , can't create link to share.");
            return;
        }
        showProgress();
        String strUrl = "";
        String imageURI = "";
        if (playerDetails.getMetaDetails() != null){
            if (playerDetails.getMetaDetails().getUrl()!= null){
                strUrl = playerDetails.getMetaDetails().getUrl();
            }
            if (playerDetails.getMetaDetails().getUri() != null){
                imageURI = playerDetails.getMetaDetails().getUri();
            }
        }

        // Example: url "U", id 7, uuid "A", slug "B" gives
        // "U?id=7&linkType=player&muuid=A&slug=B&meta=true".
        String deeplink = strUrl + "?id=" + playerDetails.getId()+"&linkType=player&muuid="+playerDetails.getUuid()+"&slug="+playerDetails.getSlug()+"&meta=true";
        Uri webpage = Uri.parse(deeplink);
        Uri imageUrimeta = Uri.parse(imageURI);
        // buildDynamicLink assembles the long link on the device without a network call. Its Uri
        // becomes the long link for the shortening request below.
        DynamicLink buildShareLink = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(webpage)
                .setDomainUriPrefix(AppConstants.DeepLinkConfig.dynamicLinkDomain)// Domain
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId)// Android package name
                .setMinimumVersion(25)
                .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId) //app store id
                .setMinimumVersion("1.0.1")
                .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()//metaData
                .setTitle("Player Details")
                .setDescription(String.valueOf(Html.fromHtml(playerDetails.getMetaDetails().getTitle())))
                .setImageUrl(imageUrimeta)
                .build())
                        .buildDynamicLink();
        Uri myFirebaseLink = buildShareLink.getUri();

        // The shortening request repeats the Android, iOS and social tag settings and runs
        // asynchronously as a Task.
        Task<ShortDynamicLink> shortLinkTask = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(myFirebaseLink)
                .setAndroidParameters(new DynamicLink.AndroidParameters.Builder(AppConstants.DeepLinkConfig.appId)// Android package name
                        .setMinimumVersion(25)
                        .build())
                .setIosParameters(new DynamicLink.IosParameters.Builder(AppConstants.DeepLinkConfig.legacyPackageName)
                        .setAppStoreId(AppConstants.DeepLinkConfig.appStoreId) //app store id
                        .setMinimumVersion("1.0.1")
                        .build())
                .setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder()//metaData
                        .setTitle("Player Details")
                        .setDescription(String.valueOf(Html.fromHtml(playerDetails.getMetaDetails().getTitle())))
                        .setImageUrl(imageUrimeta)
                        .build())

                .buildShortDynamicLink();
        // This listener is tied to the activity and is dropped when the activity stops. The
        // failure listener below is not.
        shortLinkTask.addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(Task<ShortDynamicLink> task) {
                if (task.isSuccessful()) {
                    Uri shortLink = task.getResult().getShortLink();
                    task.getResult().getPreviewLink();
                    // shareText hides the progress dialog and opens the chooser.
                    shareText(shortLink.toString());
                } else {
                    hideProgress();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // On failure both the else branch above and this listener hide progress;
                // dismissing twice is harmless.
                hideProgress();
                Toast.makeText(PublicPlayersDetailsActivity.this, "Failed: " , Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Does nothing while a details load has set suppressProgress.
     */
    public void showProgress() {
        if (progressDialog != null && !suppressProgress) {
            progressDialog.show();
        }
    }

    /**
     * Inflates the shared player options menu and hides three of its items. Clicks go to
     * onPlayerMenuItemClick, which handles only the update item.
     */
    public void showOptionsMenu(TextView view, Context context) {
        Context wrapper = new ContextThemeWrapper(context, R.style.popupMenuStyle);
        PopupMenu menu = new PopupMenu(wrapper, view, Gravity.RIGHT);
        menu.inflate(R.menu.match_options_player);
        Menu menuOpts = menu.getMenu();
        MenuItem updateRoleItem = menuOpts.findItem(R.id.menu_update_role);
        MenuItem showPublicDetailsItem = menuOpts.findItem(R.id.menu_show_details);
        MenuItem removeFromTeamItem = menuOpts.findItem(R.id.menu_remove_player);

        updateRoleItem.setVisible(false);
        showPublicDetailsItem.setVisible(false);
        removeFromTeamItem.setVisible(false);

        menu.setOnMenuItemClickListener(this::onPlayerMenuItemClick);
        menu.show();
    }

    /**
     * Signup defaults to allowed and is overridden by the stored home config when that config is
     * present. When signup is not required, the register button is hidden.
     */
    private void showLoginDialog() {
        SideMenuConfigResponseNew configResponse = AppPrefs.loadSideMenuConfig(context);
        boolean isSignupEnabled = true;
        if (configResponse != null && configResponse.getAdditionalDataSideConfig() != null
                && configResponse.getAdditionalDataSideConfig().getHomeConfig() != null) {
            isSignupEnabled = configResponse.getAdditionalDataSideConfig().getHomeConfig().isSignupRequired();
        } else {
            isSignupEnabled = true;
        }

        new CustomAlertDialogBuilder(this)
                .setMessage("Please login to follow/unfollow")
                .setTitle("Log in")
                .setHidePositive(!isSignupEnabled)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setNegativeButtonResource(R.string.login, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The login action sets the global offline-mode flag before opening the
                        // login screen.
                        AppConstants.isOfflineMode = true;
                        Intent loginIntent = new Intent(PublicPlayersDetailsActivity.this, LoginActivity.class);
                        startActivity(loginIntent);
                    }
                }).setCloseListener(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).setPositiveButtonResource(R.string.register, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                Intent loginIntent = new Intent(PublicPlayersDetailsActivity.this, SignUpActivityNew.class);
                startActivity(loginIntent);
            }
        }).createNewDialog().show();
    }

    /**
     * Keeps fragments and titles in two lists that addFragment appends together, so the same index
     * gives a page's fragment and its title.
     */
    private static class DetailsPagerAdapter extends FragmentPagerAdapter {
        private static final String DETAILS_TYPE_BUNDLE_KEY = "detailsType";

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        HashMap<String, String> detailsTypes;
        private Bundle arguments;

        /**
         * extras is the same Bundle the activity mutates, so changes made through it reach every
         * fragment that holds it.
         */
        public DetailsPagerAdapter(FragmentManager fm, int behavior, HashMap<String, String> detailsTypes, Bundle extras) {
            super(fm, behavior);
            this.detailsTypes = detailsTypes;
            this.arguments = extras;
        }

        @Override
        public int getCount() {
            // The page count grows only through addFragment.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        /**
         * Before returning, writes the detailsType for this page's title into the shared arguments
         * and sets them on the fragment again. Example: position 1 is "Matches", which maps to
         * "playerMatches".
         */
        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) != null) {
                if (detailsTypes != null && detailsTypes.get(titles.get(position)) != null) {
                    arguments.putString(DETAILS_TYPE_BUNDLE_KEY, detailsTypes.get(titles.get(position)));
                }
                if (arguments != null) {
                    fragments.get(position).setArguments(arguments);
                }
            }
            return fragments.get(position);
        }

        /**
         * Appends in call order, which fixes each page's position.
         */
        public void addFragment(Fragment fragment, String title, Bundle extras) {
            fragment.setArguments(extras);
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
