/*
 * Lets an admin edit an existing club's name, location and logo, then send the changes to the
 * server. The club arrives serialized in the launching intent and fills the form. The location
 * field opens the Places autocomplete screen, whose result sets the coordinates and address. A
 * logo picked or taken through the photo dialog is written to one JPEG file and uploaded, and the
 * upload callback stores the media model. Saving validates both fields, combines the new or stored
 * coordinates with that media model, and calls ClubRepository.updateClub; its callback closes the
 * screen.
 */
package com.drareren.crickslab.Admin.Activities.Clubs;

import android.app.Activity;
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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.callbacks.ClubListCallback;
import app.callbacks.MediaSelectListener;
import app.constants.AppConstants;
import app.dialog.PhotoPickerDialog;
import app.image.ImageLoader;
import app.network.ClubRepository;
import app.utils.AppUtils;
import app.utils.NetworkUtils;

import com.drareren.crickslab.Admin.Models.LocationPOJO;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.ClubListParentResponse;
import com.drareren.crickslab.Models.ClubListResponse;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.R;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Serves as the click listener for the back, save, location and logo views, and as the
 * MediaSelectListener that receives the uploaded logo.
 */
public class EditClubDetailsActivity extends AppCompatActivity implements View.OnClickListener, MediaSelectListener {

    private Toolbar toolbar;
    private ImageView backButton;
    private AppCompatActivity activity;
    private EditText titleInput, locationInput;
    private ImageView profileImage;
    private RelativeLayout logoLayout;
    private TextInputLayout titleLayout, locationLayout;
    private Button saveButton;
    private ProgressDialog progressDialog;
    /**
     * Deserialized from the intent in onCreate; initViews and submitClub dereference it, so it
     * must be set before either runs.
     */
    ClubListResponse club;
    /**
     * Passed unchanged to updateClub; nothing in this class assigns it after initialization.
     */
    private Integer mode = 0;

    private String imagePath;
    private Bitmap bitmap;
    /**
     * Set by onMediaSelected once a logo upload finishes; stays null if no new logo was uploaded,
     * and is sent as is.
     */
    MediaResponseModel uploadedMedia;

    /**
     * Chosen to differ from the photo request codes 1 and 3, so each onActivityResult branch
     * matches only its own result.
     */
    int autocompleteRequestCode = 5;
    /**
     * Both stay 0.0 until an autocomplete place is returned.
     */
    private double lat, lng;
    private String address;
    private String savedImagePath;

    {
        savedImagePath = null;
    }

