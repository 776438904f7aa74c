/*
 * Hosts a two-tab pager for picking one team: the first tab shows the user's own teams
 * (MyTeamsFragment) and the second a general TeamListingFragment, and both get the launching
 * intent's extras as their arguments. onCreate must read those extras before initViews builds the
 * pager, and only then wires the click listeners. The fragments reach back into this activity by
 * casting their context to it and using its searchLayout and filterLayout fields, so the tab
 * fragments depend on being hosted here. A floating button hands off to team creation, and the end
 * text opens officials selection using the same extras.
 */
package com.drareren.crickslab.Admin.Activities.Matches.AdminMatches;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.location.ui.LocationActivity;

import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2.OfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Teams.CreateTeamActivity;
import com.drareren.crickslab.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import app.teams.TeamListingFragment;

import java.util.ArrayList;
import java.util.List;

public class AdminMatchesTeamSingleSelectionActivity extends LocationActivity {
    Context context;
    int selectionLimit = 6;
    TeamsPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    private TabLayout tabLayout;
    private Bundle extras;
    private FloatingActionButton createTeamButton;
    ImageView backButton;
    TextView titleText;
    TextView endText;
    ConstraintLayout filterLayout;
    protected LinearLayout searchLayout;

    /**
     * Keeps fragments and titles in two parallel lists, so the fragment at index i is shown under
     * the title at index i; the page count is just the fragment list's size.
     */
    class TeamsPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        public TeamsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Sets the arguments before the fragment is stored, so they are in place before the pager
         * creates the page; both tabs receive the same Bundle instance.
         */
        public void addFragment(Fragment fragment, String title, Bundle extra) {
            fragment.setArguments(extra);
            fragments.add(fragment);
            titles.add(title);
        }
    }





    private void openCreateTeam(View view) {
        Intent intent = new Intent(context, CreateTeamActivity.class);
        // FORWARD_RESULT passes this activity's result target on to the team creation screen, and
        // finish() removes this screen, so a result set there goes straight back to whoever
        // started this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_drop_down);
        context = this;
        // extras stays null when the intent carries none, and setupViewPager then passes null as
        // each fragment's arguments.
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        // Order matters: extras must be read before initViews, which hands them to the fragments,
        // and the views must exist before setClickListeners attaches to them.
        initViews();
        setClickListeners();
    }


    private void setClickListeners() {
        createTeamButton.setOnClickListener(this::openCreateTeam);
        endText.setOnClickListener(this::openOfficialsSelection);
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Copies three competition values from the launch extras; getInt falls back to 0 when
     * "competId" is absent.
     */
    private void openOfficialsSelection(View view) {
        Intent intent = new Intent(this, OfficialsSelectionActivityV2.class);
        intent.putExtra("competUId", extras.getString("competUId"))
                .putExtra("competeObjectDet", extras.getString("competeObjectDet"))
                .putExtra("competId", extras.getInt("competId"));
        startActivity(intent);
    }

    /**
     * Leaves without calling setResult, so the caller receives the default RESULT_CANCELED.
     */
    private void onBackClicked(View view) {
        super.onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab reaches onResume, so a
        // page's onResume runs when it becomes the current tab.
        pagerAdapter = new TeamsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        MyTeamsFragment matchEventFragment = new MyTeamsFragment();
        TeamListingFragment teamListingFragment = new TeamListingFragment();
        pagerAdapter.addFragment(matchEventFragment, "My Team", extras);
        pagerAdapter.addFragment(teamListingFragment, "Add Team", extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        // The true argument draws pages in reverse order, which the depth transformer's stacking
        // effect relies on.
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        this.viewPager.setOffscreenPageLimit(0);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager2);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title_screen);
        createTeamButton = findViewById(R.id.fabCreateTeam);
        endText = findViewById(R.id.tv_end);
        endText.setVisibility(View.GONE);
        filterLayout = findViewById(R.id.ll_filter);
        filterLayout.setVisibility(View.VISIBLE);
        searchLayout = findViewById(R.id.ll_search);
        searchLayout.setVisibility(View.VISIBLE);
        titleText.setText(getString(R.string.select_teams));
        endText.setVisibility(View.INVISIBLE);
        // Unselected tabs use color_pop and the selected tab white, and a zero indicator height
        // removes the underline, so colour alone marks the active tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);
        setupViewPager(viewPager);
        // Runs after setupViewPager has set the adapter, so the tabs are built from the adapter's
        // two titles.
        tabLayout.setupWithViewPager(viewPager);
    }

}
