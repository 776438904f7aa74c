/*
 * An Android admin screen for creating a competition: the user enters a title, short name and
 * start and end dates, picks a type and two auto options, and can attach a logo. Tapping the logo
 * area checks storage permission and opens a photo picker dialog. The camera or gallery result
 * comes back through onActivityResult, is saved to a JPEG file and handed to AppController for
 * upload. AppController reports the upload through onMediaSelected, which stores the response in
 * mediaResponse. submitCompetition validates the fields, registers a DrawCallback on the
 * CompetitionApi singleton and sends the form, closing the screen when the server returns the
 * created competition.
 */
package com.drareren.crickslab.Admin.Activities.Competition;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.constants.AppConstants;
import app.network.CompetitionApi;
import app.utils.AppUtils;
import app.utils.NetworkUtils;
import app.callbacks.DrawCallback;
import app.callbacks.MediaSelectListener;
import app.adapters2.CompeteTypeAdapter;
import app.dialog.PhotoPickerDialog;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.drareren.crickslab.Admin.Activities.Teams.TeamListActivity;
import com.drareren.crickslab.Admin.Models.CompeteType;
import com.drareren.crickslab.Admin.Models.DrawDropDownsValue;
import com.drareren.crickslab.Admin.Models.Draws;
import com.drareren.crickslab.Admin.Models.RoundsParentModel;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.Models.CompetitionParent;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CreateCompeteActivity extends AppCompatActivity implements View.OnClickListener, MediaSelectListener {

    /**
     * The date fields are filled only by the date picker through updateDate, and all four text
     * fields are read back through their TextInputLayout wrappers during validation and submit.
     */
    private EditText titleInput, startDateInput, endDateInput, shortInput;
    private TextInputLayout titleLayout, shortLayout, startDateLayout, endDateLayout;
    private AppCompatActivity activity;

    /**
     * One calendar is shared by both date fields, so either picker opens on the date last chosen
     * in either field.
     */
    Calendar calendar = Calendar.getInstance();
    private RelativeLayout logoLayout;
    private ImageView logoImage;
    /**
     * Holds the path of the last JPEG written by saveBitmapToFile; it stays null until an image is
     * picked.
     */
    private String logoPath = null;
    private Button createButton;
    private Spinner competeTypeSpinner;
    private CompeteTypeAdapter adapter;
    private Bitmap selectedBitmap;
    private String imagePath;
    ArrayList<CompeteType> competeTypes;
    private ProgressDialog progressDialog;

    String competeTypeId;

    private SwitchCompat autoResultSwitch, autoTeamSwitch;

    /**
     * Each is 1 when its switch is on and 0 otherwise, and both start at 0 until the switch is
     * toggled; they are sent as-is to createCompetition.
     */
    int autoResult, autoTeam;
    private Toolbar toolbar;
    private ImageView toolbarBackButton;

    /**
     * Set by the upload callback. It stays null when no logo was chosen or the upload has not
     * reported back, and it is sent with the create request either way.
     */
    MediaResponseModel mediaResponse;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends view inflation for this activity through ViewPump.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_compete);
        activity = CreateCompeteActivity.this;
        // initViews must run before setupCompeteTypes, because that step uses the spinner and the
        // progress dialog created here.
        initViews();
        setupToolbar();
        setupCompeteTypes();
    }

    private void initViews() {
        // The static flag on TeamListActivity is set each time this screen is built, whether or
        // not a competition is later created.
        TeamListActivity.needsRefresh = true;
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        titleInput = findViewById(R.id.etTitle);
        shortInput = findViewById(R.id.etShort);
        logoLayout = findViewById(R.id.llLogoContents);
        logoImage = findViewById(R.id.ivProfile);
        titleLayout = findViewById(R.id.titleWrapper);
        shortLayout = findViewById(R.id.shortWrapper);
        startDateLayout = findViewById(R.id.startDateWrapper);
        endDateLayout = findViewById(R.id.endDateWrapper);
        startDateInput = findViewById(R.id.etStartDate);
        competeTypeSpinner = findViewById(R.id.spCompeteType);
        endDateInput = findViewById(R.id.etEndDate);
        createButton = findViewById(R.id.btnCreateCompete);
        autoResultSwitch = findViewById(R.id.scAutoResult);
        autoTeamSwitch = findViewById(R.id.scAutoTeam);

        // The switch listeners keep the int fields in step with the toggles, converting true to 1
        // and false to 0.
        autoResultSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                autoResult = b?1:0;
            }
        });

        autoTeamSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                autoTeam = b?1:0;
            }
        });

        // Only the title field gets a live watcher, so its error appears and clears while the user
        // types. The other fields are checked only on submit.
        titleInput.addTextChangedListener(new FieldValidationWatcher(titleInput));
        logoLayout.setOnClickListener(this);
        createButton.setOnClickListener(this);
        startDateInput.setOnClickListener(this);
        endDateInput.setOnClickListener(this);
    }

    /**
     * Builds the three fixed competition types, using the same string for each constructor
     * argument, and binds them to the spinner. Once the adapter is set, the spinner reports
     * position 0, so competeTypeId starts as "league-and-tournament" without the user touching it.
     */
    private void setupCompeteTypes() {
        competeTypes = new ArrayList<>();
        CompeteType type1 = new CompeteType("league-and-tournament", "league-and-tournament", "league-and-tournament");
        CompeteType type2 = new CompeteType("series", "series", "series");
        CompeteType type3 = new CompeteType("cup", "cup", "cup");
        competeTypes.add(type1); competeTypes.add(type2); competeTypes.add(type3);
        adapter = new CompeteTypeAdapter(activity, competeTypes);
        competeTypeSpinner.setAdapter(adapter);
        competeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                competeTypeId = competeTypes.get(i).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        progressDialog.dismiss();
    }

    /**
     * When storage permission is already granted, the picker opens at once. Otherwise the result
     * arrives in onRequestPermissionsResult under request code 99.
     */
    private void requestStoragePermission()
    {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // requesting permission
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 99);
        }

        else
        {
            openImagePicker();
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore images collection under the title "Title" and
     * returns the content Uri string that insertImage yields.
     */
    private Uri bitmapToUri(Activity inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Looks up the DATA column of the first row for the Uri, giving a file-system path for a
     * MediaStore image.
     */
    private String getRealPathFromUri(Uri contentUri)
    {
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(index);
        cursor.close();
        return path;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only a grant for request code 99 opens the picker; a denial does nothing, and the user
        // has to tap the logo area again.
        if (requestCode == 99)
        {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                openImagePicker();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 carries a small bitmap in the "data" extra. It is written to MediaStore
        // to get imagePath, then saved to the app's JPEG file and uploaded.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            selectedBitmap			= (Bitmap) data.getExtras().get("data");
            Uri uri = bitmapToUri(activity, selectedBitmap);
            imagePath = getRealPathFromUri(uri);

            selectedBitmap			= (Bitmap) data.getExtras().get("data");
            try {
                logoPath 				= saveBitmapToFile(selectedBitmap, 100);
                uploadLogo(logoPath, selectedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Request code 3 carries a content Uri from the gallery. If the file path cannot be read
        // from MediaStore, the image is decoded from the Uri's input stream instead.
        if (requestCode == 3 && resultCode == RESULT_OK && null != data)
        {
            Uri selectedImage = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            // Get the cursor
            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            // A null DATA value is common for content Uris from document providers, which is why
            // the stream fallback exists.
            if (imgDecodableString != null) {
                selectedBitmap = BitmapFactory.decodeFile(imgDecodableString, new BitmapFactory.Options());
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(selectedImage)) {
                    selectedBitmap = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // imagePath can end up null here when the stream fallback was used; the upload relies
            // on logoPath and the bitmap instead.
            imagePath = imgDecodableString;
            try {
                logoPath 				= saveBitmapToFile(selectedBitmap, 100);
                uploadLogo(logoPath, selectedBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void  hideKeyboard() {
        // Check if no view has focus:
        View view = this.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void focusAndShowError(View focusView)
    {
        // The keyboard is forced visible only when the wrapper actually takes focus, so the user
        // lands on the invalid field ready to type.
        if (focusView.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCreateCompete:
                hideKeyboard();
                submitCompetition();
                break;
            case R.id.llLogoContents:
                requestStoragePermission();
                break;
            case R.id.etStartDate:
                showDatePicker(true);
                break;
            case R.id.etEndDate:
                showDatePicker(false);
                break;
            // The toolbar back button gets this listener in setupToolbar, so it shares this
            // dispatcher with the form controls.
            case R.id.btn_toolbar_back:
                finish();
                break;
        }
    }

    private void showDatePicker(final boolean isStartDate)
    {
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, matching Calendar.MONTH, so it is stored without
                // adjustment.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDate(isStartDate);
            }

        };
        new DatePickerDialog(CreateCompeteActivity.this, R.style.DialogTheme, dateSetListener, calendar
                .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void openImagePicker()
    {
        PhotoPickerDialog requestOptionsDialog = new PhotoPickerDialog(activity);
        requestOptionsDialog.buildDialog().show();
    }

    /**
     * Trimming means a title made only of spaces counts as empty. On success,
     * setErrorEnabled(false) removes both the message and the space kept for it.
     */
    private boolean validateTitle() {
        if (titleLayout.getEditText().getText().toString().trim().isEmpty()) {
            titleLayout.setError(getString(R.string.error_msg_title));
            focusAndShowError(titleLayout);
            return false;
        } else {
            titleLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateShortName() {
        if (shortLayout.getEditText().getText().toString().trim().isEmpty()) {
            shortLayout.setError(getString(R.string.error_msg_short));
            focusAndShowError(shortLayout);
            return false;
        } else {
            shortLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateStartDate() {
        if (startDateLayout.getEditText().getText().toString().trim().isEmpty()) {
            startDateLayout.setError(getString(R.string.error_msg_start_date));
            focusAndShowError(startDateLayout);
            return false;
        } else {
            startDateLayout.setErrorEnabled(false);
        }
        return true;
    }

    private boolean validateEndDate() {
        if (endDateLayout.getEditText().getText().toString().trim().isEmpty()) {
            endDateLayout.setError(getString(R.string.error_msg_end_date));
            focusAndShowError(endDateLayout);
            return false;
        } else {
            endDateLayout.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * The checks run in screen order and stop at the first failure, so only one field is flagged
     * and focused per tap.
     */
    private void submitCompetition() {
        if (!validateTitle()) {
            return;
        }
        if (!validateShortName()) {
            return;
        }
        if (!validateStartDate()) {
            return;
        }
        if (!validateEndDate()) {
            return;
        }
        if(NetworkUtils.isConnected(getApplicationContext())){
            CompetitionApi competitionApi = CompetitionApi.getInstance();

            // The callback is set on a shared singleton before the request, so this activity
            // receives the result. Only onCompetitionLoaded and onError are handled; the other
            // callbacks are left empty.
            competitionApi.setView(new DrawCallback() {
                @Override
                public void onCompetitionsLoaded(CompetitionParent competitions) {

                }

                @Override
                public void onCompetitionLoaded(Competition response) {
                    // On success the dialog is dismissed before finish() so it does not outlive
                    // the activity's window.
                    progressDialog.dismiss();
                    AppUtils.showLongToast(CreateCompeteActivity.this, "Competition created successfully");
                    finish();
                }

                @Override
                public void onDrawsLoaded(ArrayList<Draws> draws) {

                }

                @Override
                public void onRoundsLoaded(RoundsParentModel parentModel) {

                }

                @Override
                public void onDrawLoaded(Draws draw) {

                }

                @Override
                public void onError(String error) {
                    AppUtils.logMessage(CreateCompeteActivity.this, error);
                    // On error the dialog is closed and the screen stays open, so the user can
                    // correct the form and submit again.
                    progressDialog.dismiss();
                }

                @Override
                public void onItemSaved(Object obj) {

                }

                @Override
                public void onDropDownsLoaded(DrawDropDownsValue drawDropDownsValue) {

                }
            });
            progressDialog.show();

            String title = titleLayout.getEditText().getText().toString();
            String shortName = shortLayout.getEditText().getText().toString();
            String startDate = startDateLayout.getEditText().getText().toString();
            String endDate = endDateLayout.getEditText().getText().toString();
            // The raw, untrimmed field text is sent, and the dates are in the yyyy-MM-dd form
            // written by updateDate.
            competitionApi.createCompetition(0, title, shortName, null, null, startDate, endDate,
                    0, autoResult, autoTeam, mediaResponse, null, 0, 0, 0, 0, null);
        } else {
            // With no connection nothing is sent and no dialog is shown; only the message is
            // logged through AppUtils.
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    private void updateDate(boolean isStartDate)
    {
        // The pattern zero-pads, so month index 0 and day 5 come out as "-01-05". Locale.US keeps
        // the digits ASCII whatever the device locale is.
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        EditText target = isStartDate ? startDateInput : endDateInput;
        target.setText(sdf.format(calendar.getTime()));
    }

    private void uploadLogo(String filePath, Bitmap bitmap)
    {
        // The listener is registered before the load starts, so the upload result reaches
        // onMediaSelected. The progress dialog is passed along so AppController can show and
        // dismiss it.
        AppController.getInstance().setMediaSelectListener(this);
        AppController.getInstance().loadProfileImage(this, filePath, bitmap, AppConstants.competitionsPath, logoImage, progressDialog);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setupToolbar()
    {
        // Hiding the default title leaves the toolbar layout's own views, including the back
        // button wired below, to fill the bar.
        toolbar 				= (Toolbar) findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarBackButton 		= (ImageView) findViewById(R.id.btn_toolbar_back);
        toolbarBackButton.setOnClickListener(this);

    }

    /**
     * Creates the app-named folder in external storage if needed, then writes the bitmap as a JPEG
     * to one fixed file name. Each new logo therefore overwrites the previous one, and the full
     * path is returned.
     */
    public String saveBitmapToFile(Bitmap bitmap, int quality) throws IOException
    {
        String baseDir = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name);
        File sd = new File(baseDir);
        if (!sd.exists())
            sd.mkdirs();

        String fullPath = Environment.getExternalStorageDirectory() +
                File.separator + getString(R.string.app_name) +
                File.separator + "IMG_CricksLab.jpg";
        File file = new File(fullPath);
        // createNewFile returns false when the file already exists; the stream below truncates and
        // rewrites it in either case.
        file.createNewFile();

        // A failed write is printed and thrown, so nothing is uploaded.
        try
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compressing into memory first means the file is opened only once all the bytes are
            // ready.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            byte[] data = bos.toByteArray();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data);
                fos.flush();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new IOException(e);
        }
        return  fullPath;
    }

    @Override
    public void onMediaSelected(MediaResponseModel responseModel) {
        // This is the only place mediaResponse is set, and it is read the next time
        // submitCompetition builds the request.
        this.mediaResponse = responseModel;
    }

    /**
     * Dispatches on the id of the view it was built with, so one watcher class can serve any field
     * that has a case below.
     */
    private class FieldValidationWatcher implements TextWatcher {

        private View view;
        private FieldValidationWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            switch (view.getId())
            {
                case R.id.etTitle:
                    validateTitle();
                    break;
                case R.id.etShort:
                    validateShortName();
                    break;
            }
        }
    }
}
