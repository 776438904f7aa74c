/*
 * Admin screen for creating a ground: the user fills in a title, a sub-title and a location, and
 * the screen sends them with optional coordinates through ApiRepository.createGrounds2. The
 * location field launches the full-screen Places Autocomplete picker. onActivityResult stores the
 * chosen place's coordinates and fills the field with its address. Text watchers revalidate each
 * field as it is edited. On a ground callback the Ground is handed back to the calling activity
 * with RESULT_OK. onCreate assigns the activity field before setupViews and setupToolbar, because
 * both use it.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.constants.AppConstants;
import app.callbacks.MatchDataListener;
import app.network.ApiRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.CommentaryInningParentModel;
import com.drareren.crickslab.Admin.Models.MatchInningSummary;
import com.drareren.crickslab.Admin.Models.VideosParentModel;
import com.drareren.crickslab.Models.Ground;
import com.drareren.crickslab.Models.GroundParent;
import com.drareren.crickslab.Models.MatchAssignment;
import com.drareren.crickslab.Models.MatchAssignmentParent;
import com.drareren.crickslab.Models.MatchAssignmentScoreCard;
import com.drareren.crickslab.Models.PublicMatches;
import com.drareren.crickslab.Models.TimeZone;
import com.drareren.crickslab.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class CreateGroundActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Same object as this, set in onCreate; the progress dialog theme, the support action bar and
     * the error toast all go through it.
     */
    private AppCompatActivity activity;
    private Toolbar toolbar;
    private EditText titleInput, subTitleInput, locationInput;
    private Button createButton;
    private Integer counter = 0;

    private TextInputLayout titleLayout, subTitleLayout, locationLayout;
    private ProgressDialog progressDialog;




    /**
     * Only acts when some view holds focus, since the window token comes from that view; with
     * nothing focused the keyboard is left as it is.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * requestFocus returns true only if focus was actually taken, and only then is the soft
     * keyboard forced visible so the user can correct the field at once.
     */
    private void focusView(View v) {
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    /**
     * Validation runs title, sub-title, location, and the first failure returns, so at most one
     * field gets an error and focus per attempt. Whitespace-only input counts as empty because
     * every validator trims.
     */
    private void attemptCreateGround() {
        if (!validateTitle()) {
            return;
        } else if (!validateSubTitle()) {
            return;
        } else if (!validateLocation()) {
            return;
        }

        if (NetworkUtils.isConnected(getApplicationContext())) {
            // Of all the callbacks in this listener only onGroundSelected and onError do anything;
            // every other one is an empty body.
            ApiRepository.getInstance().setListener(new MatchDataListener() {

                @Override
                public void onTimeZonesLoaded(ArrayList<TimeZone> timeZones) {

                }

                @Override
                public void onInningSummariesLoaded(ArrayList<MatchInningSummary> matchInningSummaries) {

                }

                @Override
                public void onItemSelected(Object item) {

                }


                @Override
                public void onGroundSelected(Ground ground) {
                    // The Ground is put under the key "ground" as the activity result, so the
                    // caller reads it from the result Intent under that key.
                    Intent intent = new Intent();
                    intent.putExtra("ground", ground);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage(activity, "Something went wrong, Try again later");
                    // Dismissing here lets the user retry, since the dialog is not cancelable; on
                    // success the dialog is not dismissed because finish() closes the screen.
                    progressDialog.dismiss();
                }

                @Override
                public void onGroundsLoaded(GroundParent groundParent) {
                }

                @Override
                public void onMatchAssignmentsLoaded(MatchAssignmentParent MatchAssignmentParent, String message, boolean isSuccess) {

                }

                @Override
                public void onPublicMatchLoaded(PublicMatches publicMatches, String message, boolean isSuccess) {
                }

                @Override
                public void onMatchAssignmentUpdated(MatchAssignment matchAssignment, String message) {

                }

                @Override
                public void onScoreCardLoaded(MatchAssignmentScoreCard matchAssignmentScoreCard) {

                }

                @Override
                public void onCommentaryLoaded(CommentaryInningParentModel scoreCardParentModel) {

                }

                @Override
                public void onCommentaryListLoaded(ArrayList<CommentaryInningParentModel> commentaryListParentModel) {

                }

                @Override
                public void onVideosLoaded(VideosParentModel videosParentModel) {

                }

                @Override
                public void onObjectUpdated(Object item) {

                }
            });
            // The dialog is shown only after the connectivity check and the listener registration,
            // just before the request is issued.
            progressDialog.show();
            String locationName = titleLayout.getEditText().getText().toString().trim();
            String address = subTitleLayout.getEditText().getText().toString().trim();
            String addressDetail = locationLayout.getEditText().getText().toString().trim();


            String lat = "";
            String lng = "";
            // Coordinates are sent only when a place has set at least one of them; both start at
            // 0. Example: latitude 12.5 and longitude 0 give lat "12.5" and lng "0.0", while 0 and
            // 0 send two empty strings.
            if (latitude != 0 || longitude != 0) {
                lat = "" + latitude;
            }
            if (latitude != 0 || longitude != 0) {
                lng = "" + longitude;
            }

            ApiRepository.getInstance().createGrounds2(locationName, address, addressDetail, lat, lng);
        } else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }

    }
    /**
     * Like the other two validators, returns false after showing the error and focusing the
     * layout; on success it turns the error display off so a stale message disappears.
     */
    private boolean validateLocation() {
        String title = locationLayout.getEditText().getText().toString().trim();
        if (title.isEmpty()) {
            locationLayout.setError(getString(R.string.error_msg_location));
            focusView(locationLayout);
            return false;
        } else {
            locationLayout.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validateSubTitle() {
        String title = subTitleLayout.getEditText().getText().toString().trim();
        if (title.isEmpty()) {
            subTitleLayout.setError(getString(R.string.error_msg_sub_title));
            focusView(subTitleLayout);
            return false;
        } else {
            subTitleLayout.setErrorEnabled(false);
        }
        return true;
    }
    private boolean validateTitle() {
        String title = titleLayout.getEditText().getText().toString().trim();
        if (title.isEmpty()) {
            titleLayout.setError(getString(R.string.error_msg_title));
            focusView(titleLayout);
            return false;
        } else {
            titleLayout.setErrorEnabled(false);
        }
        return true;
    }
    /**
     * One class serves all three inputs: it keeps the view it was attached to and uses its id to
     * revalidate only that field after each edit.
     */
    private class LocationWatcher implements TextWatcher {
        private View v;

        private LocationWatcher(View view) {
            this.v = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        /**
         * Runs on every change, so an error shown by a failed create attempt clears as soon as the
         * field becomes non-empty.
         */
        public void afterTextChanged(Editable editable) {
            int id = this.v.getId();
            if (id == R.id.etLocation) {
                checkLocation(CreateGroundActivity.this);
            } else if (id == R.id.etSubTitle) {
                checkSubTitle(CreateGroundActivity.this);
            } else if (id == R.id.etTitle) {
                checkTitle(CreateGroundActivity.this);
            }
        }
    }
    private void setupViews() {
        // Built as non-cancelable so the user cannot dismiss it while the create request is
        // pending.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Places must be initialized with the API key before an Autocomplete intent can be built,
        // which both launch paths below rely on.
        Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);
        Places.createClient(this);
        createButton = findViewById(R.id.btnCreateGround);
        titleInput = (EditText) findViewById(R.id.etTitle);
        subTitleInput = (EditText) findViewById(R.id.etSubTitle);
        locationInput = (EditText) findViewById(R.id.etLocation);
        titleLayout = findViewById(R.id.titleWrapper);
        subTitleLayout = findViewById(R.id.subTitleWrapper);
        locationLayout = findViewById(R.id.locationWrapper);
        titleInput.addTextChangedListener(new LocationWatcher(titleInput));
        subTitleInput.addTextChangedListener(new LocationWatcher(subTitleInput));
        locationInput.addTextChangedListener(new LocationWatcher(locationInput));
        // Gaining focus opens the picker, so tabbing or tapping into the field starts place
        // selection rather than plain typing.
        locationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Set the fields to specify which types of place data to
                    // return after the user has made a selection.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

                    // Start the autocomplete intent.
                    Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                            .setTypeFilter(TypeFilter.ESTABLISHMENT)
                            .build(CreateGroundActivity.this);
                    startActivityForResult(intent, placeRequestCode);
                }
            }
        });
        // The click listener covers taps while the field already has focus, when the focus
        // listener would not fire again.
        locationInput.setOnClickListener(this);
        createButton.setOnClickListener(this);
    }
    /**
     * Static forwarders used by LocationWatcher to reach the private validators of the outer
     * instance.
     */
    static boolean checkLocation(CreateGroundActivity groundActivity) {
        return groundActivity.validateLocation();
    }

    static boolean checkSubTitle(CreateGroundActivity groundActivity) {
        return groundActivity.validateSubTitle();
    }

    static boolean checkTitle(CreateGroundActivity groundActivity) {
        return groundActivity.validateTitle();
    }



    
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump routes this activity's view inflation through
        // ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    private ImageView backButton;
    /**
     * The default toolbar title is hidden, and the custom back button shares onClick, where it
     * finishes the activity without setting a result.
     */
    public void setupToolbar() {
        toolbar =  findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        backButton =  findViewById(R.id.btn_toolbar_back);
        backButton.setOnClickListener(this);
    }
    /**
     * Request code that ties both picker launches to the branch in onActivityResult.
     */
    int placeRequestCode = 5;
    private String address;
    /**
     * Stay 0 until a place is picked; attemptCreateGround treats both being 0 as having no
     * coordinates.
     */
    private double longitude, latitude;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick matches neither branch, so earlier coordinates and text are kept. An
        // error result is only logged.
        if (requestCode == placeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                address = place.getAddress();
                // The field text is replaced only when the place has a non-blank address; the
                // coordinates are stored either way.
                if (AppUtils.isNotBlank(address)) {
                    locationInput.setText(address);
                }
                Log.i("CreateGroundActivity", "Place: " + place.getName() + ", " + place.getId());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("CreateGroundActivity", status.getStatusMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The keyboard is hidden first so it does not cover the progress dialog or the validation
        // error.
        if (id == R.id.btnCreateGround) {
            hideKeyboard();
            attemptCreateGround();
        } else if (id == R.id.btn_toolbar_back) {
            finish();
        } else if (id == R.id.etLocation) {
            // Set the fields to specify which types of place data to
            // return after the user has made a selection.
            List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

            // Start the autocomplete intent.
            Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                    .setTypeFilter(TypeFilter.ESTABLISHMENT)
                    .build(this);
            // Same field list, type filter and request code as the focus listener, so both paths
            // give onActivityResult the same place data.
            startActivityForResult(intent, placeRequestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ground);
        activity = this;
        setupViews();
        setupToolbar();
    }
}
