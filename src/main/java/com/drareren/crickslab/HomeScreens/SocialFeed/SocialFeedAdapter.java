/*
 * Fills a RecyclerView with social posts. Each row shows the author, read-more text, hashtags,
 * relative time, an image or a muted auto-playing video, and a reaction button with a count.
 * onBindViewHolder first fills the row from the model at that position, then wires its listeners.
 * Taps on the reaction icon, title or layout all go to the like button after a login check, and
 * the button's change callback reaches applyReaction, which reports to the FeedActionListener. One
 * adapter-wide reacting flag gates that callback, so reaction state the code sets itself while
 * binding is not reported. Share, image and video taps launch sharing or a viewer activity.
 */
package com.drareren.crickslab.HomeScreens.SocialFeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.constants.AppPrefs;
import app.feed.ReactionTypes;
import app.feed.FeedActionListener;
import app.feed.TimeAgoFormatter;
import app.image.ImageLoader;
import app.utils.AppUtils;

import com.amrdeveloper.reactbutton.ReactButton;
import com.drareren.crickslab.Application.AppController;
import com.drareren.crickslab.Models.SocialFeedModel;
import com.drareren.crickslab.Models.SocialFeedModelParent;
import com.drareren.crickslab.Models.SocialPostModel;
import com.drareren.crickslab.Models.User;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Utils.RetrofitObjects.SocialFeedReaction;

import com.amrdeveloper.reactbutton.Reaction;

import readmore.ReadMoreOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are addressed only by position into feedList. That list holds untyped objects that are cast
 * to SocialFeedModel when used.
 */
