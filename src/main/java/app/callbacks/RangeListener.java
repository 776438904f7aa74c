/*
 * Single callback that reports a change as a pair of integers.
 */
package app.callbacks;

public interface RangeListener {
        void onRangeChanged(int arg1, int arg2);
}
