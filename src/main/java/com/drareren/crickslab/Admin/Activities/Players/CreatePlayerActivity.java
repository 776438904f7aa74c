/*
 * Hosts a form that creates a player or edits an existing one, then returns the result to the
 * caller, registers the player in a team, or submits it with a match squad. Startup runs a
 * sequential chain of PlayerRepository requests: player types, bowling types, batting types,
 * countries, then dial codes. Each step moves to the next from both its success and error
 * handlers, so once online the chain reaches onReferenceDataLoaded even when a step fails.
 * onReferenceDataLoaded shows optional fields from the passed preferences, and for a new player
 * tries to prefill country and city from the device location. For an edit it fills the form from
 * the fetched player instead. submitForm validates and calls createPlayer2 or updatePlayer2; the
 * outcome callbacks then return a result, reset the form for another entry, register the player
 * through TeamRepository, or open a popup, and each request is preceded by installing the callback
 * that handles its answer.
 */
package com.drareren.crickslab.Admin.Activities.Players;

import android.Manifest;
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
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.CommonInviteCreationObj;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.PreferencesResponse;
import com.drareren.crickslab.Models.PreferencesResponseParentRes;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamSquad;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Umpire.Activities.DashboardActivity;
import com.drareren.crickslab.Umpire.Activities.Striker.StartFirstInningActivity;
import com.drareren.crickslab.Utils.RetrofitObjects.PlayerIdModel;
import com.drareren.crickslab.Utils.RetrofitObjects.SquadModel;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;

import app.imageupload.ImageUploadActivity;

import app.dialog.CustomAlertDialogBuilder;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.callbacks.MediaCallback;
import app.callbacks.TeamCallback;
import app.callbacks.TaggedResultListener;
import app.callbacks.PlayerCallback;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import app.adapters2.CountryAdapter;
import app.adapters2.TeamTypeAdapter;
import app.adapters2.CountryCodeAdapter;
import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.CityAdapter;

import app.network.PlayerRepository;
import app.network.TeamRepository;

import app.image.ImageLoader;

/**
 * Extends ImageUploadActivity to get the image source dialog and handleImageResult. As
 * MediaCallback it receives the uploaded photo's model, and as the click listener it dispatches
 * every tap by view id in onClick.
 */
public class CreatePlayerActivity extends ImageUploadActivity implements View.OnClickListener, MediaCallback {

    private Toolbar toolbar;
    private ImageView backButton;

    /**
     * Always this activity, assigned first in onCreate; anonymous callbacks, dialogs and adapters
     * use it wherever an activity or Context is needed.
     */
    private AppCompatActivity hostActivity;

    private Button createButton;
    TextView importTextView, toolbarTitle, countryTextView, cityTextView, playerTypeTextView, bowlingTypeTextView, battingTypeTextView, civilIdTextView;
    private RelativeLayout logoLayout;
    private ImageView profileImage;
    private TextView nameTextView, emailTextView, birthPlaceTextView, bioTextView, heightTextView, initialsTextView;
    private TextView weightTextView, addressTextView, dobTextView;
    private EditText dobEditText, bioEditText, birthPlaceEditText, heightEditText, weightEditText,
            nameEditText,  emailEditText, inchEditText, mobileEditText, addressEditText, initialsEditText;
    private EditText countryEditText, cityEditText, countryCodeEditText, civilIdEditText, displayNameEditText;
    private Spinner playerTypeSpinner, bowlingSpinner, battingSpinner;
    private TextInputLayout mobileInputLayout;
    LinearLayout heightLayout, orLayout;
    private SwitchCompat wicketKeeperSwitch, addMoreSwitch;

    private String mediaPath = null;
    private ProgressDialog progressDialog;

    /**
     * locationRequestCode is the code requestLocationPermission asks under and
     * onRequestPermissionsResult matches. settingsRequestCode comes back from the app settings
     * screen and, like 1000 from the location settings screen, makes onActivityResult run
     * ensureLocation again.
     */
    private final int locationRequestCode = 95, settingsRequestCode = 55;
    /**
     * Becomes true only after a grant is seen or the permission is already held;
     * onRequestPermissionsResult clears it first on every callback, and requestLocationIfAllowed
     * reads it before any location lookup.
     */
    private boolean locationPermissionGranted;
    private Integer selectedCount = 0;
    /**
     * locationPending lets LocationUpdateListener act on one fix only. isEditing comes from the
     * extras and switches the startup path, the end of the reference chain and submitForm between
     * update and create.
     */
    boolean locationPending = true, isEditing = false;
    String displayName;
    String countryCode, city;
    /**
     * teamId, competitionId and matchId come from the extras and go into the team and squad
     * requests, and itemPosition is echoed back as itemPos. countryId and cityId are the chosen
     * location ids sent with the player, where 0 means none: onClick refuses the city picker while
     * countryId is 0. addMoreMode is 1 while the add-more switch is on.
     */
    int teamId, competitionId, autocompleteRequestCode = 5, roleId, itemPosition = -1, countryId, cityId, addMoreMode, matchId;
    /**
     * Set from the team returned by addPlayersToTeam; when non-null, finishWithResult returns it
     * if no admin result applies.
     */
    TeamModel team;
    /**
     * The player fetched for editing; populateEditForm and the update branch of submitForm read
     * its stored fields, and submitForm refuses an edit while it is null.
     */
    Player player;
    private int editId;

    /**
     * Holds the picked date between openings of the picker, so the dialog reopens on the last
     * choice; it starts at the current date.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Sent with a new player. The spinner listeners overwrite them, and populateEditForm loads
     * them from the edited player.
     */
    private int playerTypeId = AppConstants.DEFAULT_PLAYER_TYPE, battingTypeId = AppConstants.DEFAULT_BATTING_TYPE, bowlingTypeId = AppConstants.DEFAULT_BOWLING_TYPE;
    ArrayList<TeamTypes> playerTypes = new ArrayList<>();
    ArrayList<BattingBowlingType> battingTypes = new ArrayList<>();
    ArrayList<BattingBowlingType> bowlingTypes = new ArrayList<>();
    private BattingBowlingTypeAdapter spinnerAdapter;

    /**
     * Self-reference passed to handleImageResult, so onMediaSelected or onMediaLoaded store the
     * uploaded image in mediaModel, which both create and update send.
     */
    private MediaCallback mediaCallback;
    MediaResponseModel mediaModel;

    /**
     * Rewritten on every submit: an empty string when the field is blank or only whitespace,
     * otherwise the field's untrimmed text.
     */
    private String civilId;
    /**
     * Read from the extras and forced true on the dashboard and innings screens. It decides
     * whether a created player goes back to the caller or is first registered in teamId.
     */
    boolean isFromAdmin;
    ArrayList<Countries> countries = new ArrayList<>();
    List<CountryCodes> countryCodes = new ArrayList<>();
    ArrayList<Cities> cities = new ArrayList<>();

    private TeamTypeAdapter playerTypeAdapter;
    CountryAdapter countryAdapter;
    private CityAdapter cityAdapter;
    CountryCodeAdapter countryCodeAdapter;
    /**
     * Taken from AppController only when extras exist. When present, players are also pushed
     * through onTaggedResult and the result code becomes 100011 instead of RESULT_OK.
     */
    private TaggedResultListener resultListener;

    /**
     * Caller-supplied tag. PlayerDashboard and the two innings values route saving into squad
     * submission, clubSquad sets isClubSquad, and clubTournamentTeams is forced when the invite
     * object carries a club id.
     */
    private String screenType = "";
    private AppConstants.ImportSource screenTypeEnum;
    /**
     * addToBaseListing is echoed back under ADD_TO_BASE_LISTING. isClubSquad, set by either a
     * screenType or an invite tag of clubSquad, shows the type, dob, height and weight fields and
     * lets an edit send their form values.
     */
    private boolean addToBaseListing, isClubSquad;
    /**
     * Players created or chosen in this session, returned under the player and playersList extras;
     * in add-more mode it grows by one per saved player.
     */
    ArrayList<Player> selectedPlayers;
    /**
     * Invite parameters from the caller. When present, its tag and club id override screenType,
     * and it is sent back with the players and to resultListener.
     */
    private CommonInviteCreationObj commonInviteObj;

    /**
     * The squad fetched by getSquadList. squadModels lists the members to submit with
     * addSquadToMatch: the already selected members plus any player added on this screen.
     */
    private SquadListParentResponse squadListResponse = new SquadListParentResponse();
    private ArrayList<TeamSquad> teamSquads = new ArrayList<>();
    private ArrayList<SquadModel> squadModels = new ArrayList<>();

