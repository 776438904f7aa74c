/*
 * Shows one group's notifications as rows of icon, title and relative time, and turns a tapped row
 * into a navigation Intent. onBindViewHolder fills each ChildViewHolder and attaches a click
 * listener that calls the static onItemClick. onItemClick reads the row's first NotifMeta and
 * passes its fields to buildIntent. buildIntent picks the target screen by a case-insensitive type
 * match; for the SocialFeed, Reels and Episodes types it also writes AppConstants.deepLinkId and
 * deepLinkType, static state read outside this adapter. Exceptions thrown while building or
 * starting the Intent are caught in onItemClick, so such a row does nothing when tapped.
 */
package app.notification;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareren.crickslab.Admin.Activities.GuessWin.GuessWinQuestionnaireFormActivity;
import com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes.EpisodeDetailsActivity;
import com.drareren.crickslab.Admin.Models.HomeFeedGalleryModel;
import com.drareren.crickslab.HomeScreens.HomeBaseMainActivity;
import com.drareren.crickslab.HomeScreens.SocialFeed.VideosListingActivity;
import com.drareren.crickslab.Models.Competition;
import com.drareren.crickslab.R;
import com.drareren.crickslab.Umpire.Activities.MatchDetailsNew.MatchDetailActivityNew;
import com.drareren.crickslab.Umpire.Activities.PublicCompetitionFlow.ui.main.PublicCompetitionDetailsActivity;

import java.util.ArrayList;

import app.constants.AppConstants;
import app.feed.TimeAgoFormatter;
import app.image.ImageLoader;

