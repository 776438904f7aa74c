/*
 * Wraps the shared toolbar layout's root view and finds its back button and title text by id,
 * failing at once if either is missing. The root itself is exposed again as elevatedView, so
 * screens change the elevation on the root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;

/**
 * Binding of the included toolbar (lltoolbar): its back button and title; elevatedView is the
 * toolbar itself, whose elevation the screens change.
 */
public final class ToolbarBinding {
   private final View rootView;

   public final ImageView backButton;

   public final View elevatedView;

   public final TextView titleView;

   private ToolbarBinding(View rootView, ImageView backButton, TextView titleView) {
     this.rootView = rootView;
     this.backButton = backButton;
     this.elevatedView = rootView;
     this.titleView = titleView;
   }

   public View getRoot() {
     return rootView;
   }

   /**
    * Each required child is looked up in turn, with id holding the id being tried. A null result
    * breaks out of the labelled block, so the thrown message names exactly the first missing id.
    * When both are found, the binding is returned.
    */
   public static ToolbarBinding bind(View rootView) {
     int id;
     missingId: {
       id = R.id.btn_toolbar_back;
       ImageView backButton = ViewBindings.findChildViewById(rootView, id);
       if (backButton == null) {
         break missingId;
       }
       id = R.id.tv_toolbar_title;
       TextView titleView = ViewBindings.findChildViewById(rootView, id);
       if (titleView == null) {
         break missingId;
       }
       return new ToolbarBinding(rootView, backButton, titleView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
