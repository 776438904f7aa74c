/*
 * Lets a user take a camera or gallery image, crop it with the cropper library, upload it through
 * AppController, and, for the avatar media type, save it as the account avatar.
 * showImageSourceDialog records mediaType and routes each button through a permission check. The
 * camera path goes to openCamera, which launches the cropper with no image; the gallery path goes
 * to openGallery, which starts a picker under request code 2. Picker results reach fragments via
 * onActivityResult, and handleActivityResult decodes the returned image and passes its uri to
 * cropUri. A finished crop is uploaded in onCropResult, the upload answers in onMediaSelected, and
 * avatar uploads end in uploadMedia.
 */
package app.imageupload;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import app.callbacks.ScreenCallback;
import app.constants.AppConstants;
import app.constants.AppPrefs;
import app.network.AccountRepository;
import app.utils.AppUtils;


import com.drareren.crickslab.Models.BannersResponse;
import com.drareren.crickslab.Models.Logout;
import com.drareren.crickslab.Models.MediaResponseModel;
import com.drareren.crickslab.Models.SideMenuConfigResponseNew;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.drareren.crickslab.Application.AppController;

/**
 * Implements MediaSelectListener so AppController can hand uploaded media back through
 * onMediaSelected; subclasses inherit the whole pick, crop and upload flow.
 */
public class ProfileImageActivity extends androidx.appcompat.app.AppCompatActivity implements app.callbacks.MediaSelectListener {
    @org.jetbrains.annotations.NotNull
    public static final app.imageupload.ProfileImageActivity.Companion Companion = new Companion();
    /**
     * Cached FileProvider URI from ensureCropOutputUri; once set it is kept for the activity's
     * lifetime, so later crops reuse it instead of creating new temp files.
     */
    private android.net.Uri cameraUri;
    private java.lang.String currentPhotoPath;
    /**
     * Last decoded image; a failed decode leaves the previous value in place, and onCropResult
     * uploads whatever is here.
     */
    private android.graphics.Bitmap bitmap;
    private android.content.Context context;
    private com.drareren.crickslab.Models.User user;
    /**
     * Set by showImageSourceDialog; decides the upload type and whether onMediaSelected goes on to
     * update the avatar.
     */
    private java.lang.String mediaType;
    private app.callbacks.MediaCallback listener;
    private androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    private android.app.ProgressDialog progressDialog;
    /**
     * The code last passed to handleActivityResult; cropUri launches the cropper only when it is 2
     * or 101.
     */
    private int requestCode;
    @org.jetbrains.annotations.NotNull
    private java.lang.String[] cameraPermissions = {"android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES"};
    @org.jetbrains.annotations.NotNull
    private java.lang.String[] galleryPermissions = {"android.permission.READ_MEDIA_IMAGES"};
    public androidx.activity.result.ActivityResultLauncher<CropImageContractOptions> cropImageLauncher;
    
    public ProfileImageActivity() {
        super();
    }
    
    @org.jetbrains.annotations.NotNull
    public final androidx.activity.result.ActivityResultLauncher<CropImageContractOptions> getCropImageLauncher() {
        return cropImageLauncher;
    }
    
