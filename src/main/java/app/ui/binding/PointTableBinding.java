/*
 * Binds the point-table layout R.layout.activity_point_table_new, whose root is a LinearLayout.
 * bind finds the main content container, the tabs and an included toolbar view. It passes the
 * toolbar view to ToolbarBinding.bind, so the nested binding is built in the middle of this lookup
 * sequence. Any missing id among the three ends in a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;
import com.google.android.material.tabs.TabLayout;

public final class PointTableBinding {
   private final LinearLayout rootView;

   public final LinearLayoutCompat mainContent;

   /**
    * Nested binding built from the view found under R.id.llToolbar.
    */
   public final ToolbarBinding toolbar;

   public final TabLayout tabs;

   private PointTableBinding(LinearLayout rootView, LinearLayoutCompat mainContent,
       ToolbarBinding toolbar, TabLayout tabs) {
     this.rootView = rootView;
     this.mainContent = mainContent;
     this.toolbar = toolbar;
     this.tabs = tabs;
   }

   public LinearLayout getRoot() {
     return rootView;
   }

   /**
    * Inflates with no parent and no attachment, so the addView branch is skipped and the caller
    * places the root itself.
    */
   public static PointTableBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

   public static PointTableBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     View root = inflater.inflate(R.layout.activity_point_table_new, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static PointTableBinding bind(View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     missingId: {
       id = R.id.llMainContent;
       LinearLayoutCompat mainContent = ViewBindings.findChildViewById(rootView, id);
       if (mainContent == null) {
         break missingId;
       }
       id = R.id.llToolbar;
       View llToolbar = ViewBindings.findChildViewById(rootView, id);
       if (llToolbar == null) {
         break missingId;
       }
       // Runs only after llToolbar was found, so ToolbarBinding.bind never receives null from
       // here. Any exception it throws leaves this method before tabs is looked up.
       ToolbarBinding toolbar = ToolbarBinding.bind(llToolbar);
       id = R.id.tabs;
       TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
       if (tabs == null) {
         break missingId;
       }
       return new PointTableBinding((LinearLayout) rootView, mainContent, toolbar, tabs);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
