package d;

import android.content.Context;
import android.content.Intent;

/**
 * A contract specifying that an activity can be called with an input of type {@code I}
 * and produce an output of type {@code O}.
 */
public abstract class ActivityResultContract<I, O> {
    /**
     * Value returned from {@link #getSynchronousResult} representing the result of the contract.
     */
    public static final class SynchronousResult<T> {
        /**
         * This holds a result that can be returned without launching the activity.
         */
        private final T value;


        public SynchronousResult(T value) {
            this.value = value;
        }

        public final T getValue() {
            return value;
        }

    }


    /**
     * Create an intent that can be used to invoke this contract's activity with the given input.
     */
    public abstract Intent createIntent(Context context, I input);


    /**
     * Convert the result code and intent returned from the activity into the type {@code O}.
     */

    public abstract O parseResult(int resultCode, Intent intent);


    /**
     * Optionally, query a synchronous result for this contract. Returns {@code null} by default,
     * meaning the activity has to be launched.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
       // Returning null means the caller must launch the intent from createIntent to get a result.
       return null;

    }


}
