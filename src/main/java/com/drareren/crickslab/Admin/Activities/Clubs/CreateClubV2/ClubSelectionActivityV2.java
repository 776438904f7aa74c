/*
 * Runs a two-tab screen where the user builds one shared list of clubs, shows it in a popup and
 * submits it to an association. The intent extras supply the association id, name and admin flag,
 * and the same Bundle becomes the arguments of both tab fragments. Selection events from the
 * fragments come in through onSelectionChanged and onPlayerEvent and are handed to
 * TabPagerAdapter. The adapter updates selectedClubs, mirrors the change into the other tab and
 * refreshes the "Selected Clubs (n)" counter. Tapping the counter opens the popup, and its
 * continue button calls submitClubs, which on success returns the list with RESULT_OK and finishes
 * the activity.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreateClubV2;

import android.app.Activity;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapters.CompetitionListAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.network.AssociationRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import listeners.PlayerEventListener;

/**
 * Implements the fragment and dialog listener interfaces so the tab fragments and the popup list
 * can pass selection changes and removals back to this activity.
 */
public class ClubSelectionActivityV2 extends AppCompatActivity implements MyClubsFragment.ClubSelectionListener, PlayerEventListener, DialogConfirmListener {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    ImageView backIcon;
    TextView titleText;
    TextView endText;
    TabPagerAdapter pagerAdapter;
    private Bundle extras;
    private int associationId;
    private String assocName = "";
    private boolean isAdmin;
    /**
     * Holds the clubs chosen so far, with the newest at index 0. The popup adapter is bound to
     * this same list, it is returned in the result intent, and it is read through the static
     * accessors below.
     */
    private ArrayList<ClubListResponse> selectedClubs = new ArrayList<>();
    private String heading;
    private CompetitionListAdapter clubsAdapter;
    public TextView selectedClubsText;
    private Dialog popupDialog;
    private ProgressDialog progressDialog;
    private boolean dataLoaded;
    /**
     * Kept equal to selectedClubs.size() after every change and shown in the counter label.
     */
    public int selectedCount = 0;

    private void hidePopup(View view) {
        popupDialog.dismiss();
    }

    private void onSelectedClubsClicked(View view) {
        showSelectedClubsPopup();
    }

    private void onBackClicked(View view) {
        super.onBackPressed();
    }

    /**
     * On success it shows a toast, puts the list under "clubList" with RESULT_OK and finishes. If
     * the cast to Logout throws, the error is only logged and the activity stays open. The
     * progress dialog is dismissed in both cases.
     */
    private void handleClubsAdded(Object response) {
        try {
            Logout data = (Logout) response;
            AppUtils.showLongToast(ClubSelectionActivityV2.this, "Clubs added successfully!");
            Intent returnIntent = new Intent();
            returnIntent.putExtra("clubList", selectedClubs);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } catch (Exception ex) {
            AppUtils.logMessage(ClubSelectionActivityV2.this, ex.toString());
        }
        progressDialog.dismiss();
    }

