/*
 * Pager page inside a MatchPopupFragment that lists players stored under the bowling players key
 * and records the chosen one. selectionType picks the mode: 18 shows only substitutes and stores
 * the chosen id in the activity's boundaryCount, and 20 shows all players as "assisted by" and
 * stores it in extraRuns2. After a pick, onSelectionDone unlocks swiping and then either opens the
 * substitute dialog or moves the pager to page 3 after 200 ms. The host's pager, page indicator
 * and dismiss are used throughout, and the attached context is cast to DashboardActivity whenever
 * a pick is stored.
 */
package app.competition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;

import java.util.ArrayList;

import app.adapters2.PlayerListAdapter;
import app.callbacks.PlayerActionListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.popup.MatchPopupFragment;
import app.utils.AppUtils;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class PlayerSelectionFragment2 extends Fragment implements PlayerActionListener {

    Context context;
    Fragment fragment;
    /**
     * Popup owning viewPager and pageIndicator; setupViews, onResume and the click handlers
     * dereference it.
     */
    MatchPopupFragment host;
    Inning inning, matchInning;

    /**
     * Delegates with type 0, null host and null innings; type 0 matches neither the 18 nor the 20
     * branch.
     */
    public PlayerSelectionFragment2() {
        this(0, null, null);
    }

    public PlayerSelectionFragment2(int selectionType, MatchPopupFragment host, Inning matchInning) {
        this.selectionType = selectionType;
        this.host = host;
        this.matchInning = matchInning;
    }

    int selectionType;
    View rootView;
    ImageView closeButton, backButton;
    RecyclerView playerList;
    PlayerListAdapter adapter;
    TextView instructionsText, emptyText, outTitleText;
    /**
     * Starts true, so the first setupViews call allows swiping in every direction before clearing
     * it; later view creations lock swiping left until a player is chosen.
     */
    boolean initialized = true;
    public RelativeLayout optionsLayout;

    private void setupViews(View rootView) {
        playerList = rootView.findViewById(R.id.list);
        closeButton = rootView.findViewById(R.id.btnClose);
        backButton = rootView.findViewById(R.id.iv_back);

        instructionsText = rootView.findViewById(R.id.tvInstructions);
        emptyText = rootView.findViewById(R.id.tv_empty);
        outTitleText = rootView.findViewById(R.id.tvOutTitle);

        optionsLayout = rootView.findViewById(R.id.rl_parent_2_options);

        host.pageIndicator.setVisibility(View.VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        playerList.setLayoutManager(layoutManager);

        // Must run before updateSwipeDirection, which reads the adapter it creates.
        loadPlayers();
        updateSwipeDirection();
        initialized = false;
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        backButton.setOnClickListener(view -> onBackClicked(view));
    }

    private void onCloseClicked(View view) {
        host.dismiss();
    }

    private void onBackClicked(View view) {
        // Goes back one pager page.
        host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() - 1);
    }

    private void openThirdPage() {
        host.viewPager.setCurrentItem(3);
    }

    public void onSelectionDone() {
        // Once a player is chosen, swiping is unlocked in every direction.
        host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);
        // Type 18 with a stored id above 0 opens the substitute dialog; type 20 with an id above 0
        // moves to page 3 after a 200 ms delay.
        if (selectionType == 18 && ((DashboardActivity) context).boundaryCount > 0) {
            ((DashboardActivity) context).showSubstituteDialog(host);
        } else if (selectionType == 20 && ((DashboardActivity) context).extraRuns2 > 0) {
            new Handler().postDelayed(() -> openThirdPage(), 200);
        }

    }

    public void loadPlayers() {
        ArrayList<Player> tempList = new ArrayList<>();
        // The list starts with every saved player, which is what type 20 and other types show.
        ArrayList<Player> tempSubstituted = AppPrefs.loadPlayers(context, AppConstants.bowlingPlayersKey);
        tempList.addAll(tempSubstituted);
        if (selectionType == 18) {
            outTitleText.setText(context.getString(R.string.substitute_player));
            instructionsText.setText(context.getString(R.string.select_substitute));
            // Type 18 replaces the list with the filtered substitutes; when none remain, the list
            // is hidden and a message says to add squad first, though an empty adapter is still
            // set.
            tempList.clear();
            tempList.addAll(AppUtils.filterSubstitutes(tempSubstituted, true));
            if (tempList.size() < 1) {
                playerList.setVisibility(View.INVISIBLE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(context.getString(R.string.no_substituted_added_yet_goto_add_squad));
            }
        } else if (selectionType == 20) {
            instructionsText.setText(context.getString(R.string.assisted_by));
        }
        adapter = new PlayerListAdapter(context, tempList, this, AppConstants.inningsStateOne);
        playerList.setAdapter(adapter);
    }

    public void updateSwipeDirection() {
        if (!initialized) {
            // With no selection only leftward swipes are allowed; with a selection the current
            // direction is left unchanged.
            if (adapter.getSelectedPlayer() == null) {
                host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
            }
        } else {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);
        }
    }

    @Override
    public void onPlayerAction(Player player, Object selectedButton, int position) {
        // The id is taken from the adapter's selected player, not from the player argument.
        if (selectionType == 18) {
            ((DashboardActivity) context).boundaryCount = adapter.getSelectedPlayer().getId();
        } else if (selectionType == 20) {
            ((DashboardActivity) context).extraRuns2 = adapter.getSelectedPlayer().getId();
        }
        onSelectionDone();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the DashboardActivity casts and for getString calls.
        this.context = context;
        this.inning = inning;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {
            // The view is inflated once and cached; on later calls the cached view is removed from
            // its old parent so it can be attached again.
            rootView = inflater.inflate(R.layout.popup_selection_players, container, false);
            fragment = this;
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } else {
            ((ViewGroup) rootView).removeView(rootView);

        }
        // Runs on every view creation, so players are reloaded and a new adapter replaces the
        // earlier one.
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        // Re-shows the page indicator whenever this page resumes.
        host.pageIndicator.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
