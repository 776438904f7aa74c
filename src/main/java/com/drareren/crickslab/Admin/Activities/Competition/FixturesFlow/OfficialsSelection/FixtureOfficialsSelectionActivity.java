/*
 * Hosts two tabs, "My Officials" and "Add Officials", in a ViewPager for picking a fixture's
 * officials, and returns the chosen ones to the caller. The activity implements the fragment
 * callbacks and hands each one to OfficialsPagerAdapter, which passes selection changes to the
 * second tab and player events to the first. A result with request code 1 that carries a non-empty
 * "official" list is passed back as "selectedOfficialIds", and the activity finishes.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelection;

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

import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.Ground.SelectGroundsActivity;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;
import listeners.PlayerEventListener;

import java.util.ArrayList;
import java.util.List;

//allow user to select listed officials or add new officials.
public class FixtureOfficialsSelectionActivity extends AppCompatActivity implements MyOfficialsFragment.SelectionListener, PlayerEventListener {
    ImageView backButton;
    OfficialsPagerAdapter pagerAdapter;
    private ProgressDialog progressDialog;
    TextView titleView,endButton;
    /**
     * Intent extras kept for the activity's lifetime; the adapter also writes "previousIds" into
     * this same bundle and hands it to the second tab as its arguments.
     */
    private Bundle extras;
    //Tab setup
    public TabLayout tabLayout;
    public ViewPager viewPager;


    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        //Tab setup
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_screen);
        endButton = (TextView) findViewById(R.id.tv_end);
        // The end button is hidden; its handler would open ground selection with the competition
        // uid and id taken from the intent extras.
        endButton.setVisibility(View.GONE);
        titleView.setText("Select/Add Officials");


        endButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FixtureOfficialsSelectionActivity.this, SelectGroundsActivity.class)
                        .putExtra("competUId",extras.getString("competUId"))
                        .putExtra("competId",extras.getInt("competId"))

                );
            }
        });


        //Tab setup
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop),
                getResources().getColor(R.color.white));
        // With zero indicator height, the text colours are the only sign of which tab is selected.
        tabLayout.setSelectedTabIndicatorHeight(0);
        setupViewPager(viewPager);
        // setupViewPager must run first so that the pager has an adapter whose page titles become
        // the tab labels.
        tabLayout.setupWithViewPager(viewPager);


        backButton.setOnClickListener(v -> onBackClicked(v));

    }

    private void onBackClicked(View v) {
        super.onBackPressed();
    }

    //Tab setup
    private void setupViewPager(ViewPager viewPager) {
        // Only the visible page is resumed; the other page is held no further than started.
        pagerAdapter = new OfficialsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        MyOfficialsFragment myOfficialsFragment = new MyOfficialsFragment("playerTeams");
        OfficialSelectionFragment officialSelectionFragment = new OfficialSelectionFragment("playerTeams");

        // The order fixes the indices the adapter relies on: 0 is MyOfficialsFragment and 1 is
        // OfficialSelectionFragment.
        pagerAdapter.addFragment(myOfficialsFragment, "My Officials");
        pagerAdapter.addFragment(officialSelectionFragment, "Add Officials");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void onSelectionChanged(ArrayList<String> selected) {
        pagerAdapter.onSelectionChanged(selected);
    }

    public void hideProgress(){
        if(progressDialog!=null){
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                ArrayList<OfficilasResponse.OfficialData> selectedItems = (ArrayList<OfficilasResponse.OfficialData>)  data.getSerializableExtra("official");
                // A null or empty list keeps the activity open and shows a not-found message
                // instead.
                if (selectedItems != null && selectedItems.size()>0) {
                    Intent i = getIntent();
                    // The launching intent itself is reused as the result data.
                    i.putExtra("selectedOfficialIds", selectedItems);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    AppUtils.logMessage(this, "Sorry, We haven't found any official with given search criteria.");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_new);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        initViews();
    }

    public void showProgress(){
        if(progressDialog!=null){
            progressDialog.show();
        }
    }

    @Override
    public void onPlayerEvent(Object object, String result) {
        pagerAdapter.onPlayerEvent(object, result);
    }


    /**
     * Keeps its own fragment and title lists so it can reach the page instances by index and
     * forward callbacks to them.
     */
    class OfficialsPagerAdapter extends FragmentStatePagerAdapter implements MyOfficialsFragment.SelectionListener, PlayerEventListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public OfficialsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public void onSelectionChanged(ArrayList<String> selected) {
            // A null or empty selection is ignored; otherwise the ids are stored as "previousIds"
            // in the shared extras, set as the second fragment's arguments and pushed to it
            // directly.
            if(fragments.size()>0 && fragments.get(1)!=null) {
                if(selected!=null && selected.size()>0){
                    extras.putStringArrayList("previousIds",selected);
                    fragments.get(1).setArguments(extras);
                    ((OfficialSelectionFragment)fragments.get(1)).onSelectionChanged(selected);
                }
            }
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
        public void onPlayerEvent(Object object, String result) {
            // Player events go only to the first tab.
            if(fragments.size()>0 && fragments.get(0)!=null) {
                ((MyOfficialsFragment)fragments.get(0)).onPlayerEvent(object, result);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return a restored instance instead of the one added, so the
            // stored entry is replaced to keep forwarding aimed at the fragment actually shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        /**
         * Must be called before the adapter is set on the pager, because getCount reads the size
         * of this list.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
