/*
 * Binds the redeem_listing_fragment layout to two required children, a text view and the
 * RecyclerView in rvPointListing. inflate builds the tree and calls bind. bind finds each child in
 * order, throws naming the first missing one, and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;

import androidx.viewbinding.ViewBindings;

public final class RedeemListingFragmentBinding {
  private final ConstraintLayout rootView;

  public final TextView emptyTv;

  public final RecyclerView rvPointListing;

  private RedeemListingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyTv, @NonNull RecyclerView rvPointListing) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.rvPointListing = rvPointListing;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemListingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name here puts the fragment suffix last, unlike the other layouts bound in this
    // package. parent is used only for layout params until the optional addView.
    View root = inflater.inflate(R.layout.redeem_listing_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemListingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so breaking out leaves the absent view's id for
    // getResourceName below.
    missingId: {
      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.rvPointListing;
      RecyclerView rvPointListing = ViewBindings.findChildViewById(rootView, id);
      if (rvPointListing == null) {
        break missingId;
      }

      // Runs only after both lookups succeeded. A root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new RedeemListingFragmentBinding((ConstraintLayout) rootView, emptyTv,
          rvPointListing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
