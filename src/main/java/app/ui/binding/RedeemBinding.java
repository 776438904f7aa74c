/*
 * Binds the redeem screen layout R.layout.activity_redeem, whose root is a CoordinatorLayout. It
 * combines two nested bindings, a toolbar and a NavGraphBinding, with a title text and a tab
 * strip. bind builds each nested binding right after finding its root view, and then continues
 * with the remaining lookups. The first missing id stops construction with a NullPointerException
 * naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

public final class RedeemBinding {
   private final CoordinatorLayout rootView;

   public final ToolbarBinding toolbar;

   /**
    * Built from the view found under R.id.navgraphr. That view's own root must be a
    * ConstraintLayout, or NavGraphBinding.bind throws ClassCastException.
    */
   public final NavGraphBinding navGraph;

   public final TextView parentTitle;

   public final TabLayout tabs;

   private RedeemBinding(CoordinatorLayout rootView, ToolbarBinding toolbar, NavGraphBinding navGraph,
       TextView parentTitle, TabLayout tabs) {
     this.rootView = rootView;
     this.toolbar = toolbar;
     this.navGraph = navGraph;
     this.parentTitle = parentTitle;
     this.tabs = tabs;
   }

   public CoordinatorLayout getRoot() {
     return rootView;
   }

   /**
    * Uses no parent and no attachment, which avoids the addView call that would need a non-null
    * parent.
    */
   public static RedeemBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static RedeemBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_redeem, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static RedeemBinding bind(View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.lltoolbar;
       View lltoolbar = ViewBindings.findChildViewById(rootView, id);
       if (lltoolbar == null) {
         break missingId;
       }
       ToolbarBinding toolbar = ToolbarBinding.bind(lltoolbar);
       id = R.id.navgraphr;
       View navgraphr = ViewBindings.findChildViewById(rootView, id);
       if (navgraphr == null) {
         break missingId;
       }
       // navgraphr was checked for null just above, so the null check inside NavGraphBinding.bind
       // does not fire on this path.
       NavGraphBinding navGraph = NavGraphBinding.bind(navgraphr);
       id = R.id.parentTitleTv;
       TextView parentTitleTv = ViewBindings.findChildViewById(rootView, id);
       if (parentTitleTv == null) {
         break missingId;
       }
       id = R.id.tabs;
       TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
       if (tabs == null) {
         break missingId;
       }
       return new RedeemBinding((CoordinatorLayout) rootView, toolbar, navGraph, parentTitleTv,
           tabs);
     }
     // Reports the id left in id by the break, by resource name, so the exception says which view
     // is missing.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
