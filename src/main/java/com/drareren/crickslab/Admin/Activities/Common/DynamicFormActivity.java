/*
 * Builds a registration form at runtime from a field list fetched from the server, then collects
 * and submits the user's answers. The server response drives renderForm, which calls inflateField
 * and then addFormField once per field. addFormField registers one input view per field in
 * inputViews and stores the field's key, required flag, input marker and current value as view
 * tags. The Next button runs submitForm, which checks required fields, builds a key-to-value map
 * from those tags and posts it with the form id. Each network call first replaces the shared
 * repository singleton's callback, so only the most recent request's callback is active, and
 * location fields are filled from the picker result in onActivityResult.
 */
package com.drareren.crickslab.Admin.Activities.Common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.adapters.KeyValueSpinnerAdapter;
import app.callbacks.ClubListCallback;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Ground.SelectLocationActivityCommon;
import com.drareren.crickslab.Admin.Models.DynamicFieldFormObj;
import com.drareren.crickslab.Admin.Models.DynamicFieldFormObjParentObj;
import com.drareren.crickslab.Admin.Models.DynamicFormObj;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.KeyValuePOJO;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.HashMap;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class DynamicFormActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * One view per rendered field, in server order. Tags on each view: R.id.key holds the field
     * key, R.id.required holds the int required flag, R.id.value holds the current
     * DynamicFieldFormObj, and R.id.tagview holds the email or location marker. submitForm and
     * onActivityResult read only these tags, never the layouts.
     */
    ArrayList<View> inputViews = new ArrayList<>();
    private ProgressDialog progressDialog;
    private LinearLayoutCompat contentLayout;
    private TextView nextButton, toolbarTitle;
    private Context context;
    private LinearLayout toolbarLayout;
    private ImageView backButton;
    /**
     * Server id of the rendered form, set in renderForm and sent by submitFormData. inputViews is
     * filled only by rendering, and submitForm needs a non-empty list, so any submit happens after
     * this is set.
     */
    private int formId;
    /**
     * Coordinates of the last picked location, passed back to the picker so it can reopen there.
     * Both are null before the first pick or after a parse failure.
     */
    private Double latitude, longitude;
    private String fullAddress;
    /**
     * Last location returned by the picker. It is submitted as the value of every location-tagged
     * field.
     */
    private LocationPOJO location;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so views inflated by this activity pass through ViewPump's
        // inflation interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_form);
        context = this;
        readIntent();
        // Views must be bound before the load starts, because renderForm writes to toolbarTitle
        // and contentLayout.
        bindViews();
        loadFormFromServer();
    }

    private void applyInputType(EditText editText, String target) {
        // Clears the marker first, so only the email branch leaves a tag. A null marker later
        // makes submitForm include the field and makes validateField skip the email check.
        editText.setTag(R.id.tagview, null);

        int flag = 0;
        if (target.equalsIgnoreCase(AppConstants.InputType.text.name())) {
            flag = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.name.name())) {
            flag = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.number.name())) {
            flag = InputType.TYPE_CLASS_NUMBER;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.password.name())) {
            flag = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.email.name())) {
            // Email is the only type that tags the view. submitForm and validateField read this
            // tag to include the value and to check the address format.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
            editText.setTag(R.id.tagview, AppConstants.InputType.email.name());
            return;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.name.name())) {
            flag = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.decimal.name())) {
            flag = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.phone.name())) {
            flag = InputType.TYPE_CLASS_PHONE;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.url.name())) {
            flag = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
        } else if (target.equalsIgnoreCase(AppConstants.InputType.none.name())) {
            flag = InputType.TYPE_NULL;
        } else {
            // An unrecognised target leaves the EditText's existing input type from the layout
            // unchanged.
            return;
        }
        editText.setInputType(flag);
    }

    /**
     * Chooses a layout from the field's type string and hands it to addFormField. A text field
     * whose config target is "google.location" gets the location layout instead of the plain input
     * layout. A null model or an unknown type only hides the progress dialog, so that field is
     * skipped and adds nothing to inputViews.
     */
    private void inflateField(ArrayList<DynamicFormObj> field_modelsList, int fieldpos) {
        DynamicFormObj model = field_modelsList.get(fieldpos);
        if (model == null) {
            showProgress(false);
            return;
        }

        ConstraintLayout fieldLayout = null;
        if (field_modelsList.get(fieldpos).getType().equalsIgnoreCase(AppConstants.InputType.text.name())
                && field_modelsList.get(fieldpos).getConfig() != null
                && field_modelsList.get(fieldpos).getConfig().getTarget() != null &&
                field_modelsList.get(fieldpos).getConfig().getTarget().equalsIgnoreCase("google.location")) {
            LayoutInflater vi = LayoutInflater.from(context);
            fieldLayout = (ConstraintLayout) vi.inflate(R.layout.form_location, null);
        } else if (field_modelsList.get(fieldpos).getType().equalsIgnoreCase(AppConstants.InputType.text.name())) {
            LayoutInflater vi = LayoutInflater.from(context);
            fieldLayout = (ConstraintLayout) vi.inflate(R.layout.form_input_field, null);
        } else if (field_modelsList.get(fieldpos).getType().equalsIgnoreCase(AppConstants.InputType.textarea.name())) {
            LayoutInflater vi = LayoutInflater.from(context);
            fieldLayout = (ConstraintLayout) vi.inflate(R.layout.form_input_field_long, null);
        } else if (field_modelsList.get(fieldpos).getType().equalsIgnoreCase(AppConstants.InputType.dropdown.name())) {
            LayoutInflater vi = LayoutInflater.from(context);
            fieldLayout = (ConstraintLayout) vi.inflate(R.layout.form_drop_down, null);
        } else if (field_modelsList.get(fieldpos).getType().equalsIgnoreCase(AppConstants.InputType.CheckBox.name())) {
            LayoutInflater vi = LayoutInflater.from(context);
            fieldLayout = (ConstraintLayout) vi.inflate(R.layout.form_check_box, null);
        }
        if (fieldLayout != null) {
            addFormField(fieldLayout, model);
        } else {
            showProgress(false);
        }
    }

    /**
     * Validates, then collects the values. The first required field that fails stops the method,
     * so nothing is sent. Fields whose value tag was never set, such as an untouched optional text
     * box or checkbox, are left out of the map. For example, a checked box adds key to "true",
     * while a never-touched box adds nothing.
     */
    private void submitForm() {
        AppUtils.hideKeyboard(this);
        if (inputViews != null && inputViews.size() > 0) {
            HashMap<String, Object> formObject = new HashMap<>();
            for (int i = 0; i < inputViews.size(); i++) {
                if (inputViews.get(i) != null) {
                    DynamicFieldFormObj fieldFormObj = (DynamicFieldFormObj) inputViews.get(i).getTag(R.id.value);
                    // Only fields whose flag equals 1 are validated, and any other value counts as
                    // optional.
                    if (inputViews.get(i).getTag(R.id.required) != null && (int) inputViews.get(i).getTag(R.id.required) == 1) {
                        if (!validateField(inputViews.get(i), fieldFormObj, inputViews.get(i).getTag(R.id.key).toString()))
                            return;
                    }
                    if (fieldFormObj != null && inputViews.get(i).getTag(R.id.value) != null) {
                        if (inputViews.get(i).getTag(R.id.tagview) == null
                                || (inputViews.get(i).getTag(R.id.tagview) != null && inputViews.get(i).getTag(R.id.tagview).toString().equalsIgnoreCase(AppConstants.InputType.email.name()))) {
                            // Plain and email inputs send the string stored by their listener.
                            formObject.put(inputViews.get(i).getTag(R.id.key).toString(), fieldFormObj.getValue());
                        } else if (inputViews.get(i).getTag(R.id.tagview) != null && inputViews.get(i).getTag(R.id.tagview).toString().equalsIgnoreCase("location")) {
                            // A location field sends the whole LocationPOJO from the picker, not
                            // the marker string stored in its value tag.
                            formObject.put(inputViews.get(i).getTag(R.id.key).toString(), location);
                        } else {
                            continue;
                        }
                    }
                }
            }
            submitFormData(formObject);
        }
    }

    private void loadFormFromServer() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            // The callback is installed on the singleton before the request, so the response goes
            // to this activity's handler.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {

                @Override
                public void onCountLoaded(int count) {
                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse response) {
                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse response) {
                }

                @Override
                public void onError(String message) {
                    showProgress(false);
                    AppUtils.logMessage(DynamicFormActivity.this, message);
                }

                @Override
                public void onResult(String message, Object response) {
                    // Any other response type only hides the progress dialog, which leaves the
                    // form empty.
                    if (response instanceof DynamicFieldFormObjParentObj) {
                        renderForm((DynamicFieldFormObjParentObj) response);
                    } else {
                        showProgress(false);
                    }
                }
            });
            showProgress(true);
            // The form name is fixed here, so this activity always loads the same form.
            ClubRepository.getInstance().getDynamicForm2("club-reg-form");
        } else {
            // When offline, only a message is shown, no progress dialog is opened, and no retry is
            // made.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void submitFormData(HashMap<String, Object> fieldFormObj) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {

                @Override
                public void onCountLoaded(int count) {
                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse response) {
                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse response) {
                }

                @Override
                public void onError(String message) {
                    showProgress(false);
                    AppUtils.logMessage(DynamicFormActivity.this, message);
                }

                @Override
                public void onResult(String message, Object response) {
                    // A success response arrives as a Logout object whose message is shown in the
                    // success dialog. Any other type just hides the progress dialog.
                    if (response instanceof Logout) {
                        showProgress(false);
                        showSuccessDialog(((Logout) response).getMessage());
                    } else {
                        showProgress(false);
                    }
                }
            });
            showProgress(true);
            ClubRepository.getInstance().submitDynamicForm2(formId, fieldFormObj);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void readIntent() {
        getIntent();
    }

    /**
     * Fills the spinner from the model's key/value list. With no values the spinner gets no
     * adapter and no listener, so its value tag is never set and a required dropdown fails
     * validation.
     */
    private void setupDropDown(Spinner spinner, DynamicFormObj model, TextView tvMenu) {
        if (model.values == null) {
            return;
        }

        ArrayList<KeyValuePOJO> arrayList = new ArrayList<>(model.values);
        spinner.setAdapter(new KeyValueSpinnerAdapter(context, arrayList));
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                KeyValuePOJO model = (KeyValuePOJO) adapterView.getItemAtPosition(position);
                // Stores both the key and the display value as strings, and submitForm sends this
                // object as the field's value.
                spinner.setTag(R.id.value, new DynamicFieldFormObj(String.valueOf(model.getKey()), String.valueOf(model.getValue())));
                // The visible label is tvMenu, not the spinner itself. Its colour switches from
                // the placeholder shade to the dark shade once a choice is made.
                tvMenu.setText(String.valueOf(model.getValue()));
                tvMenu.setTextColor(context.getResources().getColorStateList(R.color.color_dark));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void bindViews() {
        contentLayout = (LinearLayoutCompat) findViewById(R.id.llContents);
        nextButton = (TextView) findViewById(R.id.tvNextProg);
        toolbarLayout = (LinearLayout) findViewById(R.id.llToolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);
        backButton = (ImageView) toolbarLayout.findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Returns false and shows feedback for the first problem. EditTexts are checked on their live
     * text, so a typed value counts even though the value tag is written by a listener. Every
     * other view (spinner, checkbox, location TextView) passes only when its value tag holds a
     * non-empty string.
     */
    private boolean validateField(View view, DynamicFieldFormObj formObj, String key) {

        if (view instanceof EditText) {
            EditText ev = (EditText) view;
            String field = ev.getText().toString().trim();
            // Whitespace-only input and the literal text "null" (in any case) are both treated as
            // empty.
            if (field == null || field.isEmpty() || field.equalsIgnoreCase("null")) {
                ev.requestFocus();
                ev.setSelected(true);
                ev.setError(getString(R.string.required));
                return false;
            } else {
                if (ev.getTag(R.id.tagview) != null && ev.getTag(R.id.tagview).toString().equalsIgnoreCase(AppConstants.InputType.email.name())) {
                    if (!AppUtils.isValidEmail(field)) {
                        ev.requestFocus();
                        ev.setSelected(true);
                        ev.setError(getString(R.string.error_msg_email));
                        return false;
                    }
                } else {
                    ev.clearFocus();
                    ev.setError(null);
                }
            }
        } else {
            // For a checkbox, an unchecked box stores "false", which is non-empty and passes. A
            // box never toggled has no tag and fails. A location field passes once the picker
            // result has set its "google.location" marker.
            if (formObj == null || formObj.getValue() == null || formObj.getValue().isEmpty()) {
                AppUtils.showLongTopToast(context, AppUtils.toTitleCase(key) + " is required");
                return false;
            }
        }
        return true;
    }

    /**
     * Positive-button handler of the success dialog. It closes the dialog and ends the activity.
     */
    private void onSuccessDismiss(DialogInterface dialog, int w) {
        dialog.dismiss();
        finish();
    }

    /**
     * Lets the tvMenu label open the spinner's dropdown list, as the label is what the user taps.
     */
    private static void openSpinner(Spinner mp, View v) {
        mp.performClick();
    }

    private void onLocationFieldClick(View view) {
        startLocationPicker();
    }

    /**
     * A null response or an empty field list only hides the progress dialog. Old views and their
     * inputViews entries are cleared only when the layout already has children, so a repeat render
     * does not duplicate fields. The progress dialog is then dismissed by addFormField as fields
     * are added.
     */
    private void renderForm(DynamicFieldFormObjParentObj dynamicFieldFormObjParentObj) {
        if (dynamicFieldFormObjParentObj != null) {
            formId = dynamicFieldFormObjParentObj.getId();
            if (dynamicFieldFormObjParentObj.getFormTitle() != null) {
                toolbarTitle.setText(dynamicFieldFormObjParentObj.getFormTitle());
            }
            if (dynamicFieldFormObjParentObj.getDynamicFields() != null && dynamicFieldFormObjParentObj.getDynamicFields().size() > 0) {
                if (contentLayout.getChildCount() > 0) {
                    contentLayout.removeAllViews();
                    if (inputViews != null && inputViews.size() > 0) {
                        inputViews.clear();
                    }
                }
                for (int i = 0; i < dynamicFieldFormObjParentObj.getDynamicFields().size(); i++) {
                    inflateField(dynamicFieldFormObjParentObj.getDynamicFields(), i);
                }
            } else {
                showProgress(false);
            }
        } else {
            showProgress(false);
        }
    }

    private void startLocationPicker() {
        // Request code 22 must match the check in onActivityResult. The coordinates are null on
        // the first pick.
        final Intent intent = new Intent(this, SelectLocationActivityCommon.class);
        intent.putExtra("returnIntent", true);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        startActivityForResult(intent, 22);
    }

    /**
     * Finds out which kind of field the inflated layout holds by checking for input view ids in a
     * fixed order: etTitle, spDropDown, etLong, checkbox, then tvLocation. The first view found is
     * the one registered in inputViews and given the key and required tags. A layout with none of
     * these ids is still shown but is never validated or submitted.
     */
    private void addFormField(ConstraintLayout fieldLayout, DynamicFormObj model) {
        // text
        View deleteView = null;
        TextView tvFieldName = null;
        if (fieldLayout.findViewById(R.id.tvName) != null) {
            tvFieldName = fieldLayout.findViewById(R.id.tvName);
        }

        if (fieldLayout.findViewById(R.id.tvRequired) != null) {
            TextView tvRequired = fieldLayout.findViewById(R.id.tvRequired);
            // INVISIBLE rather than GONE keeps the asterisk's space, so labels stay aligned
            // whether or not the field is required.
            tvRequired.setVisibility(model.getIs_required() == 1 ? View.VISIBLE : View.INVISIBLE);
        }

        if (tvFieldName != null && model.getTitle() != null) {
            tvFieldName.setText(model.getTitle());
        }

        // input
        if (fieldLayout.findViewById(R.id.etTitle) != null) {
            final EditText etTitle = (EditText) fieldLayout.findViewById(R.id.etTitle);
            deleteView = etTitle;

            if (model.getConfig() != null && model.getConfig().getTarget() != null) {
                // The target is lowercased before matching. applyInputType also compares without
                // case, so "Email" and "email" give the same result.
                String inputType = model.getConfig().getTarget().toLowerCase();
                applyInputType(etTitle, inputType);
            }

            if (model.getPlaceholder() != null && !model.getPlaceholder().isEmpty()) {
                etTitle.setHint(model.getPlaceholder());
            }
            if (model.getField_key() != null) {
                deleteView.setTag(R.id.key, model.getField_key());
            }
            deleteView.setTag(R.id.required, model.getIs_required());

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Rewrites the value tag with the full current text on every change. A field
                    // that is never edited therefore has no value tag and is left out of the
                    // submission.
                    etTitle.setTag(R.id.value, new DynamicFieldFormObj(etTitle.getText().toString()));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };

            etTitle.addTextChangedListener(textWatcher);

        } else if (fieldLayout.findViewById(R.id.spDropDown) != null) {
            final Spinner spinner = fieldLayout.findViewById(R.id.spDropDown);
            deleteView = spinner;
            TextView tvMenu = fieldLayout.findViewById(R.id.tvMenu);
            // The placeholder starts in the muted line colour. setupDropDown darkens it once an
            // item is selected.
            tvMenu.setTextColor(context.getResources().getColorStateList(R.color.textfield_linecolor));
            tvMenu.setOnClickListener(v -> openSpinner(spinner, v));
            tvMenu.setTag(true);
            if (model.getField_key() != null) {
                deleteView.setTag(R.id.key, model.getField_key());
            }
            if (model.getPlaceholder() != null) {
                tvMenu.setText(model.getPlaceholder());
            }
            deleteView.setTag(R.id.required, model.getIs_required());
            setupDropDown(spinner, model, tvMenu);
        } else if (fieldLayout.findViewById(R.id.etLong) != null) {
            final EditText etLong = (EditText) fieldLayout.findViewById(R.id.etLong);
            deleteView = etLong;
            deleteView.setTag(R.id.required, model.getIs_required());
            if (model.getField_key() != null) {
                deleteView.setTag(R.id.key, model.getField_key());
            }
            if (model.getPlaceholder() != null && !model.getPlaceholder().isEmpty()) {
                etLong.setHint(model.getPlaceholder());
            }
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    etLong.setTag(R.id.value, new DynamicFieldFormObj(etLong.getText().toString()));
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            };
            etLong.addTextChangedListener(textWatcher);

        } else if (fieldLayout.findViewById(R.id.checkbox) != null) {
            final CheckBox checkbox = (CheckBox) fieldLayout.findViewById(R.id.checkbox);
            deleteView = checkbox;
            if (model.getField_key() != null) {
                deleteView.setTag(R.id.key, model.getField_key());
            }
            deleteView.setTag(R.id.required, model.getIs_required());
            checkbox.setOnCheckedChangeListener(DynamicFormActivity.this);
        } else if (fieldLayout.findViewById(R.id.tvLocation) != null) {
            final TextView tvLocation = (TextView) fieldLayout.findViewById(R.id.tvLocation);
            deleteView = tvLocation;
            // This marker is what submitForm and onActivityResult use to find location fields. The
            // value tag stays unset until a picker result arrives.
            deleteView.setTag(R.id.tagview, "location");
            if (model.getField_key() != null) {
                deleteView.setTag(R.id.key, model.getField_key());
            }
            deleteView.setTag(R.id.required, model.getIs_required());
            tvLocation.setOnClickListener(v -> onLocationFieldClick(v));
        }

        if (deleteView != null) {
            inputViews.add(deleteView);
        }
        // Called once per field, so the dialog is dismissed as soon as the first field has been
        // added.
        showProgress(false);
        contentLayout.addView(fieldLayout);
    }

    /**
     * Creates the dialog once and reuses it for the rest of the activity. show is skipped when the
     * dialog is already visible, while dismiss runs on every false call.
     */
    void showProgress(Boolean value) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }

        if (value) {
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        if (!value) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    void showSuccessDialog(String message) {
        // Non-cancelable with only the done button, so the user can leave only through
        // onSuccessDismiss, which finishes the activity.
        CustomAlertDialogBuilder customAlertDialogBuilder = new CustomAlertDialogBuilder(this)
                .setSubtitle(message)
                .setTitleLayoutVisibility(View.GONE)
                .setTitleResource(R.string.success)
                .setCancelable(false)
                .setMessageVisibility(View.GONE)
                .setNameVisibility(View.GONE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)
                .setPositiveButtonResource(R.string.done, this::onSuccessDismiss);
        customAlertDialogBuilder.createSuccessNewDialog().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Only a result for request code 22 with RESULT_OK is handled. A cancelled picker
                // leaves the previous location untouched.
                this.location = (LocationPOJO) data.getSerializableExtra("location");
                if (location != null) {
                    try {
                        // A parse failure or a null string clears both coordinates. The next
                        // picker launch then gets null instead of stale numbers, but location
                        // itself is still kept and submitted.
                        latitude = Double.parseDouble(location.getLat());
                        longitude = Double.parseDouble(location.getLon());
                    } catch (Exception e) {
                        latitude = null;
                        longitude = null;
                    }
                    fullAddress = location.getFullText();
                    // If the returned address text is blank, no field is updated and no value tag
                    // is set, so a required location field still fails validation.
                    if (AppUtils.isNotBlank(location.getFullText()) && inputViews != null) {
                        for (int i = 0; i < inputViews.size(); i++) {
                            if ((inputViews.get(i)) instanceof TextView) {
                                TextView tvNew = (TextView) inputViews.get(i);
                                if (tvNew.getTag(R.id.tagview) != null && tvNew.getTag(R.id.tagview).toString().equalsIgnoreCase("location")) {
                                    tvNew.setText(location.getFullText());
                                    tvNew.setTextColor(context.getResources().getColorStateList(R.color.color_dark));
                                    // Stores a fixed non-empty marker so validateField accepts the
                                    // field. The real value sent is the location object itself.
                                    tvNew.setTag(R.id.value, new DynamicFieldFormObj("google.location"));
                                    // Returns at the first location-tagged view, so only one
                                    // location field shows the picked address.
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Stores the checked state as the string "true" or "false", which submitForm sends as is.
        compoundButton.setTag(R.id.value, new DynamicFieldFormObj(String.valueOf(b)));
    }

    @Override
    public void onClick(View view) {
        // Both the back arrow and the Next text are registered in bindViews. Any other view id is
        // ignored.
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
            case R.id.tvNextProg:
                submitForm();
                break;
        }
    }
}
