package app.imageupload;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.callbacks.MediaCallback;

/**
 * Base of the screens that upload a picture (logos, banners, avatars, match moments): pick from
 * the camera or gallery, crop, upload as media of uploadType, and hand the result to the screen
 * (ProfileImageActivity does the work; these are the names the screens call it by).
 */
public class ImageUploadActivity extends ProfileImageActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        BottomNavigationView.OnNavigationItemReselectedListener {
    /** The media type the next upload is stored under (e.g. "match-moments"). */
    public String uploadType = "";

    @Override
    protected String uploadMediaType() {
        return uploadType == null || uploadType.isEmpty() ? super.uploadMediaType() : uploadType;
    }

    public void handleImageResult(int requestCode, int resultCode, Intent data, ImageView imageView, MediaCallback listener, boolean cropEnable) {
        handleActivityResult(requestCode, resultCode, data, imageView, listener, cropEnable);
    }

    /** As handleImageResult; the second flag only asks for the result, which is always given. */
    public void handleImageResultWithFlag(int requestCode, int resultCode, Intent data, ImageView imageView, MediaCallback listener, boolean cropEnable, boolean notify) {
        handleActivityResult(requestCode, resultCode, data, imageView, listener, cropEnable);
    }

    public void openSourceByPermission(int type) {
        openSource(type);
    }

    public void openGalleryPicker() {
        openGallery();
    }

    public void openImagePicker(Activity activity, int type) {
        openSource(type);
    }

    /** Opens the navigation drawer from the menu button; back closes it first (onBackPressed). */
    public void setupDrawer(ImageView menuButton, DrawerLayout drawer, NavigationView navigationView, LinearLayout header) {
        setDrawerLayout(drawer);
        menuButton.setOnClickListener(v -> drawer.openDrawer(GravityCompat.START));
    }

    /** The list screens register for their bottom navigation but keep it hidden: no tab is handled there. */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onNavigationItemReselected(MenuItem item) {
    }
}
