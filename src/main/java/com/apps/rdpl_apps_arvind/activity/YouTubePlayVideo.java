/*
 * Plays one YouTube video whose id arrives as the "youtube_id" intent extra. onCreate stores that
 * id, then starts the asynchronous player initialization with this activity as the listener. The
 * library then calls either the success callback, which cues and plays the stored id, or the
 * failure callback. youtubeId has to be set before initialize runs, because the success callback
 * reads it.
 */
package com.apps.rdpl_apps_arvind.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.apps.rdpl_apps_arvind.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YouTubePlayVideo extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener {

    private static final int RECOVERY_REQUEST = 1;
    YouTubePlayerView youTubeView;
    String youtubeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_play_video);

        youtubeId  = getIntent().getStringExtra("youtube_id");

        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {
        // A player restored from saved state keeps its current video, so the id is cued only on a
        // fresh start. play() runs in both cases.
        if (!wasRestored) {
            player.cueVideo(youtubeId);
            player.setFullscreen(false);
        }

        player.play();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult errorReason) {
        // Errors the user can recover from get the library's own dialog, tagged with
        // RECOVERY_REQUEST. Other errors have their text put into the player_error format string
        // and shown as a long toast.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

}
