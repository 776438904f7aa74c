/*
 * Lets an admin edit an official's name, mobile number, country code and type, then sends the
 * changes through OfficialRepository. onCreate reads the official from the intent, builds the
 * views and progress dialog, fills the text fields and fetches the user types into the category
 * spinner. The text watchers, validators and spinner listeners all write straight into the shared
 * officialData object, so it always holds the latest input. When the create button is pressed,
 * attemptUpdate validates the fields, checks the network and sends that object. The result
 * callback then closes the screen on success or shows a message.
 */
package com.drareren.crickslab.Admin.Activities.Officials;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.utils.NetworkUtils;
import app.utils.CountryCodeProvider;
import app.dialog.PhotoPickerDialog;
import app.adapters.UserTypesSpinnerAdapter;
import app.adapters.StringSpinnerAdapter;
import app.callbacks.OfficialCallback;
import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.network.AccountPresenter;
import app.network.OfficialRepository;

import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;

public class EditOfficialDetails extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shows the photo taken with the camera or picked from the gallery in onActivityResult.
     */
    private ImageView profileImage;
    private EditText nameEdit;
    private EditText mobileEdit;
    private RelativeLayout logoContainer;
    private TextInputLayout nameLayout;
    private TextInputLayout mobileLayout;
    private Button createButton;
    private ImageView backButton;
    private Spinner countryCodeSpinner;
    private Spinner categorySpinner;
    private Toolbar toolbar;
    private StringSpinnerAdapter countryCodeAdapter;
    private UserTypesSpinnerAdapter typeAdapter;
    /**
     * Holds the last bitmap received in onActivityResult; it is only shown in profileImage here.
     */
    private Bitmap photo;
    /**
     * Built in bindViews; loadOfficialTypes and updateOfficial both show it, so bindViews must run
     * before either of them.
     */
    ProgressDialog progressDialog;

    /**
     * The official being edited, read from the intent in readIntentOfficial. The validators and
     * spinner listeners change it in place, and updateOfficial sends it as it stands.
     */
    OfficilasResponse.OfficialData officialData;

    /**
     * Registers a result callback on the shared repository, shows the progress dialog and then
     * starts the update. The listener is set before the call so the reply has somewhere to go.
     */
    private void updateOfficial(OfficilasResponse.OfficialData officialData){
        OfficialRepository.getInstance().setListener(new OfficialCallback() {
            @Override
            public void onOfficialsLoaded(int status, OfficilasResponse officilas) {

            }

            @Override
            public void onOfficialRemoved(int status) {
                // 422 is handled as a duplicate contact. The dialog closes and the screen stays
                // open so the number can be corrected.
                if (status == 422){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), AppConstants.duplicateContactMessage, Toast.LENGTH_LONG).show();

                }else  if (status == 200 || status == 201){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Official Updated Successfully", Toast.LENGTH_LONG).show();
                    finish();
                }else {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOfficialUpdated(int status, OfficilasResponse.OfficialData data) {
                // The update answers 200 and 201 here, with the official; they end as above.
                onOfficialRemoved(status);
            }


            @Override
            public void onError(String error) {
                Toast.makeText(EditOfficialDetails.this, error, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
        progressDialog.show();
        // Sends the id, name, email, country code, phone number, type id, city id and country id
        // from officialData, with null in the other positions. If the official has no type, 0 is
        // sent as the type id.
        OfficialRepository.getInstance().updateOfficial2(officialData.getId(), null, officialData.getName(), null, officialData.getEmail(), null,
                officialData.getCountryCode(), officialData.getPhoneNumber(), officialData.getType() != null ? officialData.getType().getId() : 0,
                officialData.getCityId(), officialData.getCountryId());
    }

    /**
     * Fills officialData only when the intent carries extras. bindViews and fillFields read it
     * right afterwards, so onCreate must call this first.
     */
    private void readIntentOfficial(){
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            officialData = (OfficilasResponse.OfficialData)getIntent().getSerializableExtra(AppConstants.officialKey);
        }
    }

    /**
     * Fetches the list of user types from AccountPresenter and shows the progress dialog until a
     * reply or a warning arrives.
     */
    private void loadOfficialTypes(){
        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> preferences) {

            }

            @Override
            public void onUserTypesLoaded(int status, final ArrayList<UserTypes> userTypes) {
                // The callback touches views, so the work is posted to the UI thread.
                EditOfficialDetails.super.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();

                            // A new adapter replaces any earlier one. The spinner is moved to the
                            // official's current type so its initial selection keeps that type id.
                            EditOfficialDetails.this.typeAdapter = new UserTypesSpinnerAdapter(EditOfficialDetails.this, userTypes);
                            EditOfficialDetails.this.categorySpinner.setAdapter(typeAdapter);
                            if (officialData.getType() != null){
                                // Finds the first list entry whose id, compared as text, equals
                                // the official's type id. For example, ids [2, 5, 7] with a
                                // current type of 5 select position 1.
                                for (int i = 0; i < userTypes.size(); i++){
                                    if (String.valueOf(userTypes.get(i).getId()).equals(String.valueOf(officialData.getType().getId()))){
                                        EditOfficialDetails.this.categorySpinner.setSelection(i);
                                        break;
                                    }
                                }
                            }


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

            // A warning only closes the progress dialog; the spinner keeps whatever adapter it
            // had.
            @Override
            public void onWarning(String message) {
                progressDialog.dismiss();

            }

            @Override
            public void onUserError(String error) {

            }

            @Override
            public void onUserLoadedForId(int status, User user) {

            }
        });

        progressDialog.show();
        AccountPresenter.getInstance().fetchUserTypes();
    }

    /**
     * Closes the soft keyboard from the focused view's window token; does nothing if no view has
     * focus.
     */
    private void hideKeyboard(){
        View rootView = getCurrentFocus();

        if (rootView!=null){
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Asks for the keyboard to stay visible only when the view actually took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if(view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opened once the permission request with code 99 has been granted.
     */
    private void openImagePicker(){

        PhotoPickerDialog photoPickerDialog = new PhotoPickerDialog(this);
        photoPickerDialog.buildDialog().show();
    }

    /**
     * setText fires the FieldTextWatchers, so filling the fields also runs the validators, which
     * write the trimmed values back into officialData.
     */
    private void fillFields(){
        this.nameEdit.setText(officialData.getName());
        this.mobileEdit.setText(officialData.getPhoneNumber());
    }

    /**
     * Validates the name first, then the mobile number, and stops at the first failure so only one
     * field shows an error and takes focus. Each validator that passes writes its trimmed value
     * into officialData, so the update sends what is on screen.
     */
    private void attemptUpdate(){

        // Check for a valid name .
        if (!isNameValid()) {
            return;
        }

        // Check for a valid mobile.
        if (!isMobileValid()) {
            return;
        }

        if (NetworkUtils.isConnected(getApplicationContext())){
            updateOfficial(officialData);
        }else {
            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Trims the input first. For example, "  98765 " is stored as "98765", and input made only of
     * spaces counts as empty, sets the error and focuses the field.
     */
    private boolean isMobileValid(){
        // get input data
        EditText mobileInput = mobileLayout.getEditText();
        String mobile = mobileInput.getText().toString().trim();

        if (mobile.isEmpty()){
            mobileLayout.setError(getString(R.string.error_msg_mobile));
            focusAndShowKeyboard(mobileLayout);
            return false;
        }else {
            mobileLayout.setErrorEnabled(false);
            officialData.setPhoneNumber(mobile);
        }
        return true;
    }

    /**
     * Works like isMobileValid, but the trimmed value goes into officialData's name. For example,
     * "  ab  " becomes "ab".
     */
    private boolean isNameValid(){
        // get input data
        EditText nameInput = nameLayout.getEditText();
        String name = nameInput.getText().toString().trim();

        if (name.isEmpty()){
            nameLayout.setError(getString(R.string.error_msg_name));
            focusAndShowKeyboard(nameLayout);
            return false;
        }else{
            officialData.setName(name);
            nameLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * Binds the views, the text watchers, the progress dialog and both spinners. It reads
     * officialData's country code, so readIntentOfficial must run before it.
     */
    private void bindViews(){
        this.createButton = (Button) findViewById(R.id.btnCreateOfficial);
        this.logoContainer = (RelativeLayout) findViewById(R.id.llLogoContents);

        logoContainer.setOnClickListener(this);

        this.profileImage = (ImageView)findViewById(R.id.ivProfile);
        this.nameEdit = (EditText)findViewById(R.id.etName);
        this.mobileEdit = (EditText)findViewById(R.id.etMobile);

        this.nameLayout = (TextInputLayout) findViewById(R.id.nameWrapper);
        this.mobileLayout = (TextInputLayout) findViewById(R.id.mobileWrapper);

        this.nameEdit.addTextChangedListener(new FieldTextWatcher(nameEdit));
        this.mobileEdit.addTextChangedListener(new FieldTextWatcher(mobileEdit));

        this.countryCodeSpinner = (Spinner)findViewById(R.id.spCountryCode);
        this.categorySpinner = (Spinner) findViewById(R.id.spCategory);


        progressDialog = new ProgressDialog(
                new ContextThemeWrapper(EditOfficialDetails.this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);

        // The selected type's id is copied into the official's existing type object. When the
        // official has no type, the choice is not recorded and the update later sends 0.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                UserTypes userTypes = (UserTypes) parent.getItemAtPosition(position);
                if (officialData.getType() != null){
                    officialData.getType().setId(userTypes.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Copies the codes into an ArrayList so that indexOf can find the official's current code.
        // For example, if the code is at index 4, the spinner starts at position 4.
        ArrayList<String> codes = new ArrayList<>(Arrays.asList(CountryCodeProvider.getCountryCodes()));
        this.countryCodeAdapter = new StringSpinnerAdapter(this, codes);

        this.countryCodeSpinner.setAdapter(countryCodeAdapter);
        int codeIndex = codes.indexOf(officialData.getCountryCode());
        // indexOf returns -1 when the code is missing, and then the spinner keeps its default
        // first entry.
        if (codeIndex >= 0){
            this.countryCodeSpinner.setSelection(codeIndex);
        }
        // A Spinner also reports its first selection to this listener after layout, so
        // officialData's country code becomes whichever entry is shown, even if the user never
        // touches the spinner.
        this.countryCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String countryCode = (String) parent.getItemAtPosition(position);
                officialData.setCountryCode(countryCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        this.createButton.setOnClickListener(this);

    }

    /**
     * Request code 1 takes a Bitmap from the "data" extra. Request code 3 looks up the file path
     * of the returned Uri through the MediaStore DATA column and decodes it at half resolution.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // if request is to capture photo from camera
        if (requestCode == 1 && resultCode == RESULT_OK) {

            photo = (Bitmap) data.getExtras().get("data");
            photo = (Bitmap) data.getExtras().get("data");
            // set captured for to imageview .
            profileImage.setImageBitmap(photo);
        }
        else if (requestCode == 3 && resultCode == RESULT_OK && null != data) {

            Uri selectedImage = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 decodes at half the width and half the height, so the bitmap uses
            // about a quarter of the memory.
            options.inSampleSize = 2;
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);

            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            String imagePath = null;
            // imagePath stays null if the cursor has no row or no DATA column, and then no bitmap
            // is decoded.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex >= 0) {
                    imagePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();

            if (imagePath != null) {
                photo = BitmapFactory.decodeFile(imagePath,
                        options);

                // set captured for to imageview .
                profileImage.setImageBitmap(photo);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button acts like the system back key. The create button hides the
        // keyboard before validating so that error toasts and fields stay visible.
        switch (v.getId()){
            case R.id.btn_toolbar_back:
                super.onBackPressed();
                break;
            case R.id.btnCreateOfficial:
                hideKeyboard();
                attemptUpdate();
                break;
        }
    }

    /**
     * The order matters: the official is read before the views that use it, the fields are filled
     * after they are bound, and the types are loaded last because that shows the dialog built in
     * bindViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_official_details);
        readIntentOfficial();
        setupToolbar();
        bindViews();
        fillFields();
        loadOfficialTypes();

    }

    /**
     * Opens the photo picker only for request code 99, and only when the first result says the
     * permission was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // first check if permissions was granted
        if (requestCode == 99) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            }
        }
    }

    public void setupToolbar(){
        this.toolbar = (Toolbar) findViewById(R.id.toolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        this.backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
    }


    /**
     * Runs the matching validator after every edit, so errors appear or clear as the user types
     * and officialData follows the text.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View view;

        private FieldTextWatcher(View view){
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Chooses the validator by the watched view's id; any other view is ignored.
            switch (this.view.getId()){
                case R.id.etName:
                    isNameValid();
                    break;
                case R.id.etMobile:
                    isMobileValid();
                    break;
            }
        }
    }
}
