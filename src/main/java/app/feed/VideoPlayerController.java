package app.feed;

import android.content.Context;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import vb.b0_2;

public class VideoPlayerController {

    private b0_2 mediaSource;

    private ta.v_2 player;
    private Context context;
    private long position;

    private StyledPlayerView playerView;

    /**
     * A null source is rejected here, and the field is never reassigned afterwards.
     */
    public VideoPlayerController(Context context, b0_2 mediaSource) {
        this.context = context;
        if (mediaSource == null) {
            throw new IllegalArgumentException("mediaSource can't be null");
        }
        this.mediaSource = mediaSource;
        position = -9223372036854775807L;
    }

    public ta.v_2 getPlayer() {
        return player;
    }

    /**
     * Call setPlayerView first. The player is built before the view check, so a missing view
     * throws and leaves the created player in place. Later calls reuse that same player.
     */
    public void prepare() {
        if (player == null) {
            // Create the player on first use.
            ta.v_2.b_2 exoPlayerBuilder = new ta.v_2.b_2(context);
            player = exoPlayerBuilder.e();
        }
        if (playerView == null) {
            throw new IllegalArgumentException("playerView can't be null");
        }
        playerView.setPlayer(player);
        if (mediaSource == null) {
            throw new IllegalArgumentException("mediaSource can't be null");
        }
        player.a(mediaSource);
        player.f();

    }

    /**
     * Needs prepare to have run. Before that the player is null and this throws, as play does.
     */
    public boolean isPlaying(){
        return this.player.m();
    }

    /**
     * Does nothing before prepare, as do release and seekTo.
     */
    public void pause() {
        if(this.player!=null) {
            this.player.C(false);
        }
    }

    public void play() {
        player.C(true);
    }

    /**
     * The player reference is kept, so a later prepare reuses this object.
     */
    public void release() {
        if(this.player!=null) {
            this.player.b();
        }

    }



    public void setPlayerView(StyledPlayerView playerView){
        this.playerView = playerView;

    }
    public void seekTo(int millis){
        if(this.player!=null) {
            this.player.g(millis);

        }
    }

    /**
     * Same effect as release.
     */
    public void stop() {
        release();
    }
}
