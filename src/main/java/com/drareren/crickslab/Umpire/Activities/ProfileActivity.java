/*
 * Shows the signed-in user's profile and lets them edit it. The header shows name, country and
 * avatar, and a radio group swaps three fragments in one container. One dialog edits account
 * fields through AccountRepository, and users with the player preference get a second dialog that
 * edits player details through PlayerRepository. A single progressDialog is shared by every
 * request: onCreate shows it, and whichever callback ends a request chain hides it. Startup runs
 * loadProfile, then country codes from cache or network, then the player profile when the user is
 * a player. The country picker, the edit dialog and the player dialog pass values through instance
 * fields rather than return values.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.adapters2.BattingBowlingTypeAdapter;
import app.adapters2.CountryCodeAdapter;
import app.callbacks.MediaCallback;
import app.callbacks.PlayerCallback;
import app.callbacks.ScreenCallback;
import app.competition.BasicInfoFragment;
import app.competition.PackageSubscriptionFragment;
import app.competition.SecurityFragment;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import app.network.AccountRepository;
import app.network.PlayerRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.BattingBowlingType;
import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.CountryCodes;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.Player;
import com.drareren.crickslab.Models.PlayerListParentResponse;
import com.drareren.crickslab.Models.PlayerRole;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.SquadListParentResponse;
import com.drareren.crickslab.Models.TeamTypes;
import com.drareren.crickslab.Models.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Registers itself as the MediaCallback passed to handleImageResult, so a finished avatar upload
 * reaches onMediaLoaded here.
 */
public class ProfileActivity extends ImageUploadActivity implements View.OnClickListener, MediaCallback {

    private TextView profileUpdateText;
    /**
     * Read from AppPrefs on every loadProfile call. onUserLoaded edits this object and writes it
     * back to AppPrefs.
     */
    User user;
    /**
     * Shared by every request in this screen. Each request chain must end in exactly one dismiss,
     * or the non-cancelable dialog stays up.
     */
    ProgressDialog progressDialog;
    RadioGroup radioGroup;
    RadioButton basicInfo, subscription, Security;
    /**
     * Set in loadProfile from the user's preferences. It controls whether the player-update link
     * is visible and whether the player profile is fetched at startup.
     */
    boolean isPlayer = false;
    ImageView editImage;
    private ImageView icProfileUserImage;
    private TextView txtName, txtCountryName;
    private AppCompatActivity context;
    /**
     * Filled from the AppPrefs cache or from the network. The spinner adapters are built from
     * these same lists, so a spinner position is also an index into its list.
     */
    ArrayList<BattingBowlingType> battingTypes, bowlingTypes;
    /**
     * Stays null until getPlayerProfile2 answers through onPlayerSaved. The player dialog's update
     * button fetches it instead of saving while it is still null.
     */
    Player player;
    /**
     * The switch, spinners and the player text fields below are rebound each time
     * showPlayerUpdateDialog runs, so they always point at the latest dialog's views.
     */
    SwitchCompat scIsWicketKeeper;
    private Spinner spBattingType, spBowlingType, spPlayerType;
    private EditText etDOB;
    private BattingBowlingTypeAdapter battingBowlingAdapter;
    /**
     * These ids are sent by updatePlayer2. The spinner listeners and the wicket-keeper switch
     * write them, and isWicketKeeper holds 1 for on and 0 for off.
     */
    int bowlingTypeId, battingTypeId, isWicketKeeper;
    /**
     * Bound by showEditProfileDialog. The country picker writes the chosen country name into it,
     * so it must be bound before the picker opens.
     */
    EditText etCountry;
    EditText etBirthPlace, etBio, etWeight, etHeight;
    TextView tvBirthPlace, tvBio, tvWeight, tvHeight, tvCountry, tvCity, tvPlayerType;
    /**
     * Starts at the current time, and the date picker opens at this value. The player's stored dob
     * string is shown as text but never parsed into it.
     */
    Calendar dobCalendar = Calendar.getInstance();
    /**
     * 0 until a country is picked. It is not reset between dialog openings, so an earlier pick
     * carries over to the next submit.
     */
    int selectedCountryId;
    /**
     * The picker writes this field, but the edit dialog's submit overwrites it with the
     * mobile-code field's text before sending.
     */
    private String countryCode;
    /**
     * Country codes cached in AppPrefs or fetched at startup. They are the data behind every
     * country picker.
     */
    List<CountryCodes> codes;
    /**
     * Rebuilt by each showCountryPicker call. The search watcher reads this field at each
     * keystroke, so it always filters the newest adapter.
     */
    CountryCodeAdapter countryCodeAdapter;
    private MediaCallback mediaCallback;
    EditText etMobileCode;
    private String selectedText = null;
    /**
     * isUpdate comes from the launching intent. isPlayerUpdate is set by an avatar upload or a
     * player save, and onBackPressed needs both to be true.
     */
    private boolean isUpdate = false, isPlayerUpdate = false;
    /**
     * Hold the last values submitted from the edit dialog.
     */
    String name, phone, email;