    /**
     * Views and toolbar are bound before the extras are read, because the edit and squad branches
     * change those views at once. Only one startup request runs: the edit fetch, the squad fetch
     * or fetchPlayerTypes, and the first two continue into the reference-data requests from their
     * own callbacks.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_player);

        hostActivity = this;
        mediaCallback = this;
        initViews();
        initToolbar();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            // Read only when extras exist, so an intent without extras never sets the listener and
            // results keep plain RESULT_OK.
            resultListener = AppController.getPlayerCreatedListener();

            teamId = extras.getInt("teamId");
            competitionId = extras.getInt("competId");
            isFromAdmin = extras.getBoolean("isFromAdmin");

            isEditing = extras.getBoolean("isEditing");
            editId = getIntent().getIntExtra("editID", 0);
            screenType = getIntent().getStringExtra("screenType");
            addToBaseListing = getIntent().getBooleanExtra("ADD_TO_BASE_LISTING", false);

            if (getIntent().getSerializableExtra("commonPlayerParamsObj") != null) {
                commonInviteObj = (CommonInviteCreationObj) getIntent().getSerializableExtra("commonPlayerParamsObj");
            }

            if (screenType != null && screenType.equalsIgnoreCase("clubSquad"))
                isClubSquad = true;

            // The invite object wins over the plain extras. For example, a clubSquad tag with club
            // id 7 sets isClubSquad to true, but screenType then becomes clubTournamentTeams.
            if (commonInviteObj != null) {

                screenType = commonInviteObj.getScreenTag();
                existingInTeam = commonInviteObj.isExistingInTeam();
                clubId = commonInviteObj.getClubId();
                if (screenType != null && screenType.equalsIgnoreCase("clubSquad")) {
                    isClubSquad = true;
                }

                if (clubId > 0)
                    screenType = "clubTournamentTeams";
            }


            matchId = getIntent().getIntExtra("matchId", 0);
            itemPosition = getIntent().getIntExtra("itemPos", -1);
            screenTypeEnum = (AppConstants.ImportSource) getIntent().getSerializableExtra("screenTypee");

            // The extra is cast without checks, so callers must pass an ArrayList of
            // PreferencesResponseParentRes; applyPreferences walks it later.
            if (getIntent().getSerializableExtra("assocPrefrences") != null)
                preferences = (ArrayList<PreferencesResponseParentRes>) getIntent().getSerializableExtra("assocPrefrences");

            // Edit mode hides the add-more, import and phone rows and returns early, so the
            // reference chain starts from loadPlayerForEdit's callback instead of the
            // fetchPlayerTypes call below.
            if (isEditing) {
                addMoreSwitch.setVisibility(View.GONE);
                importTextView.setVisibility(View.GONE);
                orLayout.setVisibility(View.GONE);
                createButton.setText(R.string.update_player);
                toolbarTitle.setText(R.string.update_player);
                findViewById(R.id.ll_phone).setVisibility(View.GONE);
                loadPlayerForEdit(editId);
                return;
            }

            // Dashboard and innings screens force admin mode so that onPlayerSaved takes the squad
            // branch. They also load the current squad first, passing 0 as the id together with
            // matchId and teamId.
            if (screenType != null) {
                if (screenType.equalsIgnoreCase("PlayerDashboard")
                        || screenType.equalsIgnoreCase("PLAYERFIRSTINNIG") || screenType.equalsIgnoreCase("PLAYERSECONDINNIG")) {
                    isFromAdmin = true;
                    addMoreSwitch.setVisibility(View.INVISIBLE);
                    loadTeamSquad(0);
                    return;
                }
            } else {
                // A missing tag becomes a single space, which matches none of the tags compared
                // later.
                screenType = " ";
            }
        }
        // Reached when there are no extras, or when neither the edit nor the squad branch returned
        // above.
        fetchPlayerTypes();
    }

    /**
     * Both are set only from commonInviteObj. clubId, which is 0 without the object, is sent by
     * createPlayer2, and existingInTeam decides whether a team registration also returns the
     * invite extras.
     */
    private boolean existingInTeam;
    private int clubId;

