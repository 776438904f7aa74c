/*
 * Binds social feed posts to video cards in a RecyclerView, where only the card at playingPosition
 * gets a player started. onBindViewHolder fills in the avatar, name and time, then calls
 * VideoViewHolder.playVideo. For posts that are not video, playVideo shows the thumbnail instead
 * of the player. At the playing position it also releases the previous playingHolder's player,
 * builds a progressive media source and starts looping playback. That same card gets its reaction
 * views and listeners rebound, so taps on them pass through the ReactButton to the
 * FeedActionListener callbacks. The muted and suppressReactionChange flags are adapter-wide and
 * shared by every holder.
 */
package com.drareren.crickslab.HomeScreens.SocialFeed;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppPrefs;
import app.feed.FeedActionListener;
import app.feed.ReactionTypes;
import app.feed.TimeAgoFormatter;
import app.feed.VideoPlayerController;
import app.image.ImageLoader;
import app.utils.AppUtils;

import com.amrdeveloper.reactbutton.ReactButton;
import com.amrdeveloper.reactbutton.Reaction;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.Models.SocialPostModel;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class SocialFeedVideoAdapter extends RecyclerView.Adapter<SocialFeedVideoAdapter.VideoViewHolder> {
    /**
     * Holder whose player was last started by playVideo; when another holder starts playback, this
     * one's controller is released first.
     */
    public VideoViewHolder playingHolder;
    private VideoViewHolder lastHolder;
    private Activity activity;
    private ArrayList<SocialFeedModel> feedItems;
    private FeedActionListener feedCallback;
    /**
     * Mute state shared by all holders, so a toggle on one card carries over to the volume icon of
     * the next card that starts playing.
     */
    private boolean muted;
    /**
     * Adapter position whose holder owns the player; it starts at 0, so the first item starts
     * playing on its first bind.
     */
    private int playingPosition = 0;
    /**
     * When true, onReactionSelected passes ReactButton changes on to the feed callback.
     * rebindReactionViews clears it, so any change callback fired while rebinding is ignored. A
     * tap or long press on the reaction icon sets it again.
     */
    private boolean suppressReactionChange;

    public SocialFeedVideoAdapter(Activity activity, ArrayList<SocialFeedModel> feedItems, FeedActionListener feedCallback) {
        this.activity = activity;
        this.feedItems = feedItems;
        this.feedCallback = feedCallback;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // If the playing position is being rebound and the current playingHolder is still playing,
        // pause it before playVideo swaps in a new player.
        if (playingHolder != null && holder.getBindingAdapterPosition() == playingPosition) {
            if (playingHolder.getPlayer().isPlaying()) {
                playingHolder.pausePlayer();
            }
        }
        SocialFeedModel item = feedItems.get(position);
        // onShareClick reads the model back from this tag, so it must be set on every bind to
        // follow the item a recycled holder now shows.
        holder.getShareButton().setTag(item);
        // Only the first post file decides the card type: a post whose first file has type "video"
        // (in any letter case) takes the player path, and every other post takes the thumbnail
        // path.
        if (item.getPost_files() != null && !item.getPost_files().isEmpty() && item.getPost_files().get(0).getType().equalsIgnoreCase("video")) {
            String videoUrl = feedItems.get(position).getPost_files().get(0).getPath();
            SocialPostModel postModel = item.getPost_files().get(0);
            if (item.getUser() != null && item.getUser().getAvatar() != null && !item.getUser().getAvatar().isEmpty()) {
                ImageLoader.loadImageByType(activity, item.getUser().getAvatar(), holder.getUserAvatar(), "logo");
            } else {
                // Cleared explicitly so a recycled holder does not keep showing the previous
                // item's avatar.
                holder.getUserAvatar().setImageDrawable(null);
            }
            if (item.getUser() != null && item.getUser().getName() != null && !item.getUser().getName().isEmpty()) {
                holder.userName.setText(item.getUser().getName());
            } else {
                holder.userName.setText("");
            }
            if (postModel.getUpdated_at() != null) {
                TimeAgoFormatter timeAgoFormatter = new TimeAgoFormatter();
                // The relative time comes from the first file's updated_at, not from the post
                // itself.
                holder.timeText.setText(timeAgoFormatter.formatTimeAgo(postModel.getUpdated_at()));
            } else {
                holder.timeText.setText("");
            }
            // playVideo decides on its own whether this holder gets a player; away from the
            // playing position it only swaps the player and thumbnail visibility and returns.
            holder.playVideo(videoUrl, holder);
            holder.getVolumeButton().setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(v -> onVideoClick(holder, v));
        } else {
            // An empty URL makes playVideo hide the player view and show the thumbnail, though it
            // still rebinds the reaction views if this is the playing position.
            holder.playVideo("", holder);
            holder.getVolumeButton().setVisibility(View.INVISIBLE);
            holder.getPlayIcon().setVisibility(View.INVISIBLE);
            if (item.getPost_files() != null && !item.getPost_files().isEmpty() && item.getPost_files().get(0).getThumbnail() != null) {
                SocialPostModel postModel = item.getPost_files().get(0);
                ImageLoader.loadImageByType(activity, postModel.getThumbnail(), holder.thumbnail, "logo");
            } else {
                holder.thumbnail.setImageDrawable(null);
            }
        }
        holder.getShareButton().setOnClickListener(this::onShareClick);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.social_feed_video_item, parent, false);
        return new VideoViewHolder(view);
    }


    @Override
    public void onViewAttachedToWindow(VideoViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }


    @Override
    public void onViewDetachedFromWindow(VideoViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(VideoViewHolder holder) {
        // Stops and then releases the controller, so a recycled holder keeps no active playback.
        super.onViewRecycled(holder);
        holder.releasePlayer();
        holder.detachPlayer();
    }

    /**
     * Only the new position is notified. For example, moving from 2 to 3 rebinds item 3, whose
     * playVideo releases holder 2's player through playingHolder; item 2 itself is not rebound.
     */
    public void setPlayingPosition(int position) {
        this.playingPosition = position;
        this.notifyItemChanged(playingPosition);
    }

    /**
     * A null list only adds nothing, but notifyDataSetChanged still rebinds every visible item,
     * including the playing position, which builds a fresh player.
     */
    void addFeedItems(ArrayList<SocialFeedModel> feedItems) {
        if (this.feedItems == null) {
            this.feedItems = new ArrayList<>();
        }
        if (feedItems != null) {
            this.feedItems.addAll(feedItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the model without notifying, so the views keep showing the old data until a notify
     * call rebinds this position. The position must lie within 0..size-1 or ArrayList.set throws
     * IndexOutOfBoundsException, and an empty list is left unchanged.
     */
    public void updateItem(int position, SocialFeedModel item) {
        if (feedItems != null && feedItems.size() > 0) {
            feedItems.set(position, item);
        }
    }

    @Override
    public int getItemCount() {
        if (feedItems == null)
            return 0;
        return feedItems.size();
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(feedItems.get(position).getId());
    }

    /**
     * Ignores the argument and always turns stable ids on.
     */
    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(true);
    }

    /**
     * The flag is set before the login check, so the next reaction change is passed on even after
     * the login prompt has been shown.
     */
    private void onLikeClick(VideoViewHolder holder, View v) {
        suppressReactionChange = true;
        if (AppPrefs.loadUser(activity) == null) {
            AppController.getInstance().showLoginPromptForResult(activity, true);
            return;
        }
        // Passes the tap to the ReactButton, which owns the reaction picker and raises
        // onReactionSelected.
        holder.getLikeButton().performClick();
    }

    /**
     * Returns true to consume the long press, both when the login sheet is shown and after
     * forwarding it to the like button.
     */
    private boolean onLikeLongClick(VideoViewHolder holder, View v) {
        suppressReactionChange = true;
        if (AppPrefs.loadUser(activity) == null) {
            AppController.getInstance().showLoginPromptForResult(activity, true);
            return true;
        }
        holder.getLikeButton().performLongClick();
        return true;
    }

    /**
     * The reaction text and the reactions image both redirect to the reaction icon, so all three
     * views share the login check in onLikeClick and onLikeLongClick.
     */
    private static void onReactionTextClick(VideoViewHolder holder, View v) {
        holder.getReactionIcon().performClick();
    }

    private static boolean onReactionTextLongClick(VideoViewHolder holder, View v) {
        return holder.getReactionIcon().performLongClick();
    }

    private static void onReactionHolderClick(VideoViewHolder holder, View v) {
        holder.getReactionIcon().performClick();
    }

    private static boolean onReactionHolderLongClick(VideoViewHolder holder, View v) {
        return holder.getReactionIcon().performLongClick();
    }

    /**
     * Handles a ReactButton change only while suppressReactionChange is true; otherwise it drops
     * the change silently.
     */
    private void onReactionSelected(VideoViewHolder holder, Reaction reaction) {
        if (suppressReactionChange) {
            // Updates the icon and text colour at once; the colour is applied only when the
            // reaction's colour string passes the hex check, so Color.parseColor cannot throw on
            // it.
            holder.getReactionIcon().setImageDrawable(activity.getDrawable(reaction.getReactIconId()));
            if (AppUtils.isValidHexColor(reaction.getReactTextColor())) {
                holder.getReactionText().setTextColor(Color.parseColor(reaction.getReactTextColor()));
            }
            // The position is read when the callback fires, so it reflects the holder's current
            // binding rather than the binding in place when the listener was set.
            SocialFeedModel item = feedItems.get(holder.getBindingAdapterPosition());
            // Cleared while this branch runs, so any re-entrant change callback, such as one
            // raised by setCurrentReaction, is ignored; it is set back to true afterwards.
            suppressReactionChange = false;
            // When the user already has a reaction and the default reaction is picked, the views
            // are reset to the default and the change is reported through onFeedItemSelected.
            // Every other pick is reported through onFeedItemLongPressed with that reaction's
            // text.
            if (AppUtils.findUserReaction(item, activity) != null && reaction == ReactionTypes.defaultReaction) {
                holder.getReactionIcon().setImageDrawable(activity.getDrawable(ReactionTypes.defaultReaction.getReactIconId()));
                holder.getReactionText().setTextColor(Color.parseColor(ReactionTypes.defaultReaction.getReactTextColor()));
                holder.getLikeButton().setCurrentReaction(ReactionTypes.defaultReaction);
                feedCallback.onFeedItemSelected(item, holder.getBindingAdapterPosition(), reaction.getReactText(), holder.reactionsImage, holder.getReactionText());
            } else {
                holder.getLikeButton().setCurrentReaction(reaction);
                feedCallback.onFeedItemLongPressed(item, holder.getBindingAdapterPosition(), reaction.getReactText(), holder.reactionsImage, holder.getReactionText());
            }
            suppressReactionChange = true;
        }
    }

    /**
     * Toggles play and pause with the play icon to match; a holder that never started playback has
     * a null player, so a tap there changes nothing.
     */
    private void onVideoClick(VideoViewHolder holder, View v) {
        if (holder.getPlayer() != null) {
            if (!holder.getPlayer().isPlaying()) {
                holder.resumePlayer();
                holder.getPlayIcon().setVisibility(View.GONE);
            } else {
                holder.pausePlayer();
                holder.getPlayIcon().setVisibility(View.VISIBLE);
            }
        }
        lastHolder = holder;
    }

    /**
     * Restores the like-button setup done in the constructor, because a recycled holder may hold a
     * user reaction from its previous item.
     */
    private void showDefaultReaction(VideoViewHolder holder, SocialFeedModel item) {
        holder.getReactionIcon().setImageDrawable(activity.getDrawable(R.drawable.svg_like));
        holder.getLikeButton().setReactions(ReactionTypes.reactionTypes);
        holder.getLikeButton().setDefaultReaction(ReactionTypes.defaultReaction);
        holder.getLikeButton().setEnableReactionTooltip(true);
        if (item != null && item.getReaction() != null && item.getReaction().size() > 0) {
            // Shows the total reaction count; for example, 3 reactions give "3 Like".
            holder.getReactionText().setText(item.getReaction().size() + " Like");
        } else {
            holder.getReactionText().setText("Like");
        }
        holder.getReactionText().setTextColor(Color.parseColor(ReactionTypes.defaultReaction.getReactTextColor()));
    }

    private void showUserReaction(VideoViewHolder holder, SocialFeedModel item) {
        // The user's own reaction is looked up in the item's reaction list, and ReactionMapper
        // turns its stored value into a ReactButton reaction.
        SocialFeedReaction userReaction = AppUtils.findUserReaction(item, activity);
        if (userReaction != null) {
            Reaction reaction = ReactionMapper.toReactionType(userReaction.getReaction());
            holder.getReactionIcon().setImageDrawable(activity.getDrawable(reaction.getReactIconId()));
            // The count covers every reaction on the post, not only ones of this type; for
            // example, 5 reactions with the user's mapped reaction text appended.
            holder.getReactionText().setText(item.getReaction().size() + " " + reaction.getReactText());
            holder.getReactionText().setTextColor(Color.parseColor(reaction.getReactTextColor()));
            holder.getLikeButton().setCurrentReaction(reaction);
        } else {
            showDefaultReaction(holder, item);
        }
    }

    /**
     * Called only for the holder at the playing position. It resets the shared flag, redraws the
     * reaction state from the model, and wires all reaction listeners to this holder.
     */
    private void rebindReactionViews(VideoViewHolder holder) {
        suppressReactionChange = false;
        SocialFeedModel item = feedItems.get(holder.getBindingAdapterPosition());
        if (item.getReaction() != null && item.getReaction().size() > 0) {
            showUserReaction(holder, item);
        } else {
            // With no reactions, null is passed so the text is just "Like" with no count.
            showDefaultReaction(holder, null);
        }
        holder.getReactionIcon().setOnClickListener(v -> onLikeClick(holder, v));
        holder.getReactionIcon().setOnLongClickListener(v -> onLikeLongClick(holder, v));
        holder.getReactionText().setOnClickListener(v -> onReactionTextClick(holder, v));
        holder.getReactionText().setOnLongClickListener(v -> onReactionTextLongClick(holder, v));
        holder.reactionsImage.setOnClickListener(v -> onReactionHolderClick(holder, v));
        holder.reactionsImage.setOnLongClickListener(v -> onReactionHolderLongClick(holder, v));
        holder.getLikeButton().setOnReactionChangeListener(reaction -> onReactionSelected(holder, reaction));
    }

    private void onShareClick(View v) {
        SocialFeedModel feedItem = (SocialFeedModel) v.getTag();
        // The post id is appended as the last query parameter; for example, id 42 ends the link
        // with "&id=42".
        String url = "https://sharelink.example?linkType=Reels&id=" + feedItem.getId();
        AppController.shareDynamicLink(activity, url, feedItem.getTitle(), feedItem.getShortDescription());
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView reactionsImage;
        public ImageView thumbnail;
        public TextView userName;
        public TextView timeText;
        private StyledPlayerView playerView;
        private VideoPlayerController player;
        private ImageView playIcon;
        private ImageButton volumeButton;
        private ImageView userAvatar;
        private ImageButton shareButton;
        private ReactButton likeButton;
        private ImageView reactionIcon;
        private TextView reactionText;
        private DataSource.Factory dataSourceFactory;
        private MediaSource mediaSource;

        /**
         * The reaction defaults set here are the only reaction setup that holders away from the
         * playing position ever get, since only the playing holder goes through
         * rebindReactionViews.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.exo_player_view);
            thumbnail = itemView.findViewById(R.id.ivImgPost);
            playIcon = itemView.findViewById(R.id.iv_play);
            volumeButton = itemView.findViewById(R.id.ibVolume);
            userName = itemView.findViewById(R.id.tvUserTitle);
            timeText = itemView.findViewById(R.id.tvTime);
            userAvatar = itemView.findViewById(R.id.ivUser);
            shareButton = itemView.findViewById(R.id.ibShare);
            likeButton = itemView.findViewById(R.id.bv_likes);
            reactionIcon = itemView.findViewById(R.id.ivReactionHolder);
            reactionText = itemView.findViewById(R.id.tvReactionTitle);
            reactionsImage = itemView.findViewById(R.id.sivReactions);
            reactionIcon.setImageDrawable(activity.getDrawable(R.drawable.svg_like));
            likeButton.setReactions(ReactionTypes.reactionTypes);
            likeButton.setDefaultReaction(ReactionTypes.defaultReaction);
            likeButton.setEnableReactionTooltip(true);
            volumeButton.setOnClickListener(this::onVolumeClick);
        }

        public ImageButton getShareButton() {
            return shareButton;
        }

        public ImageView getPlayIcon() {
            return playIcon;
        }

        public ImageView getReactionIcon() {
            return reactionIcon;
        }

        public ImageView getUserAvatar() {
            return userAvatar;
        }

        public VideoPlayerController getPlayer() {
            return player;
        }

        public ImageButton getVolumeButton() {
            return volumeButton;
        }

        public ReactButton getLikeButton() {
            return likeButton;
        }

        public TextView getReactionText() {
            return reactionText;
        }

        /**
         * Flips the adapter-wide mute flag and the icon on this card only; other visible cards
         * update their icon the next time playVideo runs for them at the playing position.
         */
        private void onVolumeClick(View v) {
            muted = !muted;
            if (muted) {
                this.volumeButton.setImageResource(R.drawable.svg_volume_off);
            } else {
                this.volumeButton.setImageResource(R.drawable.svg_volume_on);
            }
            // only the item at the playing position owns a player
            if (player != null) {
                player.seekTo(!muted ? 1 : 0);
            }
        }


        /**
         * The reaction rebinding runs before the empty-URL check, so a non-video post at the
         * playing position still gets working reaction listeners.
         */
        public void playVideo(String videoUrl, VideoViewHolder currentHolder) {
            if (currentHolder.getBindingAdapterPosition() == playingPosition) {
                rebindReactionViews(currentHolder);
            }

            if (TextUtils.isEmpty(videoUrl)) {
                playerView.setVisibility(View.INVISIBLE);
                thumbnail.setVisibility(View.VISIBLE);
                return;
            } else {
                playerView.setVisibility(View.VISIBLE);
                thumbnail.setVisibility(View.INVISIBLE);
            }
            // Holders away from the playing position stop here, so they never create a player.
            if (currentHolder.getBindingAdapterPosition() != playingPosition)
                return;

            // Kept so a later bind at the playing position can pause and release this holder's playback.
            if (playingHolder != null) {
                // detachPlayer releases the previous holder's controller before this holder takes
                // over, which keeps playback to one player at a time.
                playingHolder.detachPlayer();
            }
            playingHolder = currentHolder;

            // Builds a new data source factory and media source on every call, wrapping the URL in
            // a MediaItem for progressive streaming.
            dataSourceFactory = new DefaultDataSourceFactory(activity, "exoplayer-codelab");
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(new MediaItem.Builder().setUri(videoUrl).build());

            // The controller is bound to this holder's player view, then prepared and started at
            // once.
            player = new VideoPlayerController(activity, mediaSource);
            player.setPlayerView(currentHolder.playerView);
            preparePlayer();
            resumePlayer();

            if (player != null) {
                player.seekTo(!muted ? 1 : 0);
            }

            // The icon mirrors the shared mute flag, so it matches a toggle made on another card.
            if (muted) {
                this.volumeButton.setImageResource(R.drawable.svg_volume_off);
            } else {
                this.volumeButton.setImageResource(R.drawable.svg_volume_on);
            }

            // Added on every playVideo call.
            player.getPlayer().addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int state) {
                    // Keeps the play icon in step with the player: hidden while playing and shown
                    // in any other state.
                    if (getPlayer() != null) {
                        if (getPlayer().isPlaying()) {
                            getPlayIcon().setVisibility(View.GONE);
                        } else {
                            getPlayIcon().setVisibility(View.VISIBLE);
                        }
                    }
                    // playback ended, start the video again
                    if (state == Player.STATE_ENDED && getPlayer() != null) {
                        getPlayer().prepare();
                        getPlayer().play();
                    }
                }
            });
        }

        /**
         * This and the next three helpers do nothing when no player has been created for the
         * holder.
         */
        public void preparePlayer() {
            if (player == null)
                return;
            player.prepare();
        }

        public void pausePlayer() {
            if (player == null)
                return;
            player.pause();
        }

        public void resumePlayer() {
            if (player == null)
                return;
            player.play();
        }

        /**
         * Releases the controller; onViewRecycled calls it right after releasePlayer, and
         * playVideo calls it on the previous playingHolder.
         */
        public void detachPlayer() {
            if (player == null)
                return;
            player.release();
        }

        /**
         * Only stops the controller; the release itself is done by detachPlayer.
         */
        public void releasePlayer() {
            if (player == null)
                return;
            player.stop();
        }

    }
}
