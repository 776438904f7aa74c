package d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * A {@link ActivityResultContract} to take a photo saving it into a given {@code Uri}.
 *
 * Calling it with an input of type {@code Uri} will launch an activity with
 * {@code Intent(MediaStore.ACTION_IMAGE_CAPTURE)} associated with the input.
 *
 * The result only tells whether the capture succeeded; the result intent is not read.
 */
public class TakePicture extends ActivityResultContract<Uri, Boolean> {
    @Override
    public Intent createIntent(Context context, Uri input) {
        // The photo goes to the given Uri. The result intent is never read, so it may be null.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, input);
        return intent;
    }

    @Override
    public final ActivityResultContract.SynchronousResult<Boolean> getSynchronousResult(Context context, Uri input) {
         // This always returns null, so the camera is always launched.
         return null;
    }

    @Override
    public final Boolean parseResult(int resultCode, Intent intent) {
        // Only RESULT_OK counts as success.
        return resultCode == Activity.RESULT_OK;
    }
}
