/*
 * Shows a penalty-runs page inside a paged penalty dialog, where the user picks a reason from
 * radio buttons, types a run count and applies it. bindViews fills the reason group, sets the
 * title, adds a text watcher that keeps the "+runs" preview current, and wires the back, apply and
 * close buttons. The side receiving the penalty is read from the DashboardActivity's emptyText.
 * "battingTeam" selects batting reasons and labels the bowling side's initials; any other value
 * selects bowling reasons and the batting side's initials. Applying builds a PenaltyRunsPOJO from
 * the input, the checked reason and the inning id, and passes it with the host dialog to the
 * activity's addPenaltyRuns.
 */
package app.competition;

import app.constants.AppConstants;
import app.popup.PenaltyDialogFragment;
import app.utils.AppUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.PenaltyRunsPOJO;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PenaltyRunsFragment extends Fragment {


    private Context context;
    public LinearLayout optionsLayout;
    Fragment selfFragment;
    public ImageView backImage;
    public ImageView closeImage;
    TextView titleView;

    int selectedIndex = 0;
    /**
     * While false, refreshReasons limits the host pager to left swipes; when true, it allows every
     * direction.
     */
    boolean allSwipeAllowed = false;
    /**
     * Replaced by the constructor; applyPenaltyTitle acts only when this is 21.
     */
    private int mode = 11;

    RadioGroup reasonGroup;

    TextView outTitleView;
    TextView willBeLabel;
    TextView runsDescriptionView;
    EditText runsInput;

    boolean initialized = false;


    private Callbacks callbacks;

    private Button applyButton;
    private final PenaltyDialogFragment host;
    private final Inning inning;
    private View rootView;
    private PenaltyDialogFragment secondHost;
    private ArrayList<ExtraRunTypes> extraRunTypes = new ArrayList<>();


    public PenaltyRunsFragment() {
        this(0, null, null, null, null);
    }

    @SuppressLint("ValidFragment")
    public PenaltyRunsFragment(int mode, PenaltyDialogFragment host , Inning inning , ArrayList<ExtraRunTypes> extraRunTypes , PenaltyDialogFragment secondHost) {
        this.mode = mode;
        this.host = host;
        this.inning = inning;
        this.secondHost = secondHost ;
        this.extraRunTypes = extraRunTypes;
    }

    private void bindViews(View root) {
        outTitleView = root.findViewById(R.id.tvOutTitle);
        outTitleView = root.findViewById(R.id.tvOutTitle);
        closeImage = root.findViewById(R.id.iv_close);
        backImage = root.findViewById(R.id.iv_back);
        titleView = root.findViewById(R.id.tvTitle);
        optionsLayout = root.findViewById(R.id.ll_parent_2_options);
        applyButton = root.findViewById(R.id.btn_apply);
        runsInput = root.findViewById(R.id.et_penalty_runs);
        willBeLabel = root.findViewById(R.id.lable_willbe);
        runsDescriptionView = root.findViewById(R.id.tv_runs_des);
        reasonGroup = root.findViewById(R.id.rg_reason);
        // Cleared here and again in populateReasons, so rebinding a reused root never stacks a
        // second set of radio buttons.
        reasonGroup.removeAllViews();
        // Called with false on bind, so the first fill lists every reason type; refreshReasons
        // later refills it with the side-filtered list.
        populateReasons(false);

        applyPenaltyTitle();
        configureOptions(mode);

        runsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateRunsDescription();
            }
        });

        // The host dialog's page indicator is shown on bind and again in onResume.
        host.pageIndicator.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(this::goToPreviousPage);
        applyButton.setOnClickListener(this::onApplyClicked);
        closeImage.setOnClickListener(this::onCloseClicked);
    }

    private void goToPreviousPage(View view) {
        // Moves the host pager back one page only when it has children and the current page is
        // above 0; on page 0, 0 - 1 gives -1 and nothing changes.
        if (host.viewPager.getChildCount() > 0) {
            if (host.viewPager.getCurrentItem() - 1 > -1) {
                host.viewPager.setCurrentItem(host.viewPager.getCurrentItem() - 1);
            }
        }
    }

    private void onApplyClicked(View view) {
        submitPenalty();
    }

    private void onCloseClicked(View view) {
        host.dismiss();
    }

    private void configureOptions(int mode) {
    }


    private void showDefaultDescription() {

        if(((DashboardActivity) context).emptyText.equalsIgnoreCase("battingTeam")){
            willBeLabel.setText(inning.getBowling().getInitials() + "'s" );
        }
        else
        {
            willBeLabel.setText(inning.getBatting().getInitials() + "'s");
        }

        // With empty input this shows "+0" followed by the empty text, so the preview reads "+0"
        // until runs are typed.
        runsDescriptionView.setText("+" + 0 + runsInput.getText().toString());
    }

    private void populateReasons(boolean clear) {
        ArrayList<ExtraRunTypes> extraRunTypes_ = new ArrayList<> ();
        reasonGroup.removeAllViews();
        // Builds the filtered list by category: "batting" entries when emptyText is "battingTeam",
        // "bowling" entries otherwise. An empty source list leaves the group empty.
        if(((DashboardActivity) context).emptyText.equalsIgnoreCase("battingTeam")){
            for(int i = 0 ; i< extraRunTypes.size() ; i++){
                if(extraRunTypes.get(i).getCategory().equals("batting")){
                    extraRunTypes_.add(extraRunTypes.get(i));
                }
            }
        }
        else
        {
            for(int i = 0 ; i< extraRunTypes.size() ; i++){
                if(extraRunTypes.get(i).getCategory().equals("bowling")){
                    extraRunTypes_.add(extraRunTypes.get(i));
                }
            }
        }

        // Only the clear path uses the filtered list; the other path adds a button for every
        // reason type.
        if (clear) {
            for(int i = 0 ; i< extraRunTypes_.size() ; i++){
                RadioButton rb = new RadioButton(context);
                rb.setText(extraRunTypes_.get(i).getTitle());
                rb.setTag(String.valueOf(extraRunTypes_.get(i).getId()));
                // The radio button id is the reason type's id, which is how submitPenalty reads
                // the chosen reason through getCheckedRadioButtonId.
                rb.setId((extraRunTypes_.get(i).getId()));
                // The first button is checked, so a reason is selected even if the user never taps
                // one.
                if (i == 0) {
                    rb.setChecked(true);
                }
                reasonGroup.addView(rb);
            }
        } else {
            for(int i = 0 ; i< extraRunTypes.size() ; i++){
                RadioButton rb = new RadioButton(context);
                rb.setText(extraRunTypes.get(i).getTitle());
                rb.setTag(String.valueOf(extraRunTypes.get(i).getId()));
                rb.setId((extraRunTypes.get(i).getId()));
                if (i == 0) {
                    rb.setChecked(true);
                }
                reasonGroup.addView(rb);
            }
        }
        // Refreshes the label and preview so they match the current input and side after the group
        // is rebuilt.
        updateRunsDescription();
    }

    private void applyPenaltyTitle() {
        if (mode == 21) {
            outTitleView.setText("Penalty Runs");
            inning.getBatting();
            inning.getBowling();
        }
    }

    private void updateRunsDescription() {
        // Typed runs show as "+" plus the text, so "5" reads "+5"; empty input falls back to
        // showDefaultDescription.
        if (runsInput.length() > 0) {
            if(((DashboardActivity) context).emptyText.equalsIgnoreCase("battingTeam")){
                willBeLabel.setText(inning.getBowling().getInitials() + "'s" );
            }
            else
            {
                willBeLabel.setText(inning.getBatting().getInitials() + "'s");
            }
            runsDescriptionView.setText("+" + (runsInput.getText().toString()));
        } else {
            showDefaultDescription();
        }
    }


    private void submitPenalty() {
        // Blank or whitespace-only input stops the submit, marks the field with an error and shows
        // a top toast; nothing is sent.
        if (runsInput.getText().toString().trim().isEmpty()) {
            runsInput.setError(context.getString(R.string.enter_runs));
            runsInput.setEnabled(true);
            runsInput.setSelected(true);
            AppUtils.showLongTopToast(context, context.getString(R.string.enter_runs));
            return;
        }

        PenaltyRunsPOJO penaltyRuns = new PenaltyRunsPOJO();
        // The text is parsed as an int; for example, "6" becomes 6.
        penaltyRuns.setRuns(Integer.parseInt(runsInput.getText().toString())) ;
        // The same emptyText value that chose the reason list also records which side the penalty
        // goes to.
        penaltyRuns.setPenalty_to(((DashboardActivity) context).emptyText);
        penaltyRuns.setReason_id(reasonGroup.getCheckedRadioButtonId()) ;
        penaltyRuns.setInning_id(inning.getId()) ;
        penaltyRuns.setComment("nmnm") ;

        ((DashboardActivity) context).addPenaltyRuns(penaltyRuns , host);
    }



    /**
     * Resets the pager's swipe rule and then refills the reasons with the side-filtered list, with
     * the first entry checked.
     */
    public void refreshReasons() {
        if (allSwipeAllowed) {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.all);
        } else {
            host.viewPager.setAllowedSwipeDirection(AppConstants.SwipeDirection.left);
        }
        populateReasons(true);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        try {
            if (callbacks != null)
                callbacks = (Callbacks) context;
        } catch (Exception ignored) {
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the inflated root when the view is recreated, first removing it from any old
        // parent because a View can have only one parent; bindViews then runs on it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.popup_options_for_penalty, container, false);
            selfFragment = this;
        } else {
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
    public void onResume() {
        host.pageIndicator.setVisibility(View.VISIBLE);
        super.onResume();
    }

    public interface Callbacks {

    }

}
