/*
 * Edits the wicket settings of a match rule: wicket value, allowed wicket types, dismissal,
 * re-batting, free hit and a yes/no option picked in a spinner. All of these sit on top of rule
 * values held in the static RulesModelStaticValues store. On start the screen requests wicket
 * types from MatchApiController and fills the form from the store, and it enables editing only for
 * copies and new rules. Leaving through any back path writes the form into the store. Saving
 * validates the form, writes the store, builds a Rules object from every stored field and sends it
 * with RulesRepository.createRule2, whose callback returns to RulesListing.
 */
package com.drareren.crickslab.Admin.Activities.Rules;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.StringSpinnerAdapter;
import app.adapters2.ExtraRunTypeAdapter2;
import app.callbacks.MatchCallback;
import app.callbacks.RulesCallback;
import app.constants.AppConstants;
import app.network.MatchApiController;
import app.network.RulesRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.MatchRulesParent;
import com.drareren.crickslab.Admin.Models.Rules;
import com.drareren.crickslab.Admin.Models.RulesModelStaticValues;
import com.drareren.crickslab.Models.BallInningUpdate;
import com.drareren.crickslab.Models.CurrentOverDetail;
import com.drareren.crickslab.Models.ExtraRunTypes;
import com.drareren.crickslab.Models.Inning;
import com.drareren.crickslab.Models.InningsEndType;
import com.drareren.crickslab.Models.ManOfTheMatch;
import com.drareren.crickslab.Models.MatchActions;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.Arrays;

public class RulesDetailFour extends AppCompatActivity implements View.OnClickListener {
    private ProgressDialog progressDialog;

    ImageView toolbarBackButton, backButton,saveButton;
    TextView  toolbarTitle;
    EditText wicketValueInput,  wicketTypesInput;
    CheckBox dismissalCheckBox,allowReBattingCheckBox,freeHitCheckBox;
    /**
     * Read from the intent extras. When either flag is true the form is editable and the save
     * button shown; otherwise only the dismissal box can change. isCopy also controls whether
     * fetched types start marked selected and whether the title gets "-copy".
     */
    boolean isCopy,isCreate;

