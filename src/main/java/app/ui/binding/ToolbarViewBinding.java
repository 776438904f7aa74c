/*
 * Holds the same toolbar layout as ToolbarBinding, but presents the btn_toolbar_back view as a
 * close button for a sheet. The ids it requires and how it fails are the same as in that binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;

/**
 * Binding of the toolbar of a sheet (lltoolbar): the button that closes it and its title.
 */
public final class ToolbarViewBinding {
   private final View rootView;

   public final ImageView closeButton;

   public final TextView titleView;

   private ToolbarViewBinding(View rootView, ImageView closeButton, TextView titleView) {
     this.rootView = rootView;
     this.closeButton = closeButton;
     this.titleView = titleView;
   }

   public View getRoot() {
     return rootView;
   }

   /**
    * The lookups run in order: back button, then title. The first null leaves the labelled block
    * with that id still set, and the exception message gives its resource name. The binding is
    * built only once both views exist.
    */
   public static ToolbarViewBinding bind(View rootView) {
     int id;
     missingId: {
       id = R.id.btn_toolbar_back;
       ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
       if (closeButton == null) {
         break missingId;
       }
       id = R.id.tv_toolbar_title;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }
       return new ToolbarViewBinding(rootView, closeButton, titleView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
