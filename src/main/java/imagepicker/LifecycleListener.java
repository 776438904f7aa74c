package imagepicker;

/**
 * The screen a crop helper serves: it gets the cropped image as a URI string, or the message of a
 * crop that failed.
 */
public interface LifecycleListener {

    void onImagePicked(String imagePath);

    void showMessage(String message);
}