    /**
     * The tabs are added in a fixed order: MyClubsFragment at position 0 and ClubSelectionFragment
     * at position 1. The rest of the class casts fragments by these indexes, so changing the order
     * breaks every cast.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Writes assocName back into the intent Bundle so that both fragments receive it through
        // the shared arguments.
        extras.putString("assocName", assocName);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        MyClubsFragment myClubs = new MyClubsFragment();
        ClubSelectionFragment addClubs = new ClubSelectionFragment();

        pagerAdapter.addFragment(myClubs, "Select Clubs".toUpperCase(), extras);
        pagerAdapter.addFragment(addClubs, "Add Clubs".toUpperCase(), extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setPageTransformer(true, new DepthPageTransformer());
        // ViewPager raises any limit below 1 to its default of 1, so the neighbouring page stays
        // alive.
        this.viewPager.setOffscreenPageLimit(0);

    }

    /**
     * Registers the repository listener before sending the request so the reply reaches this
     * activity. Only onError and onLogout act; onLogout treats the reply as success, hands it to
     * handleClubsAdded and closes the popup that was passed in.
     */
    private void submitClubs(Dialog dialog) {
        if (NetworkUtils.isConnected(ClubSelectionActivityV2.this)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {
                @Override
                public void onResult(String requestType, Object response) {

                }

                @Override
                public void onAssociationsLoaded(String requestType, AssociationsListParentResponse response) {

                }

                @Override
                public void onError(String message) {
                    dataLoaded = true;

                    AppUtils.logMessage(ClubSelectionActivityV2.this, message);
                    progressDialog.dismiss();
                }

                @Override
                public void onAssociationLoaded(String requestType, AssociationEntityRes response) {

                }

                @Override
                public void onLogout(String requestType, Logout response) {
                    dataLoaded = true;
                    handleClubsAdded(response);
                    progressDialog.dismiss();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Shown before the request starts. It is dismissed in onError or onLogout, and the
            // dialog cannot be cancelled by the user meanwhile.
            progressDialog.show();
            ArrayList<String> clubId = new ArrayList<>();
            clubId.clear();
            // Builds the ids as strings in list order. For example, clubs with ids 7 and 12 give
            // ["7", "12"]. For an admin, each club is also marked confirmed (1) before it is sent.
            for (int i = 0; i < selectedClubs.size(); i++) {
                if (isAdmin) {
                    selectedClubs.get(i).setIsConfirmed(1);
                }
                clubId.add(String.valueOf(selectedClubs.get(i).getId()));
            }
            AssociationRepository.getInstance().updateClubsAssociationStatus(associationId, clubId, "added", selectedClubs);
        } else {
            // Without a connection the problem is only logged; no request is made and the user
            // sees no toast.
            AppUtils.logMessage(ClubSelectionActivityV2.this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    private void initViews() {
        // The dialog is made non-cancelable so the user cannot dismiss it while a request is
        // running.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        backIcon = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title_screen);
        selectedClubsText = findViewById(R.id.btnClose);
        endText = findViewById(R.id.tv_end);

        endText.setVisibility(View.GONE);

        titleText.setText(R.string.select_add_clubs);
        AppController.setClubCreatedListener(null);
        selectedClubsText.setOnClickListener(v -> onSelectedClubsClicked(v));
        tabLayout.setTabTextColors(getResources().getColor(R.color.color_pop),
                getResources().getColor(R.color.white));

        // A height of 0 hides the tab indicator, so the selected tab shows only through its text
        // colour.
        tabLayout.setSelectedTabIndicatorHeight(0);

        // The adapter must be set up before setupWithViewPager so the tabs take their titles from
        // getPageTitle.
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);

        backIcon.setOnClickListener(v -> onBackClicked(v));

    }

    /**
     * These package-level static accessors let other classes reach the private progress dialog,
     * the live selection list (returned as is, not copied), the loaded flag and the success
     * handler.
     */
    static ProgressDialog getProgressDialog(ClubSelectionActivityV2 ctx) {
        return ctx.progressDialog;
    }

    static ArrayList getSelectedClubs(ClubSelectionActivityV2 ctx) {
        return ctx.selectedClubs;
    }

    static void setDataLoaded(ClubSelectionActivityV2 ctx, boolean status) {
        ctx.dataLoaded = status;
    }

    static void notifyClubsAdded(ClubSelectionActivityV2 ctx, Object response) {
        ctx.handleClubsAdded(response);
    }

    /**
     * Submits only when at least one club is selected; with an empty list it shows a toast and
     * leaves the popup open.
     */
    private void onContinueClicked(View view) {
        if (selectedClubs.size() > 0) {
            submitClubs(popupDialog);
        } else {
            AppUtils.showShortToast(ClubSelectionActivityV2.this, "Please select a club first");
        }
    }

    private void onCancelClicked(View view) {
        popupDialog.dismiss();
    }

    private void onPopupCloseClicked(View view) {
        popupDialog.dismiss();
    }

    /**
     * The tag holds the row's position in the popup list as a decimal string, so it must parse as
     * an int. Both tabs are told "unSelected" before the row is removed, looked up by
     * FragmentManager index in the order 0 = MyClubsFragment, 1 = ClubSelectionFragment.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object data, Dialog dialog, String tag) {
        if (data instanceof ClubListResponse) {
            int pos = Integer.parseInt(tag);
            ClubListResponse mModel = (ClubListResponse) data;
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();

            if (fragmentList != null) {
                if (fragmentList.size() > 0) {
                    ((MyClubsFragment) fragmentList.get(0)).onPlayerEvent(mModel, "unSelected");
                }
                if (fragmentList.size() > 1) {
                    ((ClubSelectionFragment) fragmentList.get(1)).onSelectionChanged(mModel, "unSelected");
                }
            }

            // Example: with 3 clubs, removing position 1 calls notifyItemRemoved(1) and then
            // notifyItemRangeChanged(1, 2), and the label becomes "Selected Clubs (2)".
            selectedClubs.remove(pos);
            clubsAdapter.notifyItemRemoved(pos);
            clubsAdapter.notifyItemRangeChanged(pos, selectedClubs.size());
            selectedCount = selectedClubs.size();
            if (selectedCount > 0)
                selectedClubsText.setVisibility(View.VISIBLE);
            else
                selectedClubsText.setVisibility(View.GONE);
            selectedClubsText.setText("Selected Clubs (" + selectedCount + ")");
            // When the last club is removed, the popup is closed instead of refreshing an empty
            // list.
            if (selectedClubs.size() > 0) {
                clubsAdapter.replaceItems(selectedClubs);
            } else {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }

        }
    }

    @Override
    public void onSelectionChanged(ClubListResponse model, String type) {
        pagerAdapter.onSelectionChanged(model, type);
    }

    /**
     * Forwards the result to the fragment on the current page, using the page index to pick both
     * the cast and the FragmentManager list index.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewPager.getCurrentItem() == 0) {
            ((MyClubsFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 1) {
            ((ClubSelectionFragment) getSupportFragmentManager().getFragments().get(viewPager.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);

        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                // Missing extras fall back to an id of -1, an empty name and non-admin.
                associationId = extras.getInt("assocId", -1);
                assocName = extras.getString("assocName", "");
                isAdmin = extras.getBoolean("isAdmin", false);
            }
        }

        initViews();
    }

    @Override
    public void onPlayerEvent(Object t, String type) {

        // Passes the event to the adapter, which sends it to both tabs.
        pagerAdapter.onPlayerEvent(t, type);
    }

    /**
     * A non-static inner class, so it can change the activity's selectedClubs, selectedCount and
     * counter label directly.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter implements MyClubsFragment.ClubSelectionListener, PlayerEventListener {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public void onSelectionChanged(ClubListResponse model, String type) {

            // For "added", the club is inserted at the front. The type decides which tab gets the
            // mirrored event: "showSelected2" goes to tab 0 and "showSelected1" goes to tab 1. Any
            // other action leaves the list unchanged but still refreshes the counter.
            if (model.getAction().equalsIgnoreCase("added")) {
                selectedClubs.add(0, model);
                if (type.equalsIgnoreCase("showSelected2")) {
                    if (fragments != null && fragments.size() > 0)
                        ((MyClubsFragment) fragments.get(0)).onPlayerEvent(model, "showSelected");
                }
                if (type.equalsIgnoreCase("showSelected1")) {
                    if (fragments != null && fragments.size() > 1) {
                        ((ClubSelectionFragment) fragments.get(1)).onSelectionChanged(model, "showSelected");
                    }
                }
            } else if (model.getAction().equalsIgnoreCase("deleted")) {
                // Removes every entry with the model's id. Stepping i back keeps the element that
                // shifts into slot i from being skipped. Example: removing id 5 from [5, 5, 9]
                // leaves [9].
                for (int i = 0; i < getSelectedClubs(ClubSelectionActivityV2.this).size(); i++) {
                    if (((ClubListResponse) getSelectedClubs(ClubSelectionActivityV2.this).get(i)).getId() == model.getId()) {
                        getSelectedClubs(ClubSelectionActivityV2.this).remove(i);
                        i--;
                    }
                }
                // "unSelected2" goes to tab 0, "unSelected1" goes to tab 1, and plain "unSelected"
                // goes to both.
                if (type.equalsIgnoreCase("unSelected2") || type.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 0)
                        ((MyClubsFragment) fragments.get(0)).onPlayerEvent(model, "unSelected");
                }
                if (type.equalsIgnoreCase("unSelected1") || type.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 1) {
                        ((ClubSelectionFragment) fragments.get(1)).onSelectionChanged(model, "unSelected");
                    }
                }
            }
            selectedCount = getSelectedClubs(ClubSelectionActivityV2.this).size();
            if (selectedCount > 0)
                selectedClubsText.setVisibility(View.VISIBLE);
            else
                selectedClubsText.setVisibility(View.GONE);
            selectedClubsText.setText("Selected Clubs (" + selectedCount + ")");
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
         * Sends the same event to both tabs. When a second tab exists, t must be a
         * ClubListResponse, or the cast fails.
         */
        @Override
        public void onPlayerEvent(Object t, String type) {
            if (fragments != null && fragments.size() > 0)
                ((MyClubsFragment) fragments.get(0)).onPlayerEvent(t, type);
            if (fragments != null && fragments.size() > 1) {
                ((ClubSelectionFragment) fragments.get(1)).onSelectionChanged((ClubListResponse) t, type);
            }

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * After the activity is recreated, the FragmentManager may return a restored fragment
         * instead of the one first added. Replacing the list entry makes later index-based calls
         * reach the fragment that is actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        /**
         * Every fragment receives the same Bundle instance as its arguments.
         */
        public void addFragment(Fragment fragment, String title, Bundle b) {
            fragment.setArguments(b);
            fragments.add(fragment);
            titles.add(title);
        }

    }

    /**
     * Builds a new dialog each time it is called and binds a new adapter to the live selectedClubs
     * list. The dialog cannot be cancelled, so it closes only through the close button, a
     * successful submit or removal of the last club.
     */
    public void showSelectedClubsPopup() {
        popupDialog = new Dialog(this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());

        RecyclerView popupListView = popupDialog.findViewById(R.id.list);
        LinearLayout bottomView = popupDialog.findViewById(R.id.bottomLayout);
        heading = "Selected Clubs";
        LinearLayout lay_player = popupDialog.findViewById(R.id.ll_add_player);
        lay_player.setVisibility(View.GONE);
        TextView headingTwo = popupDialog.findViewById(R.id.heading_two);
        TextView yesButton = popupDialog.findViewById(R.id.btnYes);
        TextView noButton = popupDialog.findViewById(R.id.btnNo);
        ImageView closeButton = popupDialog.findViewById(R.id.btnClose);

        // The no button and the add-player row are hidden, so the user can only continue or close.
        noButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
        yesButton.setText(getResources().getString(R.string.add_amp_continue));
        headingTwo.setText(heading);
        popupListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        clubsAdapter = new CompetitionListAdapter(this, selectedClubs,"selectedClubs", this, this);
        popupListView.setAdapter(clubsAdapter);

        //Yes Click Listener
        yesButton.setOnClickListener(v -> onContinueClicked(v));

        //No Click Listener
        noButton.setOnClickListener(v -> onCancelClicked(v));
        closeButton.setOnClickListener(v -> onPopupCloseClicked(v));
        lay_player.setOnClickListener(v -> hidePopup(v));

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // An inset of 60 px on every side of a transparent background, together with MATCH_PARENT
        // width, gives the popup a margin from the screen edges.
        InsetDrawable inset = new InsetDrawable(back, 60);
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(inset);

        popupDialog.show();
    }

    /**
     * Null-checked so callers outside this class can show or hide the progress dialog without
     * checking whether initViews has run.
     */
    public void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
