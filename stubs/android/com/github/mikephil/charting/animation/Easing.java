/* Stand-in for MPAndroidChart (not served by any registry here): keeps what the app hands it and draws it plainly. */
package com.github.mikephil.charting.animation;

public class Easing {
    public interface EasingFunction {
    }

    public static final EasingFunction EaseInOutQuad = new EasingFunction() { };
}
