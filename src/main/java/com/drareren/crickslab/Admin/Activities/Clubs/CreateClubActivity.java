/*
 * Runs one screen that both creates a club and edits an existing one, depending on whether a
 * "club" extra arrives in the launching intent. The form is filled from that club when present.
 * Submitting validates it and sends a create or edit request through ClubRepository, along with
 * the four switch flags, the picked location and the uploaded logo. Location and country, city and
 * region pickers report back through onActivityResult and the IndexedMessageListener callbacks.
 * After a create, a dialog either joins the current user as manager through AssociationRepository
 * or hands off to official selection. onCreate's order matters because later steps use views,
 * extras and locationData set by earlier ones.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.adapters.UserTypesSpinnerAdapter;
import app.callbacks.AssociationCallback;
import app.callbacks.ClubListCallback;
import app.callbacks.IndexedMessageListener;
import app.callbacks.MediaCallback;
import app.callbacks.TaggedEventListener;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.dialog.CustomAlertDialogBuilder;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import app.network.AssociationRepository;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Activities.Clubs.Officials.ClubOfficialSelectionActivityV2;
import com.drareren.crickslab.Admin.Activities.Ground.SelectLocationActivityCommon;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.AssociationEntityRes;
import com.drareren.crickslab.Models.AssociationsListParentResponse;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.ContactInfo;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.Models.UserTypes;
import com.drareren.crickslab.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class CreateClubActivity extends ImageUploadActivity implements View.OnClickListener, IndexedMessageListener, MediaCallback {

    private EditText nameInput, addressInput, locationInput, zipInput;
    private EditText countryInput, cityInput, regionInput;

    private RelativeLayout logoContainer;

    private TextView createButton;

    private SwitchCompat playerRegistrationSwitch, runAcademySwitch,
    showContactSwitch, inquiriesSwitch;

    /**
     * Each flag is 1 while its switch is checked and 0 otherwise. Only the switch listeners change
     * them, and they go to createClub2 and editClub2 as ints. populateClubFields does not touch
     * the switches, so an edited club starts with all four at 0.
     */
    int playerRegistrationFlag=0, runAcademyFlag=0, showContactFlag=0, inquiriesFlag=0;
    String clubType;
    /**
     * Results arriving with placeRequestCode are read as a Places Autocomplete result. countryId,
     * cityId and regionId keep whatever value the picker dialog passes as position.
     */
    int placeRequestCode = 5, countryId, cityId, regionId;
    String countryName;
    /**
     * Both stay 0.0 until a location is picked or loaded from the club being edited, and are sent
     * to the repository as text.
     */
    private  double latitude, longitude;
    private String fullAddress;

    //flag to check if the activity is launched from Deep Link or within the app
    private boolean isDeepLink = false;

    private ImageView logoImage;
    /**
     * Gathers the structured address sent with the request. It is created in onCreate, filled by
     * populateClubFields, and replaced wholesale by the location picker's result.
     */
    private LocationPOJO locationData;
    ArrayList<Countries> countries;
    ArrayList<UserTypes> userTypes;
    User currentUser;
    /**
     * Taken from the "updatePos" extra, defaulting to -1, and echoed back in the result after a
     * successful edit.
     */
    private int updatePosition;
    private int assocId;
    private Spinner clubTypeSpinner;
    private UserTypesSpinnerAdapter clubTypeAdapter;

    /**
     * Non-null means edit mode; this decides between editClub2 and createClub2 and how the
     * repository's reply is handled.
     */
    private ClubListResponse club;
    /**
     * Read from AppController once in initViews and told about a newly created club, not about
     * edits.
     */
    private TaggedEventListener clubCreatedListener;
    MediaResponseModel mediaResponse;
    private Toolbar toolbar;
    private ImageView backButton;
    private TextView titleText;
    private AppCompatActivity activityContext;
    private ProgressDialog progressDialog;
    /**
     * Set to this in onCreate and passed to handleImageResult, so onMediaSelected or onMediaLoaded
     * store the uploaded logo.
     */
    private MediaCallback mediaListener;

    @Override
    public void onItemClick(int position, String itemName) {
        countryInput.setText(itemName);
        countryId = position;
        countryName= itemName;
    }

    @Override
    public void onItemLongClick(int adapterPosition, String name) {
    }

    @Override
    public void onItemAction(int position, String itemName) {
        regionInput.setText(itemName);
        regionId = position;
    }

    @Override
    public void onItemChange(int position, String name) {
        cityInput.setText(name);
        cityId = position;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onMediaSelected(MediaResponseModel media) {
        this.mediaResponse = media;
    }

    private void onPlayerRegistrationChecked( CompoundButton buttonView, boolean isChecked) {
        if(isChecked)
            playerRegistrationFlag=1;
        else
            playerRegistrationFlag=0;
    }

    private void onRunAcademyChecked( CompoundButton buttonView, boolean isChecked) {
        if(isChecked)
            runAcademyFlag=1;
        else
            runAcademyFlag=0;
    }

    private void onShowContactChecked( CompoundButton buttonView, boolean isChecked) {
        if(isChecked)
            showContactFlag=1;
        else
            showContactFlag=0;
    }

    private void onInquiriesChecked( CompoundButton buttonView, boolean isChecked) {
        if(isChecked)
            inquiriesFlag=1;
        else
            inquiriesFlag=0;
    }

    /**
     * Registers this activity as the picker listener before showing the dialog, so the chosen
     * country comes back through onItemClick.
     */
    private void openCountryPicker( View v) {
        AppController.getInstance().setCityPickerListener(CreateClubActivity.this);
        AppController.getInstance().showCountryCityDialog(this,true,false, true,countries,null);
    }

    /**
     * Opens the city dialog only when AppController already holds a non-empty city list; otherwise
     * it shows a toast and nothing opens.
     */
    private void openCityPicker( View v) {
        if(AppController.getInstance().cities!=null && AppController.getInstance().cities.size()>0) {
            AppController.getInstance().setCityPickerListener(CreateClubActivity.this);
            AppController.getInstance().showCountryCityDialog(this,false,false, false,countries,null);
        }
        else{
            AppUtils.showLongToast(this, getResources().getString(R.string.tv_city_no_city));
        }
    }

    /**
     * Same guard as the city picker, but it checks AppController.cities2 and passes a different
     * flag set.
     */
    private void openRegionPicker( View v) {
        if(AppController.getInstance().cities2!=null && AppController.getInstance().cities2.size()>0) {
            AppController.getInstance().setCityPickerListener(CreateClubActivity.this);
            AppController.getInstance().showCountryCityDialog(this,false,false, true,countries,null);
        }
        else{
            AppUtils.showLongToast(this, getResources().getString(R.string.tv_city_no_region));
        }
    }

    /**
     * Runs after joining as manager succeeds. It dismisses the progress and the club dialog, then
     * returns the club with an empty-named ContactInfo as its manager, so the caller sees a
     * non-null manager. A deep-link launch finishes without setting a result.
     */
    private void onClubManagerJoined(Object result, ClubListResponse club, DialogInterface dialog) {
        progressDialog.dismiss();
        AppUtils.showLongTopToast(activityContext, activityContext.getResources().getString(R.string.joined_as_club_manager));
        // Clears the shared current screen name held in AppConstants before leaving.
        AppConstants.currentScreenName = "";
        if (dialog != null) {
            dialog.dismiss();
        }

        Intent intent = new Intent();
        ContactInfo manager = new ContactInfo();
        manager.setName(""); //pass dummy contact
        club.setManager(manager);
        intent.putExtra("club", club);
        if(!isDeepLink)
            setResult(Activity.RESULT_OK, intent);

        finish();
    }

    @Override
    public void onMediaLoaded(MediaResponseModel media) {
        this.mediaResponse = media;
    }

    /**
     * Copies the edited club into the form and into locationData, so an unchanged submit resends
     * the same values. The club's location text fills both the location and address fields, and
     * the title and button switch to the update label.
     */
    private void populateClubFields() {
        titleText.setText(getResources().getString(R.string.update_club));
        createButton.setText(getResources().getString(R.string.update_club));
        if(club.getName()!=null)
        nameInput.setText(club.getName());
        if(club.getLocation()!=null) {
            locationInput.setText(club.getLocation());
            addressInput.setText(club.getLocation());
            locationData.setFullText(club.getLocation());
        }
        if(club.getPostCode()!=null) {
            zipInput.setText(club.getPostCode());
            locationData.setPostal_code(club.getPostCode());
        }
        // Lat and lon are parsed only when present and non-empty; otherwise latitude and longitude
        // stay 0.0.
        if(club.getLat()!=null && !club.getLat().isEmpty()) {
            latitude = Double.parseDouble(club.getLat());
            locationData.setLat(club.getLat());
        }
        if(club.getLon()!=null && !club.getLon().isEmpty()) {
            longitude = Double.parseDouble(club.getLon());
            locationData.setLon(club.getLon());
        }
        if(club.getCity()!=null && !club.getCity().isEmpty()) {
            locationData.setCity(club.getCity());
            cityInput.setText(club.getCity());
        }
        if(club.getCountry()!=null && !club.getCountry().isEmpty()) {
            locationData.setCountry(club.getCountry());
        }
        if(club.getRegion()!=null && club.getRegion().getName()!=null) {
            locationData.setState(club.getRegion().getName());
        }

        // Matches the club's type against the spinner titles, ignoring case. For example, a type
        // of "club" selects index 0, because the list is ordered Club, School, University.
        if(club.getType()!=null && !club.getType().isEmpty()) {
            clubType = club.getType();
            if(userTypes!=null) {
                for (int i = 0; i < userTypes.size(); i++) {
                    if(userTypes.get(i).getTitle()!=null &&
                    userTypes.get(i).getTitle().equalsIgnoreCase(clubType)) {
                        clubTypeSpinner.setSelection(i);
                    }
                }
            }
        }

        if(club.getImage()!=null && !club.getImage().isEmpty()) {
           // A URL ending in "svg" goes through the SVG loader. Any other image is loaded without
           // cache, so a logo replaced at the same URL is fetched again.
           if(!club.getImage().endsWith("svg")) {

               ImageLoader.loadImageNoCache(activityContext, club.getImage(), logoImage);
           }
           else{

               Uri uri = Uri.parse(club.getImage());
               ImageLoader.loadSvgImage(activityContext, uri, logoImage);
           }
        }
    }

    /**
     * Builds the fixed type list in the order Club, School, University. Spinner positions
     * therefore differ from the ids 3, 1, 2, and only the title is sent as clubType. The spinner
     * starts on position 0, Club.
     */
    private void setupClubTypeSpinner() {

        userTypes = new ArrayList<>();
        UserTypes school = new UserTypes(1, "School");
        UserTypes university = new UserTypes(2, "University");
        UserTypes club = new UserTypes(3, "Club");
        userTypes.add(club);
        userTypes.add(school);
        userTypes.add(university);

        clubTypeAdapter = new UserTypesSpinnerAdapter(this, userTypes);
        clubTypeSpinner.setAdapter(clubTypeAdapter);

        // This replaces the listener initViews set on locationInput, because this method runs
        // later. Tapping the field opens the location picker instead of going to onClick.
        locationInput.setOnClickListener(v -> {
           openLocationPicker(v);
        });

        clubTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Assumes the spinner item view is a LinearLayout whose first child is a TextView;
                // only the shown selection is recoloured, once the spinner has laid it out.
                LinearLayout shown = (LinearLayout) parent.getChildAt(0);
                TextView txtView = shown != null ? (TextView) shown.getChildAt(0) : null;
                if (txtView != null) {
                    txtView.setTextColor(getResources().getColor(R.color.light_black_text));
                }
                // Stores the title, not the id. For example, position 1 gives "School".
                clubType = userTypes.get(position).getTitle();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Dismisses the dialog created in initViews, so initViews must run before this method.
        progressDialog.dismiss();

    }

    /**
     * Validates, checks connectivity, and then replaces the shared ClubRepository callback before
     * starting the request, so only this screen's latest callback receives the reply. On no
     * network it only logs a message and sends nothing.
     */
    private void submitClub(){
        if (!validateForm()) {
            return;
        }

        if (NetworkUtils.isConnected(getApplicationContext())) {
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onResult(String message, Object result) {

                }

                @Override
                public void onCountLoaded(int count) {
                    // Dismisses the progress, shows a toast and finishes without setting a result.
                    getProgressDialog(CreateClubActivity.this).dismiss();
                    AppUtils.showLongToast(CreateClubActivity.this, "Club created successfully");
                   finish();
                }

                @Override
                public void onClubListLoaded(int count, ClubListParentResponse response) {

                }

                @Override
                public void onClubsLoaded(int count, ClubListResponse club) {
                    // When no club was passed in, this was a create: it notifies the listener,
                    // with the deep-link flag as a string, and opens the add-manager dialog.
                    // Otherwise it returns the updated club and its list position to the caller.
                    getProgressDialog(CreateClubActivity.this).dismiss();
                    if(getClub(CreateClubActivity.this)==null) {
                        if(getClubCreatedListener(CreateClubActivity.this)!=null) {
                            getClubCreatedListener(CreateClubActivity.this).onTaggedBinding(club, null, isDeepLink(CreateClubActivity.this)+"");
                        }
                        showClubCreatedDialog(club);
                    }
                    else {
                        AppUtils.showLongToast(CreateClubActivity.this, "Club updated successfully");
                        Intent intent = new Intent();
                        // Carries the edited club's manager over to the returned club before it
                        // goes back to the caller.
                        if(getClub(CreateClubActivity.this)!=null && getClub(CreateClubActivity.this).getManager() !=null) {
                            club.setManager(getClub(CreateClubActivity.this).getManager());
                        }
                        intent.putExtra("club", club);
                        intent.putExtra("updatePos", getUpdatePosition(CreateClubActivity.this));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onError(String message) {
                    // Logs the message and dismisses the progress; the form stays open with its
                    // values, so the user can retry.
                    AppUtils.logMessage(CreateClubActivity.this, message);
                    getProgressDialog(CreateClubActivity.this).dismiss();
                }
            });
            progressDialog.show();
            String name = nameInput.getText().toString().trim();
            String address = addressInput.getText().toString().trim();
            String zipCode = zipInput.getText().toString().trim();
            String location = locationInput.getText().toString().trim();


            String lat="", lon="";
            // The value tested is the text of a double, such as "0.0" when no location was picked.
            // Whenever isNotBlank accepts it, that text becomes lat or lon.
            if(AppUtils.isNotBlank(String.valueOf(latitude))) {
                lat+=latitude;
            }
            if(AppUtils.isNotBlank(String.valueOf(longitude))) {
                lon+=longitude;
            }

            // Writes the zip field into locationData, so a zip typed by hand replaces the one that
            // came from the picker.
            locationData.setPostal_code(zipInput.getText().toString());
            //if club parameter is not null means we are performing club update, if it's null, then we are performing club create
            if (club == null)
                ClubRepository.getInstance().createClub2(name, 1, lat,lon,address,zipCode,
                        currentUser.getPhone_number(), clubType,
                        currentUser.getCountry_code(), playerRegistrationFlag, showContactFlag,
                        runAcademyFlag, inquiriesFlag, mediaResponse, locationData);
            else {

                ClubRepository.getInstance().editClub2(name, 1, lat,lon,address,zipCode,
                        currentUser.getPhone_number(), clubType,
                        currentUser.getCountry_code(), playerRegistrationFlag, showContactFlag,
                        runAcademyFlag, inquiriesFlag, mediaResponse, locationData, club.getId());
            }
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Checks name, address, zip and location in that order, after trimming, so a field holding
     * only spaces counts as empty. Only the first empty field gets focus and a toast.
     */
    private boolean validateForm() {
        String name = nameInput.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        String zipCode = zipInput.getText().toString().trim();
        String location = locationInput.getText().toString().trim();
        if (name.isEmpty()) {
            AppUtils.requestFocusWithInput(nameInput, activityContext);
            AppUtils.showLongTopToast(activityContext,"Please enter name");
            return false;
        } else if (address.isEmpty()) {
            AppUtils.requestFocusWithInput(addressInput, activityContext);
            AppUtils.showLongTopToast(activityContext,"Please enter address");
            return false;
        } else if (zipCode.isEmpty()) {
            AppUtils.requestFocusWithInput(zipInput, activityContext);
            AppUtils.showLongTopToast(activityContext,"Please enter zip code");
            return false;
        }
        else if (location.isEmpty()) {
            AppUtils.requestFocusWithInput(locationInput, activityContext);
            AppUtils.showLongTopToast(activityContext,"Please enter location");
            return false;
        }


        return true;
    }

    private void initViews() {
        // Creates the non-cancelable progress dialog that later steps show and dismiss. It must
        // exist before setupClubTypeSpinner and submitClub run.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activityContext, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);



        // Fetched once here. A listener registered in AppController after this screen starts is
        // not seen.
        clubCreatedListener = AppController.getClubCreatedListener();
        // Initialize the SDK
        Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);
        // Create a new Places client instance
        Places.createClient(this);

        createButton = findViewById(R.id.btnCreateClub);
        nameInput = findViewById(R.id.etTitle);
        logoContainer = findViewById(R.id.llLogoContents);
        logoImage = findViewById(R.id.ivProfile);
        addressInput = findViewById(R.id.etAddress);
        zipInput = findViewById(R.id.etZip);
        countryInput = findViewById(R.id.spCountry);
        locationInput = findViewById(R.id.etLocation);
        cityInput = findViewById(R.id.spCity);
        regionInput = findViewById(R.id.spRegion);
        clubTypeSpinner = findViewById(R.id.spClubType);
        playerRegistrationSwitch = findViewById(R.id.scIsPlayerRegistration);
        runAcademySwitch = findViewById(R.id.scIsRunAcad);
        showContactSwitch = findViewById(R.id.scIsShowContatc);
        inquiriesSwitch = findViewById(R.id.scIsInquires);

        playerRegistrationSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onPlayerRegistrationChecked( buttonView, isChecked);
        });

        runAcademySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onRunAcademyChecked( buttonView, isChecked);
        });

        showContactSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onShowContactChecked( buttonView, isChecked);
        });

        inquiriesSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onInquiriesChecked( buttonView, isChecked);
        });

        logoImage.setOnClickListener(this);
        // setupClubTypeSpinner later replaces this listener with one that opens the location
        // picker.
        locationInput.setOnClickListener(this);

        createButton.setOnClickListener(this);

        countryInput.setOnClickListener(v -> {
            openCountryPicker(v);
        });
        cityInput.setOnClickListener(v -> {
            openCityPicker(v);
        });
        regionInput.setOnClickListener(v -> {
            openRegionPicker(v);
        });
    }

    /**
     * These static accessors give the anonymous repository callbacks access to the activity's
     * private state through an explicit activity argument.
     */
    static TaggedEventListener getClubCreatedListener(CreateClubActivity activity) {
        return activity.clubCreatedListener;
    }

    static ClubListResponse getClub(CreateClubActivity activity) {
        return activity.club;
    }

    static boolean isDeepLink(CreateClubActivity activity) {
        return activity.isDeepLink;
    }

    static AppCompatActivity getActivityContext(CreateClubActivity activity) {
        return activity.activityContext;
    }

    static ProgressDialog getProgressDialog(CreateClubActivity activity) {
        return activity.progressDialog;
    }

    static int getUpdatePosition(CreateClubActivity activity) {
        return activity.updatePosition;
    }

    /**
     * Lets the association callback reach the private onClubManagerJoined.
     */
    static void forwardClubManagerJoined(CreateClubActivity activity, Object result, ClubListResponse club, DialogInterface dialog) {
        activity.onClubManagerJoined(result,club,dialog);
    }

    /**
     * Replaces the shared AssociationRepository listener, then requests the join for the club's
     * id. On no network it logs a message and leaves the club dialog open.
     */
    private void joinAsClubManager(ClubListResponse club, DialogInterface dialog) {
        if(NetworkUtils.isConnected(this)) {
            AssociationRepository.getInstance().setListener(new AssociationCallback() {

                @Override
                public void onResult(String type, Object result)  {
                    // Success is recognised only for the type "joinAsClubManager", in any case.
                    // Other types just dismiss the progress.
                    if (type.equalsIgnoreCase("joinAsClubManager")) {
                        forwardClubManagerJoined(CreateClubActivity.this,result, club, dialog);
                    }
                    CreateClubActivity.getProgressDialog(CreateClubActivity.this).dismiss();
                }

                @Override
                public void onError(String message) {
                    AppUtils.logMessage(CreateClubActivity.getActivityContext(CreateClubActivity.this), message);
                    CreateClubActivity.getProgressDialog(CreateClubActivity.this).dismiss();
                }

                @Override
                public void onAssociationsLoaded(String type, AssociationsListParentResponse response) {
                }

                @Override
                public void onAssociationLoaded(String type, AssociationEntityRes singleAssociationResponse) {
                }

                @Override
                public void onLogout(String type, Logout logoutResponse) {
                    // A reply delivered as a Logout for the same type is handled as a successful
                    // join too.
                    if (type.equalsIgnoreCase("joinAsClubManager")) {
                        forwardClubManagerJoined(CreateClubActivity.this,logoutResponse, club, dialog);
                    }
                    CreateClubActivity.getProgressDialog(CreateClubActivity.this).dismiss();
                }
            });
            progressDialog.show();
            AssociationRepository.getInstance().joinAsClubManager2(club.getId());
        }
        else
        {
            AppUtils.logMessage(activityContext, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the optional club, which turns on edit mode, along with updatePos and assocId
     * (defaulting to -1) and isDeepLink (defaulting to false). It must run before
     * populateClubFields in onCreate.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            club = (ClubListResponse) getIntent().getSerializableExtra("club");
            updatePosition = getIntent().getIntExtra("updatePos", -1);
            assocId = getIntent().getIntExtra("assocId", -1);
            isDeepLink = getIntent().getBooleanExtra("isDeepLink", false);
        }
    }

    private void hideKeyboard() {
        View view = getCurrentFocus();
        // Hides the keyboard only when some view holds focus; otherwise there is no window token
        // to use.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void onAddSelfAsManager(ClubListResponse club, DialogInterface dialog, int id) {
        // Clears AppController's manager-official listener before joining.
        AppController.setManagerOfficialListener(null);
        joinAsClubManager(club, dialog);
    }

    /**
     * Closes the dialog and opens official selection for the new club.
     * FLAG_ACTIVITY_FORWARD_RESULT passes that activity's result to whoever started this screen,
     * which is why this screen can finish straight away.
     */
    private void onAddExistingManager(ClubListResponse club, DialogInterface dialog, int id) {
        dialog.dismiss();
        Intent intent = new Intent(this, ClubOfficialSelectionActivityV2.class);
        intent.putExtra("club", club);
        intent.putExtra("isManageOfficial", true);
        intent.putExtra("itemPos", -1);
        intent.putExtra("screenTypee", AppConstants.ImportSource.fromClubAdmin);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();

    }

    /**
     * Passes the current coordinates, 0.0 if none, so the picker can start there; its answer comes
     * back under request code 22.
     */
    private void openLocationPicker( View v) {
            Intent intent = new Intent(this, SelectLocationActivityCommon.class);
            intent.putExtra("returnIntent", true);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            startActivityForResult(intent, 22);
    }

    /**
     * The place-code branch and the code-23 branch are separate checks, while 22 and the image
     * codes form one if/else chain. A code-23 success relays the club from the finished activity
     * to this screen's caller and then closes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes coordinates and the formatted address from the Autocomplete place; an empty
        // address leaves the location field as it was.
        if (requestCode == placeRequestCode && resultCode == RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            latitude = place.getLatLng().latitude;
            longitude = place.getLatLng().longitude;
            fullAddress = place.getAddress();
            if(AppUtils.isNotBlank(fullAddress)) {
                locationInput.setText(fullAddress);
            }
        } else if (requestCode == placeRequestCode && resultCode == AutocompleteActivity.RESULT_ERROR) {
            Status status = Autocomplete.getStatusFromIntent(data);
            Log.i("TAG", String.valueOf(status.getStatusMessage()));
        }

        if(requestCode == 23) {
            if(resultCode ==  RESULT_OK) {

                ClubListResponse club = (ClubListResponse) data.getSerializableExtra("club");
                Intent intent = new Intent();
                intent.putExtra("club", club);
                setResult(Activity.RESULT_OK, intent);

                finish();
            }
        }

        if (requestCode == 22) {
            if (resultCode == RESULT_OK && data != null) {

                // The picked LocationPOJO replaces locationData, even when it is null.
                LocationPOJO address = (LocationPOJO) data.getSerializableExtra("location");
                locationData = address;
                if(address!=null) {
                    // Any parse failure, including missing lat or lon text, resets both to 0.0.
                    try {
                        latitude = Double.parseDouble(locationData.getLat());
                        longitude = Double.parseDouble(locationData.getLon());
                    }
                    catch(Exception e){
                        latitude = 0;
                        longitude = 0;
                    }
                    fullAddress = locationData.getFullText();
                    cityInput.setText(locationData.getCity());
                    // Fills the city and zip from the pick, with an empty zip when the pick has
                    // none. The full text fills both address and location, but only when it is not
                    // blank.
                    zipInput.setText(AppUtils.isNotBlank(locationData.getPostal_code()) ? locationData.getPostal_code() : "");

                    if(AppUtils.isNotBlank(locationData.getFullText())) {
                        addressInput.setText(locationData.getFullText());
                        locationInput.setText(locationData.getFullText());
                    }
                }
            }
        }
        else if (requestCode == 1888
                || requestCode == 2
                || requestCode == 100) {
            // Results for request code 100 are handled only while the required permissions are
            // held; the other two codes always go to the inherited handleImageResult.
            if (requestCode != 100 || hasPermissions(activityContext, AppConstants.requiredPermissions)) {

                handleImageResult(requestCode, resultCode, data, logoImage, mediaListener,false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Handles the toolbar back button, the submit button and the logo image. Taps on the
        // location field are handled by the lambda from setupClubTypeSpinner.
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            case R.id.btnCreateClub:
                hideKeyboard();
                submitClub();
                break;
            case R.id.ivProfile:
                showImageSourceDialog(this, AppConstants.clubsPath);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The order is required. Views and the progress dialog come first, then extras and the
        // toolbar title. locationData and the user are needed by populateClubFields, and the
        // spinner list must exist before populateClubFields can select a type.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_club);
        activityContext = this;
        mediaListener = this;
        initViews();
        readIntentExtras();

        initToolbar();
        locationData = new LocationPOJO();
        // The saved user supplies the phone number and country code sent with every create or
        // edit.
        currentUser = AppPrefs.loadUser(CreateClubActivity.this);
        setupClubTypeSpinner();

        if (club != null)
            populateClubFields();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 99:
                // For request 99, only the first grant result is checked before opening the
                // gallery picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                }
                break;
        }
    }

    void showClubCreatedDialog(ClubListResponse club) {
        // Shows the new club's name upper-cased. The negative button adds the current user as
        // manager, and the positive button picks an existing official.
        String firstLine = "Add Manager for club "+club.getName().toUpperCase();
        new CustomAlertDialogBuilder(activityContext)
                .setSubtitle(firstLine)
                .setTitleLayoutVisibility(View.VISIBLE)
                .setTitleResource(R.string.success)
                .setMessageVisibility(View.GONE)
                .setPlayerName(club.getName().toUpperCase()+" "+getResources().getString(R.string.created_succesfully))
                .setNameVisibility(View.VISIBLE)
                .setSubtitleVisibility(View.VISIBLE)
                .setImageVisibility(View.VISIBLE)

                .setCombination(AppConstants.ComboKind.comb3)
                .setNegativeButtonResource(R.string.add_your_self, (dialog, id) ->
                        onAddSelfAsManager(club, dialog, id))

                .setPositiveButtonResource(R.string.add_existing, (dialog, id) ->
                        onAddExistingManager(club, dialog, id))
                .createSuccessDialog()
                .show();
    }
    /**
     * Initiating only toolBAr
     */
    public void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolBar);
        activityContext.setSupportActionBar(toolbar);
        // Hides the default action bar title, so tv_toolbar_title shows the text;
        // populateClubFields later sets it to the update label.
        activityContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);

        titleText = ((TextView) findViewById(R.id.tv_toolbar_title));


        // Back taps reach onClick's btn_toolbar_back case, which finishes without setting a
        // result.
        backButton.setOnClickListener(this);
    }
}
