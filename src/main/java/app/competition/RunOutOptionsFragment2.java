/*
 * Shows one page of a ScheduleDialogFragment's view pager on which the user picks the inning's
 * striker or non-striker for an out action given by actionType. Types 1, 15 and 7 each set their
 * own titles and fill the two slots with player avatars and names. onCreateView inflates the
 * layout once and calls bindViews, which wires the click handlers and makes the host the callback.
 * Tapping either avatar sets strikerSelected, recolours the icons and calls submitSelection. That
 * reports the player's id through onActionSubmitted, marks the action done, and after 200 ms moves
 * the pager to page 1.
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

import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

import app.constants.AppConstants;
import app.image.ImageLoader;
import app.popup.ScheduleDialogFragment;

@SuppressLint("ValidFragment")
public class RunOutOptionsFragment2 extends Fragment {

    /**
     * Receives the out type, sub-action 0, the chosen player's id as a string, null extra data and
     * an empty value from submitSelection.
     */
    public interface ActionListener {
        void onActionSubmitted(int actionType, int subAction, String selectedId, Object extraData, String value);
    }

    private View rootView;
    private Context context;
    private final Inning inning;
    /**
     * Drives the pager, page indicator and dismissal, and becomes the callback in bindViews; this
     * means ScheduleDialogFragment implements ActionListener.
     */
    private final ScheduleDialogFragment host;
    /**
     * Used only in onResume, to send the stage change.
     */
    ScheduleDialogFragment hostListener;
    Fragment currentFragment;
    public LinearLayout optionsLayout;
    ImageView firstActionIcon, secondActionIcon;
    TextView titleView, outTitleView;
    TextView firstActionText, secondActionText;
    public ImageView closeButton, backButton;
    /**
     * True when the striker, the first slot, was tapped last; it picks both the highlighted icon
     * and the id sent.
     */
    boolean strikerSelected = false;
    private ActionListener callback;
    private int actionType = 11;
    /**
     * Set to 1 by submitSelection; setCurrentPage uses it as an absolute pager position, not an
     * offset.
     */
    int pageIndex = 0;
    List<Player> players = new ArrayList<>();
    /**
     * Set once a player is submitted; updateSwipeDirection reads it.
     */
    boolean actionDone = false;

    public RunOutOptionsFragment2() {
        this(0, null, null, null);
    }

    /**
     * actType selects the titles in configureTitles and is passed on unchanged in every
     * submission.
     */
    public RunOutOptionsFragment2(int actType, ScheduleDialogFragment host, Inning inning, ScheduleDialogFragment dialogFragment) {
        actionType = actType;
        this.host = host;
        this.inning = inning;
        hostListener = dialogFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for resource lookups and image loading in configureTitles and the colour methods.
        this.context = context;
        try {
            if (callback != null)
                callback = (ActionListener) context;
        } catch (ClassCastException ignored) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and cached, so state on the views, such as icon colours
        // and loaded images, lasts across view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.popup_options_for_run_out, container, false);
            currentFragment = this;
        } else {
            // Reuse the inflated view; detach it from any previous parent first
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                ((ViewGroup) rootView).removeView(rootView);
            }
        }
        // Runs on every call, so titles, images, click handlers and the callback are applied again
        // to the cached views.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void bindViews(View root) {
        outTitleView = root.findViewById(R.id.tvOutTitle);
        firstActionText = root.findViewById(R.id.tv_first_action_yes);
        secondActionText = root.findViewById(R.id.tv_second_action_no);
        outTitleView = root.findViewById(R.id.tvOutTitle);
        firstActionIcon = root.findViewById(R.id.iv_FirstAction);
        secondActionIcon = root.findViewById(R.id.iv_SecondAction);
        closeButton = root.findViewById(R.id.iv_close);
        backButton = root.findViewById(R.id.iv_back);
        titleView = root.findViewById(R.id.tvTitle);
        optionsLayout = root.findViewById(R.id.ll_parent_2_options);
        // The page indicator is also shown again in onResume.
        host.pageIndicator.setVisibility(View.VISIBLE);
        // Replaces whatever onAttach may have assigned, so submissions always go to the host.
        callback = host;

        configureTitles();

        backButton.setOnClickListener(this::onBackClicked);
        firstActionIcon.setOnClickListener(this::onFirstActionClicked);
        secondActionIcon.setOnClickListener(this::onSecondActionClicked);
        closeButton.setOnClickListener(this::onCloseClicked);
    }

    private void onBackClicked(View view) {
        // Steps back one pager page; from the first page it opens the host's dashboard tab
        // instead.
        if (host.viewPager.getCurrentItem() > 0) {
            host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() - 1);
        } else {
            host.openDashboardTab();
        }
    }

    private void onFirstActionClicked(View view) {
        strikerSelected = true;
        updateIconColors();
        submitSelection();
    }

    private void onSecondActionClicked(View view) {
        strikerSelected = false;
        updateIconColors();
        submitSelection();
    }

    private void onCloseClicked(View view) {
        host.dismiss();
    }

    private void setCurrentPage() {
        host.viewPager.setCurrentItem(pageIndex);
    }

    /**
     * Highlights the tapped slot with color_pop_30alph and sets the other to gray_light_more. Both
     * icon backgrounds must be GradientDrawable instances, or the casts throw ClassCastException.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void updateIconColors() {
        ((GradientDrawable) firstActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));

        resetIconColors();
        if (strikerSelected) {
            ((GradientDrawable) firstActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
            ((GradientDrawable) secondActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        } else {
            ((GradientDrawable) firstActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) secondActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
        }
    }

    /**
     * Cases 1, 15 and 7 differ only in their two titles; any other actionType leaves the titles
     * and slots as the layout defines them.
     */
    private void configureTitles() {
        switch (actionType) {
            case 1: {
                outTitleView.setText("Retired Out Action");
                titleView.setText("Select player to retire");
                // Without batting data the method returns after setting the titles, so both slots
                // keep their layout content.
                if (inning.getBatting() == null) return;
                // A missing striker leaves the first slot unchanged but still fills the second.
                if (inning.getBatting().getStriker() != null) {
                    ImageLoader.loadProfileImageNoCache(context, inning.getBatting().getStriker().getAvatar(), firstActionIcon);
                    firstActionText.setText(inning.getBatting().getStriker().getName());
                }
                // A missing non-striker returns early, so only the second slot is left unfilled.
                if (inning.getBatting().getNonStriker() == null) return;
                ImageLoader.loadProfileImageNoCache(context, inning.getBatting().getNonStriker().getAvatar(), secondActionIcon);
                secondActionText.setText(inning.getBatting().getNonStriker().getName());
                break;
            }
            case 15: {
                outTitleView.setText("Retired Hurt Action");
                titleView.setText("Select player to retire");
                if (inning.getBatting() == null) return;
                if (inning.getBatting().getStriker() != null) {
                    ImageLoader.loadProfileImageNoCache(context, inning.getBatting().getStriker().getAvatar(), firstActionIcon);
                    firstActionText.setText(inning.getBatting().getStriker().getName());
                }
                if (inning.getBatting().getNonStriker() == null) return;
                ImageLoader.loadProfileImageNoCache(context, inning.getBatting().getNonStriker().getAvatar(), secondActionIcon);
                secondActionText.setText(inning.getBatting().getNonStriker().getName());
                break;
            }
            case 7: {
                outTitleView.setText("Obstruct the Field Out Action");
                titleView.setText("Select player who  obstructed the field");
                if (inning.getBatting() == null) return;
                if (inning.getBatting().getStriker() != null) {
                    ImageLoader.loadProfileImageNoCache(context, inning.getBatting().getStriker().getAvatar(), firstActionIcon);
                    firstActionText.setText(inning.getBatting().getStriker().getName());
                }
                if (inning.getBatting().getNonStriker() == null) return;
                ImageLoader.loadProfileImageNoCache(context, inning.getBatting().getNonStriker().getAvatar(), secondActionIcon);
                secondActionText.setText(inning.getBatting().getNonStriker().getName());
                break;
            }
        }
    }

    /**
     * Sets both icons to gray_light_more.
     */
    public void resetIconColors() {
        ((GradientDrawable) firstActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        ((GradientDrawable) secondActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
    }

    /**
     * Before a player is submitted only left swipes are allowed; afterwards swipes in any
     * direction are allowed.
     */
    public void updateSwipeDirection() {
        if (actionDone) {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);
        } else {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        }
    }

    /**
     * The chosen batter is read from inning at tap time; the tap is ignored when batting data or
     * that player is missing.
     */
    void submitSelection() {
        if (inning.getBatting() == null) return;
        if ((strikerSelected ? inning.getBatting().getStriker() : inning.getBatting().getNonStriker()) == null) return;
        // Set only after both null checks pass, so an ignored tap leaves swiping restricted.
        actionDone = true;
        if (strikerSelected) {
            if (callback != null)
                callback.onActionSubmitted(
                        actionType,
                        0,
                        String.valueOf(inning.getBatting().getStriker().getId()),
                        null,
                        "");
        } else {
            if (callback != null)
                callback.onActionSubmitted(
                        actionType,
                        0,
                        String.valueOf(inning.getBatting().getNonStriker().getId()),
                        null,
                        "");
        }
        // After a 200 ms delay the pager moves to absolute page 1. Handler() binds to the looper
        // of the calling thread, here the click handler's thread.
        pageIndex = 1;
        new Handler().postDelayed(this::setCurrentPage, 200);
    }

    @Override
    public void onResume() {
        // Each time the page resumes it sends stage cont1 with false and null to hostListener,
        // then shows the indicator again.
        hostListener.onToggleAction(AppConstants.ScoringStage.cont1, false, null);
        host.pageIndicator.setVisibility(View.VISIBLE);
        super.onResume();
    }
}
