package d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A {@link ActivityResultContract} to prompt the user to pick content such as an image, video or audio.
 *
 * Calling it with an input of type {@code String} will launch an activity
 * with {@code Intent(Intent.ACTION_GET_CONTENT)} associated with the input mime type.
 */
public class GetContent extends ActivityResultContract<String, Uri> {

    @Override
    public Intent createIntent(Context context, String input) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(input);
        return intent;
    }

    @Override
    public final Uri parseResult(int resultCode, Intent intent) {
        // A non-OK result yields null even if the returned intent carries data.
        if(resultCode != Activity.RESULT_OK){
            intent = null;
        }

        return intent != null ? intent.getData() : null;
    }

    @Override
    public final ActivityResultContract.SynchronousResult<Uri> getSynchronousResult(Context context, String input) {
         // This always returns null, so the picker is always launched. It is final in this class.
         return null;
    }
}
