/*
 * Binds the fragment_phone layout: inflate builds the tree and hands it to bind, and bind finds
 * thirteen required child views under the root. Each view is stored in a final field. If any view
 * is absent, bind throws instead of returning, so every binding it returns is complete. The root
 * is cast to ConstraintLayout, which the layout's top-level element must match.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drareren.crickslab.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

/**
 * Holds views only; the class keeps no other state.
 */
public final class PhoneFragmentBinding {
  private final ConstraintLayout rootView;

  public final Button btnContinue;

  public final ConstraintLayout clBack;

  public final ConstraintLayout clPhone;

  public final TextInputEditText etPhone;

  public final ImageView ivBackItem;

  public final TextView labelBack;

  public final TextView labelDescWelcome1;

  public final TextView labelPhone;

  public final TextView labelWelcome;

  public final LinearLayout llCountryCode;

  /**
   * tilPhone and tilPhoneError share a type, so only their order in the constructor call keeps
   * them apart.
   */
  public final TextInputLayout tilPhone;

  public final TextInputLayout tilPhoneError;

  public final TextView tvPhoneCode;

  /**
   * Only bind calls this, after every lookup has passed. Parameters must stay in the same order as
   * in bind's call, since several share a type and a swap would compile silently.
   */
  private PhoneFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout clPhone,
      @NonNull TextInputEditText etPhone, @NonNull ImageView ivBackItem, @NonNull TextView labelBack,
      @NonNull TextView labelDescWelcome1, @NonNull TextView labelPhone,
      @NonNull TextView labelWelcome, @NonNull LinearLayout llCountryCode,
      @NonNull TextInputLayout tilPhone, @NonNull TextInputLayout tilPhoneError,
      @NonNull TextView tvPhoneCode) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clBack = clBack;
    this.clPhone = clPhone;
    this.etPhone = etPhone;
    this.ivBackItem = ivBackItem;
    this.labelBack = labelBack;
    this.labelDescWelcome1 = labelDescWelcome1;
    this.labelPhone = labelPhone;
    this.labelWelcome = labelWelcome;
    this.llCountryCode = llCountryCode;
    this.tilPhone = tilPhone;
    this.tilPhoneError = tilPhoneError;
    this.tvPhoneCode = tvPhoneCode;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so the root gets proper layout params. Attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    // A true attachToParent with a null parent fails here, since addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Before each search, id is set to the view being looked up. A break out of this block
    // therefore carries the id of the first view that was not found.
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

      id = R.id.clPhone;
      ConstraintLayout clPhone = ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      // The id name uses underscores, unlike the field, and that form is what appears in the error
      // message.
      id = R.id.label_desc_welcome1;
      TextView labelDescWelcome1 = ViewBindings.findChildViewById(rootView, id);
      if (labelDescWelcome1 == null) {
        break missingId;
      }

      id = R.id.labelPhone;
      TextView labelPhone = ViewBindings.findChildViewById(rootView, id);
      if (labelPhone == null) {
        break missingId;
      }

      id = R.id.labelWelcome;
      TextView labelWelcome = ViewBindings.findChildViewById(rootView, id);
      if (labelWelcome == null) {
        break missingId;
      }

      id = R.id.llCountryCode;
      LinearLayout llCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (llCountryCode == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilPhoneError;
      TextInputLayout tilPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneError == null) {
        break missingId;
      }

      id = R.id.tvPhoneCode;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups returned non-null. The cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new PhoneFragmentBinding((ConstraintLayout) rootView, btnContinue, clBack, clPhone,
          etPhone, ivBackItem, labelBack, labelDescWelcome1, labelPhone, labelWelcome, llCountryCode,
          tilPhone, tilPhoneError, tvPhoneCode);
    }
    // Converts the failing int id to its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
