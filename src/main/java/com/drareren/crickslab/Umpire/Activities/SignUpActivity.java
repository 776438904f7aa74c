/*
 * Collects a new user's name, mobile number, email and password, fills in the country and dialling
 * code from the device location, and submits the registration. On creation the views are wired up.
 * Country names and then country codes are loaded one after the other through the shared
 * CommonDataManager listener. After that, detectLocation turns a last-known or first live fix into
 * a country name, which selectCountry matches against both lists. A dialog picker lets the user
 * override either value, and tapping sign up runs the field validators in order before handing the
 * values, with provider and socialId, to UserAccountManager and opening LoginWithCodeActivity on
 * success.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import core.backend.api.listeners.CommonDataListener;
import core.backend.api.listeners.UserAccountListener;
import core.backend.api.services.CommonDataManager;
import core.backend.api.services.UserAccountManager;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.adapters.CountryListAdapter;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SocialStatusPogo;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserPreference;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.HomeFeedActivity;
import com.drareren.crickslab.Utils.AppConstants;
import com.google.android.libraries.places.api.Places;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent as the user type with every sign-up request from this screen; being static, it is
     * shared by all instances.
     */
    private static int userType = 9;
    /**
     * Stays 0 until selectCountry or a picker tap assigns an id, and is sent as 0 if neither ever
     * does.
     */
    int countryId;
    CountryListAdapter countryAdapter;
    User user;
    ProgressDialog progressDialog;
    private AppCompatActivity context;
    private TextInputLayout nameWrapper, emailWrapper, mobileWrapper, passwordWrapper;
    private EditText nameField, emailField, mobileField, passwordField;
    private EditText countryField;
    private EditText countryCodeField;
    private Button signUpButton;
    private TextView signInLink, skipButton;
    private ImageView toolbarBackButton;
    private String countryCode;
    /**
     * initViews starts this and countryCodes as empty lists, and the loaders replace them.
     * selectCountry and the picker read both, so lookups made before loading finishes simply match
     * nothing.
     */
    private ArrayList<Countries> countries;
    List<CountryCodes> countryCodes;
    int smsPermissionRequestCode = 1;
    private LocationManager locationManager;
    Location lastLocation;
    /**
     * Guards LocationUpdateListener so that only the first live fix during this activity's life is
     * geocoded; nothing sets it back to true.
     */
    private boolean awaitingLocationFix = true;
    private final LocationListener locationUpdateListener = new LocationUpdateListener();
    /**
     * For a normal sign-up, provider keeps its default and socialId stays null. fillSocialData
     * replaces both, and registerUser forwards both to the sign-up call.
     */
    private String provider = "CRICKSLAB", socialId;

    /**
     * Returns true when RECEIVE_SMS is already granted. Otherwise it starts the asynchronous
     * permission request and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    private boolean checkSmsPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, request it
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECEIVE_SMS},
                    smsPermissionRequestCode);

            return false;
        } else {
            // Permission has already been granted
            return true;
        }

    }

    /**
     * CommonDataManager is used as a singleton with one listener, so the listener is set before
     * fetchCountries is called, and fetchCountryCodes later replaces it with its own.
     */
    private void fetchCountries() {
        CommonDataManager.getInstance().setListener(new CommonDataListener() {
            @Override
            public void onBattingBowlingTypesLoaded(ArrayList<BattingBowlingType> battingstyles, int bowlingstyles) {

            }

            @Override
            public void onPlayerRolesLoaded(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onTeamTypesLoaded(int team_id, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {
                SignUpActivity.this.countries = countries;
                // initViews leaves countryCodes empty, so on the first load this branch goes on to
                // fetch the codes. detectLocation runs directly only when codes are already
                // present.
                if (countryCodes == null || countryCodes.size() == 0) {
                    fetchCountryCodes();
                } else {
                    detectLocation();

                }
            }

            @Override
            public void onPlayerResult(int code, Player player) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> models) {

            }

            @Override
            public void onSquadListLoaded(SquadListParentResponse squadListResponse) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onFailure(String message) {
                // A failed country load still moves on to the country-code request, so the code
                // picker and location matching can work even without country ids.
                fetchCountryCodes();
            }

            @Override
            public void onPlayerListLoaded(PlayerListParentResponse playerListResponseModel) {

            }

            @Override
            public void onMessage(String message) {

            }
        });
        CommonDataManager.getInstance().fetchCountries();
    }

    private void fetchCountryCodes() {
        // Replaces the listener installed by fetchCountries, so from here on the callbacks of that
        // earlier listener no longer fire.
        CommonDataManager.getInstance().setListener(new CommonDataListener() {
            @Override
            public void onBattingBowlingTypesLoaded(ArrayList<BattingBowlingType> battingstyles, int bowlingstyles) {

            }

            @Override
            public void onPlayerRolesLoaded(ArrayList<PlayerRole> playerRoles) {

            }

            @Override
            public void onTeamTypesLoaded(int team_id, ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onPlayerResult(int code, Player player) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {
                SignUpActivity.this.countryCodes = countryCodes;
                // Location detection starts only once both lists are in place, because
                // selectCountry needs them to map the geocoded country name to an id and a
                // dialling code.
                detectLocation();
                progressDialog.dismiss();

            }

            @Override
            public void onSquadListLoaded(SquadListParentResponse squadListResponse) {

            }

            @Override
            public void onPlayerLoaded(Player player) {

            }

            @Override
            public void onFailure(String message) {
                progressDialog.dismiss();
            }

            @Override
            public void onPlayerListLoaded(PlayerListParentResponse playerListResponseModel) {

            }

            @Override
            public void onMessage(String message) {

            }
        });
        progressDialog.show();
        CommonDataManager.getInstance().fetchCountryCodes();
    }

    /**
     * Hides the soft keyboard for whichever view has focus; when no view has focus nothing
     * happens.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * When the view takes focus, the window is asked to keep the soft keyboard visible so the user
     * can correct the field the validator flagged.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            SignUpActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The watcher reads the countryAdapter field each time the text changes, so it uses the
     * adapter that showCountryPicker creates right after this call.
     */
    private void attachSearchFilter(EditText city_search, final boolean isCountryCode) {
        city_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text got shorter: restore the full list before filtering again
                if (count < before) {
                    countryAdapter.resetList();
                }
                // Deleting one character reports before=1 and count=0, so the full list comes back
                // before the shorter query is applied. Typing gives count >= before and filters
                // the current list further.
                countryAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Matches a country name exactly, ignoring case; the first equal entry wins, and a name with
     * no match leaves the fields unchanged. In country mode, countryId and the country field come
     * from countries and the dialling code from countryCodes, so one name such as "India" fills
     * both fields when both lists spell it the same way.
     */
    private void selectCountry(String cityName, boolean isCountryCode) {
        if (cityName == null) {
            return;
        }
        if (isCountryCode) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (cityName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeField.setText(countryCode);
                    break;
                }
            }
        } else {
            for (int i = 0; i < countries.size(); i++) {
                if (cityName.equalsIgnoreCase(countries.get(i).getName())) {
                    countryId = countries.get(i).getId();
                    countryField.setText(countries.get(i).getName());
                    break;
                }
            }
            for (int i = 0; i < countryCodes.size(); i++) {
                if (cityName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeField.setText(countryCode);
                    break;
                }
            }
        }
    }

    /**
     * Requests fine location if it is missing and stops there. Otherwise it geocodes the last
     * known fix into a country, and only when no last fix exists does it register
     * LocationUpdateListener with zero minimum time and distance.
     */
    private void detectLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted, request it
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    109);
        } else {
            LocationListener locationListener = locationUpdateListener;
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            String bestProvider;
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // The network provider is preferred over GPS. lastLocation is a field, so when neither
            // provider is enabled it keeps any earlier value (null at first) and no updates are
            // requested.
            if (isNetworkEnabled) {
                bestProvider = LocationManager.NETWORK_PROVIDER;
                lastLocation = locationManager.getLastKnownLocation(bestProvider);
            } else if (isGPSEnabled) {
                bestProvider = LocationManager.GPS_PROVIDER;
                lastLocation = locationManager.getLastKnownLocation(bestProvider);
            }


            if (lastLocation != null) {
                Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
                List<Address> addresses;
                try {
                    // Asks for at most one address and uses only its country name. An IOException
                    // from the geocoder is printed and leaves the country fields as they are.
                    addresses = gcd.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                    if (addresses.size() > 0) {
                        System.out.println(addresses.get(0).getLocality());
                        selectCountry(addresses.get(0).getCountryName(), false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER,
                            0,
                            0,
                            locationListener);
                } else if (isGPSEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0,
                            0,
                            locationListener);
                }
            }
        }

        // Dismisses the progress dialog on every path through this method, including right after a
        // permission request.
        progressDialog.dismiss();
    }

    /**
     * The validation watchers are already attached, so each setText here runs the matching
     * validator. The social id goes into the hidden password field, so validatePassword still
     * applies and passes only when the trimmed id has at least six characters.
     */
    private void fillSocialData(SocialStatusPogo socialData) {
        if (socialData.getEmail() != null) {
            emailField.setText(socialData.getEmail());
        }
        if (socialData.getName() != null) {
            nameField.setText(socialData.getName());
            // Switches the action button of the email field's keyboard to Done when a name is
            // supplied.
            emailField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
        passwordField.setText(socialData.getSocialId());
        passwordWrapper.setVisibility(View.GONE);
        provider = socialData.getProvider();
        socialId = socialData.getSocialId();
    }

    /**
     * Validates name, mobile, email and password in that order and stops at the first failing
     * field, which gets the error and the focus. Validation trims the input, but registerUser
     * receives the untrimmed text, and countryCode is null if no country was ever chosen.
     */
    private void attemptSignUp() {
        if (!validateName()) {
            return;
        }

        if (!validateMobile()) {
            return;
        }
        if (!validateEmail()) {
            return;
        }
        if (!validatePassword()) {
            return;
        }

        if (com.drareren.crickslab.Utils.helpers.NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            registerUser(nameWrapper.getEditText().getText().toString(),
                    emailWrapper.getEditText().getText().toString(),
                    countryId,
                    countryCode,
                    mobileWrapper.getEditText().getText().toString(),
                    userType,
                    passwordWrapper.getEditText().getText().toString());
        } else {
            com.drareren.crickslab.Utils.helpers.AppMessages.showMessage(getApplicationContext(), "No Internet Connection");
        }

    }

    private boolean validateEmail() {
        String email = emailWrapper.getEditText().getText().toString().trim();

        if (email.isEmpty()) {
            emailWrapper.setError(getString(R.string.error_msg_email_empty));
            focusView(emailWrapper);
            return false;
        } else if (email.isEmpty() || isValidEmail(email)) {
            emailWrapper.setErrorEnabled(false);
        } else {
            emailWrapper.setError(getString(R.string.error_msg_email));
            focusView(emailWrapper);
            return false;
        }
        return true;
    }

    /**
     * Empty input gets one message and input failing Patterns.PHONE gets another; letters such as
     * "abc" fail, while a plain run of digits like 9876543210 passes.
     */
    private boolean validateMobile() {
        String mobile = mobileWrapper.getEditText().getText().toString().trim();

        if (mobileWrapper.getEditText().getText().toString().trim().isEmpty()) {
            mobileWrapper.setError(getString(R.string.error_msg_mobile));
            focusView(mobileWrapper);
            return false;
        } else if (isValidPhone(mobile)) {
            mobileWrapper.setErrorEnabled(false);
        } else {
            mobileWrapper.setError(getString(R.string.error_msg_phone_valid));
            focusView(mobileWrapper);
            return false;
        }
        return true;
    }

    private boolean validateName() {
        if (nameWrapper.getEditText().getText().toString().trim().isEmpty()) {
            nameWrapper.setError(getString(R.string.error_msg_name_empty));
            focusView(nameWrapper);
            return false;
        } else {
            nameWrapper.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * The trimmed length must be at least 6: "abc12" fails, while " abc123 " trims to six
     * characters and passes.
     */
    private boolean validatePassword() {
        if (passwordWrapper.getEditText().getText().toString().trim().isEmpty()) {
            passwordWrapper.setError(getString(R.string.error_msg_phone));
            focusView(passwordWrapper);
            return false;
        } else if (passwordWrapper.getEditText().getText().toString().trim().length() >= 6) {
            passwordWrapper.setErrorEnabled(false);
        } else {
            passwordWrapper.setError(getString(R.string.error_msg_phone_length));
            focusView(passwordWrapper);
            return false;
        }
        return true;
    }

    /**
     * progressDialog must be built before fetchCountries runs, because fetchCountryCodes shows it
     * and the loading callbacks and detectLocation dismiss it.
     */
    private void initViews() {
        Places.initialize(getApplicationContext(), "YOUR_PLACES_API_KEY");
        signUpButton = (Button) findViewById(R.id.btnSignUp);
        nameField = (EditText) findViewById(R.id.etName);
        emailField = (EditText) findViewById(R.id.etEmail);
        passwordField = (EditText) findViewById(R.id.etPassword);
        mobileField = (EditText) findViewById(R.id.etMobile);
        toolbarBackButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        skipButton = (TextView) findViewById(R.id.btnSkip);
        signInLink = (TextView) findViewById(R.id.tvSignIn);

        skipButton.setOnClickListener(this);
        signInLink.setOnClickListener(this);
        nameWrapper = (TextInputLayout) findViewById(R.id.nameWrapper);
        emailWrapper = (TextInputLayout) findViewById(R.id.emailWrapper);
        mobileWrapper = (TextInputLayout) findViewById(R.id.mobileWrapper);
        passwordWrapper = (TextInputLayout) findViewById(R.id.passwordWrapper);
        nameField.addTextChangedListener(new FieldValidationWatcher(nameField));
        emailField.addTextChangedListener(new FieldValidationWatcher(emailField));
        mobileField.addTextChangedListener(new FieldValidationWatcher(mobileField));
        passwordField.addTextChangedListener(new FieldValidationWatcher(passwordField));
        countryField = (EditText) findViewById(R.id.spCountry);
        countryCodeField = (EditText) findViewById(R.id.spCountryCode);
        countries = new ArrayList<>();
        countryCodes = new ArrayList<>();
        ArrayList<String> countryNames = new ArrayList<>();
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.LOADING_MESSAGE);
        // Back presses and outside taps cannot close it, so it stays up until a callback calls
        // dismiss.
        progressDialog.setCancelable(false);

        countryField.setOnClickListener(this);
        countryCodeField.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        toolbarBackButton.setOnClickListener(this);
        // Starts the SMS permission request if needed; the loading below begins without waiting
        // for the user's answer.
        checkSmsPermission();
        fetchCountries();

    }

    /**
     * UserAccountManager is used as a singleton with one listener, so the listener is set before
     * signUp is called and the dialog is shown while the request runs.
     */
    private void registerUser(String name, String email, int countryId, String countryCode, String mobile, int userType, String password) {
        UserAccountManager.getInstance().setListener(new UserAccountListener() {
            @Override
            public void onSignUpSuccess(String message) {
                com.drareren.crickslab.Utils.helpers.AppMessages.showMessage(SignUpActivity.this, message);
                // Only email, country code, phone and password go into the new User, which is
                // passed under the "user" extra. finishAffinity then closes this activity and
                // those below it in the task, so back does not return to sign-up.
                user = new User();
                user.setEmail(email);
                user.setCountry_code(countryCode);
                user.setPhone_number(mobile);
                user.setPassword(password);
                progressDialog.dismiss();
                Intent intent = new Intent(SignUpActivity.this, LoginWithCodeActivity.class);
                intent.putExtra("user", user);
                startActivity(intent);
                finishAffinity();

            }

            @Override
            public void onUserLoaded(int error, User user) {

            }

            @Override
            public void onUserTypesLoaded(int error, ArrayList<UserTypes> userTypes) {

            }

            @Override
            public void onVerified(String verifiedTxt) {

            }

            @Override
            public void onFailure(String message) {
                // Shows the message and closes the dialog, leaving the form filled so the user can
                // try again.
                com.drareren.crickslab.Utils.helpers.AppMessages.showMessage(getApplicationContext(), message);
                progressDialog.dismiss();
            }

            @Override
            public void onPreferencesLoaded(ArrayList<UserPreference> preferencesList) {

            }
        });
        progressDialog.show();
        UserAccountManager.getInstance().signUp(name, email, countryId, countryCode, mobile, userType, password, provider, socialId);
    }

    /**
     * Both modes list countryCodes entries. isCountryCode changes only the hint, the adapter's
     * display mode and which field a tap fills.
     */
    public void showCountryPicker(boolean isCountryCode) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView city_list_view = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.GONE);

        EditText city_search = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        city_search.setVisibility(View.VISIBLE);
        String hint = getResources().getString(isCountryCode ? R.string.hint_search_country_code : R.string.hint_search_country);
        city_search.setHint(hint);
        heading.setVisibility(View.GONE);
        attachSearchFilter(city_search, false);

        countryAdapter = new CountryListAdapter(context, countryCodes, isCountryCode);
        city_list_view.setAdapter(countryAdapter);
        city_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                CountryCodes currentCountry = (CountryCodes) countryAdapter.getItem(position);
                // Either mode first sets countryId and countryCode from the tapped entry. In
                // country mode with an empty mobile field, selectCountry then matches the name
                // again: it replaces countryId with the id from countries when a name matches and
                // fills the code field. With a mobile number present, the code field is left
                // unchanged.
                countryId = currentCountry.getId();
                countryCode = currentCountry.getCountryCode();
                if (isCountryCode) {
                    countryCodeField.setText(currentCountry.getCountryCode());
                } else {
                    countryField.setText(currentCountry.getCountryName());
                    if (mobileField.getText().toString().trim().length() < 1) {
                        selectCountry(currentCountry.getCountryName(), false);
                    }
                }
                dialog.dismiss();

            }
        });
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // The 20-pixel transparent inset leaves a margin on every edge of the dialog window.
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(e.a.a.a.g_2.b(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates so the listener gets no fixes after the activity is gone.
        // locationManager is still null if detectLocation never reached the permitted branch.
        if (locationManager != null) {
            locationManager.removeUpdates(locationUpdateListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignUp:
                hideKeyboard();
                attemptSignUp();
                break;
            case R.id.btnSkip:
                // Stores the "isSkip" preference as true before opening the home feed.
                com.drareren.crickslab.Utils.PreferenceUtils.saveBoolean(this, true, "isSkip");
                startActivity(new Intent(context, HomeFeedActivity.class));
                // falls through to finish this screen
            case R.id.btn_toolbar_back:
            case R.id.tvSignIn:
                finish();

                break;
            case R.id.spCountry:
                showCountryPicker(false);
                break;
            case R.id.spCountryCode:
                showCountryPicker(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        context = this;
        initViews();
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("socialData") != null) {
                SocialStatusPogo model = (SocialStatusPogo) getIntent().getSerializableExtra("socialData");
                fillSocialData(model);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked, so a granted answer to either the SMS request or the
        // location request runs detectLocation; a denial or an empty result does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            detectLocation();
        }
    }

    /**
     * Runs the validator for its own field again after every edit, so error messages appear and
     * clear as the user types. The view id picks the validator, and any other id does nothing.
     */
    private class FieldValidationWatcher implements TextWatcher {
        private View view;

        private FieldValidationWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            switch (view.getId()) {


                case R.id.etName:
                    validateName();
                    break;
                case R.id.etEmail:
                    validateEmail();
                    break;
                case R.id.etMobile:
                    validateMobile();
                    break;
                case R.id.etPassword:
                    validatePassword();
                    break;
            }
        }
    }

    private class LocationUpdateListener implements LocationListener {


        @Override
        public void onLocationChanged(Location location) {
            // Only the first fix is used: the flag is cleared and updates are removed before
            // geocoding, and the country name then goes through selectCountry just like a
            // last-known fix.
            if (!awaitingLocationFix) {
                return;
            }

            awaitingLocationFix = false;
            locationManager.removeUpdates(this);
            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses.size() > 0) {
                    System.out.println(addresses.get(0).getLocality());
                    selectCountry(addresses.get(0).getCountryName(), false);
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
}
