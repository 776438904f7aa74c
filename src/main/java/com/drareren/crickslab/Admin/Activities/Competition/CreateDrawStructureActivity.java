/*
 * Collects the structure settings of a new draw: fixture type, arrangement, finals, end type,
 * fixture generation, start date and either a round count or an end date. The spinner listeners
 * and the generation list dialog write the chosen item ids into fields. Both date pickers write
 * into one shared Calendar and then format it into the matching field. On Next, submitDraw checks
 * the required text fields in a fixed order, copies every value into the static
 * DrawsModelStaticValues setters and opens team selection. onCreate must bind the views before
 * setting up the spinners, because the setup works on the spinner fields.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters2.CompeteTypeAdapter2;
import app.adapters2.DrawFinalsAdapter;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.CompeteType;
import com.drareren.crickslab.Admin.Models.DrawsModelStaticValues;
import com.drareren.crickslab.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Implements OnClickListener itself, so one onClick handles every view that bindViews registers.
 */
public class CreateDrawStructureActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView backButton, nextButton;
    EditText fixtureEdit, startDateEdit, roundsEdit, endDateEdit;
    Spinner fixtureTypeSpinner, finalsSpinner, arrangeSpinner, drawEndSpinner;
    /**
     * One Calendar serves both date pickers, so each picker opens on the date chosen last. After a
     * start date is picked, the end-date picker opens on that same day.
     */
    Calendar calendar = Calendar.getInstance();
    private AppCompatActivity activity;
    ImageView toolbarBackButton;
    TextView toolbarTitle;
    /**
     * These hold ids taken from the selected items, not display titles. fixtureGeneration is set
     * only by the generation dialog. endDate stays null until an end date is picked.
     */
    String fixtureType, fixtureGeneration, arrangeType, startDate, endDate, drawEndType;
    /**
     * Defaults to 0 until the finals spinner reports a selection.
     */
    int finalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_draw_structure_two);
        activity = this;
        // Must run before setupSpinners, which calls setAdapter on the spinner fields assigned
        // here.
        bindViews();
        setupSpinners();
    }


    private void openTeamSelection() {
        Intent i = new Intent(CreateDrawStructureActivity.this, CreateDrawTeamSelection.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's reply target to the team selection
        // screen, so a result set there goes back to whoever started this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(i);
    }

    private void focusAndShowKeyboard(View validationElement) {
        // Forces the keyboard visible only when the field actually took focus. The mode is set on
        // the whole window.
        if (validationElement.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * isStartDate only decides which field receives the formatted date once the user confirms.
     */
    private void showDatePicker(boolean isStartDate) {
        new DatePickerDialog(CreateDrawStructureActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, like Calendar.MONTH, so it is stored without
                // conversion. setStartDate and setEndDate read the date back from this same
                // calendar.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                onDateChosen(isStartDate);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void onDateChosen(boolean isStartDate) { if(isStartDate){ setStartDate();} else {setEndDate();} }

    private void setupSpinners() {
        //Initializing Adapters
        CompeteTypeAdapter2 drawTypeAdapter = new CompeteTypeAdapter2(activity, AppUtils.getDrawDropDownsValue().getDrawTypes());
        fixtureTypeSpinner.setAdapter(drawTypeAdapter);
        CompeteTypeAdapter2 drawEnd = new CompeteTypeAdapter2(activity, AppUtils.getDrawDropDownsValue().getDrawEndTypes());
        drawEndSpinner.setAdapter(drawEnd);
        CompeteTypeAdapter2 arrangeTypeAdapter = new CompeteTypeAdapter2(activity, AppUtils.getDrawDropDownsValue().getArrangements());
        arrangeSpinner.setAdapter(arrangeTypeAdapter);
        DrawFinalsAdapter finalsAdapter = new DrawFinalsAdapter(activity, AppUtils.getDrawDropDownsValue().getFinals());
        finalsSpinner.setAdapter(finalsAdapter);

        fixtureTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial selection, so fixtureType normally holds the
                // first entry's id even if the user never touches this spinner.
                fixtureType = AppUtils.getDrawDropDownsValue().getDrawTypes().get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        arrangeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                arrangeType = AppUtils.getDrawDropDownsValue().getArrangements().get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        drawEndSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                drawEndType = AppUtils.getDrawDropDownsValue().getDrawEndTypes().get(position).getId();
                // The end type decides which extra input is visible. "AfterRounds" shows only the
                // rounds field, "OnDate" shows only the end date field, and any other type hides
                // both. validateEndCondition uses the same two strings.
                if (drawEndType.equalsIgnoreCase("AfterRounds")) {
                    endDateEdit.setVisibility(View.GONE);
                    roundsEdit.setVisibility(View.VISIBLE);
                } else {
                    if(drawEndType.equalsIgnoreCase("OnDate")){
                        endDateEdit.setVisibility(View.VISIBLE);
                    }else{
                        endDateEdit.setVisibility(View.GONE);
                    }
                    roundsEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        finalsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // getId here returns an int, unlike the String ids of the other lists.
                finalId = AppUtils.getDrawDropDownsValue().getFinals().get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setStartDate() {
        // yyyy-MM-dd zero-pads the month and day, so month 3 and day 7 are written as 03 and 07.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        startDate = sdf.format(calendar.getTime());
        startDateEdit.setText(startDate);
    }

    /**
     * Works the same way as setStartDate. The picked endDate is kept even if the end type later
     * changes away from "OnDate".
     */
    private void setEndDate() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        endDate = sdf.format(calendar.getTime());
        endDateEdit.setText(endDate);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_toolbar_back:
                finish();
                break;
            // The fixture field is clicked, not typed into: it opens the generation list, which
            // fills both the text and fixtureGeneration.
            case R.id.edFixture:
                showGenerationPicker();
                break;
            case R.id.etStartDate:
                showDatePicker(true);
                break;
            case R.id.etEndDate:
                showDatePicker(false);
                break;

            case R.id.next:
                submitDraw();
                break;
        }
    }

    private void submitDraw() {
        // Checks run in order: fixture, then start date, then end condition. The first failure
        // shows its message, focuses that field and stops, so nothing is stored.
        if (!validateFixture()) return;

        if (!validateStartDate()) {
            return;
        }

        if (!validateEndCondition()) {
            return;
        }

        // Each value is copied into static setters before the next screen opens.
        DrawsModelStaticValues.setDrawfixType(fixtureType);
        DrawsModelStaticValues.setDrawFinal(finalId);
        DrawsModelStaticValues.setDrawfixtureGener(fixtureGeneration);
        DrawsModelStaticValues.setDrawarrangeType(arrangeType);
        DrawsModelStaticValues.setDrawstartDate(startDate);
        DrawsModelStaticValues.setDrawEndType(drawEndType);
        // The rounds text is copied whenever the field exists, even when it is hidden or empty.
        // endDate is copied only after a date has been picked.
        if (roundsEdit != null && roundsEdit.getText() != null)
            DrawsModelStaticValues.setDrawrounds(roundsEdit.getText().toString());
        if (endDate != null) {
            DrawsModelStaticValues.setDrawendDate(endDate);
        }

        openTeamSelection();
    }

    private boolean validateEndCondition() {
        // Only "AfterRounds" and "OnDate" need extra input. Any other end type passes straight
        // through. Whitespace-only text counts as empty.
        if (drawEndType.equalsIgnoreCase("AfterRounds")) {
            if (roundsEdit.getText().toString().trim().isEmpty()) {
                AppUtils.logMessage(this, getResources().getString(R.string.error_msg_create_draw_rounds));
                focusAndShowKeyboard(roundsEdit);
                return false;
            }
        } else if (drawEndType.equalsIgnoreCase("OnDate")) {
            if (endDateEdit.getText().toString().trim().isEmpty()) {
                AppUtils.logMessage(this, getResources().getString(R.string.error_msg_end_date));
                focusAndShowKeyboard(endDateEdit);
                return false;
            }
        }

        return true;
    }

    private boolean validateFixture() {
        // fixtureEdit is filled only by the generation dialog, so an empty field means no
        // generation was chosen.
        if (fixtureEdit.getText().toString().trim().isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_create_draw_fix));
            focusAndShowKeyboard(fixtureEdit);
            return false;
        }
        return true;
    }

    private boolean validateStartDate() {
        if (startDateEdit.getText().toString().trim().isEmpty()) {
            AppUtils.logMessage(this, getResources().getString(R.string.error_msg_start_date));
            focusAndShowKeyboard(startDateEdit);
            return false;
        }
        return true;
    }

    private void bindViews() {
        toolbarBackButton = (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (ImageView) findViewById(R.id.next);
        fixtureEdit = (EditText) findViewById(R.id.edFixture);
        roundsEdit = (EditText) findViewById(R.id.etRounds);
        endDateEdit = (EditText) findViewById(R.id.etEndDate);
        startDateEdit = (EditText) findViewById(R.id.etStartDate);
        fixtureTypeSpinner = (Spinner) findViewById(R.id.spFixType);
        finalsSpinner = (Spinner) findViewById(R.id.spFinals);
        arrangeSpinner = (Spinner) findViewById(R.id.spArrange);
        drawEndSpinner = (Spinner) findViewById(R.id.spDrawEnd);
        toolbarBackButton.setOnClickListener(this);
        fixtureEdit.setOnClickListener(this);
        startDateEdit.setOnClickListener(this);
        endDateEdit.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Reuses a generic list popup. It hides the search box and the No button, shows a heading, and
     * relabels the Yes button as cancel, which only dismisses. Tapping a row stores that row's id
     * in fixtureGeneration and shows its title in fixtureEdit.
     */
    public void showGenerationPicker() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.countries_cities_list_popup);
        ListView list = (ListView) dialog.findViewById(R.id.list);
        LinearLayout bottomLayout = (LinearLayout) dialog.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.VISIBLE);
        TextView btnCancel = (TextView) dialog.findViewById(R.id.btnNo);
        TextView btnYes = (TextView) dialog.findViewById(R.id.btnYes);
        btnCancel.setVisibility(View.GONE);
        btnYes.setText(getResources().getString(R.string.tv_cancel));
        EditText etSearch = (EditText) dialog.findViewById(R.id.etSearchCity);
        TextView heading = (TextView) dialog.findViewById(R.id.heading);
        etSearch.setVisibility(View.GONE);
        etSearch.setHint(getResources().getString(R.string.hint_search_pop_up_timeZone));

        heading.setVisibility(View.VISIBLE);
        heading.setText("Fixture Generation");

        final CompeteTypeAdapter2 generationAdapter = new CompeteTypeAdapter2(activity, AppUtils.getDrawDropDownsValue().getGenerationTypes());
        list.setAdapter(generationAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem returns an element of the generation types list, so the cast to
                // CompeteType matches what the adapter was built with.
                CompeteType listItem = (CompeteType) generationAdapter.getItem(position);
                fixtureGeneration = listItem.getId();
                fixtureEdit.setText(listItem.getTitle());
                dialog.dismiss();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // A transparent background inset by 20 pixels on each side leaves a margin around the
        // dialog content instead of the default window background.
        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        InsetDrawable inset = new InsetDrawable(back, 20);
        dialog.getWindow().setBackgroundDrawable(inset);

        dialog.show();
    }

}
