package d;

import android.content.Context;
import android.content.Intent;

/**
 * Pass in any Intent and receive back an {@link androidx.activity.result.a_2} with the result from it.
 *
 */
public final class d_2 extends ActivityResultContract<Intent, androidx.activity.result.a_2> {

    @Override
    public Intent createIntent(Context context, Intent input) {
            // The caller's intent is launched unchanged. Context is not used.
            return  input;
    }

    @Override
    public androidx.activity.result.a_2 parseResult(int resultCode, Intent intent) {
        // The result code and intent are wrapped as they are, without being read.
        return new androidx.activity.result.a_2(resultCode, intent);
    }

    public final static class a_2 {
        private a_2(){

        }
    }

    public static final a_2 a = new a_2();

}
