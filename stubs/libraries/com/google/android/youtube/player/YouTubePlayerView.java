/*
 * Stand-in for com.google.android.youtube.player.YouTubePlayerView of the YouTube Android Player
 * API (not served by any registry). Written for this project; not the library's code. It plays
 * nothing: it shows which video it holds and in which state, e.g. "YouTube video abc123 (playing)".
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView label;
    private String videoId;
    private boolean playing;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setPadding(16, 96, 16, 96);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showState();
    }

    /**
     * Like the real view, answers later on the main thread, with a player bound to this view.
     */
    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new Player(), false);
            }
        });
    }

    private void showState() {
        if (videoId == null) {
            label.setText("YouTube player: no video");
        } else {
            label.setText("YouTube video " + videoId + (playing ? " (playing)" : " (cued)"));
        }
    }

    private class Player implements YouTubePlayer {
        @Override
        public void cueVideo(String id) {
            videoId = id;
            playing = false;
            showState();
        }

        /** The stand-in has no full screen mode; the view keeps its place in the layout. */
        @Override
        public void setFullscreen(boolean fullscreen) {
        }

        @Override
        public void play() {
            if (videoId != null) {
                playing = true;
                showState();
            }
        }
    }
}
