/*
 * Binds the email sign-up layout R.layout.fragment_email to typed references for its ten required
 * child views. inflate builds the view tree, adds it to the parent if asked, and then calls bind.
 * bind looks up each child by id in a fixed order. It either builds the binding or throws a
 * NullPointerException that names the first missing id. Every field is final and set once by the
 * private constructor, so instances come only from inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class EmailBinding {
   /**
    * Root view that bind received. bind casts it to ConstraintLayout, so a layout with a different
    * root type fails with ClassCastException.
    */
   private final ConstraintLayout rootView;

   public final Button continueButton;

   public final ConstraintLayout backContainer;

   public final ConstraintLayout emailContainer;

   /**
    * Found under R.id.etEmail. The public fields follow the ids used in bind, for example
    * emailLayout is R.id.tilEmail and descriptionLabel is R.id.label_desc_welcome1.
    */
   public final TextInputEditText emailInput;

   public final ImageView backIcon;

   public final TextView backLabel;

   public final TextView descriptionLabel;

   public final TextView emailLabel;

   public final TextView welcomeLabel;

   public final TextInputLayout emailLayout;

   private EmailBinding(ConstraintLayout rootView, Button continueButton,
       ConstraintLayout backContainer, ConstraintLayout emailContainer,
       TextInputEditText emailInput, ImageView backIcon, TextView backLabel,
       TextView descriptionLabel, TextView emailLabel, TextView welcomeLabel,
       TextInputLayout emailLayout) {
     this.rootView = rootView;
     this.continueButton = continueButton;
     this.backContainer = backContainer;
     this.emailContainer = emailContainer;
     this.emailInput = emailInput;
     this.backIcon = backIcon;
     this.backLabel = backLabel;
     this.descriptionLabel = descriptionLabel;
     this.emailLabel = emailLabel;
     this.welcomeLabel = welcomeLabel;
     this.emailLayout = emailLayout;
   }

   public ConstraintLayout getRoot() {
     return rootView;
   }

   public static EmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Passing parent with attachToRoot false lets the inflater build layout params for parent
     // without adding the view. When attachToParent is true, parent must not be null or addView
     // throws NullPointerException.
     View root = inflater.inflate(R.layout.fragment_email, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static EmailBinding bind(View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     // Each step stores its id before searching, so the value is still in id after a break. The
     // order of the steps decides which id is reported when several are absent: if clBack and
     // etEmail are both missing, clBack is named.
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
       id = R.id.clEmail;
       ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
       if (clEmail == null) {
         break missingId;
       }
       id = R.id.etEmail;
       TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
       if (etEmail == null) {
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
       id = R.id.labelEmail;
       TextView labelEmail = ViewBindings.findChildViewById(rootView, id);
       if (labelEmail == null) {
         break missingId;
       }
       id = R.id.labelWelcome;
       TextView labelWelcome = ViewBindings.findChildViewById(rootView, id);
       if (labelWelcome == null) {
         break missingId;
       }
       id = R.id.tilEmail;
       TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
       if (tilEmail == null) {
         break missingId;
       }
       return new EmailBinding((ConstraintLayout) rootView, btnContinue, clBack, clEmail, etEmail,
           ivBack, labelBack, labelDescWelcome1, labelEmail, labelWelcome, tilEmail);
     }
     // getResourceName turns the numeric id into its package:id/entry form, so the message ends
     // with something like id/clEmail rather than a raw integer.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
