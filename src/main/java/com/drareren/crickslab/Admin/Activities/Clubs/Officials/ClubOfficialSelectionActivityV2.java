/*
 * Lets an admin pick officials for a club or an association from two tabs, then submits the choice
 * and returns it to the caller. Intent extras choose between club and association, and between
 * manage mode, where one official is confirmed through a role dialog, and regular mode, where
 * several are gathered first. Both tab fragments report back through the activity, which forwards
 * every event to the pager adapter; the adapter keeps the shared selectedOfficials list, mirrors
 * each change into the other tab and refreshes the count button. Submission goes through the
 * ClubRepository singleton, and success finishes with RESULT_OK carrying the club, item position
 * and submitted officials. User types are fetched at start so the role dialog has choices.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.Officials;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import app.callbacks.ClubListCallback;
import app.callbacks.DialogConfirmListener;
import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.constants.AppConstants.ImportSource;
import app.dialog.CustomAlertDialogBuilder;
import listeners.PlayerEventListener;
import app.network.AccountPresenter;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.ContactInfo;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the listener for both tabs, the popup list adapter and the remove-confirm dialog,
 * so all selection traffic enters through its methods.
 */
public class ClubOfficialSelectionActivityV2 extends AppCompatActivity implements OfficialsListFragment.OfficialSelectionListener,
        PlayerEventListener, DialogConfirmListener {

    // UI Components
    private ProgressDialog progressDialog;
    /**
     * Kept public and reassigned in setupViewPager; onActivityResult reads its current page to
     * pick which fragment gets the result.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;
    ImageView backButton;
    TextView titleView;
    /**
     * Despite its name, this is the "Selected Officials (n)" button; it is shown only while at
     * least one official is selected and opens the popup list.
     */
    TextView closeButton;
    TextView endView;

    // Adapters
    SelectionPagerAdapter pagerAdapter;
    /**
     * Created fresh each time the popup opens and bound straight to selectedOfficials, so removals
     * from that list must be followed by notify calls on this adapter.
     */
    private CompetitionListAdapter selectedAdapter;

    // Data Management
    private ArrayList<OfficilasResponse.OfficialData> selectedOfficials = new ArrayList<>();
    /**
     * Holds the fetched user types wrapped as Player objects (title as name, type id as id), used
     * as the role choices in the add dialog.
     */
    private ArrayList<Player> selectedPlayers = new ArrayList<>();

    // State Management
    public int selectedCount = 0;
    private boolean loading;
    /**
     * True when the caller asked to add a single manager or official through a confirm dialog
     * instead of bulk selection.
     */
    private boolean manageOfficial = false;
    /**
     * Position of the caller's list row, passed through untouched and returned in the result; -1
     * when the caller sent none.
     */
    private int itemPosition = -1;

    // Intent Data
    private Bundle extras;
    /**
     * Decides both where association data is read from and which endpoint submitOfficials calls.
     */
    private AppConstants.ImportSource screenType;
    private ClubListResponse club;
    /**
     * Set from the same "club" extra as club; setupViewPager writes it back into the bundle handed
     * to the fragments.
     */
    private ClubListResponse initialClub;
    private AssociationEntityRes association;
    private String headingText;
    private Dialog popupDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);

        // Must run before initViews, because setupViewPager writes into extras and the fragments
        // read manageOfficial and the club from it.
        parseIntentData();
        initViews();
    }

    /**
     * Reads the caller's extras; when the intent or its extras are missing, every field keeps its
     * default, so club and association stay null and itemPosition stays -1.
     */
    private void parseIntentData() {
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                club = (ClubListResponse) extras.getSerializable("club");
                manageOfficial = extras.getBoolean("isManageOfficial", false);
                itemPosition = extras.getInt("itemPos", -1);

                // The key is spelled "screenTypee"; callers must use the same spelling or
                // screenType stays null and association is never read.
                screenType = (ImportSource) extras.getSerializable("screenTypee");
                if (screenType != null &&
                        (screenType.equals(ImportSource.fromAssocAdmin) ||
                                screenType.equals(ImportSource.fromAssocOfficial))) {
                    // The association is only read for the two association screen types; for any
                    // other type it stays null, which the association branch of submitOfficials
                    // needs non-null.
                    association = (AssociationEntityRes) extras.getSerializable("mAssoc");
                }

                if (extras.getSerializable("club") != null) {
                    initialClub = (ClubListResponse) extras.getSerializable("club");
                }
            }
        }
    }

    /**
     * Builds the progress dialog first, because loadUserTypes shows it before the pager exists.
     */
    private void initViews() {
        // Initialize ProgressDialog
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Initialize state
        AppController.setOfficialCreatedListener(null);

        // Initialize UI Components
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title_screen);

        closeButton = findViewById(R.id.btnClose);
        endView = findViewById(R.id.tv_end);

        // Setup UI
        endView.setVisibility(View.GONE);
        titleView.setText(R.string.select_add_officials);

        // Setup click listeners
        closeButton.setOnClickListener(this::onSelectedClubsClick);

        // Setup tabs
        tabLayout.setTabTextColors(
                getResources().getColor(R.color.color_pop),
                getResources().getColor(R.color.white)
        );
        tabLayout.setSelectedTabIndicatorHeight(0);

        // Starts the user-type fetch, showing the blocking progress dialog while the tabs are
        // being created.
        loadUserTypes();
        setupViewPager(viewPager);
        // Tab titles come from the adapter's getPageTitle, so the adapter must be set on the pager
        // before this call.
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(this::onBackClick);

    }

    /**
     * Both fragments get the same Bundle object as arguments, so they share one set of values: the
     * club, the manage flag and the item position, plus whatever else the caller sent.
     */
    private void setupViewPager(ViewPager viewPager) {
        if (initialClub != null) {
            extras.putSerializable("club", initialClub);

        }
        // Stored as a serializable Boolean; Bundle keeps it as a Boolean either way, so readers
        // using getBoolean still get the value.
        extras.putSerializable("isManageOfficial", manageOfficial);
        extras.putInt("itemPos", itemPosition);
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible tab reaches the resumed
        // state; the other stays started.
        pagerAdapter = new SelectionPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.viewPager = viewPager;

        OfficialsListFragment officialsFragment = new OfficialsListFragment();
        PlatformOfficialsFragment platformFragment = new PlatformOfficialsFragment();

        // Order matters: index 0 must be OfficialsListFragment and index 1
        // PlatformOfficialsFragment, because every forwarding cast in this class assumes that
        // layout.
        pagerAdapter.addFragment(officialsFragment, "SELECT OFFICIAL", extras);
        pagerAdapter.addFragment(platformFragment, "ADD OFFICIAL", extras);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        this.viewPager.setOffscreenPageLimit(0);
    }

    /**
     * Inner class so it can read and change the activity's selection state, dialogs and count
     * button directly.
     */
    class SelectionPagerAdapter extends FragmentStatePagerAdapter
            implements OfficialsListFragment.OfficialSelectionListener,
            PlayerEventListener {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public SelectionPagerAdapter(FragmentManager fragmentManager, int behavior) {
            super(fragmentManager, behavior);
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
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * After a restore the state adapter can hand back a re-created fragment instead of the one
         * from getItem; storing it here keeps the forwarding casts aimed at the live instance.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        /**
         * Must be called before the adapter is attached to the pager, since getCount reads the
         * list sizes.
         */
        public void addFragment(Fragment fragment, String title, Bundle bundle) {
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public void onOfficialChecked(OfficilasResponse.OfficialData official, String action) {
            // In manage mode nothing is gathered: "showPopUp" asks for confirmation first, while
            // "showPopUpCreated" adds the official and submits at once, and the method returns
            // before the count button is touched.
            if (manageOfficial) {
                // Manager selection mode
                if (action.equalsIgnoreCase("showPopUp")) {
                    if (club != null) {
                        // True when the club has no manager or its manager has no name, so the
                        // dialog offers the Manager role; a club with a named manager gets the
                        // Official role with a type picker.
                        boolean isManager = club.getManager() == null ||
                                club.getManager() == null ||
                                club.getManager().getName() == null ||
                                club.getManager().getName().isEmpty();

                        showAddConfirmDialog(official, isManager);
                    } else if (screenType != null &&
                            (screenType == AppConstants.ImportSource.fromAssocAdmin ||
                                    screenType == AppConstants.ImportSource.fromAssocOfficial)) {
                        showAddConfirmDialog(official, false);
                    }
                } else if (action.equalsIgnoreCase("showPopUpCreated")) {
                    selectedOfficials.add(official);
                    submitOfficials(null, null);
                }
                return;
            }

            // Regular official selection mode
            if (official.getAction().equalsIgnoreCase("added")) {
                selectedOfficials.add(0, official);

                // A "2" suffix forwards the pick to tab 0 and a "1" suffix to tab 1, so the tab
                // that raised the event is not told about it again.
                if (action.equalsIgnoreCase("showSelected2") && fragments != null && fragments.size() > 0) {
                    ((OfficialsListFragment) fragments.get(0)).onPlayerEvent(official, "showSelected");
                }

                if (action.equalsIgnoreCase("showSelected1") && fragments != null && fragments.size() > 1) {
                    ((PlatformOfficialsFragment) fragments.get(1)).onOfficialChecked(official, "showSelected");
                }
            } else if (official.getAction().equalsIgnoreCase("deleted")) {
                // Removes every entry with the same id; the i-- re-checks the index after a
                // removal, so adjacent duplicates are also removed.
                for (int i = 0; i < selectedOfficials.size(); i++) {
                    if (selectedOfficials.get(i).getId() == official.getId()) {
                        selectedOfficials.remove(i);
                        i--;
                    }
                }

                // Plain "unSelected" is mirrored into both tabs, while the suffixed forms reach
                // only the named tab.
                if (action.equalsIgnoreCase("unSelected2") || action.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 0) {
                        ((OfficialsListFragment) fragments.get(0)).onPlayerEvent(official, "unSelected");
                    }
                }

                if (action.equalsIgnoreCase("unSelected1") || action.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 1) {
                        ((PlatformOfficialsFragment) fragments.get(1)).onOfficialChecked(official, "unSelected");
                    }
                }
            }

            // Runs for both picks and removals, and also when the official's action is neither, so
            // the label always matches the list size.
            selectedCount = selectedOfficials.size();
            if (selectedCount > 0) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            closeButton.setText("Selected Officials (" + selectedCount + ")");
        }

        @Override
        public void onPlayerEvent(Object object, String action) {
            if (fragments != null && fragments.size() > 0) {
                ((OfficialsListFragment) fragments.get(0)).onPlayerEvent(object, action);
                if (fragments != null && fragments.size() > 1) {
                    ((PlatformOfficialsFragment) fragments.get(1)).onOfficialChecked((OfficilasResponse.OfficialData) object, action);
                }
            }
        }
    }

    // Result Handling

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (viewPager.getCurrentItem() == 0) {
            ((OfficialsListFragment) getSupportFragmentManager().getFragments()
                    .get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 1) {
            ((PlatformOfficialsFragment) getSupportFragmentManager().getFragments()
                    .get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }
    }


    // Dialog Management

    public void showSelectedPopup() {
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the current window attributes so that only width and height change when they are
        // set back below.
        lp.copyFrom(window.getAttributes());

        RecyclerView recyclerView = popupDialog.findViewById(R.id.list);
        LinearLayout bottomLayout = popupDialog.findViewById(R.id.bottomLayout);
        headingText = "Selected Official";

        LinearLayout addPlayerLayout = popupDialog.findViewById(R.id.ll_add_player);
        addPlayerLayout.setVisibility(View.GONE);

        TextView headingTwo = popupDialog.findViewById(R.id.heading_two);
        TextView yesButton = popupDialog.findViewById(R.id.btnYes);
        TextView noButton = popupDialog.findViewById(R.id.btnNo);
        ImageView closeImage = popupDialog.findViewById(R.id.btnClose);

        noButton.setVisibility(View.GONE);
        closeImage.setVisibility(View.VISIBLE);
        yesButton.setText(getResources().getString(R.string.add_amp_continue));

        headingTwo.setText(headingText);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The activity is passed as both listeners, so a remove request from a row comes back
        // through onDialogConfirmed with the row position as the query string.
        selectedAdapter = new CompetitionListAdapter(this, selectedOfficials, "selectedOfficials", this, this);
        recyclerView.setAdapter(selectedAdapter);

        yesButton.setOnClickListener(this::onPopupAddClick);
        noButton.setOnClickListener(this::onPopupNoClick);
        closeImage.setOnClickListener(this::onPopupCloseClick);
        // The add-player row is hidden above, so this handler is reached only if something shows
        // it again.
        addPlayerLayout.setOnClickListener(this::onAddPlayerClick);

        ColorDrawable back = new ColorDrawable(android.graphics.Color.TRANSPARENT);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The transparent inset adds a 60-pixel margin around the full-width dialog so it does not
        // touch the screen edges.
        window.setBackgroundDrawable(new InsetDrawable(back, 60));

        popupDialog.show();
    }

    /**
     * Builds the confirmation text from the official, the role and the club or association name.
     * For example, with a club named "Eagles" and no manager it reads "Are you sure, you want to
     * add <NAME> as Manager in EAGLES?".
     */
    public void showAddConfirmDialog(OfficilasResponse.OfficialData official, boolean isManager) {
        CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(ClubOfficialSelectionActivityV2.this);
        ArrayList<Player> playersList = selectedPlayers;

        String clubName = "";
        int mTitle;
        String roleText;

        if (isManager) {
            // Passing a null player list leaves the manager dialog without the role picker; the
            // official form gets the loaded user types to choose from.
            playersList = null;
            mTitle = R.string.btn_add_manager_q;
            roleText = " as Manager in ";
        } else {
            mTitle = R.string.btn_add_official_q;
            roleText = " as Official in ";
        }

        if (club == null) {
            if (screenType != null &&
                    (screenType == ImportSource.fromAssocAdmin ||
                            screenType == ImportSource.fromAssocOfficial) &&
                    association != null) {
                // Names are upper-cased; a null association name would throw here.
                clubName = association.getName().toUpperCase();
            } else {
                // No club or association name to show, so the trailing "in" is dropped
                roleText = roleText.replace("in", "");
            }
        } else {
            clubName = club.getName().toUpperCase();
        }

        String subTitle = "Are you sure, you want to add " + official.getName().toUpperCase() +
                roleText + clubName + "?";

        // Cancel and Add both route to private handlers below, so the dialog holds no selection
        // state of its own.
        customAlertDialogBuilder
                .setSubtitle(subTitle)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(mTitle)
                .setMessageVisibility(View.GONE)
                .setPlayerName(official.getName())
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.GONE)
                .setImageVisibility(View.VISIBLE)
                .setImageUrl(official.getAvatar())
                .setCombination(AppConstants.ComboKind.comb3)
                .setPlayers(playersList)
                .setNegativeButtonResource(R.string.cancel, (dialog, which) -> {
                    onUnselectCancel(official, dialog, which);
                })
                .setPositiveButtonResource(R.string.add, (dialog, which) -> {
                    onAddConfirm(isManager, official, customAlertDialogBuilder, dialog, which);
                })
                .createApprovalDialog()
                .show();
    }

    // Data Handling Methods

    private void loadUserTypes() {
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> mPreferences) {
            }

            @Override
            public void onMessageForId(int id, String message) {
            }

            @Override
            public void onUserError(String error) {
            }

            @Override
            public void onUserLoadedForId(int id, User user) {
            }

            @Override
            public void onUserTypesLoaded(int id, ArrayList<UserTypes> mUserTypes) {
                // Cleared before refilling, so a repeat delivery replaces the list instead of
                // appending duplicates.
                selectedPlayers.clear();

                if (mUserTypes != null && mUserTypes.size() > 0) {
                    for (int i = 0; i < mUserTypes.size(); i++) {
                        Player player = new Player();
                        player.setName(mUserTypes.get(i).getTitle());
                        player.setId(mUserTypes.get(i).getId());

                        selectedPlayers.add(player);
                    }
                }

                // Fills the app-wide userTypes cache only when it is still empty; later fetches
                // leave the first result in place.
                if (AppUtils.userTypes == null && mUserTypes != null) {
                    AppUtils.userTypes = mUserTypes;
                }

                progressDialog.dismiss();
            }

            @Override
            public void onStatusForId(int id, String message, Object type) {
            }

            @Override
            public void onWarning(String warning) {
                AppUtils.showLongTopToast(ClubOfficialSelectionActivityV2.this, warning);
                progressDialog.dismiss();
            }

            @Override
            public void onPreferenceFailure(String error) {
            }
        });

        progressDialog.show();
        AccountPresenter.getInstance().fetchUserTypes();
    }

    /**
     * The two dialog arguments are closed only after a successful result; either may be null
     * depending on whether the popup or a confirm dialog started the submit.
     */
    private void submitOfficials(Dialog popupDialog, DialogInterface dialog) {
        if (!NetworkUtils.isConnected(this)) {
            // With no connection nothing is sent and the selection is kept, so the user can retry.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
            return;
        }

        // The callback is set on the repository singleton right before the call, so the response
        // is delivered to this activity's handlers.
        ClubRepository.getInstance().setCallback(new ClubListCallback() {
            @Override
            public void onClubsLoaded(int type, ClubListResponse clubListResponse) {
            }

            @Override
            public void onClubListLoaded(int type, ClubListParentResponse clubListResponse) {
            }

            @Override
            public void onCountLoaded(int count) {
            }

            @Override
            public void onError(String error) {
                loading = true;
                AppUtils.logMessage(ClubOfficialSelectionActivityV2.this, error);
                progressDialog.dismiss();
            }

            @Override
            public void onResult(String action, Object object) {
                loading = true;
                // On success this finishes the activity with a result, so the dialog dismissals
                // below close the dialogs as the activity goes away.
                handleSubmitResponse(object);

                progressDialog.dismiss();

                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        progressDialog.show();
        ArrayList<String> playerIds = new ArrayList<>();
        playerIds.clear();

        // Marks each official as added and confirmed before sending, so the list returned to the
        // caller already shows the saved state.
        for (int i = 0; i < selectedOfficials.size(); i++) {
            playerIds.add(String.valueOf(selectedOfficials.get(i).getId()));
            selectedOfficials.get(i).setAction("added");
            selectedOfficials.get(i).setIsConfirmed(1);
        }

        // && binds tighter than ||, so the club endpoint is used for fromClubAdmin, or for
        // fromAssocAdmin only in manage mode with a club. Every other case, including fromAssocOfficial, goes
        // to the association and needs a non-null association. The club path needs a non-null
        // club.
        if (screenType != null && screenType.equals(ImportSource.fromClubAdmin) ||
                screenType != null && screenType.equals(ImportSource.fromAssocAdmin) && manageOfficial && club != null) {
            // Sends the ids as strings together with the full objects; for example, officials with
            // ids 4 and 9 become ["4", "9"].
            ClubRepository.getInstance().addOfficialsToClub(club.getId(), playerIds, "added", selectedOfficials);
        } else {
            ClubRepository.getInstance().addOfficialsToAssoc(association.getUuid(), playerIds, "added", selectedOfficials);
        }
    }

    // Event Handlers


    private void onAddPlayerClick(View view) {
        popupDialog.dismiss();
    }

    // UI Helper Methods
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Cancelling the confirm dialog undoes the check in both tabs and empties the selection, so
     * nothing stays queued after a manage-mode cancel.
     */
    private void onUnselectCancel(OfficilasResponse.OfficialData official, DialogInterface dialog, int which) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            ((OfficialsListFragment) fragments.get(0)).onPlayerEvent(official, "unSelected");
        }
        if (fragments != null && fragments.size() > 1) {
            ((PlatformOfficialsFragment) fragments.get(1)).onOfficialChecked(official, "unSelected");
        }
        selectedOfficials.clear();
        dialog.dismiss();
    }
    /**
     * Replaces any earlier pick with this one official, sets its type from the dialog choice and
     * submits at once, keeping the confirm dialog for submitOfficials to close.
     */
    private void onAddConfirm(boolean isManager, OfficilasResponse.OfficialData official, CustomAlertDialogBuilder customAlertDialogBuilder,
                              DialogInterface dialog, int which) {
        dialog.dismiss();
        selectedOfficials.clear();

        if (isManager) {
            if (official.getType() == null) {
                OfficilasResponse.Type type = new OfficilasResponse().new Type();
                // The manager role always uses this fixed type id.
                type.setId(13);
                official.setType(type);
            } else {
                official.getType().setId(13);
            }
        } else {
            if (official.getType() == null) {
                OfficilasResponse.Type type = new OfficilasResponse().new Type();
                // The picker's selected player id is a user-type id from selectedPlayers;
                // Integer.valueOf throws NumberFormatException if it is not a number.
                type.setId(Integer.valueOf(customAlertDialogBuilder.getSelectedPlayerId()));
                official.setType(type);
            } else {
                official.getType().setId(Integer.valueOf(customAlertDialogBuilder.getSelectedPlayerId()));
            }
        }
        selectedOfficials.add(official);
        submitOfficials(null, dialog);
    }

    private void onPopupCloseClick(View view) {
        popupDialog.dismiss();
    }
    private void onPopupNoClick(View view) {
        popupDialog.dismiss();
    }

    /**
     * Submitting from the popup needs at least one selection; an empty list only shows a toast.
     */
    private void onPopupAddClick(View view) {
        if (selectedOfficials.size() > 0) {
            submitOfficials(popupDialog, null);
        } else {
            AppUtils.showShortToast(ClubOfficialSelectionActivityV2.this, "Please select an official first");
        }
    }

    private void onSelectedClubsClick(View view) {
        showSelectedPopup();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    // Result Handling
    private void handleSubmitResponse(Object object) {
        try {
            Logout logout = (Logout) object;

            if (logout != null && logout.getMessage() != null) {
                AppUtils.showLongTopToast(ClubOfficialSelectionActivityV2.this, logout.getMessage());
            } else {
                AppUtils.showLongTopToast(ClubOfficialSelectionActivityV2.this, "Official added successfully!");
            }

            // In manage mode the club gets an empty-named manager before return, so the caller
            // receives a club object that has a manager set.
            if (manageOfficial && club != null) {
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.setName("");
                club.setManager(contactInfo);
            }

            Intent returnIntent = new Intent();
            returnIntent.putExtra("club", club);
            returnIntent.putExtra("itemPos", itemPosition);
            // Returns the officials just sent, already marked added and confirmed by
            // submitOfficials.
            returnIntent.putExtra("officialsList", selectedOfficials);

            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            AppUtils.logMessage(ClubOfficialSelectionActivityV2.this, e.toString());
        }

        progressDialog.dismiss();
    }

    /**
     * Manage mode always returns RESULT_OK with the club and item position, even when nothing was
     * added, so the caller can refresh that row.
     */
    @Override
    public void onBackPressed() {
        if (manageOfficial) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("club", club);
            returnIntent.putExtra("itemPos", itemPosition);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onDialogConfirmed(AppConstants.MenuAction destructive, Object object, Dialog dialog, String qString) {
        if (object instanceof OfficilasResponse.OfficialData) {
            int pos = Integer.parseInt(qString);
            OfficilasResponse.OfficialData officialData = (OfficilasResponse.OfficialData) object;
            List<Fragment> fragments = getSupportFragmentManager().getFragments();

            if (fragments != null && fragments.size() > 0) {
                ((OfficialsListFragment) fragments.get(0)).onPlayerEvent(officialData, "unSelected");
            }
            if (fragments != null && fragments.size() > 1) {
                ((PlatformOfficialsFragment) fragments.get(1)).onOfficialChecked(officialData, "unSelected");
            }

            // Removes by position, unlike the id-based removal in the adapter. For example, with 3
            // selected and pos 1, the list drops to 2 and rows from index 1 onward are redrawn.
            selectedOfficials.remove(pos);
            selectedAdapter.notifyItemRemoved(pos);
            selectedAdapter.notifyItemRangeChanged(pos, selectedOfficials.size());

            selectedCount = selectedOfficials.size();
            if (selectedCount > 0) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            closeButton.setText("Selected Officials (" + selectedCount + ")");

            // An emptied list closes the popup, since there is nothing left to add.
            if (selectedOfficials.size() > 0) {
                selectedAdapter.replaceItems(selectedOfficials);
            } else {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        }
    }

    // Selection callbacks are forwarded to the pager adapter
    @Override
    public void onPlayerEvent(Object object, String action) {
        pagerAdapter.onPlayerEvent(object, action);
    }

    @Override
    public void onOfficialChecked(OfficilasResponse.OfficialData official, String action) {
        pagerAdapter.onOfficialChecked(official, action);
    }
}
