/*
 * Lets the user pick a place on a Google map and hands it back to the caller as a LocationPOJO
 * extra named "location". Once the map is ready, it either reverse-geocodes the latitude and
 * longitude passed in the starting intent, or asks for fine-location permission and centres on the
 * device's last known fix. Map taps and Places autocomplete results then replace the single marker
 * and refill the shared locationPojo and the address text. Permission, GPS and settings dialogs
 * all return through refreshLocation, which checks the GPS provider again before fetching.
 * Confirming copies the shown address into the POJO, sets RESULT_OK and finishes.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.constants.AppConstants;
import app.dialog.CustomAlertDialogBuilder;
import app.utils.AppUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SelectLocationActivityCommon extends FragmentActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, View.OnClickListener {

    /**
     * Request code for the autocomplete activity. This will be used to start activity with request code
     * It will helpful to identify from which activity we are redirecting using startActivityForResult(......)
     * when we call it with this constant requestCode eg. startActivityForResult(intent, autocompleteRequestCode);
     * when we get result back in onActivityResult(......) we can compare the requestCode constant with corresponding constant value and verify that
     * we are redirected here from Autocomplete Activity.
     */

    private Context context;
    int autocompleteRequestCode = 5;
    private String logTag = "GroundMaps";
    private boolean locationSelected;
    ImageView backButton;
    TextView titleText;
    TextView endText;
    private GoogleMap map;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int locationRequestCode = 95;
    private boolean locationPermissionGranted = false;
    private Marker marker;
    private Location currentLocation;
    private TextView closeButton;
    private boolean returnIntent;
    private FusedLocationProviderClient fusedLocationClient;
    private double longitude;
    private String placeAddress;
    private MarkerOptions markerOptions = new MarkerOptions();
    private double latitude;
    private EditText locationEditText;
    private Guideline guideline;
    private TextView addressText;
    private ProgressDialog progressDialog;
    private LinearLayout groundForm;
    private EditText titleEditText;
    private EditText subTitleEditText;
    /**
     * Accumulates the chosen coordinates, address text, city, state, country and postal code, and
     * is what the confirm button returns. Autocomplete, map taps and the current-location fix each
     * write into this same object, so values from one source can remain until another source
     * overwrites them.
     */
    private LocationPOJO locationPojo;
    private FloatingActionButton createMatchButton;
    /**
     * Zoom level used for every camera move in this screen.
     */
    private float defaultZoom = 18;
    /**
     * Camera centre used only when the last-location task fails.
     */
    private LatLng defaultLatLng = new LatLng(31.4691, 74.3939);
    /**
     * Used when opening the app's settings page; the result comes back to onActivityResult, which
     * refreshes the location.
     */
    private int settingsRequestCode = 55;
    AlertDialog gpsAlertDialog;
    /**
     * Used when opening the system location-source settings; it is handled the same way as
     * settingsRequestCode.
     */
    private final int locationSettingsRequestCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location_common);

        // The map arrives asynchronously in onMapReady. Until then map is null, which is why
        // several methods check it first.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        locationPojo = new LocationPOJO();
        // Missing extras default to 0.0. onMapReady treats the position as preset only when both
        // values are non-zero, so latitude 0.0 with longitude 12.5 falls back to requesting the
        // device location.
        if (getIntent() != null) {
            returnIntent = getIntent().getBooleanExtra("returnIntent", false);
            longitude = getIntent().getDoubleExtra("longitude", 0.0);
            latitude = getIntent().getDoubleExtra("latitude", 0.0);
            locationPojo.setLat(String.valueOf(latitude));
            locationPojo.setLon(String.valueOf(longitude));
        }
        context = this;

        // Must follow setContentView, because initViews looks up views from that layout.
        initViews(); //Init views in OnCreate Thread

    }

    /**
     * Dismisses the GPS dialog, if one was created, before the activity is destroyed.
     */

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its window when the activity goes
        // away.
        if (gpsAlertDialog != null) {
            gpsAlertDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     *
     * @param requestCode The request code used with startActivityForResult(......), e.g. autocompleteRequestCode
     *                    for the autocomplete activity.
     * @param resultCode  RESULT_OK if the child activity completed without any error.
     * @param data        The response of the child activity; for the autocomplete activity it contains the selected place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three cases are handled: an autocomplete result, a return from either settings screen,
        // and an error result for any other request code.
        if (requestCode == autocompleteRequestCode) {
            if (resultCode == RESULT_OK) {
                // The Place only carries the fields requested in onClick; LAT_LNG, ADDRESS and
                // ADDRESS_COMPONENTS are the ones read here.
                Place place = Autocomplete.getPlaceFromIntent(data);
                this.latitude = place.getLatLng().latitude;
                this.longitude = place.getLatLng().longitude;
                this.placeAddress = place.getAddress();


                locationPojo.setLat(String.valueOf(latitude));
                locationPojo.setLon(String.valueOf(longitude));

                // Components fill city, country, postal code, state and a route-based full text.
                // This runs before the full address is applied below, so a non-blank address
                // overrides the route text.
                if (place.getAddressComponents() != null) {
                    List information = place.getAddressComponents().asList();
                    setAddressComponents(information);
                }

                // With a blank address the coordinates and components are still stored, but the
                // label and the marker stay as they were.
                if (AppUtils.isNotBlank(placeAddress)) {
                    addressText.setText(placeAddress);
                    locationPojo.setFullText(placeAddress);
                    // Removing the previous marker keeps at most one marker on the map.
                    if (marker != null) {
                        marker.remove();
                    }

                    // The marker needs the map; without one the place is still taken.
                    if (map != null) {
                    MarkerOptions markerOptions = new MarkerOptions().title(placeAddress).position(new LatLng(latitude, longitude));
                    marker = map.addMarker(markerOptions);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), defaultZoom));
                    }


                }
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                // The autocomplete screen reported a failure; only its status message is logged.
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i(logTag, status.getStatusMessage());
            }
        } else if (requestCode == settingsRequestCode || requestCode == locationSettingsRequestCode) {
            // The user may have changed permission or GPS while away, so the GPS check and the
            // fetch run again. Permission is read from locationPermissionGranted as last set.
            refreshLocation();

        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            Status status = Autocomplete.getStatusFromIntent(data);
            Log.i(logTag, status.getStatusMessage());
        }
    }

    /**
     * Get the current long lat and display the dot as own location
     * move camera to current location
     *
     * @param location
     */
    private void onLocationReceived(Task<Location> location) {
        // Completion handler for getLastLocation. The task can succeed with a null result, fail,
        // or succeed with a fix.
        if (location.isSuccessful()) {
            currentLocation = location.getResult();
            // The recentre button is shown whenever the task succeeds, even when no fix is
            // available.
            createMatchButton.setVisibility(View.VISIBLE);

            if (currentLocation != null) {
                if (marker != null) {
                    marker.remove();
                }
                Geocoder geocoder;
                List<Address> addresses = null;
                geocoder = new Geocoder(this);

                try {
                    // Asks for at most one address. The call runs synchronously and throws
                    // IOException when the geocoder service cannot be reached.
                    addresses = geocoder.getFromLocation(currentLocation.getLatitude(), currentLocation.getLongitude(), 1);
                } catch (IOException e) {
                    // Geocoding failed, so the address is shown as not available. The user can
                    // retry from the button.
                    addressText.setText("Not Available");
                    locationPojo.setFullText("Not available");
                    return;
                }
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);


                    // Builds the label from whichever parts exist. For example, feature "Main
                    // Road", locality "Springfield" and no country give "Main Road,Springfield".
                    if (address.getFeatureName() != null && address.getLocality() != null && address.getCountryName() != null) {
                        addressText.setText(address.getFeatureName() + "," + address.getLocality() + "," + address.getCountryName());
                    } else if (address.getFeatureName() != null && address.getLocality() != null) {
                        addressText.setText(address.getFeatureName() + "," + address.getLocality() + "");
                    } else {
                        if (address.getFeatureName() != null) {
                            addressText.setText(address.getFeatureName());
                        } else {
                            addressText.setText("Not available");
                        }
                    }

                    // The stored full text is copied from the label, so it can be the literal "Not
                    // available".
                    locationPojo.setFullText(addressText.getText().toString());
                    locationPojo.setLat(String.valueOf(currentLocation.getLatitude()));
                    locationPojo.setLon(String.valueOf(currentLocation.getLongitude()));

                    // Only non-null parts are written, so a part that is missing here keeps its
                    // earlier value. setAddressFields instead clears missing parts to "".
                    if (address.getAdminArea() != null) {
                        locationPojo.setState(String.valueOf(address.getAdminArea()));
                    }

                    if (address.getLocality() != null) {
                        locationPojo.setCity(String.valueOf(address.getLocality()));
                    }

                    if (address.getCountryName() != null) {
                        locationPojo.setCountry(String.valueOf(address.getCountryName()));
                    }
                    if (address.getPostalCode() != null) {
                        locationPojo.setPostal_code(String.valueOf(address.getPostalCode()));
                    }

                    // The marker title is the locality, which can be null.
                    MarkerOptions markerOptions = new MarkerOptions().title(address.getLocality()).position(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));

                    // Keeps the latitude and longitude fields in step with the fix now shown.
                    latitude = currentLocation.getLatitude();
                    longitude = currentLocation.getLongitude();
                    marker = map.addMarker(markerOptions);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), defaultZoom));
                } else {
                    addressText.setText("Not Available");
                    locationPojo.setFullText("Not available");
                }
            } else {

                // getLastLocation can succeed with a null result when the device has no cached
                // fix. The user can retry from the button.
                Log.d(logTag, "No cached location fix available.");
            }
        } else {
            // Failed task: the camera falls back to defaultLatLng and the built-in my-location
            // button stays disabled.
            Log.d(logTag, "Current location is null. Using defaults.");
            Log.e(logTag, "Exception: %s", location.getException());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, defaultZoom));
            map.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Shared handler for the "No" button of the permission prompt.
     */
    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    /**
     * "Yes" on the permission prompt leads to the explanatory dialog, then to the app settings
     * page. The return from there comes back through onActivityResult to refreshLocation.
     */
    private void onEnableLocationPositiveClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        showPermissionSettingsDialog();
    }

    /**
     * Opens the app settings Activity on the Settings App
     */
    private void openAppSettings(DialogInterface dialog, int id) {
        dialog.dismiss();
        // Opens this package's own details page, where the user can turn on the location
        // permission.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, settingsRequestCode);
    }

    /**
     * Shows an explanatory dialog to the user and allows them to enter the app's settings screen for the Permissions
     */
    private void showPermissionSettingsDialog() {

        // Has a single OK button, which opens the app settings.
        new CustomAlertDialogBuilder(this)
                .setMessage("On Settings screen,tap on Permissions , then tap on Location to enable location access!")
                .setTitleLayoutVisibility(View.GONE)
                .setPositiveButtonResource(R.string.ok, (dialog, id) -> openAppSettings(dialog, id))
                .createDefaultDialog()
                .show();

    }

    /**
     * Setup a click listener where we can catch lat lon of the location where the map is clicked
     */
    private void setMapClickListener() {

        if (map != null) {
            //Check to prevent NPE from happening

            map.setOnMapClickListener((point) -> {
                // Each tap reverse-geocodes the tapped point and moves the marker and camera
                // there.
                updateLocationFromLatLng(point);
            });
        }

    }

    /**
     * Reverse-geocodes the given point, fills the address fields and places a marker on it
     *
     * @param point
     */
    private void updateLocationFromLatLng(LatLng point) {
        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this);

        try {
            // At most one result is requested. On IOException the method returns and leaves the
            // label unchanged.
            addresses = geocoder.getFromLocation(point.latitude, point.longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // Overwrites city, country, postal code, state and full text, clearing each part
                // the address lacks.
                setAddressFields(address);

                if (marker != null) {
                    marker.remove();
                }
                MarkerOptions markerOptions = new MarkerOptions().title(address.getLocality()).position(new LatLng(point.latitude, point.longitude));
                // This uses map without a null check. It is reached from onMapReady and from map
                // taps, both of which only happen after map is set.
                marker = map.addMarker(markerOptions);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), defaultZoom));
                return;
            }


        } catch (IOException e) {
            return;
        }
        // Reached only when the geocoder returned no address.
        addressText.setText("Not Available");
    }

    /**
     * Enables or disables the my-location layer depending on the location permission.
     */
    private void updateMyLocationLayer() {
        // Nothing to update before the map is ready.
        if (map == null) {
            return;
        }
        try {
            // The built-in my-location button stays off in both branches; the floating button
            // takes its place and is shown only while permission is held.
            if (locationPermissionGranted) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                createMatchButton.setVisibility(View.VISIBLE);

            } else {
                map.setMyLocationEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);
                createMatchButton.setVisibility(View.GONE);
                // Without permission the previous fix is dropped.
                currentLocation = null;
            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    /**
     * Handles the result of the request for location permissions
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        AppUtils.hideKeyboard(this);
        // Resets the flag so that a result for another request code, or a denial, leaves it false.
        locationPermissionGranted = false;
        if (requestCode == locationRequestCode) {
            // Only one permission is requested, so checking the first grant result is enough. An
            // empty array means the request was interrupted.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                locationPermissionGranted = true;
                refreshLocation();
            } else {
                locationPermissionGranted = false;

                // After a denial this returns false when the user chose not to be asked again, and
                // then the only way forward is the app settings screen.
                boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);

                // The permission can no longer be requested: offer to open the app settings instead.
                if (!shouldProvideRationale) {

                    showLocationPermissionDialog();


                }
            }
        }
    }

    /**
     * When permission is held, the location is refreshed straight away. Otherwise permission is
     * requested, but only when showRationale is false; every call in this class passes false.
     */
    public void requestLocationPermission(boolean showRationale) {
        // 1. Check if permissions are granted, if so, enable the my location layer
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationPermissionGranted = true;
            refreshLocation();
            // 2. Otherwise, request location permissions from the user.
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (!showRationale) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        locationRequestCode);
            }
        }
    }

    /**
     * Initialise view objects
     */
    private void initViews() {

        // Places must be initialised before onClick builds an autocomplete intent.
        Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);

        // Client whose getLastLocation supplies the fix in fetchCurrentLocation.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(SelectLocationActivityCommon.this);


        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setImageResource(R.drawable.back_arrow);
        backButton.setColorFilter(ContextCompat.getColor(this, R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);
        titleText = (TextView) findViewById(R.id.tv_title_screen);
        backButton.setVisibility(View.VISIBLE);
        endText = (TextView) findViewById(R.id.tv_end);
        titleText.setTextColor(Color.BLACK);
        endText.setVisibility(View.GONE);
        closeButton = (TextView) findViewById(R.id.btnClose);
        createMatchButton = (FloatingActionButton) findViewById(R.id.fabCreateMatch);
        addressText = (TextView) findViewById(R.id.tvTitle);
        titleEditText = findViewById(R.id.etTitle);
        subTitleEditText = findViewById(R.id.etSubTitle);
        locationEditText = findViewById(R.id.etLocation);
        groundForm = findViewById(R.id.ll__ground_form);
        guideline = findViewById(R.id.guideline);
        locationSelected = false;
        locationEditText.clearFocus();
        // The ground form starts hidden, and the close button's text is replaced with the
        // confirm-location label.
        groundForm.setVisibility(View.GONE);
        closeButton.setText(getResources().getString(R.string.confirm_location));
        titleText.setText(getResources().getString(R.string.pick_location));
        locationEditText.setHint(getResources().getString(R.string.pick_location));


        // All four clickable views share the onClick switch below.
        locationEditText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        createMatchButton.setOnClickListener(this);
        hideKeyboard();
    }

    /**
     * Does nothing when no view has focus, because the keyboard is hidden through the focused
     * view's window token.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * We define what to do when a view is clicked
     * since we have defined view.onClickListener in view objects
     * ViewIds are integers R.id.<viewid used in layout xml>
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etLocation:
                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS, Place.Field.ADDRESS_COMPONENTS, Place.Field.TYPES);

// Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .build(this);
                startActivityForResult(intent, autocompleteRequestCode);
                break;


            case R.id.btnClose:
                hideKeyboard();
                Intent resultIntent = new Intent();
                // The shown label is copied in last, so it replaces any full text written earlier,
                // such as a route name from the address components.
                locationPojo.setFullText(addressText.getText().toString());
                resultIntent.putExtra("location", locationPojo);
                setResult(Activity.RESULT_OK, resultIntent);
                // Falls through to finish with the result set.
            case R.id.iv_back:
                finish();
                break;
            case R.id.fabCreateMatch:
                // The floating button re-runs the permission check, which leads to a fresh
                // last-location fetch when permission is held.
                requestLocationPermission(false);
                break;

        }
    }

    /**
     * Runs when a GoogleApiClient object successfully connects.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Connecting fetches the location in the same way as the other entry points.
        refreshLocation();
    }

    /**
     * The single re-entry point used after permission grants, settings returns and connection.
     */
    private void refreshLocation() {

        fetchCurrentLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Runs when a GoogleApiClient object fails to connect.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Manipulates the map when it's available.
     * The API invokes this callback when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Every later map call depends on this assignment, so it must come before the branch and
        // before the click listener is set up.
        map = googleMap;
        // Coordinates passed in are shown straight away; otherwise the device location is
        // requested.
        if (latitude != 0 && longitude != 0) {
            updateLocationFromLatLng(new LatLng(latitude, longitude));

        } else {
            requestLocationPermission(false);
        }
        setMapClickListener();

    }


    /**
     * Checks only the GPS provider. When it is off, the dialog is shown and nothing is fetched;
     * the fetch runs again when the user returns from location settings.
     */
    void fetchCurrentLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();

        } else {
            /*Get the current location of user*/
            updateMyLocationLayer();
            try {
                if (locationPermissionGranted) {
                    // Binding the listener to this activity makes Play services remove it when the
                    // activity stops.
                    fusedLocationClient.getLastLocation().addOnCompleteListener(this, task -> onLocationReceived(task));
                }
            } catch (SecurityException e) {
                Log.e("Exception: %s", e.getMessage());
            }

        }

    }

    /**
     * Assigns every field, using "" for missing parts, so no value from an earlier selection
     * survives. City falls back to the admin area: a locality of null with admin area "Punjab"
     * gives city "Punjab".
     */
    void setAddressFields(Address address) {

        if (address.getLocality() != null && !address.getLocality().isEmpty()) {
            locationPojo.setCity(address.getLocality());
        } else if (address.getAdminArea() != null && !address.getAdminArea().isEmpty()) {
            locationPojo.setCity(address.getAdminArea());
        } else {
            locationPojo.setCity("");
        }

        if (address.getCountryName() != null && !address.getCountryName().isEmpty()) {
            locationPojo.setCountry(address.getCountryName());
        } else {
            locationPojo.setCountry("");
        }

        if (address.getPostalCode() != null && !address.getPostalCode().isEmpty()) {
            locationPojo.setPostal_code(address.getPostalCode());
        } else {
            locationPojo.setPostal_code("");
        }

        // The first formatted address line is preferred. getAddressLine returns null when the
        // address has no lines, and then the feature, locality and country join is used if all
        // three exist.
        if (address.getAddressLine(0) != null) {

            addressText.setText(address.getAddressLine(0));
            locationPojo.setFullText(address.getAddressLine(0));
        } else {
            if (address.getFeatureName() != null && address.getLocality() != null && address.getCountryName() != null) {
                addressText.setText(address.getFeatureName() + "," + address.getLocality() + "," + address.getCountryName());
                locationPojo.setFullText(address.getFeatureName() + "," + address.getLocality() + "," + address.getCountryName());

            } else {
                locationPojo.setFullText("");
                addressText.setText("");
            }
        }

        if (address.getAdminArea() != null && !address.getAdminArea().isEmpty()) {
            locationPojo.setState(address.getAdminArea());
        } else {
            locationPojo.setState("");
        }


    }


    /**
     * Walks each component and each of its types. Several fields can be set from one component,
     * and a later component with the same type overwrites an earlier one. A name equal to "null",
     * in any case, is stored as "".
     */
    void setAddressComponents(List<AddressComponent> information) {

        for (int i = 0; i < information.size(); i++) {
            for (int j = 0; j < information.get(i).getTypes().size(); j++) {


                // The type strings are compared case-insensitively with the names of the
                // AppConstants.PlaceType constants.
                if (information.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.locality.toString())) {

                    if (!information.get(i).getName().isEmpty() && !information.get(i).getName().equalsIgnoreCase("null")) {
                        locationPojo.setCity(information.get(i).getName());
                    } else {
                        locationPojo.setCity("");
                    }

                } else if (information.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.country.toString())) {

                    if (!information.get(i).getName().isEmpty() && !information.get(i).getName().equalsIgnoreCase("null")) {
                        locationPojo.setCountry(information.get(i).getName());
                    } else {
                        locationPojo.setCountry("");
                    }

                } else if (information.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.postal_code.toString())) {

                    if (!information.get(i).getName().isEmpty() && !information.get(i).getName().equalsIgnoreCase("null")) {
                        locationPojo.setPostal_code(information.get(i).getName());
                    } else {
                        locationPojo.setPostal_code("");
                    }


                } else if (information.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.route.toString())) {
                    // The route name is stored as the full text. onActivityResult, and later the
                    // confirm button, can replace it.
                    if (!information.get(i).getName().isEmpty() && !information.get(i).getName().equalsIgnoreCase("null")) {
                        locationPojo.setFullText(information.get(i).getName());
                    } else {
                        locationPojo.setFullText("");
                    }
                } else if (information.get(i).getTypes().get(j).equalsIgnoreCase(AppConstants.PlaceType.administrative_area_level_1.toString())) {
                    // The state is first set unconditionally, then corrected to "" when the name
                    // is empty or "null".
                    locationPojo.setState(information.get(i).getName());
                    if (!information.get(i).getName().isEmpty() && !information.get(i).getName().equalsIgnoreCase("null")) {
                        locationPojo.setState(information.get(i).getName());
                    } else {
                        locationPojo.setState("");
                    }
                }
            }
        }

    }

    private void openLocationSettings(DialogInterface dialog, int id) {
        // When the user returns from the location settings screen, onActivityResult refreshes the
        // location.
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), locationSettingsRequestCode);
    }

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private void showGpsDisabledDialog() {
        // The dialog cannot be cancelled by tapping outside it. Each call builds a new dialog and
        // keeps only the latest in gpsAlertDialog, which onDestroy dismisses.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> openLocationSettings(dialog, id))
                .setNegativeButton("No", (dialog, id) -> cancelDialog(dialog, id));
        gpsAlertDialog = builder.create();
        gpsAlertDialog.show();
    }

    /**
     * Shown only after a denial in which the system will no longer ask for the permission.
     */
    private void showLocationPermissionDialog() {

        new CustomAlertDialogBuilder(this)
                .setMessage("Enable location access?")
                .setTitleLayoutVisibility(View.GONE)
                .setNegativeButtonResource(R.string.no, (dialog, id) -> dismissDialog(dialog, id))
                .setPositiveButtonResource(R.string.yes, (dialog, id) -> onEnableLocationPositiveClick(dialog, id))
                .createDefaultDialog()
                .show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes this activity's view inflation through ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
