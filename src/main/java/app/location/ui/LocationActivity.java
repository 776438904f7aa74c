/*
 * Activity that fetches the device's last known location. checkLocationPermission creates
 * locationPojo and the location client, then either proceeds or asks for fine location permission.
 * A grant leads through onLocationPermitted to requestLocation. When the GPS provider is off,
 * requestLocation shows a dialog whose Yes opens system settings, and onActivityResult re-enters
 * the same path on return. A successful fix is reverse-geocoded and its coordinates are copied
 * into locationPojo and the latitude and longitude fields. checkLocationPermission must run before
 * these steps because it creates the objects they use.
 */
package app.location.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.constants.AppConstants;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import app.utils.AppUtils;

import com.google.android.gms.tasks.Task;

import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.R;

import java.io.IOException;
import java.util.List;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import androidx.core.content.ContextCompat;

public class LocationActivity extends AppCompatActivity {
    /**
     * onActivityResult treats this request code like a return from GPS settings and re-runs the
     * location request; it is protected and not final, so subclasses can change it.
     */
    protected int activityRequestCode = 55;
    private FusedLocationProviderClient locationClient;
    /**
     * Set by the permission check or the permission result; while it is false, requestLocation
     * skips the location query.
     */
    private boolean locationGranted;
    private Location location;
    public LocationPOJO locationPojo;
    private double latitude, longitude;
    private ProgressDialog progressDialog;

    private static void cancelDialog(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    AlertDialog alertDialog;
    /**
     * The dialog cannot be dismissed with back or an outside tap, so the user must pick Yes or No;
     * No only closes it, and no location is requested.
     */
    private void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(LocationActivity.this, R.style.AlertDialogTheme);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> openLocationSettings(dialog, id)).setNegativeButton("No", (dialog, id) -> cancelDialog(dialog, id));
        alertDialog = builder.create();
        alertDialog.show();
    }

    private void openLocationSettings(DialogInterface dialog, int id) {
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The result code is not inspected on return; onActivityResult retries for request code
        // 1000 whatever the user did in settings.
        startActivityForResult(intent, gpsSettingsRequestCode);
    }

    private void onLocationResult(Task<Location> task) {
        if (task.isSuccessful()) {
            location = task.getResult();
            // getLastLocation can succeed with a null result, for example when no fix is cached,
            // and then nothing is stored.
            if (location != null) {
                Geocoder gcd = new Geocoder(LocationActivity.this);
                List<Address> addresses = null;
                try {
                    // Asks for at most one address; an IOException from the geocoder abandons the
                    // update without storing the coordinates.
                    addresses = gcd.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                } catch (IOException e) {
                    return;
                }
                // Coordinates are kept only when geocoding finds at least one address, so a valid
                // fix where no address is found leaves locationPojo unchanged.
                if (addresses != null && addresses.size() > 0)

                {
                    Address address = addresses.get(0);
                    locationPojo.setLat(String.valueOf(location.getLatitude()));
                    locationPojo.setLon(String.valueOf(location.getLongitude()));
                    latitude  = location.getLatitude();
                    longitude = location.getLongitude();
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }



    protected final int permissionRequestCode = 95;
    protected final int gpsSettingsRequestCode = 1000;

    void requestLocation() {
        // Bail out if GPS is not enabled
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network location but GPS off still
        // gets the dialog.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showGpsDisabledDialog();
            return;
        }
        try {
            if (locationGranted)
                locationClient.getLastLocation().addOnCompleteListener(this, LocationActivity.this::onLocationResult);
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }

    }

    /**
     * Hook that every granted or retried path goes through; subclasses can override it to act on
     * the grant.
     */
    protected void onLocationPermitted() {
        requestLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either code re-runs the whole check: returning from settings with GPS still off, for
        // example, shows the GPS dialog again.
        if (requestCode == activityRequestCode || requestCode == gpsSettingsRequestCode) {
            onLocationPermitted();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (alertDialog != null)
            alertDialog.dismiss();
        hideProgress();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppUtils.hideKeyboard(this);
        // Cleared for every result, including other request codes, so an unrelated permission
        // result stops location queries until a new grant.
        locationGranted = false;
        if (requestCode == permissionRequestCode) {

            // Permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationGranted = true;
                onLocationPermitted();
            }
            // Permission denied
            else {
                locationGranted = false;
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
            }

        }
    }


    public void checkLocationPermission(boolean skipPermission) {
        // Each call replaces locationPojo with a fresh object, dropping the coordinates of any
        // earlier fetch.
        locationPojo = new LocationPOJO();
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        boolean hasFineLocationPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (hasFineLocationPermission) {

            locationGranted = true;
            onLocationPermitted();
        } else {

            ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            // With skipPermission true and no permission, nothing is requested and no location is
            // fetched.
            if (!skipPermission)
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);

        }
    }

    public void showProgress() {
        // One dialog is created on first use and reused; a call while it is showing does nothing,
        // so repeated calls never stack dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
            progressDialog.setMessage(AppConstants.pleaseWaitMessage);
            progressDialog.setCancelable(false);
        } else {
            if (progressDialog.isShowing()) return;
        }
        progressDialog.show();
    }
}
