package testsupport;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A screen as a user sees it (tests under {@code @GraphicsMode(NATIVE)}): its picture, saved as
 * target/pictures/NAME.png to be looked at; whether the selected tab's label stands out from what is drawn
 * behind it; whether an image control shows its drawable with a word on it.
 */
public final class Pictures {
    private Pictures() {
    }

    /** Draws the screen's window, laid out afresh as the phone would, and saves it as target/pictures/NAME.png. */
    public static Bitmap take(Activity screen, String name) {
        return take(screen.getWindow().getDecorView(), name);
    }

    /** Draws a window (a dialog's, a sheet's), laid out afresh, and saves it as target/pictures/NAME.png. */
    public static Bitmap take(View root, String name) {
        ShadowLooper.idleMainLooper();
        forceLayout(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/pictures", name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return picture;
    }

    /**
     * The selected tab's label colour against what its tab shows behind it (a corner of the tab, away
     * from the label and the indicator line), at a contrast of at least 3 to 1.
     */
    public static void assertSelectedTabReadable(Activity screen, TabLayout tabs, String name) {
        Bitmap picture = take(screen, name);
        TabLayout.Tab tab = tabs.getTabAt(tabs.getSelectedTabPosition());
        Rect place = new Rect();
        assertTrue(name + ": the selected tab is in sight", tab.view.getGlobalVisibleRect(place));
        int label = tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, Color.BLACK);
        int behind = picture.getPixel(place.left + 3, place.top + 3);
        double contrast = contrast(label, behind);
        assertTrue(String.format("%s: the \"%s\" tab's label #%06X on #%06X (contrast %.1f)", name, tab.getText(),
                label & 0xFFFFFF, behind & 0xFFFFFF, contrast), contrast >= 3);
    }

    /**
     * The control is on screen with that drawable (its image, else its background), and what it draws holds
     * a word: marks that stand out at 3 to 1 from the colour that fills most of it. The picture of its window
     * is saved as target/pictures/NAME.png.
     */
    public static void assertShows(View control, int drawable, String name) {
        assertTrue(name + " is on screen", control.isShown() && control.getWidth() > 0 && control.getHeight() > 0);
        Drawable shown = control instanceof ImageView && ((ImageView) control).getDrawable() != null
                ? ((ImageView) control).getDrawable() : control.getBackground();
        assertNotNull(name + " shows a drawable", shown);
        assertEquals(name + " shows its own drawable", control.getResources().getDrawable(drawable).getConstantState(), shown.getConstantState());
        Bitmap picture = Bitmap.createBitmap(control.getWidth(), control.getHeight(), Bitmap.Config.ARGB_8888);
        control.draw(new Canvas(picture));
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = 0; y < picture.getHeight(); y++)
            for (int x = 0; x < picture.getWidth(); x++)
                if (Color.alpha(picture.getPixel(x, y)) == 255) counts.merge(picture.getPixel(x, y), 1, Integer::sum);
        int fill = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
        int marks = 0;
        for (int color : counts.keySet()) if (contrast(color, fill) >= 3) marks += counts.get(color);
        assertTrue(name + " draws a word on its shape", marks >= 20);
        take(control.getRootView(), name);
    }

    /** Lists laid out by hand (to read their rows) go back where their screen puts them. */
    public static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) forceLayout(((ViewGroup) view).getChildAt(i));
        }
    }

    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }
}
