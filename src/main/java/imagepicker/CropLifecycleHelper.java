package imagepicker;

import android.app.Activity;
import android.content.Context;

import com.canhub.cropper.CropImageView;

/**
 * Takes the results of a screen's crop launcher and hands each cropped image to the screen's
 * listener while the screen is attached.
 */
public interface CropLifecycleHelper {

    void setListener(LifecycleListener listener);

    void attach(Activity activity, Context context);

    void onCropResult(CropImageView.CropResult result);

    void release();
}
