/*
 * Two callbacks, each passing a pair of untyped values: changed or selected.
 */
package app.callbacks;

public interface PairListener {
        void onPairChanged(Object arg1, Object arg2);

        void onPairSelected(Object arg1, Object arg2);
}
