/*
 * Shows a list of PersonObj winners in a RecyclerView, one row per person with name, badge value
 * and avatar image. The list comes in through the constructor or setWinners. onBindViewHolder
 * reads rows from it by position through bindWinner, so any change to the list must be followed by
 * a notify call, as setWinners does.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Models.PersonObj;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import app.callbacks.DialogConfirmListener;
import app.image.ImageLoader;

public class ContestWinnerAdapter extends RecyclerView.Adapter<ContestWinnerAdapter.WinnerViewHolder> {
    private ArrayList<PersonObj> winners;
    private Context context;
    private DialogConfirmListener actionListener;

    /**
     * The list argument must be an ArrayList or null, since any other type fails the cast with
     * ClassCastException. It is stored as given, not copied, so the caller and the adapter share
     * one list.
     */
    public ContestWinnerAdapter(Context context, Object list, DialogConfirmListener callback) {
        this.winners =  (ArrayList) list;
        this.context = context;
        this.actionListener = callback;

    }
    @Override
    public void onBindViewHolder(WinnerViewHolder holder, int position) {
        bindWinner(holder, position);

    }

    @Override
    public int getItemCount() {
        // A null list, which the constructor can store, counts as zero rows.
        if (winners == null) {
            return 0;
        } else {
            return winners.size();
        }

    }

    @Override
    public WinnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contest_winner, parent, false);
        return new WinnerViewHolder(view);
    }

    /**
     * Refills the held list in place. Passing the list already held skips both clear and addAll,
     * because clearing would empty the source too and re-adding would double every row. Passing
     * null leaves an empty list.
     */
    public void setWinners(ArrayList<PersonObj> items) {
        if (this.winners == null) {
            this.winners = new ArrayList<>();
        } else if (this.winners != items) {
            this.winners.clear();
        }
        if (items != null && items != this.winners) {
            this.winners.addAll(items);
        }
        notifyDataSetChanged();
    }

    protected class WinnerViewHolder extends RecyclerView.ViewHolder {
        public final ShapeableImageView avatar;
        public final TextView nameLabel, positionLabel;

        public WinnerViewHolder(View view) {
            super(view);
            avatar = (ShapeableImageView) view.findViewById(R.id.image);
            nameLabel = (TextView) view.findViewById(R.id.tvName1);
            positionLabel = (TextView) view.findViewById(R.id.tvPos);
        }
    }
    /**
     * The tag carries the bound PersonObj. A null name is set to empty text so a recycled row does
     * not keep the previous person's name.
     */
    private void bindWinner(WinnerViewHolder holder, int position) {

        PersonObj currentItem = winners.get(position);
        holder.itemView.setTag(currentItem);
        if (currentItem.getName() != null) {
            holder.nameLabel.setText(currentItem.getName());
        } else {
            holder.nameLabel.setText("");
        }
        holder.positionLabel.setText(String.valueOf(currentItem.getBadge()));
        ImageLoader.loadProfileImageNoCache(context,currentItem.getBanner(),holder.avatar);
    }

}
