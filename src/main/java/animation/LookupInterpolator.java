/*
 * Maps animation progress by linear interpolation over table entries spaced evenly from 0 to 1;
 * inputs at or past either end return exactly 0 or 1.
 */
package animation;

import android.view.animation.Interpolator;

/**
 * Interpolator that linearly interpolates between evenly spaced values of a lookup table.
 */
abstract class LookupInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        float[] fArr = this.values;
        // With 5 values (step 0.25), input 0.6 picks segment 2 and returns values[2] plus 0.4 of
        // the gap to values[3].
        int position = Math.min((int) ((fArr.length - 1) * input), fArr.length - 2);
        float quantized = position * this.step;
        float[] fArr2 = this.values;
        return fArr2[position] + ((input - quantized) / this.step) * (fArr2[position + 1] - fArr2[position]);
    }
}
