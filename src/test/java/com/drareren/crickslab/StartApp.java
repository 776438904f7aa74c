package com.drareren.crickslab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.Json;
import testsupport.AppTestRunner;
import testsupport.StandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start of the program for the README (not part of `mvn test`): does the host's part and no
 * more. It starts the stand-in backend on 127.0.0.1, launches the activity the manifest names as
 * launcher, follows the screens it hands on to, prints the texts the screen reached shows and saves
 * a PNG of it as target/start-N.png. -Dlaunches=2 launches the app a second time in the same
 * install (after the first-run tour the launcher opens the home screen).
 *
 *     mvn test -Dtest=StartApp [-Dlaunches=2]
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public StandIn backend = new StandIn();

    @Test
    public void start() throws Exception {
        System.out.println("stand-in backend: " + backend.url());
        // A little featured content, so that the home screen has feed sections to show.
        backend.table("contests").insert(Json.obj("title", "Final over quiz", "end_at", "2099-01-01 00:00:00", "isFeatured", 1));
        backend.table("posts").insert(Json.obj("type", "Episodes", "title", "Season opener", "status", "published", "isFeatured", 1));
        int launches = Integer.getInteger("launches", 1);
        for (int launch = 1; launch <= launches; launch++) {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = follow(intent);
            print(launch, screen);
        }
    }

    /** Starts the intent's activity and each one it hands on to while finishing itself. */
    private static Activity follow(Intent intent) throws Exception {
        while (true) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || !activity.isFinishing()) {
                return activity;
            }
            intent = next;
        }
    }

    /** Lets posted work and the backend's replies reach the screen. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void print(int launch, Activity screen) throws Exception {
        View root = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("launch " + launch + ": " + screen.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + launch + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getAbsolutePath());
    }

    /** The texts of the text views that are on screen (a pager keeps its neighbouring pages attached off screen). */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
