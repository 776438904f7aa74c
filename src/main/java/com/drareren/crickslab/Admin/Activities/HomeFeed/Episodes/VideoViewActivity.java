/*
 * Shows a layout holding a VideoView and, as soon as the activity is created, streams the fixed
 * sample video in videoUri.
 */
package com.drareren.crickslab.Admin.Activities.HomeFeed.Episodes;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.drareren.crickslab.R;

public class VideoViewActivity extends AppCompatActivity {
    VideoView videoView;
    String videoUrl="https://cdn.example/guess-win/sample_video.mp4";
    Uri videoUri=Uri.parse("https://cdn.example/guess-win/sample_video.mp4");
    private void initVideoPlayer(){
        videoView=(VideoView) this.findViewById(R.id.videoPlayer);
        // start is called right after setting the URI; VideoView begins playing once the stream is
        // prepared.
        videoView.setVideoURI(videoUri);
        videoView.start();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        initVideoPlayer();
    }
}
