package picker;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.canhub.cropper.CropException;
import com.canhub.cropper.CropImageView;

import imagepicker.CropLifecycleHelper;
import imagepicker.LifecycleListener;

/**
 * Passes a successful crop's content URI to the listener; a failed crop shows its error, a
 * cancelled one nothing. After release nothing is delivered.
 */
public class CropLifecycleHelperImpl implements CropLifecycleHelper {

    private LifecycleListener listener;
    private Activity activity;
    private Context context;

    @Override
    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    @Override
    public void attach(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onCropResult(CropImageView.CropResult result) {
        if (result == null || listener == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (result.isSuccessful() && result.getUriContent() != null) {
            listener.onImagePicked(result.getUriContent().toString());
        } else if (result.getError() != null && !(result.getError() instanceof CropException.Cancellation)) {
            Toast.makeText(context, result.getError().getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void release() {
        listener = null;
        activity = null;
        context = null;
    }
}
