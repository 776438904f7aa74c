/*
 * Receives the date picked in the birth-date dialog, stores year, month and day in the activity's
 * shared birthDate calendar, then has the activity rewrite its DOB field from it.
 */
package com.drareren.crickslab.Admin.Activities.Competition.SelfReg;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PlayerJoinBasicActivity activity;
    BirthDateSetListener(PlayerJoinBasicActivity activity) { this.activity = activity; }
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        activity.birthDate.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so no offset is needed.
        activity.birthDate.set(Calendar.MONTH, month);
        activity.birthDate.set(Calendar.DAY_OF_MONTH, day);
        PlayerJoinBasicActivity.setDobFor(activity);
    }
}
