/*
 * Lets the user pick officials for a competition across two tabs, keeps the running selection, and
 * then either submits it to the server or hands it back to the calling screen. Both pages report
 * selection changes through onOfficialChanged, which the pager adapter applies to the shared
 * selectedOfficials list and to the count label. Tapping that label opens a popup listing the
 * selection; removing an entry there goes through onDialogConfirmed, which tells both pages and
 * shrinks the list. Continue either finishes with the list as a result or registers an
 * ApiRepository listener, sends the ids, and on success opens ground selection or finishes.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialsV2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.base.BaseActivity;
import app.callbacks.DialogConfirmListener;
import app.callbacks.MatchDataListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Ground.SelectGroundsActivity;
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
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import app.adapters.CompetitionListAdapter;

import listeners.PlayerEventListener;

/**
 * Acts as the selection listener for both pages and as the player-event and dialog-confirm
 * listener for the popup's adapter, passing most callbacks on to the pager adapter or to a page.
 */
public class OfficialsSelectionActivityV2 extends BaseActivity implements SelectOfficialsFragment2.OfficialSelectionListener,
        PlayerEventListener, DialogConfirmListener {

    public TabLayout tabLayout;
    private ViewPager viewPager;
    OfficialsPagerAdapter pagerAdapter;
    ImageView backButton;
    TextView titleText, nextText, selectedCountText;
    private CompetitionListAdapter officialsAdapter;
    private Bundle extras;
    private String competitionUid;
    private int competitionId;
    /**
     * When true, the Next button is hidden, and a successful submit finishes with RESULT_OK
     * instead of opening ground selection.
     */
    private boolean officialOnly;
    private Competition competition;
    private Dialog popupDialog;
    private String dialogTitle;
    /**
     * Shared by the pager adapter, the popup adapter and the submit call, and ordered newest first
     * because additions are inserted at index 0.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Kept equal to selectedOfficials.size() after every add or remove so the label text matches
     * the list.
     */
    public int selectedCount = 0;
    private ArrayList<OfficilasResponse.OfficialData> officials;
    /**
     * When true, Continue returns the selection to the caller through setResult and never calls
     * the server.
     */
    private boolean returnResult = false;
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                competitionUid = extras.getString("competUId");
                // Falls back to -1 when the caller sent no id.
                competitionId = extras.getInt("competId", -1);
                competition = (Competition) extras.getSerializable("competeObjectDet");

                // A Competition object in the extras takes precedence, so its uid and id replace
                // any separately passed values.
                if (competition != null) {
                    competitionUid = competition.getUid();
                    competitionId = competition.getId();
                }
                officialOnly = extras.getBoolean("isOfficialOnly");
                returnResult = extras.getBoolean("returnResult");
                if (extras.getSerializable("official") != null) {
                    officials = (ArrayList<OfficilasResponse.OfficialData>) extras.getSerializable("official");
                }
            }
        }
        bindViews();
    }

    private void bindViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Clears the app-wide official-created listener before the pages are built.
        AppController.setOfficialCreatedListener(null);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title_screen);
        selectedCountText = findViewById(R.id.btnClose);
        nextText = findViewById(R.id.tv_end);
        if (officialOnly)
            nextText.setVisibility(View.GONE);
        titleText.setText("Select/Add Officials");

        nextText.setOnClickListener(v -> {
            openSelectGrounds(v);
        });

        viewPager.setOffscreenPageLimit(0);
        tabLayout.setTabTextColors(
                getResources().getColor(R.color.color_pop),
                getResources().getColor(R.color.white)
        );
        tabLayout.setSelectedTabIndicatorHeight(0);

        // The adapter has to be attached before setupWithViewPager, because the tabs are created
        // from the adapter's getPageTitle values.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        // The count label is also the button that opens the popup of selected officials.
        selectedCountText.setOnClickListener(v -> {
            onSelectedClicked(v);
        });
        backButton.setOnClickListener(v -> {
            onBackClicked(v);
        });

    }

    /**
     * Holds the pages and their titles in two index-aligned lists, and applies selection changes
     * to the activity's shared state. All pages have to be added before the adapter is attached to
     * the ViewPager, because getCount reads the list size directly.
     */
    class OfficialsPagerAdapter extends FragmentStatePagerAdapter implements SelectOfficialsFragment2.OfficialSelectionListener, PlayerEventListener {

        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public OfficialsPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        @Override
        public void onOfficialChanged(OfficilasResponse.OfficialData official) {
            if (official == null)
                return;
            // Matching ignores case, so "Added" and "ADDED" both insert.
            if (official.getAction().equalsIgnoreCase("added")) {
                selectedOfficials.add(0, official);
            } else if (official.getAction().equalsIgnoreCase("deleted")) {
                // Removes every entry with the same id, not only the first. The i-- step re-checks
                // the slot that just shifted down, so for ids [5, 5, 7], deleting 5 removes index
                // 0, steps back to index 0, removes the second 5 and leaves [7].
                for (int i = 0; i < selectedOfficials.size(); i++) {
                    if (selectedOfficials.get(i).getId() == official.getId()) {
                        selectedOfficials.remove(i);
                        i--;
                    }
                }
            }
            selectedCount = selectedOfficials.size();
            // The label stays hidden while nothing is selected, so the popup cannot be opened on
            // an empty list.
            if (selectedCount > 0)
                selectedCountText.setVisibility(View.VISIBLE);
            else selectedCountText.setVisibility(View.GONE);
            selectedCountText.setText("Selected Officials (" + selectedCount + ")");
        }

        @Override
        public void onPlayerEvent(Object object, String type) {
            if (fragmentList != null && fragmentList.size() > 0) {
                Fragment fragment = fragmentList.get(0);
                if (fragment != null) {
                    SelectOfficialsFragment2 selectOfficialsFragment = (SelectOfficialsFragment2) fragment;
                    selectOfficialsFragment.onPlayerEvent(object, type);
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        /**
         * The same Bundle object is set as arguments on every page passed to this method.
         */
        public void addFragment(Fragment fragment, String title, Bundle args) {
            fragment.setArguments(args);
            fragmentList.add(fragment);
            titleList.add(title);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // With this behaviour only the visible page is moved to the resumed state; the other page
        // stays started.
        pagerAdapter = new OfficialsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        SelectOfficialsFragment2 myOfficialsFragment = new SelectOfficialsFragment2();
        SelectOfficialsFragment addOfficialsFragment = new SelectOfficialsFragment();

        // The order matters. Indexes 0 and 1 are cast to SelectOfficialsFragment2 and
        // SelectOfficialsFragment in onPlayerEvent, onActivityResult and onDialogConfirmed.
        // Both pages receive the activity's extras, which may be null.
        pagerAdapter.addFragment(myOfficialsFragment, "My Officials", extras);
        pagerAdapter.addFragment(addOfficialsFragment, "Add Officials", extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);

        // The transformer is applied in reverse drawing order while swiping between the two tabs.
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        this.viewPager.setOffscreenPageLimit(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewPager.getCurrentItem() == 0) {
            final SelectOfficialsFragment2 viewPagerFragment = (SelectOfficialsFragment2) (getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem()));
            viewPagerFragment.onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 1) {
            final SelectOfficialsFragment viewPagerFragment = (SelectOfficialsFragment) (getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem()));
            viewPagerFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    private void onCloseClicked(View view) {
        popupDialog.dismiss();
    }

    private void onNoClicked(View view) {
        popupDialog.dismiss();

    }

    /**
     * Builds a new dialog on every call and stores it in popupDialog, which the close, continue
     * and confirm handlers later dismiss. It cannot be cancelled by back or outside touch, so only
     * the close button, Continue or emptying the list closes it.
     */
    public void showSelectedPopup() {

        popupDialog = new Dialog(OfficialsSelectionActivityV2.this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only the width and height below
        // change.
        wlp.copyFrom(window.getAttributes());

        RecyclerView listView = popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = popupDialog.findViewById(R.id.bottomLayout);
        LinearLayout addPlayersLayout;
        dialogTitle = "Selected Officials";
        addPlayersLayout = popupDialog.findViewById(R.id.ll_add_player);
        // The add-player row and the skip button are hidden, so their click handlers are wired up
        // but cannot be reached from this popup.
        addPlayersLayout.setVisibility(View.GONE);
        TextView headingTwo = popupDialog.findViewById(R.id.heading_two);
        TextView btnAddAndContinue = popupDialog.findViewById(R.id.btnYes);
        TextView btnSkip = popupDialog.findViewById(R.id.btnNo);
        ImageView btnClose = popupDialog.findViewById(R.id.btnClose);
        btnSkip.setVisibility(View.GONE);
        btnClose.setVisibility(View.VISIBLE);
        btnAddAndContinue.setText(getResources().getString(R.string.add_amp_continue));

        headingTwo.setText(dialogTitle);

        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter is handed the live selectedOfficials list itself, so removals made in
        // onDialogConfirmed are visible to it once it is notified.
        officialsAdapter = new CompetitionListAdapter(this, selectedOfficials, "selectedOfficials", this, this);
        listView.setAdapter(officialsAdapter);

        btnAddAndContinue.setOnClickListener(v -> {
            onContinueClicked(v);
        });

        btnSkip.setOnClickListener(v -> {
            onNoClicked(v);
        });

        btnClose.setOnClickListener(v -> {
            onCloseClicked(v);
        });
        addPlayersLayout.setOnClickListener(v -> {
            onAddPlayerClicked(v);
        });


        final ColorDrawable background = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        // Insets the transparent background by 60 pixels on every side, which leaves a margin
        // around the full-width dialog.
        window.setBackgroundDrawable(new InsetDrawable(background, 60));
        // Showing a dialog for an activity that is already finishing can fail, so the popup is
        // skipped in that case.
        if (!OfficialsSelectionActivityV2.this.isFinishing())
            popupDialog.show();
    }

    private void onAddPlayerClicked(View view) {
        popupDialog.dismiss();
    }


    /**
     * With an empty selection this only shows a toast. Otherwise it either submits or, when
     * returnResult is set, puts the whole list of OfficialData objects into the result under
     * "selectedOfficialIds" and finishes.
     */
    private void onContinueClicked(View view) {
        if (selectedOfficials.size() > 0) {
            if (!returnResult) {
                submitOfficials(popupDialog);
            } else {
                Intent intent = new Intent();
                intent.putExtra("selectedOfficialIds", selectedOfficials);
                setResult(RESULT_OK, intent);
                if (popupDialog != null)
                    popupDialog.dismiss();
                finish();
            }
        } else {
            AppUtils.showShortToast(this, "Please select an Official first");
        }
    }

    private void onSelectedClicked(View view) {
        showSelectedPopup();
    }

    private void onBackClicked(View view) {
        super.onBackPressed();
    }

    @Override
    public void onPlayerEvent(Object object, String type) {
        pagerAdapter.onPlayerEvent(object, type);
    }

    /**
     * Uses the same extra keys that onCreate reads, so the grounds screen receives the same
     * competition.
     */
    private void openSelectGrounds(View view) {
        Intent groundsIntent = new Intent(this, SelectGroundsActivity.class)
                .putExtra("competUId", competitionUid).putExtra("competeObjectDet", competition)
                .putExtra("competId", competitionId);
        startActivity(groundsIntent);
    }

    /**
     * progressDialog is created in bindViews, so the null check only matters if these are called
     * before onCreate has finished.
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
     * Without a connection it shows a message and returns before registering a listener or sending
     * anything. The listener is set on the shared repository before the request, so the response
     * is delivered to this activity.
     */
    private void submitOfficials(Dialog commonDialog) {
        if (!NetworkUtils.isConnected(this)) {
            AppUtils.logMessage(this, AppConstants.msgInternetConnection);
            progressDialog.dismiss();
            return;
        }
        ApiRepository.getInstance().setListener(new MatchDataListener() {
            // A successful response runs onOfficialAdded and then closes both the progress dialog
            // and the popup that was passed in. Only this callback and onError take any action.
            @Override
            public void onItemSelected(Object object) {
                onOfficialAdded(object);
                progressDialog.dismiss();
                if (commonDialog != null) {
                    commonDialog.dismiss();
                }
            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCard) {
            }

            @Override
            public void onPublicMatchLoaded(PublicMatches matches, String type, boolean more) {
            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentary) {
            }

            @Override
            public void onGroundSelected(Ground ground) {
            }

            @Override
            public void onGroundsLoaded(GroundParent grounds) {
            }

            @Override
            public void onObjectUpdated(Object object) {
            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaries) {
            }

            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent assignments, String type, boolean more) {
            }

            @Override
            public void onError(String result) {
                AppUtils.logMessage(OfficialsSelectionActivityV2.this, result);
                progressDialog.dismiss();
            }

            @Override
            public void onVideosLoaded(VideosParentModel videos) {
            }

            @Override
            public void onMatchAssignmentUpdated(MatchAssignment assignment, String type) {
            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {
            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> summaries) {
            }
        });
        progressDialog.show();
        // Ids are sent as strings in list order, which is the newest selection first.
        ArrayList<String> listOfIds = new ArrayList<>();
        listOfIds.clear();
        for (int i = 0; i < selectedOfficials.size(); i++)
            listOfIds.add(String.valueOf(selectedOfficials.get(i).getId()));
        ApiRepository.getInstance().addOfficialsToCompetition(competitionUid, competitionId, listOfIds, "added", selectedOfficials);
    }

    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object object, Dialog dialog, String position) {
        if (object instanceof OfficilasResponse.OfficialData) {
            int index = Integer.parseInt(position);
            OfficilasResponse.OfficialData data = (OfficilasResponse.OfficialData) object;
            // These are the FragmentManager's fragments, so indexes 0 and 1 are assumed to be the
            // two pages in tab order.
            final List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

            if (fragmentList != null && fragmentList.size() > 0) {

                Fragment fragment = fragmentList.get(0);
                if (fragment != null) {
                    SelectOfficialsFragment2 selectOfficialsFragment = (SelectOfficialsFragment2) fragment;
                    selectOfficialsFragment.onPlayerEvent(data, "message");
                }
            }
            if (fragmentList != null && fragmentList.size() > 1) {

                Fragment fragment = fragmentList.get(1);
                if (fragment != null) {
                    SelectOfficialsFragment selectOfficialsFragment = (SelectOfficialsFragment) fragment;
                    selectOfficialsFragment.onOfficialChanged(data);
                }
            }

            selectedOfficials.remove(index);
            // Notifying the removal and then the changed range keeps the positions of the rows
            // below the removed one current for the adapter.
            officialsAdapter.notifyItemRemoved(index);
            officialsAdapter.notifyItemRangeChanged(index, selectedOfficials.size());
            selectedCount = selectedOfficials.size();
            selectedCountText.setText("Selected Officials (" + selectedCount + ")");

            if (selectedOfficials.size() > 0) {
                officialsAdapter.replaceItems(selectedOfficials);
            } else {
                selectedCountText.setVisibility(View.GONE);
                if (popupDialog != null)
                    popupDialog.dismiss();
            }

        }
    }

    @Override
    public void onOfficialChanged(OfficilasResponse.OfficialData official) {
        pagerAdapter.onOfficialChanged(official);
    }

    private void onOfficialAdded(Object object) {
        // The response is expected to be a Logout object; any other type throws inside the try, is
        // only logged, and skips navigation, but the progress dialog is still dismissed
        // afterwards.
        try {
            Logout logout = (Logout) object;
            AppUtils.logMessage(OfficialsSelectionActivityV2.this, "Official added successfully!");

            // In the full flow the user moves on to ground selection and this screen stays on the
            // back stack. In official-only mode the caller is told it succeeded and this screen
            // closes.
            if (!officialOnly) {
                Intent groundsIntent = new Intent(this, SelectGroundsActivity.class)
                        .putExtra("competUId", competitionUid).putExtra("competeObjectDet", competition)
                        .putExtra("competId", competitionId);
                startActivity(groundsIntent);
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } catch (Exception ex) {
            AppUtils.logMessage(OfficialsSelectionActivityV2.this, ex.toString());
        }
        progressDialog.dismiss();
    }

}