public final class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
    private final Context context;
    /**
     * The list is held by reference, not copied, so row count and positions follow whatever the
     * caller later does to it.
     */
    private final ArrayList<NotifChildModel> childList;

    public ChildAdapter(Context context, ArrayList<NotifChildModel> childList) {
        this.context = context;
        this.childList = childList;

    }

    /*** Maps a notification's link type to the screen it opens ***/
    private final Intent buildIntent(String type, String id, String event, String uid, String slug, String videoId) {
        // Every path to the final return assigns intent. The predictBall branch and the
        // unknown-type branch return early, so neither gets isDeepLink, and the match branch sits
        // outside the else that adds it.
        Intent intent;
        // equalsIgnoreCase lets "MATCH" or "Match" land here too; a null type matches no branch
        // and falls through to the plain home screen.
        if ("match".equalsIgnoreCase(type)) {
            intent = new Intent(context, MatchDetailActivityNew.class);
            // id.length() expects a non-null id. An empty id skips the extra. "12" gives matchId
            // 12, while "12a" throws NumberFormatException, which ends the whole tap in
            // onItemClick's catch.
            if (id.length() != 0) {
                intent.putExtra("matchId", Integer.parseInt(id));
            }
            intent.putExtra("event", event);
            intent.putExtra("muuid", uid);
            intent.putExtra("slug", slug);
            intent.putExtra("isPush", true);
        } else {
            // The model passed as ContestEvent is otherwise empty; only its id is filled in, and
            // only when id is non-empty.
            if ("Guess_&_Win".equalsIgnoreCase(type)) {
                intent = new Intent(context, GuessWinQuestionnaireFormActivity.class);
                HomeFeedGalleryModel contestModel = new HomeFeedGalleryModel();
                if (id.length() != 0) {
                    contestModel.setId(Integer.parseInt(id));
                }
                intent.putExtra("ContestEvent", contestModel);
            } else if ("predictBall".equalsIgnoreCase(type)) {
                intent = new Intent(context, PublicCompetitionDetailsActivity.class);
                Competition competition = new Competition();
                if (id.length() != 0) {
                    competition.setId(Integer.parseInt(id));
                }
                competition.setUid(uid);
                competition.setSlug(slug);
                intent.putExtra("event", event);
                intent.putExtra("competeObjectDet", competition);
                // Returning here keeps the isDeepLink flag below off this type's Intent.
                return intent;
            } else if ("SocialFeed".equalsIgnoreCase(type)) {
                intent = new Intent(context, HomeBaseMainActivity.class);
                if (id.length() != 0) {
                    // deepLinkId is static, shared state holding the parsed int, while the extra
                    // carries the raw string: "42" sets deepLinkId to 42 and the extra id to "42".
                    // An empty id leaves deepLinkId as it already was.
                    AppConstants.deepLinkId = Integer.parseInt(id);
                    intent.putExtra("id", id);
                }
                AppConstants.deepLinkType = "SocialFeed";
                intent.putExtra("linkType", "SocialFeed");
            } else if ("Reels".equalsIgnoreCase(type)) {
                intent = new Intent(context, VideosListingActivity.class);
                if (id.length() != 0) {
                    AppConstants.deepLinkId = Integer.parseInt(id);
                    intent.putExtra("id", id);
                }
                AppConstants.deepLinkType = "Reels";
                intent.putExtra("linkType", "Reels");
            } else if ("Episodes".equalsIgnoreCase(type)) {
                intent = new Intent(context, EpisodeDetailsActivity.class);
                // The stored type is "episodeVideo", not the incoming "Episodes" string.
                AppConstants.deepLinkType = "episodeVideo";
                HomeFeedGalleryModel episode = new HomeFeedGalleryModel();
                if (id.length() != 0) {
                    AppConstants.deepLinkId = Integer.parseInt(id);
                    intent.putExtra("id", id);
                    episode.setId(Integer.valueOf(id));
                }
                // The episode carries exactly one post file. Its id comes from videoId when one is
                // given, and its path is an empty string.
                ArrayList<HomeFeedGalleryModel> postFiles = new ArrayList<>();
                HomeFeedGalleryModel video = new HomeFeedGalleryModel();
                // Unlike id, videoId is checked for null here; Integer.valueOf still throws on
                // non-numeric text.
                if (videoId != null && videoId.length() != 0) {
                    video.setId(Integer.valueOf(videoId));
                }
                video.setPath("");
                postFiles.add(video);
                episode.setPostFiles(postFiles);
                intent.putExtra("episode", episode);
            } else {
                // Unknown types open the home screen with no extras at all.
                return new Intent(context, HomeBaseMainActivity.class);
            }
            // Only the Guess_&_Win, SocialFeed, Reels and Episodes branches reach this line.
            intent.putExtra("isDeepLink", true);
        }
        return intent;
    }

    @Override
    public int getItemCount() {
        return childList.size();
    }

    /**
     * The method is static, so the adapter is passed in to reach buildIntent and its context. Only
     * the first NotifMeta of a row is used. A null or empty list, a null id or a non-numeric id
     * each raise an exception that the empty catch absorbs, and the tap then has no effect.
     */
    private static final void onItemClick(NotifChildModel child, ChildAdapter adapter, View view) {
        try {
            Intent intent = null;
            NotifMeta childMeta = null;
            ArrayList<NotifMeta> notifMeta = child.getNotifMeta();
            childMeta = (notifMeta != null ? notifMeta.get(0) : null);

            intent = adapter.buildIntent(childMeta.getType(), childMeta.getId(), childMeta.getEvent(), childMeta.getUid(),
                    childMeta.getSlug(), childMeta.getVideoId());
            if (intent != null) {
                adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /*** Creating ViewHolder ***/
    @Override
    public ChildAdapter.ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_item, parent, false);
        return new ChildViewHolder(view);
    }

    /*** Binding data to ViewHolder ***/
    @Override
    public void onBindViewHolder(ChildAdapter.ChildViewHolder holder, int position) {
        NotifChildModel child = childList.get(position);
        holder.getTitle().setText(child.getTitle());
        // A null updatedAt writes an empty string, so a recycled holder does not keep the previous
        // row's time.
        if (child.getUpdatedAt() != null) {
            TimeAgoFormatter objTime = new TimeAgoFormatter();
            holder.getTime().setText(objTime.formatTimeAgo(child.getUpdatedAt()));
        } else {
            holder.getTime().setText("");
        }
        // Only icons starting with "http" are loaded as remote images. Anything else, including
        // null, clears the drawable so a recycled row shows no stale icon.
        if (child.getIcon() != null && child.getIcon().startsWith("http")) {
            ImageLoader.loadIconImage(context, child.getIcon(), holder.getIcon());
        } else {
            holder.getIcon().setImageDrawable(null);
        }
        // The listener is replaced on every bind and captures this position's child, so a recycled
        // view always opens the item it currently shows.
        holder.itemView.setOnClickListener(view -> onItemClick(child, this, view));
    }

    public final class ChildViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView time;

        /**
         * The three views are looked up once here; binding then only goes through the getters.
         */
        public ChildViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.user_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            time = (TextView) itemView.findViewById(R.id.tvTime);
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getTime() {
            return this.time;
        }

        public final TextView getTitle() {
            return this.title;
        }
    }
}
