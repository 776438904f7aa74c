/*
 * Lets the user build a filter for a competition listing: ball type, competition level, start and
 * end dates, a search radius, and a place chosen through Places autocomplete. onCreate inflates
 * the layout and calls initViews. initViews binds the views, attaches listeners, and then either
 * restores the model saved in AppPrefs or clears everything. Selections live in string fields
 * where an empty string means no filter. Confirm packs ball, level and dates into a
 * CompeteObjectNew, saves it to prefs and returns it as the "value" extra. The end date depends on
 * the start date: picking a start date resets the end date, and the end picker will not open
 * without a start date.
 */
package com.drareren.crickslab.Umpire.Activities;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.AppUtils;

import com.drareren.crickslab.Models.CompeteObjectNew;
import com.drareren.crickslab.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.constants.AppConstants;
import app.constants.AppPrefs;

import androidx.appcompat.app.AppCompatActivity;

public class FilterCompetitionsListingActivity extends AppCompatActivity {

    TextView confirmButton, cancelText, radiusValueText;
    TextView startDateLabel, startDateText, endDateLabel, endDateText,
            otherBallLabel, leatherBallLabel,
            corkBallLabel, tennisBallLabel;

    ImageView cancelImage, corkBallImage,
            leatherBallImage, tennisBallImage, otherBallImage;

    RadioButton openChip, corporateChip, communityChip, schoolChip, otherChip;
    RadioGroup typeGroup1, typeGroup2;

    /**
     * Tag of the checked level button, or empty when no level is chosen; only selectLevel and
     * clearFilters change it.
     */
    String selectedLevelTag = "";

    EditText locationInput;
    /**
     * Latitude, longitude and address are written only by a successful autocomplete result in
     * onActivityResult, so latitude and longitude stay 0.0 until a place is picked.
     */
    private double latitude;
    private double longitude;
    private String placeAddress;

    SeekBar radiusSeekBar;

    /**
     * Both date pickers share this calendar: it seeds each dialog's initial date and every pick
     * overwrites it, so the end picker opens on the last date chosen.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Empty string means "no filter" for each of these; radius is written only by the seek bar
     * listener and by clearFilters.
     */
    String selectedBallTag = "", startDate = "", endDate = "", radius = "", pendingValue = "";
    /**
     * onActivityResult compares against this code to recognise the result of the autocomplete
     * screen launched in setupLocationSearch.
     */
    int autocompleteRequestCode = 5;

