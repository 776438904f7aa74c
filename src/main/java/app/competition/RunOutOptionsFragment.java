/*
 * Presents one two-choice page inside a pager-based match popup. For type 8 the user picks which
 * of the two current batters is out; for other types the choices are shown as the over-footed and
 * over-heighted no-ball pair. Tapping a choice highlights it, writes the answer into fields of the
 * hosting DashboardActivity according to the action type, notifies the popup's option listener,
 * then moves the popup's pager after a short delay. The popup given first to the constructor
 * supplies the pager, page indicator, back and close behavior, and the root view is cached and
 * rebound on each onCreateView.
 */
package app.competition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerRetiredPassingPOGO;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.popup.MatchPopupFragment;
import app.popup.ScheduleDialogFragment;

/**
 * The lint warning about non-default constructors is suppressed; an instance created through the
 * no-argument constructor gets null popups and a null inning.
 */
@SuppressLint("ValidFragment")
public class RunOutOptionsFragment extends Fragment {

    public LinearLayout optionsLayout;
    ImageView firstActionImage, secondActionImage;
    TextView firstActionText, secondActionText, outTitleText, titleText;
    private final Inning inning;
    ArrayList<Player> players;
    Fragment fragment;
    boolean firstSelected = false;
    private OptionListener listener;
    private Context context;
    private View rootView;
    private final MatchPopupFragment pagerActivity;
    /**
     * Overwritten by every constructor. Type 8 picks the out batter, 11 and 12 store a yes/no
     * answer on the dashboard, and 1, 7, 8 and 10 load the batter choices.
     */
    private int actionType = 11;
    BallInningUpdate ballInningUpdate;
    /**
     * Pager page to open after a selection: 1 for types 8 and 12, 2 for type 11, and left at 0
     * otherwise.
     */
    int pageIndex = 0;
    /**
     * Batters in play, in the order they appear among the stored batting players. It is never
     * cleared, so each rebinding appends them again while indices 0 and 1 keep the first pass.
     */
    List<Player> players1 = new ArrayList<>();
    public ImageView backImage;
    public ImageView closeImage;
    /**
     * Set once any option is chosen; updateSwipeDirection then allows swiping both ways instead of
     * only left.
     */
    boolean swipeEnabled = false;

    private MatchPopupFragment matchPopupFragment;

    public RunOutOptionsFragment() {
        this(0, null, null, null);
    }

    /**
     * The first popup drives the pager, back, close and the listener; the second is used only for
     * onToggleAction. Both may be the same object.
     */
    public RunOutOptionsFragment(int Type, MatchPopupFragment matchPopupFragment, Inning inning, MatchPopupFragment matchPopupFragment1) {
        actionType = Type;
        pagerActivity = matchPopupFragment;
        this.inning = inning;
        this.matchPopupFragment = matchPopupFragment1;
    }

    /**
     * Each call rebinds the views, points the listener at the pager popup (replacing anything set
     * in onAttach), loads the options, then sets the prompt. Because populatePlayers runs first,
     * for any type other than 8 the no-ball images and labels replace the batter ones.
     */
    private void bindViews(View root) {
        outTitleText = (TextView) root.findViewById(R.id.tvOutTitle);
        firstActionText = (TextView) root.findViewById(R.id.tv_first_action_yes);
        secondActionText = (TextView) root.findViewById(R.id.tv_second_action_no);
        outTitleText = (TextView) root.findViewById(R.id.tvOutTitle);

        firstActionImage = (ImageView) root.findViewById(R.id.iv_FirstAction);
        secondActionImage = (ImageView) root.findViewById(R.id.iv_SecondAction);
        closeImage = (ImageView) root.findViewById(R.id.iv_close);
        backImage = (ImageView) root.findViewById(R.id.iv_back);
        titleText = (TextView) root.findViewById(R.id.tvTitle);
        optionsLayout = (LinearLayout) root.findViewById(R.id.ll_parent_2_options);

        pagerActivity.pageIndicator.setVisibility(View.VISIBLE);

        listener = pagerActivity;

        populatePlayers();

        setPrompt(actionType);

        // Back moves to the previous pager page when there is one. For example, on page 2 it goes
        // to page 1, while on page 0 the check 0 - 1 > -1 fails. At the first page only type 8
        // reacts: it opens the dashboard, or closes the popup when the popup is in retired mode.
        backImage.setOnClickListener(v -> {
            if (pagerActivity.viewPager.getChildCount() > 0 && pagerActivity.viewPager.getCurrentItem() - 1 > -1) {
                pagerActivity.viewPager.setCurrentItem(pagerActivity.viewPager.getCurrentItem() - 1);

            } else {

                if (actionType == 8) {
                    if (!pagerActivity.retired) {
                        pagerActivity.openDashboard();
                    } else {
                        pagerActivity.dismiss();
                    }
                }
            }
        });
        // Each choice records which side was picked, repaints both backgrounds and submits at
        // once, so there is no separate confirm step.
        firstActionImage.setOnClickListener(v -> {
            firstSelected = true;
            updateActionColors();
            submitSelection();
        });
        secondActionImage.setOnClickListener(v -> {
            firstSelected = false;
            updateActionColors();
            submitSelection();
        });
        closeImage.setOnClickListener(v -> {
            pagerActivity.dismiss();
        });
    }

