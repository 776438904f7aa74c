/*
 * Lets a user collect teams from two tabs, review them in a popup and submit them to either a
 * competition or a club. The tab fragments report each add or delete through onTeamChanged, which
 * the pager adapter applies to the activity's shared selectedTeams list and to the count shown on
 * the "Selected Teams" button. That button opens a dialog whose adapter shows the same list;
 * removals confirmed there update the list and both tabs. Continue sends the ids through the
 * ApiRepository singleton, and its success callback either returns the list to the caller or opens
 * the officials screen.
 */
package com.drareren.crickslab.Admin.Activities.TeamsManageV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.CompetitionListAdapter;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2.OfficialsSelectionActivityV2;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import listeners.PlayerEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the listener passed to the popup's list adapter, so confirmed removals arrive in
 * onDialogConfirmed.
 */
public class TeamSelectionActivityV2 extends AppCompatActivity
        implements MyTeamsFragment.TeamChangeListener, PlayerEventListener, DialogConfirmListener {
    public ViewPager viewPager;
    ImageView backButton;
    TextView selectedTeamsText, titleText, endText;
    public TabLayout tabLayout;
    TeamPagerAdapter pagerAdapter;
    private int competId;
    private String competitionUid;
    private ProgressDialog progressDialog;
    private boolean isAdmin;
    private Dialog popupDialog;
    private CompetitionListAdapter teamAdapter;
    /**
     * Mirrors selectedTeams.size(); it is recomputed after every change rather than counted up or
     * down.
     */
    public int selectedCount = 0;
    /**
     * Shared by the pager adapter, the popup adapter and submitTeams; the popup adapter is built
     * on this same list instance rather than a copy.
     */
    private ArrayList<TeamModel> selectedTeams = new ArrayList<>();
    private String popupHeading;
    private Competition competition;
    private int drawId;
    /**
     * When true, a successful submit finishes with RESULT_OK and the team list instead of moving
     * on to officials selection.
     */
    private boolean returnResult;
    private Bundle extras;
    /**
     * Picks the submit target: false posts to the competition, true posts to the club.
     */
    private boolean clubsTeamSelection=false;
    private int clubId=0;
    private String clubUid="";
    private AppConstants.ImportSource screenType;
    private int assocId=0;
    private boolean selectionChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);
        if (getIntent() != null) {
            drawId = getIntent().getIntExtra("drawid", 0);
            extras = getIntent().getExtras();
            if (extras != null) {
                clubsTeamSelection=extras.getBoolean("clubsTeamSelection",false);
                // The extra key really is "screenTypee"; callers must use the same spelling or
                // screenType stays null.
                screenType = (AppConstants.ImportSource) extras.getSerializable("screenTypee");
                assocId=extras.getInt("assocId");

                // assocId is read twice: without this branch a missing extra gives 0, with it -1.
                // Either way submitTeams treats it as "no association" because both are below 1.
                if (screenType == AppConstants.ImportSource.fromAssocAdmin) {
                    assocId=extras.getInt("assocId",-1);
                }

                // Competition mode needs the competition ids and object; club mode needs only the
                // club ids, so the other group keeps its defaults (0, null or "").
                if(!clubsTeamSelection) {
                    competitionUid = extras.getString("competUId");
                    competId = extras.getInt("competId", -1);
                    isAdmin = extras.getBoolean("isAdmin", false);
                    competition = (Competition) extras.getSerializable("competeObjectDet");
                }
                else{
                    isAdmin = extras.getBoolean("isAdmin", false);
                    clubId=extras.getInt("clubId",0);
                    clubUid=extras.getString("clubUid","");
                }
                returnResult = extras.getBoolean("returnResult", false);
            }
        }
        // Views and tabs are set up only after every extra is read, because setupTabs hands the
        // extras bundle to the fragments.
        initViews();    }

    /**
     * Both fragments receive the same extras Bundle as their arguments, with "drawid" overwritten
     * to 0 in it. The drawId field keeps the intent's value and is still used by submitTeams.
     */
    private void setupTabs(ViewPager viewPager) {
        pagerAdapter = new TeamPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        extras.putInt("drawid", 0);
        MyTeamsFragment fragment1 = new MyTeamsFragment();
        PlatformTeamsFragment fragment2 = new PlatformTeamsFragment();
        pagerAdapter.addFragment(fragment1, "My Team", extras);
        pagerAdapter.addFragment(fragment2, "Add Team", extras);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // ViewPager treats a limit below 1 as 1, so the neighbouring tab stays alive as well.
        this.viewPager.setOffscreenPageLimit(0);
    }

    private void initViews() {
        // Built before setupTabs so showProgress and hideProgress have a dialog to show.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Clears a listener held statically by AppController.
        AppController.setTeamCreatedListener(null);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title_screen);
        selectedTeamsText = (TextView) findViewById(R.id.btnClose);
        endText = (TextView) findViewById(R.id.tv_end);
        // The end button is hidden in admin mode and in returnResult mode; openOfficialsScreen is
        // reachable only when neither is set.
        if (isAdmin) {
            endText.setVisibility(View.GONE);
        }
        titleText.setText("Select/Add Teams");

        if (returnResult)
            endText.setVisibility(View.GONE);

        endText.setOnClickListener(this::openOfficialsScreen);
        selectedTeamsText.setOnClickListener(this::onTeamsButtonClick);
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop),
                getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);
        setupTabs(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(this::onBackButtonClick);
    }

    private void onBackButtonClick(View view) {
        super.onBackPressed();
    }

    /**
     * Forwards the competition extras only; in club mode these carry their defaults.
     */
    private void openOfficialsScreen(View view) {
        startActivity(new Intent(this, OfficialsSelectionActivityV2.class)
                .putExtra("competUId", competitionUid)
                .putExtra("competeObjectDet", competition)
                .putExtra("competId", competId));
    }

    private void onPopupCloseClick(View view) {
        popupDialog.dismiss();
    }

    private void onPopupLayoutClick(View view) {
        popupDialog.dismiss();
    }

    /**
     * Submits only when at least one team is selected; otherwise the popup stays open and a toast
     * is shown.
     */
    private void onContinueClick(View view) {
        if (selectedTeams.size() > 0)
            submitTeams(popupDialog);
        else {
            AppUtils.showShortToast(this, "Please select a team first");
        }
    }

    private void onNoClick(View view) {
        popupDialog.dismiss();
    }

    /**
     * Tab fragments call this; the work is delegated to the pager adapter, which owns the list
     * update.
     */
    @Override
    public void onTeamChanged(TeamModel model) {
        pagerAdapter.onTeamChanged(model);
    }

    @Override
    public void onPlayerEvent(Object object, String message) {
        pagerAdapter.onPlayerEvent(object, message);
    }

    public void showProgress() {
        if (progressDialog != null)
            progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * posStr is the row index inside the popup list, so it must be a decimal string within
     * 0..size-1 of selectedTeams. Example with 3 teams and posStr "1": index 1 is removed,
     * notifyItemRemoved(1) and notifyItemRangeChanged(1, 2) run, and the button reads "Selected
     * Teams (2)". If the list becomes empty the popup is dismissed.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String posStr) {
        if (object instanceof TeamModel) {
            int pos = Integer.parseInt(posStr);
            TeamModel model = (TeamModel) object;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            // keep both tabs in sync with the removed team
            if (fragments != null && fragments.size() > 0)
                ((MyTeamsFragment) fragments.get(0)).onPlayerEvent(model, "message");
            // Assumes the FragmentManager lists the "My Team" fragment first and the "Add Team"
            // fragment second, matching setupTabs.
            if (fragments != null && fragments.size() > 1)
                ((PlatformTeamsFragment) fragments.get(1)).onTeamChanged(model);

            selectedTeams.remove(pos);
            // teamAdapter exists only once showSelectedTeamsDialog has run, which is the only
            // place this confirmation can come from.
            teamAdapter.notifyItemRemoved(pos);
            teamAdapter.notifyItemRangeChanged(pos, selectedTeams.size());

            selectedCount = selectedTeams.size();
            selectedTeamsText.setText("Selected Teams (" + (selectedCount) + ")");
            // Unlike the adapter's onTeamChanged, this path updates only the button text, not its
            // visibility.
            if (selectedTeams.size() > 0)
                teamAdapter.replaceItems(selectedTeams);
            else if (popupDialog != null)
                popupDialog.dismiss();
        }
    }


    /**
     * Holds both tab fragments in insertion order and relays team and player events from the
     * activity into the outer selectedTeams list and the first tab.
     */
    class TeamPagerAdapter extends FragmentStatePagerAdapter implements MyTeamsFragment.TeamChangeListener, PlayerEventListener {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TeamPagerAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * "added" inserts at the front, so the newest pick appears first; any other action apart
         * from "deleted" leaves the list alone but still refreshes the count.
         */
        @Override
        public void onTeamChanged(TeamModel model) {
            if (model.getAction().equalsIgnoreCase("added"))
                selectedTeams.add(0, model);
            else if (model.getAction().equalsIgnoreCase("deleted")) {
                // Removes every entry with the model's id. The i-- steps back after a removal so
                // the element shifted into slot i is checked too: ids [5,5,7] deleting 5 gives
                // [5,7], then [7], then stops.
                for (int i = 0; i < selectedTeams.size(); i++) {
                    if (selectedTeams.get(i).getId() == model.getId())
                        selectedTeams.remove(i--);
                }
            }
            selectedCount = selectedTeams.size();
            // The button is shown only while something is selected.
            if (selectedCount > 0)
                selectedTeamsText.setVisibility(View.VISIBLE);
            else
                selectedTeamsText.setVisibility(View.GONE);
            selectedTeamsText.setText("Selected Teams (" + (selectedCount) + ")");
        }

        @Override
        public void onPlayerEvent(Object object, String message) {
            // Player events go only to the "My Team" fragment.
            if (fragments != null && fragments.size() > 0 && fragments.get(0) != null) {
                ((MyTeamsFragment) fragments.get(0)).onPlayerEvent(object, message);
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the fragment created in setupTabs, not a new instance.
            return fragments.get(position);
        }

        /**
         * The title list stays index-aligned with the fragment list, which getPageTitle depends
         * on.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            this.fragments.add(fragment);
            this.titles.add(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result only to the fragment of the visible page, looked up by the same
        // index in the FragmentManager list; that relies on the list order matching the page
        // order.
        if (viewPager.getCurrentItem() == 0) {
            ((MyTeamsFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).
                    onActivityResult(requestCode, resultCode, data);

        } else if (viewPager.getCurrentItem() == 1) {
            ((PlatformTeamsFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).
                    onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a new dialog and a new adapter on each call, replacing the previous popupDialog and
     * teamAdapter references.
     */
    public void showSelectedTeamsDialog() {
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        RecyclerView recyclerView = popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = popupDialog.findViewById(R.id.bottomLayout);

        popupHeading = "Selected Teams";
        LinearLayout addLayout = popupDialog.findViewById(R.id.ll_add_player);
        addLayout.setVisibility(View.GONE);
        TextView heading = (TextView) popupDialog.findViewById(R.id.heading_two);
        // The button with id btnYes is the one kept and labelled with the continue text; btnNo is
        // hidden below.
        TextView noBtn = (TextView) popupDialog.findViewById(R.id.btnYes);
        TextView yesBtn = (TextView) popupDialog.findViewById(R.id.btnNo);
        ImageView close = (ImageView) popupDialog.findViewById(R.id.btnClose);
        yesBtn.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);

        noBtn.setText(getResources().getString(R.string.add_amp_continue));
        heading.setText(popupHeading);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false));
        // The adapter works on selectedTeams directly and gets this activity as its listener, so
        // its remove actions end up in onDialogConfirmed.
        teamAdapter = new CompetitionListAdapter(this, selectedTeams, "selectedTeams",
                this, this);
        recyclerView.setAdapter(teamAdapter);

        noBtn.setOnClickListener(this::onContinueClick);
        yesBtn.setOnClickListener(this::onNoClick);
        close.setOnClickListener(this::onPopupCloseClick);
        addLayout.setOnClickListener(this::onPopupLayoutClick);

        // Full width and content height, inset by 60 px on every side, with a transparent
        // background so only the layout's own shape shows.
        ColorDrawable cd = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new InsetDrawable(cd, 60));
        popupDialog.show();
    }

    private void onTeamsButtonClick(View view) {
        showSelectedTeamsDialog();
    }

    /**
     * The listener must be registered on the singleton before the request call, since results come
     * back through it. Only onItemSelected and onError do anything; the other callbacks are empty.
     */
    private void submitTeams(Dialog popupDialog) {
        if (NetworkUtils.isConnected(this)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onItemSelected(Object object) {
                    // selectionChanged is set on both success and error.
                    selectionChanged=true;
                    handleAddTeamsResult(object);
                    progressDialog.dismiss();
                    if (popupDialog != null)
                        popupDialog.dismiss();
                }

                @Override
                public void onError(String message) {
                    selectionChanged=true;
                    AppUtils.logMessage(TeamSelectionActivityV2.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String fromMonth, boolean allMatches) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment assignment, String status) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel parentModel) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> arryMatchInningSummry) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchScoreCard) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground ground) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String fromWeek, boolean isNextPage) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> arrayListTimeZone) {

                }

                @Override
                public void onObjectUpdated(Object object) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> arrayListfinal) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel parentModel) {

                }

            });
            progressDialog.show();
            // Team ids are sent as strings, in list order, newest first.
            ArrayList<String> selectedIds = new ArrayList<>();
            selectedIds.clear();
            for (int i = 0; i < selectedTeams.size(); i++) {
                selectedIds.add(String.valueOf(selectedTeams.get(i).getId()));
            }

            // The competition request also takes the drawId read from the intent, not the 0
            // written into the fragments' extras.
            if (!clubsTeamSelection)
                ApiRepository.getInstance().addMatchesToCompetition(competitionUid, competId,
                        selectedIds, "added", selectedTeams, drawId);
            else{
                // A club request is made only when assocId is below 1; otherwise a toast is shown
                // and no request is sent.
                if(assocId<1)
                ApiRepository.getInstance().addTeamsToClub(clubUid,
                        selectedIds, "added", selectedTeams);
                else {
                    Toast.makeText(this,"Api needed",Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }
        } else {
            // Offline, the progress dialog was never shown, so the dismiss does nothing visible;
            // the popup stays open for a retry.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * The response is only cast to Logout to check its type; a ClassCastException or any other
     * failure is logged and shows no success toast.
     */
    private void handleAddTeamsResult(Object object) {
        try {
            Logout logout = (Logout) object;
            AppUtils.showLongToast(this, "Teams added successfully!");
            if (progressDialog != null && !isFinishing()) {
                progressDialog.dismiss();
            }

            // returnResult takes priority over the admin check and ends the method after setting
            // the result.
            if (returnResult) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("team", selectedTeams);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                return;
            }

            // Non-admins go on to officials selection and this screen stays on the back stack;
            // admins get the same finish-with-result as returnResult.
            if (!isAdmin) {
                startActivity(new Intent(this, OfficialsSelectionActivityV2.class)
                        .putExtra("competUId", competitionUid)
                        .putExtra("competeObjectDet", competition)
                        .putExtra("competId", competId));
            } else {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("team", selectedTeams);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        } catch (Exception e) {
            AppUtils.logMessage(this, e.toString());
        }
    }
}
