/*
 * Lets the user pick teams from three tabbed team lists and attach the picked set to a club within
 * an association. The activity reads the club and association from its launch extras and builds a
 * pager of three fragments that share those extras. Fragment callbacks grow or shrink a shared
 * selectedTeams list according to each team's action string. A header button shows the selection
 * count and opens a popup listing the picks; confirming sends their ids through TeamRepository,
 * and the response callback returns the list to the caller and finishes. Changes made in one tab,
 * or removals made in the popup, are relayed to the other tabs so their lists stay in step.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.ManageClubTeams;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import listeners.PlayerEventListener;

/**
 * Acts as the listener for three sources: fragments report team changes through
 * OnTeamChangeListener and PlayerEventListener, and the popup's list adapter reports confirmed
 * removals through DialogConfirmListener.
 */
public class ClubTeamsSelectionActivityV3 extends AppCompatActivity implements MyTeamsFragment.OnTeamChangeListener, PlayerEventListener, DialogConfirmListener {
    ClubTeamsPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    ImageView backButton;
    TextView titleView, endView;
    private Bundle extras;
    private ClubListResponse clubDetails;
    private AssociationEntityRes associationDetails;
    private ProgressDialog progressDialog;
    private TextView selectedTeamsButton;
    /**
     * Set to true by both the result and the error callback of the add request.
     */
    private boolean requestDone;
    /**
     * The shared selection: the popup adapter is bound to this exact list, and the whole list is
     * returned as the "team" result. Teams added from a tab are inserted at index 0, so the newest
     * pick comes first.
     */
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    private CompetitionListAdapter selectedTeamsAdapter;
    private String selectedTeamsTitle;
    private Dialog popupDialog;
    /**
     * Mirrors selectedTeams.size() after every change and is used only to build the button label.
     */
    private int selectedCount = 0;


    /**
     * With an empty selection a toast is shown and the popup stays open. Otherwise the popup is
     * passed along so the result callback can close it.
     */
    private void onSubmitClicked(View v) {
        if (selectedTeams.size() > 0) {
            addTeamsToClub(popupDialog);
        } else {
            AppUtils.showShortToast(ClubTeamsSelectionActivityV3.this, "Please select a team first");
        }
    }

    /**
     * popupDialog is assigned only in showSelectedTeamsPopup, which is also where this handler and
     * the two below are attached, so it is set whenever they run.
     */
    private void onNoClicked(View v) {
        popupDialog.dismiss();
    }

    private void onCloseClicked(View v) {
        popupDialog.dismiss();
    }

    private void onLayoutClicked(View v) {
        popupDialog.dismiss();
    }

    private void onSelectedTeamsClicked(View v) {
        showSelectedTeamsPopup();
    }

    private void onBackClicked(View v) {
        super.onBackPressed();
    }

    /**
     * The result is cast to Logout to read the server message. If that fails, the exception is
     * logged and the activity stays open, but the progress dialog is dismissed in either case. On
     * success the selection goes back to the caller as a serializable "team" extra with RESULT_OK.
     */
    private void handleAddResponse(Object results) {
        try {
            AppUtils.showLongToast(ClubTeamsSelectionActivityV3.this, ((Logout) results).getMessage());
            Intent intent = new Intent();
            intent.putExtra("team", selectedTeams);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            AppUtils.logMessage(ClubTeamsSelectionActivityV3.this, ex.toString());
        }
        progressDialog.dismiss();
    }

    /**
     * Tab order is fixed: index 0 is MyTeamsFragment, 1 is MyTeamsFragment2 and 2 is
     * PlatformTeamsFragment. Other methods cast fragments by these indices, so reordering would
     * break those casts. Each fragment receives the same extras bundle as its arguments.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new ClubTeamsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        MyTeamsFragment myClubTeamsFragment = new MyTeamsFragment("clubTeams");
        MyTeamsFragment2 myTeamsFragment = new MyTeamsFragment2("clubTeams");

        PlatformTeamsFragment platformTeamsFragment = new PlatformTeamsFragment("clubTeams");

        pagerAdapter.addFragment(myClubTeamsFragment, "Club Teams", extras);
        pagerAdapter.addFragment(myTeamsFragment, "My Teams", extras);
        pagerAdapter.addFragment(platformTeamsFragment, "Add Teams", extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // With three pages and an offscreen limit of 2, every page stays instantiated from any
        // position, so relays can reach tabs that are not showing.
        this.viewPager.setOffscreenPageLimit(2);
    }

    /**
     * The adapter decides which tabs to notify, based on the current page.
     */
    @Override
    public void onTeamChanged(com.drareren.crickslab.Models.TeamModel mTeamModel) {
        pagerAdapter.onTeamChanged(mTeamModel);
    }

