/*
 * Runs a contact form screen where the user enters name, email, phone, a category and a message,
 * then sends them to the server as a ContactUsModel. On start it fills the fields from the saved
 * user and loads the country list and then the country codes through the shared PlayerRepository,
 * replacing that repository's single callback before each request. Once countries arrive, either
 * the code list is fetched or the device location is reverse-geocoded to preset the country and
 * dialling code. Submission runs validators in a fixed order, and the server reply is shown as a
 * toast before the screen closes.
 */
package com.drareren.crickslab;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapters2.CountryCodeAdapter;
import app.callbacks.MatchDataListener;
import app.callbacks.PlayerCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.network.ApiRepository;
import app.network.PlayerRepository;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ContactUsModel;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.ServerRepsonseModel;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.Models.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private ImageView backButton;
    private TextView titleView;
    private EditText countryInput;
    private EditText emailInput;
    private EditText passwordInput;
    private EditText nameInput;
    private EditText mobileInput;
    private EditText messageInput;
    private Spinner typeSpinner;
    private EditText countryCodeInput;
    private Button submitButton;

    /**
     * Backs both the code picker dialog and the name lookups in selectCountryByName. It starts as
     * an empty list in initViews and is replaced by the list from onCountryCodesLoaded.
     */
    List<CountryCodes> countryCodes;
    private ArrayList<Countries> countries;
    private ArrayList<Cities> cities;
    private AppCompatActivity activity;
    ProgressDialog progressDialog;
    /**
     * Sent as the country code in submitContact unless the picker or a location match overwrites
     * it first.
     */
    private String countryCode = "92";
    /**
     * Set from either the country list or the code list, depending on which path matched last.
     */
    int selectedCountryId;
    int smsRequestCode = 1;
    CountryCodeAdapter countryAdapter;
    private LocationManager locationManager;
    /**
     * Last known fix from the preferred provider. It stays null when neither provider is enabled
     * or none has a cached fix.
     */
    Location lastLocation;
    // Only the first location update is used to pick the country.
    private boolean locationPending = true;
    private String brandName = "CRICKSLAB";
    /**
     * An empty string means the spinner is still on its placeholder row, so hasSelectedType
     * rejects the form.
     */
    private String selectedType="";
    // Server-side type keys, matching the spinner entries by position.
    private ArrayList<String> typeValues=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        this.activity = this;
        // Must run after activity is assigned, because initViews and fillUserDetails read
        // resources and preferences through it.
        initViews();
    }

    User user;

    /**
     * Installs a callback that reacts only to countries and errors, then requests countries. An
     * error falls through to fetchCountryCodes, so the picker can still get its list. On success,
     * the stored countries decide whether codes still need loading or location detection can run.
     */
    private void fetchCountries() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {

            }

            @Override
            public void onError(String message) {
                fetchCountryCodes();
            }

            @Override
            public void onNotice(String notice) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int action, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int typeId) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {
                ContactUsActivity.this.countries = countries;
                // initViews sets countryCodes to an empty list, so the code list is fetched here
                // unless it was filled earlier. detectCountryFromLocation runs only when codes are
                // already present.
                if (countryCodes == null || countryCodes.size() == 0) {
                    fetchCountryCodes();
                }else{
                    detectCountryFromLocation();
                }
            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> codes) {

            }

            @Override
            public void onTeamTypesForId(int typeId, ArrayList<TeamTypes> teamTypesList) {


            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse response) {

            }
        });
        // The callback is set before the request so that the repository's reply reaches this
        // listener and not a previous one.
        PlayerRepository.getInstance().getCountries();
    }

    /**
     * Replaces the repository callback with one that stores the code list and closes the progress
     * dialog. It does not continue on to location detection, so after this path the country is set
     * only through the picker.
     */
    private void fetchCountryCodes() {


        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {

            }

            @Override
            public void onError(String message) {
                // The dialog shown before the request is closed on failure too, since it is not
                // cancelable and would otherwise block the screen.
                progressDialog.dismiss();
            }

            @Override
            public void onNotice(String notice) {

            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int action, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int typeId) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> codes) {
                countryCodes = codes;
                progressDialog.dismiss();
            }

            @Override
            public void onTeamTypesForId(int typeId, ArrayList<TeamTypes> teamTypesList) {


            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse response) {

            }
        });
        // The dialog is shown only while the activity is alive, so it is never attached to a
        // window that is being torn down.
        if (activity != null && !activity.isFinishing()) {
            progressDialog.show();
        }
        // Results arrive through the callback installed just above, which is why it must be set
        // first.
        PlayerRepository.getInstance().getCountryCodes2();
    }

    /**
     * Uses whichever view holds focus as the window token source. With nothing focused there is no
     * keyboard to close, so it does nothing.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Empty or null input fails before the platform email pattern is applied.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Accepts anything matching the platform's loose phone pattern, such as digits with spaces,
     * dashes or a leading plus.
     */
    private static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * Binds views and listeners, prepares the progress dialog, then starts the permission request,
     * the country load, the spinner setup and the prefill, in that order.
     */
    private void initViews() {
        typeSpinner=findViewById(R.id.spType);
        messageInput = findViewById(R.id.contactMessage);
        submitButton = findViewById(R.id.btnSubmit);
        nameInput = findViewById(R.id.etName);
        emailInput = findViewById(R.id.etEmail);
        passwordInput = findViewById(R.id.etPassword);
        mobileInput = findViewById(R.id.etMobile);

        backButton = findViewById(R.id.btn_toolbar_back);
        titleView = findViewById(R.id.tv_toolbar_title);
        titleView.setText(activity.getResources().getString(R.string.contact_us));
        submitButton.setOnClickListener(this);

        // The watchers are attached before fillUserDetails, so setting the saved values fires them
        // and validates the prefilled fields at once.
        nameInput.addTextChangedListener(new ValidationWatcher(nameInput));
        emailInput.addTextChangedListener(new ValidationWatcher(emailInput));
        mobileInput.addTextChangedListener(new ValidationWatcher(mobileInput));
        countryCodeInput = findViewById(R.id.spCountryCode);
        typeSpinner.setOnItemSelectedListener(this);
        // The lists are created empty so that size checks and adapters see an empty list rather
        // than null before the network replies.
        countries = new ArrayList<>();
        countryCodes = new ArrayList<>();
        cities = new ArrayList<>();
        countryCodeInput.setOnClickListener(this);
        // Not cancelable, so only code paths that call dismiss can close it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage(AppConstants.pleaseWaitMessage);
        progressDialog.setCancelable(false);

        backButton.setOnClickListener(this);
        checkSmsPermission();
        fetchCountries();
        setupTypeSpinner();
        fillUserDetails();


    }

    /**
     * Copies only the non-null name, email and phone of the stored user, leaving the other fields
     * as they are. If no user is saved, the form stays blank.
     */
    private void fillUserDetails() {
        user=AppPrefs.loadUser(activity);
        if (user!=null){
            if (user.getName()!=null){
                nameInput.setText(user.getName());
            }
            if (user.getEmail()!=null){
                emailInput.setText(user.getEmail());
            }
            if (user.getPhone_number()!=null){
                mobileInput.setText(user.getPhone_number());
            }
        }
    }

    /**
     * Builds two parallel lists: display labels for the spinner and the keys sent to the server,
     * matched by index. Adding an entry to one list without the other shifts every later key.
     */
    private void setupTypeSpinner() {
        List<String> typesList=new ArrayList<>();
        typesList.add("Select type");
        typesList.add("Contact for products");
        typesList.add("Contact for media inquiry");
        typesList.add("Contact for advertising");
        typesList.add("TURNKEY Tournaments");
        typesList.add("Club & Competition Setup Service");
        typesList.add("Website Scoring widget");
        typesList.add("White Label Solution");
        typesList.add("Become a verified officials");
        typesList.add("Talent Hunters & Coach Access");

        // Cleared so that a second call does not append a duplicate set of keys after the first
        // one.
        typeValues.clear();
        typeValues.add("selectType");
        typeValues.add("products");
        typeValues.add("media");
        typeValues.add("advertisement");
        typeValues.add("turkey");
        typeValues.add("service");
        typeValues.add("scoringwidget");
        typeValues.add("whitelabel");
        typeValues.add("officials");
        typeValues.add("talenthunt");


        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,typesList);

        hideKeyboard();
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(typeAdapter);

    }


    /**
     * Checks the fields in the order name, email, phone, category, message and stops at the first
     * failure. Each validator marks and focuses its own field; only the category failure uses a
     * toast. All checks must pass before submitContact runs.
     */
    private void validateAndSubmit() {



        if (!validateName()) {
            return;
        } else if (!validateEmail()) {
            return;
        }
        else if (!validatePhone()) {
            return;
        }else if (!hasSelectedType()){
            AppUtils.showLongTopToast(ContactUsActivity.this, getString(R.string.please_select_a_category));
            return;
        }else if (!validateMessage()){
            return;
        }else{
            submitContact();
        }

    }

    /**
     * Raises the keyboard only if the view actually took focus.
     */
    private void focusAndShowKeyboard(View editText) {
        if (editText.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Trims the text, reports an empty value with one message and a malformed one with another,
     * and clears the error once it is valid. For example, "a@b" fails the pattern and gets the
     * format message.
     */
    private boolean validateEmail() {
        String email = emailInput.getText().toString().trim();

        if (email.isEmpty()) {
            emailInput.setError(getString(R.string.error_msg_email_empty));
            emailInput.requestFocus();
            return false;
        } else if (email.isEmpty() || !isValidEmail(email)) {
            emailInput.setError(getString(R.string.error_msg_email));
            emailInput.requestFocus();
            return false;
        } else {
            emailInput.setError(null);
        }

        return true;
    }
    /**
     * Unlike the other validators, this one never clears a previous error on success. It also
     * forces the keyboard open on failure.
     */
    private boolean validateMessage() {
        String message = messageInput.getText().toString().trim();

        if (message.isEmpty()) {
            messageInput.setError("Please Enter Your Message");
            focusAndShowKeyboard(messageInput);
            return false;
        } else {
            return true;
        }

    }

    /**
     * An empty field gets the mobile-required message; anything failing the phone pattern gets the
     * validity message.
     */
    private boolean validatePhone() {
        String phone = mobileInput.getText().toString().trim();

        if (mobileInput.getText().toString().trim().isEmpty()) {
            mobileInput.setError(getString(R.string.error_msg_mobile));
            mobileInput.requestFocus();
            return false;
        } else if (!isValidPhone(phone)) {
            mobileInput.setError(getString(R.string.error_msg_phone_valid));
            mobileInput.requestFocus();
            return false;
        } else {
            mobileInput.setError(null);
        }

        return true;
    }

    /**
     * Only checks that the trimmed name is not blank, so a name of spaces fails.
     */
    private boolean validateName() {
        if (nameInput.getText().toString().trim().isEmpty()) {
            nameInput.setError(getString(R.string.error_msg_name_empty));
            nameInput.requestFocus();
            return false;
        } else {
            nameInput.setError(null);
        }

        return true;
    }

    /**
     * Passes for any non-empty key, which onItemSelected sets only for spinner rows after the
     * placeholder.
     */
    private boolean hasSelectedType() {
        if (selectedType == null || selectedType.isEmpty()) {
            return false;
        }

        return true;
    }



    /**
     * Re-runs the validator matching the watched field after every edit, so errors appear and
     * clear as the user types.
     */
    private class ValidationWatcher implements TextWatcher {

        private View view;

        private ValidationWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Views other than name, email and mobile are ignored.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etName:
                    validateName();
                    break;
                case R.id.etEmail:
                    validateEmail();
                    break;
                case R.id.etMobile:
                    validatePhone();
                    break;
            }
        }
    }

    /**
     * Takes the object from onItemSelected. A null object does nothing and leaves the screen open.
     * Otherwise it shows the server's message, or a generic one if that message is empty, and
     * closes the screen.
     */
    private void showServerResponse(Object object) {
        if (object != null) {
            // Any non-null object of another type would throw here.
            ServerRepsonseModel response = (ServerRepsonseModel) object;
            String message = "";
            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                message = response.getMessage();
            } else {
                message = getString(R.string.sorry_some_thing_went_wrong);

            }
            AppUtils.showLongTopToast(ContactUsActivity.this, message);
            finish();



        }
    }

    /**
     * Without fine location permission it only requests it and sets no country. With permission it
     * reverse-geocodes the cached fix of the network provider, or GPS when network is off. If no
     * cached fix exists, it listens for a live update instead.
     */
    private void detectCountryFromLocation() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    109);
        } else {

            LocationUpdateListener listener = new LocationUpdateListener();
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // The network provider wins when both are enabled. If neither is enabled, lastLocation
            // keeps its previous value.
            if (isNetworkEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (isGPSEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (lastLocation != null) {
                Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
                List<Address> addresses;
                try {
                    // Geocoder lookups run synchronously on the calling thread. Only one address
                    // is asked for, and a failed lookup is printed and ignored.
                    addresses = gcd.getFromLocation(lastLocation.getLatitude(),
                            lastLocation.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        System.out.println(addresses.get(0).getLocality());
                        // Passing false makes selectCountryByName match both the country list and
                        // the code list.
                        selectCountryByName(addresses.get(0).getCountryName(), false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


            } else {
                if (isNetworkEnabled) {
                    // A zero interval and zero distance ask for updates as fast as the provider
                    // delivers them; locationPending keeps only the first.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);

                } else if (isGPSEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

                }
            }
        }

        // Runs on every branch, including the permission request, so the dialog shown while
        // loading codes does not stay up.
        progressDialog.dismiss();
    }

    /**
     * Reverse-geocodes the first update it receives and selects the matching country; later
     * updates return immediately.
     */
    private class LocationUpdateListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // The flag is cleared before geocoding, so a failing lookup is not retried on the next
            // update.
            if (!locationPending) {
                return;
            } else {
                locationPending = false;
            }
            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(),
                        location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    System.out.println(addresses.get(0).getLocality());
                    selectCountryByName(addresses.get(0).getCountryName(), false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle arg2) {

        }

        @Override
        public void onProviderEnabled(String provider) {


        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    }

    /**
     * Returns true if the SMS receive permission is already granted. Otherwise it starts the
     * system request with smsRequestCode and returns false.
     */
    private boolean checkSmsPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECEIVE_SMS},
                    smsRequestCode);

            return false;
        } else {
            return true;
        }

    }


    /**
     * Submit hides the keyboard before validating. The country code field opens the picker in code
     * mode instead of taking typed text. The back arrow closes the screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btnSubmit:
                hideKeyboard();
                validateAndSubmit();
                break;
            case R.id.spCountryCode:
                showCountryPicker(true);
                break;
            case R.id.btn_toolbar_back:
                finish();
                break;
        }
    }




    /**
     * Installs an ApiRepository listener that handles only the submit result and errors, then
     * posts the form. A successful reply goes to showServerResponse, which closes the screen. An
     * error shows the message as a toast and keeps the form open for another try.
     */
    private void submitContact() {

        ApiRepository.getInstance().setListener(new MatchDataListener() {
            @Override
            public void onMatchAssignmentsLoaded(MatchAssignmentParent parent, String message, boolean isShowCaseIt) {

            }

            @Override
            public void onItemSelected(Object object) {
                // Both handlers dismiss only a dialog that is showing, so a reply arriving after
                // it was closed does nothing to it.
                if (progressDialog != null){
                    if (progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
                showServerResponse(object);

            }

            @Override
            public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

            }

            @Override
            public void onPublicMatchLoaded(PublicMatches publicMatches, String message, boolean hasChanges) {

            }

            @Override
            public void onCommentaryLoaded(CommentaryInningParentModel commentaryInningParentModel) {

            }

            @Override
            public void onGroundSelected(Ground ground) {

            }

            @Override
            public void onGroundsLoaded(GroundParent groundParent) {

            }

            @Override
            public void onObjectUpdated(Object object) {

            }

            @Override
            public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryInningParentModels) {

            }

            @Override
            public void onError(String message) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
                AppUtils.showLongTopToast(ContactUsActivity.this, message);
            }

            @Override
            public void onVideosLoaded(VideosParentModel videosParentModel) {

            }


            @Override
            public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String assignmentId) {

            }

            @Override
            public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

            }

            @Override
            public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaries) {

            }
        });
        // Any open progress dialog is closed before the request is sent.
        if (progressDialog != null){
            progressDialog.dismiss();
        }
        // Values are sent untrimmed even though validation trimmed them, so " Ali " is sent with
        // its spaces. The type is the server key, for example "media" for the third spinner row.
        ContactUsModel model=new ContactUsModel();
        model.setCountry_code(countryCode);
        model.setEmail(emailInput.getText().toString());
        model.setMessage(messageInput.getText().toString());
        model.setName(nameInput.getText().toString());
        model.setPhone_number(mobileInput.getText().toString());
        model.setType(selectedType);

        ApiRepository.getInstance().submitContactUs(model);

    }





    /**
     * Shows a searchable list of countryCodes in a dialog. In code mode a tap writes the dialling
     * code to countryCodeInput. Otherwise it writes the country name and, when no mobile number is
     * typed, also presets the code by name. A tap in either mode updates selectedCountryId and
     * countryCode.
     */
    public void showCountryPicker(boolean isCountryCodePicker) {
        final Dialog dialog = new Dialog(ContactUsActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.GONE);
        EditText searchBox = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        searchBox.setVisibility(View.VISIBLE);
        searchBox.setHint(getResources().getString(isCountryCodePicker ? R.string.hint_search_country_code : R.string.hint_search_country));
        heading.setVisibility(View.GONE);
        // The watcher reads countryAdapter when the user types, so it sees the adapter created on
        // the next line.
        addCountryFilter(searchBox, false);
        countryAdapter = new CountryCodeAdapter(activity, countryCodes,isCountryCodePicker);

        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions refer to the adapter's current, possibly filtered, rows, so the item
                // is read from the adapter and not from countryCodes.
                CountryCodes model = (CountryCodes) countryAdapter.getItem(position);

                selectedCountryId = model.getId();
                countryCode = model.getCountryCode();
                if (isCountryCodePicker) {
                    countryCodeInput.setText(model.getCountryCode());
                } else {
                    countryInput.setText(model.getCountryName());
                    String mobile=mobileInput.getText().toString().trim();
                    if (mobile.length()<1){
                        selectCountryByName(model.getCountryName(), false);
                    }

                }
                dialog.dismiss();
            }
        });

        // A 20 pixel transparent inset leaves a margin around the dialog content.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Filters countryAdapter as the search text changes. The second parameter has no effect on the
     * filtering.
     */
    private void addCountryFilter(EditText editText, boolean isPlayingElevenFiltering) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count less than before means characters were removed. For example, "Ind" to "In"
                // has before 1 and count 0, so the full list is restored and then filtered by "In"
                // again.
                if (count < before) {
                    countryAdapter.showAllCountryCodes();
                }
                // When user changed the Text
                countryAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * With isCountryCode true it only sets the dialling code. Otherwise it first sets the country
     * id and name from countries, then the dialling code from countryCodes, matching names without
     * regard to case. Each pass stops at its first match, and a name with no match leaves the
     * earlier values unchanged.
     */
    private void selectCountryByName(String country, boolean isCountryCode) {
        if (isCountryCode) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (country.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeInput.setText(countryCode);
                    break;
                }
            }
            return;
        }
        for (int i =0;i<countries.size(); i++) {
            if (country.equalsIgnoreCase(countries.get(i).getName())) {
                selectedCountryId = countries.get(i).getId();
                countryInput.setText(countries.get(i).getName());
                break;
            }

        }
        for (int i = 0; i < countryCodes.size(); i++) {
            if (country.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                countryCode = countryCodes.get(i).getCountryCode();
                countryCodeInput.setText(countryCode);
                break;
            }
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // The base context is wrapped before super, so every resource lookup in this screen uses
        // the locale chosen by ViewPumpContextWrapper.
        Context context = ViewPumpContextWrapper.wrap(newBase);
        super.attachBaseContext(context);

    }

    /**
     * Maps a spinner position to its server key by index. For example, position 3 gives
     * "advertisement", while position 0, the placeholder, clears the selection.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        String spinnerType=adapterView.getItemAtPosition(position).toString();
        if (position!=0){
                selectedType=typeValues.get(position);
        }else{
                selectedType="";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
