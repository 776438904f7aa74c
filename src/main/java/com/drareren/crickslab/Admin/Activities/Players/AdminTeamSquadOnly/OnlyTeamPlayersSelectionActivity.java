/*
 * Shows a two-tab pager for picking players. Tab 0 holds a MyTeamPlayersFragment titled "My
 * Players" and tab 1 a PlayerSelectionFragment titled "Add Players", and both are given the
 * launching intent's extras as arguments. Calls this activity receives as a SelectionCallback or
 * PlayerEventListener go to the pager adapter. The adapter routes chosen player ids to tab 1 and
 * player events to tab 0. Activity results go first to the fragment of the visible tab. They are
 * then checked for request code 47, which closes this screen, and request code 19, the filter
 * screen opened by the end button.
 */
package com.drareren.crickslab.Admin.Activities.Players.AdminTeamSquadOnly;

import android.app.Activity;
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.squad.selection.MyTeamPlayersFragment;
import app.squad.selection.PlayerSelectionFragment;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.FilterActivity;
import com.drareren.crickslab.Models.FilterSquadObject;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import listeners.PlayerEventListener;

import selection.SelectionCallback;

public class OnlyTeamPlayersSelectionActivity extends AppCompatActivity implements SelectionCallback, PlayerEventListener{
    ImageView backButton;
    TextView titleText;
    public TextView filterText;
    ImageView endButton;
    private ProgressDialog progressDialog;
    private Bundle extras;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    OnlyTeamPlayersSelectionActivity.TeamPlayersPagerAdapter pagerAdapter;
    /**
     * Set true by tapping the filter label or by a non-null filter result, and set false when the
     * filter screen is cancelled.
     */
    private boolean filterApplied;
    private FilterSquadObject filterSquad;

    /**
     * A result with this request code and RESULT_OK closes this screen and passes RESULT_OK back
     * to its caller.
     */
    private int selectionRequestCode=47;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_squad_selection_new);

        // When the intent carries no extras this stays null, so the fragments get null arguments
        // and the adapter creates a Bundle later if it needs one.
        if(getIntent()!=null)
        extras=getIntent().getExtras();

        initViews();
    }

    private void initViews() {

        // The dialog is not cancelable, so once showProgressDialog runs it stays until
        // dismissProgressDialog is called.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);


        tabLayout =  findViewById(R.id.tabs);
        viewPager =  findViewById(R.id.viewpager);
        backButton =  findViewById(R.id.iv_back);
        titleText =  findViewById(R.id.tv_title_screen);
        endButton =  findViewById(R.id.tv_end);
        endButton.setVisibility(View.VISIBLE);
        titleText.setText("Select/Add Player");

        filterText=findViewById(R.id.filterText);


        // Unselected tabs use color_pop and the selected tab uses white. With the indicator height
        // at 0, the text color alone marks the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop),getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);

        // setupViewPager runs first so the pager already has its adapter, and setupWithViewPager
        // then labels the tabs from the adapter's getPageTitle values.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        backButton.setOnClickListener(this::onBackClicked);
        filterText.setOnClickListener(this::onFilterTextClicked);
        endButton.setOnClickListener(this::onEndClicked);
    }

    private void onBackClicked(View v){
        super.onBackPressed();
    }

    /**
     * Tapping the label only hides it and marks a filter as applied. The filter screen itself is
     * opened by the end button.
     */
    private void onFilterTextClicked(View v){
        filterText.setVisibility(View.GONE);
        filterApplied=true;
    }



    private void onEndClicked(View v){
        startActivityForResult(new Intent(this,FilterActivity.class),19);
    }

    private void setupViewPager(ViewPager viewPager) {

        // With this behavior only the fragment of the visible page is resumed, and the other page
        // is held at most at started.
        pagerAdapter = new TeamPlayersPagerAdapter(getSupportFragmentManager(),FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        MyTeamPlayersFragment myTeamFragment=new MyTeamPlayersFragment();
        PlayerSelectionFragment addPlayersFragment=new PlayerSelectionFragment();


        // The order of these calls fixes the indices the adapter's callbacks depend on: 0 is the
        // team list and 1 the add-players page. Both pages are given the same extras object.
        pagerAdapter.addFragment(myTeamFragment,"My Players",extras);
        pagerAdapter.addFragment(addPlayersFragment,"Add Players",extras);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setOffscreenPageLimit(0);


    }

    @Override
    public void onPlayerIdsSelected(ArrayList<String> idsList) {
        pagerAdapter.onPlayerIdsSelected(idsList);
    }

    @Override
    public void onPlayerEvent(Object data, String tag) {
        pagerAdapter.onPlayerEvent(data, tag);
    }

    public void showProgressDialog(){
        if (progressDialog != null)
            progressDialog.show();

    }
    public void dismissProgressDialog(){
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Keeps fragments and titles in two parallel lists filled only by addFragment, so position i
     * in one list matches position i in the other. As an inner class it reads and writes the
     * activity's extras field.
     */
    class TeamPlayersPagerAdapter extends FragmentStatePagerAdapter implements SelectionCallback, PlayerEventListener {


        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> pageTitles = new ArrayList<>();


        public TeamPlayersPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title, Bundle extras) {
            fragment.setArguments(extras);
            fragments.add(fragment);
            pageTitles.add(title);
        }


        /**
         * Does nothing unless the add-players page exists and the list holds at least one id, so a
         * null or empty list is ignored. A matching list is stored under "previousIds", set as
         * that page's arguments and also handed to the page directly.
         */
        @Override
        public void onPlayerIdsSelected(ArrayList<String> idsList) {
            //pass the already chosen ids on to the "Add Players" page
            if(fragments.size()>1&&fragments.get(1)!=null&&idsList!=null&&idsList.size()>0){
                // When the activity was launched without extras a new Bundle is created here, and
                // it becomes the activity's extras as well.
                if(extras==null)
                    extras=new Bundle();
                extras.putStringArrayList("previousIds",idsList);
                fragments.get(1).setArguments(extras);
                ((PlayerSelectionFragment)fragments.get(1)).onPlayerIdsSelected(idsList);
            }

        }

        /**
         * Always routed to the page at index 0, cast to MyTeamPlayersFragment, whichever tab is
         * showing.
         */
        @Override
        public void onPlayerEvent(Object data, String tag) {
            ((MyTeamPlayersFragment)fragments.get(0)).onPlayerEvent(data,tag);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the fragment found at the visible tab's index in the fragment
        // manager's list. That fragment is cast to the type added at that index, and only then are
        // the request codes below checked.
        if(viewPager.getCurrentItem()==0){
            ((MyTeamPlayersFragment)getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode,resultCode,data);
        }
        else if(viewPager.getCurrentItem()==1){
            ((PlayerSelectionFragment)getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode,resultCode,data);
        }

        if (requestCode == selectionRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }

        // Request 19 is the FilterActivity launch. On OK, a null "players" extra logs a no-match
        // message and leaves filterApplied as it was, while a non-null one sets it. A cancel
        // clears the flag.
        if (requestCode == 19) {
            if (resultCode == Activity.RESULT_OK) {
                filterSquad = (FilterSquadObject) data.getSerializableExtra("players");
                //In case of No player selected
                if (filterSquad == null) {
                    AppUtils.logMessage(OnlyTeamPlayersSelectionActivity.this, "Sorry, We haven't found any player with given search criteria.");
                }
                else{
                    filterApplied=true;
                }

            }
            if (resultCode == Activity.RESULT_CANCELED) {
                filterApplied=false;
            }


        }

    }
}
