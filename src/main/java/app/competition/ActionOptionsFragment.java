/*
 * Shows a three-choice action popup page and reports the tapped choice to a host listener.
 * onCreateView inflates the layout, or reuses it, and calls bindViews, which looks up the views,
 * sets a fixed title and three icons, and puts a click handler on each icon. A tap stores the
 * choice as "1", "2" or "3" and recolors the icon backgrounds through highlightSelection.
 * submitChoice then passes the choice as an integer to the IndexedDialogListener and dismisses the
 * SelectionPopupFragment given at construction. highlightSelection reads its colors through the
 * Context stored in onAttach, so it relies on the fragment being attached before any tap.
 */
package app.competition;

import app.callbacks.IndexedDialogListener;
import app.popup.SelectionPopupFragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

@SuppressLint("ValidFragment")
public class ActionOptionsFragment extends Fragment {

    /**
     * Popup that hosts this page; submitChoice dismisses it after each tap, so one choice closes
     * the whole popup.
     */
    private final SelectionPopupFragment callback;
    private Context context ;
    private View rootView;
    public LinearLayout optionsLayout;
    Fragment selfFragment;
    TextView outTitleView;
    public ImageView backImage;
    public ImageView closeImage;
    TextView titleView;

    /**
     * Holds "0" until an icon is tapped, then "1", "2" or "3"; submitChoice turns it into the
     * integer 1, 2 or 3.
     */
    String selectedChoice = "0";
    private int mode = 11 ;
    int count = 0 ;

    List<Player> players = new ArrayList<>() ;
    boolean submitted = false ;
    TextView noneActionView;
    TextView secondNoActionView;
    TextView stealActionView;
    ImageView firstActionImage;
    ImageView secondActionImage;
    ImageView thirdActionImage;
    private final Inning inning;
    IndexedDialogListener actionHandler ;

    public ActionOptionsFragment() {
        this(0, null, null, null);
    }

    @SuppressLint("ValidFragment")
    public ActionOptionsFragment(int mode , SelectionPopupFragment callback , Inning inning , IndexedDialogListener actionHandler) {
        this.mode = mode;
        this.callback = callback ;
        this.inning = inning ;
        this.actionHandler = actionHandler ;
    }

    /**
     * Runs on every onCreateView, including when the cached root is reused, so the views are
     * looked up again and each click listener is replaced rather than added a second time.
     */
    private void bindViews(View root) {
        outTitleView = root.findViewById(R.id.tvOutTitle);
        noneActionView = root.findViewById(R.id.tv_first_action_none);
        secondNoActionView = root.findViewById(R.id.tv_second_action_no);
        stealActionView = root.findViewById(R.id.tv_third_action_steal);
        outTitleView = root.findViewById(R.id.tvOutTitle);
        firstActionImage = root.findViewById(R.id.iv_FirstAction);
        secondActionImage = root.findViewById(R.id.iv_SecondAction);
        thirdActionImage = root.findViewById(R.id.iv_thirdAction);

        closeImage = root.findViewById(R.id.iv_close);
        backImage = root.findViewById(R.id.iv_back);
        titleView = root.findViewById(R.id.tvTitle);
        optionsLayout = root.findViewById(R.id.ll_parent_2_options);
        setupDefaults();
        setActionIcons(mode);

        // All three handlers keep the same order: store the choice, repaint the backgrounds, then
        // submit, so the highlight is set before the popup is dismissed.
        firstActionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedChoice = "1";
                highlightSelection();
                submitChoice();
            }
        });

        secondActionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedChoice = "2";
                highlightSelection();
                submitChoice();
            }
        });

        thirdActionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedChoice = "3";
                highlightSelection();
                submitChoice();
            }
        });
    }

    /**
     * The title and the three drawables are the same on every call; the icons are read through the
     * activity's resources, so this needs the fragment attached to an activity.
     */
    private void setActionIcons(int mode) {
        titleView.setText("Choose an action");
        firstActionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_noball_by_feet));
        secondActionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_noball_without_feet));
        thirdActionImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.iv_bat_not_contacted));
    }

    /**
     * Casts each icon background to GradientDrawable, so the layout must give the three icons
     * shape-drawable backgrounds or the cast throws ClassCastException. The chosen icon gets the
     * highlight color and the other two get light gray; for example, choice "2" highlights the
     * middle icon and grays the outer two.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void highlightSelection(){
        ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
        if(selectedChoice.matches("1")) {
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) thirdActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));

        }
        else if(selectedChoice.matches("2")) {
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) thirdActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
        }
        else if(selectedChoice.matches("3")) {
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) thirdActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
        }
        else{
            ((GradientDrawable) firstActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) secondActionImage.getBackground()).setColor(context.getResources().getColor(R.color.gray_light_more));
            ((GradientDrawable) thirdActionImage.getBackground()).setColor(context.getResources().getColor(R.color.color_pop_30alph));
        }
    }

    private void setupDefaults(){
    }

    void submitChoice(){
        submitted = true ;
        // The choice is sent with result code 96 and a null second argument, so a "3" arrives as
        // Integer 3; the listener is called before the popup is dismissed.
        actionHandler.onIndexedDialogResult(96 , null , Integer.valueOf(selectedChoice));
        callback.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context ;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in rootView and reused on later onCreateView calls, so the
        // page keeps the same view objects when its view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.popup_options_for_lms, container, false);
            selfFragment = this;
        } else {
            // A View can have only one parent, so the cached root is removed from its old parent
            // before it is returned to be added again.
            if (rootView.getParent() != null) {
                ((ViewGroup)rootView.getParent()).removeView(rootView);
            } else {
                ((ViewGroup)rootView).removeView(rootView);
            }
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
