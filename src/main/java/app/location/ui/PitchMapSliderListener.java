package app.location.ui;

import com.drareren.crickslab.ScoringDashBoard.Activities.PitchMapInputActivity;
import com.google.android.material.slider.Slider;
import com.google.android.material.slider.e_2;

/**
 * Holds only the activity reference and forwards each height change to the static
 * handleHeightSliderChange, passing that activity along.
 */
public final class PitchMapSliderListener implements Slider.a_2 {
    public final PitchMapInputActivity activity;

    public PitchMapSliderListener(PitchMapInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object value, float ff, boolean bl) {
        e_2.a(this, value, ff, bl);
    }


    @Override
    public final void b(Slider slider, float f10,
                        boolean bl) {
        PitchMapInputActivity.handleHeightSliderChange(activity, slider, f10, bl);
    }
}
