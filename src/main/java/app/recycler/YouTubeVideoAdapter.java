package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import al.a_2;

import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;

import zk.e_2;

/**
 * Shows one embedded YouTube player per link. Each link is turned into a video id at bind time.
 */
public final class YouTubeVideoAdapter extends RecyclerView.Adapter<YouTubeVideoAdapter.VideoViewHolder> {
    private final Lifecycle lifecycle;
    /**
     * The list is held by reference, not copied. Changes the caller makes show up here only after
     * the adapter is notified.
     */
    private final ArrayList<String> videoLinks;
    private int playerHeight;

    public final class VideoViewHolder extends RecyclerView.ViewHolder {
        private final YouTubePlayerView player;

        public VideoViewHolder(View itemView) {
            super(itemView);
            View view = itemView.findViewById(R.id.webView);
            this.player = (YouTubePlayerView) view;
        }

        public final void bind(String videoId) {
            YouTubeVideoAdapter.loadVideo(YouTubeVideoAdapter.this, this.player, videoId);
        }
    }

    public YouTubeVideoAdapter(Lifecycle lifeCycle, ArrayList<String> videoLinks) {
        this.lifecycle = lifeCycle;
        this.videoLinks = videoLinks;
        this.playerHeight = 350;
    }

    /**
     * Lets the inner holder hand its player view to the outer adapter's initPlayer.
     */
    public static final void loadVideo(YouTubeVideoAdapter adapter, YouTubePlayerView playerView, String videoId) {
        adapter.initPlayer(playerView, videoId);
    }

    private final void initPlayer(YouTubePlayerView playerView, String videoId) {
        this.lifecycle.a(playerView);
        // Automatic initialization is switched off so the view is set up only through the explicit
        // calls below, which pass the custom options and listener.
        playerView.setEnableAutomaticInitialization(false);
        playerView.l();
        bl.a_2 options = new bl.a_2.a_3().e(0).f(0).c(0).g(0).d();
        // The listener captures this bind's videoId. A recycled holder gets a new listener with
        // the new id each time it is bound.
        a_2 listener = new a_2() {

            @Override
            public void e(e_2 youTubePlayer) {
                youTubePlayer.c(videoId, 0.0f);
            }
        };
        playerView.j(listener);
        playerView.k(listener, options);
    }


    @Override
    public int getItemCount() {
        return this.videoLinks.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        String videoId = AppUtils.getYouTubeId(this.videoLinks.get(position));
        holder.bind(videoId);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_video_2, parent, false);
        return new VideoViewHolder(view);
    }
}