public class SocialFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-wide gate shared by every row: applyReaction acts only while it is true. onLikeClick
     * and onLikeLongClick set it and bindClickListeners clears it. applyReaction clears it around
     * its own setCurrentReaction calls and sets it again afterwards.
     */
    Boolean reacting = false;
    ReadMoreOption readMoreOptions;
    private Activity activity;
    /**
     * This is the object passed to the constructor, not a copy. Its elements must be
     * SocialFeedModel instances or the casts during binding throw.
     */
    private ArrayList feedList;

    /**
     * objects must be an ArrayList or null; null shows zero rows until setItems, and any other
     * type fails the cast. The read-more option uses a text length of 100 with underlined blue
     * MORE and LESS labels.
     */
    public SocialFeedAdapter(Activity iActivity, Object objects) {
        feedList = (ArrayList) objects;
        readMoreOptions = new ReadMoreOption.Builder(iActivity)
                .textLength(100)
                .moreLabel("MORE")
                .lessLabel("LESS")
                .moreLabelColor(Color.BLUE)
                .lessLabelColor(Color.BLUE)
                .labelUnderLine(true)
                .build();
        activity = iActivity;
    }

    /**
     * Makes a tap on the reactions layout act as a tap on the reaction icon, which then runs
     * onLikeClick.
     */
    private static void triggerLikeClick(PostViewHolder h, View v) {
        h.reactionIcon.performClick();
    }

    /**
     * Long-press counterpart; it returns what the icon's long-click handler returns, which for
     * onLikeLongClick is always true.
     */
    private static boolean triggerLikeLongClick(PostViewHolder h, View v) {
        return h.reactionIcon.performLongClick();
    }

    /**
     * Handles a reaction chosen on the like button. It first paints the chosen icon and, if the
     * colour string is valid hex, the title colour. It then clears reacting, so its own
     * setCurrentReaction calls are ignored if they come back through this listener. If the user
     * already reacted and the default is picked, the row returns to the default look and
     * onFeedItemSelected is called. Otherwise the button takes the new reaction and
     * onFeedItemLongPressed is called.
     */
    private void applyReaction(PostViewHolder holder, Reaction reaction) {

        // "reacting" guards against re-entrant reaction changes
        if (reacting) {
            holder.reactionIcon.setImageDrawable(
                    activity.getDrawable(reaction.getReactIconId()));

            if (AppUtils.isValidHexColor(reaction.getReactTextColor()))
                holder.reactionTitle.setTextColor(
                        Color.parseColor(reaction.getReactTextColor()));

            // The model is read at the holder's current adapter position, not at a captured index.
            SocialFeedModel feedModel =
                    (SocialFeedModel) feedList.get(holder.getBindingAdapterPosition());
            reacting = false;
            {
                // find the user's existing reaction
                SocialFeedReaction userReaction =
                        AppUtils.findUserReaction(feedModel, activity);

                if (userReaction != null) {
                    // Identity comparison: only the exact defaultReaction instance from
                    // ReactionTypes counts as removing a reaction.
                    if (reaction == ReactionTypes.defaultReaction) {
                        /* ---- default reaction picked → remove ---- */

                        // icon + colour back to default
                        holder.reactionIcon.setImageDrawable(
                                activity.getDrawable(ReactionTypes.defaultReaction.getReactIconId()));
                        holder.reactionTitle.setTextColor(
                                Color.parseColor(ReactionTypes.defaultReaction.getReactTextColor()));

                        // reset the button to the default reaction
                        holder.likeButton.setCurrentReaction(ReactionTypes.defaultReaction);

                        actionListener.onFeedItemSelected(feedModel, holder.getBindingAdapterPosition(), reaction.getReactText(), holder.reactionsLayout, holder.reactionTitle);
                    } else {
                        /* ---- user picked a different reaction → swap ---- */
                        holder.likeButton.setCurrentReaction(reaction);
                        actionListener.onFeedItemLongPressed(feedModel, holder.getBindingAdapterPosition(), reaction.getReactText(), holder.reactionsLayout, holder.reactionTitle);
                    }
                } else {
                    /* ---- first-time reaction ---- */
                    holder.likeButton.setCurrentReaction(reaction);
                    // (icon & colour set earlier from the pop-up selection)
                    actionListener.onFeedItemLongPressed(feedModel, holder.getBindingAdapterPosition(), reaction.getReactText(), holder.reactionsLayout, holder.reactionTitle);
                }
                reacting = true;
            }
        }
    }

    /**
     * The tag read here is the model that bindClickListeners stores on the share icon. The shared
     * link carries the post id and is sent with the post's title and short description.
     */
    private void shareFeed(View view) {
        SocialFeedModel model = (SocialFeedModel) view.getTag();
        String url = "https://app.example?linkType=SocialFeed&id=" + model.getId();
        AppController.shareDynamicLink(activity, url, model.getTitle(), model.getShortDescription());

    }

    /**
     * Sends the whole model to ImageViewActivity under imageFile, with the socialfeed screen tag.
     */
    private void openImage(SocialFeedModel model, View view) {
        activity.startActivity(new Intent(activity, ImageViewActivity.class).putExtra("screenTag", "socialfeed").putExtra("imageFile", model));
    }

    /**
     * Runs once the VideoView is prepared; zero volume on both channels keeps feed autoplay
     * silent.
     */
    private static void muteVideo(MediaPlayer mp) {
        mp.setVolume(0f, 0f);   // 0f = mute, 1f = full
    }

    /**
     * Builds a one-item parent, stores it on the intent that launches VideosListingActivity.
     */
    private void openVideo(SocialFeedModel model, PostViewHolder holder, View view) {
        // The listing screen is given a SocialFeedModelParent, so the tapped model goes in as a
        // one-element list. playbackPos carries this row's adapter position.
        ArrayList<SocialFeedModel> list = new ArrayList<>();
        list.add(model);

        SocialFeedModelParent feedParent = new SocialFeedModelParent();
        feedParent.setData(list);

        activity.startActivity(new Intent(activity, VideosListingActivity.class).putExtra("imageFile", feedParent).putExtra("screenTag", "socialfeed").putExtra("playbackPos", holder.getBindingAdapterPosition()));
    }

    /**
     * Binds the default like state.
     */
    private void bindDefaultLike(PostViewHolder holder, SocialFeedModel feedModel) {
        holder.reactionIcon.setImageDrawable(activity.getDrawable(R.drawable.svg_like));
        holder.likeButton.setReactions(ReactionTypes.reactionTypes);
        holder.likeButton.setDefaultReaction(ReactionTypes.defaultReaction);
        holder.likeButton.setEnableReactionTooltip(true);
        // Example: a model with 2 reactions shows "2 Like". A null model, as bindClickListeners
        // passes when there are none, shows plain "Like", as does an empty list.
        if (feedModel != null && feedModel.getReaction() != null && feedModel.getReaction().size() > 0) {
            holder.reactionTitle.setText(feedModel.getReaction().size() + " Like");
        } else {
            holder.reactionTitle.setText("Like");
        }

        holder.reactionTitle.setTextColor(Color.parseColor(ReactionTypes.defaultReaction.getReactTextColor()));
    }

    /**
     * Binds reaction summary (icon, count, coloured label) based on user reaction(s).
     */
    private void bindReactionSummary(PostViewHolder holder, SocialFeedModel feedModel) {
        // When findUserReaction returns a reaction, the label is the total count plus that
        // reaction's text, e.g. 3 reactions give "3 " followed by the text. When it returns null,
        // bindDefaultLike still shows the count with "Like".
        SocialFeedReaction userReaction = AppUtils.findUserReaction(feedModel, activity);
        if (userReaction != null) {
            // 1. Get the full reaction type (with iconRes, colorHex, label)
            Reaction reactionType = ReactionMapper.toReactionType(userReaction.getReaction());
            // 2. Set icon
            holder.reactionIcon.setImageDrawable(activity.getDrawable(reactionType.getReactIconId()));
            // 3. Set count and label
            holder.reactionTitle.setText(feedModel.getReaction().size() + " " + reactionType.getReactText());
            // 4. Set colour
            holder.reactionTitle.setTextColor(Color.parseColor(reactionType.getReactTextColor()));
            // This runs while reacting is false, so any change callback it fires is ignored by
            // applyReaction.
            holder.likeButton.setCurrentReaction(reactionType);
        } else {
            bindDefaultLike(holder, feedModel);
        }
    }

    /**
     * Binds all click/long-click/reaction listeners.
     */
    private void bindClickListeners(PostViewHolder holder) {
        // Resets the flag that bindPost just set true, so reaction state applied during binding is
        // not treated as a user choice.
        reacting = false;
        // Uses the holder's adapter position; the model is also stored as the share icon's tag for
        // shareFeed to read.
        SocialFeedModel feedModel = (SocialFeedModel) feedList.get(holder.getBindingAdapterPosition());
        holder.shareIcon.setTag(feedModel);
        // Rows with no reactions get the default look with a null model, so their label is plain
        // "Like".
        if (feedModel.getReaction() != null && feedModel.getReaction().size() > 0) {
            bindReactionSummary(holder, feedModel);
        } else {
            bindDefaultLike(holder, null);
        }
        holder.likeButton.setOnReactionDialogStateListener(new ReactButton.OnReactionDialogStateListener() {
            @Override
            public void onDialogOpened() {
                Log.d("SocialFeedAdapter", "onDialogOpened");
            }

            @Override
            public void onDialogDismiss() {
            }
        });
        // Icon taps pass the login check before driving the like button; title and layout taps are
        // forwarded to the icon, so all three share that path.
        holder.reactionIcon.setOnClickListener(view -> onLikeClick(holder, view));
        holder.reactionIcon.setOnLongClickListener(view -> onLikeLongClick(holder, view));
        holder.reactionTitle.setOnClickListener(view -> forwardPostClick(holder, view));
        holder.reactionTitle.setOnLongClickListener(view -> forwardPostLongClick(holder, view));
        holder.reactionsLayout.setOnClickListener(view -> triggerLikeClick(holder, view));
        holder.reactionsLayout.setOnLongClickListener(view -> triggerLikeLongClick(holder, view));
        holder.likeButton.setOnReactionChangeListener(new ReactButton.OnReactionChangeListener() {
            @Override
            public void onReactionChange(Reaction newReaction) {
                // Do nothing
            }
        });

        // Route from the like button's reaction picker into applyReaction, which acts only while
        // reacting is true.
        holder.likeButton.setOnReactionChangeListener(reaction -> applyReaction(holder, reaction));


        // shareFeed reads the model from the tag set at the start of this method.
        holder.shareIcon.setOnClickListener(this::shareFeed);
    }

    /**
     * Binds post data and views.
     */
    private void bindPost(PostViewHolder holder, int position) {
        // The prepared listener is attached before the video URI is set further down, so it is in
        // place when the player prepares.
        holder.postVideo.setOnPreparedListener(SocialFeedAdapter::muteVideo);//Disable audio
        SocialFeedModel model = (SocialFeedModel) feedList.get(position);

        if (model.getUser() != null && model.getUser().getAvatar() != null && !model.getUser().getAvatar().isEmpty())
            ImageLoader.loadImageByType(activity, model.getUser().getAvatar(), holder.userAvatar, "logo");
        else
            ImageLoader.loadImageByType(activity, "", holder.userAvatar, "logo");
        // A missing user or name sets an empty title, so a name from an earlier bind does not
        // remain.
        if (model.getUser() != null && model.getUser().getName() != null && !model.getUser().getName().isEmpty())
            holder.userTitle.setText(model.getUser().getName());
        else
            holder.userTitle.setText("");
        // Only the first post file drives text, time, tags and media. A post with no files leaves
        // those views untouched.
        if (model.getPost_files() != null && model.getPost_files().size() > 0) {
            SocialPostModel postFiles = model.getPost_files().get(0);
            if (postFiles.getTitle() != null) {
                // The title is HTML; it is flattened to plain text before the read-more truncation
                // is applied.
                readMoreOptions.addReadMoreTo(holder.postText, Html.fromHtml(postFiles.getTitle()).toString());
                holder.postText.setVisibility(View.VISIBLE);
            } else {
                holder.postText.setVisibility(View.GONE);
            }
            if (postFiles.getCreated_at() != null) {
                TimeAgoFormatter formatter = new TimeAgoFormatter();
                holder.timeText.setText(formatter.formatTimeAgo(postFiles.getCreated_at()));
            } else {
                holder.timeText.setText("");
            }
            // Comma-separated keywords become hashtags: "cricket,ipl" gives "#cricket #ipl".
            // "#cricket,ipl" skips the added leading "#" and gives the same.
            if (model.getMeta_keywords() != null) {
                if (!model.getMeta_keywords().startsWith("#")) {
                    holder.tagsText.setText("#" + model.getMeta_keywords().replaceAll(",", " #"));
                } else {
                    holder.tagsText.setText(model.getMeta_keywords().replaceAll(",", " #"));
                }
                holder.tagsText.setVisibility(View.VISIBLE);
            } else {
                holder.tagsText.setVisibility(View.GONE);
            }
            // Set here but cleared again by bindClickListeners, which onBindViewHolder calls right
            // after.
            reacting = true;
            // The type match ignores case, so "Video" or "VIDEO" also selects the video branch.
            if (model.getPost_files() != null && !model.getPost_files().isEmpty() && postFiles.getType().equalsIgnoreCase("video")) {
                holder.postVideo.setVisibility(View.VISIBLE);
                holder.videoContainer.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.postImage.setVisibility(View.GONE);
                Uri uri = Uri.parse(postFiles.getPath());
                holder.postVideo.setVideoURI(uri);
                // Playback starts at bind time and is muted by muteVideo once prepared; a tap
                // anywhere on the row then opens the video screen.
                holder.postVideo.start();
                holder.itemView.setOnClickListener(v -> openVideo(model, holder, v));
            } else {
                holder.videoContainer.setVisibility(View.GONE);
                holder.postVideo.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.GONE);
                holder.postImage.setVisibility(View.VISIBLE);
                if (postFiles.getThumbnail() != null) {
                    // The height is set from the thumbnail URL before the image is loaded into the
                    // view.
                    AppUtils.setImageHeightFromUrl(activity, postFiles.getThumbnail(), holder.postImage);
                    ImageLoader.loadImageByType(activity, postFiles.getThumbnail(), holder.postImage, "logo");
                }
                holder.postImage.setOnClickListener(v -> openImage(model, v));
            }
        }
    }

    /**
     * Sets reacting so that the picker's result reaches applyReaction. Without a saved user, a
     * login prompt is shown instead of clicking the like button.
     */
    private void onLikeClick(PostViewHolder holder, View view) {
        reacting = true;
        if (AppPrefs.loadUser(activity) == null) {
            AppController.getInstance().showLoginPromptForResult(activity, true);
        } else {
            holder.likeButton.performClick();
        }
    }

    /**
     * Same login check as onLikeClick; the long click is always reported as consumed.
     */
    private boolean onLikeLongClick(PostViewHolder holder, View view) {
        reacting = true;
        if (AppPrefs.loadUser(activity) == null) {
            AppController.getInstance().showLoginPromptForResult(activity, true);
            return true;
        }
        holder.likeButton.performLongClick();
        return true;
    }

    /**
     * Title taps go through the reaction icon, so they pass the same login check.
     */
    private static void forwardPostClick(PostViewHolder holder, View view) {
        holder.reactionIcon.performClick();
    }

    private static boolean forwardPostLongClick(PostViewHolder holder, View view) {
        return holder.reactionIcon.performLongClick();
    }

    /**
     * Reuses the existing list object, so clearing it also empties the list the constructor
     * received. A null argument leaves the adapter empty; notifyDataSetChanged then redraws every
     * row.
     */
    public void setItems(List<?> list) {
        if (this.feedList == null) {
            this.feedList = new ArrayList<>();
        } else {
            this.feedList.clear(); // clear old data
        }
        if (list != null) {
            this.feedList.addAll(list); // add new data
        }
        notifyDataSetChanged();
    }

    /**
     * Receives reaction events from applyReaction: onFeedItemSelected when a reaction is removed,
     * and onFeedItemLongPressed when one is added or changed. It must be set before a user reacts.
     */
    public FeedActionListener actionListener;

    void setActionListener(FeedActionListener listener) {
        actionListener = listener;
    }

    /**
     * Replaces one element in place without notifying the adapter, so the row shows its old data
     * until it is rebound. A null or empty list is left unchanged, and an index outside the list
     * throws.
     */
    public void replaceItem(int index, Object item) {
        if (feedList != null && feedList.size() > 0) {
            feedList.set(index, item);
        }
    }

    @Override
    public int getItemCount() {
        if (feedList == null) {
            return 0;
        }
        return feedList.size();
    }

    /**
     * Returning the position makes each row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * bindPost must run before bindClickListeners. The latter clears the reacting flag that
     * bindPost sets, then installs listeners over the freshly bound views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PostViewHolder holder = (PostViewHolder) viewHolder;
        bindPost(holder, position);
        bindClickListeners(holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every view type, whatever value viewType carries.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_video_feed, parent, false);
        return new PostViewHolder(view);
    }

    /**
     * An inner class so its constructor can use the adapter's activity for drawables. It gives the
     * like button the same defaults as bindDefaultLike.
     */
    protected class PostViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView userTitle, timeText, postText, tagsText;
        ImageView userAvatar, shareIcon;
        public ConstraintLayout reactionsLayout;
        TextView reactionTitle;
        ImageView postImage, reactionIcon;
        VideoView postVideo;
        ImageView playIcon;
        ConstraintLayout videoContainer;
        ReactButton likeButton;

        PostViewHolder(View view) {
            super(view);
            userTitle = view.findViewById(R.id.tvUserTitle);
            userAvatar = view.findViewById(R.id.ivUser);
            timeText = view.findViewById(R.id.tvTime);
            postText = view.findViewById(R.id.tvPost);
            tagsText = view.findViewById(R.id.tvTags);
            reactionsLayout = view.findViewById(R.id.clReactions);
            postImage = view.findViewById(R.id.iv_img_post);
            postVideo = view.findViewById(R.id.iv_video_post);
            playIcon = view.findViewById(R.id.iv_play);
            rootView = view;
            videoContainer = view.findViewById(R.id.fl_video_post);
            likeButton = view.findViewById(R.id.bv_likes);
            reactionIcon = view.findViewById(R.id.ivReactionHolder);
            reactionTitle = view.findViewById(R.id.tvReactionTitle);
            shareIcon = view.findViewById(R.id.ivShare);
            reactionIcon.setImageDrawable(activity.getDrawable(R.drawable.svg_like));
            likeButton.setReactions(ReactionTypes.reactionTypes);
            likeButton.setDefaultReaction(ReactionTypes.defaultReaction);
            likeButton.setEnableReactionTooltip(true);
        }
    }
}
