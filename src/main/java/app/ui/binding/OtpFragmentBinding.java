/*
 * Wraps the fragment_otp layout by finding each required child view once and keeping it in a final
 * field, so callers reach views without repeated lookups. A caller either uses inflate, which
 * builds the view tree and passes it to bind, or calls bind directly on a tree it already holds.
 * bind looks the children up in a fixed order and either returns a binding with every field filled
 * or throws. A returned instance therefore never holds a null view. The root must be a
 * ConstraintLayout, because bind casts it before handing it to the constructor.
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
 * Instances cannot change after creation: every field is final and set only by the private
 * constructor, and only bind calls it, after checking each view.
 */
public final class OtpFragmentBinding {
  /**
   * Private and exposed only through getRoot, so callers cannot swap the root after binding.
   */
  private final ConstraintLayout rootView;

  public final Button btnContinue;

  public final ConstraintLayout clBack;

  public final ConstraintLayout clName;

  /**
   * bind resolves etDigit1 through etDigit4 in numeric order. When several are absent, the error
   * names the lowest-numbered one.
   */
  public final TextInputEditText etDigit1;

  public final TextInputEditText etDigit2;

  public final TextInputEditText etDigit3;

  public final TextInputEditText etDigit4;

  public final ImageView ivBackItem;

  public final TextView labelBack;

  public final TextView labelDescWelcome1;

  public final TextView labelError;

  public final TextView labelResend;

  public final TextView labelTimer;

  public final TextView labelVerificationCode;

  public final TextView labelWelcome;

  public final TextInputLayout tilDigit1;

  public final TextInputLayout tilDigit2;

  public final TextInputLayout tilDigit3;

  public final TextInputLayout tilDigit4;

  public final TextView tvResend;

  /**
   * Private so that instances come only from bind, which has already confirmed that all twenty
   * child views are non-null. Argument order must match the call in bind exactly: many parameters
   * share a type, so a swap would still compile but would put views in the wrong fields.
   */
  private OtpFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull ConstraintLayout clBack, @NonNull ConstraintLayout clName,
      @NonNull TextInputEditText etDigit1, @NonNull TextInputEditText etDigit2,
      @NonNull TextInputEditText etDigit3, @NonNull TextInputEditText etDigit4,
      @NonNull ImageView ivBackItem, @NonNull TextView labelBack,
      @NonNull TextView labelDescWelcome1, @NonNull TextView labelError,
      @NonNull TextView labelResend, @NonNull TextView labelTimer,
      @NonNull TextView labelVerificationCode, @NonNull TextView labelWelcome,
      @NonNull TextInputLayout tilDigit1, @NonNull TextInputLayout tilDigit2,
      @NonNull TextInputLayout tilDigit3, @NonNull TextInputLayout tilDigit4,
      @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clBack = clBack;
    this.clName = clName;
    this.etDigit1 = etDigit1;
    this.etDigit2 = etDigit2;
    this.etDigit3 = etDigit3;
    this.etDigit4 = etDigit4;
    this.ivBackItem = ivBackItem;
    this.labelBack = labelBack;
    this.labelDescWelcome1 = labelDescWelcome1;
    this.labelError = labelError;
    this.labelResend = labelResend;
    this.labelTimer = labelTimer;
    this.labelVerificationCode = labelVerificationCode;
    this.labelWelcome = labelWelcome;
    this.tilDigit1 = tilDigit1;
    this.tilDigit2 = tilDigit2;
    this.tilDigit3 = tilDigit3;
    this.tilDigit4 = tilDigit4;
    this.tvResend = tvResend;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params for the
    // root from parent without adding it. The add happens below only on request, and bind runs in
    // both cases.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a single exit for any failed lookup. Each step stores the resource id
    // in id before searching, so a break leaves id naming the view that was absent.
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

      id = R.id.etDigit1;
      TextInputEditText etDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit1 == null) {
        break missingId;
      }

      id = R.id.etDigit2;
      TextInputEditText etDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit2 == null) {
        break missingId;
      }

      id = R.id.etDigit3;
      TextInputEditText etDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit3 == null) {
        break missingId;
      }

      id = R.id.etDigit4;
      TextInputEditText etDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (etDigit4 == null) {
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

      // The resource name uses underscores, unlike the field name, so an error for this view reads
      // label_desc_welcome1.
      id = R.id.label_desc_welcome1;
      TextView labelDescWelcome1 = ViewBindings.findChildViewById(rootView, id);
      if (labelDescWelcome1 == null) {
        break missingId;
      }

      id = R.id.labelError;
      TextView labelError = ViewBindings.findChildViewById(rootView, id);
      if (labelError == null) {
        break missingId;
      }

      id = R.id.labelResend;
      TextView labelResend = ViewBindings.findChildViewById(rootView, id);
      if (labelResend == null) {
        break missingId;
      }

      id = R.id.labelTimer;
      TextView labelTimer = ViewBindings.findChildViewById(rootView, id);
      if (labelTimer == null) {
        break missingId;
      }

      id = R.id.labelVerificationCode;
      TextView labelVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (labelVerificationCode == null) {
        break missingId;
      }

      id = R.id.labelWelcome;
      TextView labelWelcome = ViewBindings.findChildViewById(rootView, id);
      if (labelWelcome == null) {
        break missingId;
      }

      id = R.id.tilDigit1;
      TextInputLayout tilDigit1 = ViewBindings.findChildViewById(rootView, id);
      if (tilDigit1 == null) {
        break missingId;
      }

      id = R.id.tilDigit2;
      TextInputLayout tilDigit2 = ViewBindings.findChildViewById(rootView, id);
      if (tilDigit2 == null) {
        break missingId;
      }

      id = R.id.tilDigit3;
      TextInputLayout tilDigit3 = ViewBindings.findChildViewById(rootView, id);
      if (tilDigit3 == null) {
        break missingId;
      }

      id = R.id.tilDigit4;
      TextInputLayout tilDigit4 = ViewBindings.findChildViewById(rootView, id);
      if (tilDigit4 == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      // Reached only if all twenty lookups succeeded. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, and that check comes only after the children have been
      // found.
      return new OtpFragmentBinding((ConstraintLayout) rootView, btnContinue, clBack, clName,
          etDigit1, etDigit2, etDigit3, etDigit4, ivBackItem, labelBack, labelDescWelcome1,
          labelError, labelResend, labelTimer, labelVerificationCode, labelWelcome, tilDigit1,
          tilDigit2, tilDigit3, tilDigit4, tvResend);
    }
    // getResourceName turns the stored int id into its full package:type/entry name, so the
    // message identifies the missing view. It is reported as a NullPointerException rather than
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
