/*
 * Fetches the live-stream overlay groups for one match and shows each group as a tab in a
 * ViewPager. onCreate reads the match uuid and id from the launching Intent, builds the views and
 * the progress dialog, then registers a listener on the shared ApiRepository instance and asks it
 * to load overlays for that uuid. The listener's onObjectUpdated builds the tabs through
 * setupPagerTabs, and onError logs the message. Each of these paths ends by dismissing the
 * progress dialog that loadOverlays showed.
 */
package com.drareren.crickslab.Commentator;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.overlay.adapters.LiveOverlaysFragment;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Commentator.Models.OverlaysGroupsModel;
import com.drareren.crickslab.Commentator.Models.OverlaysParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OverlaysController extends AppCompatActivity {
    private ProgressDialog progressDialog;

    private ImageView backButton;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    String matchUuid;
    private int matchId;
    private OverlayTabsAdapter adapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump interceptors act on every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.overlay_mangement);
        if (getIntent() != null) {
            // Either extra may be missing: matchUuid then stays null and matchId falls back to 0,
            // and both are still passed on to the request and the tab bundles.
            matchUuid = getIntent().getStringExtra("muuid");
            matchId = getIntent().getIntExtra("matchId", 0);
        }
        // initViews must run first, because loadOverlays and the listener use progressDialog,
        // viewPager and tabLayout, which are assigned there.
        initViews();
        loadOverlays();
    }

    private void loadOverlays() {
        if (NetworkUtils.isConnected(this)) {
            // The listener is registered before the load call below is made. Only onObjectUpdated
            // and onError do anything; every other callback is empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object object) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard assignmentScoreCard) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String message, boolean status) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onObjectUpdated(Object object) {
                    // The result must be an OverlaysParentModel or null, or this cast throws
                    // ClassCastException. A null model or group list ends the wait with no tabs,
                    // while an empty list still reaches setupPagerTabs and gives a pager with zero
                    // tabs.
                    OverlaysParentModel parentModel = (OverlaysParentModel) object;
                    if (parentModel != null && parentModel.getGroups() != null) {
                        setupPagerTabs(viewPager, parentModel);
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryListData) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent userPublicMatches, String message, boolean status) {

                }

                @Override
                public void onError(String msg) {
                    AppUtils.logMessage(OverlaysController.this, msg);
                    progressDialog.dismiss();
                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment modelMatch, String message) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> models) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {

                }
            });
            // The dialog is not cancelable, so it stays up until one of the listener paths
            // dismisses it.
            progressDialog.show();
            ApiRepository.getInstance().loadMatchLiveStreamOverlays(matchUuid);
        } else {
            // When offline, only a message is logged: no request is made, the dialog is never
            // shown and the pager stays empty.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        //Back Navigation
        backButton = findViewById(R.id.btn_toolbar_back2);

        viewPager = findViewById(R.id.htab_viewpager);
        tabLayout = findViewById(R.id.htab_tabs);

        backButton.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Keeps fragments and their tab titles in two parallel lists, so index i of each belongs to
     * the same tab. getCount, getItem and getPageTitle all read these lists by position.
     */
    private static class OverlayTabsAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public OverlayTabsAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Arguments are attached before the fragment is stored, so they are in place whenever the
         * pager creates it. All additions must finish before the adapter is handed to the
         * ViewPager.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }
    }

    /**
     * Creates a fresh adapter on each call, with one LiveOverlaysFragment per group in list order.
     * For example, groups titled A and B give two tabs, A then B; each bundle holds its own group
     * under overlayOption plus the shared stream key and matchId.
     */
    private void setupPagerTabs(ViewPager viewPager, OverlaysParentModel parentModel) {
        ArrayList<OverlaysGroupsModel> groupsList = parentModel.getGroups();
        // With this behavior only the visible fragment is moved to the resumed state, and the
        // neighbours kept by the pager stay started.
        adapter = new OverlayTabsAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        for (int i = 0; i < groupsList.size(); i++) {
            LiveOverlaysFragment overlayFragment = new LiveOverlaysFragment(OverlaysController.this);
            Bundle bundle = new Bundle();
            bundle.putSerializable("overlayOption", groupsList.get(i));
            bundle.putString("streamKey", parentModel.getStream_key());
            bundle.putInt("matchId", matchId);
            adapter.addFragment(overlayFragment, groupsList.get(i).getTitle(), bundle);
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page and takes each label from
        // getPageTitle, which is the group title.
        tabLayout.setupWithViewPager(viewPager);
        progressDialog.dismiss();
    }


}
