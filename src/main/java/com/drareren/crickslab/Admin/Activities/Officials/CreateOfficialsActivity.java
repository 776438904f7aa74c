/*
 * Collects an official's profile (name, civil id, email, mobile with dial code, country, city,
 * category and an optional picture), then either creates a new official or updates the one passed
 * in, through OfficialRepository. onCreate wires the views, reads the launch extras and asks
 * AccountPresenter for user types. Once the types arrive, the extras are read again and
 * loadFormData gets countries and dial codes from AppPrefs or PlayerRepository before fillForm
 * runs. For an existing official, fillForm prefills the fields; for a new one, it starts a
 * location lookup whose geocoded country and locality preselect country, city and dial code.
 * countryId, cityId, countryCode, selectedTypeId and mediaResponse are the shared state that
 * submitForm sends, and a successful save hands the official back through setResult or through
 * listeners held by AppController.
 */
package com.drareren.crickslab.Admin.Activities.Officials;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import app.adapters.UserTypesSpinnerAdapter;
import app.adapters2.CityAdapter;
import app.adapters2.CountryAdapter;
import app.adapters2.CountryCodeAdapter;
import app.callbacks.MediaCallback;
import app.callbacks.OfficialCallback;
import app.callbacks.PlayerCallback;
import app.callbacks.TaggedChangeListener;
import app.callbacks.UserPreferenceCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import app.network.AccountPresenter;
import app.network.OfficialRepository;
import app.network.PlayerRepository;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.OfficilasResponse;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Extends ImageUploadActivity for picture picking and result handling, handles clicks from every
 * tappable view on the form, and receives picked media as its own MediaCallback.
 */
public class CreateOfficialsActivity extends ImageUploadActivity implements View.OnClickListener, MediaCallback {

    private AlertDialog gpsDialog;
    AppCompatActivity activityContext;
    private ImageView profileImage;
    private EditText nameInput, emailInput, mobileInput, passwordInput, confirmPasswordInput, countryInput,
            countryCodeInput, cityInput, civilIdInput;
    private TextInputLayout mobileWrapper, passwordWrapper, confirmPasswordWrapper;
    ArrayList<UserTypes> userTypes;
    /**
     * Static, so the chosen user type id outlives this instance and is shared with any later
     * instance of the screen; it is set by the spinner, by readIntentExtras for managed officials
     * and by fillForm.
     */
    private static int selectedTypeId;
    private Spinner categorySpinner;
    private UserTypesSpinnerAdapter userTypeAdapter;
    /**
     * Server ids of the chosen city and country; 0 means none chosen, and onClick checks for that
     * before opening the city list.
     */
    int cityId, countryId;

    private TextView titleView, tv_country, tv_city, tv_category, tv_civil_id;
    private Button submitButton;
    Location lastLocation;
    List<CountryCodes> countryCodes;
    /**
     * Points at this activity; it is passed to handleImageResult so picked or loaded media comes
     * back through onMediaSelected or onMediaLoaded.
     */
    private MediaCallback callbackHost;
    ArrayList<Cities> cities;
    ArrayList<Countries> countries = new ArrayList<>();
    CountryCodeAdapter countryCodeAdapter;
    LocationManager locationManager;
    private LocationChangeListener locationListener;
    private CityAdapter cityAdapter;
    CountryAdapter countryAdapter;
    ProgressDialog progressDialog;
    /**
     * Latest picture response, sent with create and update requests; it is null when no picture
     * was chosen.
     */
    MediaResponseModel mediaResponse;
    boolean isCreate;
    OfficilasResponse.OfficialData officialData;
    /**
     * locationPending must be true before maybeFetchLocation goes on; isEditing is set when an
     * official came in the extras, and it stops maybeFetchLocation and the 109 permission result
     * from looking up the location.
     */
    private boolean locationPending, isEditing;
    /**
     * countryCode and countryName are the dial code and country name that submitForm sends for the
     * official.
     */
    private String searchQuery = "", countryCode, countryName;
    /**
     * Fetched from AppController in readIntentExtras; when present, it is told about a created
     * official and decides the result code used by finishWithOfficial.
     */
    private TaggedChangeListener officialCreatedListener;
    private ClubListResponse club;
    private boolean isManageOfficial;
    boolean pendingSelection = false;
    /**
     * Position of the official in the caller's list, or -1 when none was passed; it is sent back
     * in results as "updatePos" or given to the manager listener.
     */
    private int itemPos = -1;
    /**
     * Read from the extras when editing; when true, fillForm skips the second, title-based spinner
     * match.
     */
    private boolean showRole = false;
    /**
     * Locality from the last geocode; loadCitiesForCountry prefers a city with this name, ignoring
     * case, when a country is chosen from the location.
     */
    String currentCity = "";

    // Only the first location update is geocoded.
    private boolean awaitingLocation = true;
    /**
     * Request code for the fine location permission that requestLocationPermission asks for and
     * onRequestPermissionsResult handles.
     */
    private final int locationRequestCode = 95;
    /**
     * Request code for the app details settings screen; returning from it restarts the location
     * flow in onActivityResult.
     */
    private final int settingsRequestCode = 55;

