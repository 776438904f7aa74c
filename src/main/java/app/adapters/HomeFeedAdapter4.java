/*
 * Lists episodes as thumbnail cards in a RecyclerView and opens an episode detail screen on tap.
 * Binding stores each episode in its row's tag, and the click handler reads that tag to build the
 * intent, so the screen gets the item bound to that row. Taps on the description text are
 * forwarded to the row itself, so both reach the same handler. A single-item list uses a
 * full-width card layout.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import app.image.ImageLoader;
import app.utils.AppUtils;

public class HomeFeedAdapter4 extends RecyclerView.Adapter<HomeFeedAdapter4.HomeFeedViewHolder> {
    private Context context;
    private ArrayList<HomeFeedGalleryModel> episodes;
    private HomeFeedGalleryModel currentItem;
    int selectedIndex=-1;
    public HomeFeedAdapter4(Context context, ArrayList<HomeFeedGalleryModel> matches) {
        episodes = matches;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if(episodes==null)
            return 0;
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(HomeFeedViewHolder holder, int pos) {

        currentItem = episodes.get(pos);

        if (AppUtils.isNotBlank(currentItem.getTitle()))
            holder.titleText.setText(currentItem.getTitle());
        else
            holder.titleText.setText("");

        // The tag carries the bound episode to openEpisodeDetails. The currentItem field cannot
        // serve for this, since it holds whichever item was bound last.
        holder.itemView.setTag(currentItem);
        ImageLoader.loadImageByType(context, currentItem.getThumbnail(), holder.bannerImage, "logo");

        // Forwards the tap to the row with performClick, so the description opens the same details
        // screen as the rest of the card.
        holder.descriptionText.setOnClickListener(e->{
            performItemClick(holder, e);
        });
        holder.itemView.setOnClickListener(e->{
            openEpisodeDetails(holder,e);
        });
    }

    private static  void performItemClick(final HomeFeedViewHolder holder, View e) {
        holder.itemView.performClick();
    }

    private void openEpisodeDetails(final HomeFeedViewHolder holder, View e) {

        HomeFeedGalleryModel hfModel = (HomeFeedGalleryModel) holder.itemView.getTag();

        Intent intent = new Intent(context, EpisodeDetailsActivity.class);
        // The episode goes to EpisodeDetailsActivity under the "episode" key. putExtra with an
        // object compiles only for Serializable or Parcelable types, so the model must stay one of
        // them.
        intent.putExtra("episode", hfModel);
        context.startActivity(intent);
    }


    @Override
    public HomeFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.item_episode_hf, parent, false);

        // When the list has exactly one episode, the card is inflated again with the full-width
        // layout, replacing the first view. The count is read when a holder is created, so holders
        // made earlier keep their layout if the size later changes.
        if (getItemCount() == 1)
            view = inflater.inflate(R.layout.item_episode_hf_full_width, parent, false);


        HomeFeedViewHolder holder = new HomeFeedViewHolder(view);
        return holder;
    }

    protected class HomeFeedViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView descriptionText;
        public final ShapeableImageView bannerImage;

        public HomeFeedViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
            bannerImage = (ShapeableImageView) itemView.findViewById(R.id.iv_banner);
        }
    }
}
