/*
 * Binds the name sign-up layout R.layout.fragment_first to typed references for its eleven
 * required child views. Callers use inflate, which inflates the layout, optionally adds it to a
 * parent and then calls bind, or they call bind directly on an already-inflated view. bind
 * resolves the children in a fixed order and stops at the first one it cannot find. That failure
 * is raised as a NullPointerException naming the missing id, so a binding always holds every view.
 * All fields are final and set only by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputLayout;

public final class NameFragmentBinding {
   /**
    * View given to bind, cast to ConstraintLayout. A root of any other type throws
    * ClassCastException before the constructor runs.
    */
   private final ConstraintLayout rootView;

   public final Button continueButton;

   public final ConstraintLayout backContainer;

   public final ConstraintLayout nameContainer;

   /**
    * Comes from R.id.etName and is typed as AutoCompleteTextView, so the layout must declare that
    * type or a subclass. Likewise nameLayout comes from R.id.tilName and referralLabel from
    * R.id.labelReferral.
    */
   public final AutoCompleteTextView nameInput;

   public final ImageView backIcon;

   public final TextView backLabel;

   public final TextView descriptionLabel;

   public final TextView nameLabel;

   public final TextView referralLabel;

   public final TextView welcomeLabel;

   public final TextInputLayout nameLayout;

   private NameFragmentBinding(ConstraintLayout rootView, Button continueButton,
       ConstraintLayout backContainer, ConstraintLayout nameContainer,
       AutoCompleteTextView nameInput, ImageView backIcon, TextView backLabel,
       TextView descriptionLabel, TextView nameLabel, TextView referralLabel,
       TextView welcomeLabel, TextInputLayout nameLayout) {
     this.rootView = rootView;
     this.continueButton = continueButton;
     this.backContainer = backContainer;
     this.nameContainer = nameContainer;
     this.nameInput = nameInput;
     this.backIcon = backIcon;
     this.backLabel = backLabel;
     this.descriptionLabel = descriptionLabel;
     this.nameLabel = nameLabel;
     this.referralLabel = referralLabel;
     this.welcomeLabel = welcomeLabel;
     this.nameLayout = nameLayout;
   }

   public ConstraintLayout getRoot() {
     return rootView;
   }

   public static NameFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // The layout is inflated detached but with parent supplied, so the parent's layout params
     // apply. If attachToParent is true, parent must be non-null for the addView call below.
     View root = inflater.inflate(R.layout.fragment_first, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static NameFragmentBinding bind(View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     // Setting id before each lookup keeps the failing id available after the break. Because the
     // checks run top to bottom, a layout missing both labelName and tilName reports labelName.
     // The final return is reached only when all eleven lookups found a view.
     missingId: {
       id = R.id.btnContinue;
       Button btnContinue = ViewBindings.findChildViewById(rootView, id);
       if (btnContinue == null) {
         break missingId;
       }
       id = R.id.clBack;
       ConstraintLayout clBack = ViewBindings.findChildViewById(rootView, id);
       if (clBack == null) {
         break missingId;
       }
       id = R.id.clName;
       ConstraintLayout clName = ViewBindings.findChildViewById(rootView, id);
       if (clName == null) {
         break missingId;
       }
       id = R.id.etName;
       AutoCompleteTextView etName = ViewBindings.findChildViewById(rootView, id);
       if (etName == null) {
         break missingId;
       }
       id = R.id.ivBackItem;
       ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
       if (ivBack == null) {
         break missingId;
       }
       id = R.id.labelBack;
       TextView labelBack = ViewBindings.findChildViewById(rootView, id);
       if (labelBack == null) {
         break missingId;
       }
       id = R.id.label_desc_welcome1;
       TextView labelDescWelcome1 = ViewBindings.findChildViewById(rootView, id);
       if (labelDescWelcome1 == null) {
         break missingId;
       }
       id = R.id.labelName;
       TextView labelName = ViewBindings.findChildViewById(rootView, id);
       if (labelName == null) {
         break missingId;
       }
       id = R.id.labelReferral;
       TextView labelReferral = ViewBindings.findChildViewById(rootView, id);
       if (labelReferral == null) {
         break missingId;
       }
       id = R.id.labelWelcome;
       TextView labelWelcome = ViewBindings.findChildViewById(rootView, id);
       if (labelWelcome == null) {
         break missingId;
       }
       id = R.id.tilName;
       TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
       if (tilName == null) {
         break missingId;
       }
       return new NameFragmentBinding((ConstraintLayout) rootView, btnContinue, clBack, clName,
           etName, ivBack, labelBack, labelDescWelcome1, labelName, labelReferral, labelWelcome,
           tilName);
     }
     // The numeric id is turned into its resource name so that the exception says which entry is
     // absent.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
