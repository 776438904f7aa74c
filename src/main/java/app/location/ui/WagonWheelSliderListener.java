/*
 * Passes every value change of a Material Slider, with slider, value and fromUser unchanged, to
 * the wagon wheel activity's static height handler, along with the activity given at construction.
 */
package app.location.ui;

import com.drareren.crickslab.ScoringDashBoard.Activities.WagonWheelInputActivity;
import com.google.android.material.slider.Slider;

public final class WagonWheelSliderListener implements Slider.OnChangeListener {

    public final WagonWheelInputActivity activity;

    public WagonWheelSliderListener(WagonWheelInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onValueChange(Slider slider, float value,
                        boolean fromUser) {
        WagonWheelInputActivity.forwardHeightChange(activity, slider, value, fromUser);
    }
}
