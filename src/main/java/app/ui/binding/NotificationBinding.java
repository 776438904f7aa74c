/*
 * Binds the activity_notification layout under a LinearLayout root: an empty-state TextView, a
 * nested toolbar binding and a RecyclerView. bind checks the three ids in order, wraps the toolbar
 * element in its own binding, and throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.drareren.crickslab.R;

public final class NotificationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTv;

  /**
   * Holds a binding rather than a view, built from the included toolbar element, so that element's
   * children are reached through it.
   */
  @NonNull
  public final ToolbarBinding lltoolbar;

  @NonNull
  public final RecyclerView parentRecyclerView;

  private NotificationBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyTv,
      @NonNull ToolbarBinding lltoolbar, @NonNull RecyclerView parentRecyclerView) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.lltoolbar = lltoolbar;
    this.parentRecyclerView = parentRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so that bind receives the layout's own root;
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.emptyTv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, R.id.emptyTv);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.lltoolbar;
      // Fetched as a plain View, because the whole element is handed to ToolbarBinding.bind rather
      // than stored.
      View lltoolbar = ViewBindings.findChildViewById(rootView, R.id.lltoolbar);
      if (lltoolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before parentRecyclerView is looked up, so anything it raises
      // surfaces ahead of a missing recycler view.
      ToolbarBinding binding_lltoolbar = ToolbarBinding.bind(lltoolbar);

      id = R.id.parentRecyclerView;
      RecyclerView parentRecyclerView = ViewBindings.findChildViewById(rootView, R.id.parentRecyclerView);
      if (parentRecyclerView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so the layout must have one at its top.
      return new NotificationBinding((LinearLayout) rootView, emptyTv, binding_lltoolbar,
          parentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
