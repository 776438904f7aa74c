package imagepicker;

/**
 * Receives the image a crop produced, as a URI string.
 */
public interface LifecycleListener {

    void onImagePicked(String imagePath);
}