    /**
     * initToolbar must run before readIntentExtras, because readIntentExtras writes the toolbar
     * title when editing and titleView is only looked up in initToolbar. loadUserTypes runs last,
     * since its callback drives the rest of the form loading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_official);
        activityContext = this;
        callbackHost = this;
        initViews();
        initToolbar();
        readIntentExtras();
        loadUserTypes();
    }

    /**
     * Looks up every form view, attaches a validating text watcher to each text field, and sends
     * clicks on the picture, the country, dial code and city fields and the submit button to
     * onClick.
     */
    private void initViews() {
        Places.initialize(this, AppConstants.googleMapsApiKey);
        Places.createClient(this);
        submitButton = findViewById(R.id.btnCreateOfficial);
        RelativeLayout mLayout = findViewById(R.id.llLogoContents);
        profileImage = findViewById(R.id.ivProfile);
        profileImage.setOnClickListener(this);
        nameInput = findViewById(R.id.etName);
        tv_civil_id = findViewById(R.id.tv_civil_id);
        civilIdInput = findViewById(R.id.et_civil_id);
        emailInput = findViewById(R.id.etEmail);
        passwordInput = findViewById(R.id.etPassword);
        mobileInput = findViewById(R.id.etMobile);
        tv_category = findViewById(R.id.tvCategory);
        confirmPasswordInput = findViewById(R.id.etNewConfirmPassword);

        mobileWrapper = findViewById(R.id.mobileWrapper);
        passwordWrapper = findViewById(R.id.passwordWrapper);
        confirmPasswordWrapper = findViewById(R.id.newConfirmPasswordWrapper);

        nameInput.addTextChangedListener(new FieldTextWatcher(nameInput));
        civilIdInput.addTextChangedListener(new FieldTextWatcher(civilIdInput));
        emailInput.addTextChangedListener(new FieldTextWatcher(emailInput));
        mobileInput.addTextChangedListener(new FieldTextWatcher(mobileInput));
        passwordInput.addTextChangedListener(new FieldTextWatcher(passwordInput));
        confirmPasswordInput.addTextChangedListener(new FieldTextWatcher(confirmPasswordInput));

        countryInput = findViewById(R.id.spCountry);
        countryCodeInput = findViewById(R.id.spCountryCode);
        tv_country = findViewById(R.id.tvCountry);
        tv_city = findViewById(R.id.tvCity);
        cityInput = findViewById(R.id.spCity);
        categorySpinner = findViewById(R.id.spCategory);

        // One non-cancelable progress dialog is reused for the network steps; the callbacks of
        // those steps are what dismiss it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);

        cityInput.setOnClickListener(this);
        countryInput.setOnClickListener(this);
        countryCodeInput.setOnClickListener(this);

        // Whatever item the category spinner reports becomes selectedTypeId, the type sent on
        // submit.
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                selectedTypeId = ((UserTypes) parent.getItemAtPosition(position)).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        submitButton.setOnClickListener(this);
    }

