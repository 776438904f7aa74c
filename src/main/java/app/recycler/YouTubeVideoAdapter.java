/*
 * Shows a list of YouTube links as embedded players in RecyclerView rows. Binding a row extracts
 * the video id and hands it to initPlayer, which starts each player view once and afterwards only
 * cues new ids. Two weak maps keyed by player view share state between bind calls and the player's
 * ready callback: the last id bound to the view, and the player once it is ready. Because the keys
 * are weak, entries go away with the views.
 */
package app.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import app.utils.AppUtils;

import com.drareren.crickslab.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;


public final class YouTubeVideoAdapter extends RecyclerView.Adapter<YouTubeVideoAdapter.VideoViewHolder> {
    private final Lifecycle lifecycle;
    private final ArrayList<String> videoLinks;
    private int playerHeight;
    private final Map<YouTubePlayerView, String> boundVideoIds = new WeakHashMap<>();
    private final Map<YouTubePlayerView, YouTubePlayer> readyPlayers = new WeakHashMap<>();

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

    public static final void loadVideo(YouTubeVideoAdapter adapter, YouTubePlayerView playerView, String videoId) {
        adapter.initPlayer(playerView, videoId);
    }

    private final void initPlayer(YouTubePlayerView playerView, String videoId) {
        this.lifecycle.addObserver(playerView);
        boolean initialized = boundVideoIds.containsKey(playerView);
        boundVideoIds.put(playerView, videoId);
        // On a recycled view this branch records the new id and returns. If the player is not
        // ready yet, only the map changes, and onReady later cues whatever id is stored then.
        // Example: bound to A, then rebound to B before ready, so onReady cues B.
        if (initialized) {
            YouTubePlayer readyPlayer = readyPlayers.get(playerView);
            if (readyPlayer != null) {
                readyPlayer.cueVideo(videoId, 0.0f);
            }
            return;
        }
        // Automatic initialization is turned off so the view starts only through the initialize
        // call below, with these options.
        playerView.setEnableAutomaticInitialization(false);
        playerView.getEnableAutomaticInitialization();
        // controls(0) hides the player's control bar. cueVideo with 0.0f later loads the video at
        // its start without playing it.
        IFramePlayerOptions options = new IFramePlayerOptions.Builder().controls(0).rel(0).ivLoadPolicy(0).ccLoadPolicy(0).build();
        // The listener cues the id most recently bound to this view. A recycled holder keeps its
        // initialized player and cues the new id directly.
        AbstractYouTubePlayerListener listener = new AbstractYouTubePlayerListener() {

            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                readyPlayers.put(playerView, youTubePlayer);
                youTubePlayer.cueVideo(boundVideoIds.get(playerView), 0.0f);
            }
        };
        playerView.addYouTubePlayerListener(listener);
        playerView.initialize(listener, options);
    }


    @Override
    public int getItemCount() {
        return this.videoLinks.size();
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Each bind works out the id again from the link at this position; the holder keeps no id
        // of its own.
        String videoId = AppUtils.extractYoutubeId(this.videoLinks.get(position));
        holder.bind(videoId);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_video_2, parent, false);
        return new VideoViewHolder(view);
    }
}