    /**
     * The caller receives 353 together with a filter model (from confirm or clear) and 352 with no
     * data when the screen is dismissed.
     */
    private int resultOkCode = 353;
    private int resultCancelCode = 352;

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout,
     * and restoreSavedFilters or clearFilters need all views bound before they run.
     */
    private void initViews() {

        // Places must be initialised before the autocomplete IntentBuilder in setupLocationSearch
        // can build its intent.
        Places.initialize(getApplicationContext(), AppConstants.googleMapsApiKey);

        confirmButton = (TextView) findViewById(R.id.btnYes);

        cancelImage = (ImageView) findViewById(R.id.iv_cancel);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
        radiusValueText = (TextView) findViewById(R.id.tv_radius_value);
        radiusSeekBar = (SeekBar) findViewById(R.id.seek_bar_radius);

        typeGroup1 = (RadioGroup) findViewById(R.id.rg_1_compet_type);
        typeGroup2 = (RadioGroup) findViewById(R.id.rg_2_compet_type);

        openChip = (RadioButton) findViewById(R.id.chip_open);
        corporateChip = (RadioButton) findViewById(R.id.chip_corporate);
        communityChip = (RadioButton) findViewById(R.id.chip_community);
        schoolChip = (RadioButton) findViewById(R.id.chip_school);
        otherChip = (RadioButton) findViewById(R.id.chip_other);

        corkBallImage = (ImageView) findViewById(R.id.iv_cork_ball);
        leatherBallImage = (ImageView) findViewById(R.id.iv_leather_ball);
        tennisBallImage = (ImageView) findViewById(R.id.iv_tennis_ball);
        otherBallImage = (ImageView) findViewById(R.id.iv_other_ball);

        otherBallLabel = (TextView) findViewById(R.id.tv_orther_ball);
        leatherBallLabel = (TextView) findViewById(R.id.tv_leather_ball);
        tennisBallLabel = (TextView) findViewById(R.id.tv_tennis_ball);
        corkBallLabel = (TextView) findViewById(R.id.tv_cork_ball);

        startDateText = (TextView) findViewById(R.id.tv_start_date);
        startDateLabel = (TextView) findViewById(R.id.lable_start_date);
        endDateLabel = (TextView) findViewById(R.id.lable_end_date);
        endDateText = (TextView) findViewById(R.id.tv_end_date);
        locationInput = (EditText) findViewById(R.id.etShort);

        initChipListeners();

        initBallViews();
        setupDateListeners();
        setupLocationSearch();

        // Saved filters are rebound on the first launch or whenever a filter is saved in prefs.
        // Otherwise the screen starts empty.
        if(AppConstants.isFirstLaunch || AppPrefs.loadCompeteFilter(this) != null){
            // When prefs hold no model, restoreSavedFilters returns at once, so on a first launch
            // the fields keep their initial empty values.
            restoreSavedFilters();
        } else {
            // clearFilters also persists an empty model and sets isFirstLaunch to false.
            clearFilters();
        }

        // This listener is attached after the initial clearFilters call, so that call's
        // setProgress(0) does not update the label. For example, progress 25 gives the label "25
        // KM" and radius "25", while progress 0 gives "0 KM" and an empty radius.
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                radiusValueText.setText(String.valueOf(progress) + " KM");
                radius = (progress == 0) ? "" : String.valueOf(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Confirm stores the current ball tag, level tag and dates in a new model, saves it so the
        // next launch can restore it, and returns it with code 353.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String liveLocationTxt = locationInput.getText().toString().trim();
                String liveLocationLatLat = "";

                if (AppUtils.isNotBlank(String.valueOf(latitude))) {
                    liveLocationLatLat = String.valueOf(FilterCompetitionsListingActivity.this.latitude);
                }
                String liveLocationLatLong = "";
                if (AppUtils.isNotBlank(String.valueOf(longitude))) {
                    liveLocationLatLong = String.valueOf(FilterCompetitionsListingActivity.this.longitude);
                }

                // The Intent that started this activity is reused as the result, so any extras it
                // arrived with go back to the caller along with "value".
                Intent returnIntent = getIntent();
                CompeteObjectNew filterModel = new CompeteObjectNew("",
                        "", "", selectedBallTag,
                                selectedLevelTag, startDate, endDate, null);
                returnIntent.putExtra("value", filterModel);
                AppPrefs.saveCompeteFilter(FilterCompetitionsListingActivity.this, filterModel);
                setResult(resultOkCode, returnIntent);
                finish();
            }
        });

        // Closes the screen with code 352 without touching the prefs, so the previously saved
        // filter remains.
        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(resultCancelCode);
                finish();
            }
        });

        // The cancel text works as a reset: clearFilters empties the state and saves an empty
        // model, then the same empty model is returned with 353 so the caller drops its filter.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clearFilters();
                Intent returnIntent = getIntent();
                CompeteObjectNew filterModel = new CompeteObjectNew("","","","","","","", null);
                returnIntent.putExtra("value", filterModel);
                AppPrefs.saveCompeteFilter(FilterCompetitionsListingActivity.this, filterModel);
                setResult(resultOkCode, returnIntent);
                finish();
            }
        });

    }

    /**
     * Resets every selection field and view to its no-filter state. Calling selectBall(null, null)
     * and selectLevel(null) unhighlights all balls and unchecks both level groups.
     */
    private void clearFilters() {
        selectedBallTag = "";
        startDate = "";
        endDate = "";
        radius = "";

        pendingValue = "";
        selectedLevelTag = "";
        selectBall(null, null);
        selectLevel(null);

        radiusSeekBar.setProgress(0);

        startDateText.setText("Select start date");
        endDateText.setText("Select end date");

        // The placeholder is real text, so the TextWatcher's validateLocation sees a non-empty
        // value and clears focus instead of raising an error.
        locationInput.setText("Select Location");

        // Clearing the first-launch flag means later launches restore only when loadCompeteFilter
        // returns a model.
        AppConstants.isFirstLaunch = false;
        AppPrefs.saveCompeteFilter(FilterCompetitionsListingActivity.this, new CompeteObjectNew("","","","","","","", null));
    }

    /**
     * Runs validateLocation after each edit of the view it watches, but only when that view's id
     * is etShort; any other id does nothing.
     */
    private class LocationTextWatcher implements TextWatcher {


        private View watchedView;

        private LocationTextWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (watchedView.getId()) {
                case R.id.etShort:
                    validateLocation();
                    break;
            }
        }
    }


    /**
     * RESULT_OK copies the place's coordinates and address into the fields. RESULT_ERROR only logs
     * the status, and any other result, such as the user backing out, leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == autocompleteRequestCode) {
            if (resultCode == RESULT_OK) {
                // Get the user's selected place from the Intent.
                Place place = Autocomplete.getPlaceFromIntent(data);
                // getLatLng is available here because LAT_LNG is one of the fields requested when
                // the autocomplete intent is built.
                FilterCompetitionsListingActivity.this.latitude = place.getLatLng().latitude;
                FilterCompetitionsListingActivity.this.longitude = place.getLatLng().longitude;
                FilterCompetitionsListingActivity.this.placeAddress = place.getAddress();
                if (AppUtils.isNotBlank(placeAddress)) {
                    // The address goes in only when it is not blank; setText fires the
                    // TextWatcher, which then clears focus on the non-empty text.
                    locationInput.setText(placeAddress);
                }

                Log.i("FilterCompeListActivity", "Place: " + place.getName() + ", " + place.getId());
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Log.i("FilterCompeListActivity", status.getStatusMessage());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_compet_new);

        initViews();
    }




    /**
     * Clicking the location field or giving it focus opens a fullscreen autocomplete limited to
     * establishments, asking for ID, NAME, LAT_LNG and ADDRESS. The result arrives in
     * onActivityResult under autocompleteRequestCode.
     */
    private void setupLocationSearch() {

        locationInput.addTextChangedListener(new
                FilterCompetitionsListingActivity.LocationTextWatcher(locationInput));

        locationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // The focus path starts autocomplete only once the field is enabled, so focus
                    // it gains before the delayed enable below does not open a search.
                    if (locationInput.isEnabled()) {
                        // Set the fields to specify which types of place data to
                        // return after the user has made a selection.
                        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

                        // Start the autocomplete intent.
                        Intent intent = new Autocomplete.IntentBuilder(
                                AutocompleteActivityMode.FULLSCREEN, fields).setTypeFilter(TypeFilter.ESTABLISHMENT)
                                .build(FilterCompetitionsListingActivity.this);
                        startActivityForResult(intent, autocompleteRequestCode);
                    }
                }
            }
        });


        // The click path has no enabled check and opens autocomplete whenever the field is tapped.
        locationInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields).setTypeFilter(TypeFilter.ESTABLISHMENT)
                        .build(FilterCompetitionsListingActivity.this);
                startActivityForResult(intent, autocompleteRequestCode);
            }
        });

        // enable the location input after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 300 ms after setup on the looper of the thread that created the Handler,
                // here the UI thread, and allows the focus listener to open autocomplete from then
                // on.
                locationInput.setEnabled(true);
            }
        }, 300);
    }


    /**
     * Helper method for selection of a ball type
     */
    private void selectBall(ImageView ballImage, TextView ballTypeText) {
        // Every image and label is reset to the unselected look first, so at most one ball is
        // highlighted. For example, tapping cork with nothing selected highlights it and stores
        // its tag. Tapping cork again matches that tag and clears it. Tapping leather while cork
        // is selected highlights only leather.
        ImageView[] imageArray = {tennisBallImage,
                leatherBallImage, otherBallImage, corkBallImage};
        TextView[] textArray = {tennisBallLabel,
                leatherBallLabel, otherBallLabel, corkBallLabel};
        for (TextView text : textArray) {
            text.setTextColor(getResources().getColor(R.color.btnNoColor));
        }

        for (ImageView image : imageArray) {
            image.setBackground(getResources().getDrawable(R.drawable.unselected_for_white_bg_rect));
        }
        // A null image or label means "clear all", which is how clearFilters deselects every ball.
        if (ballImage == null || ballTypeText == null) {
            selectedBallTag = "";
            return;
        }

        // The tag is compared with String.matches, so the stored tag is applied as a regular
        // expression to the tapped image's tag.
        if (!selectedBallTag.isEmpty() && String.valueOf(ballImage.getTag()).matches(selectedBallTag)) {
            ballImage.setBackground(getResources().getDrawable(R.drawable.unselected_for_white_bg_rect));
            ballTypeText.setTextColor(getResources().getColor(R.color.btnNoColor));
            selectedBallTag = "";
        } else {
            ballImage.setBackground(getResources().getDrawable(R.drawable.selected_for_white_bg_rect));
            ballTypeText.setTextColor(getResources().getColor(R.color.color_pop));
            selectedBallTag = String.valueOf(ballImage.getTag());
        }
    }

    /**
     * The level buttons are split across two RadioGroups, so clearing both first keeps at most one
     * button checked across the pair. Tapping the selected level again unchecks it and empties the
     * tag; tapping another level checks it instead.
     */
    private void selectLevel(RadioButton levelBtn) {

        typeGroup1.clearCheck();
        typeGroup2.clearCheck();

        if (levelBtn == null) {
            selectedLevelTag = "";
            return;
        }
        if (!selectedLevelTag.isEmpty() && String.valueOf(levelBtn.getTag()).matches(selectedLevelTag)) {
            levelBtn.setChecked(false);
            selectedLevelTag = "";
        } else {
            levelBtn.setChecked(true);
            selectedLevelTag = String.valueOf(levelBtn.getTag());
        }
    }

    /**
     * Helper method to show datepicker dialog
     */
    private void showStartDatePicker() {

        // A picked date is written into the shared calendar; updateDate(true) then formats it as
        // the start date and wipes any end date.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDate(true);
            }
        };

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        // The Cancel button resets only the start date to its placeholder and an empty field; any
        // end date that is set stays as it is.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    startDateText.setText("Select start date");
                    startDate = "";
                }
            }
        });
    }


    /**
     * Helper method to change Date to String format
     */
    private void updateDate(boolean isStart) {
        // monthOfYear from the picker is zero-based and goes into Calendar unchanged, and the MM
        // pattern prints it one-based with two digits, so index 2 shows as "03". Locale.US keeps
        // the digits ASCII.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        if (isStart) {
            startDateText.setText(sdf.format(calendar.getTime()));
            // Reading the value back from the TextView keeps the field and the label holding the
            // same string.
            startDate = startDateText.getText().toString();
            //reset end date when start date is selected
            endDateText.setText("Select end date");
            endDate = "";
        } else {
            endDateText.setText(sdf.format(calendar.getTime()));
            endDate = endDateText.getText().toString();
        }
    }

    /**
     * Same as updateDate but takes a preformatted string, for restoring saved dates. Setting the
     * start date still resets the end date, so callers must apply the end date afterwards.
     */
    private void updateDateText(boolean isStart, String date) {
        if (isStart) {
            startDateText.setText(date);
            startDate = startDateText.getText().toString();
            //reset end date when start date is selected
            endDateText.setText("Select end date");
            endDate = "";
        } else {
            endDateText.setText(date);
            endDate = endDateText.getText().toString();
        }
    }

    /**
     * Only the side effects on the view matter to the TextWatcher that calls this.
     */
    private boolean validateLocation() {
        if (locationInput.getText().toString().trim().isEmpty()) {
            locationInput.setError(getString(R.string.error_msg_location));
            // Requesting focus on the empty field fires the focus listener, which reopens the
            // autocomplete search once the field is enabled.
            locationInput.requestFocus();
            locationInput.setSelected(true);
            return false;
        } else {
            locationInput.setSelected(false);
            // Dropping focus means the next tap gains focus again and opens autocomplete through
            // the focus listener.
            locationInput.clearFocus();

            return true;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancel in the end-date dialog reverts only the end date to its placeholder and an empty
     * value.
     */
    private void onEndDateCancel(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            endDateText.setText("Select end date");
            endDate = "";
        }
    }

    /**
     * Writes the picked end date into the shared calendar; unlike the start path, the start date
     * is left alone.
     */
    private void onDatePicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateDate(false);
    }

    private void onOtherBallClick(View view) {
        selectBall(otherBallImage, otherBallLabel);
    }

    private void onLeatherBallClick(View view) {
        selectBall(leatherBallImage, leatherBallLabel);
    }

    private void onTennisBallClick(View view) {
        selectBall(tennisBallImage, tennisBallLabel);
    }

    /**
     * selectLevel clears both groups again itself, then toggles the given button.
     */
    private void onCommunityChipClick(View view) {
        typeGroup2.clearCheck();
        selectLevel(communityChip);
    }

    private void onCorporateChipClick(View view) {
        typeGroup2.clearCheck();
        selectLevel(corporateChip);
    }

    private void onSchoolChipClick(View view) {
        typeGroup1.clearCheck();
        selectLevel(schoolChip);
    }

    private void onOpenChipClick(View view) {
        typeGroup2.clearCheck();
        selectLevel(openChip);
    }

    private void onStartDateClick(View view) {
        showStartDatePicker();
    }

    /**
     * Clicking either date label forwards to its text view's click listener, so label and text
     * open the same picker.
     */
    private void onStartDateLabelClick(View view) {
        startDateText.performClick();
    }

    private void onEndDateClick(View view) {
        showEndDatePicker();
    }

    private void onEndDateLabelClick(View view) {
        endDateText.performClick();
    }

    private void onOtherChipClick(View view) {
        typeGroup1.clearCheck();
        selectLevel(otherChip);
    }

    /**
     * Gives every ball the unselected look at startup; each of the four click listeners, lambda or
     * anonymous, ends in selectBall with its own image and label.
     */
    private void initBallViews() {
        ImageView[] imageArray = {tennisBallImage,
                leatherBallImage, otherBallImage, corkBallImage};
        TextView[] textArray = {tennisBallLabel,
                leatherBallLabel, otherBallLabel, corkBallLabel};
        for (TextView text : textArray) {
            text.setTextColor(getResources().getColor(R.color.btnNoColor));
        }

        for (ImageView image : imageArray) {
            image.setBackground(getResources().getDrawable(R.drawable.unselected_for_white_bg_rect));
        }

        corkBallImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectBall(corkBallImage, corkBallLabel);
            }
        });
        otherBallImage.setOnClickListener(this::onOtherBallClick);
        leatherBallImage.setOnClickListener(this::onLeatherBallClick);
        tennisBallImage.setOnClickListener(this::onTennisBallClick);
    }

    private void initChipListeners() {
        openChip.setOnClickListener(this::onOpenChipClick);
        communityChip.setOnClickListener(this::onCommunityChipClick);
        corporateChip.setOnClickListener(this::onCorporateChipClick);
        schoolChip.setOnClickListener(this::onSchoolChipClick);
        otherChip.setOnClickListener(this::onOtherChipClick);
    }

    private void setupDateListeners() {
        startDateLabel.setOnClickListener(this::onStartDateLabelClick);
        startDateText.setOnClickListener(this::onStartDateClick);
        endDateLabel.setOnClickListener(this::onEndDateLabelClick);
        endDateText.setOnClickListener(this::onEndDateClick);
    }

    /**
     * Helper method to show datepicker dialog
     */
    private void showEndDatePicker() {
        // The dialog is always built, but it is shown only when a start date exists; otherwise a
        // toast asks for the start date first.
        DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) 
                -> onDatePicked(view, year, monthOfYear, dayOfMonth);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DialogTheme, date, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        //dont show date dialog if start date is not selected.
        if (!startDate.isEmpty()) {
            datePickerDialog.show();
        } else {
            Toast.makeText(this, "Please select Start date first.",
                    Toast.LENGTH_SHORT).show();
        }

        // Cancel in this dialog goes to onEndDateCancel, which resets only the end date.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, 
                getString(R.string.cancel), (dialog, which) -> {
                    onEndDateCancel(dialog, which);
                });
    }

    //initialize and bind ui using filter model saved in prefs.
    private void restoreSavedFilters() {
        // With no saved model nothing is bound. Because selectedBallTag and selectedLevelTag are
        // still empty when this runs from initViews, the selectBall and selectLevel calls below
        // select rather than toggle off.
        CompeteObjectNew filterModel  = AppPrefs.loadCompeteFilter(this) ;
        if (filterModel == null)
            return;

        startDate = filterModel.getStart_date();
        endDate = filterModel.getEnd_date();

        // The start date is applied before the end date because updateDateText(true) clears the
        // end date.
        if (!filterModel.getStart_date().isEmpty()) {
            updateDateText(true, startDate);
        }
        if (!filterModel.getEnd_date().isEmpty()) {
            updateDateText(false, filterModel.getEnd_date());
        }
        // The saved ball type is matched case-insensitively against each image's tag, and the
        // first match is highlighted; a type matching no tag leaves every ball unselected.
        if (filterModel.getBallType().equalsIgnoreCase(corkBallImage.getTag().toString())) {
            selectBall(corkBallImage, corkBallLabel);
        } else if (filterModel.getBallType().equalsIgnoreCase(leatherBallImage.getTag().toString())) {
            selectBall(leatherBallImage, leatherBallLabel);
        } else if (filterModel.getBallType().equalsIgnoreCase(tennisBallImage.getTag().toString())) {
            selectBall(tennisBallImage, tennisBallLabel);
        } else if (filterModel.getBallType().equalsIgnoreCase(otherBallImage.getTag().toString())) {
            selectBall(otherBallImage, otherBallLabel);
        }

        // Levels are matched the same way against each button's tag, and only the first matching
        // button is checked.
        if (filterModel.getLevel().equalsIgnoreCase(openChip.getTag().toString())) {
            selectLevel(openChip);
        } else if (filterModel.getLevel().equalsIgnoreCase(schoolChip.getTag().toString())) {
            selectLevel(schoolChip);
        } else if (filterModel.getLevel().equalsIgnoreCase(corporateChip.getTag().toString())) {
            selectLevel(corporateChip);
        } else if (filterModel.getLevel().equalsIgnoreCase(communityChip.getTag().toString())) {
            selectLevel(communityChip);
        } else if (filterModel.getLevel().equalsIgnoreCase(otherChip.getTag().toString())) {
            selectLevel(otherChip);
        }

    }
}