    ArrayList<ExtraRunTypes> allRunTypes;
    ExtraRunTypeAdapter2 wicketTypeAdapter;
    /**
     * The Rules passed in the "rules" extra. Only whether it is null is used, to decide if the
     * dialog's Yes/No row gets toggled.
     */
    Rules rules;
    boolean isMatch;
    /**
     * The wicket types chosen at present. setWicketTypesList, restoreSelectedWicketTypes and the
     * dialog's Yes button each replace the whole list, and save or back writes it to the store.
     */
    ArrayList<ExtraRunTypes> selectedWicketTypes;
    private AppCompatActivity hostActivity;
    /**
     * Text of the spinner item last picked, set only by the spinner's selection listener. It is
     * compared with "yes" to set the store's last-man-batting flag.
     */
    String lastManBattingOption;
    StringSpinnerAdapter rulesOptionsAdapter;
    Spinner reBallSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules_detail_four);
        hostActivity = this;


        initViews();
        // loadRuleIntoForm uses the views and the progress dialog created in initViews, so it must
        // run after it.
        loadRuleIntoForm();

    }


    private void initViews() {
        progressDialog = new ProgressDialog(new ContextThemeWrapper(hostActivity,R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The wicket-type request starts here, and its callback later clears and fills
        // allRunTypes, which is created on the next line.
        loadExtraRunTypes();
        allRunTypes = new ArrayList<>();

        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        backButton = findViewById(R.id.back);
        saveButton = findViewById(R.id.btnSave);
        wicketValueInput = findViewById(R.id.etWicketValue);
        dismissalCheckBox = findViewById(R.id.chkIsSelectDismisal);
        allowReBattingCheckBox = findViewById(R.id.chkIsSelectAllowBat);
        freeHitCheckBox = findViewById(R.id.chkIsFreeHit);
        wicketTypesInput = findViewById(R.id.etWicketTypes);
        reBallSpinner=findViewById(R.id.spReBalll);

        toolbarBackButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        wicketTypesInput.setOnClickListener(this);


    }
    private void submitRules() {
        // Wicket types are checked before the value, so when both are blank only the wicket-types
        // message appears and focus goes to that field.
        if (!isWicketTypesValid()){
            return;
        }

        else if (!isWicketValueValid()){
            return;
        }

        if (NetworkUtils.isConnected(getApplicationContext())) {
            // The callback is registered on the shared repository before the dialog is shown and
            // the request sent, and both onError and onRulesUpdated dismiss the dialog.
            RulesRepository.getInstance().setListener(new RulesCallback() {


                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(RulesDetailFour.this, message);
                }

                @Override
                public void onRulesUpdated(Rules Rules, boolean isCreated) {
                    progressDialog.dismiss();
                    AppUtils.showLongToast(hostActivity, isCreated ? hostActivity.getResources().getString(R.string.toast_msg_rule_creation) :hostActivity.getResources().getString(R.string.toast_msg_rule_updation));
                    returnToRulesListing(Rules);
                }

                @Override
                public void onRulesLoaded(MatchRulesParent match) {

                }
            });
            progressDialog.show();
            // The form is copied into the store first because the Rules constructor below reads
            // every value from the store. Checkboxes map to 1 or 0, and the spinner text maps to
            // true only when it equals "yes", ignoring case.
            RulesModelStaticValues.setWicketValue(Integer.parseInt(wicketValueInput.getText().toString()));
            RulesModelStaticValues.setWicketTypes(selectedWicketTypes);
            if (allowReBattingCheckBox.isChecked()) {
                RulesModelStaticValues.setAllowReBatting(1);
            }else{
                RulesModelStaticValues.setAllowReBatting(0);
            }
            if (freeHitCheckBox.isChecked()) {
                RulesModelStaticValues.setAllowFreeHit(1);
            }else{
                RulesModelStaticValues.setAllowFreeHit(0);
            }
            if (dismissalCheckBox.isChecked()) {
                RulesModelStaticValues.setWicketDismissal(1);
            }else{
                RulesModelStaticValues.setWicketDismissal(0);
            }
            if (lastManBattingOption.equalsIgnoreCase("yes")){
                RulesModelStaticValues.setLastManBatting(true);
            }else{
                RulesModelStaticValues.setLastManBatting(false);
            }

            // Each argument comes from the store, so values set outside this screen reach the
            // request unchanged; four arguments are fixed at 0.
            Rules rules = new Rules(RulesModelStaticValues.getId(),RulesModelStaticValues.getName(),RulesModelStaticValues.getDescription(),0,0,0,0,RulesModelStaticValues.getPlayersPerTeam(),RulesModelStaticValues.getMinplayersPerTeam(),
                    RulesModelStaticValues.getFirstInningOvers(),RulesModelStaticValues.getSecondInningOvers(),RulesModelStaticValues.getBallsPerOver(),RulesModelStaticValues.getMaxOverBowling(),RulesModelStaticValues.getMaxOverBatting(),
                    RulesModelStaticValues.getMaxRunsBatting(),RulesModelStaticValues.getWideValue(),RulesModelStaticValues.getReBallWide(),RulesModelStaticValues.getNoBallValue(),RulesModelStaticValues.getReNoBall(),
                    RulesModelStaticValues.getWicketValue(),RulesModelStaticValues.getWicketDismissal(),RulesModelStaticValues.getAllowFreeHit(),RulesModelStaticValues.getLastManStand(),RulesModelStaticValues.getAllowReBatting(),RulesModelStaticValues.getWicketTypes(),
                    RulesModelStaticValues.isLastManBatting());



            // The outcome arrives in the callback above. onRulesUpdated picks the creation or
            // update toast from isCreated and returns to the listing, while onError logs the
            // message.
            RulesRepository.getInstance().createRule2(rules);

        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Checks only that the trimmed text is not empty; on failure it shows the error message and
     * moves focus to the input.
     */
    private boolean isWicketValueValid() {
        if (wicketValueInput.getText().toString().trim().isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_wicket_value));
            AppUtils.requestFocusWithInput(wicketValueInput, this);
            return false;
        }
        return true;
    }

    private void loadRuleIntoForm() {

        // The spinner gets its adapter here so setSelection below has items to pick, and its
        // selection listener is what fills lastManBattingOption.
        setupRulesOptionsSpinner();

        // Without extras the three flags stay false and rules stays null, so the form opens
        // read-only.
        if (getIntent().getExtras() != null) {
            rules = (Rules) getIntent().getSerializableExtra("rules");
            isCopy = getIntent().getExtras().getBoolean("copy");
            isCreate = getIntent().getExtras().getBoolean("isCreate");
            isMatch = getIntent().getExtras().getBoolean("isMatch");
        }
        if (isCopy || isCreate) {
            wicketValueInput.setEnabled(true);
            wicketTypesInput.setEnabled(true);
            dismissalCheckBox.setEnabled(true);
            allowReBattingCheckBox.setEnabled(true);
            freeHitCheckBox.setEnabled(true);
            reBallSpinner.setEnabled(true);
            saveButton.setVisibility(View.VISIBLE);
            // A new rule, whose first step left the wicket value at 0, starts from 1. A copied
            // rule, or one whose wicket value was entered before, keeps the stored value. The
            // input below shows that value.
            if (RulesModelStaticValues.getWicketValue() == 0)
                RulesModelStaticValues.setWicketValue(1);

        } else {
            // In view-only mode every control except the dismissal box is disabled and save is
            // hidden, so a dismissal change reaches the store only through the back paths.
            wicketValueInput.setEnabled(false);
            dismissalCheckBox.setEnabled(true);
            allowReBattingCheckBox.setEnabled(false);
            freeHitCheckBox.setEnabled(false);
            reBallSpinner.setEnabled(false);
            wicketTypesInput.setEnabled(false);
            saveButton.setVisibility(View.GONE);

        }
        if (RulesModelStaticValues.getName() != null) {
            // A copy shows the stored name with "-copy" appended, so "League" becomes
            // "League-copy". With no stored name the title keeps its layout text.
            toolbarTitle.setText(isCopy ? RulesModelStaticValues.getName() + "-copy" : RulesModelStaticValues.getName());
        }


        // Puts the cursor after the last digit of the shown value.
        wicketValueInput.setText(String.valueOf(RulesModelStaticValues.getWicketValue()));
        wicketValueInput.setSelection(wicketValueInput.getText().length());
        // Stored ints map to checkboxes as 0 for unchecked and any other value for checked.
        if (RulesModelStaticValues.getWicketDismissal() == 0) {
            dismissalCheckBox.setChecked(false);
        }else {
            dismissalCheckBox.setChecked(true);
        }
        if (RulesModelStaticValues.getAllowReBatting() == 0) {
            allowReBattingCheckBox.setChecked(false);
        }else {
            allowReBattingCheckBox.setChecked(true);
        }
        if (RulesModelStaticValues.getAllowFreeHit() == 0) {
            freeHitCheckBox.setChecked(false);
        }else {
            freeHitCheckBox.setChecked(true);
        }
        // Position 0 stands for last-man batting on and position 1 for off; saving reads the
        // picked item's text and compares it with "yes".
        if (RulesModelStaticValues.isLastManBatting()) {
            reBallSpinner.setSelection(0);
        }else {
            reBallSpinner.setSelection(1);
        }
    }

    private void loadExtraRunTypes() {
        // Only onError and onExtraRunTypesLoaded act, and both dismiss the dialog shown before
        // fetchWicketTypes; the other methods are empty.
        MatchApiController.getInstance().setPresenter(new MatchCallback() {
            @Override
            public void onError(String error) {
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String squadId) {

            }

            @Override
            public void onOverLoaded(String overId, CurrentOverDetail currentOverDetail) {

            }

            @Override
            public void onActionsLoaded(ArrayList<MatchActions> runsList) {

            }

            @Override
            public void onPlayerLoaded(Player playerDetail) {

            }

            @Override
            public void onBallUpdated(String overId, BallInningUpdate match) {

            }

            @Override
            public void onObjectLoaded(Object match) {

            }

            @Override
            public void onInningsEndTypesLoaded(String teamId, ArrayList<InningsEndType> winIds) {

            }

            @Override
            public void onInningLoaded(String playerId, Inning inning) {

            }

            @Override
            public void onExtraRunTypesLoaded(ArrayList<ExtraRunTypes> extraRunTypes, String flag) {
                // Clearing first keeps a second delivery from duplicating entries. A stored
                // selection, if present, then replaces the default one made by setWicketTypesList.
                allRunTypes.clear();
                setWicketTypesList(extraRunTypes);
                if(RulesModelStaticValues.getWicketTypes()!=null)
                    restoreSelectedWicketTypes(allRunTypes);
                progressDialog.dismiss();
            }

            @Override
            public void onInningsLoaded(ArrayList<Inning> innings) {

            }

            @Override
            public void onAssignmentLoaded(MatchAssignment matchAssignment) {

            }

            @Override
            public void onManOfMatchLoaded(ManOfTheMatch manOfTheMatch) {

            }

        });
        // The dialog is shown before the request so that either callback can dismiss it.
        progressDialog.show();
        MatchApiController.getInstance().fetchWicketTypes();
    }


    private boolean isWicketTypesValid() {
        if (wicketTypesInput.getText().toString().trim().isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_rule_select_wicket_types));
            AppUtils.requestFocusWithInput(wicketTypesInput, this);
            return false;
        }
        return true;
    }

    /**
     * show the wicket types in a searchable selection dialog
     */
    public void showWicketTypesDialog() {
        // Runs on each tap of the wicket-types field and builds a new dialog and a new adapter
        // over allRunTypes every time.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        final ListView listView = dialog.findViewById(R.id.list);

        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        EditText editText = dialog.findViewById(R.id.etSearchCity);
        TextView heading = dialog.findViewById(R.id.heading);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        TextView btnNo = dialog.findViewById(R.id.btnNo);


        // The Yes/No row is hidden for view-only rules; when rules is null the row keeps its
        // visibility from the layout.
        if (rules != null) {
            if (isCopy || isCreate) {
                bottomLayout.setVisibility(View.VISIBLE);

            } else {
                bottomLayout.setVisibility(View.GONE);
            }


        }


        editText.setVisibility(View.VISIBLE);
        addSearchWatcher(editText);
        editText.setHint(getResources().getString(R.string.hint_rule_wicket_type_search));

        heading.setVisibility(View.GONE);


        // Kept in a field so the search watcher and the Yes handler act on the adapter being
        // shown. The current selection is marked before the dialog opens.
        wicketTypeAdapter = new ExtraRunTypeAdapter2(hostActivity, allRunTypes);
        listView.setAdapter(wicketTypeAdapter);
        if(selectedWicketTypes!=null)
            wicketTypeAdapter.setSelectedTypes(selectedWicketTypes);

        btnYes.setOnClickListener(v -> onWicketTypesDone(dialog,v));
        btnNo.setOnClickListener(v -> onDialogCancel(dialog, v));
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // A transparent background inset by 20 pixels on each side.
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();

    }

    private void onWicketTypesDone(Dialog dialog, View view){
        // Joins the titles with ", " and no trailing separator, so Bowled and Caught give "Bowled,
        // Caught". An empty selection clears the field, which then fails isWicketTypesValid on
        // save.
        selectedWicketTypes = wicketTypeAdapter.getSelectedTypes();
        String str = "";
        for (int i = 0; i < selectedWicketTypes.size(); i++) {
            str += selectedWicketTypes.get(i).getTitle();
            if (i != selectedWicketTypes.size() - 1) {
                str += ", ";
            }
        }
        wicketTypesInput.setText(str);
        dialog.dismiss();
    }
    private static void onDialogCancel(Dialog dialog, View view){
        dialog.dismiss();
    }

    private void addSearchWatcher(EditText searchEditText) {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count < before) {
                    // We're deleting char so we need to reset the adapter data
                    wicketTypeAdapter.resetVisibleTypes();
                }
                wicketTypeAdapter.getFilter().filter(s.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Copies each type's id into wicketTypeId, appends the type to allRunTypes and adds it to a
     * fresh selectedWicketTypes. Every fetched type therefore starts in the selection, but its
     * selected flag is set only when not copying. Indexing allRunTypes by i relies on the list
     * being empty on entry, which the callback ensures. The text keeps a trailing separator: A and
     * B give "A, B, ".
     */
    public void setWicketTypesList(ArrayList<ExtraRunTypes> wicketTypes){
        String wicketTypesList="";
        selectedWicketTypes = new ArrayList<>();
        for (int i = 0; i < wicketTypes.size(); i++) {
            wicketTypes.get(i).setWicketTypeId(wicketTypes.get(i).getId());
            allRunTypes.add(wicketTypes.get(i));
            //Marking the wicket type as selected
            if(!isCopy){
                allRunTypes.get(i).setSelected(true);
            }
            selectedWicketTypes.add(allRunTypes.get(i));
            wicketTypesList += wicketTypes.get(i).getTitle() + ", ";

        }
        wicketTypesInput.setText(wicketTypesList);
    }



    /**
     * The form is saved after super.onBackPressed() because the views stay readable while the
     * activity finishes, so system back stores the edits just like the on-screen back buttons.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveRuleState();
    }



    @Override
    public void onClick(View view) {

        // Both back ids take one path: save the form to the store, then finish.
        switch (view.getId()) {

            case R.id.btnSave:
                submitRules();
                break;

            case R.id.etWicketTypes:
                showWicketTypesDialog();
                break;

            case R.id.back:
            case R.id.btn_toolbar_back:
                saveRuleState();
                finish();
                break;

        }
    }

    /**
     * Unlike submitRules, a blank wicket value or a null type list is skipped rather than
     * rejected, so the store keeps its earlier values for those. The checkbox and spinner values
     * are always written.
     */
    private void saveRuleState() {

        if (wicketValueInput.getText() != null && !wicketValueInput.getText().toString().equalsIgnoreCase("")) {
            RulesModelStaticValues.setWicketValue(Integer.parseInt(wicketValueInput.getText().toString()));
        }

        if (selectedWicketTypes != null) {
            RulesModelStaticValues.setWicketTypes(selectedWicketTypes);
        }

        if (allowReBattingCheckBox.isChecked()) {
            RulesModelStaticValues.setAllowReBatting(1);
        }else{
            RulesModelStaticValues.setAllowReBatting(0);
        }
        if (freeHitCheckBox.isChecked()) {
            RulesModelStaticValues.setAllowFreeHit(1);
        }else{
            RulesModelStaticValues.setAllowFreeHit(0);
        }
        if (dismissalCheckBox.isChecked()) {
            RulesModelStaticValues.setWicketDismissal(1);
        }else{
            RulesModelStaticValues.setWicketDismissal(0);
        }
        if (lastManBattingOption.equalsIgnoreCase("yes")){
            RulesModelStaticValues.setLastManBatting(true);
        }else{
            RulesModelStaticValues.setLastManBatting(false);
        }


    }

    private void returnToRulesListing(Rules rules) {
        // CLEAR_TOP with SINGLE_TOP brings an existing RulesListing forward, finishes the
        // activities above it and delivers this intent to that instance instead of creating a new
        // one. AppUtils.hasLoaded is set true before the start.
        Intent goToRulesListing = new Intent(this, RulesListing.class);
        goToRulesListing .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        AppUtils.hasLoaded=true;
        startActivity(goToRulesListing);
        finish();

    }

    /**
     * Rebuilds the selection from the store by matching ids against the fetched list, in stored
     * order. Stored ids 3 and 5 with fetched titles "Bowled" (3) and "Run out" (5) give "Bowled,
     * Run out", with no trailing separator. Stored ids missing from the list are dropped, and an
     * id stored twice adds its entry twice. Flags are only ever set to true, so flags set earlier
     * by setWicketTypesList stay set.
     */
    private void restoreSelectedWicketTypes(ArrayList<ExtraRunTypes> list){
        selectedWicketTypes = new ArrayList<>();
        String str = "";
        for (int i = 0; i < RulesModelStaticValues.getWicketTypes().size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (list.get(j).getId() == RulesModelStaticValues.getWicketTypes().get(i).getId()) {
                    list.get(j).setSelected(true);
                    selectedWicketTypes.add(list.get(j));
                    if (!str.isEmpty()) {
                        str += ", ";
                    }
                    str += list.get(j).getTitle();
                }
            }
        }
        wicketTypesInput.setText(str);
    }

    private void setupRulesOptionsSpinner() {
        // The options come from the rules_options string array. Because onNothingSelected is
        // empty, lastManBattingOption keeps the last picked text.
        rulesOptionsAdapter = new StringSpinnerAdapter(this, new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.rules_options))));
        reBallSpinner.setAdapter(rulesOptionsAdapter);
        reBallSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                lastManBattingOption=(String) adapterView.getItemAtPosition(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

}
