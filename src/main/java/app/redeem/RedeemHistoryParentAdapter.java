/*
 * Shows a vertical list of RedeemHistoryItem groups, each with a title and its own nested
 * RecyclerView of child entries. Binding a group sets its title and gives the nested list a new
 * vertical LinearLayoutManager. It also gives that list a new RedeemHistoryChildAdapter over the
 * group's child list, which draws the nested rows. The context given to the constructor is passed
 * to every nested layout manager and child adapter.
 */
package app.redeem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.R;

import java.util.ArrayList;

import redeem.RedeemHistoryItem;

public final class RedeemHistoryParentAdapter extends RecyclerView.Adapter<RedeemHistoryParentAdapter.ParentViewHolder> {

  private final Context context;
  private final ArrayList<RedeemHistoryItem> parentList;

  public RedeemHistoryParentAdapter(Context context, ArrayList<RedeemHistoryItem> parentList) {
      this.context = context;
      this.parentList = parentList;
  }

  @Override
  public int getItemCount() {
    ArrayList list = parentList;
    // A null list counts as zero groups, so no group is ever bound.
    return list != null ? list.size() : 0;
  }

  @Override
  public void onBindViewHolder(ParentViewHolder holder, int position) {
      RedeemHistoryItem redeemHistory = parentList.get(position);

      holder.getTitleView().setText(redeemHistory.getTitle());
      // Tells the nested list that adapter changes do not resize it.
      holder.getRecyclerView().setHasFixedSize(true);

      // A new layout manager and adapter are built on every bind because a recycled holder may
      // still show a previous group; replacing both makes the nested list show only this group's
      // children.
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);

      holder.getRecyclerView().setLayoutManager(linearLayoutManager);

      RedeemHistoryChildAdapter childAdapter = new RedeemHistoryChildAdapter(context, redeemHistory.getChildList());
      holder.getRecyclerView().setAdapter(childAdapter);

  }

  @Override
  public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflate = LayoutInflater.from(parent.getContext());
      View view = inflate.inflate(R.layout.item_parent_redeem_history, parent, false);
      return new ParentViewHolder(view);
  }

    public final class ParentViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private final RecyclerView recyclerView;

        public ParentViewHolder(View itemView) {
            super(itemView);

            // Both views come from item_parent_redeem_history, so the IDs must exist in that
            // layout or the getters return null.
            titleView = itemView.findViewById(R.id.parentTitleTv);
            recyclerView = itemView.findViewById(R.id.RedeemHistoryParentRcv);
        }

        public final RecyclerView getRecyclerView() {
            return recyclerView;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }

}
