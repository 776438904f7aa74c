/*
 * Shows two tabbed pages for picking and adding teams: a PlayersTeamsFragment at index 0 and an
 * AddTeamFragment at index 1, each given the launching intent's extras as its arguments. The
 * activity implements both listener interfaces and passes each callback to its pager adapter,
 * which sends team updates to the first page and previous-id lists to the second. The end view
 * starts OfficialsSelectionActivity with three values copied from the same extras. onCreate must
 * have run setupViews before the listener or progress methods do anything, since it creates the
 * adapter and the dialog.
 */
package com.drareren.crickslab.Admin.Activities.Teams.TeamsNew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Activities.Matches.PageTransitionAnimator;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsNew.OfficialsSelectionActivity;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import app.core.ui.listeners.selection.PreviousIdsListener;

import java.util.ArrayList;
import java.util.List;

public class TeamSelectionActivity extends AppCompatActivity implements PlayersTeamsFragment.TeamUpdateListener, PreviousIdsListener {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    ImageView backButton;
    TextView titleView, endView;
    TeamSelectionPagerAdapter pagerAdapter;
    private ProgressDialog progressDialog;
    /**
     * Holds the intent's extras and is null when there were none. The same instance is handed to
     * both fragments and is later reused to carry previousIds.
     */
    private Bundle arguments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_new);
        if (getIntent() != null)
            arguments = getIntent().getExtras();
        setupViews();
    }

    private void setupViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title_screen);
        endView = findViewById(R.id.tv_end);

        // A missing isAdmin key reads as false, so the end view stays visible unless the flag is
        // explicitly true.
        if (arguments != null && arguments.getBoolean("isAdmin", false))
            endView.setVisibility(View.GONE);

        titleView.setText("Select/Add Teams");
        endView.setOnClickListener(this::openOfficialsSelection);

        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);


        // The adapter is attached first so setupWithViewPager finds it and creates one tab per
        // page, labelled with the titles passed to addFragment.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        backButton.setOnClickListener(this::onBackClicked);
    }

    private void openOfficialsSelection(View view) {
        Intent intent = new Intent(this, OfficialsSelectionActivity.class);
        if (arguments != null) {
            intent.putExtra("competUId", arguments.getString("competUId"));
            intent.putExtra("competeObjectDet", arguments.getSerializable("competeObjectDet"));
            // getInt yields 0 when competId is absent, so the officials screen then receives 0
            // rather than no extra.
            intent.putExtra("competId", arguments.getInt("competId"));
        }
        startActivity(intent);
    }

    private void onBackClicked(View view) {
        super.onBackPressed();
    }

    private void setupViewPager(ViewPager viewPager) {
        // behavior 1: only the current fragment is resumed
        pagerAdapter = new TeamSelectionActivity.TeamSelectionPagerAdapter(getSupportFragmentManager(), 1);
        this.viewPager = viewPager;
        // The add order fixes the page positions: index 0 is the team list and index 1 the add
        // page. The adapter's casts in onTeamUpdate and onPreviousIdsUpdated depend on that order.
        PlayersTeamsFragment playersTeamsFragment = new PlayersTeamsFragment("playerTeams");
        AddTeamFragment addplayerFragment = new AddTeamFragment("playerTeams");
        pagerAdapter.addFragment(playersTeamsFragment, "My Team", arguments);
        pagerAdapter.addFragment(addplayerFragment, "Add Team", arguments);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new PageTransitionAnimator());
        // ViewPager treats a limit below 1 as 1, so the adjacent page is still created and kept.
        viewPager.setOffscreenPageLimit(0);

    }


    @Override
    public void onTeamUpdate(Object o, String page) {
        // pagerAdapter exists only after setupViewPager has run in onCreate; a callback arriving
        // earlier would find it null.
        pagerAdapter.onTeamUpdate(o, page);

    }

    @Override
    public void onPreviousIdsUpdated(ArrayList<String> previousids) {
        pagerAdapter.onPreviousIdsUpdated(previousids);

    }

    public void showProgress() {
        // Both progress methods do nothing until setupViews has created the dialog.
        if (progressDialog != null)
            progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * This is a non-static inner class, so it reads and replaces the activity's arguments field
     * directly. fragments and titles are parallel lists that addFragment keeps the same length.
     */
    class TeamSelectionPagerAdapter extends m implements PlayersTeamsFragment.TeamUpdateListener, PreviousIdsListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TeamSelectionPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);

        }

        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public void onTeamUpdate(Object o, String page) {
            // The list is final and never null, so only the size test matters; with no pages the
            // update is dropped.
            if (fragments != null && fragments.size() > 0) {
                ((PlayersTeamsFragment) fragments.get(0)).onTeamUpdate(o, page);
            }

        }

        @NonNull
        @Override
        public Fragment t(int position) {
            // Returns the page at position. The two overrides below read the same two lists, so
            // the count and titles stay aligned with the pages.
            return fragments.get(position);
        }

        @Override
        public int d() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence f(int position) {
            return titles.get(position);
        }

        @Override
        public void onPreviousIdsUpdated(ArrayList<String> previousids) {
            // Only forwarded when the second page exists and the list holds at least one id;
            // null or empty lists are dropped.
            if (fragments.size() > 1 && fragments.get(1) != null && previousids != null && previousids.size() > 0) {
                // When the activity had no extras, a new Bundle is created and stored back into
                // the activity's field, so later calls reuse it.
                if (arguments == null)
                    arguments = new Bundle();
                arguments.putStringArrayList("previousIds", previousids);
                // The ids reach the second fragment two ways: through its arguments bundle and
                // through a direct call.
                fragments.get(1).setArguments(arguments);
                ((AddTeamFragment) fragments.get(1)).onPreviousIdsUpdated(previousids);
            }
        }
    }
}
