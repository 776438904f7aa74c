/*
 * Lets the user pick or add players for a team across two ViewPager tabs and relays selection
 * events between the tab fragments. onCreate keeps the Intent extras and calls initViews, which
 * sets up the header and calls setupTabs. setupTabs gives the same extras Bundle to both fragments
 * through TabsAdapter.addFragment. Events that arrive through the two listener interfaces go to
 * the adapter: onValueSelected reaches the first fragment and setPreviousIds the second, so both
 * depend on the order in which the fragments are added. A RESULT_OK from any activity started here
 * closes this one with RESULT_OK too.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamPlayers;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.m;
import androidx.viewpager.widget.ViewPager;

import com.drareren.crickslab.Admin.Activities.Matches.PagerTransformer;
import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsNew.OfficialsSelectionActivity;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import core.base.app.common.events.PlayerListListener;
import core.base.app.common.listeners.PlayerSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class TeamPlayersSelectionActivity extends AppCompatActivity implements PlayerSelectionListener, PlayerListListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    TabsAdapter pagerAdapter;
    ImageView backButton;
    TextView titleView, endView;
    private ProgressDialog progressDialog;
    /**
     * Extras from the launching Intent. They are shared with both tab fragments as their arguments
     * and read by the end button's handler, and they stay null when there is no Intent.
     */
    private Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_new);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        initViews();
    }

    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.iv_back);

        titleView = findViewById(R.id.tv_title_screen);
        endView = findViewById(R.id.tv_end);

        // The view is hidden from the start, so the click handler below can only run if something
        // later makes it visible.
        endView.setVisibility(View.GONE);
        titleView.setText("Select/Add Player");

        // Forwards the competition and team keys to OfficialsSelectionActivity. competUId is read
        // as a String and competId and teamId as ints, so extras must hold those types under those
        // keys.
        endView.setOnClickListener(
                v -> startActivity(new Intent(this, OfficialsSelectionActivity.class)
                        .putExtra("competUId", extras.getString("competUId"))
                        .putExtra("competId", extras.getInt("competId"))
                        .putExtra("teamId", extras.getInt("teamId"))
                ));

        // Selected and unselected text are both white and the indicator height is 0, so nothing in
        // the tab strip changes on selection.
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);

        // setupTabs must run first, because setupWithViewPager builds its tabs from the pager's
        // adapter, which setupTabs installs.
        setupTabs(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(v -> super.onBackPressed());
    }

    private void setupTabs(ViewPager viewPager) {

        // 1: only the current fragment is resumed
        pagerAdapter = new TabsAdapter(getSupportFragmentManager(), 1);
        this.viewPager = viewPager;

        // Both fragments receive the same "playerTeams" string. Adding them in this order fixes
        // the indexes 0 and 1 that TabsAdapter casts to.
        MyPlayersFragment fragment1 = new MyPlayersFragment("playerTeams");
        AddPlayersFragment fragment2 = new AddPlayersFragment("playerTeams");

        pagerAdapter.addFragment(fragment1, "My Players", extras);
        pagerAdapter.addFragment(fragment2, "Add Players", extras);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new PagerTransformer());
        // ViewPager raises values below 1 to 1, so one neighbouring page is still kept.
        this.viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onValueSelected(Object value, String Tag) {
        pagerAdapter.onValueSelected(value, Tag);
    }

    @Override
    public void setPreviousIds(ArrayList<String> previousIds) {
        pagerAdapter.setPreviousIds(previousIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any activity started from here that returns RESULT_OK
        // closes this screen and passes RESULT_OK on to this activity's own caller.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            setResult(AppCompatActivity.RESULT_OK);
            finish();
        }
    }

    /**
     * Both progress helpers check for null because progressDialog exists only once initViews has
     * run.
     */
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Keeps fragments and titles in two parallel lists whose indexes line up. addFragment is the
     * only place that adds to them.
     */
    class TabsAdapter extends m implements PlayerSelectionListener, PlayerListListener {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();


        public TabsAdapter(FragmentManager fm, int behaviour) {
            super(fm, behaviour);
        }

        @Override
        public int d() {
            // Returns the number of fragments added so far, which is two after setupTabs.
            return fragments.size();
        }

        @Override
        public Fragment t(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence f(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title, Bundle extras) {
            // The activity's extras become the fragment's arguments before it is stored, so every
            // tab fragment reads the same launch values.
            fragment.setArguments(extras);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public void onValueSelected(Object value, String Tag) {
            // Index 0 is cast to MyPlayersFragment. This holds only while setupTabs adds
            // MyPlayersFragment first.
            if (fragments != null && fragments.size() > 0) {
                ((MyPlayersFragment) fragments.get(0)).onValueSelected(value, Tag);
            }
        }

        @Override
        public void setPreviousIds(ArrayList<String> previousIds) {
            // Acts only on lists of two or more ids: ["a"] is ignored while ["a","b"] goes
            // through. It reads index 1 after checking only that the fragment list is non-empty,
            // so both fragments must already be added.
            if (fragments.size() > 0 && fragments.get(1) != null && previousIds != null && previousIds.size() > 1) {
                // The ids are stored under "previousIds" in the activity's extras bundle, which is
                // then set again as the second fragment's arguments. The fragment is also told
                // directly on the next line.
                extras.putStringArrayList("previousIds", previousIds);
                fragments.get(1).setArguments(extras);
                ((AddPlayersFragment) fragments.get(1)).setPreviousIds(previousIds);
            }
        }
    }
}
