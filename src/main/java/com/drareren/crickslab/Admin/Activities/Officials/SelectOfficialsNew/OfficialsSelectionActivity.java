/*
 * Hosts two tabs in a ViewPager: "My Officials" at index 0 and "Add Officials" at index 1, both in
 * mode "playerTeams" and both given the same intent-extras Bundle as arguments. Through its pager
 * adapter it relays between them: id lists from tab 0 go to tab 1 through onSelectionChanged, and
 * officials added in tab 1 go back to tab 0 through onPlayerEvent. It also owns the progress
 * dialog the fragments toggle, and its end text opens ground selection with the competition
 * extras.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsNew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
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
import listeners.PlayerEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces only to pass each call on to the pager adapter.
 */
public class OfficialsSelectionActivity extends AppCompatActivity implements SelectOfficialsFragment.SelectionListener, PlayerEventListener {

    /**
     * Public so AddOfficialsFragment can select tab 0 after handing officials over.
     */
    public TabLayout tabLayout;
    private ViewPager viewPager;
    ImageView backButton;
     TextView endText, titleText;
     OfficialsPagerAdapter pagerAdapter;
    /**
     * The intent extras. The same Bundle object becomes each tab's arguments and also receives the
     * "previousIds" list.
     */
    private Bundle arguments;
    private ProgressDialog progressDialog;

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
        titleText = findViewById(R.id.tv_title_screen);
        endText = findViewById(R.id.tv_end);
        // When "isOfficialOnly" is true, the end text that leads to ground selection is hidden.
        if (arguments!=null) {
            if(arguments.getBoolean("isOfficialOnly",false)){
                endText.setVisibility(View.GONE);
            }
        }
        titleText.setText("Select/Add Officials");
        endText.setOnClickListener(view -> openGroundSelection(view));
        // ViewPager treats a limit below 1 as 1, so with two tabs both fragments stay
        // instantiated.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OfficialsSelectionActivity.super.onBackPressed();
            }
        });

    }

    /**
     * Forwards the competition uid, object and id. Without extras an empty Bundle is used, giving
     * null values and id 0.
     */
    private void openGroundSelection(View view) {
        Intent j = new Intent(this, com.drareren.crickslab.Admin.Activities.Ground.SelectGroundsActivity.class);
        Bundle extras = arguments != null ? arguments : new Bundle();
        j.putExtra("competUId", extras.getString("competUId"));
        j.putExtra("competeObjectDet", extras.getSerializable("competeObjectDet"));
        j.putExtra("competId", extras.getInt("competId"));
        startActivity(j);
    }

    private void setupViewPager(ViewPager viewPager) {
        // With this behaviour only the visible tab is resumed, so switching away from the Add tab
        // pauses it and triggers its onPause handoff.
        pagerAdapter = new OfficialsSelectionActivity.OfficialsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.viewPager = viewPager;
        // The order of the addFragment calls fixes indices 0 and 1, which the adapter's relays
        // cast to SelectOfficialsFragment and AddOfficialsFragment.
        SelectOfficialsFragment selectOfficialsFragment = new SelectOfficialsFragment("playerTeams");
        AddOfficialsFragment myTeamsFragment = new AddOfficialsFragment("playerTeams");
        pagerAdapter.addFragment(selectOfficialsFragment, "My Officials", arguments);
        pagerAdapter.addFragment(myTeamsFragment, "Add Officials", arguments);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        this.viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onSelectionChanged(ArrayList<String> combinedIds) {
        pagerAdapter.onSelectionChanged(combinedIds);
    }

    /**
     * The dialog is created in setupViews; the null check covers calls that arrive before that.
     */
    public void showProgress() {
        if(progressDialog!=null){
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPlayerEvent(Object item, String tag) {
        pagerAdapter.onPlayerEvent(item,tag);
    }

    /**
     * Holds the tab instances itself, so the relays can reach the live fragments by index.
     */
    class OfficialsPagerAdapter extends FragmentStatePagerAdapter implements SelectOfficialsFragment.SelectionListener, PlayerEventListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public OfficialsPagerAdapter(FragmentManager fragmentManager, int modeResumeOnlyCurrentFragment) {
            super(fragmentManager, modeResumeOnlyCurrentFragment);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in setupViewPager; it does not create new fragments.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the state adapter may return a fragment restored from saved state;
            // storing it keeps the relays pointing at the fragment on screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Each tab gets the same Bundle object, so a later write to it is seen through every tab's
         * arguments.
         */
        public void addFragment(Fragment fragment, String title, Bundle arguments) {
            fragment.setArguments(arguments);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public void onSelectionChanged(ArrayList<String> combinedId) {
            // Every list with at least one id is forwarded. A null or empty list leaves the Add
            // tab's ids unchanged. The ids are written into the shared Bundle, so they also
            // appear in tab 0's arguments.
            if(fragments.size()>1) {
                if (fragments.get(1) != null) {
                    if (combinedId != null) {
                        if (combinedId.size() > 0) {
                            if (arguments == null) {
                                arguments = new Bundle();
                            }
                            arguments.putStringArrayList("previousIds", combinedId);
                            // Sets the updated Bundle on tab 1 again before calling it directly
                            // with the same ids.
                            fragments.get(1).setArguments(arguments);
                            ((AddOfficialsFragment) fragments.get(1)).onSelectionChanged(combinedId);
                        }
                    }
                }
            }
        }

        /**
         * Officials added in tab 1 are passed only to tab 0, through its onPlayerEvent.
         */
        @Override
        public void onPlayerEvent(Object item, String tag) {
            if(fragments.size()>0) {
                if (fragments.get(0) != null) {
                    ((SelectOfficialsFragment) fragments.get(0)).onPlayerEvent(item, tag);
                }
            }
        }
    }
}
