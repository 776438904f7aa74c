/*
 * Shows feed items as thumbnail rows in a RecyclerView and reports taps through a
 * DialogConfirmListener. The list is held untyped, and each element is cast to SocialFeedModel
 * when it is bound, so the list must hold only that type. A tap moves the tapped item to the front
 * of the shared list, redraws all rows and passes the reordered list to the listener. setItems
 * replaces the contents in place.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;

import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.Models.SocialPostModel;
import com.drareren.crickslab.R;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DialogConfirmListener listener;
    private ArrayList items;
    private Context context;

    public FeedAdapter(Context context, Object items,DialogConfirmListener listener) {
        // The object is cast, not copied, so the adapter and the caller share one list; anything
        // other than an ArrayList fails here with ClassCastException.
        this.items = (ArrayList) items;
        this.context = context;
        this.listener = listener;

    }

    /**
     * Moves the clicked item to the front, notifies the adapter and hands the whole list to the
     * listener. The position sent is where the item
     * was shown when tapped. With no listener the list stays as it was.
     */
    private void onItemClick(SocialFeedModel item, FeedViewHolder holder, View view){
        if(listener!=null){
            // Read before the move, so it is the row the user saw rather than 0. Example: tapping
            // the third row sends "2".
            String shownPosition = String.valueOf(holder.getBindingAdapterPosition());
            // remove(Object) drops the first element equal to the item, so with equal duplicates
            // an earlier copy is the one moved.
            this.items.remove(item);
            this.items.add(0,item);
            // The whole set is redrawn because every row from 0 to the old spot has shifted by
            // one.
            notifyDataSetChanged();
            listener.onDialogConfirmed(AppConstants.MenuAction.proceed,items,null,shownPosition);
        }
    }

    /**
     * A thumbnail is loaded only when the first post file has one. Otherwise the view is
     * cleared.
     */
    private void bindItem(FeedViewHolder holder, int position){
        SocialFeedModel item = (SocialFeedModel) items.get(position);
        String image_link = "";
        if(item.getPost_files()!=null && !item.getPost_files().isEmpty() && item.getPost_files().get(0).getThumbnail()!=null){
            image_link = item.getPost_files().get(0).getThumbnail();
            ImageLoader.loadImageByType(context, image_link, holder.thumbnailView, "logo");
        } else {
            // Clearing is needed because holders are reused; without it a previous thumbnail would
            // stay visible.
            holder.thumbnailView.setImageDrawable(null);
        }

        // The lambda captures this item and holder, and each rebind installs a new one, so a tap
        // always acts on the current item.
        holder.itemView.setOnClickListener(view ->
                onItemClick(item,holder,view)
        );
    }

    @Override
    public int getItemCount() {
        // The list is null only when the constructor received null; it counts as empty.
        if(this.items == null) return 0;
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the row at
        // the same position.
        return position;
    }

    /**
     * Clears and refills the existing list instead of swapping the reference, so a list shared
     * through the constructor sees the change; null input leaves it empty.
     */
    public void setItems(List<?> objects) {
        if(this.items == null)
            this.items = new ArrayList<>();
        else
            this.items.clear();

        if(objects!=null)
            this.items.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FeedViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        // Every view type inflates the same layout; the type argument is not used.
        View v  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reel_feed, parent, false);
        return new FeedViewHolder(v);
    }


    /**
     * Looks up the row's views once per holder, so binding does no view lookups.
     */
    protected class FeedViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailView, playView;
        TextView titleView, timeView;
        View rootView;

        FeedViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.tv_title);
            timeView = view.findViewById(R.id.tv_time);
            thumbnailView = view.findViewById(R.id.iv_thumbnail);
            playView = view.findViewById(R.id.iv_play);
            rootView = view;
        }

    }

}
