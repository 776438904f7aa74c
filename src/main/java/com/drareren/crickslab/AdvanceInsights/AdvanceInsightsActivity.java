/*
 * Shows advanced cricket insights for one match: it reads the match objects from the launching
 * intent and fills a header with team scores and man-of-the-match figures. It then builds a
 * three-page pager of batting, bowling and fielding fragments, all sharing one argument bundle. A
 * tab's data loads when the tab is selected or reselected, and the first tab loads from a delayed
 * call because no selection event fires at start. setLoading shows or hides a blocking progress
 * dialog, and onDestroy dismisses it.
 */
package com.drareren.crickslab.AdvanceInsights;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ixlenia.IxleNiaFragment;
import app.ixlenia.BowlingFragment;
import app.ixlenia.FieldingFragment;
import app.base.BaseActivity;
import app.image.ImageLoader;
import app.constants.AppConstants;

import com.drareren.crickslab.Models.ManOfTheMatchObj;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.MatchDetailsModel;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvanceInsightsActivity extends BaseActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private Context context;
    ImageView backButton;
    TextView toolbarTitle;
    private ArrayList<String> tabTitles = new ArrayList<>();
    private Bundle fragmentArgs;
    private MatchAssignment matchAssignment;
    private MatchAssignmentScoreCard scoreCard;
    private LinearLayout headerLayout;
    private MatchDetailsModel matchDetails;
    private ProgressDialog progressDialog;
    private ConstraintLayout scoringLayout;
    TextView team1Name, viewersText, team1Score, team1Overs, team2Score, team2Overs, tagLineText, team2Name;
    ImageView team1Logo, team2Logo;

    /**
     * Empty callback; nothing in this class calls it.
     */
    public void onDataReady() {

    }

    /**
     * Runs from the 500 ms delayed call in setupViewPager. A child count above zero means the
     * pager has laid out pages, so the first fragment can be attached and refreshed.
     */
    private void refreshFirstTab() {
        if (tabLayout != null && viewPager != null && viewPager.getChildCount() > 0) {
            showTab(0);
        }
    }

    /**
     * Missing extras leave the fields null. bindTeamScores reads scoreCard without a null check,
     * so the "matchDetMeta" extra is required, while "momObjDet" may be absent.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            matchAssignment = (MatchAssignment) getIntent().getSerializableExtra("matchAssignmentObj");
            scoreCard = (MatchAssignmentScoreCard) getIntent().getSerializableExtra("matchDetMeta");
            matchDetails = (MatchDetailsModel) getIntent().getSerializableExtra("momObjDet");
        }
    }

    /**
     * Must run before bindTeamScores and bindManOfTheMatch, which write into these fields.
     */
    private void bindHeaderViews() {
        scoringLayout = headerLayout.findViewById(R.id.cl_scoring_main);

        team1Name = headerLayout.findViewById(R.id.tv_team_1);
        viewersText = headerLayout.findViewById(R.id.tv_viewers);
        team1Score = headerLayout.findViewById(R.id.tv_score_1);
        team1Overs = headerLayout.findViewById(R.id.tv_overs_1);
        team2Score = headerLayout.findViewById(R.id.tv_score_2);
        team2Overs = headerLayout.findViewById(R.id.tv_overs_2);
        tagLineText = headerLayout.findViewById(R.id.tv_tag_header);
        team2Name = headerLayout.findViewById(R.id.tv_team_2);

        team1Logo = headerLayout.findViewById(R.id.team1);
        team2Logo = headerLayout.findViewById(R.id.team2);
    }

    /**
     * Needs context to be set already, because the title is read through context.getResources().
     * The header is filled before the pager is built.
     */
    private void initViews() {
        backButton = findViewById(R.id.btn_toolbar_back);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        headerLayout = findViewById(R.id.llHeader);
        this.viewPager = (ViewPager) findViewById(R.id.htab_viewpager);
        this.tabLayout = (TabLayout) findViewById(R.id.htab_tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        backButton.setOnClickListener((view) -> {
            AdvanceInsightsActivity.this.onBackClicked(view);
        });
        toolbarTitle.setText(context.getResources().getString(R.string.cric_insights).toUpperCase());

        populateHeader();
        setupViewPager();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Picks the load method by tab title, ignoring case, so a title order other than that set in
     * setupViewPager still reaches the right fragment type. A failed cast or any exception thrown
     * by the load is caught and ignored.
     */
    private void refreshFragment(Fragment fragment, int index) {
        try {
            if (tabTitles.get(index).equalsIgnoreCase("Batting")) {
                ((IxleNiaFragment) fragment).loadIxleNia();
            } else if (tabTitles.get(index).equalsIgnoreCase("Bowling")) {
                ((BowlingFragment) fragment).loadAdvanceInsights();
            } else if (tabTitles.get(index).equalsIgnoreCase("Fielding")) {
                ((FieldingFragment) fragment).loadFieldingStats();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Index 0 fills the first team's views, and any later index fills the second team's views from
     * the entry at index 1. For example, runs 156 and wickets 4 show as "156/4", and overs are
     * shown after an opening bracket with AppConstants.oversSuffix appended.
     */
    private void bindTeamScores() {
        for (int i = 0; i < scoreCard.getTeams().size(); i++) {
            viewersText.setText(scoreCard.getVisitCount().toString() + " People visited");
            if (i == 0) {
                team1Name.setText(scoreCard.getTeams().get(i).getInitials());
                ImageLoader.loadImageNoCache(getApplicationContext(), scoreCard.getTeams().get(i).getLogo(), team1Logo);
                team1Score.setText(scoreCard.getTeams().get(i).getRuns() + "/" + scoreCard.getTeams().get(i).getWickets());
                team1Overs.setText("(" + scoreCard.getTeams().get(i).getOvers() + AppConstants.oversSuffix);
            } else {
                team2Name.setText(scoreCard.getTeams().get(1).getInitials());
                ImageLoader.loadImageNoCache(getApplicationContext(), scoreCard.getTeams().get(1).getLogo(), team2Logo);
                team2Score.setText(scoreCard.getTeams().get(1).getRuns() + "/" + scoreCard.getTeams().get(1).getWickets());
                team2Overs.setText("(" + scoreCard.getTeams().get(1).getOvers() + AppConstants.oversSuffix);
            }
        }
        // The tag line is parsed as HTML. setSelected(true) lets a marquee-style TextView start
        // scrolling.
        tagLineText.setText(Html.fromHtml(scoreCard.getTagLine()));
        tagLineText.setSelected(true);
    }

    /**
     * The scoring layout is shown only when a man-of-the-match object exists, and hidden
     * otherwise. Batting shows runs with balls faced, e.g. 45 runs off 30 as "45(30)". Bowling
     * shows wickets-runs with overs, e.g. "3-24 (4)". A missing batting or bowling part leaves
     * that row's text unchanged.
     */
    private void bindManOfTheMatch() {
        if (matchDetails != null && matchDetails.getMomModelMatchDet() != null) {
            LinearLayout momLayout = headerLayout.findViewById(R.id.ll_mom);
            TextView momTeamName = momLayout.findViewById(R.id.tv_team1);
            TextView momCompetitionName = momLayout.findViewById(R.id.tv_compet_name);
            TextView momBattingScore = momLayout.findViewById(R.id.tv_batting_stats1);
            TextView momBattingStrike = momLayout.findViewById(R.id.tv_batting_stats);
            TextView momBowlingFigures = momLayout.findViewById(R.id.tv_bowling_stats1);
            TextView momBowlingEcon = momLayout.findViewById(R.id.tv_bowling_stats);
            ImageView momPlayerImage = momLayout.findViewById(R.id.iv_player_image);

            if (matchDetails.getMomModelMatchDet() != null) {
                ManOfTheMatchObj manOfTheMatchObj = matchDetails.getMomModelMatchDet();
                momTeamName.setText(manOfTheMatchObj.getName());
                ImageLoader.loadProfileImageNoCache(context, manOfTheMatchObj.getAvatar(), momPlayerImage);
                momCompetitionName.setText(manOfTheMatchObj.getDisplayType() != null ? manOfTheMatchObj.getDisplayType() : "N/A");
                if (manOfTheMatchObj.getBattingDetails() != null) {
                    momBattingScore.setText(manOfTheMatchObj.getBattingDetails().getRuns() + "(" + manOfTheMatchObj.getBattingDetails().getDeliveries() + ")");
                    momBattingStrike.setText("SR: " + manOfTheMatchObj.getBattingDetails().getStrikeRate() + ", " + manOfTheMatchObj.getBattingDetails().getFours() + "x4s, " + manOfTheMatchObj.getBattingDetails().getSixes() + "x6s");
                }
                if (manOfTheMatchObj.getBowlingDetails() != null) {
                    momBowlingFigures.setText(manOfTheMatchObj.getBowlingDetails().getTotalWickets() + "-" + manOfTheMatchObj.getBowlingDetails().getTotalRuns() + " (" + manOfTheMatchObj.getBowlingDetails().getTotalOvers() + ")");
                    momBowlingEcon.setText("Eco: " + manOfTheMatchObj.getBowlingDetails().getEconRate() + ", " + manOfTheMatchObj.getBowlingDetails().getTotalMaidens() + "M");
                }
            }
            if (scoringLayout != null)
                scoringLayout.setVisibility(View.VISIBLE);
        } else {
            if (scoringLayout != null)
                scoringLayout.setVisibility(View.GONE);
        }
    }

    private void populateHeader() {
        bindHeaderViews();
        bindTeamScores();
        bindManOfTheMatch();
    }

    /**
     * The same Bundle goes to every fragment and the adapter, so each putString("detailsType")
     * overwrites the previous one. After this method the bundle holds "Fielding" until the
     * adapter's getItem rewrites it per position.
     */
    private void setupViewPager() {
        tabTitles.clear();
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        fragmentArgs.putSerializable("matchAssignmentObj", matchAssignment);
        fragmentArgs.putSerializable("scoreCard", scoreCard);

        // Maps each tab title to the detailsType value that TabPagerAdapter.getItem writes into
        // the shared bundle. Here every title maps to itself.
        HashMap<String, String> data = new HashMap<>();
        data.put("Batting", "Batting");
        data.put("Bowling", "Bowling");
        data.put("Fielding", "Fielding");
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentArgs, data);
        final Fragment batting = new IxleNiaFragment(this);
        fragmentArgs.putString("detailsType", "Batting");
        batting.setArguments(fragmentArgs);
        pagerAdapter.addFragment(batting, "Batting", fragmentArgs);
        tabTitles.add("Batting");

        final BowlingFragment bowlingFragment = new BowlingFragment(this);
        fragmentArgs.putString("detailsType", "Bowling");
        bowlingFragment.setArguments(fragmentArgs);
        pagerAdapter.addFragment(bowlingFragment, "Bowling", fragmentArgs);
        tabTitles.add("Bowling");

        final FieldingFragment fieldingFragment = new FieldingFragment(this);
        fragmentArgs.putString("detailsType", "Fielding");
        fieldingFragment.setArguments(fragmentArgs);
        pagerAdapter.addFragment(fieldingFragment, "Fielding", fragmentArgs);
        tabTitles.add("Fielding");

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages attached, so showTab can find each fragment by its
        // pager tag after the first layout.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting or reselecting a tab reloads its data; unselecting does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                AdvanceInsightsActivity.this.onTabSelected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                AdvanceInsightsActivity.this.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // Handler() binds to the looper of the calling thread, the main thread in onCreate. The
        // delay gives the pager time to attach the first fragment before it is refreshed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFirstTab();
            }
        }, 500);
    }

    /**
     * getItem() also rewrites the shared bundle's detailsType for this index. Data is loaded only when
     * the fragment is attached.
     */
    private void showTab(int index) {
        Fragment fragment = pagerAdapter.getItem(index);
        // FragmentPagerAdapter tags each attached fragment "android:switcher:<pagerId>:<itemId>",
        // and the default item id is the position. If the fragment manager already holds one under
        // that tag, it is preferred over the adapter's list entry.
        Fragment attached = getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + pagerAdapter.getItemId(index));
        if (attached != null) {
            fragment = attached;
        }
        if (fragment.isAdded()) {
            refreshFragment(fragment, index);
        }
    }

    /**
     * Positions outside 0 to 3 are ignored; the pager builds only three tabs, 0 to 2.
     */
    private void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position == 0 || position == 1 || position == 2 || position == 3) {
            showTab(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_insights);
        // Set before initViews and setLoading, which both use context.
        context = this;
        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The dialog is created once, not cancellable, and reused. Show and dismiss happen only when
     * the state actually changes, and nothing happens while the activity is finishing.
     */
    public void setLoading(boolean loading) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        if (!isFinishing()) {
            if (loading && !progressDialog.isShowing())
                progressDialog.show();
            else if (!loading && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Holds the fragments and titles in two parallel lists that addFragment keeps in the same
     * order, so position n is fragment n with title n.
     */
    private static class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private final HashMap<String, String> detailsTypes;
        private Bundle arguments;

        public TabPagerAdapter(FragmentManager fm, int behavior, Bundle arguments, HashMap<String, String> detailsTypes) {
            super(fm, behavior);
            this.arguments = arguments;
            this.detailsTypes = detailsTypes;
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
         * Before returning the fragment, it looks up the position's title in detailsTypes and
         * writes that value into the shared bundle. For example, position 1 has the title
         * "Bowling" and writes detailsType "Bowling". Because every fragment holds the same
         * bundle, all of them then read the last value written.
         */
        @Override
        public Fragment getItem(int position) {
            if (fragments.get(position) != null && detailsTypes != null && detailsTypes.get(titles.get(position)) != null) {
                arguments.putString("detailsType", detailsTypes.get(titles.get(position)));
            }
            if (arguments != null && fragments.get(position) != null) {
                fragments.get(position).setArguments(arguments);
            }
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title, Bundle arguments) {
            fragment.setArguments(arguments);
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
