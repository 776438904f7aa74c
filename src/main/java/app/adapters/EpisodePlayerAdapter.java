/*
 * Shows a list of episodes in a RecyclerView and tracks which one is playing. Each row's playing
 * badge and play icon come from the model's playing flag, while playingPosition records which
 * index holds that flag. A row tap and setPlayingPosition both clear the flag at the old index,
 * set it at the new one and ask RecyclerView to rebind. A tap also reports the chosen episode to
 * the listener. The list passed in is held by reference and its items' flags are changed in place.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

import app.callbacks.DialogConfirmListener;
import app.constants.AppConstants;
import app.image.ImageLoader;
import app.utils.AppUtils;

public class EpisodePlayerAdapter extends RecyclerView.Adapter<EpisodePlayerAdapter.EpisodeViewHolder> {
    /**
     * Index of the episode marked as playing. It is set by the constructor, by taps and by
     * setPlayingPosition, and it is read to ignore repeat taps.
     */
    int playingPosition = 0;
    private Context context;
    private ArrayList<HomeFeedGalleryModel> episodes;
    /**
     * Holds only the item most recently bound, so click handling looks the item up by the holder's
     * position rather than reading this field.
     */
    private HomeFeedGalleryModel currentItem;
    private DialogConfirmListener playListener;

    public EpisodePlayerAdapter(Context context, ArrayList<HomeFeedGalleryModel> matches, DialogConfirmListener playListener, int playingPosition) {
        episodes = matches;
        this.context = context;
        this.playListener=playListener;
        this.playingPosition = playingPosition;
    }

    @Override
    public int getItemCount() {
        if (episodes == null)
            return 0;
        return episodes.size();
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int pos) {

        currentItem = episodes.get(pos);

        if (AppUtils.isNotBlank(currentItem.getTitle()))
            holder.titleText.setText(currentItem.getTitle());
        else
            holder.titleText.setText("");

        // Resets to the not-playing look first because holders are recycled; without this, a row
        // reused from the playing episode would keep its badge.
        holder.playingLabel.setVisibility(View.INVISIBLE);
        holder.playIcon.setVisibility(View.VISIBLE);

        if(currentItem.isPlaying()){
            holder.playingLabel.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.INVISIBLE);
        }

        if (AppUtils.isNotBlank(currentItem.getDescription())) {
            holder.descText.setText(currentItem.getDescription());
            holder.descText.setVisibility(View.VISIBLE);
        } else {
            holder.descText.setVisibility(View.GONE);
        }

        // The duration is shown only when episode meta exists and its duration is not blank;
        // otherwise the line is removed from the layout with GONE.
        if (currentItem.getEpisodeMeta() != null && AppUtils.isNotBlank(currentItem.getEpisodeMeta().getDuration())) {
            holder.subHeadingText.setText(currentItem.getEpisodeMeta().getDuration());
            holder.subHeadingText.setVisibility(View.VISIBLE);
        } else {
            holder.subHeadingText.setVisibility(View.GONE);
        }


        ImageLoader.loadImageByType(context, currentItem.getThumbnail(), holder.thumbnailImage, "logo");
        holder.itemView.setOnClickListener(e -> {
            onEpisodeClicked(holder, e);
        });
    }

    private void onEpisodeClicked(EpisodeViewHolder holder, View e) {
        // A tap on the episode that is already playing does nothing, so the listener is not asked
        // to change to it again.
        if(playingPosition==holder.getBindingAdapterPosition())
            return;

        // With no listener the tap changes nothing at all, not even the playing marker.
        if(playListener!=null){
            resetPlayingItem();
            playingPosition=holder.getBindingAdapterPosition();
            // The listener gets the change action, the tapped episode and its index as a string,
            // before that episode's playing flag is set. The views are then updated directly
            // rather than waiting for a rebind.
            playListener.onDialogConfirmed(AppConstants.MenuAction.change,episodes.get(holder.getBindingAdapterPosition()),null,String.valueOf(holder.getBindingAdapterPosition()));
            episodes.get(holder.getBindingAdapterPosition()).setPlaying(true);
            holder.playingLabel.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.INVISIBLE);

        }
    }

    private void resetPlayingItem(){
        // A negative index is clamped to 0, so for example -1 clears the flag on the first
        // episode.
        int position=playingPosition<=0?0:playingPosition;
        episodes.get(position).setPlaying(false);
        // Rebinds the old row so its badge is hidden according to the now false flag.
        notifyItemChanged(position);
    }



    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        view = inflater.inflate(R.layout.item_episode, parent, false);


        EpisodeViewHolder holder = new EpisodeViewHolder(view);
        return holder;
    }

    /**
     * Moves the playing marker when playback changes from outside the list. For example, going
     * from 2 to 3 clears episode 2, marks episode 3 and rebinds both rows. A negative current
     * index is first treated as 0.
     */
    public void setPlayingPosition(int position, String sourceUrl) {
        if(playingPosition<0)
            playingPosition=0;

        episodes.get(playingPosition).setPlaying(false);
        notifyItemChanged(playingPosition);

        this.playingPosition = position;
        episodes.get(playingPosition).setPlaying(true);
        notifyItemChanged(playingPosition);


    }

    protected class EpisodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView subHeadingText;
        public final TextView descText;
        public final TextView playingLabel;
        public final ShapeableImageView thumbnailImage;
        public final ImageView playIcon;

        public EpisodeViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            subHeadingText = (TextView) itemView.findViewById(R.id.tv_sub_heading);
            playingLabel = itemView.findViewById(R.id.tv_playing);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            thumbnailImage = (ShapeableImageView) itemView.findViewById(R.id.iv_episode_thumbnail);
            playIcon=itemView.findViewById(R.id.iv_play);
        }
    }
}
