/*
 * Collects a joining player's extra details: a category picked from options in the competition's
 * dynamic player form, social profile links and two performance links. On creation it reads the
 * competition, the partly built player and an invitation token from the intent, restores earlier
 * entries from AppUtils' dynamic form store, then builds the category spinner. Next checks the
 * category and two URLs, packs the six entries into DynamicFormDataItem objects, saves them back
 * to AppUtils and sends a join request through CompetitionApi. Back saves the same entries without
 * sending. A successful join shows a dialog whose button opens the competition details screen.
 */
package com.drareren.crickslab.Admin.Activities.Competition.SelfReg;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.DrawCallback;
import app.constants.AppConstants;
import app.adapters2.CompeteTypeAdapter;
import app.dialog.CustomAlertDialogBuilder;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CompeteType;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.DynamicFormDataItem;
import com.drareren.crickslab.Models.JoinPlayerObject;
import com.drareren.crickslab.Models.JoinPlayerOfCompetResponse;
import com.drareren.crickslab.Models.JoinPlayerPojo;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.PlayerJoinFormFields;
import com.drareren.crickslab.Models.PlayerJoinFormFieldsParent;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import java.util.ArrayList;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PlayerJoinAdditionalInfoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Read from the intent; supplies the category options, the competition id for the join request
     * and the extra passed on to the details screen.
     */
    private Competition competition;
    private Spinner categorySpinner;
    private EditText categoryField, facebookField, youtubeField, twitterField, performance1Field, performance2Field;
    private ImageView toolbarBackButton, nextButton, backButton;
    /**
     * Empty means no category chosen, and validateAndSubmit refuses to submit while it stays
     * empty.
     */
    private String selectedCategory = "";

    /**
     * Sent alongside the join object in joinPlayerToTournament2.
     */
    private String invitationToken;
    private JoinPlayerPojo joinPlayer;
    /**
     * One list reused for every save: collectFormData clears and refills it, then hands this same
     * object to joinPlayer and to AppUtils.
     */
    private ArrayList<DynamicFormDataItem> dynamicFormData = new ArrayList<>();


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so layout inflation in this activity passes through
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_extra_player_info);
        // Extras must be read before binding views, because bindViews builds the spinner from the
        // competition field.
        readIntentExtras();
        bindViews();
    }

    private void readIntentExtras() {
        if (getIntent() != null){
            Bundle bundle = getIntent().getExtras();
            // The three keys must match those the launching screen puts in the intent; a missing
            // key leaves its field null.
            competition = (Competition) bundle.getSerializable("competeObjectDet");
            joinPlayer = (JoinPlayerPojo) bundle.getSerializable("joinPlayerObj");
            invitationToken = bundle.getString("invitation_token");
        }
    }


    private void bindViews() {
        categorySpinner = findViewById(R.id.spCateg);
        categoryField = findViewById(R.id.et_categ);
        facebookField = findViewById(R.id.etFBProfile);
        youtubeField = findViewById(R.id.etYoutube);
        twitterField = findViewById(R.id.etTwitter);
        performance1Field = findViewById(R.id.etPerformance1);
        performance2Field = findViewById(R.id.etPerformance2);

        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.back);

        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        toolbarBackButton.setOnClickListener(this);
        categoryField.setOnClickListener(this);

        // Restoring runs before the spinner is built so that selectedCategory already holds the
        // saved value when setupCategorySpinner looks for its position.
        if (AppUtils.getDynamicFormItems() != null){
            fillFieldsFromForm(AppUtils.getDynamicFormItems());
        }
        setupCategorySpinner();
        AppUtils.hideKeyboard(this);

        // Of these focus calls, the last request lands on the spinner, so focus ends up off both
        // the category and Facebook text fields.
        categoryField.requestFocus();
        categoryField.setSelected(true);
        facebookField.clearFocus();
        categorySpinner.requestFocus();
    }


    /**
     * Position 0 is always a placeholder; options are appended only from the first field of each
     * section whose title equals "Additional information" ignoring case. Each option's key is
     * passed as the first two constructor arguments and its title as the third. Example: a section
     * with options bat and bowl gives three entries, placeholder at 0, bat at 1, bowl at 2.
     */
    private void setupCategorySpinner() {
        ArrayList<CompeteType> types = new ArrayList<>();
        types.add(new CompeteType("","Select Category","Select Category"));

        if (competition != null && competition.getAdditionalData() != null && competition.getAdditionalData().getPlayerDynamicForm() != null
                && competition.getAdditionalData().getPlayerDynamicForm() != null && competition.getAdditionalData().getPlayerDynamicForm().size() > 0 ){
            ArrayList<PlayerJoinFormFields> dynamicFormCredentialsFields = competition.getAdditionalData().getPlayerDynamicForm();
            for (int i = 0; i < dynamicFormCredentialsFields.size(); i++) {
                if (dynamicFormCredentialsFields.get(i).getTitle().equalsIgnoreCase("Additional information") && dynamicFormCredentialsFields.get(i).getFields() != null && dynamicFormCredentialsFields.get(i).getFields().size() > 0){
                    if (dynamicFormCredentialsFields.get(i).getFields().get(0).getOptions() != null && dynamicFormCredentialsFields.get(i).getFields().get(0).getOptions().size() > 0){
                        for (int j = 0; j <dynamicFormCredentialsFields.get(i).getFields().get(0).getOptions().size(); j++) {
                            ArrayList<KeyValuePOJO> optionsPojo = dynamicFormCredentialsFields.get(i).getFields().get(0).getOptions();
                            types.add(new CompeteType(optionsPojo.get(j).getKey(),optionsPojo.get(j).getKey(),optionsPojo.get(j).getTitle()));
                        }
                    }
                }
            }
        }



        CompeteTypeAdapter compeTypeAdapter = new CompeteTypeAdapter(this, types);
        categorySpinner.setAdapter(compeTypeAdapter);
        // Reselects a restored category by matching its value; with selectedCategory "bowl" in the
        // example above, k = 2 is selected. When nothing matches, or the value is empty, the
        // spinner stays on the placeholder, and when values repeat the last match wins.
        for (int k = 0; k < types.size(); k++) {
            if (!selectedCategory.isEmpty() && selectedCategory.equals(types.get(k).getValue())) {
                categorySpinner.setSelection(k);
            }
        }
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Choosing position 0 resets the selection to empty, so the placeholder can never
                // pass validation, while the text field still mirrors the chosen entry's value.
                selectedCategory = categorySpinner.getSelectedItemPosition() == 0 ? "" : types.get(position).getValue();
                categoryField.setText(types.get(position).getValue());

            }

            public void onNothingSelected(AdapterView<?> parent) { }
        });

    }

    @Override
    public void onClick(View v) {
        // The category text field acts as a trigger for the spinner, and both back buttons share
        // the same exit path.
        switch (v.getId()) {
            case R.id.next:
                AppUtils.hideKeyboard(this);
                validateAndSubmit();
                break;
            case R.id.btn_toolbar_back:
            case R.id.back:
                onBackPressed();
                break;
            case R.id.et_categ:
                // Opens the spinner's dropdown as though the spinner itself had been tapped.
                categorySpinner.performClick();
                break;


        }
    }


    /**
     * Checks run in order (category, then Facebook link, then the first performance link) and stop
     * at the first failure; YouTube, Twitter and the second performance link are never checked
     * here.
     */
    private void validateAndSubmit() {
        AppUtils.hideKeyboard(this);

        if (selectedCategory != null && !selectedCategory.isEmpty()) {
            if (isFacebookUrlValid()) {
                if (isPerformanceValid()) {
                    collectFormData(true);
                }
            }
        } else {
            AppUtils.showLongTopToast(this, getString(R.string.please_select_a_category));
        }

    }

    /**
     * The dialog cannot be cancelled, so the Done button is the only way out and it always leads
     * on to the competition details.
     */
    void showJoinSuccessDialog(JoinPlayerOfCompetResponse response){

        new CustomAlertDialogBuilder(this)
                .setSubtitle(response.getMessage())
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.success)
                .setCancelable(false)
                .setMessageVisibility(View.GONE)
                .setNameVisibility(View.GONE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setPositiveButtonResource(R.string.done, (dialog, which) -> onJoinSuccessDismissed(response,dialog,which))
                .createSuccessDialog().show();

    }

    @Override
    public void onBackPressed() {
        // Saves the current entries to the AppUtils store without sending anything, so reopening
        // this screen refills them through fillFieldsFromForm.
        collectFormData(false);
        finish();
    }

    private void onJoinSuccessDismissed(JoinPlayerOfCompetResponse response, DialogInterface dialog, int which) {
        dialog.dismiss();
        openCompetitionDetails(response);
    }

    /**
     * Without a connection it only logs the no-internet message and sends no request. Otherwise
     * the callback is registered as CompetitionApi's view before the request goes out, and only
     * onItemSaved and onError act on the result.
     */
    private void joinCompetition(JoinPlayerObject joinPlayerObject) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            ContextThemeWrapper ctw = new ContextThemeWrapper(PlayerJoinAdditionalInfoActivity.this, R.style.progress_bar_circular_stylesty);

            final ProgressDialog progressDialog = new ProgressDialog(ctw);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

            CompetitionApi.getInstance().setView(new DrawCallback() {
                @Override
                public void onCompetitionsLoaded(CompetitionParent competitionParent) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onCompetitionLoaded(Competition competition) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel roundsParentModel) {

                }

                @Override
                public void onItemSaved(Object item) {
                    progressDialog.dismiss();
                    // Only a JoinPlayerOfCompetResponse leads to the success dialog and
                    // navigation; any other saved object gets a toast and the user stays here.
                    if (item instanceof JoinPlayerOfCompetResponse) {
                        JoinPlayerOfCompetResponse response = (JoinPlayerOfCompetResponse) item;
                        showJoinSuccessDialog(response);
                    } else {
                        AppUtils.showLongTopToast(PlayerJoinAdditionalInfoActivity.this,
                                getString(R.string.player_joined_successfully));
                    }
                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue dropDownsValue) {

                }

                @Override
                public void onError(String errorMessage) {
                    // On failure the progress dialog closes and the form stays open with its
                    // entries, so the user can press next again.
                    AppUtils.logMessage(PlayerJoinAdditionalInfoActivity.this, errorMessage);
                    progressDialog.dismiss();

                }
            });
            // The dialog is shown before the request starts, and both onItemSaved and onError
            // close it.
            progressDialog.show();
            CompetitionApi.getInstance().joinPlayerToTournament2(invitationToken,joinPlayerObject);
        } else {
            AppUtils.logMessage(PlayerJoinAdditionalInfoActivity.this, AppConstants.noInternetMessage);
        }
    }

    private void openCompetitionDetails(JoinPlayerOfCompetResponse response) {
        Intent in = new Intent(this, PublicCompetitionDetailsActivity.class);
        in.putExtra("player",response.getPlayer());
        in.putExtra("competeObjectDet",competition);
        // If the details screen is already in the back stack, CLEAR_TOP removes the activities
        // above it and SINGLE_TOP reuses that instance instead of creating a new one; this screen
        // then finishes.
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(in);
        finish();
    }

    /**
     * Field names are matched ignoring case against the six names collectFormData writes, and
     * names that match none are skipped. Null or empty values are also skipped, so those inputs
     * keep their layout defaults; an empty list changes nothing. A category value sets both
     * selectedCategory and the text field.
     */
    private void fillFieldsFromForm(ArrayList<DynamicFormDataItem> dynamicFormData) {
        if (dynamicFormData.size() > 0){
            for (int i = 0; i < dynamicFormData.size(); i++) {
                if (dynamicFormData.get(i).getField().equalsIgnoreCase("category")){
                    if (dynamicFormData.get(i).getValue() != null && !dynamicFormData.get(i).getValue().isEmpty()){
                        selectedCategory =  dynamicFormData.get(i).getValue();
                        categoryField.setText(dynamicFormData.get(i).getValue());
                    }
                } else if (dynamicFormData.get(i).getField().equalsIgnoreCase("facebook")){
                    if (dynamicFormData.get(i).getValue() != null && !dynamicFormData.get(i).getValue().isEmpty()){
                        facebookField.setText(dynamicFormData.get(i).getValue());
                    }
                } else if (dynamicFormData.get(i).getField().equalsIgnoreCase("youtube")){
                    if (dynamicFormData.get(i).getValue() != null && !dynamicFormData.get(i).getValue().isEmpty()){
                        youtubeField.setText(dynamicFormData.get(i).getValue());
                    }
                } else if (dynamicFormData.get(i).getField().equalsIgnoreCase("twitter")){
                    if (dynamicFormData.get(i).getValue() != null && !dynamicFormData.get(i).getValue().isEmpty()) {
                        twitterField.setText(dynamicFormData.get(i).getValue());
                    }
                } else if (dynamicFormData.get(i).getField().equalsIgnoreCase("performance-1")){
                    if (dynamicFormData.get(i).getValue() != null && !dynamicFormData.get(i).getValue().isEmpty()){
                        performance1Field.setText(dynamicFormData.get(i).getValue());
                    }
                } else if (dynamicFormData.get(i).getField().equalsIgnoreCase("performance-2")){
                    if (dynamicFormData.get(i).getValue() != null && !dynamicFormData.get(i).getValue().isEmpty()){
                        performance2Field.setText(dynamicFormData.get(i).getValue());
                    }
                }
            }
        }
    }

    /**
     * Always rebuilds the six items in a fixed order. The category comes from selectedCategory
     * rather than the text field, and the other five take the raw input text, empty strings
     * included. Example: with only a Facebook link typed, the six items hold the category, that
     * link and four empty values.
     */
    private void collectFormData(boolean submit) {
        dynamicFormData.clear();
        DynamicFormDataItem categoryItem = new DynamicFormDataItem();
        categoryItem.setField("category");
        categoryItem.setValue(selectedCategory);
        dynamicFormData.add(categoryItem);

        DynamicFormDataItem facebookItem = new DynamicFormDataItem();
        facebookItem.setField("facebook");
        facebookItem.setValue(facebookField.getText().toString());
        dynamicFormData.add(facebookItem);

        DynamicFormDataItem youTubeItem = new DynamicFormDataItem();
        youTubeItem.setField("youtube");
        youTubeItem.setValue(youtubeField.getText().toString());
        dynamicFormData.add(youTubeItem);

        DynamicFormDataItem twitterItem = new DynamicFormDataItem();
        twitterItem.setField("twitter");
        twitterItem.setValue(twitterField.getText().toString());
        dynamicFormData.add(twitterItem);

        DynamicFormDataItem performance1Item = new DynamicFormDataItem();
        performance1Item.setField("performance-1");
        performance1Item.setValue(performance1Field.getText().toString());
        dynamicFormData.add(performance1Item);

        DynamicFormDataItem performance2Item = new DynamicFormDataItem();
        performance2Item.setField("performance-2");
        performance2Item.setValue(performance2Field.getText().toString());
        dynamicFormData.add(performance2Item);

        joinPlayer.setDynamicFormData(dynamicFormData);

        JoinPlayerObject joinPlayerObject = new JoinPlayerObject();
        // Builds the request envelope from the competition id, the fixed type "CompetitionPlayer"
        // and the player carrying the form data.
        joinPlayerObject.setCompetition_id(competition.getId());
        joinPlayerObject.setType("CompetitionPlayer");
        joinPlayerObject.setPlayer(joinPlayer);
        // Stored before any request goes out, so entries survive a failed or offline submit and
        // are restored when the screen opens again.
        AppUtils.setDynamicFormItems(dynamicFormData);
        if (submit){
            joinCompetition(joinPlayerObject);
        }
    }

    /**
     * An empty field passes because the link is optional; a valid URL clears any earlier error,
     * and an invalid one shows an error and moves focus to the field.
     */
    boolean isFacebookUrlValid() {
        if (facebookField.getText().toString().isEmpty()) {
            return true;
        } else if (!facebookField.getText().toString().isEmpty() && AppUtils.isValidUrl(facebookField.getText().toString())) {
            facebookField.setError(null);
            return true;
        } else if (!AppUtils.isValidUrl(facebookField.getText().toString())) {
            facebookField.setError(getString(R.string.not_a_valid_url));
            facebookField.requestFocus();
            return false;
        }

        return false;
    }

    /**
     * Applies the same optional-URL rule to the first performance field only.
     */
    boolean isPerformanceValid() {
        if (performance1Field.getText().toString().isEmpty()) {
            return true;
        } else if (!performance1Field.getText().toString().isEmpty() && AppUtils.isValidUrl(performance1Field.getText().toString())) {
            performance1Field.setError(null);
            return true;
        } else if (!AppUtils.isValidUrl(performance1Field.getText().toString())) {
            performance1Field.setError(getString(R.string.not_a_valid_url));
            performance1Field.requestFocus();
            return false;
        }

        return false;
    }

}
