/*
 * Shows a list of RedeemChildItem entries in a RecyclerView, one item_child_redeem_history row per
 * entry, with each row displaying the entry's title. RecyclerView calls onCreateViewHolder to
 * build a ChildViewHolder, which looks up its views once. It then calls onBindViewHolder to write
 * an entry's title into a reused holder, and getItemCount sets how many positions get bound.
 */
package app.redeem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;

import java.util.ArrayList;

import redeem.RedeemChildItem;

public final class RedeemHistoryChildAdapter extends RecyclerView.Adapter<RedeemHistoryChildAdapter.ChildViewHolder> {

  private final Context context;
  private final ArrayList<RedeemChildItem> childList;

  public RedeemHistoryChildAdapter(Context context, ArrayList<RedeemChildItem> childList) {
      this.context = context;
      this.childList = childList;
  }

  @Override
  public int getItemCount() {
    ArrayList list = childList;
    // A null list counts as zero rows, so RecyclerView never asks onBindViewHolder to read from
    // it.
    return list != null ? list.size() : 0;
  }

  @Override
  public void onBindViewHolder(ChildViewHolder holder, int position) {
      RedeemChildItem childItem = childList.get(position);

      holder.getTitleView().setText(childItem.getTitle());
  }

  @Override
  public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflate = LayoutInflater.from(parent.getContext());
      // Passing attachToRoot as false lets RecyclerView attach the row itself, while the parent
      // still resolves the row's layout parameters.
      View view = inflate.inflate(R.layout.item_child_redeem_history, parent, false);
      return new ChildViewHolder(view);
  }

    public final class ChildViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView pointsView;
        private TextView clPointView;
        private ImageView logoView;

        public ChildViewHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.ic_logo);
            titleView = itemView.findViewById(R.id.tv_title);
            pointsView = itemView.findViewById(R.id.tv_points);
            clPointView = itemView.findViewById(R.id.clPoint_tv);
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }

}
