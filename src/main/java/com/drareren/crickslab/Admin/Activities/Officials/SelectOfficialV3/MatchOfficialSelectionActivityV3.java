/*
 * Lets an administrator pick match officials across three tabbed fragments in a ViewPager, keep
 * one shared list of chosen officials, and submit that list for the match assignment given in the
 * launching intent. onCreate reads the intent extras, then initViews builds the loader and the
 * pager. Each tab reports a change through onOfficialSelected; the pager adapter passes it on to
 * the other tabs and updates selectedOfficials and the count label. Tapping the label opens a
 * popup of the chosen officials, where rows can be removed through onDialogConfirmed. Continue
 * sends the ids through ApiRepository, and on success the screen finishes with RESULT_OK.
 */
package com.drareren.crickslab.Admin.Activities.Officials.SelectOfficialV3;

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
import app.callbacks.PairListener;
import app.constants.AppConstants;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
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
 * Implements several callback interfaces so that fragments and list adapters can report back here;
 * most of these callbacks go straight to pagerAdapter, so it has to exist before any of them
 * arrive.
 */
public class MatchOfficialSelectionActivityV3 extends AppCompatActivity implements SelectOfficialFragment.OfficialSelectListener, PlayerEventListener, DialogConfirmListener, PairListener {
    /**
     * Created in setupViewPager; holds the tab fragments and relays selection events between them.
     */
    OfficialsPagerAdapter pagerAdapter;
    /**
     * Read from the "fixtureObj" extra; its muuid and id identify the match when the officials are
     * submitted.
     */
    private MatchAssignment assignment;
    private int competitionId;
    /**
     * Replaced by a new dialog each time showSelectedOfficialsPopup runs, so the click handlers
     * always dismiss the latest popup.
     */
    private Dialog popupDialog;
    /**
     * Created together with the popup; onDialogConfirmed tells it about removed rows.
     */
    private CompetitionListAdapter listAdapter;
    private boolean requestFinished;
    ImageView backButton;
    TextView titleView;
    TextView endView;
    private TextView selectedCountView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    private String heading;
    private Bundle extras;
    private ProgressDialog progressDialog;
    /**
     * Officials chosen so far, with the newest at index 0. The popup adapter receives this same
     * list object, and its ids form the submit request.
     */
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Always recomputed from selectedOfficials.size() after each change; it drives the label's
     * text and visibility.
     */
    private int selectedCount = 0;

    /**
     * Needs at least one chosen official; with an empty list it only shows a toast and sends no
     * request.
     */
    private void onContinueClick(View v) {
        if (this.selectedOfficials.size() <= 0) {
            AppUtils.showShortToast(this, "Please select an official first");
            return;
        }
        // The popup is passed in so the success callback can close it.
        submitOfficials(popupDialog);
    }

    private void onNoClick(View v) {
        popupDialog.dismiss();
    }

    private void onCloseClick(View v) {
        popupDialog.dismiss();
    }

    private void onAddLayoutClick(View v) {
        popupDialog.dismiss();
    }

    private void onSelectedCountClick(View v) {
        showSelectedOfficialsPopup();
    }

    /**
     * Closes the screen without setting a result, so the caller gets the default RESULT_CANCELED.
     */
    private void onBackClick(View v) {
        super.onBackPressed();
    }

    /**
     * Expects the success payload to be a Logout object and shows its message before finishing
     * with RESULT_OK. If the cast fails, the error is logged and the screen stays open; the loader
     * is dismissed in both cases.
     */
    private void handleSubmitResult(Object data) {
        try {
            AppUtils.showLongToast(this, ((Logout) data).getMessage());
            setResult(RESULT_OK);
            finish();
        } catch (Exception e) {
            AppUtils.logMessage(this, e.toString());
        }
        progressDialog.dismiss();
    }

