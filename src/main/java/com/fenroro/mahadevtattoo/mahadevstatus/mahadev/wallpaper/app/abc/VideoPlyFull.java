/*
 * Full-screen video player: onCreate hides the status bar, inflates the layout, attaches a
 * MediaController anchored to the VideoView, then points the view at the "link" extra and starts
 * playback at once, with no wait for preparation.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

/**
 * Plays the video at the "link" path full screen, with the standard playback controls.
 */
public class VideoPlyFull extends LocalActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.video_ply_full);

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // The extra is used as a plain file path, not a URI string; MyWorkTest checks that the
        // path My Work passes arrives here unchanged.
        videoView.setVideoPath(getIntent().getStringExtra("link"));
        videoView.start();
    }
}