    @java.lang.Override
    protected void onCreate(@org.jetbrains.annotations.Nullable
    android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        user = AppPrefs.loadUser(this);
        progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.progress_bar_circular_stylesty));
        progressDialog.setMessage("Please wait...");
        // The user cannot cancel the dialog, so each upload path must dismiss it from code.
        progressDialog.setCancelable(false);
        // Registration has to happen here, before the activity is started, because the
        // ActivityResult API throws if a launcher is registered later.
        cropImageLauncher = registerForActivityResult(new CropImageContract(), this::onCropResult);
    }

    /** The media type a finished crop is uploaded as: the one given to showImageSourceDialog. */
    protected String uploadMediaType() {
        return mediaType == null ? "" : mediaType;
    }

    protected void setDrawerLayout(androidx.drawerlayout.widget.DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * A finished crop is uploaded as media of the current mediaType; the reply comes back through
     * onMediaSelected. A cancelled or failed crop uploads nothing.
     */
    private void onCropResult(CropImageView.CropResult result) {
        if (result == null || !result.isSuccessful() || result.getUriContent() == null) {
            return;
        }
        // The path may be null, in which case no File is passed to the upload.
        String path = result.getUriFilePath(this, true);
        try {
            bitmap = decodeUriToBitmap(result.getUriContent());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Registered before the upload starts so its answer arrives at onMediaSelected.
        AppController.getInstance().setMediaSelectListener(this);
        AppController.getInstance().uploadAndShowImage(this, path, bitmap, uploadMediaType(), null, progressDialog,
                path == null ? null : new File(path));
    }
    
    @java.lang.Override
    public void onPostCreate(@org.jetbrains.annotations.Nullable
    android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    
    @java.lang.Override
    public void onBackPressed() {
        // With the drawer open, back only closes it and the activity stays.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }
    
    /**
     * The options object receives the flags as (includeGallery, includeCamera), the reverse of this
     * method's parameter order.
     */
    private final void startCameraCrop(boolean includeCamera, boolean includeGallery) {
        ensureCropOutputUri();
        // With a null image uri the cropper obtains the image itself, from the sources the two
        // flags allow.
        getCropImageLauncher().launch(new CropImageContractOptions(null, new CropOptionsWithFlagsLambda(includeGallery, includeCamera).configure(new CropImageOptions())));
    }
    
    private final void cropUri(android.net.Uri uri) {
        if (mediaType != null && mediaType.length() != 0) {
            // the comparison result is not used
            mediaType.equalsIgnoreCase(AppConstants.CROP_MEDIA_TYPE);
        }
        ensureCropOutputUri();
        // The codes 1888 and 100 that handleActivityResult stores on its other paths do not pass
        // this check, so those images reach cropUri without opening the cropper.
        if (requestCode == 2 || requestCode == 101) {
            getCropImageLauncher().launch(new CropImageContractOptions(uri, CropOptionsLambda.INSTANCE.configure(new CropImageOptions())));
        }
    }
    
    private final void processPickedImage(android.graphics.Bitmap bitmap, int quality, boolean cropEnable, android.widget.ImageView showPreview, android.net.Uri uri) {
        // Only uri and cropEnable decide anything here: a non-empty uri with cropEnable true goes
        // to cropUri, and anything else ends here.
        if (uri != null && uri.toString().length() != 0 && cropEnable) {
            cropUri(uri);
        }
    }
    
    public final boolean hasMediaLocationPermission(@org.jetbrains.annotations.Nullable
    android.content.Context context) {
        // This is true only when the permission is held.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_MEDIA_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }
    
    @java.lang.Override
    public void onRequestPermissionsResult(int requestCode, @org.jetbrains.annotations.NotNull
    java.lang.String[] permissions, @org.jetbrains.annotations.NotNull
    int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The gallery opens once the requested gallery permissions are held. An empty
        // result array is ignored.
        if (requestCode == 99 && grantResults.length > 0) {
            if (hasPermissions(context, AppConstants.PERMISSIONS_STORAGE_ONLY)) {
                openGallery();
            }
        } else if (requestCode == 1888) {
            // Code 1888 reads only the first grant result, treating the first requested permission
            // as the one that matters.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                AppUtils.showShortToast(this, " Permission is Denied ");
                return;
            }
            openCamera();
        } else if (requestCode == 100 && hasPermissions(context, AppConstants.PERMISSIONS)) {
            openCamera();
        }
    }
    
    /**
     * The listener and request code are stored first, because cropUri and onMediaSelected read
     * them later.
     */
    public final void handleActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable
    android.content.Intent data, @org.jetbrains.annotations.NotNull
    android.widget.ImageView ivProfile, @org.jetbrains.annotations.Nullable
    app.callbacks.MediaCallback listener, boolean cropEnable) {
        this.listener = listener;
        this.requestCode = requestCode;
        // The camera result carries its image as a Bitmap extra named data; it is saved to
        // MediaStore first to get a uri that cropUri can hand to the cropper.
        if (requestCode == 1888 && resultCode == RESULT_OK) {
            bitmap = (Bitmap) data.getExtras().get("data");
            try {
                Uri uri = saveBitmapToUri(context, bitmap);
                processPickedImage(bitmap, 100, cropEnable, ivProfile, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // A gallery pick arrives as a content uri in the result intent's data.
            Uri uri = data.getData();
            new BitmapFactory.Options().inSampleSize = 2;
            context.getSystemService("window");
            try {
                bitmap = decodeUriToBitmap(uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                processPickedImage(bitmap, 100, cropEnable, ivProfile, uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 100) {
            // Code 100 is the camera permission code; with permissions held and no data, clicking
            // the image view again restarts whatever flow its click listener starts.
            if (hasPermissions(context, AppConstants.PERMISSIONS)) {
                if (data != null) {
                    handleGalleryResult(data, ivProfile, cropEnable);
                    return;
                }
                ivProfile.performClick();
            }
        }
    }
    
    @java.lang.Override
    public void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable
    android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every currently attached fragment receives each result; this method does not call
        // handleActivityResult itself.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    private final void handleGalleryResult(android.content.Intent data, android.widget.ImageView imgView, boolean cropEnable) {
        Uri uri = data.getData();
        new BitmapFactory.Options().inSampleSize = 2;
        context.getSystemService("window");
        String[] projection = {"_data"};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);
        cursor.moveToFirst();
        cursor.close();
        try {
            // Loads the full image through MediaStore; on failure the bitmap field keeps its
            // previous value.
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            processPickedImage(bitmap, 100, cropEnable, imgView, uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private final android.graphics.Bitmap decodeUriToBitmap(android.net.Uri uri) throws java.io.IOException {
        // Opened read-only; an unreadable uri throws FileNotFoundException, and undecodable data
        // makes decodeFileDescriptor return null rather than throw.
        ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r");
        Bitmap image = BitmapFactory.decodeFileDescriptor(descriptor.getFileDescriptor());
        descriptor.close();
        return image;
    }
    
    @org.jetbrains.annotations.NotNull
    public final android.net.Uri saveBitmapToUri(@org.jetbrains.annotations.Nullable
    android.content.Context context1, @org.jetbrains.annotations.Nullable
    android.graphics.Bitmap bitmap1) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        // insertImage stores the bitmap as a new MediaStore image titled IMG_ plus the current
        // Date text and returns its content uri as a string. It returns null if the insert fails,
        // in which case Uri.parse throws.
        String path = MediaStore.Images.Media.insertImage(context1.getContentResolver(), bitmap1,
                "IMG_" + Calendar.getInstance().getTime(), null);
        return Uri.parse(path);
    }
    
    public final void openGallery() {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        // setAction replaces OPEN_DOCUMENT, so the chooser is built for GET_CONTENT; the result
        // comes back under request code 2.
        intent.setAction("android.intent.action.GET_CONTENT");
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
    }
    
    public final void openCamera() {
        // Goes straight to the crop screen with includeCamera true and includeGallery false.
        startCameraCrop(true, false);
    }
    
    @org.jetbrains.annotations.NotNull
    public final java.io.File createImageFile() throws java.io.IOException {
        // Creates a uniquely named IMG_PhotoApp jpg file in the app's external Pictures directory;
        // if that directory is unavailable and null is passed, File.createTempFile uses the system
        // temp directory.
        File image = File.createTempFile("IMG_PhotoApp", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }
    
    public boolean hasPermissions(@org.jetbrains.annotations.Nullable
    android.content.Context context, @org.jetbrains.annotations.NotNull
    java.lang.String[]... permission1) {
        if (context == null) {
            context = this;
        }
        try {
            int sdk = Build.VERSION.SDK_INT;
            // Only the first array is read. On Android 13+ its length alone picks the set: one
            // entry checks galleryPermissions, and any other length checks both CAMERA and
            // READ_MEDIA_IMAGES.
            if (sdk >= 33) {
                // on Android 13+ the own media permission sets replace the given one
                if (permission1[0].length == 1) {
                    permission1 = new String[][]{galleryPermissions};
                } else {
                    permission1 = new String[][]{cameraPermissions};
                }
            }
            // Below API 23 permissions are granted at install, so the check returns true without
            // asking.
            if (sdk >= 23) {
                for (String permission : permission1[0]) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // Any exception, such as a call with no arrays so that permission1[0] fails, counts as
            // not granted.
            return false;
        }
    }
    
    public void requestPermissionsFor(int type) {
        // Camera asks under code 100 and gallery under code 99, matching the branches in
        // onRequestPermissionsResult; any other type requests nothing.
        if (type == AppConstants.SOURCE_CAMERA) {
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this, cameraPermissions, 100);
            } else {
                ActivityCompat.requestPermissions(this, AppConstants.PERMISSIONS, 100);
            }
        } else if (type == AppConstants.SOURCE_GALLERY) {
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(this, galleryPermissions, 99);
            } else {
                ActivityCompat.requestPermissions(this, AppConstants.PERMISSIONS_STORAGE_ONLY, 99);
            }
        }
    }
    
    /**
     * Opens the source without checking permissions; callers check first, as the dialog buttons
     * do.
     */
    public final void openSource(int type) {
        if (type == AppConstants.SOURCE_GALLERY) {
            openGallery();
        } else if (type == AppConstants.SOURCE_CAMERA) {
            openCamera();
        }
    }
    
    public final void showImageSourceDialog(@org.jetbrains.annotations.Nullable
    android.app.Activity context, @org.jetbrains.annotations.Nullable
    java.lang.String mediaType) {
        // Stored before the dialog appears because the later crop and upload steps read it.
        this.mediaType = mediaType;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_upload_common, null);
        builder.setView(view);
        // Not cancellable, so the dialog closes only through its close button or after a source
        // button is handled.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ImageView ivCamera = (ImageView) view.findViewById(R.id.iv_camera);
        ImageView ivGallery = (ImageView) view.findViewById(R.id.iv_gallery);
        ivClose.setOnClickListener(v -> dialog.dismiss());
        ivCamera.setOnClickListener(v -> {
            if (hasPermissions(context, AppConstants.PERMISSIONS)) {
                openSource(AppConstants.SOURCE_CAMERA);
            } else {
                requestPermissionsFor(AppConstants.SOURCE_CAMERA);
            }
            // The dialog is dismissed whether the source opened or a permission request was made
            // instead.
            dialog.dismiss();
        });
        ivGallery.setOnClickListener(v -> {
            if (hasPermissions(context, AppConstants.PERMISSIONS_STORAGE_ONLY)) {
                openSource(AppConstants.SOURCE_GALLERY);
            } else {
                requestPermissionsFor(AppConstants.SOURCE_GALLERY);
            }
            dialog.dismiss();
        });
        // This background replaces the one set on the window above: transparent, inset 20 pixels
        // on each side.
        InsetDrawable inset = new InsetDrawable(new ColorDrawable(0), 20);
        dialog.getWindow().setBackgroundDrawable(inset);
        dialog.show();
    }
    
    public final void uploadMedia(@org.jetbrains.annotations.NotNull
    com.drareren.crickslab.Models.MediaResponseModel mediaResponseModel) {
        // The callbacks go to the shared repository: onNotice is the success path and onError the
        // failure path, and both dismiss the progress dialog shown below.
        AccountRepository.getInstance().setListener(new ScreenCallback() {
            @Override
            public void onError(String message) {
                AppUtils.showShortToast(ProfileImageActivity.this, message);
                progressDialog.dismiss();
            }

            @Override
            public void onLoaded(String message, Object data) {
            }

            @Override
            public void onNotice(String message) {
                // The avatar URL is written to the in-memory user and persisted, so later loadUser
                // calls see it.
                user.setAvatar(mediaResponseModel.getUrl());
                AppPrefs.saveUser(getApplicationContext(), user);
                if (listener != null) {
                    listener.onMediaLoaded(mediaResponseModel);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSideMenuConfigLoaded(String message, SideMenuConfigResponseNew response) {
            }

            @Override
            public void onLogoutResult(String message, Logout response) {
            }

            @Override
            public void onBannersLoaded(String message, BannersResponse bannersResponseModel) {
            }

            @Override
            public void onUserLoaded(String message, User userr) {
                progressDialog.dismiss();
            }

            @Override
            public void onMediaLoaded(String message, MediaResponseModel response) {
            }
        });
        // Shown before the request so the callbacks' dismiss always follows it.
        progressDialog.show();
        boolean enabled = AppUtils.hasPreferenceYes(user.getPreferences(), AppConstants.UPLOAD_PREFERENCE_KEY);
        AccountRepository.getInstance().updateAvatar(mediaResponseModel, enabled);
    }
    
    private final void ensureCropOutputUri() {
        try {
            if (cameraUri == null) {
                Context applicationContext = getApplicationContext();
                // Example: package com.example.app gives authority
                // com.example.app.cropper.fileprovider; it must match a FileProvider declared for
                // the app, or getUriForFile throws IllegalArgumentException.
                String authority = (applicationContext != null ? applicationContext.getPackageName() : null) + ".cropper.fileprovider";
                cameraUri = FileProvider.getUriForFile(this, authority, createImageFile());
            }
        } catch (IOException e) {
            // The IOException from createImageFile leaves as unchecked, so callers need no throws
            // clause.
            throw sneakyThrow(e);
        }
    }
    
    @java.lang.Override
    public void onMediaSelected(@org.jetbrains.annotations.NotNull
    com.drareren.crickslab.Models.MediaResponseModel mediaResponseModel) {
        // Uploads when mediaType is MEDIA_TYPE_AVATAR, in any case. Otherwise the media goes
        // to the listener, or nowhere if none is set.
        if (mediaType != null && mediaType.equalsIgnoreCase(AppConstants.MEDIA_TYPE_AVATAR)) {
            uploadMedia(mediaResponseModel);
        } else if (listener != null) {
            listener.onMediaLoaded(mediaResponseModel);
        }
    }
    
    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception is thrown unchanged while
        // the compiler infers T as an unchecked type at the call site.
        throw (T) thrown;
    }
    
    /**
     * Holds no members; its only instance is the static Companion field.
     */
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
