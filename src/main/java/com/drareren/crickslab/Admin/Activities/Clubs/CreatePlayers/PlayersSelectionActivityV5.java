/*
 * Hosts a two-tab pager, "My Players" (PlayerSelectionFragment) and "Add Players"
 * (ClubPlayerSearchFragment), and keeps one selectedPlayers list for both tabs. A toggle in either
 * fragment reaches onPlayerToggled, which hands it to the pager adapter. The adapter updates the
 * list and mirrors the change into the other tab. The counter button opens a popup that lists the
 * selection and allows removals. "Add & continue" sends the selected ids to ClubRepository, and on
 * success hands the list back to the caller and finishes. onCreate must read the extras before
 * initViews, because the pages receive them as arguments.
 */
package com.drareren.crickslab.Admin.Activities.Clubs.CreatePlayers;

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
import android.widget.Toast;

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
import app.constants.AppConstants;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

import transformers.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import listeners.PlayerEventListener;

public class PlayersSelectionActivityV5 extends AppCompatActivity implements PlayerSelectionFragment.SelectionListener, PlayerEventListener, DialogConfirmListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    PlayersPagerAdapter pagerAdapter;
    ImageView backButton;

    private ProgressDialog progressDialog;
    private Bundle extras;
    TextView titleView;
    TextView endView;
    TextView selectedClubsView;
    private boolean isAdmin;
    private String headingText;
    private int clubId;
    private CompetitionListAdapter selectedAdapter;
    /**
     * The one selection list, shared by the pager adapter, the popup's adapter and the save
     * request; players are added at index 0, so the newest comes first.
     */
    private ArrayList<Player> selectedPlayers = new ArrayList<>();
    private Dialog popupDialog;
    /**
     * Mirrors selectedPlayers.size() after each change and drives the counter label.
     */
    public int selectedCount = 0;
    private boolean dataChanged;
    private String clubUid = "";
    /**
     * Chooses the save path: below 1 the club request is sent, otherwise no request is made.
     */
    private int assocId = 0;
    private AppConstants.ImportSource screenType;

    /**
     * Forwards the result to whichever tab is showing, indexing getFragments() by page number;
     * this relies on the fragment manager holding the two pages in tab order and no others.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (viewPager.getCurrentItem() == 0) {
            PlayerSelectionFragment fragment = (PlayerSelectionFragment) fragments.get(viewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        } else if (viewPager.getCurrentItem() == 1) {
            ClubPlayerSearchFragment fragment = (ClubPlayerSearchFragment) fragments.get(viewPager.getCurrentItem());
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Events from the popup's adapter are sent to both tabs through the pager adapter.
     */
    @Override
    public void onPlayerEvent(Object item, String action) {
        pagerAdapter.onPlayerEvent(item, action);
    }

    /**
     * Extras supply clubId (default -1), clubUid (default empty), isAdmin, screen type and
     * assocId; Bundle.getInt without a default gives 0 when assocId is missing, and
     * getSerializable gives null for a missing screen type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teams_selection_v2);
        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (extras != null) {
                int clubId = extras.getInt("clubId", -1);
                this.clubId = clubId;
                clubUid = extras.getString("clubUid", "");
                isAdmin = extras.getBoolean("isAdmin", false);
                screenType = (AppConstants.ImportSource) extras.getSerializable("screenTypee");
                assocId = extras.getInt("assocId");
            }
        }

        initViews();
    }

    /**
     * Holds the page fragments in its own list so the activity can reach them by index, and
     * doubles as the router that keeps selection state consistent across the tabs.
     */
    class PlayersPagerAdapter extends FragmentStatePagerAdapter implements PlayerSelectionFragment.SelectionListener, PlayerEventListener {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public PlayersPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        /**
         * Tells tab 0 first and tab 1 only when it exists; the item must be a Player, because tab
         * 1 receives it cast.
         */
        @Override
        public void onPlayerEvent(Object item, String action) {
            if (fragments != null && fragments.size() > 0) {
                PlayerSelectionFragment fragment1 = (PlayerSelectionFragment) fragments.get(0);
                fragment1.onPlayerEvent(item, action);
                if (fragments != null && fragments.size() > 1) {
                    ClubPlayerSearchFragment fragment = (ClubPlayerSearchFragment) fragments.get(1);
                    fragment.onPlayerToggled((Player) item, action);
                }
            }
        }

        /**
         * entity.getAction() picks add or remove, and the action's suffix names the tab that sent
         * it, so only the other tab is notified. Example: "showSelected2" comes from tab 1 and is
         * passed to tab 0 as "showSelected"; "unSelected" with no suffix reaches both.
         */
        @Override
        public void onPlayerToggled(Player entity, String action) {
            if (entity.getAction().equalsIgnoreCase("added")) {
                // A second "added" for a player already in the list stores a second copy; the
                // delete branch below removes every copy.
                selectedPlayers.add(0, entity);
                if (action.equalsIgnoreCase("showSelected2")) {
                    if (fragments != null && fragments.size() > 0) {
                        PlayerSelectionFragment fragment1 = (PlayerSelectionFragment) fragments.get(0);
                        fragment1.onPlayerEvent(entity, "showSelected");
                    }
                }
                if (action.equalsIgnoreCase("showSelected1")) {
                    if (fragments != null && fragments.size() > 1) {
                        ClubPlayerSearchFragment fragment2 = (ClubPlayerSearchFragment) fragments.get(1);
                        fragment2.onPlayerToggled(entity, "showSelected");
                    }
                }
            } else if (entity.getAction().equalsIgnoreCase("deleted")) {
                // Removes by id rather than by reference; the i-- keeps the loop from skipping the
                // element that shifts into the removed slot.
                for (int i = 0; i < selectedPlayers.size(); i++) {
                    if (selectedPlayers.get(i).getId() == entity.getId()) {
                        selectedPlayers.remove(i);
                        i--;
                    }
                }
                if (action.equalsIgnoreCase("unSelected2") || action.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 0) {
                        PlayerSelectionFragment fragment1 = (PlayerSelectionFragment) fragments.get(0);
                        fragment1.onPlayerEvent(entity, "unSelected");
                    }
                }
                if (action.equalsIgnoreCase("unSelected1") || action.equalsIgnoreCase("unSelected")) {
                    if (fragments != null && fragments.size() > 1) {
                        ClubPlayerSearchFragment fragment2 = (ClubPlayerSearchFragment) fragments.get(1);
                        fragment2.onPlayerToggled(entity, "unSelected");
                    }
                }
            }

            // Recounts after both branches, so an action that is neither "added" nor "deleted"
            // still refreshes the label; with zero players the button is hidden.
            selectedCount = selectedPlayers.size();
            if (selectedCount > 0) {
                selectedClubsView.setVisibility(View.VISIBLE);
            } else {
                selectedClubsView.setVisibility(View.GONE);
            }
            selectedClubsView.setText("Selected Clubs (" + selectedCount + ")");
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Replaces the stored instance with the one the fragment manager actually attaches, which
         * may be a restored fragment. Later forwarding then reaches the live page rather than the
         * object built in setupViewPager.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        /**
         * Pages must be added before setAdapter, since getCount and getItem read these lists
         * directly.
         */
        public void addPage(Fragment fragment, String title, Bundle extras) {
            fragment.setArguments(extras);
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Both pages receive the same extras Bundle as their arguments.
     */
    private void setupViewPager(ViewPager viewPager) {
        pagerAdapter = new PlayersPagerAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.viewPager = viewPager;

        PlayerSelectionFragment myPlayersFragment = new PlayerSelectionFragment();
        ClubPlayerSearchFragment addPlayersFragment = new ClubPlayerSearchFragment();

        pagerAdapter.addPage(myPlayersFragment, "My Players", extras);

        pagerAdapter.addPage(addPlayersFragment, "Add Players", extras);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        this.viewPager.setAdapter(pagerAdapter);

        this.viewPager.setPageTransformer(true, new DepthPageTransformer());

        // ViewPager raises any limit below 1 to 1, so with two pages both stay alive; the
        // adapter's forwarding depends on that.
        this.viewPager.setOffscreenPageLimit(0);
    }

    /**
     * The repository is a singleton with one callback slot, so the callback is registered before
     * the request is issued.
     */
    private void saveSelectedPlayers(Dialog dialog) {
        if (NetworkUtils.isConnected(this)) {

            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubsLoaded(int count, ClubListResponse moduleResult) {

                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse moduleResult) {

                }

                @Override
                public void onCountLoaded(int count) {

                }

                @Override
                public void onResult(String requestedDataType, Object moduleResult) {
                    // Unregisters first so a later repository result cannot reach this activity
                    // once it has finished.
                    ClubRepository.getInstance().setCallback(null);
                    dataChanged = true;
                    handleSaveResponse(moduleResult);
                    progressDialog.dismiss();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    dataChanged = true;
                    AppUtils.logMessage(PlayersSelectionActivityV5.this, errorMessage);
                    progressDialog.dismiss();
                }
            });

            // Ids are sent as strings in selection order; the full Player list goes with them.
            progressDialog.show();
            ArrayList<String> playersArray = new ArrayList<>();
            playersArray.clear();
            for (int i = 0; i < selectedPlayers.size(); i++) {
                playersArray.add(String.valueOf(selectedPlayers.get(i).getId()));
            }
            if (assocId < 1) {
                ClubRepository.getInstance().addPlayersToClub(0, clubUid, playersArray, "added", selectedPlayers);
            } else {
                // No request is made on this path and the callback stays registered; the popup is
                // left open.
                Toast.makeText(this, "Api required", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        } else {
            AppUtils.logMessage(PlayersSelectionActivityV5.this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Any response that is a Logout counts as success; a null response also passes the cast.
     * Success returns selectedPlayers as "playersList" with RESULT_OK and finishes. A
     * ClassCastException is logged and the screen stays open.
     */
    private void handleSaveResponse(Object result) {
        try {
            // the cast rejects responses of another type
            Logout alertEntity = (Logout) result;
            AppUtils.showLongToast(this, "Players added successfully!");

            Intent intent = new Intent();
            intent.putExtra("playersList", selectedPlayers);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            AppUtils.logMessage(PlayersSelectionActivityV5.this, e.toString());
        }
        progressDialog.dismiss();
    }

    /**
     * The progress dialog is created here, so showProgress, hideProgress and a save are only
     * usable after onCreate has run.
     */
    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        AppController.setPlayerCreatedListener(null);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title_screen);
        // The btnClose view is the "Selected (n)" counter that opens the popup.
        selectedClubsView = (TextView) findViewById(R.id.btnClose);
        endView = (TextView) findViewById(R.id.tv_end);
        endView.setVisibility(View.GONE);
        titleView.setText(R.string.select_add_players);
        selectedClubsView.setOnClickListener(view -> onSelectedButtonClick(view));

        tabLayout.setTabTextColors(
                getResources().getColor(R.color.color_pop)
                , getResources().getColor(R.color.white));
        tabLayout.setSelectedTabIndicatorHeight(0);
        // The adapter must be set before setupWithViewPager so the tabs take their labels from
        // getPageTitle.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);

        backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void onSelectedButtonClick(View view) {
        showSelectedPopup();
    }

    /**
     * Finishing without setResult makes the caller receive RESULT_CANCELED.
     */
    private void onBackClick(View view) {
        super.onBackPressed();
    }

    public void showProgress() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onPlayerToggled(Player entity, String action) {
        pagerAdapter.onPlayerToggled(entity, action);
    }

    /**
     * A new dialog is built on every open. Its adapter wraps the same selectedPlayers list rather
     * than a copy, so removals made in onDialogConfirmed show up in it. The activity is passed as
     * both of the adapter's listener arguments. The no-button and add-players row are hidden, so
     * only Continue and the close icon can be used.
     */
    public void showSelectedPopup() {
        popupDialog = new Dialog(PlayersSelectionActivityV5.this);
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupDialog.setCancelable(false);
        popupDialog.setContentView(R.layout.listing_popup);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        RecyclerView recycler_view = (RecyclerView) popupDialog.findViewById(R.id.list);
        LinearLayout ll_bottom_section = popupDialog.findViewById(R.id.bottomLayout);
        headingText = "Selected Players";
        LinearLayout ll_add_players = (LinearLayout) popupDialog.findViewById(R.id.ll_add_player);
        ll_add_players.setVisibility(View.GONE);
        TextView tv_heading_two = (TextView) popupDialog.findViewById(R.id.heading_two);
        TextView btnYes = popupDialog.findViewById(R.id.btnYes);
        TextView ll_single_btn = popupDialog.findViewById(R.id.btnNo);
        ImageView ll_cancel = popupDialog.findViewById(R.id.btnClose);
        ll_single_btn.setVisibility(View.GONE);
        ll_cancel.setVisibility(View.VISIBLE);
        btnYes.setText(getResources().getString(R.string.add_amp_continue));
        tv_heading_two.setText(headingText);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        selectedAdapter = new CompetitionListAdapter(this, selectedPlayers, "selectedTeamSquad", this, this);
        recycler_view.setAdapter(selectedAdapter);
        btnYes.setOnClickListener(view -> {
            onContinueClick(view);
        });
        ll_single_btn.setOnClickListener(view -> {
            onNoClick(view);
        });
        ll_cancel.setOnClickListener(view -> {
            onCloseClick(view);
        });
        ll_add_players.setOnClickListener(view -> {
            dismissPopup(view);
        });

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // A transparent background inset by 60 pixels on every side, with MATCH_PARENT width,
        // gives the popup margins around the screen edge.
        InsetDrawable inset = new InsetDrawable(back, 60);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(inset);
        popupDialog.show();
    }

    private void dismissPopup(View view) {
        popupDialog.dismiss();
    }

    private void onCloseClick(View view) {
        popupDialog.dismiss();
    }

    private void onNoClick(View view) {
        popupDialog.dismiss();
    }

    /**
     * The empty-list check is the only guard before a save; once a save has started, the progress
     * dialog cannot be cancelled.
     */
    private void onContinueClick(View view) {
        if (selectedPlayers.size() > 0) {
            saveSelectedPlayers(popupDialog);
        } else {
            AppUtils.showShortToast(this, "Please select a player first");
        }
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Called by the popup's adapter when a row is removed; positionId must be a decimal row index
     * or parseInt throws. Both tabs are told "unSelected". The player is then removed by position,
     * unlike the adapter router, which removes by id.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction menuAction, Object object, Dialog dialog, String positionId) {
        if (object instanceof Player) {
            int position = Integer.parseInt(positionId);
            Player entity = ((Player) object);

            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                PlayerSelectionFragment fragment1 = (PlayerSelectionFragment) fragments.get(0);
                fragment1.onPlayerEvent(entity, "unSelected");
            }
            if (fragments != null && fragments.size() > 1) {
                ClubPlayerSearchFragment fragment2 = (ClubPlayerSearchFragment) fragments.get(1);
                fragment2.onPlayerToggled(entity, "unSelected");
            }
            // Example: with 3 players, removing position 1 sends notifyItemRemoved(1) and
            // notifyItemRangeChanged(1, 2) so later rows update their stored positions.
            selectedPlayers.remove(position);
            selectedAdapter.notifyItemRemoved(position);
            selectedAdapter.notifyItemRangeChanged(position, selectedPlayers.size());

            selectedCount = selectedPlayers.size();
            if (selectedCount > 0) {
                selectedClubsView.setVisibility(View.VISIBLE);
            } else {
                selectedClubsView.setVisibility(View.GONE);
            }
            selectedClubsView.setText("Selected Clubs (" + selectedCount + ")");

            // An empty list closes the popup; the counter button is already hidden above.
            if (selectedPlayers.size() > 0) {
                selectedAdapter.replaceItems(selectedPlayers);
            } else {
                if (popupDialog != null) {
                    popupDialog.dismiss();
                }
            }
        }
    }
}
