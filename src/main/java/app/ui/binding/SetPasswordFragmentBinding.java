/*
 * Binds the fragment_set_password layout: new and confirm password fields, two check boxes,
 * labels, a back control and a continue button. inflate builds the tree and calls bind, and bind
 * finds seventeen required children under the root in a fixed order. Each child is stored in a
 * final field. If any is absent, bind throws naming the first missing resource, so a returned
 * binding never holds a null view. The root must be a ConstraintLayout, since bind casts it.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Each instance holds fixed references to one inflated tree, set once by the private constructor.
 */
public final class SetPasswordFragmentBinding {
  private final ConstraintLayout rootView;

  public final Button btnContinue;

  /**
   * Declared as AppCompatCheckBox, so the view carrying this id in the layout must be of that type
   * or a subclass.
   */
  public final AppCompatCheckBox cbMinLength;

  public final AppCompatCheckBox cbSpecialChar;

  public final ConstraintLayout clBack;

  public final ConstraintLayout clName;

  public final TextInputEditText etConfirmPassword;

  public final TextInputEditText etNewPassword;

  public final ImageView ivBackItem;

  public final TextView labelAgree;

  public final TextView labelBack;

  public final TextView labelConfirmPassword;

  public final TextView labelDescWelcome1;

  public final TextView labelNewPassword;

  public final TextView labelSignUp;

  public final TextView labelWelcome;

  public final TextInputLayout tilConfirmPassword;

  public final TextInputLayout tilNewPassword;

  /**
   * Only bind calls this, after all seventeen lookups pass. The order must match bind's call
   * exactly, because pairs such as the two check boxes and the two password fields share types and
   * would compile even if swapped.
   */
  private SetPasswordFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnContinue, @NonNull AppCompatCheckBox cbMinLength,
      @NonNull AppCompatCheckBox cbSpecialChar, @NonNull ConstraintLayout clBack,
      @NonNull ConstraintLayout clName, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etNewPassword, @NonNull ImageView ivBackItem,
      @NonNull TextView labelAgree, @NonNull TextView labelBack,
      @NonNull TextView labelConfirmPassword, @NonNull TextView labelDescWelcome1,
      @NonNull TextView labelNewPassword, @NonNull TextView labelSignUp,
      @NonNull TextView labelWelcome, @NonNull TextInputLayout tilConfirmPassword,
      @NonNull TextInputLayout tilNewPassword) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbMinLength = cbMinLength;
    this.cbSpecialChar = cbSpecialChar;
    this.clBack = clBack;
    this.clName = clName;
    this.etConfirmPassword = etConfirmPassword;
    this.etNewPassword = etNewPassword;
    this.ivBackItem = ivBackItem;
    this.labelAgree = labelAgree;
    this.labelBack = labelBack;
    this.labelConfirmPassword = labelConfirmPassword;
    this.labelDescWelcome1 = labelDescWelcome1;
    this.labelNewPassword = labelNewPassword;
    this.labelSignUp = labelSignUp;
    this.labelWelcome = labelWelcome;
    this.tilConfirmPassword = tilConfirmPassword;
    this.tilNewPassword = tilNewPassword;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params. Whether the root joins parent is
    // decided just below.
    View root = inflater.inflate(R.layout.fragment_set_password, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPasswordFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id pointing at the view that was
    // not found.
    missingId: {
      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cbMinLength;
      // The lookup returns whatever view carries this id, and assigning it to AppCompatCheckBox
      // casts it. A view of an unrelated type under this id therefore fails with
      // ClassCastException rather than the missing-view message.
      AppCompatCheckBox cbMinLength = ViewBindings.findChildViewById(rootView, id);
      if (cbMinLength == null) {
        break missingId;
      }

      id = R.id.cbSpecialChar;
      AppCompatCheckBox cbSpecialChar = ViewBindings.findChildViewById(rootView, id);
      if (cbSpecialChar == null) {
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

      // The confirm field is looked up before the new-password field. If both are absent, the
      // error names etConfirmPassword.
      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etNewPassword;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.ivBackItem;
      ImageView ivBackItem = ViewBindings.findChildViewById(rootView, id);
      if (ivBackItem == null) {
        break missingId;
      }

      id = R.id.labelAgree;
      TextView labelAgree = ViewBindings.findChildViewById(rootView, id);
      if (labelAgree == null) {
        break missingId;
      }

      id = R.id.labelBack;
      TextView labelBack = ViewBindings.findChildViewById(rootView, id);
      if (labelBack == null) {
        break missingId;
      }

      id = R.id.labelConfirmPassword;
      TextView labelConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelConfirmPassword == null) {
        break missingId;
      }

      // The underscore form of this id name is what the exception message shows, not the field
      // name.
      id = R.id.label_desc_welcome1;
      TextView labelDescWelcome1 = ViewBindings.findChildViewById(rootView, id);
      if (labelDescWelcome1 == null) {
        break missingId;
      }

      id = R.id.labelNewPassword;
      TextView labelNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (labelNewPassword == null) {
        break missingId;
      }

      id = R.id.labelSignUp;
      TextView labelSignUp = ViewBindings.findChildViewById(rootView, id);
      if (labelSignUp == null) {
        break missingId;
      }

      id = R.id.labelWelcome;
      TextView labelWelcome = ViewBindings.findChildViewById(rootView, id);
      if (labelWelcome == null) {
        break missingId;
      }

      id = R.id.tilConfirmPassword;
      TextInputLayout tilConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilConfirmPassword == null) {
        break missingId;
      }

      id = R.id.tilNewPassword;
      TextInputLayout tilNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilNewPassword == null) {
        break missingId;
      }

      // Reached only when all seventeen children were found. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new SetPasswordFragmentBinding((ConstraintLayout) rootView, btnContinue, cbMinLength,
          cbSpecialChar, clBack, clName, etConfirmPassword, etNewPassword, ivBackItem, labelAgree,
          labelBack, labelConfirmPassword, labelDescWelcome1, labelNewPassword, labelSignUp,
          labelWelcome, tilConfirmPassword, tilNewPassword);
    }
    // getResourceName expands the stored int id to its package:type/entry name, so the thrown
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