    /**
     * Installs the layout toolbar as the action bar with its built-in title hidden, and routes the
     * back image through onClick to finishWithResult.
     */
    public void initToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolBar);
        (hostActivity).setSupportActionBar(toolbar);
        (hostActivity).getSupportActionBar().setDisplayShowTitleEnabled(false);

        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(this);
    }

    /**
     * Initialises Places with the app key before any autocomplete intent can be built, creates the
     * progress dialog shared by every request, binds the views and installs their listeners. It
     * runs before onCreate reads the extras.
     */
    private void initViews() {

        Places.initialize(CreatePlayerActivity.this, AppConstants.googleMapsApiKey);
        Places.createClient(this);

        // Not cancelable, so the user cannot dismiss it mid-request; the request callbacks dismiss
        // it.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        selectedPlayers = new ArrayList<>();
        createButton = (Button) findViewById(R.id.btnCreatePlayer);
        importTextView = (TextView) findViewById(R.id.txtImport);
        orLayout = (LinearLayout) findViewById(R.id.tv_or);
        playerTypeTextView = (TextView) findViewById(R.id.tvPlayerType);
        bowlingTypeTextView = (TextView) findViewById(R.id.tvBowlingType);
        battingTypeTextView = (TextView) findViewById(R.id.tvBattingType);
        countryTextView = (TextView) findViewById(R.id.tvCountry);
        cityTextView = (TextView) findViewById(R.id.tvCity);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);

        wicketKeeperSwitch = (SwitchCompat) findViewById(R.id.scIsWicketKeeper);
        addMoreSwitch = (SwitchCompat) findViewById(R.id.scIsplayerAddMore);
        nameEditText = findViewById(R.id.etTitle);
        bioEditText = findViewById(R.id.etBio);
        addressEditText = findViewById(R.id.etadress);
        initialsEditText = findViewById(R.id.et_initials);
        civilIdEditText = findViewById(R.id.et_civil_id);
        civilIdTextView = findViewById(R.id.tv_civil_id);
        emailEditText = findViewById(R.id.etEmail);
        weightEditText = findViewById(R.id.etWeight);
        heightEditText = findViewById(R.id.etHeight);
        heightLayout = findViewById(R.id.llHeight);
        inchEditText = findViewById(R.id.etInch);
        birthPlaceEditText = findViewById(R.id.etBirthPlace);
        mobileEditText = findViewById(R.id.etMobile);


        logoLayout = (RelativeLayout) findViewById(R.id.llLogoContents);
        profileImage = (ImageView) findViewById(R.id.ivProfile);
        nameTextView = (TextView) findViewById(R.id.tvName);
        initialsTextView = (TextView) findViewById(R.id.tv_initials);
        emailTextView = (TextView) findViewById(R.id.tvEmail);
        birthPlaceTextView = (TextView) findViewById(R.id.tvBirthPlace);
        bioTextView = (TextView) findViewById(R.id.tvBio);
        heightTextView = (TextView) findViewById(R.id.tvHeight);
        weightTextView = (TextView) findViewById(R.id.tvWeight);
        addressTextView  = (TextView) findViewById(R.id.tvAddress);

        mobileInputLayout = (TextInputLayout) findViewById(R.id.mobileWrapper);


        dobEditText = (EditText) findViewById(R.id.etDOB);
        dobTextView = (TextView) findViewById(R.id.tvDob);
        countryEditText = (EditText) findViewById(R.id.spCountry);
        cityEditText = (EditText) findViewById(R.id.spCity);
        bowlingSpinner = (Spinner) findViewById(R.id.spBowlingType);
        battingSpinner = (Spinner) findViewById(R.id.spBattingType);
        playerTypeSpinner = (Spinner) findViewById(R.id.spPlayerType);
        countryCodeEditText = (EditText) findViewById(R.id.spCountryCode);
        displayNameEditText = findViewById(R.id.et_display_name);

        addMoreSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onAddMoreChanged(compoundButton, isChecked);
        });

        bioEditText.addTextChangedListener(new FieldTextWatcher(bioEditText));
        addressEditText.addTextChangedListener(new FieldTextWatcher(addressEditText));
        dobEditText.addTextChangedListener(new FieldTextWatcher(dobEditText));
        mobileEditText.addTextChangedListener(new FieldTextWatcher(mobileEditText));

        // Recreated empty so adapters and loops have non-null lists before any request fills them.
        countries = new ArrayList<>();
        countryCodes = new ArrayList<>();
        cities = new ArrayList<>();
        playerTypes = new ArrayList<>();
        bowlingTypes = new ArrayList<>();
        battingTypes = new ArrayList<>();

        logoLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        importTextView.setOnClickListener(this);
        cityEditText.setOnClickListener(this);
        countryEditText.setOnClickListener(this);
        countryCodeEditText.setOnClickListener(this);

        // Leaving the name field fills the initials field from the name through
        // AppUtils.copyCapitalized, and tapping the initials field does the same.
        nameEditText.setOnFocusChangeListener((view, hasFocus) -> {
            onNameFocusChanged(view, hasFocus);
        });

        // Any feet entry moves focus to the inch field, so a height such as 5 then 11 is typed
        // without an extra tap.
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    inchEditText.requestFocus();
                }
            }

        });

        inchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String h = inchEditText.getText().toString().trim();
                // Only values of two or more characters are range-checked: 13 becomes 0 with an
                // error, while 9 or 12 passes. Writing 0 re-enters this watcher with a single
                // character, so it stops there.
                if (editable.length() > 1 && !h.isEmpty() && Integer.parseInt(h) > 12) {
                    inchEditText.setText("0");
                    inchEditText.setError("value from 0-12");
                }
            }
        });

        initialsEditText.setOnClickListener(view -> {
            onInitialsClicked(view);
        });

        if (screenType != null && (screenType.equalsIgnoreCase("PlayerDashboard") || screenType.equalsIgnoreCase("PLAYERFIRSTINNIG")) || screenType.equalsIgnoreCase("PLAYERSECONDINNIG"))
            addMoreSwitch.setVisibility(View.INVISIBLE);

        // The date field opens a picker instead of taking typed text.
        dobEditText.setOnClickListener(view -> {

            showDatePicker(view);
        });

        hideKeyboard();

    }

    /**
     * Stores the switch as 1 or 0. onPlayerSaved, registerPlayerInTeam and onAddPlayerClicked keep
     * the form open for another entry when it is 1, and finish otherwise.
     */
    private void onAddMoreChanged(CompoundButton compoundButton, boolean isChecked) {
        addMoreMode = isChecked ? 1 : 0;
    }

    private void onNameFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            AppUtils.copyCapitalized(nameEditText, initialsEditText);
        }
    }

    private void onInitialsClicked(View view) {
        AppUtils.copyCapitalized(nameEditText, initialsEditText);
    }

    /**
     * Opens on the last picked date, or on today's date the first time. The listener writes year,
     * month and day into the shared calendar and reformats the field; the picker's month is
     * zero-based, and the MM pattern adds one back, so picking 3 March 2001 gives 2001-03-03.
     */
    private void showDatePicker(View view) {
        hideKeyboard();
        DatePickerDialog datePicker = new DatePickerDialog(CreatePlayerActivity.this, R.style.DialogTheme, (datePicker1, yyyy, MM, dd) -> {
            calendar.set(Calendar.YEAR, yyyy);
            calendar.set(Calendar.MONTH, MM);
            calendar.set(Calendar.DAY_OF_MONTH, dd);
            updateDobField();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.show();
    }

    /**
     * Opens this app's details page in system settings. The return arrives with
     * settingsRequestCode, and onActivityResult then runs ensureLocation again.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent,settingsRequestCode);
    }

    /**
     * Accepting the first location dialog leads to a second dialog with settings instructions,
     * whose OK opens the app settings.
     */
    private void onLocationRationaleAccepted(DialogInterface dialog, int which) {
        dialog.dismiss();
        showLocationRationale();
    }

    private void showLocationRationale() {

        new CustomAlertDialogBuilder(this)
                .setMessage("On Settings screen,tap on Permissions , then tap on Location to enable location access!")
                .setTitleLayoutVisibility(View.GONE)
                .setPositiveButtonResource(R.string.ok, (dialog, which) -> openAppSettings(dialog,which))
                .createDefaultDialog()
                .show();
    }

    /**
     * Builds the result when the user leaves. With players gathered in admin mode it returns them
     * and, if present, the invite object, which also goes to resultListener; the code is 100011
     * whenever a resultListener exists. Otherwise a team from registerPlayerInTeam is returned
     * with RESULT_OK, and with neither, finish runs without setting a result.
     */
    private void finishWithResult() {
        int result = RESULT_OK;

        if (isFromAdmin && selectedPlayers != null && selectedPlayers.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("player", selectedPlayers);
            intent.putExtra("ADD_TO_BASE_LISTING", addToBaseListing);
            if (commonInviteObj != null) {
                intent.putExtra("commonPlayerParamsObj", commonInviteObj);
                intent.putExtra("playersList", selectedPlayers);

                if (resultListener != null) {
                    resultListener.onTaggedResult(selectedPlayers, commonInviteObj, "players");
                }
            }
            if (resultListener != null) {
                result = 100011;
            }

            setResult(result, intent);
        } else if (team != null) {
            Intent intent = new Intent();
            intent.putExtra("team", team);
            intent.putExtra("player", selectedPlayers);
            setResult(RESULT_OK, intent);
        }

        finish();
    }

    @Override public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Stops location updates that requestCurrentLocation may have started; both fields stay null
     * unless it reached the permission-granted branch.
     */
    @Override protected void onDestroy() {
        if (locationManager != null && locationListener != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    /**
     * Fetches the player to edit, and onPlayerSaved receives it. Club squads then run the full
     * reference chain, because they need the type spinners, while other edits go to
     * loadLocationData, which can reuse cached countries. Offline, it only logs the message and
     * the form stays empty.
     */
    private void loadPlayerForEdit(int id) {
        if (NetworkUtils.isConnected(this)) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {


                @Override public void onError(String message) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    AppUtils.showLongToast(hostActivity, "Unable to fetch user info");
                }

                @Override public void onPlayersLoaded(PlayerListParentResponse data) {

                }

                @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override public void onCountriesLoaded(ArrayList<Countries> data) {

                }

                @Override public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {

                }

                @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }

                @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onPlayerUpdated(int response, Player callback) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType>  battingTypes, int code) {

                }
                @Override public void onNotice(String message) {

                }

                @Override public void onPlayerSaved(Player data) {

                    player = data;

                    // Both non-null paths end in onReferenceDataLoaded, which fills the form
                    // because isEditing is true; a null player just ends the progress dialog.
                    if (isClubSquad)
                        fetchPlayerTypes();
                    else if (player != null)
                        loadLocationData();
                    else if (progressDialog != null)
                        progressDialog.dismiss();
                }


            });
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
            PlayerRepository.getInstance().getPlayer2(id);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Loads the current squad for matchId and teamId, so a player created on a dashboard or
     * innings screen can be submitted together with the existing selection. Online, success and
     * error both continue to fetchPlayerTypes, so the form still opens without squad data.
     */
    private void loadTeamSquad(int id) {
        if (NetworkUtils.isConnected(this)) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

                @Override public void onError(String message) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    fetchPlayerTypes();
                }

                @Override public void onNotice(String message) {

                }

                @Override public void onPlayersLoaded(PlayerListParentResponse data) {

                }

                @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onPlayerUpdated(int response, Player callback) {

                }

                @Override public void onPlayerSaved(Player data) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType>  battingTypes, int code) {

                }

                @Override public void onCountriesLoaded(ArrayList<Countries> data) {

                }

                @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {

                }

                @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {
                    squadListResponse = squadListParentResponse;
                    ArrayList<TeamSquad> data = squadListResponse.getData();
                    if (data != null && !squadListResponse.getData().isEmpty()) {
                        // teamSquads is appended to while squadModels is rebuilt from it. With
                        // three members of whom two are selected, squadModels gets those two, with
                        // their captain and keeper flags.
                        teamSquads.addAll(squadListResponse.getData());
                        squadModels = new ArrayList<>();
                        // keep only the players already selected for the squad
                        for (int i = 0; i < teamSquads.size(); i++) {
                            SquadModel model = new SquadModel();
                            if (teamSquads.get(i).isSelected()) {
                                model.setId(teamSquads.get(i).getId());
                                model.setName(teamSquads.get(i).getName());
                                model.setCaptain(teamSquads.get(i).isCaptain());
                                model.setWicketKeeper(teamSquads.get(i).isWicketKeeper());
                                squadModels.add(model);
                            }
                        }
                    } else {
                        Toast.makeText(hostActivity, "No player in squad!", Toast.LENGTH_SHORT).show();
                    }
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    // fetchPlayerTypes shows the dialog again for the next request.
                    fetchPlayerTypes();
                }
            });
            PlayerRepository.getInstance().getSquadList(id, matchId, teamId);
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }


    /**
     * Shortcut used on the edit path. With countries cached in AppPrefs it skips fetching them,
     * and with dial codes cached as well it goes straight to onReferenceDataLoaded; a missing or
     * empty cache falls back to the network step. Unlike fetchCountries, it preselects no default
     * country, so populateEditForm sets the player's own.
     */
    private void loadLocationData() {
        if (AppPrefs.loadCountries(hostActivity) != null && !AppPrefs.loadCountries(hostActivity).isEmpty())
        {
            countries = AppPrefs.loadCountries(hostActivity);
            countryCodes = AppPrefs.loadCountryCodes(hostActivity);

            if (countryCodes != null && countryCodes.size() != 0)
                onReferenceDataLoaded();
            else
                fetchCountryCodes();
        } else {
            fetchCountries();
        }
    }

    /**
     * Attaches live filtering to a popup's search box. The flags choose the adapter: cities first,
     * then codes, else countries, so the matching adapter field must be assigned before the user
     * types, which showSearchPopup does right after this call.
     */
    private void addSearchWatcher(EditText editText, boolean cities, boolean codes) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A shrinking text, such as deleting one letter (before 1, count 0), first
                // restores the adapter's full list, so the shorter query filters all entries again
                // and not only the previous matches.
                if (count < before) {
                    if (cities)
                        cityAdapter.resetCities();
                    else if (codes)
                        countryCodeAdapter.showAllCountryCodes();
                    else
                        countryAdapter.showAllCountries();
                }

                Filter filter;
                if (cities)
                    filter = cityAdapter.getFilter();
                else if (codes)
                    filter = countryCodeAdapter.getFilter();
                else
                    filter = countryAdapter.getFilter();

                filter.filter(charSequence.toString());


            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Matches the name case-insensitively. With code true it only sets the dial code from
     * countryCodes. With code false it first selects the country by name, setting countryId and
     * letting selectCityById pick the city whose name matches the field city, and then sets the
     * dial code. Null lists, a null name or no match leave earlier selections unchanged.
     */
    private void selectCountryByName(String countryName, boolean code) {
        if (countryCodes == null || countryName == null)
            return;

        if (code) {
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeEditText.setText(countryCode);
                    return;
                }
            }
        } else {
            if (countries == null)
                return;

            for (int i = 0; i < countries.size(); i++) {
                if (countryName.equalsIgnoreCase(countries.get(i).getName())) {

                    countryId = countries.get(i).getId();
                    countryEditText.setText(countries.get(i).getName());
                    selectCityById(countryId, true);
                    break;
                }
            }

            // Runs after the country match, so the dial code follows the same name; a name found
            // in neither list changes nothing.
            for (int i = 0; i < countryCodes.size(); i++) {
                if (countryName.equalsIgnoreCase(countryCodes.get(i).getCountryName())) {
                    countryCode = countryCodes.get(i).getCountryCode();
                    countryCodeEditText.setText(countryCode);
                    return;
                }
            }
        }
    }

    /**
     * First link of the reference chain. It shows progress and requests the player types, stores
     * them in playerTypes, and on success or error moves on to fetchBowlingTypes. Offline, the
     * chain never starts and onReferenceDataLoaded is not reached.
     */
    private void fetchPlayerTypes() {
        if (NetworkUtils.isConnected(this)) {

            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

                @Override public void onPlayersLoaded(PlayerListParentResponse data) {

                }

                @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override public void onCountriesLoaded(ArrayList<Countries> data) {

                }

                @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }

                @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onPlayerUpdated(int response, Player callback) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType>  battingTypes, int code) {

                }

                @Override
                public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {
                    playerTypes = data;
                    fetchBowlingTypes();
                }

                @Override
                public void onPlayerSaved(Player data) {

                }

                @Override public void onError(String message) {
                    fetchBowlingTypes();
                }

                @Override public void onNotice(String message) {

                }
            });
            if (progressDialog != null && !progressDialog.isShowing() )
                progressDialog.show();
            PlayerRepository.getInstance().getPlayerTypes2();

        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Bowling types arrive through onBattingTypesLoaded, the same callback batting types use, so
     * it is the handler installed here that stores them in bowlingTypes. Success and error both
     * continue with fetchBattingTypes.
     */
    private void fetchBowlingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

            @Override public void onPlayersLoaded(PlayerListParentResponse data) {

            }

            @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override public void onCountriesLoaded(ArrayList<Countries> data) {

            }

            @Override public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {

            }

            @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }

            @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int response, Player callback) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType>  battingTypes, int code) {
                bowlingTypes = battingTypes;
                fetchBattingTypes();
            }

            @Override public void onPlayerSaved(Player data) {

            }

            @Override public void onError(String message) {
                fetchBattingTypes();
            }

            @Override public void onNotice(String message) {

            }
        });
        PlayerRepository.getInstance().getBowlerTypes2();
    }

    /**
     * Stores the batting types; success and error both continue with fetchCountries.
     */
    private void fetchBattingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

            @Override public void onPlayersLoaded(PlayerListParentResponse data) {

            }

            @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override public void onCountriesLoaded(ArrayList<Countries> data) {

            }

            @Override public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {

            }

            @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }

            @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int response, Player callback) {

            }

            @Override public void onPlayerSaved(Player data) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType>  battingTypes, int code) {
                // The qualifier is needed because the parameter shadows the field of the same
                // name.
                CreatePlayerActivity.this.battingTypes = battingTypes;
                fetchCountries();
            }

            @Override public void onError(String message) {
                fetchCountries();
            }

            @Override public void onNotice(String message) {

            }
        });
        PlayerRepository.getInstance().getBatsmanTypes2();
    }

    /**
     * Rebuilds cities from the country whose id matches; that list also backs the city popup. With
     * searchAll it picks the city whose name equals the current city string, ignoring case, and
     * leaves cityId as it was if none matches; without it, the first city is taken. For example,
     * cities [A, B] with city b and searchAll true give B's id.
     */
    private void selectCityById(int countryId, boolean searchAll) {
        if (cities == null)
            cities = new ArrayList<>();
        else
            cities.clear();

        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == countryId)
            {
                if (countries.get(i).getCities() != null)
                    cities.addAll(countries.get(i).getCities());

                if (cities != null && cities.size() > 0)
                {
                    if (searchAll)
                    {
                        for (int j = 0; j < cities.size(); j++)
                        {
                            if (city != null && city.equalsIgnoreCase(cities.get(j).getName()))
                            {
                                cityId = cities.get(j).getId();
                                cityEditText.setText(cities.get(j).getName());
                                return;
                            }
                        }
                    }
                    else
                    {
                        cityId = cities.get(0).getId();
                        cityEditText.setText(cities.get(0).getName());
                    }

                }
                else
                {
                    // A country without cities clears the selection, so a stale city from another
                    // country is not sent. An id matching no country leaves cities empty and the
                    // selection unchanged.
                    cityId = 0;
                    cityEditText.setText("");

                }
                break;
            }
        }
    }

    /**
     * Stores the countries and caches them in AppPrefs, then preselects the first country and its
     * first city as defaults. Dial codes come from the cache when there are any, otherwise from
     * fetchCountryCodes; an error skips straight to fetching the dial codes, leaving countries as
     * they were.
     */
    private void fetchCountries() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

            @Override public void onPlayersLoaded(PlayerListParentResponse data) {

            }

            @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override public void onCountriesLoaded(ArrayList<Countries> data) {
                countries = data;
                AppPrefs.saveCountries(hostActivity, data);

                if (countries != null && countries.size() > 0)
                {
                    countryId = countries.get(0).getId();
                    countryEditText.setText(countries.get(0).getName());
                    selectCityById(countries.get(0).getId(), false);
                }

                countryCodes = AppPrefs.loadCountryCodes(hostActivity);
                if (countryCodes != null && countryCodes.size() != 0)
                    onReferenceDataLoaded();
                else
                    fetchCountryCodes();
            }

            @Override public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {

            }

            @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }

            @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int response, Player callback) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int code) {

            }

            @Override public void onPlayerSaved(Player data) {

            }

            @Override public void onError(String message) {
                fetchCountryCodes();
            }

            @Override public void onNotice(String message) {

            }
        });
        PlayerRepository.getInstance().getCountries();

    }

    /**
     * Last link of the reference chain; success and error both end in onReferenceDataLoaded.
     */
    private void fetchCountryCodes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

            @Override public void onPlayersLoaded(PlayerListParentResponse data) {

            }

            @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodess) {
                countryCodes = countryCodess;
                // Only a non-empty list sets the default dial code (shown and sent) and is cached. An empty or null
                // list still reaches onReferenceDataLoaded.
                if (countryCodess != null && countryCodess.size() > 0)
                {
                    countryCode = countryCodes.get(0).getCountryCode();
                    countryCodeEditText.setText(countryCode);
                    AppPrefs.saveCountryCodes(hostActivity, countryCodes);
                }

                onReferenceDataLoaded();


            }

            @Override public void onCountriesLoaded(ArrayList<Countries> data) {

            }

            @Override public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {

            }

            @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

            }

            @Override public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int response, Player callback) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType>  battingTypes, int code) {

            }

            @Override public void onPlayerSaved(Player data) {

            }

            @Override public void onError(String message) {
                onReferenceDataLoaded();
            }

            @Override public void onNotice(String message) {

            }
        });
        PlayerRepository.getInstance().getCountryCodes2();
    }


    /**
     * End of the reference chain. Preference fields are shown first, and club squads then always
     * show the type spinners, dob, height and weight regardless of preferences.
     */
    private void onReferenceDataLoaded() {
        applyPreferences();

        if (isClubSquad) {
            setFieldVisibility(playerTypeTextView, playerTypeSpinner, true);
            setFieldVisibility(bowlingTypeTextView, bowlingSpinner, true);
            setFieldVisibility(battingTypeTextView, battingSpinner, true);
            setFieldVisibility(dobTextView, dobEditText, true);
            setFieldVisibility(heightTextView, heightLayout, true);
            setFieldVisibility(weightTextView, weightEditText, true);
            mobileEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

        // Hides the add-more switch whenever AppController.hasVerifiedPlayerPreference reports
        // true for the passed preferences.
        if (AppController.hasVerifiedPlayerPreference(preferences))
            addMoreSwitch.setVisibility(View.GONE);

        // New players get a location prefill attempt under code 109 and their spinner adapters.
        // Edits fill the form, or only end progress when the player fetch returned nothing.
        if (!isEditing) {
            handlePermissionRequest(109);
            setupSpinners();
        } else {
            if (player == null) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                return;
            }
            populateEditForm();
        }
    }

    /**
     * Association preferences from the caller's extras; null leaves every optional field in its
     * layout state.
     */
    private ArrayList<PreferencesResponseParentRes> preferences;


    /**
     * Only the group with id 3 is read. Each listed key with value 1 shows its heading and input
     * and tags them true, which makes validateRequiredFields require them on create.
     * player_isWicketKeeper with value 0 hides the switch instead. For example, player_email 1
     * with player_bio 0 shows and requires email, while bio keeps its layout state.
     */
    private void applyPreferences() {
        if (preferences != null) {
            for (int i = 0; i < preferences.size(); i++) {
                ArrayList<PreferencesResponse> data = preferences.get(i).getPreferences();
                if (preferences.get(i).getId() == 3 && data != null) {
                    for (int j = 0; j < data.size(); j++) {

                        if (data.get(j).getKey().equalsIgnoreCase("player_email") && data.get(j).getValue() == 1)
                            setFieldVisibility(emailTextView, emailEditText, true);
                        else if (data.get(j).getKey().equalsIgnoreCase("player_initials") && data.get(j).getValue() == 1)
                            setFieldVisibility(initialsTextView, initialsEditText, true);
                        else if (data.get(j).getKey().equalsIgnoreCase("player_type_id") && data.get(j).getValue() == 1)
                            setFieldVisibility(playerTypeTextView, playerTypeSpinner, true);
                        else if (data.get(j).getKey().equalsIgnoreCase("player_bowling_type") && data.get(j).getValue() == 1)
                            setFieldVisibility(bowlingTypeTextView, bowlingSpinner, true);
                        else if (data.get(j).getKey().equalsIgnoreCase("player_batting_type") && data.get(j).getValue() == 1)
                            setFieldVisibility(battingTypeTextView, battingSpinner, true);
                        else if (data.get(j).getKey().equalsIgnoreCase("player_isWicketKeeper") && data.get(j).getValue() == 0)
                            setFieldVisibility(wicketKeeperSwitch, null, false);
                        else if (data.get(j).getKey().equalsIgnoreCase("player_address") && data.get(j).getValue() == 1) {
                            setFieldVisibility(addressTextView, addressEditText, true);
                            // Each extra field shown here also switches the mobile box's keyboard
                            // action to Next.
                            mobileEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        } else if (data.get(j).getKey().equalsIgnoreCase("player_dob") && data.get(j).getValue() == 1) {
                            setFieldVisibility(dobTextView, dobEditText, true);
                            mobileEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        } else if (data.get(j).getKey().equalsIgnoreCase("player_birthPlace") && data.get(j).getValue() == 1) {
                            setFieldVisibility(birthPlaceTextView, birthPlaceEditText, true);
                            mobileEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        } else if (data.get(j).getKey().equalsIgnoreCase("player_height") && data.get(j).getValue() == 1) {
                            setFieldVisibility(heightTextView, heightLayout, true);
                            mobileEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        } else if (data.get(j).getKey().equalsIgnoreCase("player_weight") && data.get(j).getValue() == 1) {
                            setFieldVisibility(weightTextView, weightEditText, true);
                            mobileEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        } else if (data.get(j).getKey().equalsIgnoreCase("player_bio") && data.get(j).getValue() == 1) {
                            setFieldVisibility(bioTextView, bioEditText, true);
                            mobileEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        }
                    }
                }

            }
        }
    }

    /**
     * The tag set here is what validateRequiredFields reads, so visibility and requiredness change
     * together. A view never passed here has a null tag and is skipped by validation, and either
     * view may be null.
     */
    private void setFieldVisibility(View headingView, View inputView, boolean visible) {
        if (visible) {
            if (headingView != null) {
                headingView.setVisibility(View.VISIBLE);
                headingView.setTag(visible);
            }
            if (inputView != null) {
                inputView.setVisibility(View.VISIBLE);
                inputView.setTag(visible);
            }
        } else {
            if (headingView != null) {
                headingView.setVisibility(View.GONE);
                headingView.setTag(visible);
            }
            if (inputView != null) {
                inputView.setVisibility(View.GONE);
                inputView.setTag(visible);
            }
        }
    }

    /**
     * Binds the three type lists to their spinners. spinnerAdapter is reused, so the field ends up
     * holding the bowling adapter. Each selection listener copies the chosen entry's id into the
     * field that submitForm sends.
     */
    private void setupSpinners() {

        spinnerAdapter = new BattingBowlingTypeAdapter(hostActivity, battingTypes);
        battingSpinner.setAdapter(spinnerAdapter);

        spinnerAdapter = new BattingBowlingTypeAdapter(hostActivity, bowlingTypes);
        bowlingSpinner.setAdapter(spinnerAdapter);

        playerTypeAdapter = new TeamTypeAdapter(hostActivity, playerTypes);
        playerTypeSpinner.setAdapter(playerTypeAdapter);

        playerTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                playerTypeId = playerTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        battingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                battingTypeId = battingTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        bowlingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bowlingTypeId = bowlingTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Moves each spinner to the entry whose id equals the stored id. With no match the spinner
     * keeps its current item, and with duplicate ids the last match wins.
     */
    private void selectSpinnerItems() {
        for (int i = 0; i < playerTypes.size(); i++) {
            if (playerTypes.get(i).getId() == playerTypeId)
                playerTypeSpinner.setSelection(i);
        }

        for (int i = 0; i < battingTypes.size(); i++) {
            if (battingTypes.get(i).getId() == battingTypeId)
                battingSpinner.setSelection(i);
        }

        for (int i = 0; i < bowlingTypes.size(); i++) {
            if (bowlingTypes.get(i).getId() == bowlingTypeId)
                bowlingSpinner.setSelection(i);
        }
    }

    /**
     * Requires player to be non-null, which onReferenceDataLoaded checks first. It repeats the
     * update labels and fills every field from the player, then ends the progress dialog.
     */
    private void populateEditForm() {
        addMoreSwitch.setVisibility(View.INVISIBLE);
        importTextView.setVisibility(View.GONE);
        orLayout.setVisibility(View.GONE);
        createButton.setText(R.string.update_player);
        toolbarTitle.setText(R.string.update_player);

        mobileEditText.setText(player.getPhone_number());

        // Adapters must exist before selectSpinnerItems below can position the spinners.
        if (isClubSquad)
            setupSpinners();

        nameEditText.setText(player.getName());
        initialsEditText.setText(player.getInitials());
        displayNameEditText.setText(player.getShortName());
        if (hostActivity != null)
            ImageLoader.loadProfileImageNoCache(hostActivity, player.getPhoto(), profileImage);

        // The country's own code becomes the dial code first, and is then replaced by the
        // countryCodes entry whose country name matches, if there is one.
        if (player.getCountry() != null) {
            countryCode = player.getCountry().getCode();
            if (player.getCountry().getName() != null) {
                countryEditText.setText(player.getCountry().getName());
                selectCountryByName(player.getCountry().getName(), true);
            }
            countryId = player.getCountry().getId();
        }
        // cityId comes from the player first. selectCityById then rebuilds the city list for the
        // popup and re-picks by name, which changes cityId only when a city of the same name is
        // found.
        if (player.getCity() != null) {
            cityId = player.getCity().getId();
            if (player.getCity().getName() != null) {
                city = player.getCity().getName();
                cityEditText.setText(city);
            }
            selectCityById(countryId, true);
        }
        // Splits the stored height on ft. For 5ft11, the text before ft gives 5 feet, and the text
        // after the first t gives 11 inches. A height without ft goes whole into the feet field.
        if (player.getHeight() != null) {
            if (player.getHeight().contains("ft"))
            {
                int feet = player.getHeight().indexOf("ft");
                String feetValue = player.getHeight().substring(0,feet);
                heightEditText.setText(feetValue);
                String inchValue = player.getHeight().replace("","").substring(player.getHeight().indexOf("t")+1);
                inchEditText.setText(inchValue);
            }else
                heightEditText.setText(player.getHeight());

        }
        if (player.getWeight() != null) {
            weightEditText.setText(player.getWeight());
        }
        if (player.getAddress() != null) {
            addressEditText.setText(player.getAddress());
        }
        if (player.getBio() != null) {
            bioEditText.setText(player.getBio());
        }
        if (player.getBirthPlace() != null) {
            birthPlaceEditText.setText(player.getBirthPlace());
        }
        if (player.getDob() != null) {
            dobEditText.setText(player.getDob());
        }

        // A player without a type gets an empty one whose id is set to the current playerTypeId,
        // so the update branch of submitForm can read it.
        battingTypeId = player.getBatting_type();
        bowlingTypeId = player.getBowling_type();
        if (player.getPlayerType() != null)
            playerTypeId = player.getPlayerType().getId();
        else {
            TeamTypes teamType = new TeamTypes();
            player.setPlayerType(teamType);
        }
        player.getPlayerType().setId(playerTypeId);

        if (isClubSquad)
            selectSpinnerItems();

        if (progressDialog != null)
            progressDialog.dismiss();
    }


    Location lastLocation;
    LocationManager locationManager;
    LocationUpdateListener locationListener;
    /**
     * Without fine location it asks for it under code 109, and onRequestPermissionsResult answers.
     * With permission it takes the network provider's last fix, else GPS's; with neither provider
     * on, it calls requestLocationPermission(false), which here leads to the GPS check and its
     * dialog. A cached fix is reverse-geocoded to one address, otherwise a single update is
     * awaited from the enabled provider.
     */
    private void requestCurrentLocation() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 109);
        } else {
            locationListener = new LocationUpdateListener();

            locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if (isNetworkEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (isGPSEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } else {
                if (lastLocation == null) {
                    requestLocationPermission(false);
                }

            }

            if (lastLocation != null) {

                Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
                List<Address> addresses;
                try {
                    addresses = gcd.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);

                    if (addresses != null && addresses.size() > 0) {

                        // city is set before the country is matched, because selectCountryByName
                        // passes it to selectCityById to find the city by name.
                        if (addresses.get(0).getLocality() != null)
                            city = addresses.get(0).getLocality();
                        if (addresses.get(0).getCountryName() != null)
                            selectCountryByName(addresses.get(0).getCountryName(), false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // No cached fix: updates are requested with zero time and distance thresholds, and
                // LocationUpdateListener removes itself after the first fix.
                if (isNetworkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, locationListener);
                } else if (isGPSEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, locationListener);
                }
            }
        }
        // Ends progress in every branch, including the one that only asks for permission.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Shows the enable-GPS dialog when GPS is off. Otherwise it runs the location lookup, which
     * requestLocationIfAllowed limits to new players with permission granted.
     */
    void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        } else
            requestLocationIfAllowed();
    }

    private void requestLocationIfAllowed() {
        if (locationPermissionGranted && !isEditing)
            requestCurrentLocation();
    }

    /**
     * Dispatches every registered tap by view id. The search popup flags are (true, false) for
     * countries, (false, true) for dial codes and (false, false) for cities.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCreatePlayer:
                hideKeyboard();
                submitForm();
                break;
            case R.id.btn_toolbar_back:
                finishWithResult();
                break;
            case R.id.etLocation:
                places();
                break;
            case R.id.llLogoContents:
                onProfilePhotoClicked();
                break;
            // The city picker needs a chosen country and a non-empty city list; otherwise a
            // message explains which one is missing.
            case R.id.spCity:
                if (countryId == 0)
                    AppUtils.logMessage(this, getResources().getString(R.string.tv_city_country_valid));
                else if (cities == null || cities.size() == 0)
                    AppUtils.logMessage(this, getResources().getString(R.string.tv_city_no_city));
                else
                    showSearchPopup(false, false);
                break;
            case R.id.spCountry:
                showSearchPopup(true, false);
                break;
            case R.id.spCountryCode:
                showSearchPopup(false, true);
                break;
            case R.id.txtImport:
                hideKeyboard();
                openContactPicker();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the full-screen Places autocomplete restricted to establishments, asking for id, name,
     * coordinates and address; the result returns under autocompleteRequestCode.
     */
    private void places() {
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.ESTABLISHMENT)
                .build(this);
        startActivityForResult(intent, autocompleteRequestCode);
    }

    /**
     * Wraps the base context with ViewPump, so its interceptors apply to every view this activity
     * inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void ensureLocation() {
        checkGpsEnabled();
    }

    /**
     * Receives the fix awaited by requestCurrentLocation and fills city and country from it in the
     * same way as a cached fix.
     */
    private class LocationUpdateListener implements LocationListener {
        @Override public void onLocationChanged(Location location) {
            // Unregisters at once, so the provider sends no further updates to this listener.
            locationManager.removeUpdates(this);
            // only the first fix is used
            if (!locationPending)
                return;
            // Cleared before geocoding, so any fix already queued is ignored.
            locationPending = false;

            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    // As in requestCurrentLocation, city is set before the country match so the
                    // city lookup can use it.
                    if (addresses.get(0).getLocality() != null)
                        city = addresses.get(0).getLocality();
                    if (addresses.get(0).getCountryName() != null)
                        selectCountryByName(addresses.get(0).getCountryName(), false);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override public void onProviderEnabled(String provider) {

        }

        @Override public void onProviderDisabled(String provider) {

        }
    }

    /**
     * With permission held, the flag is set and the GPS check runs. Without it, the request is
     * made only when denied is false.
     */
    public void requestLocationPermission(boolean denied) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!denied)
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                }, locationRequestCode);
        } else {
            locationPermissionGranted = true;
            ensureLocation();
        }
    }

    /**
     * The chosen image returns through onActivityResult, where handleImageResult uploads it and
     * reports back to onMediaSelected or onMediaLoaded.
     */
    private void onProfilePhotoClicked() {
        showImageSourceDialog(this, AppConstants.playersPath);
    }

    /**
     * Asks for READ_CONTACTS under code 110, whose grant calls this method again. With the
     * permission held, it opens a picker of phone numbers whose result returns under code 12.
     */
    private void pickContact() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_CONTACTS
            }, 110);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, 12);
        }
    }

    /**
     * Checks run in order: the name always, a loaded player for edits, and for new players the
     * mobile number and then the preference-required fields. Only the first failing check shows
     * its error and stops the submit.
     */
    private void submitForm() {
        if (!validateName())
            return;
        if (isEditing && player == null) {
            AppUtils.logMessage(this, "Unable to fetch user info");
            return;
        }
        if (!isEditing && !validateMobile())
            return;
        if (!isEditing && !validateRequiredFields())
            return;

        if (NetworkUtils.isConnected(this)) {

            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {

                @Override public void onPlayersLoaded(PlayerListParentResponse data) {

                }

                @Override public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override public void onCountriesLoaded(ArrayList<Countries> data) {

                }

                @Override public void onTeamTypesForId(int teamType, ArrayList<TeamTypes> data) {

                }

                @Override public void onSquadsLoaded(SquadListParentResponse squadListParentResponse) {

                }

                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {

                }

                @Override
                public void onPlayerUpdated(int response, Player returnedPlayer) {
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    // Outside the dashboard and innings screens an admin caller gets the add popup
                    // for the returned player. Otherwise the player is queued into squadModels and
                    // the conflict popup offers to register it in the team.
                    if (isFromAdmin && (screenType == null || (!screenType.equalsIgnoreCase("PlayerDashboard") && !screenType.equalsIgnoreCase("PLAYERFIRSTINNIG") && !screenType.equalsIgnoreCase("PLAYERSECONDINNIG")))
                    ) {

                        if (returnedPlayer != null)
                            showAddPlayerPopup(returnedPlayer);
                        else
                            AppUtils.logMessage(hostActivity, "Sorry! Something went wrong.");
                    } else {
                        SquadModel model;
                        if (returnedPlayer != null) {
                            model = new SquadModel();
                            model.setId(returnedPlayer.getId());
                            model.setName(returnedPlayer.getName());
                            model.setCaptain(false);
                            model.setWicketKeeper(false);

                            if (squadModels == null)
                                squadModels = new ArrayList<>();
                            // Inserted at the front, so the returned player leads the list that
                            // submitSquad sends once the popup's action has registered it.
                            squadModels.add(0, model);
                            showPlayerConflictPopup(returnedPlayer);
                        } else
                            AppUtils.logMessage(hostActivity, "Sorry! Something went wrong.");

                    }
                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> battingTypes, int code) {

                }

                // Routes a newly created player. In admin add-more mode it collects the player and
                // clears the form. On squad screens it appends the player to squadModels and
                // registers it in the team, which then submits the squad. Other admin callers get
                // the player back at once, while non-admin callers first register it in teamId.
                @Override public void onPlayerSaved(Player data) {

                    if (isFromAdmin) {
                        if (addMoreMode != 0) {
                            selectedPlayers.add(data);
                            AppUtils.logMessage(hostActivity, "Player added successfully");
                            resetFormFields();
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        } else {
                            if (screenType != null && (screenType.equalsIgnoreCase("PlayerDashboard") || screenType
                                    .equalsIgnoreCase("PLAYERFIRSTINNIG")
                                    || screenType.equalsIgnoreCase("PLAYERSECONDINNIG"))) {


                                SquadModel model = new SquadModel();
                                model.setId(data.getId());
                                model.setName(data.getName());
                                model.setCaptain(false);
                                model.setWicketKeeper(false);
                                squadModels.add(model);
                                registerPlayerInTeam(data.getId(), data);

                            } else {
                                selectedPlayers.add(data);
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("player", selectedPlayers);
                                intent.putExtra("ADD_TO_BASE_LISTING", addToBaseListing);

                                if (commonInviteObj != null) {
                                    intent.putExtra("playersList", selectedPlayers);
                                    intent.putExtra("commonPlayerParamsObj", commonInviteObj);

                                    if (resultListener != null) {
                                        resultListener.onTaggedResult(selectedPlayers, commonInviteObj, "players");
                                    }
                                }
                                intent.putExtra("itemPos", itemPosition);

                                // With a resultListener while creating, the code is 100011; when
                                // editing, or without a listener, it is RESULT_OK.
                                int result = resultListener != null && !isEditing ? 100011 : RESULT_OK;
                                setResult(result, intent);
                                finish();
                            }
                        }
                    } else {
                        registerPlayerInTeam(data.getId(), data);
                    }
                }

                @Override public void onError(String message) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    AppUtils.logMessage(hostActivity, message);
                }

                @Override public void onNotice(String message) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    AppUtils.logMessage(hostActivity, message);
                }
            });
            // Shown before the request starts, and dismissed by the callbacks above.
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();

            String title = nameEditText.getText().toString().trim();


            displayName = displayNameEditText.getText().toString().trim();

            String phone = mobileEditText.getText().toString().trim();

            // Whitespace-only input counts as blank; other input is sent as typed, surrounding
            // spaces included.
            if (civilIdEditText.getText().toString().trim().isEmpty())
                civilId = "";
            else
                civilId = civilIdEditText.getText().toString();

            // Updates take the name, initials, display name, civil id, country, city, dial code
            // and media from the form, but address, dob, bio, phone, height, weight and birth
            // place from the stored player, with a single space for null values. The phone falls
            // back to the typed number instead.
            if (isEditing) {
                int playerType = AppConstants.DEFAULT_PLAYER_TYPE;
                if (player.getPlayerType() != null)
                {
                    playerType = player.getPlayerType().getId();
                }
                String address = "";
                if(player.getAddress() != null)
                    address = player.getAddress();
                else
                    address = " ";

                String dob = "";
                if(player.getDob() != null)
                    dob = player.getDob();
                else
                    dob = " ";


                String bio = "";
                if(player.getBio() != null)
                bio = player.getBio();
                else
                bio = " ";


                String phoneNumber = "";
                if(player.getPhone_number() != null)
                phoneNumber = player.getPhone_number();
                else
                phoneNumber=phone;


                String height = "";
                if(player.getHeight() != null)
                    height = player.getHeight();
                else
                    height = " ";

                String weight = "";
                if(player.getWeight() != null)
                    weight = player.getWeight();
                else
                    weight=" ";

                String birthPlace = "";
                if(player.getBirthPlace() != null)
                    birthPlace = player.getBirthPlace();
                else
                    birthPlace = " ";
                // Only club squads, which show these fields, replace the stored dob, height,
                // weight and type ids with the form's values.
                if (isClubSquad)
                {
                    playerType = playerTypeId;
                    if (dobEditText.getText().toString() != null)
                        dob = dobEditText.getText().toString();
                    if (heightEditText.getText().toString() != null)
                        height = heightEditText.getText().toString() + "ft" + inchEditText.getText().toString();

                    if (weightEditText.getText().toString() != null)
                        weight = weightEditText.getText().toString();

                    player.setBatting_type(battingTypeId);
                    player.setBowling_type(bowlingTypeId);

                }

                PlayerRepository.getInstance().updatePlayer2(editId, mediaModel, title,bio,
                        address,
                        phoneNumber,
                       dob,
                        countryCode, playerType, player.getBowling_type(),
                        player.getBatting_type(),countryId, cityId, roleId,
                        height,
                        weight,
                        birthPlace,
                        initialsEditText.getText().toString(),
                        civilId,
                        displayName);
            } else {
                // New players send every field from the form, the spinner-selected type ids and
                // clubId; height uses the same feet-ft-inches format.
                PlayerRepository.getInstance().createPlayer2(mediaModel, title, bioEditText.getText().toString(),
                        addressEditText.getText().toString(), phone, dobEditText.getText().toString(), countryCode,
                        playerTypeId,bowlingTypeId, battingTypeId, countryId, cityId, roleId,
                        initialsEditText.getText().toString(),
                        heightEditText.getText().toString()+"ft"+ inchEditText.getText().toString() ,
                        weightEditText.getText().toString(),
                        birthPlaceEditText.getText().toString(),
                        civilId, clubId, displayName);
            }
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }


    }

    /**
     * Formats with Locale.US so the digits and pattern do not vary with the device locale.
     */
    private void updateDobField() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dobEditText.setText(sdf.format(calendar.getTime()));

    }

    /**
     * Adds one player to teamId, tagged with competitionId, through addPlayersToTeam, and reacts
     * to the answer in onTeamLoaded. Errors only end progress, leaving the form as it was.
     */
    private void registerPlayerInTeam(int playerId, Player returnedPlayer) {

        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onTeamsLoaded(int vId, TeamListResponse responseModel) {

            }

            @Override public void onTeamLoaded(TeamModel data) {

                // On squad screens registration is followed by submitting the whole squad.
                // Elsewhere the player and team are kept, and the screen finishes or resets
                // depending on add-more mode.
                if (screenType != null && (screenType.equalsIgnoreCase("PlayerDashboard")
                        || screenType.equalsIgnoreCase("PLAYERFIRSTINNIG") || screenType.equalsIgnoreCase("PLAYERSECONDINNIG"))) {
                    submitSquad();
                } else {
                    selectedPlayers.add(returnedPlayer);
                    team = data;

                    if (addMoreMode == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("team", team);
                        intent.putExtra("player", selectedPlayers);
                        // Invite extras are added only when the invite says the player already
                        // exists in the team; ADD_TO_BASE_LISTING here carries existingInTeam and
                        // not addToBaseListing.
                        if (commonInviteObj != null && existingInTeam) {
                            intent.putExtra("commonPlayerParamsObj", commonInviteObj);
                            intent.putExtra("playersList", selectedPlayers);
                            intent.putExtra("ADD_TO_BASE_LISTING", existingInTeam);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        AppUtils.logMessage(hostActivity, "Player added successfully");
                        resetFormFields();
                    }

                    if (progressDialog != null)
                        progressDialog.dismiss();
                }

            }

            @Override public void onNotice(String message) {

            }

            @Override public void onResult(String message, Object data) {

            }

            @Override public void onCountriesLoaded(String message, ArrayList<Countries> codes) {

            }

            @Override public void onError(String message) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }
        });
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();

        ArrayList<PlayerIdModel> list = new ArrayList<>();
        PlayerIdModel model = new PlayerIdModel(playerId, teamId);
        model.setPlayer_id(playerId);
        model.setTeam_id(teamId);
        model.setTournament_id(competitionId);
        list.add(model);
        TeamRepository.getInstance().addPlayersToTeam(teamId, list);
    }


    /**
     * Sends squadModels, the earlier selection plus the new player, for matchId and teamId. The
     * answer arrives through onNotice, and errors show the message and end progress.
     */
    private void submitSquad() {

        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> teamTypes) {

            }

            @Override
            public void onTeamsLoaded(int vId, TeamListResponse responseModel) {

            }

            @Override public void onResult(String message, Object data) {

            }

            // Leaves for the dashboard or the innings screen with CLEAR_TOP and SINGLE_TOP, so an
            // existing instance in the back stack is brought forward with isSquad set. It also
            // clears the squads cached through AppUtils before starting it.
            @Override public void onNotice(String message) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                Intent intent = null;
                if (screenType != null && (screenType.equalsIgnoreCase("PlayerDashboard")))
                    intent = new Intent(CreatePlayerActivity.this, DashboardActivity.class);
                else if (screenType != null && (screenType.equalsIgnoreCase("PLAYERFIRSTINNIG") || screenType.equalsIgnoreCase("PLAYERSECONDINNIG")))
                    intent = new Intent(CreatePlayerActivity.this, StartFirstInningActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("isSquad", true);
                AppUtils.setTeamSquads(null);
                startActivity(intent);
                finish();

            }

            @Override public void onCountriesLoaded(String message, ArrayList<Countries> codes) {

            }

            @Override public void onError(String message) {
                AppUtils.logMessage(hostActivity, message);
                if (progressDialog != null)
                    progressDialog.dismiss();


            }

            @Override public void onTeamLoaded(TeamModel data) {

            }
        });

        TeamRepository.getInstance().addSquadToMatch(matchId, teamId, squadModels);

    }


    AlertDialog alertDialog;

    /**
     * Not cancelable, so the user must choose. Yes opens the system location settings under code
     * 1000, whose return runs ensureLocation again; No only closes the dialog.
     */
    private void showGpsDisabledDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
               .setCancelable(false)
               .setPositiveButton("Yes", (dialog, id) -> openLocationSettings(dialog, id))
               .setNegativeButton("No", (dialog, id) -> cancelDialog(dialog, id));
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void openLocationSettings(DialogInterface dialog, int id) {
        startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1000);
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * Goes through handlePermissionRequest so the contacts permission is checked before the picker
     * opens.
     */
    private void openContactPicker() {
        handlePermissionRequest(110);
    }

    /**
     * Clears the typed fields and the photo for the next entry in add-more mode. Country, city,
     * dial code and type selections are kept, so consecutive entries share them.
     */
    private void resetFormFields() {
        hideKeyboard();
        nameEditText.setText("");
        initialsEditText.setText("");
        mobileEditText.setText("");
        birthPlaceEditText.setText("");
        addressEditText.setText("");
        emailEditText.setText("");
        bioEditText.setText("");
        dobEditText.setText("");
        heightEditText.setText("");
        inchEditText.setText("");
        weightEditText.setText("");
        displayNameEditText.setText("");

        ImageLoader.loadImageNoCache(hostActivity, "", profileImage);
    }

    /**
     * Each field in this fixed order is considered only when setFieldVisibility tagged it true,
     * and the result of the first one found is returned. Club squads do not check the date of
     * birth here.
     */
    private boolean validateRequiredFields() {
        if (dobEditText.getTag() != null && ((Boolean) dobEditText.getTag()) && !isClubSquad)
            return validateDob();
        else if (addressEditText.getTag() != null && ((Boolean) addressEditText.getTag()))
            return validateAddress();
        else if (emailEditText.getTag() != null && ((Boolean) emailEditText.getTag()))
            return validateEmail();
        else if (bioEditText.getTag() != null && ((Boolean) bioEditText.getTag()))
            return validateBio();
        else if (birthPlaceEditText.getTag() != null && ((Boolean) birthPlaceEditText.getTag()))
            return validateBirthPlace();
        else if (initialsEditText.getTag() != null && ((Boolean) initialsEditText.getTag()))
            return validateInitials();
        else if (weightEditText.getTag() != null && ((Boolean) weightEditText.getTag()))
            return validateWeight();
        else if (heightLayout.getTag() != null && ((Boolean) heightLayout.getTag()))
            return validateHeight();
        else
            return true;
    }

    /**
     * Fails on a blank value or when AppUtils.isValidEmail rejects it, showing the error and
     * focusing the field.
     */
    private boolean validateEmail() {
        if (emailEditText.getText().toString().trim().isEmpty() || !AppUtils.isValidEmail(emailEditText.getText().toString())) {
            emailEditText.setError(getString(R.string.error_msg_email));
            emailEditText.requestFocus();
            return false;
        } else {
            emailEditText.setError(null);
        }

        return true;
    }

    private boolean validateWeight() {
        if (weightEditText.getText().toString().trim().isEmpty()) {
            weightEditText.setError(getString(R.string.error_msg_weight));
            weightEditText.requestFocus();
            return false;
        } else {
            weightEditText.setError(null);
        }

        return true;
    }

    /**
     * Feet and inches are both required: 5 feet with an empty inch box fails on the inch field,
     * while 5 and 0 pass.
     */
    private boolean validateHeight() {
        String h = heightEditText.getText().toString().trim();
        String inc = inchEditText.getText().toString().trim();
        if (h.isEmpty()) {
            heightEditText.setError(getString(R.string.error_msg_height));
            heightEditText.requestFocus();
            return false;
        } else {
            heightEditText.setError(null);
        }

        if (inc.isEmpty()) {
            inchEditText.setError(getString(R.string.error_msg_inches));
            inchEditText.requestFocus();
            return false;
        } else {
            inchEditText.setError(null);
        }

        return true;
    }

    private boolean validateBio() {
        if (bioEditText.getText().toString().trim().isEmpty()) {
            bioEditText.setError(getString(R.string.error_msg_bio));
            bioEditText.requestFocus();
            return false;
        } else {
            bioEditText.setError(null);
        }

        return true;
    }

    private boolean validateDob() {
        if (dobEditText.getText().toString().trim().isEmpty()) {
            dobEditText.setError(getString(R.string.error_msg_dob));
            dobEditText.requestFocus();
            return false;
        } else {
            dobEditText.setError(null);
        }

        return true;
    }

    private boolean validateInitials() {
        if (initialsEditText.getText().toString().trim().isEmpty()) {
            initialsEditText.setError(getString(R.string.error_msg_initials));
            initialsEditText.requestFocus();
            return false;
        } else {
            initialsEditText.setError(null);
        }

        return true;
    }

    private boolean validateAddress() {
        if (addressEditText.getText().toString().trim().isEmpty()) {
            addressEditText.setError(getString(R.string.error_msg_address));
            addressEditText.requestFocus();
            return false;
        } else {
            addressEditText.setError(null);
        }

        return true;
    }

    private boolean validateBirthPlace() {
        if (birthPlaceEditText.getText().toString().trim().isEmpty()) {
            birthPlaceEditText.setError(getString(R.string.error_msg_birth_place));
            birthPlaceEditText.requestFocus();
            return false;
        } else {
            birthPlaceEditText.setError(null);
        }

        return true;
    }

    /**
     * Also runs before edits, so an update still needs a non-blank name.
     */
    private boolean validateName() {
        if (nameEditText.getText().toString().trim().isEmpty()) {
            nameEditText.setError(getString(R.string.error_msg_name_empty));
            nameEditText.requestFocus();
            return false;
        } else {
            nameEditText.setError(null);
        }

        return true;
    }

    /**
     * Used only for new players; the phone row is hidden while editing.
     */
    private boolean validateMobile() {
        if (mobileEditText.getText().toString().trim().isEmpty()) {
            mobileEditText.setError(getString(R.string.error_msg_mobile));
            mobileEditText.requestFocus();
            return false;
        } else {
            mobileEditText.setError(null);
        }

        return true;
    }

    /**
     * Clears locationPermissionGranted first, so only a grant in this result can leave it true.
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AppUtils.hideKeyboard(CreatePlayerActivity.this);
        locationPermissionGranted = false;

        switch (requestCode) {
            // On grant, code 1888 launches the camera capture intent under the same code, and
            // onActivityResult passes its result to handleImageResult.
            case 1888:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, 1888);
                } else {
                    AppUtils.logMessage(this, " Permission is Denied ");
                }
                break;
            // A grant continues into the GPS check. A denial where the system no longer offers a
            // rationale (the user chose not to be asked again) shows the dialog that leads to app
            // settings.
            case locationRequestCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    locationPermissionGranted = true;
                    ensureLocation();
                } else {
                    locationPermissionGranted = false;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                        showLocationPermissionDialog();

                }
                break;
            case 99:
                if (grantResults.length > 0) {
                    int write = grantResults[0];
                }
                break;
            // The contacts grant reruns pickContact, which now opens the picker.
            case 110:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickContact();
                }
                break;

            // The location grant for the prefill request reruns the lookup for new players only.
            case 109:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!isEditing)
                        requestCurrentLocation();

                }
                break;
        }

    }

    /**
     * No only closes the dialog, while Yes shows the settings instructions from
     * onLocationRationaleAccepted.
     */
    private void showLocationPermissionDialog() {
        new CustomAlertDialogBuilder(this)
                .setMessage("Enable location access?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, which) -> dismissDialogOnClick(dialog,which))
                .setPositiveButtonResource(R.string.yes, (dialog, which) -> onLocationRationaleAccepted(dialog,which))
                .createDefaultDialog()
                .show();
    }

    /**
     * Registers the existing player in teamId; the dialog closes right away, while the team
     * callback decides what follows.
     */
    private void onAddToTeamClicked(Player returnedPlayer, Dialog dialog, View view) {
        registerPlayerInTeam(returnedPlayer.getId(),returnedPlayer);
        dialog.dismiss();
    }

    private static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Without add-more, returns the player as both player and playersList and finishes. With
     * add-more, it appends the player, drops repeats of the same id and clears the form for the
     * next one.
     */
    private void onAddPlayerClicked(Player returnedPlayer, Dialog dialog, View view) {
        if (addMoreMode == 0) {
            Intent intent = new Intent();
            selectedPlayers.add(returnedPlayer);
            intent.putExtra("player", selectedPlayers);
            intent.putExtra("playersList", selectedPlayers);
            intent.putExtra("ADD_TO_BASE_LISTING", addToBaseListing);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            selectedPlayers.add(returnedPlayer);
            removeDuplicatePlayers();
            AppUtils.logMessage(this, hostActivity.getResources().getString(R.string.player_added_successfully) );
            resetFormFields();
        }
        dialog.dismiss();

    }

    private static void closePopup(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Keeps the first occurrence of each id. For ids [4, 7, 4, 4], i = 0 removes index 2 and then
     * the new index 2, leaving [4, 7].
     */
    private void removeDuplicatePlayers() {
        for (int i = 0; i < selectedPlayers.size(); i++) {
            for (int j = i + 1; j < selectedPlayers.size(); j++) {
                if (selectedPlayers.get(i).getId() == selectedPlayers.get(j).getId()) {
                    selectedPlayers.remove(j);
                    // The step back re-checks the index that the removal shifted the next player
                    // into.
                    j--;
                }
            }
        }
    }

    /**
     * Reuses the innings-end layout as a one-player card: it hides the unused rows and shows the
     * server message, or the default player_alread_taken text, with the avatar and name. Its
     * action registers the player in the team, and closing does nothing more.
     */
    public void showPlayerConflictPopup(Player returnedPlayer) {


        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.inning_end_popup);
        TextView teamNameTxt = (TextView) dialog.findViewById(R.id.tvOvers);
        TextView comment = (TextView) dialog.findViewById(R.id.tvTeamName);
        TextView msgTxt = (TextView) dialog.findViewById(R.id.tvScore);
        TextView headTxt = (TextView) dialog.findViewById(R.id.tvhead);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        heading.setText(hostActivity.getResources().getString(R.string.btn_add_player));
        TextView addToTeam = (TextView) dialog.findViewById(R.id.btnStartInning);
        addToTeam.setText(hostActivity.getResources().getString(R.string.add_in_team));
        ImageView teamLogo = (ImageView) dialog.findViewById(R.id.ivTeam);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnClose);
        teamNameTxt.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        if (returnedPlayer.getMessage() != null && !returnedPlayer.getMessage().isEmpty()) {
            headTxt.setText(returnedPlayer.getMessage());
        } else
            headTxt.setText(hostActivity.getResources().getString(R.string.player_alread_taken));

        if (returnedPlayer.getAvatar() != null)
            ImageLoader.loadImageNoCache(hostActivity, returnedPlayer.getAvatar(), teamLogo);

        msgTxt.setText(returnedPlayer.getName());

        addToTeam.setOnClickListener(v -> {
            onAddToTeamClicked(returnedPlayer, dialog, v);

        });

        closeButton.setOnClickListener(v -> {
            closeDialog(dialog, v);
        });

        dialog.show();

    }

    /**
     * Same card as showPlayerConflictPopup, but its action adds the player to the returned
     * selection instead of registering it in a team.
     */
    public void showAddPlayerPopup(Player returnedPlayer) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.inning_end_popup);
        TextView teamNameTxt = (TextView) dialog.findViewById(R.id.tvOvers);
        TextView comment = (TextView) dialog.findViewById(R.id.tvTeamName);
        TextView msgTxt = (TextView) dialog.findViewById(R.id.tvScore);
        TextView headTxt = (TextView) dialog.findViewById(R.id.tvhead);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        heading.setText(hostActivity.getResources().getString(R.string.add_in_team));
        TextView addToTeam = (TextView) dialog.findViewById(R.id.btnStartInning);
        addToTeam.setText(hostActivity.getResources().getString(R.string.add));
        ImageView teamLogo = (ImageView) dialog.findViewById(R.id.ivTeam);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.btnClose);
        teamNameTxt.setVisibility(View.GONE);
        comment.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);

        if (returnedPlayer.getMessage() != null && !returnedPlayer.getMessage().isEmpty())
            headTxt.setText(returnedPlayer.getMessage());
        else
            headTxt.setText(hostActivity.getResources().getString(R.string.player_alread_taken));

        if (returnedPlayer.getAvatar() != null)
            ImageLoader.loadImageNoCache(hostActivity, returnedPlayer.getAvatar(), teamLogo);

        msgTxt.setText(returnedPlayer.getName());

        addToTeam.setOnClickListener(v -> {

            onAddPlayerClicked(returnedPlayer, dialog, v);
        });

        closeButton.setOnClickListener(v -> {
            closePopup(dialog, v);

        });

        dialog.show();

    }

    /**
     * One dialog layout serves three pickers chosen by the flags: countries, dial codes or cities.
     * A fresh adapter is built on each opening over the current list, and tapping an entry stores
     * it and closes the dialog.
     */
    public void showSearchPopup(final boolean countriesTapped, final boolean codes) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView countriesList = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.VISIBLE);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnNo);
        TextView btnDone = (TextView) dialog.findViewById(R.id.btnYes);
        btnCancel.setVisibility(View.GONE);

        final EditText searchEditText = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView headingText = (TextView) dialog.findViewById(R.id.heading);
        searchEditText.setVisibility(View.VISIBLE);

        if (countriesTapped) {
            searchEditText.setHint(getResources().getString(R.string.hint_search_country));
            headingText.setVisibility(View.GONE);
            addSearchWatcher(searchEditText, false, false);
            countryAdapter = new CountryAdapter(hostActivity, countries);
            countriesList.setAdapter(countryAdapter);
            countriesList.setOnItemClickListener((adapterView, view, position, l) -> {
                onCountrySelected(dialog, adapterView, view, position, l);
            });
        } else if (codes) {
            searchEditText.setHint(getResources().getString(R.string.hint_search_country_code));
            headingText.setVisibility(View.GONE);
            addSearchWatcher(searchEditText, false, true);
            countryCodeAdapter = new CountryCodeAdapter(hostActivity, countryCodes, codes);
            countriesList.setAdapter(countryCodeAdapter);
            countriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    CountryCodes selectedCode = (CountryCodes) countryCodeAdapter.getItem(position);
                    countryCode = selectedCode.getCountryCode();
                    countryCodeEditText.setText(countryCode);

                    dialog.dismiss();
                }
            });
        } else {
            addSearchWatcher(searchEditText, true, false);
            searchEditText.setHint(getResources().getString(R.string.hint_search_city));
            headingText.setVisibility(View.GONE);
            cityAdapter = new CityAdapter(hostActivity, cities);
            countriesList.setAdapter(cityAdapter);
            countriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Cities selectedCity = (Cities) cityAdapter.getItem(position);
                    cityId = selectedCity.getId();
                    cityEditText.setText(selectedCity.getName());
                    dialog.dismiss();
                }
            });
        }

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The transparent inset background leaves a 20-pixel margin around the dialog's content.
        InsetDrawable insetDrawable = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
        dialog.show();
    }

    private static void dismissDialogOnClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Picking a country resets the city to that country's first city, then aligns the dial code
     * with the country's name.
     */
    private void onCountrySelected(Dialog dialog, AdapterView<?> adapterView, View view, int position, long l) {
        Countries selectedCountry = (Countries) countryAdapter.getItem(position);
        countryId = selectedCountry.getId();
        countryEditText.setText(selectedCountry.getName());

        selectCityById(countryId, false);
        selectCountryByName(selectedCountry.getName(), true);
        dialog.dismiss();
    }

    /**
     * Does nothing when no view has focus, since the keyboard is hidden through the focused view's
     * window token.
     */
    private void hideKeyboard() {

        View view = CreatePlayerActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * Dispatches by code: 99 checks storage before the image source dialog, 109 starts the
     * location lookup and 110 the contact picker. Progress is dismissed afterwards in every case.
     */
    public void handlePermissionRequest(int type) {
        if (type == 99) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 99);
            else
                showImageSourceDialog(this, AppConstants.playersPath);
        } else if (type == 109)
            requestCurrentLocation();
        else if (type == 110)
            pickContact();

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Code 12 is the contact picker, 1888 and 2 are image results, 100 is an image result that
     * needs the required permissions, and the two settings codes rerun the location check.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            hideKeyboard();
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int phoneIndex = cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    String name = cursor.getString(nameIndex);
                    String phoneNo = cursor.getString(phoneIndex);
                    mobileEditText.setText(phoneNo);

                    // A contact whose display name equals its number has no real name, so the name
                    // is left blank and focus moves to the mobile field.
                    if (name.equalsIgnoreCase(phoneNo)) {
                        mobileEditText.requestFocus();
                        name = "";
                    }

                    nameEditText.setText(name);

                    // A real name also fills the initials field in the same way as leaving the
                    // name field.
                    if (!name.isEmpty())
                        AppUtils.copyCapitalized(nameEditText, initialsEditText);
                }
                if (cursor != null)
                    cursor.close();
            }
        } else if (requestCode == 1888 || requestCode == 2) {
            handleImageResult(requestCode, resultCode, data, profileImage, mediaCallback, false);
        } else if (requestCode == 100) {

            if (hasPermissions(hostActivity, AppConstants.requiredPermissions))
                handleImageResult(requestCode, resultCode, data, profileImage, mediaCallback, false);
        } else if (requestCode == settingsRequestCode || requestCode == 1000) {
            ensureLocation();
        }

    }

    /**
     * Both callbacks keep the latest uploaded media, which the next submit sends.
     */
    @Override public void onMediaSelected(MediaResponseModel medModel) {
        mediaModel = medModel;
    }

    @Override public void onMediaLoaded(MediaResponseModel resModel) {
        mediaModel = resModel;
    }

    /**
     * Runs validateName after each edit when the watched view is the name field, so its error
     * clears as soon as text is entered.
     */
    private class FieldTextWatcher implements TextWatcher {

        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
            switch (view.getId()) {

                case R.id.etTitle:
                    validateName();
                    break;

            }
        }
    }
}
