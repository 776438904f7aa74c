/*
 * Covers an organiser uploading a highlight from the match centre's Highlights tab. The floating
 * button opens a chooser dialog, whose video or camera choice leads to a form, and saving the form
 * posts a row to the moments table. The tests check the stored row and the listed highlight, and
 * that the field errors stop an empty video form from being sent. The camera test registers an
 * activity for the capture action, grants the permissions the app asks for, writes bytes into the
 * file named by the capture intent, and returns a result to the centre. selectTab is public and is
 * also used by the match centre tests.
 */
package com.drareren.crickslab.Umpire.Activities.MatchDetailsNew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.FixtureSeed;
import com.drareren.crickslab.Admin.Activities.Competition.FixturesFlow.Screens;
import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import testsupport.AppTestRunner;
import testsupport.StandIn;

/** The match's organiser uploads a video highlight from the match centre's Highlights tab. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MatchHighlightsJobTest {
    /**
     * A fresh backend is made for each test, so the moments table starts empty every time.
     */
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void organiserUploadsAVideoHighlight() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        View fab = uploadButton(centre);
        Screens.tap(fab);
        // The latest dialog is the chooser the button opened; tapping its video icon makes the
        // video form the latest dialog.
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_video));
        Dialog video = ShadowDialog.getLatestDialog();
        ((EditText) video.findViewById(R.id.et_round_name)).setText("Last ball six");
        ((EditText) video.findViewById(R.id.et_round_order)).setText("https://videos.example/six.mp4");
        Screens.tap(video.findViewById(R.id.btn_save));

        // The save completes asynchronously, so the count is polled; exactly one row also shows
        // the highlight was not sent twice.
        Screens.awaitTimed("the highlight stored", () -> backend.table("moments").size() == 1);
        JsonObject moment = backend.table("moments").all().get(0);
        assertEquals("Last ball six", moment.get("title").getAsString());
        assertEquals("video", moment.get("mediaType").getAsString());
        // The moment is tied to its match by muuid, not by the numeric id.
        assertEquals(match.get("muuid").getAsString(), moment.get("muuid").getAsString());
        // After the save, the tab's list shows the new title.
        Screens.awaitTimed("the highlight listed", () -> Screens.find(centre.getWindow().getDecorView(), "Last ball six") != null);
    }

    @Test
    public void aVideoWithoutTitleOrLinkIsNotSent() {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        View fab = uploadButton(centre);
        Screens.tap(fab);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_video));
        Dialog video = ShadowDialog.getLatestDialog();
        EditText title = video.findViewById(R.id.et_round_name), link = video.findViewById(R.id.et_round_order);

        // Saving with both fields empty checks the title first and sets its error.
        Screens.tap(video.findViewById(R.id.btn_save));
        // String.valueOf turns a missing error into the text null, so the check fails if no error
        // was set.
        assertEquals("Enter title", String.valueOf(title.getError()));
        title.setText("Last ball six");
        // Once a title is given, the link field is checked next.
        Screens.tap(video.findViewById(R.id.btn_save));
        assertEquals("Enter URL", String.valueOf(link.getError()));
        // The condition is true at once, so the wait only gives queued work a chance to run before
        // the zero count is read.
        Screens.awaitTimed("nothing sent", () -> true);
        assertEquals(0, backend.table("moments").size());
    }

    /** A photo by camera: once the camera's permissions are given, the camera is asked to write the photo into the file made for it; the photo it wrote goes up as an image highlight under the title given. */
    @Test
    public void theCameraWritesThePhotoIntoItsFileAndItGoesUpAsAHighlight() throws Exception {
        FixtureSeed seed = new FixtureSeed(backend, RuntimeEnvironment.getApplication());
        JsonObject match = seed.liveMatch();
        MatchDetailActivityNew centre = MatchCentreJobTest.open(seed, match, false);
        View fab = uploadButton(centre);
        // An activity is registered for the image-capture action, so the package manager resolves
        // a camera for the app's capture intent.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.example";
        camera.activityInfo.name = "camera.example.Capture";
        shadowOf(centre.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Screens.tap(fab);
        Screens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_camera));
        // The camera tap asks for permissions; the request is read back so it can be granted and
        // answered with the same request code.
        ShadowActivity.PermissionsRequest asked = shadowOf(centre).getLastRequestedPermission();
        shadowOf(centre.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, and zero is PERMISSION_GRANTED, so every requested
        // permission is reported as given.
        centre.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // Other activities may have been started before the capture, so intents are skipped until
        // one has the capture action.
        Intent capture = shadowOf(centre).getNextStartedActivity();
        while (capture != null && !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) capture = shadowOf(centre).getNextStartedActivity();
        // EXTRA_OUTPUT names the file the camera must write to; a content scheme means it is
        // served through a content provider, not exposed as a raw file path.
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull("the file given to the camera", photo);
        assertEquals("content", photo.getScheme());

        // A few bytes are written into the app's external Pictures directory under the URI's last
        // segment, which is where this test expects the provider to read the photo from.
        Files.write(new File(centre.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(),
                new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // The result carries an empty intent, so the photo has to come from the file rather than
        // from the returned data.
        shadowOf(centre).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // Waits for a showing dialog that has a title field, which tells the title form apart from
        // the chooser shown before it.
        Screens.awaitTimed("the title asked", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_round_name) != null);
        Dialog title = ShadowDialog.getLatestDialog();
        ((EditText) title.findViewById(R.id.et_round_name)).setText("Winning catch");
        Screens.tap(title.findViewById(R.id.btn_save));
        Screens.awaitTimed("the highlight stored", () -> backend.table("moments").size() == 1);
        JsonObject moment = backend.table("moments").all().get(0);
        assertEquals("Winning catch", moment.get("title").getAsString());
        assertEquals("image", moment.get("mediaType").getAsString());
    }

    /** The Highlights tab's upload button, once shown, the screen's guides closed. */
    private static View uploadButton(MatchDetailActivityNew centre) {
        selectTab(centre, "Highlights");
        View fab = centre.findViewById(R.id.fabCreateMatch);
        // The button appears only after the tab has loaded, so its visibility is polled.
        Screens.awaitTimed("the upload button", () -> fab.getVisibility() == View.VISIBLE);
        Screens.closeGuides(centre);
        return fab;
    }

    /** Taps the match centre's tab with the title. */
    public static void selectTab(MatchDetailActivityNew centre, String title) {
        // Pending work is settled first, so the tabs have been built from the loaded match.
        Screens.settled("the match centre loaded");
        TabLayout tabs = centre.findViewById(R.id.htab_tabs);
        // The set of tabs depends on the match's state, so this waits until a tab with this title
        // exists.
        Screens.awaitTimed("the " + title + " tab", () -> {
            for (int i = 0; i < tabs.getTabCount(); i++) if (title.contentEquals(tabs.getTabAt(i).getText())) return true;
            return false;
        });
        // Every tab with a matching title is selected in turn, so if titles repeat, the last one
        // stays selected.
        for (int i = 0; i < tabs.getTabCount(); i++)
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        // Idling the main looper lets the page change caused by the selection run before the
        // method returns.
        ShadowLooper.idleMainLooper();
    }
}
