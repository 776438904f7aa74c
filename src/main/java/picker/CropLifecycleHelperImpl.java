/*
 * Keeps the listener and activity a screen registers and filters each crop result before passing
 * it on. onCropResult delivers only when a listener is set, attach has given an activity and that
 * activity is not finishing. release clears both fields, so any result that arrives afterwards is
 * dropped.
 */
package picker;

import android.app.Activity;
import android.content.Context;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageView;

import imagepicker.CropLifecycleHelper;
import imagepicker.LifecycleListener;

/**
 * Passes a successful crop's content URI to the listener, and a failed crop's message; a
 * cancelled crop reports nothing. After release nothing is delivered.
 */
public class CropLifecycleHelperImpl implements CropLifecycleHelper {

    private LifecycleListener listener;
    private Activity activity;

    @Override
    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void attach(Activity activity, Context context) {
        // The context argument is not kept; only the activity is used, for its finishing check.
        this.activity = activity;
    }

    @Override
    public void onCropResult(CropImageView.CropResult result) {
        if (result == null || listener == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (result.isSuccessful() && result.getUriContent() != null) {
            listener.onImagePicked(result.getUriContent().toString());
        } else if (result.getError() != null && !(result.getError() instanceof CropException.Cancellation)) {
            listener.showMessage(result.getError().getMessage());
        }
    }

    @Override
    public void release() {
        listener = null;
        activity = null;
    }
}
