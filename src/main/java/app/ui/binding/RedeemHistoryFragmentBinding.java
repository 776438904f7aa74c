/*
 * Binds the fragment_redeem_history layout to two required children, a text view and a
 * RecyclerView. inflate builds the tree and calls bind. bind finds both children in order, throws
 * naming the first one absent, and casts the root to ConstraintLayout.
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

public final class RedeemHistoryFragmentBinding {
  private final ConstraintLayout rootView;

  public final TextView emptyTv;

  public final RecyclerView parentRecyclerView;

  private RedeemHistoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyTv, @NonNull RecyclerView parentRecyclerView) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.parentRecyclerView = parentRecyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedeemHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_redeem_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedeemHistoryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing view's id for the error message.
    missingId: {
      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.parentRecyclerView;
      RecyclerView parentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (parentRecyclerView == null) {
        break missingId;
      }

      // Reached only when both children were found. The cast requires the root to be a
      // ConstraintLayout.
      return new RedeemHistoryFragmentBinding((ConstraintLayout) rootView, emptyTv,
          parentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