    /**
     * The order of the addFragment calls fixes the tab indexes: 0 for match officials, 1 for my
     * officials, 2 for adding officials. Every index-based cast in this class relies on that
     * order. Each fragment receives the same extras bundle as its arguments.
     */
    private void setupViewPager(ViewPager viewPager) {
        this.pagerAdapter = new OfficialsPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;
        SelectOfficialFragment matchOfficialsFragment = new SelectOfficialFragment("playerTeams");
        MyOfficialsFragment myOfficialsFragment = new MyOfficialsFragment("playerTeams");
        OfficialSelectionFragment autoOfficialsFragment = new OfficialSelectionFragment("playerTeams");
        pagerAdapter.addFragment(matchOfficialsFragment, "Match Officials", extras);
        pagerAdapter.addFragment(myOfficialsFragment, "My Officials", extras);
        pagerAdapter.addFragment(autoOfficialsFragment, "Add Officials", extras);
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        this.tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // With three pages, a limit of 2 keeps every page alive from any position, so the
        // cross-tab updates always reach instantiated fragments.
        this.viewPager.setOffscreenPageLimit(2);
    }


    /**
     * Sets a listener on the ApiRepository singleton before the request is made. Only onError and
     * onItemSelected act on the response; the other callbacks are left empty.
     */
    private void submitOfficials(Dialog dialog) {
        if (NetworkUtils.isConnected(this)) {
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onError(String message) {
                    requestFinished = true;
                    AppUtils.logMessage(MatchOfficialSelectionActivityV3.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onVideosLoaded(VideosParentModel model) {

                }

                @Override
                public void onObjectUpdated(Object data) {

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment updatedAssignment, String message) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> list) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {

                }

                @Override
                public void onGroundSelected(Ground selectedGround) {

                }

                // Success path: handleSubmitResult finishes the activity, and then the loader and
                // the popup passed in are closed.
                @Override
                public void onItemSelected(Object data) {
                    requestFinished = true;
                    handleSubmitResult(data);
                    progressDialog.dismiss();
                    if (dialog != null)
                        dialog.dismiss();
                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentParent, String type, boolean viewSent) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryList) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String type, boolean loadMore) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard scoreCardResponse) {

                }
            });
            // The loader stays up until onError or onItemSelected dismisses it.
            this.progressDialog.show();
            ArrayList<String> teamMappings = new ArrayList<>();
            teamMappings.clear();
            // Ids are sent as strings in list order. For example, selecting 7 and then 12 gives
            // ["12","7"], because new officials are inserted at the front.
            for (int i = 0; i < this.selectedOfficials.size(); i++) {
                teamMappings.add(String.valueOf(this.selectedOfficials.get(i).getId()));
            }
            // Sends the match identifiers, the id strings, the "added" action and the full
            // official objects together.
            ApiRepository.getInstance().addOfficialsToMatch(assignment.getMuuid(), assignment.getId(), teamMappings, "added", this.selectedOfficials);
            return;
        }
        // When there is no connection, the message is only logged and no request is sent.
        AppUtils.logMessage(this, AppConstants.noInternetMessage);
        this.progressDialog.dismiss();
    }

    /**
     * Does the same as showProgress; the null check covers calls made before initViews has created
     * the dialog.
     */
    public void showLoader() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideLoader() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must run after setContentView, because it looks up views in that layout. The loader is built
     * before the pager so submitOfficials can use it. setupWithViewPager runs after the adapter is
     * set, so the tabs take their titles from getPageTitle.
     */
    private void initViews() {
        this.progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setCancelable(false);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.titleView = (TextView) findViewById(R.id.tv_title_screen);
        this.endView = (TextView) findViewById(R.id.tv_end);
        this.endView.setVisibility(View.GONE);
        this.selectedCountView = (TextView) findViewById(R.id.btnClose);
        // The label starts at zero; onOfficialSelected shows or hides it once something is chosen.
        this.selectedCountView.setText("Selected Officials (" + this.selectedCount + ")");
        this.titleView.setText("Select/Add Official");
        this.tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop), getResources().getColor(R.color.white));
        this.tabLayout.setSelectedTabIndicatorHeight(0);
        setupViewPager(this.viewPager);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.selectedCountView.setOnClickListener(view -> onSelectedCountClick(view));
        this.backButton.setOnClickListener(view -> onBackClick(view));
    }

    public void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.show();
        }
    }

    /**
     * Called when the removal of a row in the selected-officials popup is confirmed. positon is
     * that row's index in selectedOfficials as a string. The tabs are reached through
     * getFragments(), which assumes that list follows tab order.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String positon) {
        if (data instanceof OfficilasResponse.OfficialData) {
            int playerPosition = Integer.parseInt(positon);
            OfficilasResponse.OfficialData playerObj = (OfficilasResponse.OfficialData) data;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Tabs 0 and 1 receive the official with type "message"; tab 2 receives it through
            // onOfficialSelected.
            if (fragments != null && fragments.size() > 0) {
                ((SelectOfficialFragment) fragments.get(0)).onPlayerEvent(playerObj, "message");
            }
            if (fragments != null && fragments.size() > 1) {
                ((MyOfficialsFragment) fragments.get(1)).onPlayerEvent(playerObj, "message");
            }
            if (fragments != null && fragments.size() > 2) {
                ((OfficialSelectionFragment) fragments.get(2)).onOfficialSelected(playerObj);
            }
            // After the row is removed, the range change refreshes the later rows so their
            // positions stay correct. For example, removing position 1 of 3 leaves a size of 2 and
            // notifies the range from 1 with count 2.
            this.selectedOfficials.remove(playerPosition);
            this.listAdapter.notifyItemRemoved(playerPosition);
            this.listAdapter.notifyItemRangeChanged(playerPosition, this.selectedOfficials.size());
            this.selectedCount = this.selectedOfficials.size();
            this.selectedCountView.setText("Selected Officials (" + this.selectedCount + ")");
            this.selectedCountView.setVisibility(this.selectedCount > 0 ? View.VISIBLE : View.GONE);
            // If officials remain, the adapter gets the updated list; if the last one was removed,
            // the popup closes.
            if (this.selectedOfficials.size() > 0) {
                this.listAdapter.replaceItems(this.selectedOfficials);
            } else if (this.popupDialog != null) {
                this.popupDialog.dismiss();
            }
        }
    }

    /**
     * The adapter treats pairOne as an official and marks it "blocked" on tabs 1 and 2.
     */
    @Override
    public void onPairChanged(Object pairOne, Object pairTwo) {
        pagerAdapter.onPairChanged(pairOne, pairTwo);
    }

    @Override
    public void onOfficialSelected(OfficilasResponse.OfficialData officialData) {
        pagerAdapter.onOfficialSelected(officialData);
    }

    // Forwards the result to the fragment of the tab currently shown
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only tabs 1 and 2 receive results; when tab 0 is showing, nothing is passed on.
        if (viewPager.getCurrentItem() == 1) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            MyOfficialsFragment myOfficialsFragment = (MyOfficialsFragment) fragments.get(viewPager.getCurrentItem());
            myOfficialsFragment.onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 2) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            OfficialSelectionFragment officialSelectionFragment = (OfficialSelectionFragment) fragments.get(viewPager.getCurrentItem());
            officialSelectionFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);
        // competId falls back to -1 when the extra is missing.
        if (getIntent() != null) {
            this.extras = getIntent().getExtras();
            this.competitionId = this.extras.getInt("competId", -1);
            this.assignment = (MatchAssignment) this.extras.getSerializable("fixtureObj");
        }
        // Runs after the assignment is read, so the fragments and the submit path can use the
        // extras.
        initViews();
    }

    @Override
    public void onPlayerEvent(Object data, String type) {
        pagerAdapter.onPlayerEvent(data, type);
    }

    /**
     * The adapter marks pairOne "unblocked" on tabs 1 and 2.
     */
    @Override
    public void onPairSelected(Object pairOne, Object pairTwo) {
        pagerAdapter.onPairSelected(pairOne, pairTwo);
    }

    /**
     * Builds a new dialog on every call and binds a fresh CompetitionListAdapter to the shared
     * selectedOfficials list.
     */
    public void showSelectedOfficialsPopup() {
        this.popupDialog = new Dialog(this);
        // Feature 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar.
        this.popupDialog.requestWindowFeature(1);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable, so only the close button or a successful submit dismisses it.
        this.popupDialog.setCancelable(false);
        this.popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        RecyclerView playerList = (RecyclerView) this.popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) this.popupDialog.findViewById(R.id.bottomLayout);
        this.heading = "Selected Officials";
        LinearLayout addPlayerLayout = (LinearLayout) this.popupDialog.findViewById(R.id.ll_add_player);
        // The add-player row and the "no" button are hidden, so their click handlers cannot be
        // reached while they stay hidden.
        addPlayerLayout.setVisibility(View.GONE);
        TextView heading2 = (TextView) this.popupDialog.findViewById(R.id.heading_two);
        TextView yes = (TextView) this.popupDialog.findViewById(R.id.btnYes);
        TextView no = (TextView) this.popupDialog.findViewById(R.id.btnNo);
        ImageView closeButton = (ImageView) this.popupDialog.findViewById(R.id.btnClose);
        no.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        yes.setText(getResources().getString(R.string.add_amp_continue));
        heading2.setText(this.heading);
        playerList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The activity is passed in as the adapter's listeners, so a confirmed row removal comes
        // back to onDialogConfirmed.
        this.listAdapter = new CompetitionListAdapter(this, this.selectedOfficials, "selectedOfficials", this, this);
        playerList.setAdapter(this.listAdapter);
        yes.setOnClickListener(view -> onContinueClick(view));
        no.setOnClickListener(view -> onNoClick(view));
        closeButton.setOnClickListener(view -> onCloseClick(view));
        addPlayerLayout.setOnClickListener(view -> onAddLayoutClick(view));
        ColorDrawable back = new ColorDrawable(0);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT: the dialog spans the full width and is only
        // as tall as its content.
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
        // The transparent inset leaves a 60-pixel margin on every side of the dialog.
        InsetDrawable inset = new InsetDrawable(back, 60);
        window.setBackgroundDrawable(inset);
        this.popupDialog.show();
    }

    public void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Keeps its own list of fragments alongside the FragmentManager. instantiateItem replaces each
     * entry with the instance the manager actually returns, such as a restored fragment, so
     * relayed events reach the live fragments.
     */
    class OfficialsPagerAdapter extends FragmentStatePagerAdapter implements SelectOfficialFragment.OfficialSelectListener, PlayerEventListener, PairListener {
        private final List<Fragment> fragmentList = new ArrayList<>();
        private final List<String> titleList = new ArrayList<>();

        public OfficialsPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return this.fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            this.fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titleList.get(position);
        }

        /**
         * Sets the arguments before the fragment is stored; fragmentList and titleList stay
         * parallel, with one entry per tab index.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            this.fragmentList.add(fragment);
            this.titleList.add(title);
        }

        /**
         * Sends a player event to every tab that exists; tab 2 casts data to an official and
         * treats it as a selection.
         */
        @Override
        public void onPlayerEvent(Object data, String type) {
            if (this.fragmentList != null && this.fragmentList.size() > 0) {
                ((SelectOfficialFragment) this.fragmentList.get(0)).onPlayerEvent(data, type);
            }
            if (this.fragmentList != null && this.fragmentList.size() > 1) {
                ((MyOfficialsFragment) this.fragmentList.get(1)).onPlayerEvent(data, type);
            }
            if (this.fragmentList != null && this.fragmentList.size() > 2) {
                ((OfficialSelectionFragment) this.fragmentList.get(2)).onOfficialSelected((OfficilasResponse.OfficialData) data);
            }
        }

        /**
         * Tab 1 receives "unblocked" as the event type. For tab 2, the action is written onto the
         * official object itself, which changes the shared instance.
         */
        @Override
        public void onPairSelected(Object pairOne, Object pairTwo) {
            if (this.fragmentList != null && this.fragmentList.size() > 1) {
                ((MyOfficialsFragment) this.fragmentList.get(1)).onPlayerEvent((OfficilasResponse.OfficialData) pairOne, "unblocked");
            }
            if (this.fragmentList != null && this.fragmentList.size() > 2) {
                OfficialSelectionFragment officialSelectionFragment = (OfficialSelectionFragment) this.fragmentList.get(2);
                OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) pairOne;
                official.setAction("unblocked");
                officialSelectionFragment.onOfficialSelected(official);
            }
        }

        /**
         * Same as onPairSelected, but with the action "blocked".
         */
        @Override
        public void onPairChanged(Object pairOne, Object pairTwo) {
            if (this.fragmentList != null && this.fragmentList.size() > 1) {
                ((MyOfficialsFragment) this.fragmentList.get(1)).onPlayerEvent((OfficilasResponse.OfficialData) pairOne, "blocked");
            }
            if (this.fragmentList != null && this.fragmentList.size() > 2) {
                OfficialSelectionFragment officialSelectionFragment = (OfficialSelectionFragment) this.fragmentList.get(2);
                OfficilasResponse.OfficialData official = (OfficilasResponse.OfficialData) pairOne;
                official.setAction("blocked");
                officialSelectionFragment.onOfficialSelected(official);
            }
        }

        // Updates the other tabs and the selected list after a change on one tab
        @Override
        public void onOfficialSelected(OfficilasResponse.OfficialData official) {
            SelectOfficialFragment matchOfficialFragment;
            MyOfficialsFragment myOfficialsFragment;
            // The current tab is where the change started. Each branch updates the other two tabs:
            // from tab 0, tabs 1 and 2; from tab 1, tabs 0 and 2; from tab 2, tabs 0 and 1.
            if (MatchOfficialSelectionActivityV3.this.viewPager.getCurrentItem() == 0 || MatchOfficialSelectionActivityV3.this.viewPager.getCurrentItem() == 2) {
                if (this.fragmentList != null && this.fragmentList.size() > 1) {
                    myOfficialsFragment = (MyOfficialsFragment) this.fragmentList.get(1);
                    myOfficialsFragment.onPlayerEvent(official, official.getAction());
                }
            }
            if (MatchOfficialSelectionActivityV3.this.viewPager.getCurrentItem() == 1 || MatchOfficialSelectionActivityV3.this.viewPager.getCurrentItem() == 2) {
                if (this.fragmentList != null && this.fragmentList.size() > 1) {
                    matchOfficialFragment = (SelectOfficialFragment) this.fragmentList.get(0);
                    matchOfficialFragment.onPlayerEvent(official, official.getAction());
                }
            }
            if (MatchOfficialSelectionActivityV3.this.viewPager.getCurrentItem() == 0 || MatchOfficialSelectionActivityV3.this.viewPager.getCurrentItem() == 1) {
                if (this.fragmentList != null && this.fragmentList.size() > 2) {
                    OfficialSelectionFragment autoOfficialFragment = (OfficialSelectionFragment) this.fragmentList.get(2);
                    autoOfficialFragment.onOfficialSelected(official);
                }
            }
            // "added" puts the official at the front of the list. "deleted" removes every entry
            // with the same id, and i-- re-checks the element that moved into the freed index. For
            // example, deleting id 5 from [5,3,5] leaves [3]. Any other action leaves the list as
            // it is.
            if (official.getAction().equalsIgnoreCase("added")) {
                MatchOfficialSelectionActivityV3.this.selectedOfficials.add(0, official);
            } else if (official.getAction().equalsIgnoreCase("deleted")) {
                for (int i = 0; i < MatchOfficialSelectionActivityV3.this.selectedOfficials.size(); i++) {
                    if (MatchOfficialSelectionActivityV3.this.selectedOfficials.get(i).getId() == official.getId()) {
                        MatchOfficialSelectionActivityV3.this.selectedOfficials.remove(i);
                        i--;
                    }
                }
            }
            // The count and label are refreshed after every event; the label is hidden when
            // nothing is selected.
            MatchOfficialSelectionActivityV3.this.selectedCount = MatchOfficialSelectionActivityV3.this.selectedOfficials.size();
            if (MatchOfficialSelectionActivityV3.this.selectedCount > 0) {
                MatchOfficialSelectionActivityV3.this.selectedCountView.setVisibility(View.VISIBLE);
            } else {
                MatchOfficialSelectionActivityV3.this.selectedCountView.setVisibility(View.GONE);
            }
            MatchOfficialSelectionActivityV3.this.selectedCountView.setText("Selected Officials (" + MatchOfficialSelectionActivityV3.this.selectedCount + ")");
        }
    }

}
