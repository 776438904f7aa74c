/*
 * Binds the fragment_second layout, a form with a single name field, a back control and a continue
 * button. inflate builds the tree and passes it to bind, and bind finds ten required children
 * under the root. All ten are stored as final fields. Any missing view makes bind throw, naming
 * that view's resource, so a returned binding is always complete.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Each instance holds fixed references to one inflated tree; the class keeps no other state.
 */
public final class SecondFragmentBinding {
  private final ConstraintLayout rootView;

  public final Button btnContinue;

  public final ConstraintLayout clBack;

  public final ConstraintLayout clName;

  public final TextInputEditText etName;

  public final ImageView ivBackItem;

  public final TextView labelBack;

  public final TextView labelDescWelcome1;

  public final TextView labelName;

  public final TextView labelWelcome;

  public final TextInputLayout tilName;

  /**
   * Private so that only bind, after checking all ten views, can create an instance. Argument
   * order must mirror the call in bind, because same-typed parameters would compile even if
   * swapped.
   */
  private SecondFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout clName,
      @NonNull TextInputEditText etName, @NonNull ImageView ivBackItem, @NonNull TextView labelBack,
      @NonNull TextView labelDescWelcome1, @NonNull TextView labelName,
      @NonNull TextView labelWelcome, @NonNull TextInputLayout tilName) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clBack = clBack;
    this.clName = clName;
    this.etName = etName;
    this.ivBackItem = ivBackItem;
    this.labelBack = labelBack;
    this.labelDescWelcome1 = labelDescWelcome1;
    this.labelName = labelName;
    this.labelWelcome = labelWelcome;
    this.tilName = tilName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the root gets layout params from it. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_second, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search lets one shared exit report exactly which view was missing.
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
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.ivBackItem;
      ImageView ivBackItem = ViewBindings.findChildViewById(rootView, id);
      if (ivBackItem == null) {
        break missingId;
      }

      id = R.id.labelBack;
      TextView labelBack = ViewBindings.findChildViewById(rootView, id);
      if (labelBack == null) {
        break missingId;
      }

      // The resource name uses underscores, unlike the field, so a failure here reports
      // label_desc_welcome1.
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

      // Reached only after all ten lookups returned non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new SecondFragmentBinding((ConstraintLayout) rootView, btnContinue, clBack, clName,
          etName, ivBackItem, labelBack, labelDescWelcome1, labelName, labelWelcome, tilName);
    }
    // getResourceName turns the recorded int id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
