/*
 * Lets the user choose officials for a competition across two tabbed pages and then submit them.
 * onCreate reads a Competition from the launching intent and builds a ViewPager whose two
 * fragments share the same extras Bundle. Fragment callbacks reach the activity through
 * onOfficialChanged and onPlayerEvent, which hand off to the pager adapter; the adapter updates
 * the shared selectedOfficials list and the count label. Tapping the label opens a popup of the
 * current picks, and its confirm button sends their ids through ApiRepository. A successful reply
 * returns the list to the caller and finishes; removals made in the popup come back through
 * onDialogConfirmed, which updates both fragments.
 */
package com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.OfficialsSelectionV2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import app.utils.NetworkUtils;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Activities.Ground.SelectGroundsActivity;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import listeners.PlayerEventListener;

/**
 * The activity itself is passed twice to the popup's CompetitionListAdapter in
 * showSelectedOfficialsPopup, so the popup can call back into it.
 */
public class FixtureOfficialsSelectionActivityV2 extends AppCompatActivity implements OfficialsSelectionFragment2.OfficialSelectionListener, PlayerEventListener, DialogConfirmListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    OfficialsPagerAdapter pagerAdapter;
    private ProgressDialog progressDialog;
    private Bundle extras;
    private Competition competition;
    ImageView backButton;
    TextView titleView, doneView, selectedCountView;
    private Dialog popupDialog;
    private String popupHeading = "";
    private CompetitionListAdapter popupAdapter;
    private String competitionUid = "";
    /**
     * Shared selection state, newest first because additions go to index 0. The adapter and
     * onDialogConfirmed change it, the popup shows it, submitOfficials sends it and
     * handleAddResult returns it.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Reset to selectedOfficials.size() after each change; it is only used for the label text.
     */
    private int selectedCount = 0;
    /**
     * When the extras hold no Competition, competitionId stays 0 and competitionUid stays "", and
     * submitOfficials sends these values unchanged.
     */
    private int competitionId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            // The competition is read under "competeObjectDet". openSelectGrounds reads other keys
            // from the same extras.
            competition = (Competition) extras.getSerializable("competeObjectDet");
            if (competition != null) {
                competitionId = competition.getId();
                competitionUid = competition.getUid();
            }
        }

        // Has to run after extras is set, because setupViewPager passes extras to both pages as
        // their arguments.
        initViews();
    }

    private void onNoClicked(View view) {
        popupDialog.dismiss();
    }

    private void onCloseClicked(View view) {
        popupDialog.dismiss();
    }


    /**
     * Routed through the pager adapter, which passes the event to the first page and, when it
     * exists, to the second.
     */
    @Override
    public void onPlayerEvent(Object officialData, String message) {
        pagerAdapter.onPlayerEvent(officialData,message);
    }


    /**
     * Pages are kept in the order they are added in setupViewPager: index 0 is
     * OfficialsSelectionFragment2 and index 1 is OfficialsSelectionFragment. The casts in
     * onPlayerEvent depend on this order.
     */
    class OfficialsPagerAdapter extends FragmentStatePagerAdapter implements OfficialsSelectionFragment2.OfficialSelectionListener, PlayerEventListener {
        /**
         * Kept in step with titles, so titles.get(i) is the tab label of fragments.get(i).
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public OfficialsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * For "added", the official is put at the front of the list. For "deleted", every entry
         * with a matching id is removed. Any other action leaves the list as it is but still
         * refreshes the label.
         */
        @Override
        public void onOfficialChanged(OfficilasResponse.OfficialData official) {
            if (official == null) {
                return;
            }

            if (official.getAction().equalsIgnoreCase("added")) {
                selectedOfficials.add(0, official);
            } else if (official.getAction().equalsIgnoreCase("deleted")) {

                for (int i = 0; i < selectedOfficials.size(); i++) {
                    if (selectedOfficials.get(i).getId() == official.getId()) {
                        selectedOfficials.remove(i);
                        // Stepping back keeps the loop from skipping the element that shifts into
                        // the removed slot. For ids [5,5,7] with 5 deleted, index 0 is removed
                        // twice, leaving [7].
                        i--;
                    }
                }
            }
            selectedCount = selectedOfficials.size();
            // The label is visible only while at least one official is selected.
            if (selectedCount > 0) {
                selectedCountView.setVisibility(View.VISIBLE);
            } else {
                selectedCountView.setVisibility(View.GONE);

            }
            selectedCountView.setText("Selected Officials (" + selectedCount + ")");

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
         * The first page gets every event. The second page is told through onOfficialChanged with
         * o cast to OfficialData, so o must be of that type here.
         */
        @Override
        public void onPlayerEvent(Object o, String message) {
            if (fragments != null && fragments.size() > 0 && fragments.get(0) != null) {
                ((OfficialsSelectionFragment2) fragments.get(0)).onPlayerEvent(o, message);
                if (fragments != null && fragments.size() > 1) {
                    OfficialsSelectionFragment officialsFragment = ((OfficialsSelectionFragment) fragments.get(1));
                    OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) o;
                    officialsFragment.onOfficialChanged(officialData);

                    // A "created" event whose action is "added" puts the new official at the front
                    // and shows the label with the new count.
                    if (message.equalsIgnoreCase("created")) {
                        if (officialData.getAction().equalsIgnoreCase("added")) {
                            selectedOfficials.add(0, officialData);
                            selectedCount = selectedOfficials.size();
                            selectedCountView.setText("Selected Officials (" + selectedCount + ")");
                            selectedCountView.setVisibility(View.VISIBLE);
                        }
                    }
                    if (message.equalsIgnoreCase("created")) {
                        // Simulates a tap on the count label, which opens the selected-officials
                        // popup through onSelectedCountClicked. This runs for any "created"
                        // message, whatever the action.
                        selectedCountView.performClick();
                    }

                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Both pages get the same Bundle instance as arguments. Pages must be added before the
         * adapter is set on the ViewPager.
         */
        public void addPage(Fragment fragment, String title, Bundle targs) {

            fragment.setArguments(targs);
            fragments.add(fragment);
            titles.add(title);
        }
    }

    private void openSelectGrounds(View view) {
        Intent intent = new Intent(FixtureOfficialsSelectionActivityV2.this, SelectGroundsActivity.class);
        // Forwards "competUId" and "competId" from this activity's own extras to the ground
        // selection screen.
        intent.putExtra("competUId", extras.getString("competUId"));
        intent.putExtra("competId", extras.getInt("competId"));
        startActivity(intent);
    }

    private void onSelectedCountClicked(View view) {
        showSelectedOfficialsPopup();
    }

    private void onAddPlayerClicked(View view) {
        popupDialog.dismiss();
    }

    /**
     * Replaces the listener on the ApiRepository singleton before calling it, so the reply reaches
     * this screen. Only onError and onItemSelected act; every other callback is empty.
     */
    private void submitOfficials(Dialog confirmDialog) {
        if (NetworkUtils.isConnected(FixtureOfficialsSelectionActivityV2.this)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParentResponse, String fromMethod, boolean isUmpireChampionTeam) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignmentResponse, String message) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videos) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryParentModel) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCardResponse) {

                }

                @Override
                public void onError(String errorMessage) {
                    AppUtils.logMessage(FixtureOfficialsSelectionActivityV2.this, errorMessage);
                    progressDialog.dismiss();
                }

                @Override
                public void onObjectUpdated(Object item) {

                }

                // ApiRepository.addOfficialsToCompetition answers through onItemSelected.
                @Override
                public void onItemSelected(Object item) {
                    // handleAddResult may finish the activity. The progress dialog and the popup
                    // are dismissed after it in either case.
                    handleAddResult(item);
                    progressDialog.dismiss();

                    if (confirmDialog != null) {
                        confirmDialog.dismiss();
                    }

                }

                @Override
                public void onGroundSelected(Ground groundObj) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatchObject, String fLag, boolean userJoined) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryParentModel) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundsParent) {

                }
            });
            progressDialog.show();
            // Ids are turned into strings in list order. For selected ids 12 and 3, the request
            // carries ["12","3"] together with the full object list.
            ArrayList<String> officialIds = new ArrayList<>();
            officialIds.clear();
            for (int i = 0; i < selectedOfficials.size(); i++) {
                officialIds.add(String.valueOf(selectedOfficials.get(i).getId()));
            }
            ApiRepository.getInstance().addOfficialsToCompetition(competitionUid, competitionId, officialIds, "added", selectedOfficials);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            // On the offline path the progress dialog was never shown, so this dismiss only keeps
            // its state consistent.
            progressDialog.dismiss();
        }
    }

    /**
     * Success is judged by whether the result casts to Logout. A failed cast lands in the catch,
     * the exception text is shown, and the activity stays open. On success, selectedOfficials goes
     * back under "official" with RESULT_OK.
     */
    private void handleAddResult(Object resultObj) {
        try {
            Logout logoutObj = (Logout) resultObj;
            AppUtils.logMessage(this, "Official added successfully!");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("official", selectedOfficials);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();

        } catch (Exception e) {
            AppUtils.logMessage(this, e.toString());
        }
        progressDialog.dismiss();
    }

    private void onBackClicked(View view) {
        super.onBackPressed();
    }


    private void initViews() {
        // Built first because submitOfficials, showProgress and hideProgress all use this dialog.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        tabLayout = (TabLayout) findViewById(com.drareren.crickslab.R.id.tabs);
        viewPager =  (ViewPager) findViewById(com.drareren.crickslab.R.id.viewpager);
        backButton =  (ImageView) findViewById(com.drareren.crickslab.R.id.iv_back);
        titleView =  (TextView) findViewById(com.drareren.crickslab.R.id.tv_title_screen);
        // The label that shows the selection count is the view with id btnClose in the activity
        // layout, and tapping it opens the popup.
        selectedCountView =  (TextView) findViewById(com.drareren.crickslab.R.id.btnClose);
        doneView =  (TextView) findViewById(com.drareren.crickslab.R.id.tv_end);
        doneView.setVisibility(View.GONE);
        titleView.setText("Select/Add Officials");
        doneView.setOnClickListener((view -> openSelectGrounds(view)));

        // Unselected tabs use color_pop and the selected tab uses white. Setting the indicator
        // height to 0 hides the underline.
        tabLayout.setTabTextColors(getResources().getColor(com.drareren.crickslab.R.color.color_pop),getResources().getColor(com.drareren.crickslab.R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);

        // The adapter has to be attached before setupWithViewPager, so the tabs take their labels
        // from getPageTitle.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        selectedCountView.setOnClickListener((view -> onSelectedCountClicked(view)));
        backButton.setOnClickListener((view -> onBackClicked(view)));

    }

    private void onPopupAddClicked(View view) {
        // Blocks a submit with nothing selected; a toast is shown instead of calling the server.
        if (selectedOfficials.size() > 0) {
            submitOfficials(popupDialog);
        } else {
            AppUtils.showShortToast(FixtureOfficialsSelectionActivityV2.this, "Please select an Official first");
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // With this behaviour only the visible page is resumed, and the other page stays at a
        // lower lifecycle state.
        pagerAdapter = new OfficialsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        // The order of addPage calls fixes the page indexes that the adapter's onPlayerEvent casts
        // depend on.
        OfficialsSelectionFragment2 myOfficialsFragment = new OfficialsSelectionFragment2("playerTeams");
        OfficialsSelectionFragment addOfficialsFragment = new OfficialsSelectionFragment("playerTeams");
        pagerAdapter.addPage(myOfficialsFragment, "My Officials", extras);
        pagerAdapter.addPage(addOfficialsFragment, "Add Officials", extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // ViewPager raises values below 1 to 1, so the neighbouring page is still kept in memory.
        this.viewPager.setOffscreenPageLimit(0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the fragment at the FragmentManager index equal to the current
        // page. This assumes getFragments() lists the pages in page order.
        if (viewPager.getCurrentItem() == 0 || viewPager.getCurrentItem() == 1) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Guarded against null so it is safe to call before initViews has built the dialog.
     */
    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    /**
     * A new Dialog is created on each call and replaces popupDialog. Since it cannot be cancelled,
     * it closes only through the close button, a successful submit, or removing the last official.
     */
    public void showSelectedOfficialsPopup() {

        popupDialog = new Dialog(FixtureOfficialsSelectionActivityV2.this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only width and height change when they are
        // applied below.
        lp.copyFrom(window.getAttributes());
        RecyclerView popupList = (RecyclerView) popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) popupDialog.findViewById(R.id.bottomLayout);
        popupHeading = "Selected Officials";
        LinearLayout addPlayerLayout = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);
        // The add-player row and the no button are hidden, so their handlers cannot be reached
        // through this layout.
        addPlayerLayout.setVisibility(View.GONE);
        TextView heading = (TextView) popupDialog.findViewById(R.id.heading_two);
        TextView yesButton = (TextView) popupDialog.findViewById(R.id.btnYes);
        TextView noButton = (TextView) popupDialog.findViewById(R.id.btnNo);
        ImageView closeButton = (ImageView) popupDialog.findViewById(R.id.btnClose);
        noButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        yesButton.setText(getResources().getString(R.string.add_amp_continue));


        heading.setText(popupHeading);
        popupList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the selectedOfficials list itself, in "selectedOfficials" mode. Removal
        // confirmations come back to onDialogConfirmed.
        popupAdapter = new CompetitionListAdapter(this, selectedOfficials, "selectedOfficials", FixtureOfficialsSelectionActivityV2.this, FixtureOfficialsSelectionActivityV2.this);
        popupList.setAdapter(popupAdapter);

        yesButton.setOnClickListener((view) -> onPopupAddClicked(view));
        noButton.setOnClickListener((view) -> onNoClicked(view));
        closeButton.setOnClickListener((view) -> onCloseClicked(view));
        addPlayerLayout.setOnClickListener((view) -> onAddPlayerClicked(view));

        // Setting dialog width and height
        Drawable d = new ColorDrawable(Color.TRANSPARENT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        // A transparent 60-pixel inset on every side leaves a margin around the full-width dialog.
        InsetDrawable inset = new InsetDrawable(d, 60);
        window.setBackgroundDrawable(inset);
        popupDialog.show();
    }

    @Override
    public void onOfficialChanged(OfficilasResponse.OfficialData officialObj) {

        pagerAdapter.onOfficialChanged(officialObj);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction actionType, Object object, Dialog dialog, String from) {

        if (object instanceof OfficilasResponse.OfficialData) {
            // The list position comes in as the from string. Integer.parseInt throws if it is not
            // numeric.
            int position = Integer.parseInt(from);
            OfficilasResponse.OfficialData removedOfficial = (OfficilasResponse.OfficialData) object;
            // Uses FragmentManager indexes, like onActivityResult, not the adapter's own list.
            // Both fragments hear about the removal before the list changes.
            List<Fragment> frags = getSupportFragmentManager().getFragments();
            if (frags != null && frags.size() > 0 && frags.get(0) != null){
                ((OfficialsSelectionFragment2) frags.get(0)).onPlayerEvent(removedOfficial, "message");
            }

            if (frags != null && frags.size() > 1 && frags.get(1) != null){
                ((OfficialsSelectionFragment) frags.get(1)).onOfficialChanged(removedOfficial);
            }
            // The item is removed before the adapter is notified. notifyItemRangeChanged then
            // rebinds the rows that shifted up. For 3 items with position 1 removed, that is
            // notifyItemRangeChanged(1, 2).
            selectedOfficials.remove(position);
            popupAdapter.notifyItemRemoved(position);
            popupAdapter.notifyItemRangeChanged(position, selectedOfficials.size());
            selectedCount = selectedOfficials.size();
            selectedCountView.setText("Selected Officials (" + selectedCount + ")");
            // Removing the last official closes the popup and hides the count label.
            if (selectedOfficials.size() > 0) {
                popupAdapter.replaceItems(selectedOfficials);
            } else {
                selectedCountView.setVisibility(View.GONE);
                if (popupDialog != null)
                    popupDialog.dismiss();
            }
        }

    }
}
