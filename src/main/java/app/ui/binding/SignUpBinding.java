/*
 * Binds the sign-up activity layout R.layout.activity_sign_up_new, whose root is a
 * CoordinatorLayout. It exposes three required children: a back button, a stepper container and a
 * toolbar title. bind looks them up in that order and throws a NullPointerException naming the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;

public final class SignUpBinding {
   private final CoordinatorLayout rootView;

   /**
    * From R.id.btnToolbarBack, typed as ImageView rather than Button.
    */
   public final ImageView backButton;

   /**
    * From R.id.rgSteppers, typed as LinearLayout.
    */
   public final LinearLayout steppers;

   public final TextView toolbarTitle;

   private SignUpBinding(CoordinatorLayout rootView, ImageView backButton, LinearLayout steppers,
       TextView toolbarTitle) {
     this.rootView = rootView;
     this.backButton = backButton;
     this.steppers = steppers;
     this.toolbarTitle = toolbarTitle;
   }

   public CoordinatorLayout getRoot() {
     return rootView;
   }

   /**
    * Detached inflation with a null parent. The caller sets the returned root as its content or
    * adds it elsewhere.
    */
   public static SignUpBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static SignUpBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_sign_up_new, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static SignUpBinding bind(View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.btnToolbarBack;
       ImageView btnToolbarBack = ViewBindings.findChildViewById(rootView, id);
       if (btnToolbarBack == null) {
         break missingId;
       }
       id = R.id.rgSteppers;
       LinearLayout rgSteppers = ViewBindings.findChildViewById(rootView, id);
       if (rgSteppers == null) {
         break missingId;
       }
       id = R.id.tv_toolbar_title;
       TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
       if (tvToolbarTitle == null) {
         break missingId;
       }
       // Reached only when all three lookups succeed. A root that is not a CoordinatorLayout
       // throws ClassCastException here.
       return new SignUpBinding((CoordinatorLayout) rootView, btnToolbarBack, rgSteppers, tvToolbarTitle);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
