/*
 * Collects optional name and mobile search criteria and returns them to the calling screen as a
 * SearchGroundObject. onCreate inflates the layout, builds a progress dialog and wires the two
 * buttons through initViews. The Yes button reads both fields, refuses an all-empty search, and
 * otherwise finishes with RESULT_OK and the object under the "ground" extra. The No button
 * finishes without setting a result.
 */
package com.drareren.crickslab.Admin.Activities.Ground;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.SearchGroundObject;

public class GroundFilterActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    private ProgressDialog progressDialog;
    EditText nameEditText, mobileEditText, countryEditText;
    TextView yesButton, noButton;
    String name;
    /**
     * Stays 0 when the mobile field is empty, so zero also means "no mobile given" in the check
     * below.
     */
    long mobile;

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    private void initViews(){
        nameEditText = findViewById(R.id.edName);
        mobileEditText = findViewById(R.id.edMobile);
        countryEditText = findViewById(R.id.edCountry);
        // Country input is hidden because only name and mobile go into the returned search object.
        countryEditText.setVisibility(View.GONE);
        noButton = findViewById(R.id.btnNo);
        yesButton = findViewById(R.id.btnYes);

        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // Only parses non-empty text, because Long.parseLong("") throws
                // NumberFormatException.
                if (null != mobileEditText.getText() && !mobileEditText.getText().toString().isEmpty()) {
                    mobile = Long.parseLong(mobileEditText.getText().toString());
                }

                if (null != nameEditText.getText()) {
                    name = nameEditText.getText().toString();
                }

                // Example: an empty name with an empty mobile field leaves mobile at 0, so a
                // message is shown and the screen stays open.
                if (name.isEmpty() && mobile == 0) {
                    AppUtils.logMessage(this, "Please select anything first");
                }
                else {
                    hideKeyboard();
                    SearchGroundObject searchGroundObject = new SearchGroundObject(name, mobile, "FROM_PLATFORM");
                    Intent intent = new Intent();
                    intent.putExtra("ground", searchGroundObject);
                    // RESULT_OK is what makes GroundListing apply the filter. Leaving through No
                    // keeps Android's default RESULT_CANCELED, which GroundListing treats as not
                    // filtering.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_filter);
        context = this;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        initViews();
        // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
