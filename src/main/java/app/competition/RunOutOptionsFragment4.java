/*
 * Pager page inside a PenaltyDialogFragment that asks which side faces a penalty. setupViews binds
 * the views, makes the host the OptionListener, sets default texts and images, and for type 21
 * shows the batting and bowling teams from the innings. Tapping either image highlights it and
 * calls confirmSelection. For type 21, confirmSelection writes "battingTeam" or "bowlingTeam" into
 * the activity's emptyText and targets page 1. It then notifies the host and moves the pager after
 * 200 ms. The host and the innings are final and come only from the four-argument constructor.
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
import com.drareren.crickslab.Models.PlayerRetiredPassingPOGO;
import com.drareren.crickslab.Models.Team;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import app.constants.AppConstants;
import app.image.ImageLoader;
import app.popup.PenaltyDialogFragment;
import app.popup.ScheduleDialogFragment;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class RunOutOptionsFragment4 extends Fragment {

    /**
     * Set to the host in setupViews; onAttach runs before that, so on first attach it is still
     * null and the context is not used as listener.
     */
    private OptionListener listener;
    private Context context;
    private View rootView;
    Fragment fragment;
    ImageView firstActionImage, secondActionImage;
    public ImageView backImage, closeImage;
    TextView titleText, battingButton, bowlingButton;
    boolean battingSelected = false;
    public LinearLayout optionsLayout;
    /**
     * Default 11 is overwritten by the constructor; 21 is the team-penalty mode that binds team
     * logos and sets the page target.
     */
    private int type = 11;
    /**
     * Pager page to move to after a choice; stays 0 unless type is 21.
     */
    int pageIndex = 0;
    List<Team> teams = new ArrayList<>();
    /**
     * Set on the first choice; updateSwipeDirection allows every direction only after that,
     * otherwise left only.
     */
    boolean pageTransitioned = false;
    private final PenaltyDialogFragment host;
    TextView questionText;
    private PenaltyDialogFragment extraHost;
    private final Inning inning;

    /**
     * Passes type 0 and null host and innings; setupViews and onResume dereference host.
     */
    public RunOutOptionsFragment4() {
        this(0, null, null, null);
    }

    public RunOutOptionsFragment4(int type, PenaltyDialogFragment host, Inning inning, PenaltyDialogFragment extraHost) {
        this.type = type;
        this.host = host;
        this.inning = inning;
        this.extraHost = extraHost;
    }

    private void setupViews(View view) {

        titleText = view.findViewById(R.id.tvOutTitle);
        battingButton = view.findViewById(R.id.tv_first_action_yes);
        bowlingButton = view.findViewById(R.id.tv_second_action_no);
        titleText = view.findViewById(R.id.tvOutTitle);
        firstActionImage = view.findViewById(R.id.iv_FirstAction);
        secondActionImage = view.findViewById(R.id.iv_SecondAction);
        closeImage = view.findViewById(R.id.iv_close);
        backImage = view.findViewById(R.id.iv_back);
        questionText = view.findViewById(R.id.tvTitle);
        optionsLayout = view.findViewById(R.id.ll_parent_2_options);
        // The back arrow is hidden on this page, so onBackClicked is only reachable if it is shown
        // again.
        backImage.setVisibility(View.GONE);
        host.pageIndicator.setVisibility(View.VISIBLE);
        listener = host;
        // Order matters: configureOptions sets "Batting"/"Bowling", then bindTeamOptions
        // overwrites them with team initials for type 21.
        configureOptions(type);
        bindTeamOptions();

        backImage.setOnClickListener(v -> onBackClicked(v));
        firstActionImage.setOnClickListener(v -> onFirstActionClicked(v));
        secondActionImage.setOnClickListener(v -> onSecondActionClicked(v));
        closeImage.setOnClickListener(v -> onCloseClicked(v));

    }

    private void onBackClicked(View view) {
        // Moves back only when the pager has children and the current page is above 0; from page
        // 0, prev is -1 and nothing moves.
        if (host.viewPager.getChildCount() > 0) {
            int prev = host.viewPager.getCurrentItem() - 1;
            if ((prev) > -1) {
                host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() - 1);
            }
        }
    }

    private void onFirstActionClicked(View view) {
        // First image means batting team, second means bowling team.
        battingSelected = true;
        updateSelectionColors();
        confirmSelection();
    }

    private void onSecondActionClicked(View view) {
        battingSelected = false;
        updateSelectionColors();
        confirmSelection();
    }

    private void onCloseClicked(View view) {
        host.dismiss();
    }

    private void moveToPageIndex() {
        host.viewPager.setCurrentItem(pageIndex);
    }

    private void configureOptions(int type) {
        // Both branches set the same question; only non-21 types replace the images with no-ball
        // ones, while type 21 gets team logos later.
        if (type == 21) {
            questionText.setText("Who is facing penalty?");
        } else {
            questionText.setText("Who is facing penalty?");
            firstActionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_noball_by_feet));
            secondActionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_noball_without_feet));
        }
        battingButton.setText("Batting");
        bowlingButton.setText("Bowling");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void updateSelectionColors() {
        ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        resetColors();
        if (battingSelected) {
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        } else {
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
        }
    }

    private void bindTeamOptions() {
        // Only type 21 shows teams; each side is bound only when that team is non-null, and its
        // button tag holds the team id as a string.
        if (type == 21) {
            titleText.setText("Penalty Runs");
            battingButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            bowlingButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if (inning.getBatting() != null) {
                ImageLoader.loadProfileImageNoCache(context, inning.getBatting().getTeamLogo(), firstActionImage);
                battingButton.setText(inning.getBatting().getInitials() + "\n(" + context.getString(R.string.batting) + ")");
                battingButton.setTag(String.valueOf(inning.getBatting().getTeam_id()));
            }
            if (inning.getBowling() != null) {
                ImageLoader.loadProfileImageNoCache(context, inning.getBowling().getTeamLogo(), secondActionImage);
                bowlingButton.setText(inning.getBowling().getInitials() + "\n(" + context.getString(R.string.bowling) + ")");
                bowlingButton.setTag(String.valueOf(inning.getBowling().getTeam_id()));
            }

        }
    }

    /**
     * Casts assume both image backgrounds are GradientDrawable instances.
     */
    public void resetColors() {
        ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
    }

    public void updateSwipeDirection() {
        if (pageTransitioned) {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);
        } else {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        }
    }

    void confirmSelection() {
        pageTransitioned = true;
        if (battingSelected) {
            if (type == 21) {
                ((DashboardActivity) context).emptyText = "battingTeam";
                pageIndex = 1;
            }
        } else {
            if (type == 21) {
                ((DashboardActivity) context).emptyText = "bowlingTeam";
                pageIndex = 1;
            }
        }
        if (listener != null) {
           // The host is told a choice happened, with null options and an empty type string.
           listener.onOptionSelected(null,null,null,"");
        }

        // The pager moves after 200 ms, letting the highlight show first; for non-21 types
        // pageIndex is 0.
        new Handler().postDelayed(() -> moveToPageIndex(), 200);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A context that does not implement OptionListener leaves the listener unchanged, because
        // the cast failure is swallowed.
        try {
            if (listener != null) {
                listener = (OptionListener) context;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if (rootView == null) {
            // Inflated once and cached; later calls detach the cached view from its previous
            // parent before reuse.
            rootView = inflater.inflate(R.layout.popup_options_for_run_out, container, false);
            fragment = this;
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        } else {
            ((ViewGroup) rootView).removeView(rootView);

        }
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Re-shows the host's page indicator whenever this page resumes.
        host.pageIndicator.setVisibility(View.VISIBLE);
        super.onResume();
    }

    /**
     * Callback a host implements to hear that an option was chosen; PenaltyDialogFragment is
     * assignable to it, as setupViews shows.
     */
    public interface OptionListener {
         void onOptionSelected(PlayerRetiredPassingPOGO options, Object selectedButton, ScheduleDialogFragment host, String type);
    }
}
