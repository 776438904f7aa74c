package d;

import android.content.Context;
import android.content.Intent;

/**
 * A contract specifying that an activity can be called with an input of type {@code I}
 * and produce an output of type {@code O}.
 */
public abstract class a_2<I, O> {
    /**
     * Value returned from {@link #b} representing the result of the contract.
     */
    public static final class a_3<T> {
        /**
         * This holds a result that can be returned without launching the activity.
         */
        private final T a;


        public a_3(T value) {
            this.a = value;
        }

        public final T a() {
            return a;
        }

    }


    /**
     * Create an intent that can be used to invoke this contract's activity with the given input.
     */
    public abstract Intent a(Context context, I input);


    /**
     * Convert the result code and intent returned from the activity into the type {@code O}.
     */

    public abstract O c(int resultCode, Intent intent);


    /**
     * Optionally, query a synchronous result for this contract. Returns {@code null} by default,
     * meaning the activity has to be launched.
     */
    public a_3<O> b(Context context, I input) {
       // Returning null means the caller must launch the intent from a to get a result.
       return null;

    }


}
