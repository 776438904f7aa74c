package app.location.ui;

import com.drareren.crickslab.ScoringDashBoard.Activities.WagonWheelInputActivity;
import com.google.android.material.slider.Slider;
import com.google.android.material.slider.e_2;

/**
 * Holds only the activity reference and forwards each height change to the static
 * forwardHeightChange, passing that activity along.
 */
public final class WagonWheelSliderListener implements Slider.a_2 {

    public final WagonWheelInputActivity activity;

    public WagonWheelSliderListener(WagonWheelInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object value, float ff, boolean bl) {
        e_2.a(this, value, ff, bl);
    }

    @Override
    public final void b(Slider slider, float f10,
                        boolean bl) {
        WagonWheelInputActivity.forwardHeightChange(activity, slider, f10, bl);
    }
}
