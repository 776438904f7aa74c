/*
 * Binds the two required image views of the activity_image_view layout, which sit under a
 * ConstraintLayout root, into final fields. bind throws rather than returning a binding with a
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;

public final class ImageViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnToolbarBack;

  @NonNull
  public final ImageView galleryImage;

  private ImageViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnToolbarBack,
      @NonNull ImageView galleryImage) {
    this.rootView = rootView;
    this.btnToolbarBack = btnToolbarBack;
    this.galleryImage = galleryImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so that bind receives the layout's own root;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      // btn_toolbar_back is checked before galleryImage, so if both are absent only
      // btn_toolbar_back is named in the exception.
      id = R.id.btn_toolbar_back;
      ImageView btnToolbarBack = ViewBindings.findChildViewById(rootView, R.id.btn_toolbar_back);
      if (btnToolbarBack == null) {
        break missingId;
      }

      id = R.id.galleryImage;
      ImageView galleryImage = ViewBindings.findChildViewById(rootView, R.id.galleryImage);
      if (galleryImage == null) {
        break missingId;
      }

      // The cast means a top element that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ImageViewBinding((ConstraintLayout) rootView, btnToolbarBack, galleryImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
