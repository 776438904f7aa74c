/*
 * Wraps an already-inflated view whose root must be a ConstraintLayout. bind rejects null and
 * looks up no children, and the class exposes no getter for the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class NavGraphBinding {
   private final ConstraintLayout rootView;

   private NavGraphBinding(ConstraintLayout rootView) {
     this.rootView = rootView;
   }

   public static NavGraphBinding bind(View rootView) {
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     return new NavGraphBinding((ConstraintLayout) rootView);
   }
}
