/*
 * Binds the bottom-sheet form layout R.layout.bs_quiz_questionary_form_new, whose root is a
 * CoordinatorLayout. It holds paired striker and non-striker views: a container, an edit icon, an
 * image, a label and a name text for each. It also holds a select layout, a save button, a
 * progress loader and an included toolbar. bind resolves fourteen ids in a fixed order and hands
 * the toolbar view to ToolbarViewBinding.bind partway through. The first missing id aborts
 * construction with a NullPointerException that names it. Callers reach bind through inflate or
 * call it on a view they inflated themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class QuizQuestionaryFormBinding {
   /**
    * bind casts the view it receives to CoordinatorLayout, so the layout root must be that type.
    */
   private final CoordinatorLayout rootView;

   public final Button saveButton;

   public final ConstraintLayout nonStrikerContainer;

   public final ConstraintLayout strikerContainer;

   /**
    * From R.id.edit_NonStriker. The paired fields map as follows: nonStrikerImage to ivNonStriker,
    * nonStrikerLabel to tvNonStriker, nonStrikerName to txt_NonStriker, and the striker fields to
    * the matching Striker ids.
    */
   public final ImageView editNonStriker;

   public final ImageView editStriker;

   public final ShapeableImageView nonStrikerImage;

   public final ShapeableImageView strikerImage;

   public final LinearLayout selectStrikerLayout;

   /**
    * Nested binding created from the view found under R.id.lltoolbar.
    */
   public final ToolbarViewBinding toolbar;

   /**
    * Bound from R.id.progressBarLoader.
    */
   public final ProgressBar progressBar;

   public final TextView nonStrikerLabel;

   public final TextView strikerLabel;

   public final TextView nonStrikerName;

   public final TextView strikerName;

   private QuizQuestionaryFormBinding(CoordinatorLayout rootView, Button saveButton,
       ConstraintLayout nonStrikerContainer, ConstraintLayout strikerContainer,
       ImageView editNonStriker, ImageView editStriker, ShapeableImageView nonStrikerImage,
       ShapeableImageView strikerImage, LinearLayout selectStrikerLayout, ToolbarViewBinding toolbar,
       ProgressBar progressBar, TextView nonStrikerLabel, TextView strikerLabel,
       TextView nonStrikerName, TextView strikerName) {
     this.rootView = rootView;
     this.saveButton = saveButton;
     this.nonStrikerContainer = nonStrikerContainer;
     this.strikerContainer = strikerContainer;
     this.editNonStriker = editNonStriker;
     this.editStriker = editStriker;
     this.nonStrikerImage = nonStrikerImage;
     this.strikerImage = strikerImage;
     this.selectStrikerLayout = selectStrikerLayout;
     this.toolbar = toolbar;
     this.progressBar = progressBar;
     this.nonStrikerLabel = nonStrikerLabel;
     this.strikerLabel = strikerLabel;
     this.nonStrikerName = nonStrikerName;
     this.strikerName = strikerName;
   }

   public CoordinatorLayout getRoot() {
     return rootView;
   }

   public static QuizQuestionaryFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // Inflated detached with parent supplied for layout params. With attachToParent true, a null
     // parent makes addView throw NullPointerException.
     View root = inflater.inflate(R.layout.bs_quiz_questionary_form_new, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }

   public static QuizQuestionaryFormBinding bind(View rootView) {
     // Leaves the block with the id of the first required view that is missing.
     int id;
     // Each assignment to id happens before its lookup, so a break carries the failing id out of
     // the block. The sequence runs from btnSave to txt_Striker. If, for example, both ivStriker
     // and progressBarLoader are missing, ivStriker is reported and the toolbar is never bound.
     missingId: {
       id = R.id.btnSave;
       Button btnSave = ViewBindings.findChildViewById(rootView, id);
       if (btnSave == null) {
         break missingId;
       }
       id = R.id.clNonStriker;
       ConstraintLayout clNonStriker = ViewBindings.findChildViewById(rootView, id);
       if (clNonStriker == null) {
         break missingId;
       }
       id = R.id.clStriker;
       ConstraintLayout clStriker = ViewBindings.findChildViewById(rootView, id);
       if (clStriker == null) {
         break missingId;
       }
       id = R.id.edit_NonStriker;
       ImageView editNonStriker = ViewBindings.findChildViewById(rootView, id);
       if (editNonStriker == null) {
         break missingId;
       }
       id = R.id.edit_Striker;
       ImageView editStriker = ViewBindings.findChildViewById(rootView, id);
       if (editStriker == null) {
         break missingId;
       }
       id = R.id.ivNonStriker;
       ShapeableImageView ivNonStriker = ViewBindings.findChildViewById(rootView, id);
       if (ivNonStriker == null) {
         break missingId;
       }
       id = R.id.ivStriker;
       ShapeableImageView ivStriker = ViewBindings.findChildViewById(rootView, id);
       if (ivStriker == null) {
         break missingId;
       }
       id = R.id.llSelectStriker;
       LinearLayout llSelectStriker = ViewBindings.findChildViewById(rootView, id);
       if (llSelectStriker == null) {
         break missingId;
       }
       id = R.id.lltoolbar;
       View lltoolbar = ViewBindings.findChildViewById(rootView, id);
       if (lltoolbar == null) {
         break missingId;
       }
       // Reached only with a non-null lltoolbar. Any exception from ToolbarViewBinding.bind
       // propagates before progressBarLoader is looked up.
       ToolbarViewBinding toolbar = ToolbarViewBinding.bind(lltoolbar);
       id = R.id.progressBarLoader;
       ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
       if (progressBarLoader == null) {
         break missingId;
       }
       id = R.id.tvNonStriker;
       TextView tvNonStriker = ViewBindings.findChildViewById(rootView, id);
       if (tvNonStriker == null) {
         break missingId;
       }
       id = R.id.tvStriker;
       TextView tvStriker = ViewBindings.findChildViewById(rootView, id);
       if (tvStriker == null) {
         break missingId;
       }
       id = R.id.txt_NonStriker;
       TextView txtNonStriker = ViewBindings.findChildViewById(rootView, id);
       if (txtNonStriker == null) {
         break missingId;
       }
       id = R.id.txt_Striker;
       TextView txtStriker = ViewBindings.findChildViewById(rootView, id);
       if (txtStriker == null) {
         break missingId;
       }
       return new QuizQuestionaryFormBinding((CoordinatorLayout) rootView, btnSave, clNonStriker,
           clStriker, editNonStriker, editStriker, ivNonStriker, ivStriker, llSelectStriker, toolbar,
           progressBarLoader, tvNonStriker, tvStriker, txtNonStriker, txtStriker);
     }
     // Converts the id captured at the break into its resource name for the exception message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
