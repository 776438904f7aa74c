package app.callbacks;

/**
 * Two int arguments sit side by side, so swapping them still compiles.
 */
public interface FlagChangeListener {
        void onFlagChanged(boolean arg1, int arg2, int arg3);
}