    /**
     * Called from onCreate and again after the user types load, so every value here is written
     * twice from the same extras. A managed official first takes its list position from "itemPos",
     * and when an official is also being edited, "updatePos" replaces it. With isManageOfficial
     * the category row is hidden and a fixed type id is used instead of the spinner choice.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        officialCreatedListener = AppController.getOfficialCreatedListener();
        if (bundle != null) {
            isCreate = bundle.getBoolean("isCreate", false);
            // The official to edit is read from the intent itself rather than from the bundle;
            // when it is present, the form switches to editing mode.
            officialData = (OfficilasResponse.OfficialData) getIntent().getSerializableExtra(AppConstants.officialKey);

            if (bundle.getSerializable("club") != null) {
                club = (ClubListResponse) bundle.getSerializable("club");

            }
            // Only read when the key exists, so a missing key leaves isManageOfficial as it was.
            if (bundle.getSerializable("isManageOfficial") != null) {
                isManageOfficial = bundle.getBoolean("isManageOfficial");

            }
            if (isManageOfficial) {
                tv_category.setVisibility(View.GONE);
                categorySpinner.setVisibility(View.GONE);
                selectedTypeId = 13;
                itemPos = bundle.getInt("itemPos", -1);
            }
            if (officialData != null) {
                isEditing = true;
                itemPos = bundle.getInt("updatePos", -1);
                showRole = bundle.getBoolean("showRole", false);
                // When editing, the country and city pickers are hidden; countryId and cityId then
                // come from the official in fillForm.
                countryInput.setVisibility(View.GONE);
                cityInput.setVisibility(View.GONE);
                tv_country.setVisibility(View.GONE);
                tv_city.setVisibility(View.GONE);
                if (isManageOfficial) {
                    tv_category.setVisibility(View.GONE);
                    categorySpinner.setVisibility(View.GONE);
                }
                titleView.setText("Update Official");
            }
        }
    }

    /**
     * Replaces the action bar title with a custom title view and shows a back button that onClick
     * handles.
     */
    public void initToolbar() {
        Toolbar toolbarLayout = findViewById(R.id.toolBar);
        setSupportActionBar(toolbarLayout);
        titleView = findViewById(R.id.tv_toolbar_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

    /**
     * Stops location updates before the activity goes away, so the listener, an inner class tied
     * to this activity, is no longer called.
     */
    @Override
    protected void onDestroy() {
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Both media callbacks store the response; whichever arrives last is sent on submit.
     */
    @Override
    public void onMediaSelected(MediaResponseModel response) {
        mediaResponse = response;
    }

    @Override
    public void onMediaLoaded(MediaResponseModel response) {
        mediaResponse=response;
    }

    /**
     * Every permission result hides the keyboard and clears locationPending first, so a pending
     * location lookup resumes only when the location grant below succeeds.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        AppUtils.hideKeyboard(CreateOfficialsActivity.this);

        locationPending = false;

        switch (requestCode) {

            // A granted location permission starts the GPS check. When it is denied and the system
            // gives no rationale, a dialog offers to send the user to the app settings.
            case locationRequestCode:
                if (grantResults.length > 0
                        && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    locationPending = true;
                    startLocationFlow();
                } else {
                    locationPending = false;

                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.ACCESS_FINE_LOCATION)) {

                        showLocationPermissionDialog();
                    }
                }
                break;

            // Code 109 is the permission asked for by fetchLocation itself; a grant calls
            // fetchLocation again, except when an existing official is being edited.
            case 109:
                if (grantResults.length > 0
                        && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED
                        && !isEditing) {
                    fetchLocation();
                }
                break;

            // Code 110 comes from pickContact; a grant runs it again so the contact picker opens.
            case 110:
                if (grantResults.length > 0
                        && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                }
                break;

            case 99:
                if (grantResults.length > 0) {
                    int result = grantResults[0];
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        AppUtils.hideKeyboard(CreateOfficialsActivity.this);
        // The keyboard is hidden on every result. Codes 1888 and 2 go straight to
        // handleImageResult; code 100 does too, but only when all of
        // AppConstants.requiredPermissions are held. Returns from the app settings screen and from
        // the location settings screen both restart the location flow, which checks GPS again.
        switch (requestCode) {
            case 1888:
            case 2: {
                handleImageResult(requestCode, resultCode, data, profileImage, callbackHost, false);
                break;
            }

            case 100:
                if (hasPermissions(activityContext, AppConstants.requiredPermissions)) {
                    handleImageResult(requestCode, resultCode, data, profileImage, callbackHost, false);
                }
                break;

            case settingsRequestCode:
                startLocationFlow();
                break;
            case 1000:
                startLocationFlow();
                break;

        }
    }

    /**
     * Marks the name field with an error and returns false when it is blank after trimming; a
     * non-blank name clears the error.
     */
    private boolean validateName() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameInput.setError(getString(R.string.error_msg_name));
            nameInput.setEnabled(true);
            nameInput.setSelected(true);
            return false;
        } else {
            nameInput.setError(null);
        }
        return true;
    }

    /**
     * Errors are set on the TextInputLayout wrapper, and a blank mobile moves focus there with the
     * keyboard forced visible through focusView.
     */
    private boolean validateMobile() {
        if (mobileWrapper.getEditText().getText().toString().trim().isEmpty()) {
            mobileWrapper.setError(getString(R.string.error_msg_mobile));
            focusView(mobileWrapper);
            return false;
        } else {
            mobileWrapper.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Only checked while the password field is visible; a hidden field always passes.
     */
    private boolean validatePassword() {
        if (passwordInput.getVisibility() == View.VISIBLE) {
            if (passwordWrapper.getEditText().getText().toString().trim().isEmpty()) {
                passwordWrapper.setError(getString(R.string.error_msg_password));
                focusView(passwordWrapper);
                return false;
            } else {
                passwordWrapper.setErrorEnabled(false);
            }
        }

        return true;
    }

    /**
     * Like validatePassword, it passes whenever the field is hidden. The comparison with the
     * password trims both values and ignores letter case.
     */
    private boolean validateConfirmPassword() {
        if (confirmPasswordInput.getVisibility() == View.VISIBLE) {
            String confirmPassword = confirmPasswordWrapper.getEditText().getText().toString().trim();

            if (confirmPassword.isEmpty()) {
                confirmPasswordWrapper.setError(getString(R.string.error_msg_password));
                focusView(confirmPasswordWrapper);
                return false;
            } else {
                if (!confirmPassword.equalsIgnoreCase(passwordWrapper.getEditText().getText().toString().trim())) {
                    confirmPasswordWrapper.setError(getString(R.string.error_msg_confirm_password_not_match));
                    focusView(confirmPasswordWrapper);
                } else {
                    confirmPasswordWrapper.setErrorEnabled(false);
                }
            }
        }


        return true;
    }

    /**
     * A blank email, or one that fails the pattern, marks the field and returns false;
     * isValidEmail also rejects blank input, so the isEmpty test only short-circuits.
     */
    private boolean validateEmail() {
        String email = emailInput.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            emailInput.setError(getString(R.string.error_msg_email));
            emailInput.setEnabled(true);
            emailInput.setSelected(true);
            return false;
        } else {
            emailInput.setError(null);
        }

        return true;
    }

    /**
     * Matches against the platform's Patterns.EMAIL_ADDRESS expression; TextUtils.isEmpty first
     * guards against null and empty strings.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View focusedView = getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The keyboard mode only changes when the view actually took focus.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Name, mobile and email are checked in that order, and the first failure stops submission, so
     * only one field is flagged per tap. With a connection, officialData decides between update
     * and create. A civil id that is blank after trimming is sent as null; otherwise it is sent
     * untrimmed, so " 12 " goes out as " 12 " while "   " becomes null. Without a connection, only
     * a toast is shown.
     */
    private void submitForm() {
        if (!validateName())
            return;
        if (!validateMobile())
            return;

        if (!validateEmail())
            return;

        if (NetworkUtils.isConnected(this)) {
            if (officialData != null) {
                String civilId = !civilIdInput.getText().toString().trim().isEmpty() ? civilIdInput.getText().toString() : null;
                updateOfficial(nameInput.getText().toString(), civilId, emailInput.getText().toString(), countryName, countryCode, mobileWrapper.getEditText().getText().toString(), selectedTypeId);

            } else {
                String civilId = !civilIdInput.getText().toString().trim().isEmpty()?civilIdInput.getText().toString():null;
                createOfficial(nameInput.getText().toString(), civilId, emailInput.getText().toString(), countryName, countryCode, mobileWrapper.getEditText().getText().toString(), selectedTypeId);

            }
        } else AppUtils.showLongTopToast(this, "No Internet Connection");
    }


    /**
     * For an existing official, copies its contact fields, dial code, country id and city id into
     * the form. The spinner is matched first by type id and then, unless showRole is set, again by
     * title, and the later match wins. The picture load and the hiding of the password fields
     * happen only inside the branch where both the user types and the official's type are known.
     * For a new official, it passes code 109 to onPermissionFlowDone, which starts fetchLocation
     * and dismisses the progress dialog.
     */
    private void fillForm() {
        if (officialData != null) {
            titleView.setText("Update Official");
            submitButton.setText("Update Official");
            emailInput.setText(officialData.getEmail());
            nameInput.setText(officialData.getName());
            if (officialData.getPhoneNumber() != null)
                mobileInput.setText(officialData.getPhoneNumber());
            // countryId is only taken together with a non-null dial code, while cityId is always
            // copied.
            if (officialData.getCountryCode() != null) {
                countryCode = officialData.getCountryCode();
                countryCodeInput.setText(countryCode);
                countryId = officialData.getCountryId();
            }
            cityId = officialData.getCityId();
            // Example: with types [id 5 "A", id 8 "B"] and an official of type 8 titled "B", both
            // loops select position 1.
            if (userTypes != null && officialData.getType() != null) {
                for (int i = 0; i < userTypes.size(); i++) {
                    if (userTypes.get(i).getId() == officialData.getType().getId()) {
                        categorySpinner.setSelection(i);
                        selectedTypeId = officialData.getType().getId();
                    }
                }
                if (userTypes != null && officialData.getType() != null) {
                    if (!showRole)
                        for (int i = 0; i < userTypes.size(); i++)
                            if (userTypes.get(i).getTitle().equals(officialData.getType().getTitle()))
                                categorySpinner.setSelection(i);
                    selectedTypeId = officialData.getType().getId();
                }
                ImageLoader.loadImageNoCache(CreateOfficialsActivity.this, officialData.getAvatar(), profileImage);
                confirmPasswordInput.setVisibility(View.GONE);
                passwordInput.setVisibility(View.GONE);
            }
        } else {
            onPermissionFlowDone(109);
        }
    }

    /**
     * Dismisses the progress dialog shown by loadUserTypes, then makes sure both lists exist
     * before fillForm. Cached countries from AppPrefs are reused, and dial codes come from
     * AppPrefs or are fetched. Without cached countries, the fetch starts with countries, and
     * their callback then gets the codes.
     */
    private void loadFormData() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (AppPrefs.loadCountries(activityContext) != null && !AppPrefs.loadCountries(activityContext).isEmpty()) {
            countries = AppPrefs.loadCountries(activityContext);
            countryCodes = AppPrefs.loadCountryCodes(activityContext);
            if (countryCodes != null && countryCodes.size() != 0)
                fillForm();
            else fetchCountryCodes();
        } else {
            fetchCountries();
        }
    }


    /**
     * The callback is installed on the PlayerRepository instance before the request starts; only
     * onError and onCountriesLoaded act here.
     */
    private void fetchCountries() {

        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int playerId, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onNotice(String message) {

            }

            // A failed country fetch shows the error and closes the progress dialog.
            @Override
            public void onError(String error) {
                AppUtils.showLongTopToast(CreateOfficialsActivity.this, error);
                progressDialog.dismiss();
            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> res, int playerId) {

            }

            // Stores and caches the list, preselects its first country and that country's cities,
            // then gets dial codes the same way loadFormData does.
            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

                CreateOfficialsActivity.this.countries = countries;
                AppPrefs.saveCountries(activityContext, CreateOfficialsActivity.this.countries);
                if (CreateOfficialsActivity.this.countries != null && CreateOfficialsActivity.this.countries.size() > 0) {
                    // For a new official, fillForm's location lookup may later replace this
                    // default with the geocoded country.
                    countryId = CreateOfficialsActivity.this.countries.get(0).getId();
                    countryInput.setText(CreateOfficialsActivity.this.countries.get(0).getName());
                    loadCitiesForCountry(CreateOfficialsActivity.this.countries.get(0).getId(), false);

                }
                countryCodes = AppPrefs.loadCountryCodes(activityContext);

                if (countryCodes != null && countryCodes.size() != 0) {
                    fillForm();

                } else fetchCountryCodes();
            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countries) {

            }

            @Override
            public void onTeamTypesForId(int listId, ArrayList<TeamTypes> types) {

            }


            @Override
            public void onSquadsLoaded(SquadListParentResponse squads) {

            }
        });
        PlayerRepository.getInstance().getCountries();

    }

    /**
     * Mirrors fetchCountries for dial codes: each of the two callbacks calls the other fetch when
     * its partner list is missing, and calls fillForm when that list is present.
     */
    private void fetchCountryCodes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int playerId, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onNotice(String message) {

            }

            @Override
            public void onError(String error) {
                AppUtils.showLongTopToast(CreateOfficialsActivity.this, error);
                progressDialog.dismiss();
            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> res, int playerId) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {
                CreateOfficialsActivity.this.countryCodes = countryCodes;
                // Only a new official gets the first dial code as a default; an edited one keeps
                // the code that fillForm sets.
                if (officialData == null) {
                    if (countryCodes != null && countryCodes.size() > 0) {
                        countryCode = CreateOfficialsActivity.this.countryCodes.get(0).getCountryCode();
                        countryCodeInput.setText(countryCode);
                    }
                }
                if (countries != null && countries.size() != 0)
                    fillForm();
                else fetchCountries();
                progressDialog.dismiss();
            }

            @Override
            public void onTeamTypesForId(int listId, ArrayList<TeamTypes> types) {

            }


            @Override
            public void onSquadsLoaded(SquadListParentResponse squads) {

            }
        });
        PlayerRepository.getInstance().getCountryCodes2();

    }

    /**
     * Entry point of the location flow; it only checks GPS, and maybeFetchLocation later decides
     * whether to look the location up.
     */
    private void startLocationFlow() {
        checkGpsEnabled();
    }

    /**
     * Goes on only after a location grant has set locationPending, and never while editing.
     */
    private void maybeFetchLocation() {
        if (!locationPending || isEditing) return;
        fetchLocation();
    }


    /**
     * The listener is set before the request so the response reaches this screen. The conflict
     * code AppConstants.httpConflict shows the existing official instead of an error, 200 or 201
     * finishes with the new official, and any other code only closes the progress dialog. The
     * selected city and country ids are sent along with the names.
     */
    private void createOfficial(String name, String civilId,String email, String country, String countryCode, String mobile, int userType) {
        OfficialRepository.getInstance().setListener(new OfficialCallback() {
            @Override
            public void onOfficialsLoaded(int requestCode, OfficilasResponse response) {

            }

            @Override
            public void onOfficialUpdated(int responseCode, OfficilasResponse.OfficialData official) {
                if (responseCode == AppConstants.httpConflict) {
                    showAlreadyExistsDialog(official);
                } else if (responseCode == 200 || responseCode == 201) {
                    AppUtils.showLongTopToast(CreateOfficialsActivity.this, "Official Created Successfully");
                    finishWithOfficial(official);
                }
                progressDialog.dismiss();
            }

            @Override
            public void onOfficialRemoved(int first) {

            }


            @Override
            public void onError(String error) {
                AppUtils.showLongTopToast(CreateOfficialsActivity.this, error);
                progressDialog.dismiss();
            }

        });
        progressDialog.show();
        OfficialRepository.getInstance().signUpOfficial(mediaResponse, name, civilId, email, country, countryCode, mobile, userType, cityId, countryId);
    }


    /**
     * Sends the edited fields under the official's id. Success can arrive through
     * onOfficialUpdated with the server's copy, or through onOfficialRemoved with only a code, in
     * which case the local officialData is returned. A 422 shows the duplicate contact message. A
     * result is only set when the screen was opened with isCreate, but the screen finishes on
     * success either way.
     */
    private void updateOfficial(String name, String civilId, String email, String country, String code, String mobile, int type) {
        OfficialRepository.getInstance().setListener(new OfficialCallback() {
            @Override
            public void onOfficialsLoaded(int first, OfficilasResponse second) {

            }

            @Override
            public void onOfficialUpdated(int responseCode, OfficilasResponse.OfficialData official) {
                if (responseCode == 422) {
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(CreateOfficialsActivity.this, AppConstants.duplicateContactMessage);

                } else if (responseCode == 200 || responseCode == 201) {
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(CreateOfficialsActivity.this, "Official Updated Successfully");
                    if (isCreate) {
                        Intent intent = new Intent();
                        // The returned official is flagged as confirmed before it is handed back.
                        official.setIsConfirmed(1);
                        intent.putExtra(AppConstants.officialKey, official);
                        if (itemPos > -1)
                            intent.putExtra("updatePos", itemPos);
                        setResult(RESULT_OK, intent);
                    }

                    finish();
                } else
                    progressDialog.dismiss();

            }

            @Override
            public void onOfficialRemoved(int responseCode) {
                if (responseCode == 422) {
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(CreateOfficialsActivity.this, AppConstants.duplicateContactMessage);

                } else if (responseCode == 200 || responseCode == 201) {
                    progressDialog.dismiss();
                    officialData.setIsConfirmed(1);
                    AppUtils.showLongTopToast(CreateOfficialsActivity.this, "Official Updated Successfully");
                    if (isCreate) {
                        Intent intent = new Intent();
                        intent.putExtra(AppConstants.officialKey, officialData);
                        if (itemPos > -1)
                            intent.putExtra("updatePos", itemPos);
                        setResult(RESULT_OK, intent);
                    }

                    finish();
                } else
                    progressDialog.dismiss();

            }

            @Override
            public void onError(String error) {
                AppUtils.logMessage(CreateOfficialsActivity.this, error);
                progressDialog.dismiss();
            }

        });
        progressDialog.show();
        OfficialRepository.getInstance().updateOfficial2(officialData.getId(), mediaResponse, name, civilId, email, country, code, mobile, type, cityId, countryId);
    }

    /**
     * Shows the progress dialog and asks AccountPresenter for user types. Both the loaded and the
     * warning callbacks go on to readIntentExtras and loadFormData; the warning path does so
     * without setting up the spinner.
     */
    private void loadUserTypes() {

        AccountPresenter.getInstance().setView(new UserPreferenceCallback() {
            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> users) {

            }

            @Override
            public void onMessageForId(int listId, String message) {

            }

            @Override
            public void onUserError(String errorMessage) {

            }

            @Override
            public void onUserLoadedForId(int objectId, User user) {

            }

            // The spinner adapter is rebuilt from the response before the extras are read again,
            // so fillForm later finds userTypes and can select the official's type.
            private void applyUserTypes(ArrayList response) {
                userTypes = response;
                userTypeAdapter = new UserTypesSpinnerAdapter(CreateOfficialsActivity.this, userTypes);
                categorySpinner.setAdapter(userTypeAdapter);
                readIntentExtras();
                loadFormData();
            }

            @Override
            public void onUserTypesLoaded(int requestCode, ArrayList<UserTypes> response) {
                // The view work is posted with runOnUiThread so it runs on the main thread,
                // whichever thread delivers the callback.
                CreateOfficialsActivity.this.runOnUiThread(() -> applyUserTypes(response));
            }

            @Override
            public void onStatusForId(int requestCode, String message, Object model) {

            }

            @Override
            public void onWarning(String message) {
                readIntentExtras();
                loadFormData();
            }

            @Override
            public void onPreferenceFailure(String requestCode) {

            }

        });
        progressDialog.show();
        AccountPresenter.getInstance().fetchUserTypes();

    }

    /**
     * Without the fine location permission, it only requests it under code 109, whose result calls
     * this method again. With the permission, it prefers the network provider over GPS for the
     * last known reading. A reading is geocoded at once to one address; without one, updates are
     * requested from the same provider with zero time and distance limits, so the first reading
     * arrives as soon as possible. The progress dialog is dismissed on every path.
     */
    private void fetchLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION

            }, 109);

        } else {

            LocationChangeListener listener = new LocationChangeListener();
            locationListener = listener;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);


            if (isNetworkEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (isGPSEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                // With neither provider enabled and no earlier reading,
                // requestLocationPermission(false) finds the permission granted, marks
                // locationPending and checks GPS again, which then shows the GPS disabled dialog.
                if (lastLocation == null)
                    requestLocationPermission(false);


            }

            if (lastLocation != null) {
                Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
                try {
                    List<Address> addresses = gcd.getFromLocation(lastLocation.getLatitude(),
                            lastLocation.getLongitude(), 1);
                    // The locality is stored before selectCountryByName runs, because the city
                    // choice inside loadCitiesForCountry looks for currentCity. Example: the
                    // locality "Springfield" and a matched country whose cities are [Shelby,
                    // Springfield] select Springfield's id.
                    if (addresses != null && addresses.size() > 0) {
                        if (addresses.get(0).getLocality() != null)
                            currentCity = addresses.get(0).getLocality();
                        if (addresses.get(0).getCountryName() != null)
                            selectCountryByName(addresses.get(0).getCountryName(), false);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (isNetworkEnabled)
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0,
                            0, listener);
                else if (isGPSEnabled)
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0,
                            0, listener);
            }
        }
        if (progressDialog != null)
            progressDialog.dismiss();


    }

    /**
     * Receives the readings requested by fetchLocation and geocodes the first one the same way
     * fetchLocation geocodes a last known reading.
     */
    private class LocationChangeListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Updates are removed before the awaitingLocation check, so registration ends even for
            // readings that arrive after the first.
            locationManager.removeUpdates(this);
            if (!awaitingLocation) return;
            awaitingLocation = false;
            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
            try {
                List<Address> addresses = gcd.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    if (addresses.get(0).getLocality() != null)
                        currentCity = addresses.get(0).getLocality();

                    if (addresses.get(0).getCountryName() != null)
                        selectCountryByName(addresses.get(0).getCountryName(), false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Revalidates its field after every edit, so error marks appear and clear while typing; the
     * civil id field has no case, so its watcher does nothing.
     */
    private class FieldTextWatcher implements TextWatcher {
        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etEmail:
                    validateEmail();
                    break;
                case R.id.etMobile:
                    validateMobile();
                    break;
                case R.id.etName:
                    validateName();
                    break;
                case R.id.etNewConfirmPassword:
                    validateConfirmPassword();
                    break;
                case R.id.etPassword:
                    validatePassword();
                    break;
            }
        }
    }

    /**
     * Back goes through super.onBackPressed, the picture opens the image source dialog for the
     * officials path, and submit hides the keyboard first.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                super.onBackPressed();
                break;

            case R.id.ivProfile:
                showImageSourceDialog(this, AppConstants.officialsPath);
                break;
            case R.id.btnCreateOfficial:
                hideKeyboard();
                submitForm();
                break;
            case R.id.spCountry:
                showSelectionDialog(true, false);
                break;
            case R.id.spCity:
                // The city list opens only after a country is chosen (countryId not 0) and that
                // country has cities; otherwise a message says which is missing.
                if (countryId == 0)
                    AppUtils.logMessage(this, getResources().getString(R.string.tv_city_country_valid));
                else if (cities == null || cities.size() == 0)
                    AppUtils.logMessage(this, getResources().getString(R.string.tv_city_no_city));
                else
                    showSelectionDialog(false, false);
                break;
            case R.id.spCountryCode:
                showSelectionDialog(false, true);
                break;
        }
    }

    /**
     * One popup layout serves three lists: isCountry wins over isCode, and with both false the
     * city list is shown. Each opening builds a new adapter over the current list and wires the
     * search field to filter it. The only button is relabeled as cancel and just closes the popup.
     */
    public void showSelectionDialog(boolean isCountry, boolean isCode) {
        final Dialog dialog = new Dialog(CreateOfficialsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);

        ListView listView = dialog.findViewById(R.id.list);

        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        EditText etSearchCity = dialog.findViewById(R.id.etSearchCity);


        TextView heading = dialog.findViewById(R.id.heading);
        TextView btnNo = dialog.findViewById(R.id.btnNo);
        TextView btnYes = dialog.findViewById(R.id.btnYes);
        btnNo.setVisibility(View.GONE);
        btnYes.setText(getResources().getString(R.string.tv_cancel));
        bottomLayout.setVisibility(View.VISIBLE);
        etSearchCity.setVisibility(View.VISIBLE);

        if (isCountry) {
            etSearchCity.setHint(getResources().getString(R.string.hint_search_country));
            heading.setVisibility(View.GONE);
            watchSearchField(etSearchCity, false, false);
            countryAdapter = new CountryAdapter(activityContext, countries);
            listView.setAdapter(countryAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> onCountrySelected(dialog, parent, view, position, id));
        } else if (isCode) {
            etSearchCity.setHint(getResources().getString(R.string.hint_search_country_code));
            heading.setVisibility(View.GONE);
            watchSearchField(etSearchCity, false, true);
            countryCodeAdapter = new CountryCodeAdapter(this.activityContext, countryCodes, isCode);
            listView.setAdapter(countryCodeAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> onCountryCodeSelected(dialog, parent, view, position, id));
        } else {
            watchSearchField(etSearchCity, true, false);
            etSearchCity.setHint(getResources().getString(R.string.hint_search_city));
            heading.setVisibility(View.GONE);
            cityAdapter = new CityAdapter(this.activityContext, cities);
            listView.setAdapter(cityAdapter);
            listView.setOnItemClickListener((parent, view, position, id) -> onCitySelected(dialog, parent, view, position, id));
        }

        btnYes.setOnClickListener(view -> dismissSelectionDialog(dialog, view));

        // A transparent background inset by 20 pixels on each side keeps the popup away from the
        // screen edges.
        ColorDrawable color = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(color, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();

    }

    /**
     * Refills the cities list from the matching country and picks one: a plain country pick takes
     * the first city, while countryChange prefers the located city. Example: with cities [id 7, id
     * 9] where id 9 matches currentCity, cityId becomes 9; without a match it becomes 7; a country
     * with no cities sets cityId to 0 and blanks the field. An unknown countryId leaves cities
     * empty and cityId unchanged.
     */
    private void loadCitiesForCountry(int countryId, boolean countryChange) {
        if (countries == null) return;
        if (cities == null) cities = new ArrayList<>();
        else cities.clear();


        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == countryId) {
                if (countries.get(i).getCities() != null)
                    cities.addAll(countries.get(i).getCities());

                if (cities != null && cities.size() > 0) {
                    int index = 0;
                    if (countryChange) {
                        // Without a city matching the located one, the country's first city is taken.
                        index = -1;
                        for (int j = 0; j < cities.size(); j++) {
                            if (currentCity != null && currentCity.equalsIgnoreCase(cities.get(j).getName())) {
                                index = j;
                                break;
                            }
                        }
                        if (index == -1) index = 0;
                    }
                    this.cityId = cities.get(index).getId();
                    cityInput.setText(cities.get(index).getName());

                } else {
                    this.cityId = 0;
                    cityInput.setText("");
                }
                break;
            }
        }
    }

    /**
     * Matches names ignoring case. With code true, only the dial code is updated. Otherwise the
     * country, its cities (preferring currentCity) and the dial code are all set. It returns early
     * when the dial codes are missing, and on the country path also when the countries are
     * missing. The countryName field is not touched here.
     */
    private void selectCountryByName(String countryName, boolean code) {
        if (countryCodes == null || countryName == null) return;

        if (code) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeInput.setText(countryCode);
                    break;
                }
            }
        } else {
            if (countries == null) return;

            for (int i = 0; i < countries.size(); i++) {
                if (countryName.equalsIgnoreCase(countries.get(i).getName())) {
                    countryId = countries.get(i).getId();
                    countryInput.setText(countries.get(i).getName());
                    loadCitiesForCountry(countryId, true);
                    break;
                }
            }
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeInput.setText(countryCode);
                    break;
                }
            }
        }
    }

    /**
     * Shown on a create conflict, with the existing official returned by the server. It reuses a
     * popup layout and hides its overs and team name rows; the message falls back to a string
     * resource when the server sent none. Add finishes with that existing official just as a fresh
     * create would, while close only dismisses the popup.
     */
    public void showAlreadyExistsDialog(OfficilasResponse.OfficialData response) {
        final Dialog dialog = new Dialog(CreateOfficialsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.inning_end_popup);
        TextView tvOvers = (TextView) dialog.findViewById(R.id.tvOvers);
        TextView tvTeamName = (TextView) dialog.findViewById(R.id.tvTeamName);
        TextView tvscore = (TextView) dialog.findViewById(R.id.tvScore);
        TextView tvhead = (TextView) dialog.findViewById(R.id.tvhead);
        TextView heading = dialog.findViewById(R.id.heading);
        heading.setText(activityContext.getResources().getString(R.string.add_in_team));
        TextView btnStart = dialog.findViewById(R.id.btnStartInning);
        btnStart.setText(activityContext.getResources().getString(R.string.add));

        ImageView teamImage = dialog.findViewById(R.id.ivTeam);
        ImageView close = dialog.findViewById(R.id.btnClose);

        tvOvers.setVisibility(View.GONE);
        tvTeamName.setVisibility(View.GONE);
        close.setVisibility(View.VISIBLE);
        tvhead.setText(response.getMessage() != null && !response.getMessage().isEmpty() ? response.getMessage() : activityContext.getResources().getString(R.string.official_alread_taken));

        if (response.getAvatar() != null) {
            ImageLoader.loadImageNoCache(activityContext, response.getAvatar(), teamImage);
        }
        tvscore.setText(response.getName());

        btnStart.setOnClickListener(view -> onOfficialDialogConfirm(dialog, response, view));

        close.setOnClickListener(view -> dismissDialog(dialog, view));

        dialog.show();

    }

    /**
     * Yes leads to a second dialog explaining how to enable location in settings; No only
     * dismisses.
     */
    private void showLocationPermissionDialog() {
        new CustomAlertDialogBuilder(this).setMessage("Enable location access?")
                .setTitleLayoutVisibility(View.GONE).setNegativeButtonResource(R.string.no,
                        (d, w) -> dismissDialogOnly(d, w)).setPositiveButtonResource(R.string.yes,
                (d, w) -> confirmLocationAccess(d, w)).createDefaultDialog().show();
    }

    private void showPermissionSettingsDialog() {
        new CustomAlertDialogBuilder(this).setMessage("On Settings screen,tap on Permissions , then tap on Location to enable location access!")
                .setTitleLayoutVisibility(View.GONE).setPositiveButtonResource(R.string.ok, (d, w) -> openAppSettings(d, w)).createDefaultDialog().show();
    }

    /**
     * Only the GPS provider is checked here, although fetchLocation also accepts the network
     * provider.
     */
    void checkGpsEnabled() {
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        } else {
            maybeFetchLocation();
        }
    }

    /**
     * Called from fillForm with 109 for a new official, which starts fetchLocation; 110 opens the
     * contact picker. The progress dialog is dismissed after either.
     */
    public void onPermissionFlowDone(int requestCode) {
        if (requestCode == 109) {
            fetchLocation();
        } else if (requestCode == 110) {
            pickContact();
        }
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * A count smaller than before means characters were removed, so the adapter's full list is
     * restored before filtering again. Example: going from "ind" to "in" gives before 1 and count
     * 0, so the list is reset and then filtered on "in".
     */
    private void watchSearchField(EditText field, boolean isCityList, boolean isCountryCodeList) {
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (count < before) {
                    if (isCityList)
                        cityAdapter.resetCities();
                    else if (isCountryCodeList)
                        countryCodeAdapter.showAllCountryCodes();
                    else countryAdapter.showAllCountries();
                }

                if (isCityList)
                    cityAdapter.getFilter().filter(charSequence.toString());
                else if (isCountryCodeList)
                    countryCodeAdapter.getFilter().filter(charSequence.toString());
                else countryAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * With the permission missing, it requests it under locationRequestCode unless never is true;
     * with the permission held, it behaves like a granted result.
     */
    public void requestLocationPermission(boolean never) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!never) {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.ACCESS_FINE_LOCATION},
                        locationRequestCode);

            }
        } else {
            locationPending = true;
            startLocationFlow();
        }
    }

    /**
     * Not cancelable, so the user must answer. Yes opens the location source settings under code
     * 1000, and returning from there checks GPS again.
     */
    private void showGpsDisabledDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (d, w) -> openLocationSettings(d, w))
                .setNegativeButton("No", (d, w) -> cancelDialog(d, w));


        gpsDialog = builder.create();
        gpsDialog.show();
    }

    private void pickContact() {
        // CHECK FIRST IF PERMISSION NOT GIVEN THEN REQUEST IT
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) !=
                PackageManager.PERMISSION_GRANTED) {
            // REQUEST READ CONTACTS PERMISSION
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 110);
        } else {
            // PERMISSION IS ALREADY GIVEN THEN OPEN YOUR CONTACT LIST
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, 12);
        }
    }


    private void openLocationSettings(DialogInterface d, int w) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
    }

    private static void cancelDialog(DialogInterface d, int w) {
        d.cancel();
    }

    private static void dismissDialog(Dialog dialog, View w) {
        dialog.dismiss();
    }

    private static void dismissDialogOnly(DialogInterface d, int w) {
        d.dismiss();
    }

    private static void dismissSelectionDialog(Dialog dialog, View v) {
        dialog.dismiss();

    }

    /**
     * Opens this app's details page in the system settings; returning through settingsRequestCode
     * restarts the location flow.
     */
    private void openAppSettings(DialogInterface d, int w) {
        d.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, settingsRequestCode);
    }

    private void confirmLocationAccess(DialogInterface d, int w) {

        d.dismiss();
        showPermissionSettingsDialog();

    }

    /**
     * Adding the existing official ends the screen the same way a successful create does.
     */
    private void onOfficialDialogConfirm(Dialog dialog, OfficilasResponse.OfficialData official, View view) {
        dialog.dismiss();
        finishWithOfficial(official);
    }

    /**
     * Sets the country id, name and field, then reloads the cities with the first city selected.
     * The dial code follows the country only when the mobile field is empty, but
     * selectCountryByName with code true then overwrites it whenever the codes list has a matching
     * name.
     */
    private void onCountrySelected(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        Countries country = (Countries) countryAdapter.getItem(position);
        if (country == null) return;


        countryId = country.getId();
        countryName = country.getName();
        countryInput.setText(country.getName());
        if (mobileInput.getText().toString().isEmpty()) {
            countryCode = country.getCode();
            countryCodeInput.setText(countryCode);
        }
        loadCitiesForCountry(countryId, false);
        selectCountryByName(country.getName(), true);
        dialog.dismiss();
    }

    /**
     * Only the dial code changes; the country and city stay as chosen.
     */
    private void onCountryCodeSelected(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        CountryCodes code = (CountryCodes) countryCodeAdapter.getItem(position);
        countryCode = code.getCountryCode();
        countryCodeInput.setText(countryCode);
        dialog.dismiss();
    }

    /**
     * Only cityId and the city field change.
     */
    private void onCitySelected(Dialog dialog, AdapterView<?> parent, View view, int position, long id) {
        Cities city = (Cities) cityAdapter.getItem(position);

        cityId = city.getId();

        cityInput.setText(city.getName());
        dialog.dismiss();
    }

    /**
     * officialCreatedListener from AppController is told first. With isCreate, the result depends on the
     * caller. It is code 100011 when officialCreatedListener exists. A managed official with a position gets
     * no result, only a handleOfficialAdded call. Otherwise it is RESULT_OK. The screen always
     * finishes.
     */
    private void finishWithOfficial(OfficilasResponse.OfficialData data) {

        if (officialCreatedListener != null) {
            officialCreatedListener.onTaggedChange(data, null, "clubCreated");
        }
        if (isCreate) {
            Intent intent = new Intent();
            intent.putExtra(AppConstants.officialKey, data);
            // The club received in the extras is sent back with the official.
            if (club != null)
                intent.putExtra("club", club);
            if (officialCreatedListener != null) {
                setResult(100011, intent);
            } else if (isManageOfficial && itemPos > -1) {
                if (AppController.getManagerOfficialListener() != null)
                    AppController.getManagerOfficialListener().onStatusUpdate(club, data, String.valueOf(itemPos));
            } else
                setResult(RESULT_OK, intent);
        }
        finish();
    }
}