    /**
     * Opens the photo dialog at once if write access is already granted; otherwise asks for it
     * with code 99, and onRequestPermissionsResult opens the dialog on approval.
     */
    private void requestStoragePermission() {

        // check if user has granted the storage permission
        if (ContextCompat.checkSelfPermission(this,
                "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {

            // if permission is not granted then request permission
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, 99);
        } else {
            // if permission is already granted then
            // show the image chooser
            showImageChooser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults)
    {

        // A denial or an empty result array (cancelled request) leaves the dialog closed, with no
        // message.
        if (requestCode == 99 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // show image chooser
            showImageChooser();
        }
    }

    /**
     * Leaves club null when the intent has no extras.
     */
    private void readClubFromIntent()
    {
        if (getIntent().getExtras() != null)
        {
            club = (ClubListResponse) getIntent().getSerializableExtra(AppConstants.clubKey);
        }
    }

    /**
     * Inserts the bitmap into the shared image store under the title "Title" and turns the
     * returned content string into a Uri.
     */
    private Uri saveBitmapToMediaStore(Activity context, Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Queries the full row for the content Uri and reads the DATA column of its first row as a
     * file-system path.
     */
    private String getRealPathFromUri(Uri contentUri) {
        Cursor cursor = activity.getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Does nothing when no view has focus, since the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Forces the soft keyboard open only when the view actually took focus, so the user can
     * correct the flagged field at once.
     */
    private void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The dialog's choice returns through onActivityResult with request code 1 (bitmap in the
     * "data" extra) or 3 (content Uri).
     */
    private void showImageChooser() {

        new PhotoPickerDialog(activity).buildDialog().show();

    }

    /**
     * Validates the title first, so an empty title is flagged and focused even when the location
     * is also empty.
     */
    private void submitClub()
    {
        if (!validateTitle())
        {
            return;
        }

        if (!validateLocation())
        {
            return;
        }

        if (NetworkUtils.isConnected(getApplicationContext())) {

            // Installed before updateClub is called, so the repository's reply reaches this
            // screen's callback.
            ClubRepository.getInstance().setCallback(new ClubListCallback() {
                @Override
                public void onClubListLoaded(int totalCount, ClubListParentResponse response) {

                }

                @Override
                public void onClubsLoaded(int totalCount, ClubListResponse response) {

                }

                @Override
                public void onResult(String key, Object data) {

                }

                @Override
                public void onCountLoaded(int count) {
                    // This is the only callback that closes the screen; the dialog is dismissed
                    // first, before the activity finishes.
                    progressDialog.dismiss();
                    finish();
                }

                @Override
                public void onError(String message) {
                    // On failure the message is shown and the form stays open for another try.
                    AppUtils.logMessage(EditClubDetailsActivity.this, message);
                    progressDialog.dismiss();
                }
            });

            // Not cancellable, so the user cannot interact until onCountLoaded or onError
            // dismisses it.
            progressDialog.show();

            String title = titleLayout.getEditText().getText().toString().trim();
            String location = locationLayout.getEditText().getText().toString().trim();

            // Coordinates are sent as strings: a picked latitude of 12.97 becomes "" + 12.97 =
            // "12.97", otherwise the club's stored string is reused.
            String latt = "";
            String lonn = "";

            // lat stays 0 until a place is picked in this session; the club's own is sent then.
            if(lat != 0)
            {
                latt = latt + lat;
            }
            else
            {
                latt = club.getLat();
            }

            // Same as for lat.
            if(lng != 0)
            {
                lonn = lonn + lng;
            }
            else
            {
                lonn = club.getLon();
            }

            LocationPOJO locationPOJO = new LocationPOJO();

            locationPOJO.setLat(latt);
            locationPOJO.setLon(lonn);
            locationPOJO.setFullText(location);

            // The coordinates are sent twice, inside locationPOJO and as separate arguments.
            ClubRepository.getInstance().updateClub(club.getId(), title, uploadedMedia, locationPOJO, mode, latt, lonn);
        }
        else {
            AppUtils.logMessage(this, AppConstants.noInternetMessage);
        }
    }

    /**
     * Registers this activity as the media listener before loading, so the upload result lands in
     * onMediaSelected and then in uploadedMedia.
     */
    private void uploadImage(final String videoPath, final Bitmap bitmap)
    {
        AppController.getInstance().setMediaSelectListener(this);
        AppController.getInstance().loadProfileImage(this, videoPath, bitmap, AppConstants.clubsPath, profileImage, progressDialog);
    }

    /**
     * Checks the trimmed text, so a field holding only spaces counts as empty.
     */
    private boolean validateLocation()
    {
        String password = locationLayout.getEditText().getText().toString().trim();

        if (password.isEmpty())
        {
            locationLayout.setError(getString(R.string.error_msg_location));
            focusView(locationLayout);
            return false;
        }
        else
        {
            locationLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Same rule as validateLocation: trimmed text must be non-empty, otherwise the error is shown
     * and the field focused.
     */
    private boolean validateTitle()
    {
        String name = titleLayout.getEditText().getText().toString().trim();

        if (name.isEmpty())
        {
            titleLayout.setError(getString(R.string.error_msg_title));
            focusView(titleLayout);
            return false;
        }
        else
        {
            titleLayout.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Requires club to be set, as it fills the title, location and logo from it.
     */
    private void initViews()
    {

        // Built once here and reused by submitClub and by the image upload.
        progressDialog = new ProgressDialog(new ContextThemeWrapper(activity,
                R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        saveButton = findViewById(R.id.btnSave);
        titleInput = findViewById(R.id.etTitle);
        titleInput.setText(club.getName());

        locationInput = findViewById(R.id.etLocation);
        locationInput.setText(club.getLocation());

        logoLayout = findViewById(R.id.llLogoContents);
        profileImage = findViewById(R.id.ivProfile);

        // Without an image URL the layout's default logo is kept.
        if(club.getImage() != null && !club.getImage().isEmpty())
        {
            ImageLoader.loadImageNoCache(this, club.getImage(), profileImage);
        }

        titleLayout = findViewById(R.id.titleWrapper);
        locationLayout = findViewById(R.id.locationWrapper);

        // Revalidates on each edit, so an error clears as soon as the field has text again.
        titleInput.addTextChangedListener(new FieldTextWatcher(titleInput));
        locationInput.addTextChangedListener(new FieldTextWatcher(locationInput));

        // Gaining focus also opens the place picker, in addition to the click handler for the same
        // field.
        locationInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {

                    // Set the fields to specify which types of place data to
                    // return after the user has made a selection.
                    List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

                    // Start the autocomplete intent.
                    Intent intent = new Autocomplete.IntentBuilder(
                            AutocompleteActivityMode.FULLSCREEN, fields)
                            .setTypeFilter(TypeFilter.ESTABLISHMENT)
                            .build(EditClubDetailsActivity.this);
                    startActivityForResult(intent, autocompleteRequestCode);
                }
            }
        });

        logoLayout.setOnClickListener(this);
        locationInput.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Called after an uploadImage call, once the upload delivers its media model.
     */
    @Override
    public void onMediaSelected(MediaResponseModel model) {
        uploadedMedia = model;
    }

    /**
     * Three request codes are handled independently: the autocomplete code, 1 for a bitmap from
     * the "data" extra, and 3 for a content Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        String message = "";

        // A cancelled search matches neither result branch, so lat, lng and the field stay
        // unchanged.
        if (requestCode == autocompleteRequestCode)
        {
            if (resultCode == AutocompleteActivity.RESULT_OK)
            {
                Place place = Autocomplete.getPlaceFromIntent(data);
                lat = place.getLatLng().latitude;
                lng = place.getLatLng().longitude;
                address = place.getAddress();
                // A blank address keeps the field's text, while lat and lng are still updated.
                if(AppUtils.isNotBlank(address))
                {
                    locationInput.setText(address);
                }
                message = "Place: " + place.getName() + ", " + place.getId();
                Log.i("EditClubDetails", message);
            }
            else if (resultCode == AutocompleteActivity.RESULT_ERROR)
            {
                Status status = Autocomplete.getStatusFromIntent(data);
                message = status.getStatusMessage();
                Log.i("EditClubDetails", message);
            }
        }

        // This branch reads the bitmap from the "data" extra, so it needs a non-null intent
        // carrying that extra.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            // The media-store copy gives a content Uri, which getRealPathFromUri turns into a file
            // path for imagePath.
            Uri tempUri = saveBitmapToMediaStore(activity, bitmap);

            // CALL THIS METHOD TO GET THE ACTUAL PATH
            imagePath = getRealPathFromUri(tempUri);

            this.bitmap = (Bitmap) data.getExtras().get("data");

            // The bitmap is written to the shared JPEG file, and that path is uploaded; an
            // IOException skips the upload.
            try {
                String savedPath = saveBitmapToFile(bitmap, 100);
                savedImagePath = savedPath;
                uploadImage(savedPath, this.bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        // Tries the DATA column for a file path first; if it is null, decodes straight from the
        // content stream.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = null;
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            String filePath = "";
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();

            Bitmap bit = null;
            // If neither decode succeeds, bitmap stays null; compressing it then throws inside
            // saveBitmapToFile, which rethrows an IOException that the catch below handles, so no
            // upload starts.
            if (filePath != null) {
                bit = BitmapFactory.decodeFile(filePath, new BitmapFactory.Options());
            } else {
                try (InputStream in = activity.getContentResolver().openInputStream(selectedImage)) {
                    bit = BitmapFactory.decodeStream(in, null, new BitmapFactory.Options());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            imagePath = filePath;
            bitmap = bit;

            this.bitmap = bitmap;

            // savedImagePath is set only after the write succeeds, just before the upload begins.
            try {
                String savedPath = saveBitmapToFile(bitmap, 100);
                savedImagePath = savedPath;
                uploadImage(savedPath, this.bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }



        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Save hides the keyboard first, so the soft keyboard is closed before submitClub runs its
     * checks.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.btn_toolbar_back:
                onBackPressed();
                break;

            case R.id.btnSave:

                hideKeyboard();

                submitClub();
                break;

            // Opens the same fullscreen establishment search as the focus listener, asking for ID,
            // name, coordinates and address.
            case R.id.etLocation:

                // Set the fields to specify which types of place data to
                // return after the user has made a selection.
                List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS);

                // Start the autocomplete intent.
                Intent intent = new Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.FULLSCREEN, fields)
                        .setTypeFilter(TypeFilter.ESTABLISHMENT)
                        .build(EditClubDetailsActivity.this);
                startActivityForResult(intent, autocompleteRequestCode);

                break;

            case R.id.llLogoContents:

                requestStoragePermission();
                break;

        }
    }

    /**
     * Order matters: the club must be read before initViews fills the form, and setupToolbar needs
     * the layout from setContentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_club);
        activity = this;
        // The intent must carry the club under AppConstants.clubKey, since initViews dereferences
        // it next.
        readClubFromIntent();
        initViews();
        setupToolbar();
    }

    /**
     * Hides the default action-bar title and shows the toolbar back button, routing its clicks to
     * onClick.
     */
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolBar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        backButton = findViewById(R.id.btn_toolbar_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

    }

    /**
     * Compresses the bitmap to JPEG at the given quality (0 to 100) and writes it under external
     * storage, in a folder named after the app, returning the full path.
     */
    public String saveBitmapToFile(Bitmap bitmap, int QUALITY) throws IOException {

        File filesDir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));

        if(!filesDir.exists()) {
            boolean created = filesDir.mkdirs();
        }

        // The file name is fixed, so each save overwrites the previous image, and savedImagePath
        // always points to the latest one.
        String imageFileName = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator + "IMG_" + "CricksLab" + ".jpg";

        File imageFile = new File(imageFileName);

        // When the file exists this call does nothing, and the FileOutputStream below truncates it
        // before writing.
        imageFile.createNewFile();

        try {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, bos);
            byte[] bitmapdata = bos.toByteArray();

            //write the bytes in file
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                fos.write(bitmapdata);
                fos.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new IOException(e);
        }
        return imageFileName;
    }

    /**
     * One watcher type serves both inputs; it checks the id of the view it was built with to pick
     * the validator.
     */
    private class FieldTextWatcher implements TextWatcher
    {
        private View view;

        private FieldTextWatcher(View view)
        {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Views with other ids are ignored, so only the title and location fields are revalidated.
         */
        public void afterTextChanged(Editable editable) {

            switch (view.getId())
            {
                case R.id.etTitle:
                    validateTitle();
                    break;

                case R.id.etLocation:
                    validateLocation();
                    break;
            }
        }
    }
}