    public ProfileActivity() {
    }

    /**
     * Only records that media was uploaded, which feeds the RESULT_OK check in onBackPressed.
     */
    @Override
    public void onMediaLoaded(MediaResponseModel media) {
        isPlayerUpdate = true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its inflation interceptors apply to every
        // view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for code 100 is handled only if the required permissions are held when the
        // result arrives. Otherwise it is ignored.
        boolean storageimagerequest = requestCode == 100 && hasPermissions(context, AppConstants.requiredPermissions);
        if (requestCode == 1888 || requestCode == 2 || storageimagerequest) {
            // The image goes into the header avatar view, and the upload outcome is reported to
            // this activity through mediaCallback.
            handleImageResult(requestCode, resultCode, data, icProfileUserImage, mediaCallback, false);
        }
    }

    /**
     * super is never called; the activity just finishes. Without both flags no result is set, so
     * the caller receives the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        if (isUpdate && isPlayerUpdate)
            setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. initViews registers this listener on the back button, avatar,
        // update link and edit icon.
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;
            case R.id.imgEdit:
                showEditProfileDialog();
                break;
            case R.id.ivProfile:
                // The chosen image comes back through onActivityResult.
                showImageSourceDialog(this, AppConstants.accountsPath);
                break;
            case R.id.btnChangePassword:
                // Hides the keyboard before leaving, so it does not stay open over the next
                // screen.
                AppUtils.hideKeyboard(this);
                Intent i = new Intent(context, ChangePasswordActivity.class);
                startActivity(i);
                break;
            case R.id.txtProfileUpdate:
                openPlayerUpdate();
                break;
        }
    }

    /**
     * Cache-first chain. If both type lists are cached, the dialog opens at once. If only bowling
     * types are cached, batting types are fetched. If bowling types are missing,
     * fetchBowlingAndBattingTypes fetches them and then resolves batting types the same way.
     * Example: bowling cached with 5 entries and batting empty leads to fetchBattingTypes, whose
     * success opens the dialog.
     */
    private void openPlayerUpdate() {
        bowlingTypes = AppPrefs.loadBattingBowlingTypes(this, AppConstants.bowlingTypeKey);
        if (bowlingTypes != null && bowlingTypes.size() > 0) {
            battingTypes = AppPrefs.loadBattingBowlingTypes(this, AppConstants.battingTypeKey);
            if (battingTypes != null && battingTypes.size() > 0) {
                showPlayerUpdateDialog();
            } else fetchBattingTypes();
        } else
            fetchBowlingAndBattingTypes();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_new);
        // context and mediaCallback must be set before initViews and loadProfile, which use both.
        context = this;
        mediaCallback = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Shown before loading. The loadProfile chain is what hides it again.
        progressDialog.show();
        // Views must be bound first, because loadProfile writes into txtName, txtCountryName and
        // profileUpdateText.
        initViews();
        loadProfile(false);
    }

    private void focusAndShowKeyboard(View edView) {
        // The activity window's soft-input mode is changed only if the view actually took focus.
        if (edView.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Needs user to be loaded, which loadProfile does in onCreate. Each call builds a new dialog
     * and rebinds etCountry and etMobileCode to it.
     */
    public void showEditProfileDialog() {

        Dialog dialog = new Dialog(ProfileActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.profile_edit_dilogue);
        EditText edName = (EditText) dialog.findViewById(R.id.etName);
        EditText edMobile = (EditText) dialog.findViewById(R.id.etMobile);
        EditText edEmail = (EditText) dialog.findViewById(R.id.etEmail);
        etCountry = (EditText) dialog.findViewById(R.id.etCountry);
        etMobileCode = (EditText) dialog.findViewById(R.id.etMobileCode);
        LinearLayout mobileLayout = (LinearLayout) dialog.findViewById(R.id.mobileLayout);
        TextView txtFour = (TextView) dialog.findViewById(R.id.txtFour);
        EditText edFour = (EditText) dialog.findViewById(R.id.etfour);
        // The mobile-code layout and the fourth label and field are hidden in this dialog.
        mobileLayout.setVisibility(View.GONE);
        txtFour.setVisibility(View.GONE);
        edFour.setVisibility(View.GONE);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        edName.setText(user.getName());
        // Each setSelection call puts the cursor after the prefilled text.
        edName.setSelection(edName.getText().length());
        edMobile.setText(user.getPhone_number());
        edMobile.setSelection(edMobile.getText().length());
        edEmail.setText(user.getEmail());
        edEmail.setSelection(edEmail.getText().length());
        // Country name and code are written only when present. Otherwise the fields keep their
        // layout defaults.
        if ((user.getCountry() != null) && (user.getCountry().getCountryName()) != null)
            etCountry.setText(user.getCountry().getCountryName());
        if (user.getCountry_code() != null)
            etMobileCode.setText(user.getCountry_code());

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in the order name, phone, email. The first empty field shows a toast,
                // takes focus and stops the submit.
                if (!checkNameField(edName))
                    return;
                if (!checkPhoneField(edMobile))
                    return;
                if (!checkEmailField(edEmail))
                    return;
                name = edName.getText().toString();
                phone = edMobile.getText().toString();
                email = edEmail.getText().toString();
                countryCode = etMobileCode.getText().toString();
                // A value of 0 means nothing was picked in the picker. Without a stored
                // country it stays 0.
                if (selectedCountryId == 0 && user.getCountry() != null)
                    selectedCountryId = user.getCountry().getId();
                // The user type and id come from the cached user, not from the dialog.
                int userType = user.getType().getId();
                int userId = user.getId();
                // The dialog is passed along so that onUserLoaded closes it only on success. On
                // error it stays open with the typed values.
                submitUserProfile(dialog, name, email, selectedCountryId, countryCode, phone, userType, userId);
            }
        });

        // Closes the dialog without saving, and the typed values are lost.
        btnNo.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();

        // Both fields open the same picker. The flag only changes how the adapter is built.
        etCountry.setOnClickListener((View view) -> onCountryClick(view));
        etMobileCode.setOnClickListener((View view) -> onMobileCodeClick(view));
    }

    /**
     * The view argument is unused. It is there only so the method fits the click-listener lambda.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void onWicketKeeperToggled(CompoundButton buttonView, boolean isChecked) {
        // Maps the switch state to the 1 or 0 that updatePlayer2 expects.
        isWicketKeeper = isChecked ? 1 : 0;
    }

    private void onCountryClick(View it) {
        showCountryPicker(false);
    }

    private void onMobileCodeClick(View it) {
        showCountryPicker(true);
    }

    private void attachSearchWatcher(EditText edSearch, boolean isMobileCode) {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count < before means characters were removed. The adapter is reset to the full
                // list first, so rows dropped by the longer query can match again. Example: "Ind"
                // to "In" gives before 1 and count 0, so the list is reset and then filtered by
                // "In".
                if (count < before) {
                    countryCodeAdapter.showAllCountryCodes();
                }
                // Always filters by the whole current text, not just the changed part.
                countryCodeAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Opens a searchable list over the cached codes. A tap stores the id and code, writes the
     * country name into etCountry in both modes and closes the list. etMobileCode is not written
     * here.
     */
    public void showCountryPicker(boolean isMobileCode) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView listView = (ListView) dialog.findViewById(R.id.list);

        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);

        EditText edSearch = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        edSearch.setVisibility(View.VISIBLE);
        // Search is shown, and the bottom bar and heading are hidden.
        bottomLayout.setVisibility(View.GONE);
        edSearch.setHint(getResources().getString(R.string.hint_search_country));
        heading.setVisibility(View.GONE);
        attachSearchWatcher(edSearch, isMobileCode);
        countryCodeAdapter = new CountryCodeAdapter(context, codes, isMobileCode);
        listView.setAdapter(countryCodeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the adapter, the same source its rows are drawn from.
                final CountryCodes countryCode = (CountryCodes) countryCodeAdapter.getItem(position);
                selectedCountryId = countryCode.getId();
                if (countryCode.getCountryCode() != null)
                    ProfileActivity.this.countryCode = countryCode.getCountryCode();
                if (countryCode.getCountryName() != null)
                    etCountry.setText(countryCode.getCountryName());
                dialog.dismiss();
            }
        });
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // The transparent background with a 20-pixel inset leaves a margin between the content and
        // the screen edge.
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Sends the player dialog's values, and keeps every field not in the dialog from the loaded
     * player. It needs player to be non-null; the update button checks that first. Offline, the
     * dialog closes and the edits are lost.
     */
    private void updatePlayerProfile(Dialog dialog) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {
                }

                @Override
                public void onPlayerUpdated(int id, Player player) {

                }

                @Override
                public void onPlayerSaved(Player player) {
                    // The server's copy replaces the local player, so reopening the dialog
                    // prefills the saved values.
                    ProfileActivity.this.player = player;
                    dialog.dismiss();
                    progressDialog.dismiss();
                    // Together with isUpdate, this lets onBackPressed return RESULT_OK.
                    isPlayerUpdate = true;
                    AppUtils.logMessage(context, context.getString(R.string.player_profile_updated));
                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playersResponse) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadsResponse) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override
                public void onError(String message) {
                    // Only the progress is hidden, so the dialog stays open for a retry.
                    progressDialog.dismiss();
                    AppUtils.logMessage(context, message);
                }

                @Override
                public void onTeamTypesForId(int teamtype, ArrayList<TeamTypes> teamTypes2) {

                }

                @Override
                public void onNotice(String message) {

                }
            });
            // The callback is set before the progress is shown and the request is sent, so the
            // reply reaches these handlers.
            progressDialog.show();
            String dob = etDOB.getText().toString().trim();
            String height = etHeight.getText().toString().trim();
            String weight = etWeight.getText().toString().trim();
            String birthPlace = etBirthPlace.getText().toString().trim();
            String bio = etBio.getText().toString().trim();
            // Missing values are replaced: player type becomes 0, national id stays null and
            // display name becomes "". Example: a player with no type is sent with playerTypeId 0.
            int playerTypeId = 0;
            if (player.getPlayerType() != null)
                playerTypeId = player.getPlayerType().getId();
            String nationalId = null;
            if (player.getNational_id() != null)
                nationalId = player.getNational_id();
            String displayName = "";
            if (player.getDisplayName() != null)
                displayName = player.getDisplayName();

            // The second argument is always null. The type ids and the wicket-keeper flag come
            // from fields the spinners and switch keep up to date.
            PlayerRepository.getInstance().updatePlayer2(player.getId(), null, player.getName(), bio, player.getAddress(),
                    player.getPhone_number(), dob, player.getCountry_code(), playerTypeId, bowlingTypeId, battingTypeId,
                    player.getCountry_id(), player.getCity_id(), isWicketKeeper, height, weight, birthPlace, player.getInitials(), nationalId, displayName);

        } else {
            dialog.dismiss();
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Reads the isUpdate extra, binds the header views, registers click handling, and sets up the
     * three-tab switcher.
     */
    private void initViews() {
        Intent i = getIntent();
        if (i != null)
            isUpdate = i.getBooleanExtra("isUpdate", false);
        icProfileUserImage = (ImageView) findViewById(R.id.ivProfile);
        txtName = (TextView) findViewById(R.id.userName);
        txtCountryName = (TextView) findViewById(R.id.userCountry);
        profileUpdateText = (TextView) findViewById(R.id.txtProfileUpdate);
        editImage = (ImageView) findViewById(R.id.imgEdit);
        ImageView btnToolbarBack = (ImageView) findViewById(R.id.btn_toolbar_back);
        btnToolbarBack.setOnClickListener(this);
        icProfileUserImage.setOnClickListener(this);
        profileUpdateText.setOnClickListener(this);
        editImage.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.rgProfileDetail);
        basicInfo = (RadioButton) findViewById(R.id.rbBasicInfo);
        subscription = (RadioButton) findViewById(R.id.rbSubscription);
        Security = (RadioButton) findViewById(R.id.rbSecurity);

        // The first tab is checked and shown before the listener is attached, so this setChecked
        // does not trigger a second fragment replace.
        basicInfo.setChecked(true);
        showFragment(new BasicInfoFragment(), R.id.flContainer);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // The checked tab's text turns white and the others light black. A new fragment
                // instance is made on every switch, and any other id returns with no change.
                Fragment fragment = null;
                if (checkedId == R.id.rbBasicInfo) {
                    basicInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    subscription.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_black_text));
                    Security.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_black_text));
                    fragment = new BasicInfoFragment();
                } else if (checkedId == R.id.rbSubscription) {
                    basicInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_black_text));
                    subscription.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    Security.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_black_text));
                    fragment = new PackageSubscriptionFragment();
                } else if (checkedId == R.id.rbSecurity) {
                    basicInfo.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_black_text));
                    subscription.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.light_black_text));
                    Security.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                    fragment = new SecurityFragment();
                } else {
                    return;
                }
                showFragment(fragment, R.id.flContainer);
            }
        });

    }

    /**
     * Always calls replaceFragment with the flag true, so the transaction is committed.
     */
    public void showFragment(Fragment fragment, int containerId) {
        replaceFragment(fragment, containerId, true);
    }

    /**
     * The transaction is committed only when the flag is true; with false it is built and dropped.
     * No back-stack entry is added. An exception such as commit after state was saved is printed
     * and swallowed.
     */
    private void replaceFragment(Fragment fragment, int containerId, boolean addToBackStack) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentTransaction != null) {
                fragmentTransaction.replace(containerId, fragment);
                if (addToBackStack) {
                    fragmentTransaction.commit();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * With false (startup), fills the header, loads the avatar, then runs the country-code and
     * player-profile chain. With true (after an edit save), refreshes the name and country and
     * replaces the basic-info fragment. The user is reread from AppPrefs each time, so it reflects
     * what submitUserProfile just saved.
     */
    private void loadProfile(boolean isProfileUpdate) {
        user = AppPrefs.loadUser(this.context);
        // This also re-evaluates whether the player-update link is visible.
        isPlayer = AppUtils.hasPreferenceYes(user.getPreferences(), AppConstants.playerRoleKey);
        if (isPlayer)
            profileUpdateText.setVisibility(View.VISIBLE);
        else profileUpdateText.setVisibility(View.GONE);
        if (isProfileUpdate) {
            if (user != null) {
                if (user.getName() != null)
                    txtName.setText(user.getName());
                if (user.getCountry() != null && user.getCountry().getCountryName() != null)
                    txtCountryName.setText(user.getCountry().getCountryName());
                // The checked tab is not reset here, so the basic-info fragment replaces the
                // container even while another tab is checked.
                showFragment(new BasicInfoFragment(), R.id.flContainer);
            }
        } else {
            if (user != null) {
                if (user.getName() != null)
                    txtName.setText(user.getName());
                if (user.getCountry() != null)
                    if (user.getCountry().getCountryName() != null)
                        txtCountryName.setText(user.getCountry().getCountryName());
                // Loaded without cache, so an avatar replaced under the same address is fetched
                // again.
                ImageLoader.loadProfileImageNoCache(context, user.getAvatar(), icProfileUserImage);
            }
            // The picker needs these codes. If none are cached, they are fetched before the player
            // profile, and that fetch continues the chain.
            codes = AppPrefs.loadCountryCodes(this);
            if (codes == null || codes.size() == 0) {
                fetchCountryCodes();
            } else {
                if (isPlayer)
                    fetchPlayerDetails();
                else progressDialog.dismiss();
            }
        }
        // Fetches started above hide the dialog when they finish, so it is hidden here only after an update.
        if (isProfileUpdate)
            progressDialog.dismiss();
    }

    /**
     * Fetches batting types, caches them under battingTypeKey and then opens the player dialog if
     * bowling types are available. A failure only hides the progress dialog.
     */
    private void fetchBattingTypes() {
        // The callback is installed before the request so the reply reaches these handlers.
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int id, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse playersResponse) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {
                // The type argument is ignored, and whatever arrives is cached as batting types.
                ProfileActivity.this.battingTypes = types;
                AppPrefs.saveBattingBowlingTypes(ProfileActivity.this, battingTypes, AppConstants.battingTypeKey);
                // bowlingTypes is whatever openPlayerUpdate or fetchBowlingAndBattingTypes left in
                // the field. If it is still empty, the dialog is not opened.
                if (bowlingTypes != null && bowlingTypes.size() > 0)
                    showPlayerUpdateDialog();
                else progressDialog.dismiss();
            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadsResponse) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override
            public void onError(String message) {

                // The failure only hides the progress; no message is shown.
                progressDialog.dismiss();
            }

            @Override
            public void onTeamTypesForId(int teamtype, ArrayList<TeamTypes> teamTypes2) {

            }

            @Override
            public void onNotice(String message) {

            }
        });
        PlayerRepository.getInstance().getBatsmanTypes2();
    }

    /**
     * Fetches bowling types and caches them, then falls back to the batting-type cache or fetches
     * batting types. On error, if batting types are cached, it only hides the progress and opens
     * no dialog. Example: the bowling fetch fails and the batting cache is empty, so
     * fetchBattingTypes runs, bowlingTypes is still empty, and that fetch only dismisses.
     */
    private void fetchBowlingAndBattingTypes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int id, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse playersResponse) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {
                // The result is cached as bowling types even though it arrives through the
                // batting-types callback.
                bowlingTypes = types;
                AppPrefs.saveBattingBowlingTypes(ProfileActivity.this, bowlingTypes, AppConstants.bowlingTypeKey);
                battingTypes = AppPrefs.loadBattingBowlingTypes(ProfileActivity.this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0)
                    showPlayerUpdateDialog();
                else fetchBattingTypes();
            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadsResponse) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

            }

            @Override
            public void onError(String message) {
                battingTypes = AppPrefs.loadBattingBowlingTypes(ProfileActivity.this, AppConstants.battingTypeKey);
                if (battingTypes != null && battingTypes.size() > 0)
                    progressDialog.dismiss();
                else fetchBattingTypes();
            }

            @Override
            public void onTeamTypesForId(int teamtype, ArrayList<TeamTypes> teamTypes2) {

            }

            @Override
            public void onNotice(String message) {

            }
        });
        PlayerRepository.getInstance().getBowlerTypes2();
    }

    /**
     * Caches the codes, then continues to the player profile or hides the progress. On error the
     * codes stay empty, and the picker then has nothing to list.
     */
    private void fetchCountryCodes() {
        PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
            @Override
            public void onRolesLoaded(ArrayList<PlayerRole> roles) {

            }

            @Override
            public void onPlayerUpdated(int id, Player player) {

            }

            @Override
            public void onPlayerSaved(Player player) {

            }

            @Override
            public void onPlayersLoaded(PlayerListParentResponse playersResponse) {

            }

            @Override
            public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {

            }

            @Override
            public void onSquadsLoaded(SquadListParentResponse squadsResponse) {

            }

            @Override
            public void onCountriesLoaded(ArrayList<Countries> countries) {

            }

            @Override
            public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {
                codes = countryCodes;
                AppPrefs.saveCountryCodes(getApplicationContext(), codes);
                if (isPlayer)
                    fetchPlayerDetails();
                else progressDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
            }

            @Override
            public void onTeamTypesForId(int teamtype, ArrayList<TeamTypes> teamTypes2) {

            }

            @Override
            public void onNotice(String message) {

            }
        });
        // Shown again here because this fetch can also run after the startup dialog was hidden.
        progressDialog.show();
        PlayerRepository.getInstance().getCountryCodes2();
    }

    /**
     * Loads the player's profile into player. Offline, a message is shown, the progress dialog is
     * hidden and player is left as it was.
     */
    private void fetchPlayerDetails() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            PlayerRepository.getInstance().setPlayerCallback(new PlayerCallback() {
                @Override
                public void onRolesLoaded(ArrayList<PlayerRole> roles) {
                }

                @Override
                public void onPlayerUpdated(int id, Player player) {

                }

                // The profile arrives through onPlayerSaved. When this fetch is started from the
                // update button, it only loads the player, and the user must press again to save.
                @Override
                public void onPlayerSaved(Player player) {
                    ProfileActivity.this.player = player;
                    progressDialog.dismiss();
                }

                @Override
                public void onPlayersLoaded(PlayerListParentResponse playersResponse) {

                }

                @Override
                public void onBattingTypesLoaded(ArrayList<BattingBowlingType> types, int type) {

                }

                @Override
                public void onSquadsLoaded(SquadListParentResponse squadsResponse) {

                }

                @Override
                public void onCountriesLoaded(ArrayList<Countries> countries) {

                }

                @Override
                public void onCountryCodesLoaded(List<CountryCodes> countryCodes) {

                }

                @Override
                public void onError(String message) {
                    // The message is shown and player keeps its earlier value.
                    progressDialog.dismiss();
                    AppUtils.logMessage(context, message);
                }

                @Override
                public void onTeamTypesForId(int teamtype, ArrayList<TeamTypes> teamTypes2) {

                }

                @Override
                public void onNotice(String message) {

                }
            });
            progressDialog.show();
            PlayerRepository.getInstance().getPlayerProfile2();
        } else {
            progressDialog.dismiss();
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void updateDobField() {
        // Locale.US keeps the digits ASCII whatever the device locale. Example: year 2001,
        // zero-based month 2 and day 9 give "2001-03-09".
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        etDOB.setText(dateFormat.format(dobCalendar.getTime()));
    }

    /**
     * Each spinner gets its own adapter, and battingBowlingAdapter ends up holding the bowling
     * one. The date picker is wired next, the loaded player's values are prefilled, and the
     * progress is hidden. The type lists and the dialog's views must already be set.
     */
    private void setupPlayerSpinners() {
        battingBowlingAdapter = new BattingBowlingTypeAdapter(context, battingTypes);
        spBattingType.setAdapter(battingBowlingAdapter);
        battingBowlingAdapter = new BattingBowlingTypeAdapter(context, bowlingTypes);
        spBowlingType.setAdapter(battingBowlingAdapter);
        spBattingType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Expects the first child of the spinner to be a LinearLayout with a TextView
                // first, and recolours that text black.
                LinearLayout linearLayout = (LinearLayout) parent.getChildAt(0);
                TextView tv = (TextView) linearLayout.getChildAt(0);
                if (tv != null)
                    tv.setTextColor(Color.BLACK);
                // The spinner also reports its initial position through this listener, so the id
                // always matches the entry shown.
                battingTypeId = battingTypes.get(position).getId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        spBowlingType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                LinearLayout linearLayout = (LinearLayout) parent.getChildAt(0);
                TextView tv = (TextView) linearLayout.getChildAt(0);
                if (tv != null)
                    tv.setTextColor(Color.BLACK);
                bowlingTypeId = bowlingTypes.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        etDOB.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker months are zero-based like Calendar.MONTH, so the values are
                    // stored unchanged.
                    dobCalendar.set(Calendar.YEAR, year);
                    dobCalendar.set(Calendar.MONTH, monthOfYear);
                    dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateDobField();
                }
            };
            // The picker opens at dobCalendar, which is today's date until a date is picked.
            new DatePickerDialog(ProfileActivity.this, R.style.DialogTheme, date, dobCalendar.get(Calendar.YEAR),
                    dobCalendar.get(Calendar.MONTH),
                    dobCalendar.get(Calendar.DAY_OF_MONTH)).show();
        });
        // Only non-null player values are written. Otherwise the fields keep their layout
        // defaults.
        if (player != null) {
            if (player.getDob() != null)
                etDOB.setText(player.getDob());
            if (player.getBio() != null)
                etBio.setText(player.getBio());
            if (player.getWeight() != null)
                etWeight.setText(player.getWeight());
            if (player.getHeight() != null)
                etHeight.setText(player.getHeight());
            if (player.getBirthPlace() != null)
                etBirthPlace.setText(player.getBirthPlace());
            // Any non-zero value turns the switch on. setChecked fires the listener only when the
            // state changes, so isWicketKeeper becomes 1 if it was off.
            if (player.getIsWicketKeeper() == 0)
                scIsWicketKeeper.setChecked(false);
            else
                scIsWicketKeeper.setChecked(true);
            // Searches for the player's type by id. With no match, the spinner stays at position 0
            // and the id comes from that initial selection.
            for (int i = 0; i < battingTypes.size(); i++) {
                if (player.getBattingType() != null && player.getBattingType().getId() == battingTypes.get(i).getId()) {
                    spBattingType.setSelection(i);
                    battingTypeId = player.getBattingType().getId();
                    break;
                }
            }
            for (int i = 0; i < bowlingTypes.size(); i++) {
                if (player.getBowlingType() != null && player.getBowlingType().getId() == bowlingTypes.get(i).getId()) {
                    spBowlingType.setSelection(i);
                    bowlingTypeId = player.getBowlingType().getId();
                    break;
                }
            }
        }
        // This ends the chain started by openPlayerUpdate's fetches.
        progressDialog.dismiss();
    }

    /**
     * Fields must be bound before setupPlayerSpinners, which prefills them and wires the date
     * picker. The player type, country and city controls are hidden.
     */
    public void showPlayerUpdateDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_upgrade_player);
        // Overwritten by the inset background set just before show.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_corner_filter_layout_shape);

        TextView title = dialog.findViewById(R.id.tv_toolbar_title);
        title.setText("Update your player profile");
        etDOB = (EditText) dialog.findViewById(R.id.etDOB);
        etBio = (EditText) dialog.findViewById(R.id.etBio);
        etWeight = (EditText) dialog.findViewById(R.id.etWeight);
        etHeight = (EditText) dialog.findViewById(R.id.etHeight);
        etBirthPlace = (EditText) dialog.findViewById(R.id.etBirthPlace);

        tvWeight = (TextView) dialog.findViewById(R.id.tvWeight);
        tvHeight = (TextView) dialog.findViewById(R.id.tvHeight);
        tvBirthPlace = (TextView) dialog.findViewById(R.id.tvBirthPlace);
        tvBio = (TextView) dialog.findViewById(R.id.tvBio);
        tvPlayerType = (TextView) dialog.findViewById(R.id.tvPlayerType);
        tvCountry = (TextView) dialog.findViewById(R.id.tvCountry);
        tvCity = (TextView) dialog.findViewById(R.id.tvCity);
        spBowlingType = (Spinner) dialog.findViewById(R.id.spBowlingType);
        // These locals shadow the etCountry field. They are the dialog's hidden country and city
        // fields, so the edit dialog's binding is untouched.
        EditText etCountry = (EditText) dialog.findViewById(R.id.spCountry);
        EditText etCity = (EditText) dialog.findViewById(R.id.spCity);
        spBattingType = (Spinner) dialog.findViewById(R.id.spBattingType);
        spPlayerType = (Spinner) dialog.findViewById(R.id.spPlayerType);

        etBio.setVisibility(View.VISIBLE);
        etWeight.setVisibility(View.VISIBLE);
        etHeight.setVisibility(View.VISIBLE);
        etBirthPlace.setVisibility(View.VISIBLE);
        tvWeight.setVisibility(View.VISIBLE);
        tvHeight.setVisibility(View.VISIBLE);
        tvBirthPlace.setVisibility(View.VISIBLE);
        tvBio.setVisibility(View.VISIBLE);
        tvPlayerType.setVisibility(View.GONE);

        tvCountry.setVisibility(View.GONE);
        tvCity.setVisibility(View.GONE);
        etCountry.setVisibility(View.GONE);
        etCity.setVisibility(View.GONE);
        spPlayerType.setVisibility(View.GONE);

        scIsWicketKeeper = (SwitchCompat) dialog.findViewById(R.id.scIsWicketKeeper);
        scIsWicketKeeper.setOnCheckedChangeListener((buttonView, isChecked) -> onWicketKeeperToggled(buttonView, isChecked));
        // Seeded from the switch's layout state before prefill. The listener then tracks later
        // changes.
        isWicketKeeper = scIsWicketKeeper.isChecked() ? 1 : 0;
        setupPlayerSpinners();
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        btnYes.setText("Update Profile");
        TextView btnNo = (TextView) dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a loaded player nothing is sent; the profile is fetched instead and the
                // dialog stays open.
                if (player == null) {
                    fetchPlayerDetails();
                    return;
                }
                updatePlayerProfile(dialog);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Online, installs the listener, shows the progress and sends the account update. On success,
     * name, country, email and phone are copied into the cached user, saved and shown, and both
     * dialogs close. Error and notice replies show the message and hide the progress, and the edit
     * dialog stays open. Offline, only a toast is shown.
     */
    private void submitUserProfile(Dialog dialog, String name, String email, int CountryId, String Code, String phone, int userType, int userID) {

        if (NetworkUtils.isConnected(getApplicationContext())) {

            AccountRepository.getInstance().setListener(new ScreenCallback() {
                @Override
                public void onSideMenuConfigLoaded(String message, SideMenuConfigResponseNew sideMenucompetitonslist) {

                }

                @Override
                public void onLoaded(String message, Object media) {

                }

                @Override
                public void onLogoutResult(String message, Logout logout) {

                }

                @Override
                public void onUserLoaded(String message, User user1) {
                    // Only these four fields are copied. The saved user keeps its previous country
                    // code.
                    user.setName(user1.getName());
                    user.setCountry(user1.getCountry());
                    user.setEmail(user1.getEmail());
                    user.setPhone_number(user1.getPhone_number());
                    AppPrefs.saveUser(getApplicationContext(), user);
                    // loadProfile(true) rereads the just-saved user into the header.
                    loadProfile(true);
                    progressDialog.dismiss();
                    dialog.dismiss();
                    AppUtils.logMessage(ProfileActivity.this, message);
                }

                @Override
                public void onMediaLoaded(String message, MediaResponseModel media) {

                }

                @Override
                public void onBannersLoaded(String message, BannersResponse modelResponse) {

                }

                @Override
                public void onError(String errorMessage) {
                    AppUtils.logMessage(ProfileActivity.this, errorMessage);
                    progressDialog.dismiss();
                }

                @Override
                public void onNotice(String noticeMessage) {
                    AppUtils.logMessage(ProfileActivity.this, noticeMessage);
                    progressDialog.dismiss();
                }
            });
            progressDialog.show();
            AccountRepository.getInstance().updateProfile2(name, email, CountryId, Code, phone, userType, userID);
        } else {
            AppUtils.showLongToast(context, "No Internet Connection");
        }
    }

    private boolean checkNameField(EditText edFname) {
        // Trimmed first, so a name of "   " fails like an empty one.
        if (edFname.getText().toString().trim().isEmpty()) {
            AppUtils.showLongToast(context, getResources().getString(R.string.error_msg_profile_name));
            focusAndShowKeyboard(edFname);
            return false;
        }
        return true;
    }

    private boolean checkPhoneField(EditText edPhone) {
        // Only emptiness is checked. Any non-blank text is accepted as a phone number.
        if (edPhone.getText().toString().trim().isEmpty()) {
            AppUtils.showLongToast(context, getResources().getString(R.string.error_msg_profile_phone));
            focusAndShowKeyboard(edPhone);
            return false;
        }
        return true;
    }

    private boolean checkEmailField(EditText edEmail) {
        // Only emptiness is checked. The email's format is not tested here.
        if (edEmail.getText().toString().trim().isEmpty()) {
            AppUtils.showLongToast(context, getResources().getString(R.string.error_msg_profile_email));
            focusAndShowKeyboard(edEmail);
            return false;
        }
        return true;
    }
}
