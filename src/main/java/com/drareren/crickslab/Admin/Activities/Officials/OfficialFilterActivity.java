/*
 * Collects filter values for officials (name, email, keyword, mobile and type) and returns them to
 * the caller. onCreate builds the progress dialog and binds the views, then loads the user types
 * from AccountPresenter. When they arrive, setupTypeSpinner adds a placeholder entry with id 0 and
 * fills the spinner. The yes button packs the values into an OfficialObject and returns it with
 * RESULT_OK, unless every field is empty and no type is chosen. The no button closes the screen
 * without setting a result.
 */
package com.drareren.crickslab.Admin.Activities.Officials;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.UserPreferenceCallback;
import app.network.AccountPresenter;
import app.utils.AppUtils;

import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.OfficialObject;

import java.util.ArrayList;

public class OfficialFilterActivity extends AppCompatActivity implements View.OnClickListener {

    TextView yesButton;
    TextView noButton;
    EditText nameEdit;
    EditText emailEdit;
    EditText keywordEdit;
    EditText mobileEdit;
    Spinner typeSpinner;
    /**
     * Set to this in onCreate and used as the adapter's context in setupTypeSpinner.
     */
    Context context;
    /**
     * The received type list with the placeholder added at index 0, so spinner positions map
     * directly to list indexes.
     */
    ArrayList<UserTypes> types;
    UserTypesSpinnerAdapter typeAdapter;
    /**
     * Id of the chosen type. It starts at 0, the same as the placeholder's id, so no type counts
     * as no filter.
     */
    int selectedTypeId;

    private ProgressDialog progressDialog;

    String nameFilter;
    String emailFilter;
    String keywordFilter;
    String mobileFilter;

    private void loadTypes(){
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

            }

            @Override
            public void onUserTypesLoaded(int status, final ArrayList<UserTypes> userTypes) {
                // The spinner is built on the UI thread because the callback may arrive from
                // elsewhere.
                OfficialFilterActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       types = userTypes;
                        setupTypeSpinner();
                    }
                });

            }

            @Override
            public void onPreferenceFailure(String error) {

            }

            @Override
            public void onStatusForId(int status, String message, Object id) {

            }

            @Override
            public void onMessageForId(int status, String message) {

            }

            @Override
            public void onWarning(String message) {
                if (progressDialog != null){
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onUserError(String error) {

            }

            @Override
            public void onUserLoadedForId(int status, User user) {

            }
        });
        // Does not show the dialog if the activity is already finishing.
        if (progressDialog != null && !OfficialFilterActivity.this.isFinishing()){
            progressDialog.show();
        }

        AccountPresenter.getInstance().fetchUserTypes();

    }

    private void hideKeyboard(){
        View rootView = getCurrentFocus();

        if (rootView!=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Inserts the placeholder at index 0 of the received list itself, so the real types move down
     * one place. For example, [A(3), B(5)] becomes [placeholder(0), A(3), B(5)], and position 2
     * gives id 5. The progress dialog closes once the spinner is ready.
     */
    private void setupTypeSpinner(){
        UserTypes filterType = new UserTypes(0, "Filter by Official type");
        types.add(0, filterType);
        this.typeAdapter = new UserTypesSpinnerAdapter(OfficialFilterActivity.this.context, types);
        this.typeSpinner.setAdapter(typeAdapter);
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                OfficialFilterActivity.this.selectedTypeId = OfficialFilterActivity.this.types.get(position).getId();
                // Reaches into the shown item, expecting a LinearLayout whose first child is a
                // TextView. The placeholder is coloured gray and real types black.
                TextView selectedText = (TextView) ((LinearLayout)parent.getChildAt(0)).getChildAt(0);
                if (selectedText != null) {
                    selectedText.setTextColor(position == 0?getResources().getColor(R.color.gray_dark_tab):getResources().getColor(R.color.black));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (this.progressDialog != null){
            this.progressDialog.dismiss();
        }
    }

    private void bindViews(){
        this.nameEdit = (EditText) findViewById(R.id.edName);
        this.mobileEdit = (EditText) findViewById(R.id.edMobile);
        this.noButton = (TextView) findViewById(R.id.btnNo);
        this.yesButton = (TextView) findViewById(R.id.btnYes);
        this.emailEdit = (EditText) findViewById(R.id.edEmail);
        this.keywordEdit = (EditText) findViewById(R.id.edKeyword);
        this.typeSpinner = (Spinner) findViewById(R.id.spOfficialType);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // Each filter string is copied from its field, so empty fields give "".
                if (!(mobileEdit.getText() == null)){
                    mobileFilter = mobileEdit.getText().toString();
                }
                if (!(keywordEdit.getText() == null)){
                    keywordFilter = keywordEdit.getText().toString();
                }
                if (!(emailEdit.getText() == null)){
                    emailFilter = emailEdit.getText().toString();
                }
                if (!(nameEdit.getText() == null)){
                    nameFilter = nameEdit.getText().toString();
                }

                // Refuses to return a filter when nothing is set: every text is empty and the
                // placeholder (id 0) is selected. For example, if only a type with id 5 is chosen,
                // an object with id 5 and four empty strings is returned.
                if (nameFilter.isEmpty() && mobileFilter.isEmpty() && keywordFilter.isEmpty() && emailFilter.isEmpty() && selectedTypeId == 0){
                    AppUtils.logMessage(this, "Please select anything first");
                }else {
                    hideKeyboard();
                    OfficialObject officialObject = new OfficialObject(selectedTypeId, nameFilter, keywordFilter, mobileFilter, emailFilter, "FROM_PLATFORM");

                    Intent returnIntent = new Intent();
                    // The caller reads the result under the "official" key. setResult must come
                    // before finish() for the caller to receive it.
                    returnIntent.putExtra("official", officialObject);
                    setResult(RESULT_OK,returnIntent);
                    finish();
                }

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_filter);
        context = this;

        // The dialog is created before loadTypes, which shows it, and it cannot be cancelled by
        // the user, so only the type reply or a warning closes it.
        progressDialog = new ProgressDialog(
                new ContextThemeWrapper(OfficialFilterActivity.this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        bindViews();
        loadTypes();
        // Keeps the keyboard hidden when the form opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
