/*
 * Shows video thumbnails with titles in a RecyclerView, in the default or a full-width row layout
 * chosen by a constructor flag. Tapping a thumbnail starts the player activity with the YouTube id
 * taken from the video URL. The share button passes that id and a slug to
 * AppController.shareLiveStreamLink. During binding, a non-empty path replaces the model's video
 * URL, so both handlers use the path when one exists. addVideos appends to the list and redraws
 * every row.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;
import app.utils.AppUtils;

import com.drareren.crickslab.Admin.Models.VideosModel;
import com.drareren.crickslab.Admin.Youtube.main.CustomLayoutYoutubePlayerActivity;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;

public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.VideoViewHolder> {

    /**
     * The list passed to the constructor is kept by reference, so addVideos also grows the
     * caller's list.
     */
    private ArrayList<VideosModel> videos;
    private Context context;
    /**
     * Left false by the two-argument constructor, which gives the default layout.
     */
    boolean fullWidth;

    public VideosAdapter(Context context, ArrayList<VideosModel> videos) {
        this.videos = videos;
        this.context = context;
    }

    public VideosAdapter(Context context, ArrayList<VideosModel> videos, boolean fullWidth) {
        this.videos = videos;
        this.context = context;
        this.fullWidth = fullWidth;
    }

    private void openVideoPage(VideosModel model, int position, View v) {
        // A model without a slug gets one built from its title.
        String slug = model.getSlug() != null?model.getSlug(): AppUtils.toSlug(model.getTitle());
        // The context is cast to Activity, so this adapter must be built with an Activity or
        // sharing throws ClassCastException.
        AppController.shareLiveStreamLink((Activity) context, AppUtils.extractYoutubeId(videos.get(position).getVideoUrl()), slug);

    }

    private void openYoutubePlayer(int position, View v) {
        context.startActivity(new Intent(context, CustomLayoutYoutubePlayerActivity.class)
                .putExtra("video_id", AppUtils.extractYoutubeId(videos.get(position).getVideoUrl())));

    }

    @Override
    public int getItemCount() {
        if (this.videos == null)
            return 0;
        return videos.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        VideosModel video = videos.get(position);

        if (AppUtils.isNotBlank(video.getTitle())) {
            holder.titleView.setText(video.getTitle());
            // Setting the title as selected lets a marquee-ellipsized TextView scroll.
            holder.titleView.setSelected(true);
            holder.titleView.setEnabled(true);

        } else {
            // The title is cleared because a recycled holder would otherwise keep the previous
            // video's title.
            holder.titleView.setText("");
        }
        if (video.getPath() != null && !video.getPath().isEmpty()) {
            // This writes into the model held in the list, so the path stays in effect for later
            // binds and for both click handlers.
            video.setVideoUrl(video.getPath());
        }
        holder.thumbnailView.setTag(video.getVideoUrl());
        holder.shareButton.setOnClickListener((v) -> {
            // The position captured here is the one used to look up the URL on click;
            // notifyDataSetChanged in addVideos rebinds rows, which refreshes it.
            openVideoPage(video, position, v);
        });
        holder.thumbnailView.setOnClickListener((v) -> {
            openYoutubePlayer(position, v);
        });

        ImageLoader.loadImageByType(context, video.getThumbnail(), holder.thumbnailView, "logo");
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View defaultView = inflater.inflate(R.layout.item_match_videos_new, parent, false);

        View itemView = defaultView;

        // Use the full-width layout when requested
        if (fullWidth) {
            itemView = inflater.inflate(R.layout.item_match_videos_new_fullwidth, parent, false);
        }

        return new VideoViewHolder(itemView);

    }

    protected class VideoViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public ImageView shareButton;
        public ShapeableImageView thumbnailView;


        public VideoViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tvMatchTitle);
            shareButton = itemView.findViewById(R.id.iv_share);
            thumbnailView = itemView.findViewById(R.id.videoviewthumb);

        }

    }


    public void addVideos(ArrayList<VideosModel> matchVideo) {
        // A null list is replaced with an empty one so addAll has a target.
        if (videos == null) {
            this.videos = new ArrayList<>();

        }
        if (matchVideo != null) {

            videos.addAll(matchVideo);

        }
        // The whole list is redrawn even when matchVideo is null and nothing was added.
        notifyDataSetChanged();
    }
}
