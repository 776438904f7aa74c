/*
 * Collects a player's basic details for joining a competition and passes them, with the
 * competition and invitation token from the launching intent, to PlayerJoinAdditionalInfoActivity.
 * Lookup data loads in a fixed chain through the PlayerRepository singleton: team types, bowling
 * types, batting types, countries and country codes (from the AppPrefs cache when present), then
 * setupSpinners. Each step installs its own callback just before its request and starts the next
 * step from inside that callback, so every response meets the callback that expects it. Once the
 * chain ends, the device location is reverse-geocoded to preselect country, city and dialing code,
 * with permission and settings detours returning through onRequestPermissionsResult and
 * onActivityResult.
 */
package com.drareren.crickslab.Admin.Activities.Competition.SelfReg;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.CityAdapter;
import app.adapters2.CountryAdapter;
import app.adapters2.CountryCodeAdapter;
import app.adapters2.TeamTypeAdapter;
import app.callbacks.MediaCallback;
import app.callbacks.PlayerCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import app.network.PlayerRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.JoinPlayerPojo;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Photo;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamSquad;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Utils.RetrofitObjects.SquadModel;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PlayerJoinBasicActivity extends ImageUploadActivity implements View.OnClickListener, MediaCallback {
    private Toolbar toolbar;
    TextView toolbarTitle;
    /**
     * Gate for GeocodeLocationListener: it starts true and the first location update clears it,
     * after which later updates are ignored; nothing in this class sets it back, so at most one
     * update per activity instance is geocoded.
     */
    boolean locationFetched = true;
    private ImageView toolbarBackButton;
    // UI Components
    private EditText titleField, initialsField, mobileField, emailField, bioField, addressField;
    private EditText dobField, countryCodeField, countryField, cityField, birthPlaceField;
    private EditText heightField, inchesField, weightField;
    private SwitchCompat wicketKeeperSwitch;
    private Spinner playerTypeSpinner, battingTypeSpinner, bowlingTypeSpinner;
    private ImageView profileImage, nextImage;
    private RelativeLayout logoLayout;
    // Data
    CountryAdapter countryAdapter;
    CountryCodeAdapter countryCodeAdapter;
    private BattingBowlingTypeAdapter battingBowlingAdapter;
    private TeamTypeAdapter playerTypeAdapter;
    private CityAdapter cityAdapter;
    // Location
    LocationManager locationManager;
    /**
     * Last known fix read by fetchLocation; it is kept across calls, so when no provider is
     * enabled a fix found by an earlier call is still geocoded.
     */
    Location lastLocation;
    /**
     * Created once by fetchLocation and reused for every update request; onDestroy unregisters it.
     */
    private LocationListener geocodeListener;
    /**
     * Locality from the most recent geocoded address; selectCityById compares it, ignoring case,
     * with the chosen country's city names when its isPermGot argument is true.
     */
    String city;
    /**
     * Set when ACCESS_FINE_LOCATION is found granted in requestLocationPermission or in the 95
     * permission result; fetchLocationIfPermitted only fetches while it is true.
     */
    private boolean locationPermissionGranted;
    /**
     * Request code for the location ask in requestLocationPermission; as a final int with a
     * constant initializer it can serve as a case label in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 95;
    /**
     * Request code for this app's settings page; its result, like the location settings result
     * 1000, re-runs checkLocationSettings.
     */
    private final int settingsRequestCode = 55;
    /**
     * Non-cancelable wait dialog shown while the lookup chain runs; it is dismissed from several
     * places: the batting-type callback, onPermissionFlowDone, the end of fetchLocation and the
     * offline branch.
     */
    private ProgressDialog progressDialog;
    // State flags
    boolean isEditMode = false;
    Player playerData;
    private Integer selectedRoleId = 0;
    /**
     * Request code given to the place-autocomplete screen started from onClick.
     */
    int requestCode = 5;
    private String invitationToken = null;
    private AppCompatActivity hostActivity;
    private User loggedInUser;
    ArrayList<BattingBowlingType> bowlingTypes = new ArrayList<>();
    ArrayList<BattingBowlingType> battingTypes = new ArrayList<>();
    ArrayList<TeamTypes> teamTypes = new ArrayList<>();
    ArrayList<Countries> countries = new ArrayList<>();
    List<CountryCodes> countryCodes = new ArrayList<>();
    ArrayList<Cities> cities = new ArrayList<>();
    /**
     * Dialing code set by a pick in the code dialog or by a country-name match; submitPlayerInfo
     * replaces it with the logged-in user's code whenever that is non-null.
     */
    String countryCode = "";
    /**
     * The three type ids are filled by the spinner selection listeners through the static setters
     * and stay 0 until a selection fires.
     */
    private int playerId, playerTypeId, battingTypeId, bowlingTypeId;
    /**
     * countryId 0 means no country chosen yet, which onClick uses to refuse the city dialog;
     * cityId is reset to 0 when the chosen country has no cities.
     */
    int countryId, cityId, playerRoleId;
    /**
     * Starts at the current date, so the date picker first opens on today; BirthDateSetListener
     * writes the picked date back into it.
     */
    Calendar birthDate = Calendar.getInstance();
    String dobText = "";
    private MediaCallback mediaListener;
    /**
     * Media reported through the MediaCallback methods; when set, its URL becomes the submitted
     * photo path in place of the user's avatar.
     */
    MediaResponseModel selectedMedia;
    private Competition competition;
    private SquadListParentResponse squadResponse = new SquadListParentResponse();
    private ArrayList<TeamSquad> teamSquads = new ArrayList<>();
    private ArrayList<SquadModel> squadModels = new ArrayList<>();
    AlertDialog alertDialog;
    boolean isFromAdmin;
    private String invitationTokenText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basic_player_info);
        // hostActivity and mediaListener both refer to this instance and are set before initViews,
        // which already uses hostActivity to load the avatar.
        hostActivity = this;
        mediaListener = this;
        // Read before initViews, which prefills name, initials and avatar from it; it may be null,
        // and later uses check for that.
        loggedInUser = AppPrefs.loadUser(this);
        initViews();
        setupToolbar();
        // Without extras no lookup request is made, so setupSpinners is never reached: the
        // spinners get no adapters and no location lookup runs.
        if (getIntent().getExtras() != null) {
            // A missing key falls back to false for isFromAdmin and 0 for playerId; the token and
            // the competition are null when absent and are passed on as they are.
            isFromAdmin = getIntent().getExtras().getBoolean("isFromAdmin");
            playerId = getIntent().getIntExtra("playerID", 0);
            invitationTokenText = getIntent().getStringExtra("invitation_token");

            competition = (Competition) getIntent().getSerializableExtra("competeObjectDet");
            // Starts the load chain; each later step is started from the previous step's callback,
            // on success and on error alike.
            loadTeamTypesIfOnline();
        }
        AppUtils.setDynamicFormItems(null);

    }

    private void initViews() {
        // Places has to be initialised before the autocomplete intent in onClick can be built.
        Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);
        // Styled through a ContextThemeWrapper and not cancelable, so the screen waits until one
        // of the load or location paths dismisses it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        nextImage = findViewById(R.id.next);
        wicketKeeperSwitch = findViewById(R.id.scIsWicketKeeper);
        titleField = findViewById(R.id.etTitle);
        bioField = findViewById(R.id.etBio);
        addressField = findViewById(R.id.etadress);
        initialsField = findViewById(R.id.et_initials);
        mobileField = findViewById(R.id.etMobile);
        emailField = findViewById(R.id.etEmail);
        logoLayout = findViewById(R.id.llLogoContents);
        profileImage = findViewById(R.id.ivProfile);
        dobField = findViewById(R.id.etDOB);
        countryField = findViewById(R.id.spCountry);
        cityField = findViewById(R.id.spCity);
        birthPlaceField = findViewById(R.id.etBirthPlace);
        heightField = findViewById(R.id.etHeight);
        inchesField = findViewById(R.id.etInch);
        weightField = findViewById(R.id.etWeight);
        bowlingTypeSpinner = findViewById(R.id.spBowlingType);
        battingTypeSpinner = findViewById(R.id.spBattingType);
        playerTypeSpinner = findViewById(R.id.spPlayerType);
        countryCodeField = findViewById(R.id.spCountryCode);
        // Handle text watchers
        bioField.addTextChangedListener(new FieldTextWatcher(bioField));
        addressField.addTextChangedListener(new FieldTextWatcher(addressField));
        dobField.addTextChangedListener(new FieldTextWatcher(dobField));
        mobileField.addTextChangedListener(new FieldTextWatcher(mobileField));
        // Init Arrays
        countries = new ArrayList<>();
        countryCodes = new ArrayList<>();
        cities = new ArrayList<>();
        teamTypes = new ArrayList<>();
        bowlingTypes = new ArrayList<>();
        battingTypes = new ArrayList<>();
        // All these clicks go to onClick, which switches on the view id.
        logoLayout.setOnClickListener(this);
        nextImage.setOnClickListener(this);
        cityField.setOnClickListener(this);
        countryField.setOnClickListener(this);
        profileImage.setOnClickListener(this);
        countryCodeField.setOnClickListener(this);
        // Prefill from the saved user: the name with the cursor after its last character, initials
        // derived from it by AppUtils.copyCapitalized, and the avatar only when its URL is
        // non-empty.
        if (loggedInUser != null) {
            titleField.setText(loggedInUser.getName());
            titleField.setSelection(titleField.getText().length());
            AppUtils.copyCapitalized(titleField, initialsField);
            if (loggedInUser.getAvatar() != null && !loggedInUser.getAvatar().isEmpty()) {
                ImageLoader.loadProfileImageNoCache(hostActivity, loggedInUser.getAvatar(), profileImage);
            }
        }

        heightField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any feet entry moves focus straight to the inches box, so feet is expected to be
                // a single character; typing 5, for example, jumps to inches at once.
                if (s.length() > 0)
                    inchesField.requestFocus();
            }
        });

        inchesField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String heightInch = inchesField.getText().toString().trim();
                // Inches must stay in the range 0 to 12.
                int AllowedInches = 13;
                // Checked only once two characters are present, since a single digit is at most 9.
                // For example, 13 is replaced by 0 with the error "value from 0-12"; the
                // replacement is one character long, so the watcher it triggers does not check
                // again.
                if (editable.length() > 1) {
                    if (!heightInch.isEmpty() && Integer.parseInt(heightInch) > (AllowedInches - 1)) {
                        inchesField.setText("0");
                        inchesField.setError("value from 0-" + (AllowedInches - 1));
                    }
                }
            }
        });

        // Tapping the initials field re-derives the initials from the current name.
        initialsField.setOnClickListener(PlayerJoinBasicActivity.this::onInitialsFieldClick);
        dobField.setOnClickListener(PlayerJoinBasicActivity.this::onDateFieldClick);

        // Closes the soft keyboard only if some view already has focus.
        hideKeyboard();
        wicketKeeperSwitch.setVisibility(View.GONE);
    }

    /**
     * Third step of the chain. It replaces the bowling-type callback on the shared repository,
     * then requests batting types; success and error both continue to loadCountriesIfCached and
     * then dismiss the wait dialog, so the dialog can close while countries or codes are still
     * loading.
     */
    private void loadBattingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {
                // No op
            }
            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> pl) {
                // No op
            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> pl, int type) {
                // The returned list object is kept, so the batting spinner adapter and its
                // selection listener both read this same list.
                battingTypes = pl;
                loadCountriesIfCached();
                getProgressDialog(PlayerJoinBasicActivity.this).dismiss();
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> pl) {
                // No op
            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> pl) {
                // No op
            }

            @Override
            public void onTeamTypesForId(int type_id, ArrayList<TeamTypes> pl) {
                // No op
            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse response) {
                // No op
            }
            @Override
            public void onPlayerSaved(Player response) {
                // No op
            }

            @Override
            public void onPlayerUpdated(int id,Player response) {
                // No op
            }
            @Override
            public void onError(String message) {
                // On error battingTypes keeps its previous list, possibly the empty one from
                // initViews, and the chain still continues.
                loadCountriesIfCached();
                getProgressDialog(PlayerJoinBasicActivity.this).dismiss();
            }

            @Override
            public void onNotice(String message) {
                // No op
            }
        });

        PlayerRepository.getInstance().getBatsmanTypes2();
    }


    /**
     * Second step. The repository reports bowler types through onBattingTypesLoaded, so that
     * callback stores them in bowlingTypes; its type argument is not read. Success and error both
     * go on to loadBattingTypes, which is started only after this response because it replaces
     * this callback.
     */
    private void loadBowlingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {
                // No op
            }
            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> pl) {
                // No op
            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> pl, int type) {
                // Batting types are requested only after bowling types have arrived, keeping the
                // two responses apart.
                bowlingTypes = pl;
                loadBattingTypes();
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> pl) {
                // No op
            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> pl) {
                // No op
            }

            @Override
            public void onTeamTypesForId(int type_id, ArrayList<TeamTypes> pl) {
                // No op
            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse response) {
                // No op
            }

            @Override
            public void onPlayerSaved(Player response) {
                // No op
            }

            @Override
            public void onPlayerUpdated(int id,Player response) {
                // No op
            }

            @Override
            public void onError(String message) {
                // On error bowlingTypes keeps the empty list from initViews and the chain moves
                // on.
                loadBattingTypes();
            }

            @Override
            public void onNotice(String message) {
                // No op
            }
        });

        PlayerRepository.getInstance().getBowlerTypes2();
    }

    /**
     * Fourth step. A non-null, non-empty cached country list skips the network; then cached
     * country codes either go straight to setupSpinners or trigger fetchCountryCodes. Unlike
     * fetchCountries, the cached path does not preselect a first country or city, leaving that to
     * the location lookup or to the user.
     */
    private void loadCountriesIfCached() {
        if (AppPrefs.loadCountries(hostActivity) != null && !AppPrefs.loadCountries(hostActivity).isEmpty()) {
            countries = AppPrefs.loadCountries(hostActivity);
            // Countries are cached: use the cached country codes, or fetch them
            countryCodes = AppPrefs.loadCountryCodes(hostActivity);
            // A null or empty cached code list counts as missing and is fetched.
            if (countryCodes == null || countryCodes.size() == 0)
                fetchCountryCodes();
            else
                setupSpinners();
        }
        else
            fetchCountries();
    }

    /**
     * Network path for countries: caches the response, preselects the first country and that
     * country's first city, then takes country codes from the cache or the network before
     * setupSpinners.
     */
    private void fetchCountries() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {
                // No op
            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> pl) {
                // No op
            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> pl, int type) {
                // No op
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> pl) {
                countries = pl;
                AppPrefs.saveCountries(getHostActivity(PlayerJoinBasicActivity.this), pl);
                if (countries != null && countries.size() > 0) {
                    // Default selection: if the first country has id 3, countryId becomes 3 and
                    // selectCityFor with false picks that country's first city, or blanks the city
                    // if it has none.
                    countryId = countries.get(0).getId();
                    getCountryField(PlayerJoinBasicActivity.this).setText(countries.get(0).getName());
                    selectCityFor(PlayerJoinBasicActivity.this, countries.get(0).getId(), false);
                }
                // Country codes are checked only after countries are stored, so setupSpinners
                // always runs after this callback has finished its own work.
                countryCodes = AppPrefs.loadCountryCodes(getHostActivity(PlayerJoinBasicActivity.this));
                if (countryCodes == null || countryCodes.size() == 0)
                   fetchCountryCodesFor(PlayerJoinBasicActivity.this);
                else
                    setupSpinnersFor(PlayerJoinBasicActivity.this);
            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> pl) {
                // No op
            }

            @Override
            public void onTeamTypesForId(int type_id, ArrayList<TeamTypes> pl) {
                // No op
            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse response) {
                // No op
            }

            @Override
            public void onPlayerSaved(Player response) {
                // No op
            }

            @Override
            public void onPlayerUpdated(int id,Player response) {
                // No op
            }

            @Override
            public void onError(String message) {
                // An error skips straight to country codes; countries stays the empty list from
                // initViews, so the country dialog opens with no entries.
                fetchCountryCodesFor(PlayerJoinBasicActivity.this);
            }

            @Override
            public void onNotice(String message) {
                // No op
            }
        });

        PlayerRepository.getInstance().getCountries();
    }

    /**
     * Last load step before setupSpinners: on success it shows the first code and caches the list,
     * both only when the list is non-empty; success and error both end in setupSpinners.
     */
    private void fetchCountryCodes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onPlayersLoaded(PlayerListParentResponse response) {
                // No op
            }

            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> pl) {
                // No op
            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> pl, int type) {
                // No op
            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> pl) {
                // No op
            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> pl) {
                countryCodes = pl;
                if (countryCodes != null && countryCodes.size() > 0) {
                    // Only the field text changes here; the countryCode variable keeps its value
                    // until a dialog pick, a country-name match or submitPlayerInfo sets it.
                    getCountryCodeField(PlayerJoinBasicActivity.this).setText(countryCodes.get(0).getCountryCode());
                    AppPrefs.saveCountryCodes(getHostActivity(PlayerJoinBasicActivity.this), countryCodes);
                }
                setupSpinnersFor(PlayerJoinBasicActivity.this);
            }

            @Override
            public void onTeamTypesForId(int type_id, ArrayList<TeamTypes> pl) {
                // No op
            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse response) {
                // No op
            }

            @Override
            public void onPlayerSaved(Player response) {
                // No op
            }

            @Override
            public void onPlayerUpdated(int id,Player response) {
                // No op
            }

            @Override
            public void onError(String message) {
                setupSpinnersFor(PlayerJoinBasicActivity.this);
            }

            @Override
            public void onNotice(String message) {
                // No op
            }
        });

        PlayerRepository.getInstance().getCountryCodes2();
    }

    /**
     * Shared re-entry point for the 95 permission grant and for returns from the settings screens
     * 55 and 1000.
     */
    private void checkLocationSettings() {
        checkGpsAndLocate();
    }

    /**
     * First step of the chain, run only when NetworkUtils reports a connection; offline it shows
     * the no-internet message and nothing further loads, so the spinners stay unset.
     */
    private void loadTeamTypesIfOnline() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onPlayersLoaded(PlayerListParentResponse response) {
                    // No op
                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> pl) {
                    // No op
                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> pl, int type) {
                    // No op
                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> pl) {
                    // No op
                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> pl) {
                    // No op
                }

                @Override
                public void onTeamTypesForId(int type_id, ArrayList<TeamTypes> pl) {
                    // Team types feed the player-type spinner; success and error both continue to
                    // bowling types.
                    teamTypes = pl;
                    loadBowlingTypesFor(PlayerJoinBasicActivity.this);
                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse response) {
                    // No op
                }

                @Override
                public void onPlayerSaved(Player response) {
                    // No op
                }

                @Override
                public void onPlayerUpdated(int id,Player response) {
                    // No op
                }

                @Override
                public void onError(String message) {
                    loadBowlingTypesFor(PlayerJoinBasicActivity.this);
                }

                @Override
                public void onNotice(String message) {
                    // No op
                }
            });

            // The wait dialog is shown only here and stays up until a later step dismisses it.
            progressDialog.show();
            // Load Team Types
            PlayerRepository.getInstance().getPlayerTypes2();
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * With GPS off the user is asked to enable it, and the return from location settings (1000)
     * comes back here via checkLocationSettings; with GPS on, the location is fetched only if
     * permission was recorded and edit mode is off.
     */
    void checkGpsAndLocate() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        } else {
            fetchLocationIfPermitted();
        }
    }

    /**
     * setupSpinners calls this with 109 at the end of the load chain. Key 109 runs fetchLocation,
     * which itself asks for permission under 109 if needed; the wait dialog is dismissed for any
     * key.
     */
    public void onPermissionFlowDone(int key) {
        if (key == 109) {
            fetchLocation();
        }
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void showGpsDisabledDialog() {
        // The user cannot dismiss this with back; Yes opens the system location settings under
        // request code 1000, No only cancels the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", this::openLocationSettings)
                .setNegativeButton("No", PlayerJoinBasicActivity::cancelDialog);
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
    }

    private static void cancelDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    private static void dismissDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Offered after a denial for which no rationale should be shown; Yes leads through
     * showSettingsHelp to this app's settings page, whose return re-runs checkLocationSettings.
     */
    private void showLocationAccessDialog() {
        new CustomAlertDialogBuilder(this)
                .setMessage("Enable location access?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, PlayerJoinBasicActivity::dismissDialog)
                .setPositiveButtonResource(R.string.yes, this::confirmLocationAccess)
                .createDefaultDialog()
                .show();
    }

    private void confirmLocationAccess(DialogInterface dialog, int which) {
        dialog.dismiss();
        showSettingsHelp();
    }

    /**
     * Opens this app's details page, addressed by a package URI built from getPackageName;
     * onActivityResult matches settingsRequestCode and checks location again.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, settingsRequestCode);
    }

    private void onInitialsFieldClick(View v) {
        AppUtils.copyCapitalized(titleField, initialsField);
    }

    /**
     * Opens the picker on the current birthDate, which is today until a date has been picked; the
     * result flows through BirthDateSetListener into birthDate and the DOB field.
     */
    private void onDateFieldClick(View v) {
        hideKeyboard();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme,
                new BirthDateSetListener(this),
                birthDate.get(Calendar.YEAR),
                birthDate.get(Calendar.MONTH),
                birthDate.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    private void showSettingsHelp() {
        new CustomAlertDialogBuilder(this)
                .setMessage("On Settings screen,tap on Permissions , then tap on Location to enable location access!")
                .setTitleLayoutVisibility(View.GONE)
                .setPositiveButtonResource(R.string.ok, this::openAppSettings)
                .createDefaultDialog()
                .show();
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT makes the next screen's result go to whichever activity started
     * this one for a result. This activity does not finish, so it remains on the back stack.
     */
    private void openAdditionalInfo(JoinPlayerPojo objPlayer) {
        Intent openAdditionalInfo = new Intent(this, PlayerJoinAdditionalInfoActivity.class);
        openAdditionalInfo.putExtra("joinPlayerObj", objPlayer);
        openAdditionalInfo.putExtra("competeObjectDet",competition);
        openAdditionalInfo.putExtra("invitation_token", invitationTokenText);
        openAdditionalInfo.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        startActivity(openAdditionalInfo);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept the views this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // Stops location updates to geocodeListener so it is not called after the activity is
        // destroyed.
        if (locationManager != null && geocodeListener != null) {
            locationManager.removeUpdates(geocodeListener);
        }
        super.onDestroy();
    }

    // Show search dialogs
    public void showSearchDialog(boolean isCountry, boolean isCountryCode) {
        // custom dialog
        final Dialog dialog = new Dialog(this);
        // One popup layout serves three pickers: countries when isCountry, else country codes when
        // isCountryCode, else cities; isCountry wins if both are true. A new adapter is built on
        // each call over the current shared list.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView lv = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.VISIBLE);
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        // Only the Yes button stays visible, and it just closes the dialog.
        btnNo.setVisibility(View.GONE);
        EditText searchFiled = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        searchFiled.setVisibility(View.VISIBLE);
        AdapterView.OnItemClickListener listener = null;
        if (isCountry) {
            searchFiled.setHint(getResources().getString(R.string.hint_search_country));
            heading.setVisibility(View.GONE);
            // The search watcher is attached before countryAdapter is assigned below; it reads the
            // adapter field only when text changes, by which time the assignment has run.
            addSearchFilter(searchFiled, false, false);
            countryAdapter = new CountryAdapter(hostActivity, countries);
            lv.setAdapter(countryAdapter);
            listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is read from the adapter rather than from countries, since the list
                    // positions belong to the adapter.
                    Countries country = (Countries) countryAdapter.getItem(position);
                    countryId = country.getId();
                    getCountryField(PlayerJoinBasicActivity.this).setText(country.getName());
                    // Picking a country resets the city to that country's first city, or blanks it
                    // if it has none, then looks up the dialing code by the country's name.
                    selectCityFor(PlayerJoinBasicActivity.this, countryId, false);
                    // With true, only the country-code list is searched, so the country fields
                    // just set are not written again.
                    selectCountryFor(PlayerJoinBasicActivity.this, country.getName(), true);
                    dialog.dismiss();
                }
            };
        } else if (isCountryCode) {
            searchFiled.setHint(getResources().getString(R.string.hint_search_country_code));
            heading.setVisibility(View.GONE);
            addSearchFilter(searchFiled, false, true);
            countryCodeAdapter = new CountryCodeAdapter(hostActivity, countryCodes, isCountryCode);
            lv.setAdapter(countryCodeAdapter);
            listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CountryCodes code = (CountryCodes) countryCodeAdapter.getItem(position);
                    // Unlike the default that fetchCountryCodes shows, a pick here also sets the
                    // countryCode variable.
                    countryCode = code.getCountryCode();
                    getCountryCodeField(PlayerJoinBasicActivity.this).setText(code.getCountryCode());
                    dialog.dismiss();
                }
            };
        } else {
            addSearchFilter(searchFiled, true, false);
            searchFiled.setHint(getResources().getString(R.string.hint_search_city));
            heading.setVisibility(View.GONE);
            // cities holds the selected country's cities as filled by selectCityById; onClick
            // opens this mode only when a country is chosen and that list is non-empty.
            cityAdapter = new CityAdapter(hostActivity, cities);
            lv.setAdapter(cityAdapter);
            listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This local city shadows the field holding the geocoded locality; the field
                    // is left unchanged.
                    Cities city = (Cities) getCityAdapter(PlayerJoinBasicActivity.this).getItem(position);
                    cityId = city.getId();
                    getCityField(PlayerJoinBasicActivity.this).setText(city.getName());
                    dialog.dismiss();
                }
            };
        }
        lv.setOnItemClickListener(listener);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A transparent background inset by 20 pixels on every side leaves a margin around the
        // dialog.
        ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
        int inset = 20;

        InsetDrawable insetDrawable = new InsetDrawable(cd, inset);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);

        dialog.show();
    }

    /**
     * Needs a focused view, because its window token is what the input manager hides the keyboard
     * for.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Filters the current dialog's adapter on each change; isCity is checked before isCountryCode,
     * and with both false the country adapter is used.
     */
    private void addSearchFilter(final EditText searchEdittext, final boolean isCity, final boolean isCountryCode) {
        // filter the list as the user types
        searchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion (fewer characters added than removed) first restores the full list
                // and then filters by the whole remaining text, so removing characters widens the
                // results; for example, going from "Ind" to "In" resets the list and then filters
                // by "In".
                if (count < before) {
                    if (isCity) {
                        getCityAdapter(PlayerJoinBasicActivity.this).resetCities();
                    } else if (isCountryCode) {
                        countryCodeAdapter.showAllCountryCodes();
                    } else {
                        countryAdapter.showAllCountries();
                    }
                }
                if (isCity) {
                    getCityAdapter(PlayerJoinBasicActivity.this).getFilter().filter(s.toString());
                } else if (isCountryCode) {
                    countryCodeAdapter.getFilter().filter(s.toString());
                } else {
                    countryAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

    }

    /**
     * With the permission already held it records that and re-checks GPS; otherwise it asks for
     * ACCESS_FINE_LOCATION under code 95 unless denied is true. fetchLocation calls it with
     * permission held and both providers off, which leads to the GPS-disabled dialog.
     */
    public void requestLocationPermission(boolean denied) {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Show an explanation to the user, but we won't display one here
            }
            if (!denied) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        permissionRequestCode);
            }
        } else {
            locationPermissionGranted = true;
            checkLocationSettings();
        }
    }

    /**
     * Last load step. It first runs the location lookup via onPermissionFlowDone(109), then binds
     * the three spinners to teamTypes, battingTypes and bowlingTypes, and finally passes the same
     * key 109 to the inherited openSourceByPermission.
     */
    private void setupSpinners() {
        onPermissionFlowDone(109);
        // Setup Adapters
        battingBowlingAdapter = new BattingBowlingTypeAdapter(hostActivity, battingTypes);
        battingTypeSpinner.setAdapter(battingBowlingAdapter);
        // battingBowlingAdapter is reassigned, so afterwards the field refers only to the bowling
        // adapter.
        battingBowlingAdapter = new BattingBowlingTypeAdapter(hostActivity, bowlingTypes);
        bowlingTypeSpinner.setAdapter(battingBowlingAdapter);
        playerTypeAdapter = new TeamTypeAdapter(hostActivity, teamTypes);
        playerTypeSpinner.setAdapter(playerTypeAdapter);
        // Assign Listeners
        playerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position is used directly as the list index, so the list must not
                // change after its adapter is set.
                setPlayerTypeId(PlayerJoinBasicActivity.this, teamTypes.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        battingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setBattingTypeId(PlayerJoinBasicActivity.this, battingTypes.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        bowlingTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                setBowlingTypeId(PlayerJoinBasicActivity.this, bowlingTypes.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        openSourceByPermission(109);
    }

    /**
     * These static forwarders take the activity explicitly so that the nested callbacks and
     * listeners can reach its private methods.
     */
    static void selectCityFor(PlayerJoinBasicActivity activity, int countryId, boolean isPermGot) {
        activity.selectCityById(countryId, isPermGot);
    }

    /**
     * Refills the shared cities list in place from the country whose id matches, then picks a
     * city. With isPermGot it takes the first city whose name equals the geocoded city ignoring
     * case, changing nothing if none matches; otherwise it takes the first city. A country without
     * cities sets cityId to 0 and blanks the field; an unknown id leaves cities empty and the city
     * untouched.
     */
    private void selectCityById(int countryId, boolean isPermGot) {
        if (cities == null)
            cities = new ArrayList<>();
        else
            cities.clear();
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == countryId) {
                if (countries.get(i).getCities() != null)
                    cities.addAll(countries.get(i).getCities());
                if (cities != null && cities.size() > 0) {
                    if (isPermGot) {
                        for (int j = 0; j < cities.size(); j++) {
                            if (city != null && city.equalsIgnoreCase(cities.get(j).getName())) {
                                cityId = cities.get(j).getId();
                                getCityField(PlayerJoinBasicActivity.this).setText(cities.get(j).getName());
                                break;
                            }
                        }
                    } else {
                        // For example, cities A with id 12 and B with id 40 and isPermGot false
                        // give cityId 12, and the field shows A.
                        cityId = cities.get(0).getId();
                        getCityField(PlayerJoinBasicActivity.this).setText(cities.get(0).getName());
                    }
                } else {
                    cityId = 0;
                    getCityField(PlayerJoinBasicActivity.this).setText("");
                }
                break;
            }
        }
    }

    static void selectCountryFor(PlayerJoinBasicActivity activity, String countryName, boolean useCountryCodes) {
        activity.selectCountryByName(countryName, useCountryCodes);
    }

    /**
     * Matches a country name ignoring case. With useCountryCodes only the dialing code is updated;
     * otherwise the country list is matched first, setting countryId, the field and the geocoded
     * city, and then the code. A null countryCodes or name returns at once, and the second mode
     * also returns before touching codes when countries is null.
     */
    private void selectCountryByName(String countryName, boolean useCountryCodes) {
        if (countryCodes == null || countryName == null)
            return;
        if (useCountryCodes) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeField.setText(countryCode);
                    return;
                }
            }
        } else {
            if (countries == null)
                return;
            for (int i = 0; i < countries.size(); i++) {
                if (countryName.equalsIgnoreCase(countries.get(i).getName())) {
                    countryId = countries.get(i).getId();
                    countryField.setText(countries.get(i).getName());
                    selectCityById(countryId, true);
                    // break rather than return, so the code lookup below still runs after a
                    // country match, and also when no country matched.
                    break;
                }
            }
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeField.setText(countryCode);
                    return;
                }
            }
        }
    }

    /**
     * Without permission it asks under code 109, whose grant calls back here. With permission it
     * reads the last known fix from the network provider, else from GPS; a fix is reverse-geocoded
     * to one address whose locality and country preselect the form. With no fix it registers
     * geocodeListener with zero minimum time and distance, in the same provider order. It ends by
     * dismissing the wait dialog.
     */
    private void fetchLocation() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 109);
        } else {
            if (geocodeListener == null)
                geocodeListener = new GeocodeLocationListener();
            LocationListener locationListener = geocodeListener;
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            boolean isNetworkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isGpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (isNetworkEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (isGpsEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                // Both providers off and no earlier fix: with permission held, this path reaches
                // checkLocationSettings and the GPS-disabled dialog.
                if (lastLocation == null) {
                    requestLocationPermission(false);
                }
            }
            if (lastLocation != null) {
                // Names come back in the device's default locale, and selectCountryByName only
                // ignores case, so a differently spelled name matches nothing.
                Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
                try {
                    List<Address> list = geocoder.getFromLocation(
                            lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                    if (list != null && list.size() > 0) {
                        // Locality is stored before the country match because selectCountryFor
                        // with false uses it to choose the city.
                        if (list.get(0).getLocality() != null)
                            city = list.get(0).getLocality();
                        if (list.get(0).getCountryName() != null) {
                            String countryName = list.get(0).getCountryName();
                            selectCountryFor(this, countryName, false);
                        }
                    }
                } catch (IOException e) {
                    // A geocoder failure is printed, and the form keeps its current selections.
                    e.printStackTrace();
                }
            } else {
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
                } else if (isGpsEnabled) {
                    locationManager.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                }
            }
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onMediaSelected(MediaResponseModel path) {
        // Both media callbacks store the result for submitPlayerInfo, which uses its URL as the
        // photo path.
        selectedMedia = path;
    }

    @Override
    public void onMediaLoaded(MediaResponseModel path) {
        selectedMedia = path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Location ask from requestLocationPermission: a grant re-checks GPS; a denial for
            // which no rationale should be shown offers the route through app settings.
            case permissionRequestCode:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranted = true;
                    checkLocationSettings();
                } else {
                    locationPermissionGranted = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION)) {
                        // Ask user to enable location from the app settings.
                        showLocationAccessDialog();
                    }
                }
                break;
            // Gallery permission: a grant opens the inherited gallery picker.
            case 99:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                }
                break;
            // Asked by fetchLocation: a grant retries the fetch unless edit mode is on.
            case 109:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isEditMode)
                        fetchLocation();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the contact picker.
        if (requestCode == 12) {
            hideKeyboard();
            if (resultCode == Activity.RESULT_OK) {
                // Get the URI and query the content provider for the picked contact
                Uri contactUri = data.getData();
                // Reads DISPLAY_NAME and NUMBER from the first row; getColumnIndexOrThrow throws
                // if the picked contact's rows lack either column.
                Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                try {
                    // If the cursor returned is valid, get the name and phone number
                    if (cursor.moveToFirst()) {
                        int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        int numberIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String name = cursor.getString(nameIndex);
                        String number = cursor.getString(numberIndex);
                        mobileField.setText(number);
                        // A contact whose display name is just its number gets an empty name, and
                        // focus moves to the mobile field.
                        if (name.equalsIgnoreCase(number)) {
                            name = "";
                            mobileField.requestFocus();
                        }
                        titleField.setText(name);
                        if (!name.isEmpty()) {
                            AppUtils.copyCapitalized(titleField, initialsField);
                        }
                    }
                } finally {
                    // Closed in finally, so the cursor is released even when a column lookup
                    // throws.
                    cursor.close();
                }
            }
        } else if (requestCode == 1888 || requestCode == 2) {
            // Image results 1888 and 2 go to the inherited handleImageResult with profileImage and
            // this activity as the media callback.
            handleImageResult(requestCode, resultCode, data, profileImage, mediaListener, false);
        } else if (requestCode == 100) {
            // Result 100 is handled only when hasPermissions reports the permissions in
            // AppConstants.requiredPermissions.
            if (hasPermissions(hostActivity, AppConstants.requiredPermissions)) {
                handleImageResult(requestCode, resultCode, data, profileImage, mediaListener, false);
            }
        } else if (requestCode == settingsRequestCode || requestCode == 1000) {
            // Returning from app settings (55) or location settings (1000) re-runs the GPS and
            // permission check.
            checkLocationSettings();
        }
    }

    /**
     * Turns off the action bar's own title; the custom back button routes to onClick.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolBar);
        hostActivity.setSupportActionBar(toolbar);
        hostActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarBackButton = findViewById(R.id.btn_toolbar_back);
        toolbarBackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivProfile:
                // The profile image opens the inherited image-source chooser for the players path.
                showImageSourceDialog(this, AppConstants.playersPath);
                break;
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
            case R.id.spCountry:
                showSearchDialog(true, false);
                break;
            case R.id.spCity:
                // The city picker needs a chosen country (countryId not 0) and a non-empty city
                // list for it; otherwise a message says which is missing.
                if (countryId == 0) {
                    AppUtils.logMessage(this, getResources().getString(R.string.tv_city_country_valid));
                } else if (cities == null || cities.size() == 0) {
                    AppUtils.logMessage(this, getResources().getString(R.string.tv_city_no_city));
                } else {
                    showSearchDialog(false, false);
                }
                break;
            case R.id.spCountryCode:
                showSearchDialog(false, true);
                break;
            case R.id.next:
                hideKeyboard();
                submitPlayerInfo();
                break;
            case R.id.etLocation:
                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .setTypeFilter(TypeFilter.ESTABLISHMENT)
                        .build(this);
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Checks the title, then initials, country, city and date of birth, stopping at the first
     * failure; then builds a JoinPlayerPojo from the form and opens the additional-info screen.
     */
    private void submitPlayerInfo() {
        if (!validateTitle()) {
            return;
        }
        if (!validateAll())
            return;
        String name = titleField.getText().toString().trim();
        String phoneNo = mobileField.getText().toString().trim();
        if (isEditMode) {
            String[] permissions = AppConstants.requiredPermissions;
            int playerType = 0;
            if (playerData.getPlayerType() != null)
                playerType = playerData.getPlayerType().getId();
            String address = "";
            if (playerData.getAddress() != null)
                address = playerData.getAddress();
            String dob = "";
            if (playerData.getDob() != null)
                dob = playerData.getDob();
            String bio = "";
            if (playerData.getBio() != null)
                bio = playerData.getBio();
            String mobile = "";
            if (playerData.getPhone_number() != null)
                mobile = playerData.getPhone_number();
            String height = "";
            if (playerData.getHeight() != null)
                height = playerData.getHeight();
            String weight = "";
            if (playerData.getWeight() != null)
                weight = playerData.getWeight();
            String birthPlace = "";
            if (playerData.getBirthPlace() != null)
                birthPlace = playerData.getBirthPlace();
        }
        // Photo path comes from the newly picked media URL, else the user's avatar, else there is
        // no photo.
        Photo photo = null;
        if (selectedMedia != null) {
            photo = new Photo();
            String logoPath = selectedMedia.getUrl();
            photo.setPath(logoPath);
        } else {
            if (loggedInUser != null && loggedInUser.getAvatar() != null) {
                photo = new Photo();
                String logoPath = loggedInUser.getAvatar();
                photo.setPath(logoPath);
            }
        }
        // A non-null saved user code overrides any code that was picked or matched.
        if (loggedInUser != null && loggedInUser.getCountry_code() != null)
            countryCode = loggedInUser.getCountry_code();
        // Phone and email come from the logged-in user, not from mobileField or emailField. Height
        // joins feet, "ft" and inches: 5 and 11 give "5ft11", and an empty inches field gives
        // "5ft".
        JoinPlayerPojo objPlayer = new JoinPlayerPojo(playerRoleId, addressField.getText().toString(),
                initialsField.getText().toString(), playerTypeId, weightField.getText().toString(), photo,
                bioField.getText().toString(), countryCode, birthPlaceField.getText().toString(), bowlingTypeId, dobField.getText().toString(),
                titleField.getText().toString(), battingTypeId, loggedInUser != null ? loggedInUser.getPhone_number() : null,
                countryId, cityId, "", heightField.getText().toString() + "ft" + inchesField.getText().toString(),loggedInUser != null ? loggedInUser.getEmail() : null,null);

        openAdditionalInfo(objPlayer);
    }

    private void setDobFromBirthDate() {
        // Writes birthDate as a four-digit year, two-digit month and two-digit day joined by
        // hyphens; Locale.US keeps ASCII digits whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        dobField.setText(simpleDateFormat.format(birthDate.getTime()));
    }

    private void fetchLocationIfPermitted() {
        // The permission flag and edit mode both gate the fetch; without the flag, permission is
        // asked through requestLocationPermission instead.
        if (locationPermissionGranted && !isEditMode) {
            fetchLocation();
        }
    }

    // Field validation
    private boolean validateTitle() {
        // The text is trimmed, so a name of only spaces fails; the error is shown on the field,
        // which takes focus.
        if (titleField.getText().toString().trim().isEmpty()) {
            titleField.setError(getString(R.string.error_msg_title));
            titleField.requestFocus();
            return false;
        } else {
            titleField.setError(null);
        }
        return true;
    }

    private boolean validateInitials() {
        if (initialsField.getText().toString().trim().isEmpty()) {
            initialsField.setError(getString(R.string.error_msg_initials));
            initialsField.requestFocus();
            return false;
        } else {
            initialsField.setError(null);
        }
        return true;
    }

    private boolean validateDob() {
        if (dobField.getText().toString().trim().isEmpty()) {
            // Besides the field error, a long toast at the top reports the missing date.
            AppUtils.showLongTopToast(hostActivity, hostActivity.getResources().getString(R.string.error_msg_dob));
            dobField.setError(getString(R.string.error_msg_dob));
            dobField.requestFocus();
            return false;
        } else {
            dobField.setError(null);
        }
        return true;
    }

    private boolean validateAll() {
        // The first failing check takes focus and shows its error; later checks are not run.
        if (!validateInitials())
            return false;
        else if (!validateCountry())
            return false;
        else if (!validateCity())
            return false;
        else if (!validateDob())
            return false;
        return true;
    }

    private boolean validateCity() {
        // The city text is not trimmed here, so only a truly empty field fails.
        if (cityField.getText().toString().isEmpty()) {
            AppUtils.showLongTopToast(hostActivity, hostActivity.getResources().getString(R.string.please_enter_city));
            cityField.setError(hostActivity.getResources().getString(R.string.please_enter_city));
            cityField.requestFocus();
            return false;
        } else {
            cityField.setError(null);
        }
        return true;
    }

    private boolean validateCountry() {
        if (countryField.getText().toString().trim().isEmpty()) {
            AppUtils.showLongTopToast(hostActivity, hostActivity.getResources().getString(R.string.please_enter_country));
            // The field is also marked selected when empty, along with the toast and the field
            // error.
            countryField.setSelected(true);
            countryField.setError(hostActivity.getResources().getString(R.string.please_enter_country));
            countryField.requestFocus();
            return false;
        } else {
            countryField.setError(null);
        }
        return true;
    }

    /**
     * Static accessors and setters give the nested callbacks, the spinner listeners and
     * BirthDateSetListener access to private fields through an explicit activity argument.
     */
    static CityAdapter getCityAdapter(PlayerJoinBasicActivity activity) {
        return activity.cityAdapter;
    }

    static AppCompatActivity getHostActivity(PlayerJoinBasicActivity activity) {
        return activity.hostActivity;
    }

    static ProgressDialog getProgressDialog(PlayerJoinBasicActivity activity) {
        return activity.progressDialog;
    }

    static EditText getCityField(PlayerJoinBasicActivity activity) {
        return activity.cityField;
    }

    static EditText getCountryField(PlayerJoinBasicActivity activity) {
        return activity.countryField;
    }

    static EditText getCountryCodeField(PlayerJoinBasicActivity activity) {
        return activity.countryCodeField;
    }

    static void setBattingTypeId(PlayerJoinBasicActivity activity, int id) {
        activity.battingTypeId = id;
    }

    static void setBowlingTypeId(PlayerJoinBasicActivity activity, int id) {
        activity.bowlingTypeId = id;
    }

    static void setPlayerTypeId(PlayerJoinBasicActivity activity, int id) {
        activity.playerTypeId = id;
    }

    static void loadBowlingTypesFor(PlayerJoinBasicActivity activity) {
        activity.loadBowlingTypes();
    }

    static void fetchCountryCodesFor(PlayerJoinBasicActivity activity) {
        activity.fetchCountryCodes();
    }

    static void setupSpinnersFor(PlayerJoinBasicActivity activity) {
        activity.setupSpinners();
    }

    /**
     * Called by BirthDateSetListener after it has written the picked date into birthDate.
     */
    static void setDobFor(PlayerJoinBasicActivity activity) {
        activity.setDobFromBirthDate();
    }

    /**
     * Re-runs validateTitle after each edit, but only when the watched view has the title field's
     * id; for any other view the switch matches nothing.
     */
    private class FieldTextWatcher implements TextWatcher {
        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etTitle:
                    validateTitle();
                    break;
            }
        }
    }

    /**
     * Receives updates registered by fetchLocation when no last-known fix exists; only the first
     * update is used.
     */
    private class GeocodeLocationListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            // Only the first location update is used
            if (!locationFetched) return;
            locationFetched = false;
            // Unregisters itself at once so no further updates arrive for this request.
            locationManager.removeUpdates(this);
            Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
            try {
                List<Address> list = geocoder.getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (list != null && list.size() > 0) {
                    if (list.get(0).getLocality() != null)
                        city = list.get(0).getLocality();
                    if (list.get(0).getCountryName() != null) {
                        String countryName = list.get(0).getCountryName();
                        selectCountryFor(PlayerJoinBasicActivity.this, countryName, false);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
