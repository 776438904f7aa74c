/*
 * Wraps one ExoPlayer around a fixed MediaSource and a StyledPlayerView. Call setPlayerView first,
 * then prepare. prepare builds the player on first use, attaches it to the view, loads the source
 * and prepares it. play and pause toggle play-when-ready. release and stop free the player and
 * drop the reference, and while there is no player, play, pause and isPlaying do nothing or report
 * false.
 */
package app.feed;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;

public class VideoPlayerController {

    private MediaSource mediaSource;

    private ExoPlayer player;
    private Context context;
    private long position;

    private StyledPlayerView playerView;

    public VideoPlayerController(Context context, MediaSource mediaSource) {
        this.context = context;
        // Checked up front so a controller never holds a null source.
        if (mediaSource == null) {
            throw new IllegalArgumentException("mediaSource can't be null");
        }
        this.mediaSource = mediaSource;
        position = -9223372036854775807L;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void prepare() {
        if (player == null) {
            // Create the player on first use.
            ExoPlayer.Builder exoPlayerBuilder = new ExoPlayer.Builder(context);
            player = exoPlayerBuilder.build();
        }
        // setPlayerView must come before prepare; otherwise this throws after the player has
        // already been built.
        if (playerView == null) {
            throw new IllegalArgumentException("playerView can't be null");
        }
        playerView.setPlayer(player);
        if (mediaSource == null) {
            throw new IllegalArgumentException("mediaSource can't be null");
        }
        // Calling prepare again reuses the existing player and reloads the same source.
        player.setMediaSource(mediaSource);
        player.prepare();

    }

    /**
     * False before prepare and after release, when there is no player.
     */
    public boolean isPlaying(){
        return this.player != null && this.player.isPlaying();
    }

    public void pause() {
        if(this.player!=null) {
            this.player.setPlayWhenReady(false);
        }
    }

    public void play() {
        if(this.player!=null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * The player reference is cleared, so a later prepare builds a new player.
     */
    public void release() {
        if(this.player!=null) {
            this.player.release();
            this.player = null;
        }

    }



    public void setPlayerView(StyledPlayerView playerView){
        this.playerView = playerView;

    }
    public void seekTo(int millis){
        if(this.player!=null) {
            this.player.setVolume(millis);

        }
    }

    /**
     * Stopping fully releases the player, so playing again needs another prepare.
     */
    public void stop() {
        release();
    }
}
