/*
 * Builds a ground on a map screen: the user enters a title and a second name, then fixes a
 * location in one of three ways. The three ways are a Places autocomplete pick, the device's last
 * known location (geocoded), or a tap on the map (geocoded). Each of the three paths writes into
 * the shared latitude, longitude, locationModel, marker and the location label. In normal mode the
 * close button validates the form and sends it through ApiRepository.createGrounds2, and the
 * returned Ground is handed back as the activity result. With the "returnIntent" extra the form is
 * hidden and only locationModel is returned. The location flow runs from onMapReady through
 * checkLocationPermission, getDeviceLocation and checkGpsAndGetLocation to onLastLocationResult.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.MatchDataListener;
import com.google.android.gms.common.ConnectionResult;
import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import app.network.ApiRepository;
import com.google.android.gms.tasks.Task;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreateGroundActivityNew extends FragmentActivity implements OnMapReadyCallback, View.OnClickListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code that onActivityResult matches to the Places autocomplete screen; it must stay
     * distinct from settingsRequestCode and locationSettingsRequestCode, which arrive in the same
     * callback.
     */
    int autocompleteRequestCode=5;
    ImageView backButton;
    TextView titleView,endView,locationView;
    /**
     * Holds only the GPS-disabled dialog, so onDestroy can dismiss it if it is still showing.
     */
    AlertDialog alertDialog;
    private EditText titleInput,subTitleInput,locationInput;
    private TextView closeButton;
    private FloatingActionButton createButton;
    private String logTag="GroundMaps";
    private GoogleMap googleMap;
    /**
     * The one marker this screen tracks; every path that adds a marker removes this one first, so
     * old places do not pile up on the map.
     */
    private Marker marker;
    private MarkerOptions markerOptions=new MarkerOptions();
    /**
     * Cached result of the fine-location check, written by checkLocationPermission,
     * onRequestPermissionsResult and the settings branch of onActivityResult; it gates
     * updateLocationUI and the getLastLocation call.
     */
    private boolean locationPermissionGranted;
    private final int locationPermissionRequestCode=95;
    /**
     * Zoom level used for every camera move on this screen.
     */
    private float zoom=18;private Location currentLocation;
    /**
     * Camera target used only when the last-location task fails.
     */
    private LatLng defaultLatLng=new LatLng(31.4691,74.3939);
    private FusedLocationProviderClient locationClient;
    private ProgressDialog progressDialog;
    /**
     * Code for the app-details settings screen; locationSettingsRequestCode is for the
     * location-source screen. Both lead onActivityResult to re-read the permission and fetch the
     * location again.
     */
    private int settingsRequestCode =55;
    private final int locationSettingsRequestCode = 1000;
    /**
     * isReturnIntent selects picker mode from the "returnIntent" extra and is fixed for the life
     * of the screen.
     */
    private boolean isReturnIntent, focusLocked;
    /**
     * Allows only one automatic retry (a programmatic click on createButton) after a null location
     * or a geocoder failure; it is reset once a geocoder call returns.
     */
    private boolean locationRetried;
    /**
     * The location assembled by all three sources; in picker mode it is returned as the "location"
     * extra, exactly as it stands when the user confirms.
     */
    private LocationPOJO locationModel;
    /**
     * Both stay 0.0 until an autocomplete result, a geocoded device location or a geocoded map
     * tap sets them.
     */
    private double longitude, latitude;
    /**
     * Set only from an autocomplete pick; it is used as the label text and marker title.
     */
    private String address;
    /**
     * Kept so the anonymous listener in submitGround can pass the activity as context to
     * AppUtils.logMessage.
     */
    private Context activityContext;private LinearLayout groundForm;
    private Guideline guideline;


    /**
     * isReturnIntent is read before initViews because initViews uses it to switch the layout into
     * picker mode. getMapAsync returns at once and onMapReady runs later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ground_new);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Not cancelable, so the user cannot dismiss it while a create request is pending; only
        // the listener callbacks in submitGround dismiss it.
        progressDialog=new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        locationModel=new LocationPOJO();

        if (getIntent()!=null)
        {
            isReturnIntent=getIntent().getBooleanExtra("returnIntent", false);
        }
        activityContext=this;
        initViews();
    }

    private void initViews() {
        // Places must be initialized before onClick builds the autocomplete intent, which is why
        // this is the first step of view setup.
        Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);
        locationClient = LocationServices.getFusedLocationProviderClient(this) ;
        backButton=(ImageView) findViewById(R.id.iv_back);
        backButton.setImageResource(R.drawable.back_arrow);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.black), PorterDuff.Mode.MULTIPLY);
        titleView=(TextView) findViewById(R.id.tv_title_screen);
        backButton.setVisibility(View.VISIBLE);
        endView=(TextView) findViewById(R.id.tv_end);
        titleView.setText(R.string.add_ground);
        titleView.setTextColor(Color.BLACK);
        endView.setVisibility(View.GONE);
        closeButton=findViewById(R.id.btnClose);
        createButton=findViewById(R.id.fabCreateMatch);
        locationView=findViewById(R.id.tvTitle);
        titleInput=findViewById(R.id.etTitle);
        subTitleInput=findViewById(R.id.etSubTitle);
        locationInput=findViewById(R.id.etLocation);
        groundForm=findViewById(R.id.ll__ground_form);
        guideline=findViewById(R.id.guideline);
        // Title and subtitle are revalidated after each edit, so clearing one shows its error and
        // moves focus back to it.
        titleInput.addTextChangedListener(new FieldWatcher(titleInput));
        subTitleInput.addTextChangedListener(new FieldWatcher(subTitleInput));
        locationInput.addTextChangedListener(new FieldWatcher(locationInput));
        focusLocked=false;

        locationInput.clearFocus();

        // Picker mode hides the form, moves the guideline to 74% to give the map more room, and
        // relabels the close button as a confirm action.
        if (isReturnIntent)
        {
            groundForm.setVisibility(View.GONE);
            guideline.setGuidelinePercent(0.74f);
            closeButton.setText(getResources().getString(R.string.confirm_location));
            titleView.setText(getResources().getString(R.string.pick_location));
            locationInput.setHint(getResources().getString(R.string.pick_location));

        }
        // AppUtils.copyCapitalized(titleInput, subTitleInput) runs both when the title loses focus
        // and when the subtitle is clicked.
        titleInput.setOnFocusChangeListener((view, hasFocus) -> onTitleFocusChange(view, hasFocus));
        subTitleInput.setOnClickListener(view -> onSubTitleClick(view));
        // The location field is driven by clicks: tapping it opens the autocomplete screen instead
        // of taking typed text.
        locationInput.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        hideKeyboard();
    }

    /**
     * Keeps the map once it is ready, checks the location permission and
     * listens for clicks on the map.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Runs only after the map is stored, because updateLocationUI returns early while
        // googleMap is null. Passing false lets a missing permission trigger the system request.
        checkLocationPermission(false);
        setMapClickListener();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Every resource lookup on this screen goes through the context returned by
        // ViewPumpContextWrapper.wrap.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Three flows share this callback: an autocomplete result, a return from either settings
     * screen, and an autocomplete error.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An autocomplete error comes back under autocompleteRequestCode too, so it skips this
        // branch and reaches the RESULT_ERROR branch below.
        if (requestCode==autocompleteRequestCode && resultCode != AutocompleteActivity.RESULT_ERROR)
        {
            // A cancelled autocomplete (RESULT_CANCELED) matches neither branch and changes
            // nothing.
            if (resultCode == RESULT_OK)
            {
                Place place = Autocomplete.getPlaceFromIntent(data);
                // LAT_LNG and ADDRESS are available here because onClick asked for those fields.
                this.latitude=place.getLatLng().latitude;this.longitude=place.getLatLng().longitude;;
                this.address= place.getAddress();
                locationModel.setLat(String.valueOf(this.latitude));
                locationModel.setLon(String.valueOf(this.longitude));
                // City, country, postal code, state and fullText are taken from the address
                // components and overwrite any earlier values.
                if (place.getAddressComponents()!=null)
                    applyAddressComponents(place.getAddressComponents().asList());
                // With a blank address the coordinates and locationModel are still updated, but
                // the label and the marker keep their previous state.
                if (AppUtils.isNotBlank(this.address)) {
                    this.locationView.setText(this.address);
                    if (this.marker != null)
                        this.marker.remove();
                    // The marker needs the map; without one (not ready, or no map service) the
                    // place is still taken.
                    if (this.googleMap != null) {
                    MarkerOptions markerOptions=new MarkerOptions().title(this.address)
                            .position(new LatLng(latitude,longitude));
                    this.marker = this.googleMap.addMarker(markerOptions);
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.marker.getPosition(), this.zoom));
                    }
                }
            }
        }
        else if (requestCode== settingsRequestCode|| requestCode==locationSettingsRequestCode)
        {
            // The permission is read again because the user may have changed it on the settings
            // screen. getDeviceLocation then rechecks GPS, so if GPS is still off the dialog
            // appears again.
            locationPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            getDeviceLocation();
        }
        else if (resultCode == AutocompleteActivity.RESULT_ERROR)
        {
            // Only logged; the user sees no message for an autocomplete error.
            Status status = Autocomplete.getStatusFromIntent(data);
            Log.i(logTag, status.getStatusMessage());
        }
    }

    /**
     * Dispatches by view id; each id maps to one action, with close falling into back only in
     * picker mode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Re-runs the permission check and the location fetch. onLastLocationResult also
            // clicks this button itself for its single retry.
            case R.id.fabCreateMatch:
                checkLocationPermission(false);
                break;

            case R.id.btnClose:
                hideKeyboard();
                // In form mode the break keeps the screen open; it closes only when the create
                // request succeeds.
                if (!isReturnIntent)
                {
                    submitGround();
                    break;
                }
                else
                {
                    Intent returnIntent=new Intent();
                    returnIntent.putExtra("location", locationModel);
                    setResult(RESULT_OK, returnIntent);
                }
                // falls through to close the screen
            case R.id.iv_back: finish(); break;
            // ADDRESS_COMPONENTS feeds applyAddressComponents, while LAT_LNG and ADDRESS are read
            // directly in onActivityResult.
            case R.id.etLocation:
                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID,
                        Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS,Place.Field.ADDRESS_COMPONENTS,Place.Field.TYPES);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .build(this);
                startActivityForResult(intent, autocompleteRequestCode);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppUtils.hideKeyboard(this);
        // Reset before the switch, so any other request code also leaves the permission flag
        // false.
        locationPermissionGranted = false;
        switch (requestCode) {
            case locationPermissionRequestCode: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    locationPermissionGranted = true;
                    // A grant moves straight on to fetching the device location.
                    getDeviceLocation();
                } else
                {
                    locationPermissionGranted=false;
                    // The dialog appears only when shouldShowRequestPermissionRationale returns
                    // false. Its Yes button leads to instructions and then to the app settings
                    // screen.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    {
                        showPermissionRationale();
                    }
                }
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Connection callback that starts the same location fetch as a permission grant.
        getDeviceLocation();
    }

    @Override
    public void onConnectionSuspended(int cause) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {

    }

    /**
     * Keeps the watched view so afterTextChanged can pick a validator by view id.
     */
    private class FieldWatcher implements TextWatcher {
        private View view;

        private FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the title and subtitle ids have validators; any other id does nothing.
            switch (view.getId()) {
                case R.id.etTitle:
                    validateTitle();
                    break;
                case R.id.etSubTitle:
                    validateSubTitle();
                    break;


            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a still-visible GPS dialog from outliving its activity window.
        if (alertDialog!=null) alertDialog.dismiss();
        super.onDestroy();
    }

    private void onTitleFocusChange(View view, boolean focus) {
        if (!focus)
        {
            AppUtils.copyCapitalized(titleInput, subTitleInput);
        }

    }

    private void onSubTitleClick(View view) {
        AppUtils.copyCapitalized(titleInput, subTitleInput);
    }

    /**
     * Gets the current location of the device, and positions the map's camera.
     */
    void checkGpsAndGetLocation() {
        // Only the GPS provider is checked. When it is off, no location is fetched, and the flow
        // resumes through onActivityResult after the location settings screen.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
        } else {
            // Updates the map layers and the create button before fetching, using the current
            // permission flag.
            updateLocationUI();
            try {
                if (locationPermissionGranted) {
                    // The last known location can be null even when the task succeeds;
                    // onLastLocationResult handles that case.
                    Task<Location> locationResult = locationClient.getLastLocation();
                    // Binding the listener to this activity limits the callback to the activity's
                    // lifecycle.
                    locationResult.addOnCompleteListener(this, task -> onLastLocationResult(task));
                }
            } catch (SecurityException e)  {
                Log.e("Exception: %s", e.getMessage());
            }
        }
    }

    /**
     * The single entry point used by permission grants, settings returns and connection callbacks.
     */
    private void getDeviceLocation()
    {
        Log.e("mlm", "getDeviceLocation");
        checkGpsAndGetLocation();

    }

    /**
     * Used by the rationale dialog's No button; cancelDialog below is used by the GPS dialog's No
     * button.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    /**
     * A successful task with a location is reverse-geocoded into the label, locationModel,
     * coordinates and marker. A null location or a geocoder failure triggers one retry. A failed
     * task moves the camera to defaultLatLng.
     */
    private void onLastLocationResult(Task<Location> task)
    {
        if  ( task.isSuccessful()) {
            // Shown as soon as the task succeeds, so the retry check below can click it.
            createButton.setVisibility(View.VISIBLE);
            currentLocation = task.getResult();
            if (currentLocation != null) {
                if (marker != null)
                    marker.remove();
                Geocoder geocoder=new Geocoder(this);
                List<Address> addresses;
                try {
                    // At most one address is requested; only the first is used.
                    addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
                } catch (IOException e) {
                    // A geocoder failure or a null location clicks the create button once, which
                    // checks permission and fetches the location again.
                    if (!locationRetried&&createButton!=null&&createButton.getVisibility()==View.VISIBLE) {
                        locationRetried = true;
                        createButton.performClick();
                    }
                    return;
                }
                locationRetried = false;
                if (addresses != null && addresses.size()>0)
                {
                    Address address=addresses.get(0);

                    // The label uses as many parts as are present, in order. For example, feature
                    // "Gate 2", locality "Springfield" and country null give "Gate 2,Springfield".
                    // If there is no feature name, the label is "Not available".
                    if (address.getFeatureName()!=null && address.getLocality()!=null && address.getCountryName()!=null)
                    {
                        locationView.setText(address.getFeatureName() + "," + address.getLocality() + "," + address.getCountryName());
                        locationModel.setFullText(String.valueOf(address.getFeatureName() + "," + address.getLocality() + "," + address.getCountryName()));
                    }
                    else if (address.getFeatureName()!=null && address.getLocality()!=null)
                    {
                        locationView.setText(address.getFeatureName() + "," + address.getLocality());
                        locationModel.setFullText(String.valueOf(address.getFeatureName() + "," + address.getLocality()));
                    }
                    else  if (address.getFeatureName()!=null )
                    {
                        locationView.setText(address.getFeatureName());
                        locationModel.setFullText(String.valueOf(address.getFeatureName()));
                    }
                    else
                    {
                        locationView.setText("Not available");
                        locationModel.setFullText("Not available");
                    }
                    locationModel.setLat(String.valueOf(currentLocation.getLatitude()));
                    locationModel.setLon(String.valueOf(currentLocation.getLongitude()));
                    // Only non-null parts are written, so a part missing here keeps its earlier
                    // value. A map tap, by contrast, clears such parts.
                    if (address.getAdminArea()!=null)
                        locationModel.setState(String.valueOf(address.getAdminArea()));
                    if (address.getLocality()!=null)
                        locationModel.setCity(String.valueOf(address.getLocality()));
                    if (address.getCountryName()!=null)
                        locationModel.setCountry(String.valueOf(address.getCountryName()));
                    if (address.getPostalCode()!=null)
                        locationModel.setPostal_code(String.valueOf(address.getPostalCode()));

                    MarkerOptions markerOptions = new MarkerOptions().title(address.getLocality())
                            .position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                    // Coordinates are stored only when an address came back; an empty result
                    // changes only the label.
                    latitude=currentLocation.getLatitude();
                    longitude=currentLocation.getLongitude();
                    marker = googleMap.addMarker(markerOptions);
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));
                } else
                    locationView.setText("Not Available");

            } else
            {
                // A successful task with a null location retries once through the create button,
                // provided that button is visible.
                if (!locationRetried&&createButton!=null&&createButton.getVisibility()==View.VISIBLE) {
                    locationRetried = true;
                    createButton.performClick();
                }
            }
        } else {
            Log.d(logTag, "Current location is null. Using defaults.");
            Log.e(logTag, "Exception: %s", task.getException());
            // The my-location button is kept disabled in this case, as it is in updateLocationUI.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, zoom));
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    };

    private void openAppSettings(DialogInterface dialog, int id) {
        dialog.dismiss();
        // Opens this app's details page. The return arrives under settingsRequestCode and re-reads
        // the permission.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        startActivityForResult(intent, settingsRequestCode);
    }

    private void openLocationSettings(DialogInterface dialog, int id) {
        // The return arrives under locationSettingsRequestCode, which re-reads the permission and
        // runs the GPS check again.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), locationSettingsRequestCode);
    }

    private void confirmPermissionDialog(DialogInterface dialog, int id) {
        // Chains the rationale dialog's Yes button to the dialog explaining how to reach the
        // settings.
        dialog.dismiss();
        showSettingsDialog();
    }

    /**
     * A map tap updates the label, the marker, latitude, longitude and locationModel; an
     * IOException leaves them all as they were, and an empty result changes only the label.
     */
    private void setLocationFromLatLng(LatLng latLng)
    {
        Geocoder geocoder=new Geocoder(this);
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
        } catch (IOException e) {
            return;
        }
        if (addresses != null && addresses.size()>0)
        {
            Address address=addresses.get(0);
            if (marker != null)
                marker.remove();
            MarkerOptions markerOptions = new MarkerOptions().title(address.getLocality())
                    .position(new LatLng(latLng.latitude, latLng.longitude));
            // Locality and country are appended only when present. For example, feature "Gate 2",
            // no locality and country "X" give "Gate 2,X".
            locationView.setText(address.getFeatureName() + (address.getLocality()!=null ? "," + address.getLocality() : "") + (address.getCountryName()!=null ? "," + address.getCountryName() : ""));
            // The tapped spot becomes the place saved or returned; a part the geocoder lacks is
            // cleared rather than kept from an earlier place.
            latitude=latLng.latitude;
            longitude=latLng.longitude;
            // fullText copies whatever label was just built.
            locationModel.setFullText(locationView.getText().toString());
            locationModel.setLat(String.valueOf(latitude));
            locationModel.setLon(String.valueOf(longitude));
            locationModel.setState(address.getAdminArea());
            locationModel.setCity(address.getLocality());
            locationModel.setCountry(address.getCountryName());
            locationModel.setPostal_code(address.getPostalCode());
            marker = googleMap.addMarker(markerOptions);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), zoom));


        } else
            locationView.setText("Not Available");
    }

    /**
     * When the permission is missing, showNotice true means no request is made and nothing else
     * happens. When it is granted, the flag is cached and the location is fetched at once.
     */
    public void checkLocationPermission(boolean showNotice)
    {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED)
        {
            // the rationale result is not used; the request depends only on showNotice
            ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION);
            if (!showNotice)
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationPermissionRequestCode);
        }
        else {
            locationPermissionGranted = true;
            getDeviceLocation();
        }
    }

    private void updateLocationUI()
    {
        // Does nothing until onMapReady has stored the map.
        if (googleMap == null) {
            return;
        }
        Log.e("mlm", "updateLocationUI");
        try {
            // The my-location layer is turned on while its button stays hidden. The create
            // button's visibility follows the permission.
            if (locationPermissionGranted) {
                googleMap.setMyLocationEnabled(true);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                createButton.setVisibility(View.VISIBLE);
            } else {
                googleMap.setMyLocationEnabled(false);
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                createButton.setVisibility(View.GONE);
                // Dropping the permission also discards the stored location.
                currentLocation = null;
            }
        } catch (SecurityException e)  {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    private void showSettingsDialog()
    {
        // OK dismisses the dialog and opens the app settings screen.
        CustomAlertDialogBuilder builder=new CustomAlertDialogBuilder(this).setMessage("On Settings screen,tap on Permissions " +
                ", then tap on Location to enable location access!").setTitleLayoutVisibility(View.GONE)
                .setPositiveButtonResource(R.string.ok, (dialogInterface, i) -> openAppSettings(dialogInterface, i));
        builder.createDefaultDialog().show();
    }

    private void showPermissionRationale()
    {
        // No only dismisses the dialog; Yes leads to showSettingsDialog.
        CustomAlertDialogBuilder builder=new CustomAlertDialogBuilder(this).setMessage("Enable location access?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialogInterface, i) -> dismissDialog(dialogInterface, i))
                .setPositiveButtonResource(R.string.yes, (dialogInterface, i) -> confirmPermissionDialog(dialogInterface, i));
        builder.createDefaultDialog().show();
    }

    private void setMapClickListener()
    {
        // Without a map no listener is set; onMapReady calls this after storing the map.
        if (googleMap!=null)
            googleMap.setOnMapClickListener(latLng -> setLocationFromLatLng(latLng));
    }

    /**
     * The keyboard mode is changed only if the view actually took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            CreateGroundActivityNew.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void showGpsDisabledDialog()
    {
        // Not cancelable, so the user must choose Yes (location settings) or No. The dialog is
        // kept in alertDialog for onDestroy.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id1) -> openLocationSettings(dialog,id1))
                .setNegativeButton("No", (dialog, id1) -> cancelDialog(dialog,id1));
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void submitGround()
    {
        // Validation runs in order title, subtitle, location and stops at the first failure, which
        // focuses that field.
        if (!validateTitle() ) return;
        else if (!validateSubTitle()) return;
        else if (!validateLocation()) return;
        else if (NetworkUtils.isConnected(getApplicationContext())) {
            // The listener is set on the shared repository before the request, so its callbacks
            // reach this screen. Only onGroundSelected, onItemSelected and onError act; the other
            // callbacks are empty.
            ApiRepository.getInstance().setListener(new MatchDataListener() {
                @Override
                public void onGroundSelected(Ground groundSelected) {
                    // The created ground is returned to the caller as the "ground" extra.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ground", groundSelected);
                    setResult(RESULT_OK, returnIntent);
                    progressDialog.dismiss();
                    finish();

                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment updatedAssignment, String message) {

                }

                @Override
                public void onError(String message) {
                    // Only a generic message is shown, and the dialog is dismissed so the user can
                    // try again.
                    AppUtils.logMessage(activityContext, "Something went wrong, Try again later");
                    progressDialog.dismiss();
                }

                @Override
                public void onItemSelected(Object groundDetail) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("ground", (Ground)groundDetail);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    progressDialog.dismiss();
                }

                @Override
                public void onVideosLoaded(VideosParentModel videoDetails) {

                }

                @Override
                public void onGroundsLoaded(GroundParent groundDetails) {

                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent matchAssignmentsResponse, String successMessage, boolean refresh) {

                }

                @Override
                public void onObjectUpdated(Object anyResponse) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel commentaryResponse) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryResponse) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentscorecard) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> inningSummaryResponse) {

                }

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZonesResponse) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches dataBody, String successMessage, boolean refresh) {

                }
            });
            // Shown before the request; the listener callbacks above dismiss it.
            progressDialog.show();
            String title = titleInput.getText().toString().trim();
            String club = subTitleInput.getText().toString().trim();
            // The location sent is the label text, not locationModel.
            String location = locationView.getText().toString().trim();
            String lat = "";
            String lon="";
            // lat and lon stay blank while no coordinates were stored (both still 0.0).
            if (latitude != 0 || longitude != 0) lat=""+latitude;
            if (latitude != 0 || longitude != 0) lon=""+longitude;
            ApiRepository.getInstance().createGrounds2(title,club,location,lat,lon);
        }
        else {
            // Offline, only a message is shown; no request is made and the progress dialog stays
            // hidden.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Returns false and focuses the title when it is blank after trimming; otherwise clears its
     * error. The watcher also calls this on every edit.
     */
    private boolean validateTitle() {
        if (titleInput.getText().toString().trim().isEmpty())
        {
            titleInput.setError(getString(R.string.error_msg_title));
            focusAndShowKeyboard(titleInput);
            return false;
        } else {
            titleInput.setError(null);
        }
        return true;
    }

    private boolean validateSubTitle() {
        if (subTitleInput.getText().toString().trim().isEmpty())
        {
            subTitleInput.setError(getString(R.string.error_msg_sub_title));
            focusAndShowKeyboard(subTitleInput);
            return false;
        } else {
            subTitleInput.setError(null);
        }
        return true;
    }

    /**
     * Checks the label filled by the location sources, not the location input. Focus goes to the
     * input, which opens autocomplete on click. The label is disabled once valid and re-enabled on
     * failure.
     */
    private boolean validateLocation()
    {
        if (locationView.getText().toString().trim().isEmpty())
        {
            locationView.setError(getString(R.string.error_msg_location));
            focusAndShowKeyboard(locationInput);
            locationView.setEnabled(true);
            return false;
        }
        else {
            locationView.setEnabled(false);
        }
        return true;
    }

    private void hideKeyboard()
    {
        // Does nothing when no view holds focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Each component type is compared, ignoring case, with the toString of an
     * AppConstants.PlaceType value. For example, a component "Springfield" with types [locality,
     * political] sets the city. A later component of the same type overwrites an earlier one. Only
     * a route component sets fullText, so an autocomplete pick without a route keeps the previous
     * fullText.
     */
    void applyAddressComponents(List<AddressComponent> addressComponents)
    {
        for (int i = 0; i < addressComponents.size(); i++)
        {
            for (int j = 0; j < addressComponents.get(i).getTypes().size(); j++)
            {
                if (addressComponents.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.locality.toString())) locationModel.setCity(addressComponents.get(i).getName());
                else if (addressComponents.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.country.toString())) locationModel.setCountry(addressComponents.get(i).getName());
                else if (addressComponents.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.postal_code.toString())) locationModel.setPostal_code(addressComponents.get(i).getName());
                else if (addressComponents.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.route.toString())) locationModel.setFullText(addressComponents.get(i).getName());
                else if (addressComponents.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.administrative_area_level_1.toString())) locationModel.setState(addressComponents.get(i).getName());
            }
        }
    }
}
