/*
 * Screen where a scorer marks where a delivery went on a cricket ground drawing and attaches
 * details before returning them to the caller. It reads an AdvanceScoreMappingModel from the
 * "advanceMapScoring" intent extra and wires the ground view, height slider, action buttons and
 * bottom sheets to this activity. The ground view and the sheets get this activity as their
 * listener, and their results come back through onDialogConfirmed or onPlayerDialogResult, which
 * update the shared wagonWheel and scoreMapping fields. Saving puts both objects into the result
 * intent and finishes. Changing the striker from the toolbar clears the current placement, so it
 * must be tapped again.
 */
package com.drareren.crickslab.ScoringDashBoard.Activities;

import app.location.ui.WagonWheelSliderListener;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.scoring.sheets.PlayerRoleSheet;
import app.scoring.sheets.FieldingDetailsSheet;
import app.scoring.sheets.ShotTypeSheet;

import app.utils.AppUtils;

import app.image.ImageLoader;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.AdvanceScoreMappingModel;
import com.drareren.crickslab.Admin.Models.ShotTypeObject;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.WagonWheelModel;
import com.drareren.crickslab.ScoringDashBoard.InputWagonWheel.CustomWagonWheelInputView;
import com.google.android.material.slider.Slider;

import java.util.ArrayList;

import app.callbacks.DialogConfirmListener;
import app.callbacks.PlayerDialogListener;

import app.constants.AppConstants;

import app.network.PlayerSelector;

import app.listeners.PlayerRoleListener;

/**
 * Implements the three listener interfaces so that it can hand itself to the ground view, the
 * sheets and the player selector as their callback target.
 */
public class WagonWheelInputActivity extends AppCompatActivity implements DialogConfirmListener, PlayerRoleListener, PlayerDialogListener {

    private ImageView toolbarRightButton, backButton;
    private Button saveButton, saveRunsButton, missedButton, droppedButton;
    private Slider heightSlider;
    private Spinner eventSpinner;
    private LinearLayout fielderLayout, shotTypeLayout,actionsLayout;
    private ImageView fielderRemoveButton, fielderImage;
    private TextView fielderTitle, fielderType,toolbarTitle,toolbarSubtitle;
    /**
     * Shown only when the mapping reports zero runs. While checked, the height slider is disabled
     * and the shot-type sheet is not opened after a ground tap.
     */
    CheckBox keeperCheckBox;
    /**
     * Current shot placement. It is assigned only in onDialogConfirmed, and every save or action
     * button is blocked while it is null or its length is below 1.
     */
    private WagonWheelModel wagonWheel;
    private CustomWagonWheelInputView groundView;
    private Context context;
    /**
     * Delivery context passed in by the caller and returned on save. Several sheets receive it,
     * and the "proceed" action replaces it with the sheet's copy.
     */
    private AdvanceScoreMappingModel scoreMapping;
    /**
     * Candidate batters for the player selector, first taken from the mapping and later replaced
     * by the list the selector returns.
     */
    private ArrayList<Player> battingPlayers;
    private PlayerRoleSheet bowlingDialog;
    private FieldingDetailsSheet typeDialog;
    private ShotTypeSheet wagonDialog;
    private DialogConfirmListener dialogListener;
    private PlayerRoleListener playericallback;
    /**
     * Current striker, used for the toolbar title, the shot sheet's "playerName" and as the
     * precondition for opening the player selector.
     */
    private Player selectedPlayer;
    /**
     * Defaults to false when no mapping arrives. It is only read once, when the ground view
     * callback is set up.
     */
    private boolean isRightHanded;
    private TextView shotTypeText, shotTypeTitle;
    private ImageView shotImage,shotRemoveButton;

    /**
     * Order matters: context and the listener fields must be set, and scoreMapping read, before
     * findId, which uses all of them. setData needs the views found by findId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wagon_wheel_input);
        context = WagonWheelInputActivity.this;
        dialogListener = WagonWheelInputActivity.this;
        playericallback = WagonWheelInputActivity.this;
        getAllIntentData();
        findId();
        setData();
    }

    private void getAllIntentData() {

        if (getIntent() != null) {
            scoreMapping = (AdvanceScoreMappingModel) getIntent().getSerializableExtra("advanceMapScoring");
        }
    }

    /**
     * Static bridge that lets code outside the class reach the private onHeightChanged for a given
     * activity instance.
     */
    public static void forwardHeightChange(WagonWheelInputActivity ctx, Slider slider, float value, boolean fromUser) {
        ctx.onHeightChanged(slider, value, fromUser);
    }

