/*
 * Passes every value change of a Material Slider, with slider, value and fromUser unchanged, to
 * the pitch map activity's static height handler, along with the activity given at construction.
 */
package app.location.ui;

import com.drareren.crickslab.ScoringDashBoard.Activities.PitchMapInputActivity;
import com.google.android.material.slider.Slider;

public final class PitchMapSliderListener implements Slider.OnChangeListener {
    public final PitchMapInputActivity activity;

    public PitchMapSliderListener(PitchMapInputActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onValueChange(Slider slider, float value,
                        boolean fromUser) {
        PitchMapInputActivity.handleHeightSliderChange(activity, slider, value, fromUser);
    }
}