    private void goToPendingPage() {
        pagerActivity.viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Type 8 only changes the title; every other type also swaps both images and labels to the
     * no-ball pair.
     */
    private void setPrompt(int actionType) {
        switch (actionType) {
            case 8:
                titleText.setText("Who is out?");
                break;
            default:
                titleText.setText("Select reason");
                firstActionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_noball_by_feet));
                secondActionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_noball_without_feet));

                firstActionText.setText("Over-footed");
                secondActionText.setText("Over-heighted");

                break;
        }

    }

    /**
     * Casts the image backgrounds to GradientDrawable, so the layout must give both images shape
     * backgrounds. Both are reset to light gray, then the chosen one is tinted with the highlight
     * color.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void updateActionColors() {
        ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        resetButtonColors();
        if (firstSelected) {
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        } else {
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
        }
    }

    /**
     * Types 1, 7, 8 and 10 keep the stored batting players whose id equals the striker's or the
     * non-striker's, and the first match fills the first option. For example, stored [A,
     * non-striker B, striker C] gives [B, C], so the first option is B. Other types only cache the
     * stored ball update.
     */
    private void populatePlayers() {
        switch (actionType) {

            case 1:
            case 7:
            case 10:
            case 8:
                outTitleText.setText("Run Out Action");
                players = AppPrefs.loadPlayers(context, AppConstants.battingPlayersKey);

                for (int g = 0; g < players.size(); g++) {
                    if (players.get(g).getId() == inning.getBatting().getStriker().getId() || players.get(g).getId() == inning.getBatting().getNonStriker().getId()) {
                        players1.add(players.get(g));
                    }
                }
                if (players1.get(0) != null) {
                    ImageLoader.loadProfileImageNoCache(context, players1.get(0).getAvatar(), firstActionImage);
                    firstActionText.setText(players1.get(0).getName());
                }

                if (players1.get(1) != null) {
                    ImageLoader.loadProfileImageNoCache(context, players1.get(1).getAvatar(), secondActionImage);
                    secondActionText.setText(players1.get(1).getName());
                }
                break;
            default:
                // The stored ball update is read from preferences only on first use and then kept
                // in the field.
                if (ballInningUpdate == null) {
                    ballInningUpdate = AppPrefs.loadBallUpdate(context);
                }
                BallInningUpdate update = ballInningUpdate;
                if (update != null) {
                    update.getBall();
                }
                outTitleText.setText("No Ball ");
                break;
        }
    }

    public void resetButtonColors() {
        ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));

    }

    /**
     * Limits the pager to left swipes until a choice has been made, then allows all directions.
     */
    public void updateSwipeDirection() {
        if (swipeEnabled) {
            pagerActivity.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);
        } else {
            pagerActivity.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);

        }
    }

    /**
     * Writes the choice into the hosting context, which must be a DashboardActivity. For example,
     * type 11 with the second option stores "No", targets page 2 and asks the second popup to
     * toggle to the cont1 stage. Type 8 stores the chosen batter's id as strikerId.
     */
    void submitSelection() {
        swipeEnabled = true;
        if (firstSelected) {
            if (actionType == 12) {
                ((DashboardActivity) context).defaultNoUpper = "YES";
                pageIndex = 1;
            } else if (actionType == 11) {
                ((DashboardActivity) context).noLabel = ("Yes");
                pageIndex = 2;
                matchPopupFragment.onToggleAction(AppConstants.ScoringStage.cont1,false, null);
            } else if (actionType == 8) {
                pageIndex = 1;
                ((DashboardActivity) context).strikerId = (players1.get(0).getId());

            }
        } else {
            if (actionType == 12) {
                ((DashboardActivity) context).defaultNoUpper = ("NO");
                pageIndex = 1;
            } else if (actionType == 11) {
                ((DashboardActivity) context).noLabel = ("No");
                pageIndex = 2;
                matchPopupFragment.onToggleAction(AppConstants.ScoringStage.cont1,false, null);

            } else if (actionType == 8) {
                pageIndex = 1;
                if (players1.get(1) != null)
                    ((DashboardActivity) context).strikerId = (players1.get(1).getId());
            }
        }
        if (listener != null) {
            listener.onOptionSelected(null, null, null, "");
        }
        // The page change is posted to this thread's looper 200 ms later, after the listener call
        // has returned, rather than made inside the click.
        Handler mHandler = new Handler();
        mHandler.postDelayed(() -> {
            goToPendingPage();
        }, 200L);

    }

    /**
     * Receives the chosen option.
     */
    public interface OptionListener {
        void onOptionSelected(PlayerRetiredPassingPOGO retired, Object object, ScheduleDialogFragment scheduleDialogFragment, String
                label);
    }

    /**
     * Runs before onCreateView, while listener is still null, so the cast is skipped on the first
     * attach. On a later attach the context replaces the listener only if it implements
     * OptionListener; a failed cast is ignored. bindViews then sets the listener back to the
     * popup.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            if (listener != null) {
                listener = (OptionListener) context;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. A cached view still attached to an old
        // parent is removed from it first, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.popup_options_for_run_out, container, false);
            fragment = this;
        } else {
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            else
                ((ViewGroup) rootView).removeView(rootView);

        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Makes the pager's page indicator visible on every resume, as bindViews also does.
     */
    @Override
    public void onResume() {
        pagerActivity.pageIndicator.setVisibility(View.VISIBLE);

        super.onResume();
    }
}