    /**
     * Results are forwarded only to the fragment on the current page, and only for pages 1 and 2;
     * page 0 gets nothing here. The fragment is looked up by pager index in the fragment manager's
     * list, which relies on that list following the tab order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewPager.getCurrentItem() == 1) {
            MyTeamsFragment2 fragment = (MyTeamsFragment2) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 2) {
            PlatformTeamsFragment fragment = (PlatformTeamsFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);
        if (getIntent() != null) {
            // Extras must be read before initViews, because setupViewPager hands them to every
            // fragment. The "club" and "mAssoc" entries later supply the uuids for the add
            // request.
            extras = getIntent().getExtras();
            clubDetails = (ClubListResponse) extras.getSerializable("club");
            associationDetails = (AssociationEntityRes) extras.getSerializable("mAssoc");
        }
        initViews();
    }

    @Override
    public void onPlayerEvent(Object mTeam, String message) {
        pagerAdapter.onPlayerEvent(mTeam, message);
    }

    /**
     * Builds a fresh dialog on each call. Because it is not cancelable, it closes only through its
     * own buttons, a successful submit, or the selection becoming empty. The add-player section
     * and the No button are hidden. The activity is passed to the adapter as both listeners, so
     * removals come back through onDialogConfirmed.
     */
    public void showSelectedTeamsPopup() {
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(window.getAttributes());
        RecyclerView listView = (RecyclerView) popupDialog.findViewById(R.id.list);
        LinearLayout linearLayout = (LinearLayout) popupDialog.findViewById(R.id.bottomLayout);
        selectedTeamsTitle = getString(R.string.selected_teams);
        LinearLayout layout = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);
        layout.setVisibility(View.GONE);
        TextView headerTitle = (TextView) popupDialog.findViewById(R.id.heading_two);
        TextView btnYes = (TextView) popupDialog.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) popupDialog.findViewById(R.id.btnNo);
        ImageView btnClose = (ImageView) popupDialog.findViewById(R.id.btnClose);
        btnNo.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        btnYes.setText(getResources().getString(R.string.add_amp_continue));
        headerTitle.setText(selectedTeamsTitle);
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        selectedTeamsAdapter = new CompetitionListAdapter(this, selectedTeams, "selectedTeams", this, this);
        listView.setAdapter(selectedTeamsAdapter);
        btnYes.setOnClickListener(v -> {
            onSubmitClicked(v);
        });
        btnNo.setOnClickListener(v -> {
            onNoClicked(v);
        });
        btnClose.setOnClickListener(v -> {
            onCloseClicked(v);
        });
        layout.setOnClickListener(v -> {
            onLayoutClicked(v);
        });
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // This background replaces the transparent one set earlier. It adds a 60-pixel inset on
        // every side, so the match-parent width still leaves a margin around the popup.
        window.setBackgroundDrawable(new InsetDrawable(back, 60));
        popupDialog.show();
    }

    /**
     * progressDialog is created in initViews, so these guards cover calls made before that.
     */
    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while a request is running.
        progressDialog.setCancelable(false);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_screen);
        endView = (TextView) findViewById(R.id.tv_end);
        selectedTeamsButton = (TextView) findViewById(R.id.btnClose);
        // The count is still 0 at this point. Later updates come from the selection handlers.
        selectedTeamsButton.setText("Selected Teams (" + selectedCount + ")");
        endView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.select_add_teams));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        // A zero-height indicator hides the underline, leaving the two text colours to mark the
        // selected tab.
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The adapter must be set before setupWithViewPager so the tabs take their three titles
        // from it.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        selectedTeamsButton.setOnClickListener(v -> {
            onSelectedTeamsClicked(v);
        });
        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });
    }

    /**
     * Registers a callback on the TeamRepository singleton before firing the request. Only
     * onResult and onError act on it. When offline, the message is logged and no request is sent,
     * so the selection and the popup stay as they are.
     */
    private void addTeamsToClub(Dialog popupDialog) {
        if (NetworkUtils.isConnected(ClubTeamsSelectionActivityV3.this)) {
            TeamRepository.getInstance().setPresenter(new TeamCallback() {
                @Override
                public void onResult(String apiName, Object results) {
                    // handleAddResponse finishes the activity before the popup is dismissed here.
                    // Dismissing it closes the dialog window along with the activity.
                    requestDone = true;
                    handleAddResponse(results);
                    progressDialog.dismiss();
                    if (popupDialog != null)
                        popupDialog.dismiss();
                }

                @Override
                public void onTeamsLoaded(int collectionDate, TeamListResponse results) {

                }

                @Override
                public void onCountriesLoaded(String origin, ArrayList<Countries> countries) {

                }

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

                }

                @Override
                public void onTeamLoaded(TeamModel results) {

                }

                @Override
                public void onError(String error) {
                    // On error the popup stays open and the selection is kept, so the user can
                    // submit again.
                    requestDone = true;
                    AppUtils.logMessage(ClubTeamsSelectionActivityV3.this, error);
                    progressDialog.dismiss();
                }

                @Override
                public void onNotice(String noticeMessage) {

                }
            });
            progressDialog.show();
            // Ids are converted to strings in selection order. For example, teams with ids 7 and 3
            // give ["7", "3"].
            ArrayList<String> uuidsList = new ArrayList<>();
            uuidsList.clear();
            for (int i = 0; i < selectedTeams.size(); i++) {
                uuidsList.add(String.valueOf(selectedTeams.get(i).getId()));
            }
            // The "added" action and the selection itself are passed along with both uuids. These
            // come from the launch extras, so they must have been present.
            TeamRepository.getInstance().addDelTeamsToAssocClub(associationDetails.getUuid(), clubDetails.getUuid(), uuidsList, "added", selectedTeams);
        } else {
            AppUtils.logMessage(ClubTeamsSelectionActivityV3.this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object item, Dialog dialog, String message) {
        // Every tab is told about the removed team first. Tabs 0 and 1 get onPlayerEvent with the
        // literal "message"; tab 2 gets onTeamChanged after the team's action is cleared to an
        // empty string.
        if (item instanceof TeamModel) {
            // the message carries the removed item's list position
            int position = Integer.parseInt(message);
            TeamModel mTeamModel = ((TeamModel) item);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                MyTeamsFragment fragment = (MyTeamsFragment) fragments.get(0);
                fragment.onPlayerEvent(mTeamModel, "message");
            }

            if (fragments != null && fragments.size() > 1) {
                MyTeamsFragment2 myTeamsFragment = (MyTeamsFragment2) fragments.get(1);
                myTeamsFragment.onPlayerEvent(mTeamModel, "message");
            }
            if (fragments != null && fragments.size() > 2) {
                PlatformTeamsFragment platformTeamsFragment = (PlatformTeamsFragment) fragments.get(2);
                mTeamModel.setAction("");
                platformTeamsFragment.onTeamChanged(mTeamModel);
            }


            // Example: with three selected teams, removing position 1 calls notifyItemRemoved(1)
            // and then notifyItemRangeChanged(1, 2) so later rows rebind their positions. The
            // count becomes 2.
            selectedTeams.remove(position);
            selectedTeamsAdapter.notifyItemRemoved(position);
            selectedTeamsAdapter.notifyItemRangeChanged(position, selectedTeams.size());
            selectedCount = selectedTeams.size();
            selectedTeamsButton.setText(getString(R.string.selected_teams) + " (" + selectedCount + ")");
            // When the last team is removed, the popup closes instead of showing an empty list.
            if (selectedTeams.size() > 0)
                selectedTeamsAdapter.replaceItems(selectedTeams);
            else {
                if (popupDialog != null)
                    popupDialog.dismiss();
            }
        }
    }


    /**
     * Keeps its own list of fragments so that team events can be relayed to each tab by index.
     * instantiateItem overwrites each entry with the instance the pager actually attached, which
     * can be a recreated one after state restore, so relays reach the live fragment.
     */
    class ClubTeamsPagerAdapter extends FragmentStatePagerAdapter implements MyTeamsFragment.OnTeamChangeListener, PlayerEventListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> fragmentTitles = new ArrayList<>();

        public ClubTeamsPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Relays to the tabs that are not showing: from page 0 to tabs 1 and 2, from page 1 to
         * tabs 0 and 2, and from page 2 to tabs 0 and 1. It then applies the team's action,
         * compared case-insensitively, to the shared selection; any action other than "added" or
         * "deleted" leaves the selection unchanged.
         */
        @Override
        public void onTeamChanged(com.drareren.crickslab.Models.TeamModel mTeam) {
            if (fragments.size() > 0) {
                if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 2) {
                    if (fragments != null && fragments.size() > 1) {
                        MyTeamsFragment2 myTeamsFragment2 = (MyTeamsFragment2) fragments.get(1);
                        myTeamsFragment2.onPlayerEvent(mTeam, mTeam.getAction());
                    }
                }
                if (viewPager.getCurrentItem() == 1 || viewPager.getCurrentItem() == 2) {
                    if (fragments != null && fragments.size() > 1) {
                        MyTeamsFragment myTeamsFragment = (MyTeamsFragment) fragments.get(0);
                        myTeamsFragment.onPlayerEvent(mTeam, mTeam.getAction());
                    }
                }
                if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1) {
                    if (fragments != null && fragments.size() > 2) {
                        PlatformTeamsFragment platformTeamsFragment = (PlatformTeamsFragment) fragments.get(2);
                        platformTeamsFragment.onTeamChanged(mTeam);
                    }
                }

            }
            if (mTeam.getAction().equalsIgnoreCase("added")) {
                selectedTeams.add(0, mTeam);
            } else if (mTeam.getAction().equalsIgnoreCase("deleted")) {
                // Removes every entry with a matching id, and i-- keeps the scan on the shifted
                // element. Example: ids [5, 2, 5] with 5 deleted become [2].
                for (int i = 0; i < selectedTeams.size(); i++) {
                    if (Objects.equals(selectedTeams.get(i).getId(), mTeam.getId())) {
                        selectedTeams.remove(i);
                        i--;
                    }
                }
            }
            selectedCount = selectedTeams.size();
            // The button is hidden whenever nothing is selected, so the popup cannot be opened
            // empty from here.
            if (selectedCount > 0)
                selectedTeamsButton.setVisibility(View.VISIBLE);
            else
                selectedTeamsButton.setVisibility(View.GONE);
            selectedTeamsButton.setText("Selected Teams (" + selectedCount + ")");
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The parent may return a restored fragment rather than the one added through addFragment.
         * Storing it keeps later casts and calls on the attached instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }

        /**
         * Titles and fragments are appended in step, so one index serves getItem and getPageTitle.
         * Every fragment shares the same Bundle as its arguments.
         */
        public void addFragment(Fragment fragment, String title, Bundle extras) {
            fragment.setArguments(extras);
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        /**
         * Unlike onTeamChanged, this broadcasts to all three tabs whatever the current page is,
         * and mTeam is cast to TeamModel. Only a "deleted" action changes the selection here;
         * additions are not recorded by this path.
         */
        @Override
        public void onPlayerEvent(Object mTeam, String message) {
            List<Fragment> fragments;
            fragments = this.fragments;
            if (fragments != null && fragments.size() > 0) {
                MyTeamsFragment myTeamsFragment = (MyTeamsFragment) fragments.get(0);
                myTeamsFragment.onPlayerEvent(mTeam, message);
            }

            if (fragments != null && fragments.size() > 1) {
                MyTeamsFragment2 myTeamsFragment2 = (MyTeamsFragment2) fragments.get(1);
                myTeamsFragment2.onPlayerEvent(mTeam, message);
            }
            if (fragments != null && fragments.size() > 2) {
                PlatformTeamsFragment platformTeamsFragment = (PlatformTeamsFragment) fragments.get(2);
                platformTeamsFragment.onTeamChanged((TeamModel) mTeam);
            }

            TeamModel team = (TeamModel) mTeam;
            if (team.getAction().equalsIgnoreCase("deleted")) {
                for (int i = 0; i < selectedTeams.size(); i++) {
                    if (Objects.equals(selectedTeams.get(i).getId(), team.getId())) {
                        selectedTeams.remove(i);
                        i--;
                    }
                }
            }
            selectedCount = selectedTeams.size();
            if (selectedCount > 0)
                selectedTeamsButton.setVisibility(View.VISIBLE);
            else
                selectedTeamsButton.setVisibility(View.GONE);
            selectedTeamsButton.setText("Selected Teams (" + selectedCount + ")");
        }
    }
}
