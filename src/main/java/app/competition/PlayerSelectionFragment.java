/*
 * Popup page that lists the players stored under AppConstants.bowlingPlayersKey so the scorer can
 * pick one; it sits as one page of a MatchPopupFragment's view pager. With actionType 19 it
 * becomes a substitute picker: the title and instructions change and the list is passed through
 * AppUtils.filterSubstitutes. Picking a player stores its id on the DashboardActivity and unlocks
 * swiping. After 200 ms it moves the host pager to page 1 for action 19 or page 2 otherwise. The
 * host supplies the pager, page indicator and dismissal, and every view method dereferences it.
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

@SuppressLint("ValidFragment")
public class PlayerSelectionFragment extends Fragment implements PlayerActionListener {
    RecyclerView playerList;
    PlayerListAdapter playerAdapter;
    public RelativeLayout optionsLayout;
    Inning currentInning;
    Context context;
    public ImageView closeIcon,backIcon;
    int actionType;
    View rootView;
    MatchPopupFragment host;
    Fragment fragmentRef;
    Inning inning;

    /**
     * True only until the first bindViews finishes; it decides whether updateSwipeDirection opens
     * all directions or checks for a selection.
     */
    boolean initialized=true;

    public PlayerSelectionFragment() {
        this(0, null, null);
    }

    public PlayerSelectionFragment(final int actionType, final MatchPopupFragment host, final Inning inning) {
        this.actionType = actionType;
        this.host=host;
        this.inning=inning;
    }

    private void bindViews(View parentView)
    {
        playerList = (RecyclerView) parentView.findViewById(R.id.list);
        closeIcon = (ImageView) parentView.findViewById(R.id.btnClose);
        backIcon = (ImageView) parentView.findViewById(R.id.iv_back);
        this.optionsLayout= (RelativeLayout) parentView.findViewById(R.id.rl_parent_2_options);

        if (actionType==19){
            TextView outTitle= parentView.findViewById(R.id.tvOutTitle);
            outTitle.setText(context.getString(R.string.substitute_player));
            TextView instructions= parentView.findViewById(R.id.tvInstructions);
            instructions.setText(context.getString(R.string.select_fielder));
        }

        host.pageIndicator.setVisibility(View.VISIBLE);

        ArrayList<Player> players= AppPrefs.loadPlayers(context,AppConstants.bowlingPlayersKey);
        LinearLayoutManager mgr=new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        playerList.setLayoutManager(mgr);

        ArrayList<Player> playing11=new ArrayList<>();

        // Starts as a copy of the stored list; for action 19 it is replaced by the filtered
        // substitutes.
        playing11.addAll(players);
        if (actionType==19){
            playing11.clear();
            playing11.addAll(AppUtils.filterSubstitutes(players,false));
        }

        playerAdapter=new PlayerListAdapter(context, playing11,this, AppConstants.inningsStateOne);
        playerList.setAdapter(playerAdapter);

        // Called while initialized is still true, so the first bind allows swiping in all
        // directions; binds on a reused view find it false and take the selection check.
        updateSwipeDirection();
        initialized=false;

        closeIcon.setOnClickListener(v -> onCloseClicked(v));
        backIcon.setOnClickListener(v -> goToPreviousPage(v));

    }

    private void onCloseClicked(View view)
    {
        host.dismiss();
    }
    private void goToPreviousPage(View v){
        host.viewPager.setCurrentItem(host.viewPager.getCurrentItem()-1);
    }

    private void showFirstPage(){
        host.viewPager.setCurrentItem(1);
    }
    private void showSecondPage(){
        host.viewPager.setCurrentItem(2);
    }


    /**
     * Swiping is reopened before the delayed page change; action 19 goes to page 1, any other
     * action to page 2.
     */
    public void advanceAfterSelection()
    {
        //unlock swiping as user has selected a player
        host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);

        if (actionType==19) {
            new Handler().postDelayed(() -> showFirstPage(), 200);
        }
        else{
            new Handler().postDelayed(() -> showSecondPage(), 200);
        }

    }


    /**
     * After the first bind it allows only left swipes while the adapter has no selected player,
     * and leaves the direction unchanged once one is selected; before that it allows all
     * directions.
     */
    public void updateSwipeDirection()
    {
        if (!initialized)
        {
            if (playerAdapter.getSelectedPlayer() != null)
            {
                return;
            }

            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        }
        else
        {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);
        }
    }

    @Override
    public void onPlayerAction(final Player player, final Object object, final int position) {
        ((DashboardActivity) context).selectedPlayerId=playerAdapter.getSelectedPlayer().getId();
        advanceAfterSelection();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for bindViews, which runs after attach and reads strings and preferences through
        // it.
        this.context=context;
        this.currentInning=currentInning;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate once and reuse the view, detaching it from any previous parent
        if (this.rootView == null) {

            this.rootView = inflater.inflate(R.layout.popup_selection_players, container, false);
            fragmentRef = this;
        }
        else
        {
            if (this.rootView.getParent() != null)
            {
                ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
            }
            else
            {
                ((ViewGroup) this.rootView).removeView(this.rootView);
            }

        }

        // Runs on every view creation, so the adapter, list contents and click listeners are
        // rebuilt from current preferences even when the view is reused.
        bindViews(this.rootView);

        return this.rootView;
    }

    @Override
    public void onResume() {
        // Re-shows the host's page indicator on each resume, not only when the view is bound.
        host.pageIndicator.setVisibility(View.VISIBLE);
        super.onResume();
    }


}
