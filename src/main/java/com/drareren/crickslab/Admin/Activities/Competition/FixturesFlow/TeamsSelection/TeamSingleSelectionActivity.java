/*
 * Hosts a two-tab pager in which the user selects an existing team or adds one for a competition
 * draw. onCreate keeps the launching intent's extras, initViews styles the toolbar and tabs, and
 * setupViewPager writes the draw id into those extras and sets that same Bundle as the arguments
 * of both fragments. showProgress and hideProgress are public and drive one shared progress
 * dialog.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.TeamsSelection;

import app.teamselect.TeamListingFragment;
import app.teamselect.TeamSelectionFragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

public class TeamSingleSelectionActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    public ViewPager viewPager;

    private ProgressDialog progressDialog;
    TeamPagerAdapter pagerAdapter;

    /**
     * Extras of the launching intent; setupViewPager adds the draw id to this Bundle and gives it
     * to both tabs.
     */
    private Bundle extras;
    ImageView backIcon;
    TextView titleText, endText;

    int drawId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_new);


        if (getIntent() != null) {

            extras = getIntent().getExtras();
            // Defaults to 0 when absent, and that value is written back into extras under the same
            // key.
            drawId = getIntent().getIntExtra("drawid",0);
        }

        initViews();

    }

    private void initViews()
    {

        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_screen);
        endText = (TextView) findViewById(R.id.tv_end);

        endText.setVisibility(View.GONE);
        titleText.setText("Select/Add Teams");
        // Unselected and selected text colors; an indicator height of 0 hides the tab underline.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The pager adapter is set before setupWithViewPager so the tabs take their labels from
        // getPageTitle.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);


        backIcon.setOnClickListener(view -> onBackClick(view));
    }

    private void onBackClick(View view)
    {
        super.onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // With this behavior only the visible tab reaches the resumed state; the others stop at
        // started.
        pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        TeamSelectionFragment selectionFragment = new TeamSelectionFragment("playerTeams");
        TeamListingFragment teamListingFragment = new TeamListingFragment("playerTeams");

        // Both fragments receive this same Bundle object, so both read the same extras.
        extras.putInt("drawid",drawId);

        // The order of addition sets the tab positions: 0 is "My Team" and 1 is "Add Team".
        pagerAdapter.addFragment(selectionFragment, "My Team",extras);
        pagerAdapter.addFragment(teamListingFragment, "Add Team",extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // ViewPager treats any limit below 1 as 1, so the neighbouring page is still kept alive.
        this.viewPager.setOffscreenPageLimit(0);
    }

    public void hideProgress() {

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void showProgress() {

        if (progressDialog != null)
            progressDialog.show();
    }


    /**
     * Keeps fragments and titles in parallel lists indexed by position; addFragment appends to
     * both, so getItem and getPageTitle stay aligned.
     */
    class TeamPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TeamPagerAdapter(FragmentManager fm, int behavior) {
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

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            // Arguments are attached before the fragment is added, and addFragment is called
            // before the adapter is set on the pager.
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }


    }
}