    private void findId() {

        groundView = (CustomWagonWheelInputView) findViewById(R.id.dvGround);
        heightSlider = (Slider) findViewById(R.id.heightSlider);
        toolbarRightButton = (ImageView) findViewById(R.id.btn_toolbar_right);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        saveButton = (Button) findViewById(R.id.btnSave);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        toolbarSubtitle = (TextView) findViewById(R.id.tv_toolbar_subtitle);
        fielderLayout = (LinearLayout) findViewById(R.id.layout_fielder);
        shotTypeLayout = (LinearLayout) findViewById(R.id.layout_ShotType);
        eventSpinner = (Spinner) findViewById(R.id.sp_event);
        keeperCheckBox = (CheckBox) findViewById(R.id.btnKeeper);
        fielderRemoveButton = (ImageView) fielderLayout.findViewById(R.id.ivRemove);
        fielderImage = (ImageView) fielderLayout.findViewById(R.id.ivImage);
        fielderTitle = (TextView) fielderLayout.findViewById(R.id.tvTitle);
        fielderType = (TextView) fielderLayout.findViewById(R.id.tvType);
        shotRemoveButton = (ImageView) shotTypeLayout.findViewById(R.id.ivRemove);
        shotImage = (ImageView) shotTypeLayout.findViewById(R.id.ivImage);
        shotTypeTitle = (TextView) shotTypeLayout.findViewById(R.id.tvTitle);
        shotTypeText = (TextView) shotTypeLayout.findViewById(R.id.tvType);
        actionsLayout = (LinearLayout) findViewById(R.id.llActions);
        saveRunsButton = (Button) findViewById(R.id.btnSaveRuns);
        missedButton = (Button) findViewById(R.id.btnMissedOut);
        droppedButton = (Button) findViewById(R.id.brnDropped);
        // The thumb radius is half the drawable's intrinsic width, so the slider thumb matches the
        // size of the custom thumb graphic.
        heightSlider.setTickVisible(false);
        heightSlider.setThumbRadius(context.getResources().getDrawable(R.drawable.svg_slider_thumb).getIntrinsicWidth() / 2);


        backButton.setOnClickListener(v -> onBackClick(v));
        saveButton.setOnClickListener(v -> onSaveClick(v));
        saveRunsButton.setOnClickListener(v -> onSaveRunsClick(v));
        missedButton.setOnClickListener(v -> onMissedClick(v));
        droppedButton.setOnClickListener(v -> onDroppedClick(v));

        // The listener is built with this activity, which lets height changes be routed back into
        // onHeightChanged.
        heightSlider.addOnChangeListener(new WagonWheelSliderListener(this));

        if(scoreMapping!=null){
            groundView.setShotType(scoreMapping.getRuns());
            // A zero-run delivery is the only case where the keeper option is offered.
            if (scoreMapping.getRuns()==0) {
                keeperCheckBox.setVisibility(View.VISIBLE);
            }
            isRightHanded = scoreMapping.isRightHanded();

        }
        groundView.setupCallback(dialogListener,isRightHanded);


        keeperCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> onKeeperChecked(buttonView, isChecked));
        toolbarRightButton.setOnClickListener(v -> onToolbarRightClick(v));
    }

    /**
     * Stores the height on the current placement if one exists and always updates the ground
     * curve. The float is truncated to int for the view, so for example 2.7 becomes a curve factor
     * of 2.
     */
    private void onHeightChanged(Slider slider, float value, boolean fromUser) {
        if (wagonWheel != null) {
            wagonWheel.setHeight(value);
        }
        groundView.setCurveFactor((int) value);
    }

    /**
     * Checking the box zeroes and locks the height slider and tells the ground view the keeper
     * took the ball. Unchecking also clears the drawn placement, so a fresh tap is needed.
     */
    private void onKeeperChecked(CompoundButton buttonView, boolean isChecked) {
        heightSlider.setValue(0);
        heightSlider.setEnabled(!isChecked);
        groundView.setWicketKeeper(keeperCheckBox.isChecked());
        if (!isChecked) {
            groundView.setClearWagon(true);
        }
    }

    private void onToolbarRightClick(View v) {
        showBowlingDialog();
    }

    /**
     * Any sheet already open is dismissed before a new one is built, so only one "bowling" role
     * sheet is kept. The activity's PlayerRoleListener receives its result in
     * onRoleChangeRequested.
     */
    private void showBowlingDialog() {
        if(bowlingDialog!=null)
            bowlingDialog.dismiss();
        bowlingDialog = new PlayerRoleSheet(playericallback);
        bowlingDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString("type", "bowling");
        bowlingDialog.setArguments(bundle);
        if (!bowlingDialog.isAdded()) {
            bowlingDialog.show(getSupportFragmentManager(), bowlingDialog.getTag());
        }
    }

    private void onDroppedClick(View v) {
        // a shot placement must be tapped on the ground first
        if (wagonWheel==null||wagonWheel.getLength()<1) {
            AppUtils.showShortToast(context, context.getResources().getString(R.string.please_tap_onground_to_set_shot_placement_first));
        } else {
            showShotDialog(AppConstants.BallEvent.dropped.name());
        }
    }

    /**
     * Undoes what the "proceed" action showed: it hides the fielder card, brings back the action
     * buttons and drops the fielder and its extra parameters from the mapping.
     */
    private void onFielderRemoveClick(View v) {
        fielderLayout.setVisibility(View.GONE);
        actionsLayout.setVisibility(View.VISIBLE);
        scoreMapping.setFielderObj(null);
        scoreMapping.setParamsBundle(null);
    }

    /**
     * Copies the slider value into the mapping as text, so 3.0 becomes "3.0", before the mapping
     * is serialised into the sheet's arguments. The action string tells the sheet which ball event
     * (runs, missed or dropped) it is handling.
     */
    private void showShotDialog(String action) {
        typeDialog = new FieldingDetailsSheet(dialogListener);
        typeDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        if (scoreMapping != null) {
            scoreMapping.setHeight(String.valueOf(heightSlider.getValue()));
        }
        bundle.putString("type", action);
        bundle.putSerializable("advanceMapScoring", scoreMapping);
        typeDialog.setArguments(bundle);
        typeDialog.show(getSupportFragmentManager(), typeDialog.getTag());
    }

    /**
     * Opened after a ground tap unless the keeper box is checked. It gets the mapping with the
     * current height, the placement and the striker's name when known. The choice made here comes
     * back as the "update" action.
     */
    private void showWagonDialog() {
        if(wagonDialog!=null)
        wagonDialog.dismiss();
        wagonDialog = new ShotTypeSheet(dialogListener);
        wagonDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        if (scoreMapping != null) {
            scoreMapping.setHeight(String.valueOf(heightSlider.getValue()));
        }
        bundle.putSerializable("advanceMapScoring", scoreMapping);
        bundle.putSerializable("wagon", wagonWheel);
        if (selectedPlayer!=null&&selectedPlayer.getName() != null) {
            bundle.putSerializable("playerName", selectedPlayer.getName());
        }
        wagonDialog.setArguments(bundle);
        if (!wagonDialog.isAdded()) {
            wagonDialog.show(getSupportFragmentManager(), wagonDialog.getTag());
        }
    }

    /**
     * Re-enables and shows the slider at zero. It is run after a placement is deleted or newly
     * set, so each placement starts with no height.
     */
    private void resetHeightSlider() {
        heightSlider.setEnabled(true);
        heightSlider.setVisibility(View.VISIBLE);
        heightSlider.setValue(0.0f);
    }

    /**
     * Fills the toolbar with the match and innings titles. showPlayerInfo then replaces the match
     * title with the striker's name when a striker is found.
     */
    private void setData() {

        if(scoreMapping!=null){
            if(scoreMapping.getMatchAssignment()!=null && scoreMapping.getMatchAssignment().getMatchTitle()!=null){
                AppUtils.setHtmlText(toolbarTitle,scoreMapping.getMatchAssignment().getMatchTitle());
            }
            toolbarTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            if(scoreMapping.getCurrentInning()!=null && scoreMapping.getCurrentInning().getInningTitle()!=null){
                AppUtils.setHtmlText(toolbarSubtitle,scoreMapping.getCurrentInning().getInningTitle());
            }
            if(scoreMapping.getBattingPlayers()!=null && scoreMapping.getBattingPlayers().size()>0){
                battingPlayers = scoreMapping.getBattingPlayers();
                // The striker is found by id. If several entries match, the last one wins, and if
                // none match, selectedPlayer stays null and the role change request does nothing.
                for (int i=0;i<battingPlayers.size();i++){
                    if(battingPlayers.get(i).getId()==scoreMapping.getStrikerId()){
                        selectedPlayer = battingPlayers.get(i);
                    }
                }
            }
            showPlayerInfo();

            // Only the left-handed background is set here. For right-handers the layout's own
            // background is kept.
            if(!scoreMapping.isRightHanded()){
                groundView.setBackground(context.getResources().getDrawable(R.drawable.svg_ground_left));
            }
            groundView.setRightHanded(scoreMapping.isRightHanded());
        }
    }

    /**
     * Shows the title-cased name, and when a batting type name exists, replaces it with "Name |
     * type".
     */
    private void showPlayerInfo() {

        if(selectedPlayer!=null&& selectedPlayer.getName()!=null) {
            AppUtils.setHtmlText(toolbarTitle, AppUtils.toTitleCase(selectedPlayer.getName()));
            if(selectedPlayer.getBattingType()!=null && selectedPlayer.getBattingType().getName()!=null){
                AppUtils.setHtmlText(toolbarTitle, AppUtils.toTitleCase(selectedPlayer.getName()) + " | " + selectedPlayer.getBattingType().getName());
            }
        }
    }


    /**
     * Shows no shot type by hiding the card and setting the mapping's shot type to 0. It is also
     * triggered by a programmatic click after a striker change.
     */
    private void clearShotType(View v) {
        shotTypeLayout.setVisibility(View.GONE);
        scoreMapping.setShotType(0);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Writes the slider height, the mapping's ball speed (when set) and the keeper flag into the
     * objects before returning both under the same keys the sheets use.
     */
    private void onSaveClick(View v) {

        if (wagonWheel==null||wagonWheel.getLength()<1) {
            AppUtils.showShortToast(context, context.getResources().getString(R.string.please_tap_onground_to_set_shot_placement_first));
        } else {

            wagonWheel.setHeight(heightSlider.getValue());
            if (scoreMapping != null) {
                if (scoreMapping.getBallSpeed() != null)
                    wagonWheel.setBallSpeed(scoreMapping.getBallSpeed());
                scoreMapping.setIsWicketKeeper(keeperCheckBox.isChecked());
            }
            setResult(RESULT_OK, new Intent().putExtra("advanceMapScoring", scoreMapping).putExtra("wagon", wagonWheel));
            finish();
        }
    }

    private void onSaveRunsClick(View v) {


        if (wagonWheel==null||wagonWheel.getLength()<1) {
            AppUtils.showShortToast(context, context.getResources().getString(R.string.please_tap_onground_to_set_shot_placement_first));
        } else {
            showShotDialog(AppConstants.BallEvent.runs.name());
        }

    }


    private void onMissedClick(View v) {

        if (wagonWheel==null||wagonWheel.getLength()<1) {
            AppUtils.showShortToast(context, context.getResources().getString(R.string.please_tap_onground_to_set_shot_placement_first));
        } else {
            showShotDialog(AppConstants.BallEvent.missed.name());
        }

    }


    /**
     * Central dispatcher for ground-view and sheet results. A null action is ignored, and each
     * branch handles one MenuAction.
     */
    @Override
    public void onDialogConfirmed(AppConstants.MenuAction action, Object dataModel, Dialog dialog, String btnText) {
        if(action!=null){
            if(action.equals(AppConstants.MenuAction.del)){

                // Deleting the placement makes every save or action button show the tap-first
                // toast again.
                wagonWheel = null;
                resetHeightSlider();

            }else if(action.equals(AppConstants.MenuAction.isWicketKeeper)){
                // The keeper case only takes the new placement. It neither resets the slider nor
                // opens the shot sheet.
                if(dataModel!=null&&dataModel instanceof WagonWheelModel){
                    wagonWheel = (WagonWheelModel) dataModel;

                }
            }else if(action.equals(AppConstants.MenuAction.manage)){
                if(dataModel!=null&&dataModel instanceof WagonWheelModel){
                    wagonWheel = (WagonWheelModel) dataModel;
                }
                resetHeightSlider();

                if(!keeperCheckBox.isChecked()){
                    showWagonDialog();
                }
            }else if(action.equals(AppConstants.MenuAction.update)){

                // dataModel is cast straight to ShotTypeObject. Its id is stored on the mapping
                // and the card shows its icon and title.
                if(scoreMapping!=null && dataModel!=null){
                    ShotTypeObject shotTypeObject = (ShotTypeObject) dataModel;
                    scoreMapping.setShotType(shotTypeObject.getId());
                    showShotType(shotTypeObject);
                }

            }else if(action.equals(AppConstants.MenuAction.proceed)){

                // The fielding sheet returns its own mapping copy, which replaces the activity's.
                // When a fielder was chosen, the action buttons are swapped for a fielder card.
                if(dataModel!=null&&dataModel instanceof AdvanceScoreMappingModel){
                    scoreMapping = (AdvanceScoreMappingModel) dataModel;
                }
                if(scoreMapping.getFielderObj()!=null){
                    Player fielderObj = scoreMapping.getFielderObj();
                    actionsLayout.setVisibility(View.GONE);
                    fielderLayout.setVisibility(View.VISIBLE);
                    ImageLoader.loadProfileImageNoCache(context, fielderObj.getAvatar(),fielderImage);
                    fielderTitle.setText(AppUtils.toTitleCase(fielderObj.getName()));
                    if(scoreMapping.getParamsBundle()!=null && scoreMapping.getParamsBundle().get("fieldingBadgeRuns")!=null){
                        // The badge run value is shown with a " Runs" suffix, so a value of 4
                        // reads "4 Runs".
                        fielderType.setText(scoreMapping.getParamsBundle().get("fieldingBadgeRuns") + " Runs");
                    }
                    fielderRemoveButton.setOnClickListener(v -> onFielderRemoveClick(v));
                }

            }
        }
    }

    /**
     * Chooses the right-handed icon and placeholder by default and switches to the left-handed
     * pair when the mapping says left-handed. If there is no icon URL, no image load is started.
     */
    private void showShotType(ShotTypeObject mData) {
        shotTypeLayout.setVisibility(View.VISIBLE);
        shotImage.setVisibility(View.VISIBLE);
        if(mData.getIcon()!=null){
            int placeHolder = R.drawable.svg_right_defence;
            String shotIconUrl = mData.getIcon().getRight();
            if(scoreMapping!=null && !scoreMapping.isRightHanded()){
                shotIconUrl = mData.getIcon().getLeft();
                placeHolder = R.drawable.svg_left_defence;
            }
            if(shotIconUrl!=null)
                ImageLoader.loadImageWithSize(context,shotIconUrl,shotImage,placeHolder);

        }
        shotTypeTitle.setText(context.getResources().getString(R.string.selected_shot_type));
        if(mData.getTitle()!=null){
            shotTypeText.setText(mData.getTitle());
        }
        shotRemoveButton.setOnClickListener(v -> clearShotType(v));
    }

    /**
     * Closes the selector dialog, then makes the chosen player the striker and redraws the ground
     * for their handedness. The choice is also forwarded to the app's stream helper, if present,
     * with a null dialog and co-batter list and the striker flag set.
     */
    @Override
    public void onPlayerDialogResult(Player mSelectedPlayer, int mPosition, int mDialogListenerPosition, Dialog dialog, ArrayList<Player> mPlayers, ArrayList<Player> mCoBatsmansList, boolean isStriker) {

        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        if(mSelectedPlayer!=null&&scoreMapping!=null){

            selectedPlayer = mSelectedPlayer;
            battingPlayers = mPlayers;

            // batting type 2 is left-handed
            int batsTypeId = mSelectedPlayer.getBatting_type();
            // Any other batting type id counts as right-handed, for example 1 gives true.
            scoreMapping.setRightHanded(batsTypeId!=2);
            scoreMapping.setBattingPlayers(mPlayers);
            if(!scoreMapping.isRightHanded()){
                groundView.setBackground(context.getResources().getDrawable(R.drawable.svg_ground_left));
            }else{
                groundView.setBackground(context.getResources().getDrawable(R.drawable.svg_ground_right));
            }
            groundView.setRightHanded(scoreMapping.isRightHanded());
            showPlayerInfo();


            if(AppController.getStreamHelper()!=null){
                AppController.getStreamHelper().onPlayerDialogResult(mSelectedPlayer,mPosition,mDialogListenerPosition,null,mPlayers,null,true);
            }
            if(wagonWheel!=null){
                // Setting the length to 0 makes the save guards reject the old placement until the
                // ground is tapped again for the new batter.
                wagonWheel.setLength(0);
            }
            groundView.setClearWagon(true);

            // performClick runs clearShotType only if showShotType has already set a listener.
            // Otherwise nothing happens.
            shotRemoveButton.performClick();
            heightSlider.setEnabled(false);

        }
    }

    /**
     * Registers this activity as the selector's presenter before showing it. The selection appears
     * only when a current striker is known, and it uses the stored batting list.
     */
    @Override
    public void onRoleChangeRequested(Object data, boolean isStrikerSelection, Object mPager) {

        PlayerSelector.getInstance().setPresenter(this);

        if(selectedPlayer!=null){
            PlayerSelector.getInstance().showPlayerSelection(selectedPlayer,AppConstants.inningsStateZero,
                    null,WagonWheelInputActivity.this, battingPlayers,null, true,true);
        }

    }
}
