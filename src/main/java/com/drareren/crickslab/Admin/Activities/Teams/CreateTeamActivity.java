/*
 * Drives a form for creating a team or editing an existing one, then returns the saved team to the
 * caller through setResult. Startup is a chain of callbacks: onCreate calls fetchTeamTypes, whose
 * result or error leads to fetchCountries, whose result or error leads to setupAdapters, which
 * starts location lookup and, for an existing team id, fetchTeam. Each step installs its own
 * TeamCallback on the TeamRepository singleton before issuing its request, so the requests run one
 * after another. Device location is geocoded to preselect a country and city, and submitTeam
 * validates title and location before calling createTeam2 or updateTeam2.
 */
package com.drareren.crickslab.Admin.Activities.Teams;

import android.Manifest;
import android.app.Activity;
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
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.adapters2.CityAdapter;
import app.adapters2.ClubSpinnerAdapter;
import app.adapters2.CountryAdapter;
import app.adapters2.TeamTypeAdapter;
import app.callbacks.TaggedUpdateListener;
import app.callbacks.MediaCallback;
import app.callbacks.TeamCallback;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.imageupload.ImageUploadActivity;
import app.network.TeamRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Activities.Ground.SelectLocationActivityCommon;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Cities;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.Countries;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.TeamListResponse;
import com.drareren.crickslab.Models.TeamModel;
import com.drareren.crickslab.Models.TeamTypes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CreateTeamActivity extends ImageUploadActivity implements View.OnClickListener, MediaCallback {
    /**
     * Team types from the repository; the team type spinner's listener reads an entry by spinner
     * position, so the adapter must be built on this same list.
     */
    ArrayList<TeamTypes> teamTypes;
    /**
     * Countries loaded by fetchCountries, each carrying its own city list; loadCities and
     * selectCountryByName search it by id and by name.
     */
    ArrayList<Countries> countries;
    /**
     * Cities of the chosen country, refilled by loadCities; the city picker builds its adapter on
     * this list.
     */
    ArrayList<Cities> cities;
    /**
     * Backing list for the club spinner; the spinner listener maps a position to clubId through
     * it.
     */
    List<ClubListResponse> clubs;
    /**
     * countryId and cityId stay 0 when nothing is chosen; the city field refuses to open its
     * picker while countryId is 0.
     */
    int countryId;
    int cityId;
    int clubId;
    int teamTypeId;
    /**
     * 1 when the official switch is on, 0 otherwise; sent unchanged to createTeam2 or updateTeam2.
     */
    int isOfficial;
    /**
     * Media from the image flow, stored by onMediaSelected or onMediaLoaded and passed with the
     * team on submit.
     */
    MediaResponseModel mediaResponse;
    /**
     * Locality name from the last geocoded address; loadCities matches it, ignoring case, against
     * city names.
     */
    String locality;
    private AppCompatActivity activityContext;
    private ProgressDialog progressDialog;
    private Button createButton;
    private SwitchCompat officialSwitch;
    private EditText titleEdit;
    private EditText displayNameEdit;
    private EditText initialsEdit;
    private EditText managerNameEdit;
    private EditText emailEdit;
    private EditText phoneEdit;
    private EditText sloganEdit;
    private EditText locationEdit;
    private Spinner teamTypeSpinner;
    EditText countryEdit;
    EditText cityEdit;
    private Spinner clubSpinner;
    private Spinner contactTypeSpinner;
    private ImageView profileImage;
    /**
     * Request code for the Places autocomplete screen opened when the location field gains focus;
     * onActivityResult reads the chosen place back under this code.
     */
    int placesRequestCode=5;

    private Integer defaultClubId = 0;

    private ClubSpinnerAdapter clubAdapter;
    private TeamTypeAdapter teamTypeAdapter;
    private CountryAdapter countryListAdapter;
    private CityAdapter cityListAdapter;
    /**
     * Set to false by the first fix the LocationUpdateListener handles, so any later delivery
     * returns at once.
     */
    boolean firstLocationUpdate=true;
    /**
     * Location sent with the team; filled from the location picker, the Places result or an
     * existing team. onCreate creates it before loading so populateTeam can write into it.
     */
    private LocationPOJO locationDetails;
    /**
     * Coordinates passed to the location picker as its starting point; both become 0 when a picked
     * location's lat or lon fails to parse.
     */
    private double latitude;
    private double longitude;
    private String placeAddress;

    int galleryRequestCode = 1;
    int pickRequestCode = 2;
    int locationRequestCode = 200;
    private String searchQuery = null;
    /**
     * Flag from the launching intent, echoed back in the result intent as ADD_TO_BASE_LISTING.
     */
    private boolean addToBaseListing;
    /**
     * Listener taken from AppController at creation; finishWithTeam notifies it only for an
     * existing team with a negative updatePos.
     */
    private TaggedUpdateListener teamCreatedListener;
    private MediaCallback mediaListener;
    /**
     * -1 until read from the intent; a value above 0 makes setupAdapters fetch the team, and a
     * passed team overrides it with its own id.
     */
    int teamId = -1;
    /**
     * List position of the team being edited, echoed in the result; -1 when the caller gave none.
     */
    private int updatePos = -1;
    LocationManager locationManager;
    private String selectedClubName = "";
    /**
     * Team being edited; non-null makes submitTeam call updateTeam2 instead of createTeam2. Set
     * from the intent or by fetchTeam.
     */
    private TeamModel team;
    private TextView toolbarTitle;
    private TextView clubText;
    private LinearLayoutCompat teamManagerLayout;
    private LinearLayout toolBar;
    private ImageView backButton;
    Location lastLocation;
    /**
     * Registered only when no last known location exists; onDestroy uses it to remove updates.
     */
    private LocationListener locationListener;

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * mediaResponse, set here or in onMediaLoaded, is the media submitTeam sends; the later call
     * of the two wins.
     */
    @Override
    public void onMediaSelected(MediaResponseModel mediaResponse) {
        this.mediaResponse= mediaResponse;
    }

    /**
     * Used by the picker's cancel label; the clicked view is ignored.
     */
    private static void dismissDialog(Dialog dialog, View v2) {
        dialog.dismiss();
    }

    private void onOfficialCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            isOfficial = 1;
        } else {
            isOfficial = 0;
        }
    }

    /**
     * Leaving the title field runs the same title-to-initials copy that a tap on the initials
     * field runs.
     */
    private void onTitleFocusChanged(View v, boolean hasFocus) {
        if (!hasFocus)
            AppUtils.copyCapitalized(titleEdit, initialsEdit);
    }

    private void onInitialsClick(View v) {
        AppUtils.copyCapitalized(titleEdit, initialsEdit);
    }

    /**
     * Handles three kinds of result: the location picker under 202, Places autocomplete under
     * placesRequestCode, and image capture or picking under 1888, pickRequestCode or 100.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with data is read; a cancelled picker leaves the previous location
        // untouched.
        if (requestCode == 202 && resultCode == RESULT_OK && data != null) {
            locationDetails = (LocationPOJO) data.getSerializableExtra("location");
            if (locationDetails != null) {
                // A missing or non-numeric lat or lon resets both coordinates to 0 rather than
                // keeping the old pair.
                try {
                    latitude = Double.parseDouble(locationDetails.getLat());
                    longitude = Double.parseDouble(locationDetails.getLon());
                } catch (Exception e) {
                    latitude = 0;
                    longitude = 0;
                }
                placeAddress = locationDetails.getFullText();
                cityEdit.setText(locationDetails.getCity());
                // The city field is set even when blank, but the location text is overwritten only
                // with a non-blank address.
                if (AppUtils.isNotBlank(locationDetails.getFullText())) {
                    locationEdit.setText(locationDetails.getFullText());
                }
            }
        }
        // Not chained with else to the 202 branch, but because the codes differ only one branch
        // runs for any given request.
        if (requestCode==placesRequestCode){
            // A cancelled autocomplete, neither OK nor RESULT_ERROR, changes nothing.
            if (resultCode == RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                latitude= place.getLatLng().latitude;
                longitude= place.getLatLng().longitude;
                placeAddress= place.getAddress();
                // The 202 branch can leave locationDetails null when its result carried no
                // location, so it is recreated before the coordinates are written.
                if (locationDetails == null) {
                    locationDetails = new LocationPOJO();
                }
                locationDetails.setLat(String.valueOf(latitude));
                locationDetails.setLon(String.valueOf(longitude));
                // With a blank address only the coordinates change; the shown text and the stored
                // full text keep their earlier values.
                if(AppUtils.isNotBlank(placeAddress)) {
                locationEdit.setText(placeAddress);
                locationDetails.setFullText(placeAddress);
                }
                Log.i("CreateTeamActivity", "Place: " + place.getName() + ", " + place.getId());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("CreateTeamActivity", status.getStatusMessage());

            }
        } else if (requestCode == 1888 ||
                requestCode == pickRequestCode ||
                requestCode == 100 && hasPermissions(activityContext, AppConstants.requiredPermissions)) {
            // Reached for 1888 or pickRequestCode without further checks, but for 100 only when
            // the required permissions are granted, because && binds tighter than ||.
            handleImageResult(requestCode, resultCode, data,profileImage, mediaListener,false);
        }
    }

    /**
     * Needs activityContext for the title string, which onCreate sets before calling it.
     */
    private void initToolbar() {
        toolBar = (LinearLayout) findViewById(R.id.toolBar);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        backButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(this);
        toolbarTitle.setText(activityContext.getString(R.string.create_team));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes the location listener when requestLocation registered one; a listener that
        // already received its fix has removed itself.
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent toLocation;

        // Clicks route by view id; profile image, location field, country, city, create button and
        // toolbar back button all share this handler.
        switch (v.getId()) {
            case R.id.ivProfile:
                // camera/gallery dialog
                showImageSourceDialog(this, AppConstants.teamsPath);
                break;

            case R.id.etLocation:
                // Tapping the location field opens the map picker seeded with the current
                // coordinates; its result comes back under 202. Focus on the same field separately
                // opens Places autocomplete.
                toLocation = new Intent(CreateTeamActivity.this, SelectLocationActivityCommon.class);
                toLocation.putExtra("returnIntent", true);
                toLocation.putExtra("latitude", latitude);
                toLocation.putExtra("longitude", longitude);
                startActivityForResult(toLocation, 202);
                break;

            case R.id.spCountry:
                showPicker(true);
                break;

            case R.id.spCity:
                // The city picker needs a chosen country and a non-empty city list; otherwise a
                // message says which of the two is missing.
                if (countryId != 0) {
                    if (cities != null && cities.size() != 0) {
                        showPicker(false);
                    } else {
                        AppUtils.logMessage(this, getResources().getString(R.string.tv_city_no_city));
                    }
                } else {
                    AppUtils.logMessage(this, getResources().getString(R.string.tv_city_country_valid));
                }
                break;

            case R.id.btnCreateTeam:
                hideKeyboard();
                submitTeam();
                break;

            case R.id.btn_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Views and toolbar are bound before the extras change the button and title text, and
     * fetchTeamTypes starts the load chain last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_team);
        activityContext=this;
        mediaListener=this;
        teamCreatedListener = AppController.getTeamCreatedListener();
        locationDetails=new LocationPOJO();
        initViews();
        initToolbar();
        if (getIntent().getExtras() != null) {
            // clubId and teamId use Bundle.getInt, so a missing key gives 0; updatePos defaults to
            // -1 instead.
            clubId = getIntent().getExtras().getInt("clubId");
            team=(TeamModel)getIntent().getExtras().getSerializable("team");
            teamId=getIntent().getExtras().getInt("teamId");
            addToBaseListing = getIntent().getExtras().getBoolean("ADD_TO_BASE_LISTING",false);
            updatePos = getIntent().getExtras().getInt("updatePos", -1);
            // A passed team overrides teamId with its own id and switches labels to update mode;
            // the form itself is filled only later, through fetchTeam once loading reaches
            // setupAdapters.
            if(team != null) {
                teamId = team.getId();
                toolbarTitle.setText("Update Team");
                createButton.setText("Update Team");
            }
        }
        fetchTeamTypes();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Each granted request resumes the action that asked for it: 1888 opens the camera, 109
        // retries requestLocation, 99 opens the gallery. Results are empty when the request is
        // cancelled, and only 1888 reports a denial.
        switch (requestCode) {
            case 1888: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1888);
                } else {
                    AppUtils.logMessage(this, " Permission is Denied ");
                }
                break;
            }
            case 109:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestLocation();
                }
                break;
            case 99:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                }
                break;

        }
    }

    /**
     * Blank or whitespace-only text fails, sets an error and takes focus; otherwise any earlier
     * error is cleared.
     */
    private boolean validateLocation() {
        if (locationEdit.getText().toString().trim().isEmpty()) {
            locationEdit.setError(getString(R.string.error_msg_location));
            locationEdit.requestFocus();
            return false;
        } else {
            locationEdit.setError(null);
        }
        return true;
    }

    @Override
    public void onMediaLoaded(MediaResponseModel mediaResponse) {
        this.mediaResponse=mediaResponse;
    }

    /**
     * Registered by requestLocation when no last known fix exists, and handles at most one fix.
     */
    private class LocationUpdateListener implements LocationListener {
        public void onLocationChanged(Location location) {

            // Only the first fix is geocoded, and the listener unregisters itself on the first
            // update it receives.
            locationManager.removeUpdates(this);
            if (!firstLocationUpdate) {
                return;
            }
            firstLocationUpdate = false;
            // Geocodes the fix to one address; its locality feeds loadCities and its country name
            // selects the country, as in requestLocation's last-known path.
            Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
            List<Address> addresses = null;

            try {
                addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && addresses.size() > 0) {
                    System.out.println(addresses.get(0).getLocality());
                    locality = addresses.get(0).getLocality();
                    selectCountryByName(addresses.get(0).getCountryName());
                }
            } catch (IOException e) {
                // A geocoder I/O failure leaves country and city as they were.
                e.printStackTrace();
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * Code 99 checks WRITE_EXTERNAL_STORAGE before opening the gallery; code 109 goes to
     * requestLocation, which does its own permission check. Other codes do nothing.
     */
    public void checkPermission(int code) {
        if (code==99) {
            int readExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (readExternalStorage != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        99);

            } else {
                openGalleryPicker();
            }
        } else if (code==109){
            requestLocation();
        }
    }

    /**
     * Without fine location permission it asks under 109, and onRequestPermissionsResult calls
     * back here once granted. With permission it prefers the network provider over GPS for the
     * last known fix; a fix is geocoded at once, otherwise updates are requested from the same
     * preferred provider with no minimum time or distance. The progress dialog is dismissed in
     * every path, ending the startup spinner.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    109);
        } else {
            locationListener = new LocationUpdateListener();
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            boolean gpsEnabled = false;
            boolean networkEnabled = false;
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // If neither provider is enabled, lastLocation keeps any earlier value and no updates
            // are requested.
            if (networkEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } else if (gpsEnabled) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (lastLocation != null) {
                Geocoder gcd = new Geocoder(getBaseContext(), Locale.getDefault());
                List<Address> addresses = null;
                try {
                    addresses = gcd.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 1);
                    // Only the first address is used; an empty result leaves country and city
                    // alone.
                    if (addresses != null && addresses.size() > 0) {
                        System.out.println(addresses.get(0).getLocality());
                        locality = addresses.get(0).getLocality();
                        selectCountryByName(addresses.get(0).getCountryName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (networkEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0.0f, locationListener);
                } else if (gpsEnabled) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0.0f, locationListener);
                }
            }
        }
        progressDialog.dismiss();
    }

    /**
     * Builds a fresh dialog on each call, so the search field and its watcher are new each time.
     * Picking a country preselects that country's first city; picking a city only sets cityId and
     * its text.
     */
    public void showPicker(boolean isCountry) {
        //custom picker dialog for countries /cities with bottom bar
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        final ListView list = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        final EditText etSearchCity = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        TextView no = (TextView) dialog.findViewById(R.id.btnNo);
        // The layout's yes label becomes the cancel action, and the no label is hidden.
        TextView cancel = (TextView) dialog.findViewById(R.id.btnYes);
        no.setVisibility(View.GONE);
        cancel.setText(getResources().getString(R.string.tv_cancel));
        ListView.OnItemClickListener onItemClick = null;
        bottomLayout.setVisibility(View.VISIBLE);
        etSearchCity.setVisibility(View.VISIBLE);
        if (isCountry) {
            etSearchCity.setHint(getResources().getString(R.string.hint_search_country));
            heading.setVisibility(View.GONE);
            bindSearchWatcher(etSearchCity,false);
            countryListAdapter = new CountryAdapter(activityContext, countries);
            list.setAdapter(countryListAdapter);
            onItemClick = new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Countries country = (Countries) countryListAdapter.getItem(position);
                    countryId = country.getId();
                    countryEdit.setText(country.getName());
                    // fromLocation is false, so the first city of the new country is preselected
                    // rather than matched against the locality.
                    loadCities(countryId,false);
                    dialog.dismiss();
                }
            };
        } else {
            bindSearchWatcher(etSearchCity,true);
            etSearchCity.setHint(getResources().getString(R.string.hint_search_city));
            heading.setVisibility(View.GONE);
            cityListAdapter = new CityAdapter(activityContext, cities);
            list.setAdapter(cityListAdapter);
            onItemClick = new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Cities city = (Cities) cityListAdapter.getItem(position);
                    cityId = city.getId();
                    cityEdit.setText(city.getName());
                    dialog.dismiss();
                }
            };
        }
        list.setOnItemClickListener(onItemClick);
        cancel.setOnClickListener(v -> dismissDialog(dialog, v));

        // A transparent background inset by 20 pixels on each side leaves a margin around the
        // dialog content.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }

    /**
     * Filters whichever adapter is currently stored in the matching field, country or city, on
     * every text change.
     */
    private void bindSearchWatcher(EditText etSearch, boolean isForCity) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When text shrinks, resetCities or showAllCountries runs before the filter.
                // Example: deleting one character from "ind" to "in" gives before 1 and count 0,
                // so the reset runs and then the filter gets "in"; typing a character gives count
                // 1, before 0, and only filters.
                if (count < before) {
                    if(isForCity){
                        cityListAdapter.resetCities();
                    }
                    else {
                        countryListAdapter.showAllCountries();
                    }
                }
                if(isForCity) {
                    cityListAdapter.getFilter().filter(s.toString());
                } else {
                    countryListAdapter.getFilter().filter(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * The first country whose name equals the geocoded name ignoring case wins, and its cities
     * load with fromLocation true so the locality picks the city. A null name or a null list does
     * nothing, and no match leaves the country as it was. setupAdapters starts location lookup
     * only after countries have arrived.
     */
    private void selectCountryByName(String name) {
        if (name == null || countries == null) return;
        for (int i = 0; i < countries.size(); i++) {
            if (name.equalsIgnoreCase(countries.get(i).getName())) {
                countryId = countries.get(i).getId();
                countryEdit.setText(countries.get(i).getName());
                loadCities(countryId,true);
                break;
            }
        }
    }
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Replaces the contents of cities with the city list of the country whose id matches; cities
     * ends empty when no country matches, and then cityId and the city text are left as they were.
     */
    private void loadCities(int countryId, boolean fromLocation) {
        if (cities == null) {
            cities = new ArrayList<Cities>();
        } else {
            cities.clear();
        }
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getId() == countryId) {
                if(countries.get(i).getCities()!=null) {
                    cities.addAll(countries.get(i).getCities());
                }

                if (cities != null && cities.size() > 0) {
                    // From a location, only a city whose name equals locality ignoring case is
                    // selected. Example: locality "b" with cities [A id 4, B id 9] sets cityId 9
                    // and text "B"; with no match the method returns leaving the earlier cityId
                    // and city text.
                    if (fromLocation) {
                        for (int j = 0; j < cities.size(); j++) {
                            if (locality != null && locality.equalsIgnoreCase(cities.get(j).getName())) {
                                cityId = cities.get(j).getId();
                                cityEdit.setText(cities.get(j).getName());
                                return;
                            }
                        }
                        // no city matches the detected locality
                        return;
                    }
                    // Manual country selection and the initial load preselect the first city.
                    cityId = cities.get(0).getId();
                    cityEdit.setText(cities.get(0).getName());
                } else{
                    // A country with no cities clears the city selection to 0 and empty text.
                    cityId = 0;
                    cityEdit.setText("");
                }
                break;
            }
        }

    }

    /**
     * Same rule as validateLocation, applied to the title.
     */
    private boolean validateTitle() {
        if (titleEdit.getText().toString().trim().isEmpty()) {
            titleEdit.setError(getString(R.string.error_msg_title));
            titleEdit.requestFocus();
            return false;
        } else {
            titleEdit.setError(null);
        }
        return true;
    }

    /**
     * Revalidates after each edit, keyed by the id of the view it was built for. Only etTitle and
     * etLocation have cases; the slogan watcher matches neither, so it runs no check.
     */
    private class RequiredTextWatcher implements TextWatcher {

        private View view;

        private RequiredTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequences, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.etTitle:
                    validateTitle();
                    break;

                case R.id.etLocation:
                    validateLocation();
                    break;
            }
        }
    }

    /**
     * Prepares the progress dialog, Places, views and listeners; it must run before fetchTeamTypes
     * or requestLocation show or dismiss progressDialog.
     */
    private void initViews() {
        // Sets the static refresh flag on TeamListActivity as soon as this screen opens, before
        // any save.
        TeamListActivity.needsRefresh=true;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        // Places is initialized with the API key here, before the location focus listener can
        // build an autocomplete intent.
        Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);

        // Create a new PlacesClient instance
        Places.createClient(this);
        createButton = (Button) findViewById(R.id.btnCreateTeam);
        officialSwitch = (SwitchCompat) findViewById(R.id.scOfficial);
        teamManagerLayout = (LinearLayoutCompat) findViewById(R.id.ll_team_manager);
        titleEdit = (EditText) findViewById(R.id.etTitle);
        initialsEdit = (EditText) findViewById(R.id.et_initials);
        managerNameEdit = (EditText) findViewById(R.id.etManagerName);
        emailEdit = (EditText) findViewById(R.id.etEmail);
        phoneEdit = (EditText) findViewById(R.id.etPhone);
        displayNameEdit = (EditText) findViewById(R.id.et_display_name);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        clubText = (TextView) findViewById(R.id.tvClub);
        sloganEdit = (EditText) findViewById(R.id.etSlogan);
        locationEdit = (EditText) findViewById(R.id.etLocation);
        profileImage = (ImageView) findViewById(R.id.ivProfile);
        countryEdit = (EditText) findViewById(R.id.spCountry);
        teamTypeSpinner = (Spinner) findViewById(R.id.spTeamType);
        contactTypeSpinner = findViewById(R.id.spContactType);
        cityEdit = (EditText) findViewById(R.id.spCity);
        clubSpinner = (Spinner) findViewById(R.id.spClub);
        // The club spinner and its label are hidden on this screen.
        clubSpinner.setVisibility(View.GONE);
        clubText.setVisibility(View.GONE);
        officialSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onOfficialCheckedChanged(buttonView,isChecked));
        titleEdit.addTextChangedListener(new RequiredTextWatcher(titleEdit));
        sloganEdit.addTextChangedListener(new RequiredTextWatcher(sloganEdit));
        locationEdit.addTextChangedListener(new RequiredTextWatcher(locationEdit));
        // Gaining focus opens full-screen Places autocomplete limited to establishments, asking
        // for id, name, coordinates and address; the result returns under placesRequestCode.
        locationEdit.setOnFocusChangeListener((view, focus) -> {
            if(focus){
                List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fieldList)
                        .setTypeFilter(TypeFilter.ESTABLISHMENT)
                        .build(CreateTeamActivity.this);
                startActivityForResult(intent, placesRequestCode);
            }

        });

        // Empty lists give the adapters and pickers something to hold before network results
        // replace countries and teamTypes.
        clubs = new ArrayList<>();
        countries = new ArrayList<>();
        cities = new ArrayList<>();
        teamTypes = new ArrayList<>();
        //initialize listeners
        profileImage.setOnClickListener(this);
        locationEdit.setOnClickListener(this);
        createButton.setOnClickListener(this);
        countryEdit.setOnClickListener(this);
        cityEdit.setOnClickListener(this);
        titleEdit.setOnFocusChangeListener((view, focus) -> {
            onTitleFocusChanged(view,focus);
        });
        initialsEdit.setOnClickListener(view -> {
            onInitialsClick(view);
        });
        // Resets the pending entries, queues one for each of team type, country, city and the
        // create button, keyed by view id with a title and text, then calls showInviteDialog and
        // clearJsonCache.
        AppController.getInstance().resetPendingInvites();
        AppController.getInstance().addPendingEntry(R.id.spTeamType,"Select Team Type","By Clicking on this you can choose teams category based on age,level and other ");
        AppController.getInstance().addPendingEntry(R.id.spCountry,"Select Country","By Clicking on this you can choose location of origin of team or the country it is representing ");
        AppController.getInstance().addPendingEntry(R.id.spCity,"Select City","By Clicking on this you can choose precise locality of team or the city it is representing ");
        AppController.getInstance().addPendingEntry(R.id.btnCreateTeam,"Tap the + Icon to Add a Team",getString(R.string.create_team_crickslab_profile));
        AppController.getInstance().showInviteDialog(this,AppController.getInstance().getJsonResponse(),"",null, null);
        AppController.getInstance().clearJsonCache();
    }

    /**
     * Both success and error end in setupAdapters, so the form finishes setting up even without
     * countries.
     */
    private void fetchCountries() {
        TeamRepository.getInstance().setPresenter(new TeamCallback() {
            @Override
            public void onTeamsLoaded(int id, TeamListResponse response) {

            }

            @Override
            public void onError(String msg) {
                setupAdapters();
            }

            @Override
            public void onResult(String message, Object object) {

            }

            @Override
            public void onNotice(String warn) {

            }

            @Override
            public void onCountriesLoaded(String key, ArrayList<Countries> results) {
                countries = results;
                // On success the first country is preselected along with its first city; location
                // lookup in setupAdapters can then override both. A null or empty result
                // preselects nothing.
                if(countries!=null && countries.size()>0) {
                    countryId = countries.get(0).getId();
                    countryEdit.setText(countries.get(0).getName());
                    loadCities(countries.get(0).getId(),false);
                }
                setupAdapters();
            }

            @Override
            public void onTeamTypesLoaded(ArrayList<TeamTypes> key) {

            }

            @Override
            public void onTeamLoaded(TeamModel team) {

            }
        });
        TeamRepository.getInstance().getCountries();
    }

    /**
     * Shows progress while getTeamDetails2 runs; offline it only shows a toast. A loaded team is
     * stored in the team field, which makes a later submit update instead of create, and is then
     * copied into the form.
     */
    private void fetchTeam(int teamId) {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            TeamRepository.getInstance().setPresenter(new TeamCallback() {

                @Override
                public void onTeamsLoaded(int id, TeamListResponse response) {

                }

                @Override
                public void onError(String msg) {
                    progressDialog.dismiss();
                    AppUtils.showLongTopToast(activityContext,"Unable to fetch team info");
                }

                @Override
                public void onResult(String message, Object object) {

                }

                @Override
                public void onNotice(String warn) {

                }

                @Override
                public void onCountriesLoaded(String key, ArrayList<Countries> results) {
                }

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> key) {

                }

                @Override
                public void onTeamLoaded(TeamModel team) {
                    progressDialog.dismiss();
                    CreateTeamActivity.this.team = team;
                    if (team!= null) {
                        populateTeam(team);
                    }
                }
            });
            progressDialog.show();
            TeamRepository.getInstance().getTeamDetails2(teamId);
        } else {
            AppUtils.showLongTopToast(this,AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }

    }
    /**
     * Fills the form from the team and copies its location into locationDetails. A nested location
     * object is preferred; without one, the team's flat location, post code, lat, lon, city,
     * country and region fields are used. Null fields, and empty strings for coordinates, city and
     * country, leave existing values.
     */
    private void populateTeam(TeamModel team) {
        if(team != null) {
            toolbarTitle.setText("Update Team");
            createButton.setText("Update Team");

            if (team.getTitle() != null)
                titleEdit.setText(team.getTitle());
            if (team.getInitials() != null)
                initialsEdit.setText(team.getInitials());
            if (team.getLogo() != null)
                ImageLoader.loadImageNoCache(this, team.getLogo(), profileImage);

            if (team.getSlogan() != null)
                sloganEdit.setText(team.getSlogan());
            if (team.getLocation() != null)
                locationEdit.setText(team.getLocation());
            if (team.getDisplayTitle() != null)
                displayNameEdit.setText(team.getDisplayTitle());
            if(team.getLocationPOJO()!=null) {
                LocationPOJO location =team.getLocationPOJO();
                if (location.getFullText() != null) {
                    locationEdit.setText(location.getFullText());
                    locationDetails.setFullText(location.getFullText());
                }
                if (location.getPostal_code() != null)
                    locationDetails.setPostal_code(location.getPostal_code());
                if ((location.getLat() != null) && !location.getLat().isEmpty()) {
                    // Coordinates are kept twice: as doubles that seed the map picker, and as
                    // strings in locationDetails that are sent on submit.
                    latitude = Double.parseDouble(location.getLat());
                    locationDetails.setLat(location.getLat());
                }
                if ((location.getLon() != null) && !location.getLon().isEmpty()) {
                    longitude = Double.parseDouble(location.getLon());
                    locationDetails.setLon(location.getLon());
                }
                if ((location.getCity() != null) && !location.getCity().isEmpty())
                    locationDetails.setCity(location.getCity());
                if ((location.getCountry() != null) && !location.getCountry().isEmpty()) {
                    locationDetails.setCountry(location.getCountry());
                }
                if ((location.getState()!=null) && (location.getState() != null)) {
                    locationDetails.setState(location.getState());
                }
            } else {
                if (team.getLocation() != null) {
                    locationEdit.setText(team.getLocation());
                    locationDetails.setFullText(team.getLocation());
                }
                if (team.getPostCode() != null)
                    locationDetails.setPostal_code(team.getPostCode());
                if ((team.getLat() != null) && !team.getLat().isEmpty()) {
                    latitude = Double.parseDouble(team.getLat());
                    locationDetails.setLat(team.getLat());
                }
                if ((team.getLon() != null) && !team.getLon().isEmpty()) {
                    longitude = Double.parseDouble(team.getLon());
                    locationDetails.setLon(team.getLon());
                }
                if ((team.getCity() != null) && !team.getCity().getName().isEmpty())
                    locationDetails.setCity(team.getCity().getName());
                if ((team.getCountry() != null) && !team.getCountry().getName().isEmpty()) {
                    locationDetails.setCountry(team.getCountry().getName());
                }
                if ((team.getRegion() != null) && (team.getRegion().getName() != null)) {
                    locationDetails.setState(team.getRegion().getName());
                }
            }

            if (team.getType() != null)
                teamTypeId = team.getType().getId();
            if (team.getIsOfficial() != null) {
                if (team.getIsOfficial() == 1) {
                    officialSwitch.setChecked(true);
                    isOfficial = 1;
                } else {
                    officialSwitch.setChecked(false);
                    isOfficial = 0;
                }
            }
            // Selects the spinner row whose type id matches; no match leaves the current
            // selection.
            if (teamTypes != null && team.getType() != null && teamTypes.size() > 0) {
                for (int i = 0; i < teamTypes.size(); i++) {
                    if (teamTypeId == teamTypes.get(i).getId()) {
                        teamTypeSpinner.setSelection(i);
                        break;
                    }
                }
            }
        }

    }
    /**
     * Runs once loading ends, from either outcome of fetchCountries. Binds adapters and selection
     * listeners, starts location lookup through checkPermission(109), and for an existing team
     * hands progress over to fetchTeam.
     */
    void setupAdapters(){
        clubAdapter = new ClubSpinnerAdapter(activityContext, clubs);
        clubSpinner.setAdapter(clubAdapter);
        teamTypeAdapter= new TeamTypeAdapter(activityContext, teamTypes);
        teamTypeSpinner.setAdapter(teamTypeAdapter);
        // Only while the contact type spinner is visible, it is set to index 1 and its selected
        // text is copied into selectedClubName on each selection.
        if (contactTypeSpinner.getVisibility() == View.VISIBLE) {
            contactTypeSpinner.setSelection(1, true);
            contactTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedClubName = contactTypeSpinner.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        teamTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Spinner positions index teamTypes and clubs directly, so each adapter above is
                // built on the same list its listener reads.
                teamTypeId = teamTypes.get(pos).getId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        clubSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                clubId = clubs.get(pos).getId();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        checkPermission(109);
        if (teamId > 0) {
            // Dismissed here because fetchTeam shows it again for its own request.
            progressDialog.dismiss();
            fetchTeam(teamId);
        }
    }

    /**
     * Starts the load chain. Success stores the team types; both success and error continue to
     * fetchCountries. Offline, only a message is shown and progress dismissed, and no later step
     * of the chain runs.
     */
    private void fetchTeamTypes() {
        if (NetworkUtils.isConnected(getApplicationContext())) {
            TeamRepository.getInstance().setPresenter(new TeamCallback() {
                @Override
                public void onCountriesLoaded(String key, ArrayList<Countries> results) {}

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> results) {
                    teamTypes=results;
                    fetchCountries();
                }

                @Override
                public void onError(String msg) {
                    fetchCountries();
                }

                @Override
                public void onResult(String message, Object object) {}

                @Override
                public void onNotice(String warn) {}
                @Override
                public void onTeamsLoaded(int id, TeamListResponse response) {}

                @Override
                public void onTeamLoaded(TeamModel team) {}

            });
            progressDialog.show();
            TeamRepository.getInstance().getTeamTypes();
        }else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
            progressDialog.dismiss();
        }

    }

    /**
     * Title is validated before location, so only the first failing field takes the error focus.
     * Offline a message is shown and nothing is sent. An onTeamLoaded reply ends the activity
     * through finishWithTeam; onError dismisses progress, shows the message and keeps the form
     * open.
     */
    private void submitTeam() {
        if (!validateTitle()) {
            return;
        }
        if (!validateLocation()) {
            return;
        }
        if (NetworkUtils.isConnected(getApplicationContext())) {
            TeamRepository.getInstance().setPresenter(new TeamCallback() {
                @Override
                public void onTeamsLoaded(int id, TeamListResponse response) {}

                @Override
                public void onCountriesLoaded(String key, ArrayList<Countries> results) {}

                @Override
                public void onTeamTypesLoaded(ArrayList<TeamTypes> key) {}

                @Override
                public void onError(String msg) {
                    progressDialog.dismiss();
                    AppUtils.logMessage(CreateTeamActivity.this, msg);
                }

                @Override
                public void onResult(String message, Object object) {}

                @Override
                public void onNotice(String warn) {}

                @Override
                public void onTeamLoaded(TeamModel team) {
                    finishWithTeam(team);
                    progressDialog.dismiss();
                }
            });

            progressDialog.show();
            // Title and slogan are trimmed; initials and display name are sent as typed.
            String title = titleEdit.getText().toString().trim();
            String slogan = sloganEdit.getText().toString().trim();
            // The team field, not teamId, picks update over create, so a team loaded by fetchTeam
            // is updated under teamId.
            if (team != null) {
                TeamRepository.getInstance().updateTeam2(teamId, clubId, isOfficial, 0, teamTypeId, title, mediaResponse, slogan, initialsEdit.getText().toString(), locationDetails, displayNameEdit.getText().toString());
            }
            else{
                TeamRepository.getInstance().createTeam2(clubId, isOfficial, 0, teamTypeId, title, mediaResponse, slogan, initialsEdit.getText().toString(), locationDetails, displayNameEdit.getText().toString());
            }
        }else{
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }

    }
    /**
     * Returns the saved team to the caller and finishes. An existing team also carries updatePos;
     * when the listener exists and updatePos is negative, the listener gets onTaggedUpdate with
     * tag "team" and the result code is 100011, otherwise RESULT_OK. Example: teamId 42, updatePos
     * -1, listener set gives 100011; updatePos 3 gives RESULT_OK.
     */
    private void finishWithTeam(TeamModel team) {
        Intent intent;

        // teamId stays -1 when the intent carried no extras, and Bundle.getInt gives 0 for a
        // missing "teamId" key, so any id not above 0 means a new team.
        if (teamId <= 0) {
            intent = new Intent();
            // A new team returns RESULT_OK with the team and ADD_TO_BASE_LISTING, without
            // updatePos.
            intent.putExtra("team", team);
            intent.putExtra("ADD_TO_BASE_LISTING", addToBaseListing);
            setResult(Activity.RESULT_OK, intent);
        } else {
            intent = new Intent();
            intent.putExtra("team", team);
            intent.putExtra("updatePos", updatePos);
            intent.putExtra("ADD_TO_BASE_LISTING", addToBaseListing);
            if(teamCreatedListener!=null && updatePos<0){
                teamCreatedListener.onTaggedUpdate(team,null,"team");
                setResult(100011, intent);
            }else{
                setResult(Activity.RESULT_OK, intent);
            }


        }

        finish();
    }

}
