/*
 * Popup page of a MatchPopupFragment pager that asks whether runs came from the bat, as byes or as
 * leg-byes; it shows three icons and labels, which setupOptions fills only when actionType is 11.
 * Tapping an icon records the choice, tints that icon and confirms at once. For action 11 the run
 * type string goes into DashboardActivity.currentMessage, flowController is told to toggle to the
 * cont1 stage and the target page becomes 2. The host's listener is then notified, and 200 ms
 * later the pager moves to the stored page index. The back icon walks back through the pager or
 * leaves the popup, and the close icon dismisses it.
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
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;

import java.util.ArrayList;
import java.util.List;

import app.competition.RunOutOptionsFragment.OptionListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.popup.MatchPopupFragment;
import app.utils.AppUtils;

@SuppressLint("ValidFragment")
public class RunOutOptionsFragment3 extends Fragment {
    private final MatchPopupFragment host;
    Fragment fragmentRef;
    private View rootView;
    private Context context;
    public LinearLayout optionsLayout;
    public ImageView closeIcon,backIcon;

    TextView headerText,outTitle;
    TextView firstActionLabel,secondActionLabel,thirdActionLabel;
    ImageView firstActionIcon,secondActionIcon,thirdActionIcon;

    private final Inning inning;
    private MatchPopupFragment flowController;

    /**
     * Cached across binds; it is loaded from AppPrefs only while null.
     */
    BallInningUpdate ballUpdate;

    private int actionType=11;

    /**
     * Page that restorePage moves to: 0 until an option is confirmed under action 11, then 2.
     */
    int pageIndex=0;
    List<Player>players=new ArrayList<>();

    /**
     * One of the three RunType strings once an icon is tapped, otherwise null.
     */
    String selectedOption=null;

    private OptionListener listener;
    /**
     * Set on confirmation and cleared when confirmation finds no option; updateSwipeDirection
     * reads it.
     */
    boolean optionChosen=false;

    public RunOutOptionsFragment3() {
        this(0, null, null, null);
    }

    /**
     * host supplies viewPager, pageIndicator, retired and the listener, while container only
     * receives onToggleAction. Both are MatchPopupFragment and may be the same object. actionType
     * defaults to 11 but is always overwritten here.
     */
    public RunOutOptionsFragment3(final int actionType, final MatchPopupFragment host, final Inning inning, final MatchPopupFragment container){
        this.actionType=actionType;
        this.host=host;
        this.inning=inning;
        this.flowController=container;

    }




    /**
     * Puts back the three default drawables and paints every icon background gray. The backgrounds
     * must be GradientDrawable shapes for the casts, and getActivity needs the fragment attached.
     */
    public void resetIcons(){
        firstActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_bat_contacted));
        secondActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_bye));
        thirdActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_leg_bye));
        ((GradientDrawable)firstActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        ((GradientDrawable)secondActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        ((GradientDrawable)thirdActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
    }


    private void bindViews(View parentView){
        outTitle= parentView.findViewById(R.id.tvOutTitle);

        firstActionLabel= parentView.findViewById(R.id.tv_first_action_yes);
        secondActionLabel= parentView.findViewById(R.id.tv_second_action_no);
        thirdActionLabel= parentView.findViewById(R.id.tv_second_action_third);
        outTitle= parentView.findViewById(R.id.tvOutTitle);

        firstActionIcon=parentView.findViewById(R.id.iv_FirstAction);
        secondActionIcon=parentView.findViewById(R.id.iv_SecondAction);
        thirdActionIcon=parentView.findViewById(R.id.iv_ThirdAction);

        closeIcon=parentView.findViewById(R.id.iv_close);
        backIcon=parentView.findViewById(R.id.iv_back);

        headerText= parentView.findViewById(R.id.tvTitle);
        this.optionsLayout= parentView.findViewById(R.id.ll_parent_2_options);
        host.pageIndicator.setVisibility(View.VISIBLE);
        // Reassigned to the host on every bind, replacing anything onAttach set.
        listener=host;


        // Must follow the findViewById calls, since both steps write into outTitle, headerText,
        // the labels and the icons.
        loadBallUpdate();
        setupOptions(actionType);

        backIcon.setOnClickListener(v -> goToPreviousPage(v));

        // Each icon both selects and confirms, so one tap advances the flow.
        firstActionIcon.setOnClickListener(v -> selectFromBat(v));
        secondActionIcon.setOnClickListener(v -> selectBye(v));
        thirdActionIcon.setOnClickListener(v -> selectLegBye(v));

        closeIcon.setOnClickListener(v -> onCloseClicked(v));



    }

    /**
     * Steps back one page. From page 0, or with an empty pager, it leaves the popup instead: to
     * the dashboard unless host.retired, otherwise through host.dismiss(). Example: current item 0 gives
     * newPageIndex -1, so the popup is left.
     */
    private void goToPreviousPage(View v){
        if (host.viewPager.getChildCount()>0){
            int newPageIndex=host.viewPager.getCurrentItem()-1;
            if (newPageIndex>-1) {
                host.viewPager.setCurrentItem(newPageIndex);
            }else {
                if (!host.retired) {
                    host.openDashboard();
                }else {
                    host.dismiss();
                }
            }
        }else if (!host.retired){
            host.openDashboard();
        }else {
            host.dismiss();
        }
    }



    private void selectFromBat(View v){
        selectedOption= AppConstants.RunType.fromBat.toString();
        highlightSelection();
        confirmSelection();
    }

    private void selectBye(View v){
        selectedOption=AppConstants.RunType.bye.toString();
        highlightSelection();
        confirmSelection();
    }

    private void selectLegBye(View v){
        selectedOption=AppConstants.RunType.legBye.toString();
        highlightSelection();
        confirmSelection();
    }


    private void onCloseClicked(View view)
    {
        host.dismiss();
    }


    private void restorePage(){
        host.viewPager.setCurrentItem(pageIndex);
    }


    /**
     * Only action 11 sets the header, labels and icons; any other value keeps what the layout
     * supplies. Backgrounds go back to gray here only when currentMessage is null or empty, so on
     * a reused view a highlight from an earlier pick stays while a choice is recorded.
     */
    private void setupOptions(int actionType){
        if (actionType == 11) {
            this.headerText.setText("Select type?");




            if (((DashboardActivity)  context).currentMessage ==null){
                resetIcons();
                this.firstActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_bat_contacted));
                this.secondActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_bye));
                this.thirdActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_leg_bye));

            }
            if (((DashboardActivity)  context).currentMessage !=null && ((DashboardActivity)  context).currentMessage.isEmpty()){
                resetIcons();
                this.firstActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_bat_contacted));
                this.secondActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_bye));
                this.thirdActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_leg_bye));

            }

            // The drawables are set again in every case, including when currentMessage already
            // holds a choice.
            this.firstActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_bat_contacted));
            this.secondActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_bye));
            this.thirdActionIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.svg_leg_bye));


            this.firstActionLabel.setText("From bat");
            this.secondActionLabel.setText("Bye");
            this.thirdActionLabel.setText("Leg-bye");


        }

    }

    @SuppressLint("ClickableViewAccessibility")
    private void highlightSelection(){
        ((GradientDrawable)this.firstActionIcon.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        // Every icon goes back to gray first, so at most one stays highlighted; a null option
        // leaves all gray, and an unrecognized string resets and returns.
        resetIcons();
        if(selectedOption!=null) {
            View actionIconToChange=null;
            if (selectedOption.equalsIgnoreCase(AppConstants.RunType.fromBat.toString())) {
                actionIconToChange = firstActionIcon;
            }
            else if (selectedOption.equalsIgnoreCase(AppConstants.RunType.bye.toString())){
                actionIconToChange = secondActionIcon;
            }
            else if (selectedOption.equalsIgnoreCase(AppConstants.RunType.legBye.toString())){
                actionIconToChange = thirdActionIcon;
            }
            else{
                resetIcons();
                return;
            }

            ((GradientDrawable)actionIconToChange.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));

        }

    }

    /**
     * Loads the stored ball update only when none is cached, then sets the out title to a fixed
     * no-ball text.
     */
    private void loadBallUpdate() {
        if (this.ballUpdate == null) {
            this.ballUpdate = AppPrefs.loadBallUpdate(context);
        }

        if (this.ballUpdate!=null){
            this.ballUpdate.getBall();
        }

        this.outTitle.setText("No Ball ");


    }


    /**
     * For a recognized option under action 11, stores the run type string on the DashboardActivity
     * (context must be one), sets pageIndex to 2 and calls flowController.onToggleAction with
     * cont1. Example: a leg-bye tap under action 11 leaves currentMessage as the legBye string and
     * moves the pager to item 2 after 200 ms; under any other action only the listener call and
     * the move to pageIndex happen.
     */
    void confirmSelection(){
        this.optionChosen=true;
        if (selectedOption!=null) {
            if (selectedOption.equalsIgnoreCase(AppConstants.RunType.fromBat.toString())) {
                if (actionType == 11){
                    ((DashboardActivity)  context).currentMessage=AppConstants.RunType.fromBat.toString();
                    pageIndex=2;
                    flowController.onToggleAction(AppConstants.ScoringStage.cont1, false,null);
                }
            }
            else if (selectedOption.equalsIgnoreCase(AppConstants.RunType.bye.toString())){
                if (actionType == 11){
                    ((DashboardActivity)  context).currentMessage=AppConstants.RunType.bye.toString();
                    pageIndex=2;
                    flowController.onToggleAction(AppConstants.ScoringStage.cont1, false,null);
                }
            }
            else if (selectedOption.equalsIgnoreCase(AppConstants.RunType.legBye.toString())){
                if (actionType == 11){
                    ((DashboardActivity)  context).currentMessage=AppConstants.RunType.legBye.toString();
                    pageIndex=2;
                    flowController.onToggleAction(AppConstants.ScoringStage.cont1, false,null);
                }
            }

            // Fires for any non-null option whatever the actionType, with null arguments and an
            // empty string.
            if (listener != null){
                listener.onOptionSelected(null,null,null,"");
            }
            // Runs 200 ms after the toggle and listener calls; pageIndex keeps its previous value,
            // initially 0, unless an action 11 branch ran.
            new Handler().postDelayed(this::restorePage, 200);
        }else {
            // Reached only if this is called before any icon is tapped, since each tap handler
            // sets a non-null option first.
            AppUtils.showLongTopToast(context, this.getString(R.string.please_select_an_option_first));
            this.optionChosen=false;
            resetIcons();
        }

    }


    public void updateSwipeDirection()
    {
        // All directions once an option is confirmed, left only before that.
        host.viewPager.setAllowedSwipeDirection(optionChosen ? AppConstants.SwipeDirection.all : AppConstants.SwipeDirection.left);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;

        try
        {
            // The listener is still null on the first attach because bindViews sets it later, so
            // the cast is tried only on a reattach. A failed cast is ignored, and the next bind
            // sets the host again anyway.
            if(listener != null)
            {
                listener = (OptionListener) context;
            }
        }
        catch (Exception ex)
        {
        }



    }

    @Override public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onResume() {
        // Re-shows the host's page indicator on every resume.
        host.pageIndicator.setVisibility(View.VISIBLE);
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate once and reuse the view, detaching it from any previous parent
        if (this.rootView == null) {

            this.rootView = inflater.inflate(R.layout.popup_options_for_run_out_3, container, false);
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

        // Runs on every view creation, so the click listeners and options are applied again to the
        // reused view.
        bindViews(this.rootView);

        return this.rootView;


    }




}
