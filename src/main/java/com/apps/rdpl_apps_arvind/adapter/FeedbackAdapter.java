/*
 * Displays a list of feedback entries, each with a player panel that slides in to play its
 * recorded audio file from external storage. One MediaPlayer, a Handler and the active row's play
 * button, seek bar and time label live in static fields, so only one recording plays at a time
 * across every row and adapter instance. A row's play() first copies its views into those statics,
 * then either starts the file through playSong or toggles pause and resume. While playerStarted is
 * true, a runnable repeats every 100 ms to refresh the time label and seek bar. stop, a finished
 * track or a rebind of the active row clears the flag and resets the controls.
 */
package com.apps.rdpl_apps_arvind.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.rdpl_apps_arvind.R;
import com.apps.rdpl_apps_arvind.model.FeedbackModel;
import com.apps.rdpl_apps_arvind.utilities.MediaPlayerUtilies;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.ViewHolder> implements MediaPlayer.OnCompletionListener {

    /**
     * Static, so playSong reads the same list the most recently built adapter was given.
     */
    private static List<FeedbackModel> feedbackModelList;
    /**
     * True from the first play() of a row until stop, completion or a failed start; it gates both
     * the update loop and the choice between playSong and pause/resume.
     */
    private static boolean playerStarted;
    private static MediaPlayer mp;
    private static Handler mHandler;
    private static MediaPlayerUtilies utils;
    private static SeekBar progressBar;
    private static TextView currentDurationLabel;
    private static ImageButton btnPlay;
    /**
     * The player panel that was last slid in, used to slide it back out when another row is opened
     * or the track ends.
     */
    private static View prevLayout;

    /**
     * The player is static, so the one left by an earlier adapter is released before a new one is
     * created and bound to this adapter's completion callback.
     */
    public FeedbackAdapter(List<FeedbackModel> feedbackModelList) {
        this.feedbackModelList = feedbackModelList;
        if (mp != null) {
            mp.release();
        }
        mp = new MediaPlayer();
        mp.setOnCompletionListener(this);
    }


    @NonNull
    @Override
    public FeedbackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_list_item, parent, false);
        return new FeedbackAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedbackAdapter.ViewHolder holder, final int position) {
        FeedbackModel feedbackModel = feedbackModelList.get(position);
        holder.feedback.setText(feedbackModel.getFeedback());
        // A recycled holder gets its panel moved back to its resting offset, since it may still be
        // slid in from the item it showed before.
        holder.playerLayout.setTranslationX(holder.layoutX);
        // If this recycled holder owns the active panel, it now shows another item, so playback is
        // stopped and the link to that panel dropped.
        if (prevLayout == holder.playerLayout) {
            if (playerStarted) {
                stop();
            }
            prevLayout = null;
        }

        holder.feedbackBy.setText(feedbackModel.getFeedback_by());
        // Built the same way as in playSong; the play icon is disabled when no file exists at that
        // path, so playSong is reached only for files present at bind time.
        String path = Environment.getExternalStorageDirectory().toString() + "/APPS ALERT/Catalogue/" + "/" + feedbackModel.getTrip() + "/Audio/" + feedbackModel.getFeedback_path();
        if (!new File(path).exists()) {
            holder.playButton.setEnabled(false);
        } else {
            holder.playButton.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return feedbackModelList.size();
    }

    /**
     * Swaps the list reference only; nothing here notifies the RecyclerView of the change.
     */
    public void addItems(List<FeedbackModel> feedbackModelList) {
        this.feedbackModelList = feedbackModelList;
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView feedback;
        TextView feedbackBy;
        ImageView closeButton;
        FrameLayout playerLayout;
        ImageButton btnPlay;
        SeekBar progressBar;
        TextView currentDurationLabel;

        /**
         * Panel width measured on the first play or close click; zero means not yet measured.
         */
        float layoutX;
        ImageView playButton;


        public ViewHolder(View view) {
            super(view);

            feedback = view.findViewById(R.id.feedback);
            feedbackBy = view.findViewById(R.id.feedback_by);
            playButton = view.findViewById(R.id.playbtn);
            playButton.setOnClickListener(this);
            closeButton = view.findViewById(R.id.close);
            closeButton.setOnClickListener(this);
            playerLayout = view.findViewById(R.id.player_layout);
            btnPlay = view.findViewById(R.id.play);
            btnPlay.setOnClickListener(this);
            progressBar = view.findViewById(R.id.seekBar);
            currentDurationLabel = view.findViewById(R.id.time);
        }

        /**
         * Publishes this row's controls to the static fields first, because playSong, stop, the
         * update task and the completion callback all act on whichever row was published last.
         */
        void play() {

            FeedbackAdapter.btnPlay = btnPlay;
            FeedbackAdapter.progressBar = progressBar;
            FeedbackAdapter.currentDurationLabel = currentDurationLabel;

            progressBar.setOnSeekBarChangeListener(seekBarChangeListener);
            if (!playerStarted) {
                playerStarted = true;
                playSong(getAdapterPosition());
            } else {

                if (mp.isPlaying()) {
                    if (mp != null) {
                        mp.pause();
                        btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    }
                } else {
                    if (mp != null) {
                        mp.start();
                        btnPlay.setImageResource(R.drawable.ic_pause_black_24dp);
                    }
                }
            }
        }

        /**
         * The play icon and the close icon slide panels; any other click (the panel's own play
         * button) only toggles playback.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == playButton.getId() || v.getId() == closeButton.getId()) {
                if (layoutX == 0) {
                    if (mHandler == null) {
                        mHandler = new Handler();
                        utils = new MediaPlayerUtilies();
                    } // Media Player
                    // Width is the gap between the panel and the author label; for example, a
                    // panel at x 600 and a label at x 40 give 560, and the panel is sized 560 wide
                    // and as tall as its parent.
                    layoutX = playerLayout.getX();
                    layoutX -= feedbackBy.getX();
                    playerLayout.setLayoutParams(new LinearLayout.LayoutParams((int) layoutX, ((View) this.playerLayout.getParent()).getHeight()));
                }
                AnimatorSet animatorSet = new AnimatorSet();
                List<ObjectAnimator> animators = new ArrayList<>();
                // The previously opened panel is animated back to this row's layoutX offset, and
                // any playback is stopped before the new row starts.
                if (FeedbackAdapter.prevLayout != null) {
                    animators.add(ObjectAnimator.ofFloat(FeedbackAdapter.prevLayout, "translationX", layoutX));
                    animatorSet.setInterpolator(new LinearInterpolator());
                    animatorSet.setDuration(800);
                    if (FeedbackAdapter.playerStarted) {
                        FeedbackAdapter.stop();
                    }
                }
                // Recorded even for a close click, so the next opened row slides this panel.
                FeedbackAdapter.prevLayout = playerLayout;
                if (v.getId() == playButton.getId()) {
                    play();
                    animators.add(ObjectAnimator.ofFloat(playerLayout, "translationX", -layoutX));
                    animatorSet.setInterpolator(new AnticipateInterpolator());
                    animatorSet.setDuration(800);
                }
                // The set may hold zero, one or two animators; with two they run together over 800
                // ms.
                animatorSet.playTogether((Animator[]) animators.toArray(new ObjectAnimator[animators.size()]));
                animatorSet.start();
            } else {
                play();
            }

        }

    }

    /**
     * Refreshes the elapsed time and seek bar while playing
     */
    private static Runnable mUpdateTimeTask = new Runnable() {
        // The seek bar's maximum is the duration in milliseconds, so the raw position is set as
        // its progress.
        public void run() {
            long totalDuration = mp.getDuration();
            long currentDuration = mp.getCurrentPosition();

            // Displaying time completed playing

            currentDurationLabel.setText(""
                    + utils.milliSecondsToTimer(currentDuration));

            utils.getProgressPercentage(currentDuration, totalDuration);
            // Updating progress bar
            progressBar.setProgress(mp.getCurrentPosition());

            // Running this thread after 100 milliseconds
            if (playerStarted)
                mHandler.postDelayed(this, 100);

        }
    };

    /**
     * Update timer on seekbar
     */
    private static void updateProgressBar() {
        mHandler.postDelayed(mUpdateTimeTask, 100);
    }

    public static void stop() {

        // The flag is cleared before the UI reset so a pending update stops repeating, and the
        // seek listener is removed so dragging an idle bar does not seek.
        playerStarted = false;
        mp.stop();
        btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        progressBar.setProgress(0);
        currentDurationLabel.setText("00:00");
        progressBar.setOnSeekBarChangeListener(null);


    }

    /**
     * Function to play a song
     *
     * @param songIndex - index of song
     */
    private static void playSong(int songIndex) {
        // Play song
        try {
            FeedbackModel feedbackModel = feedbackModelList.get(songIndex);
            String path = Environment.getExternalStorageDirectory().toString() + "/APPS ALERT/Catalogue/" + "/" + feedbackModel.getTrip() + "/Audio/" + feedbackModel.getFeedback_path();
            // reset returns the player to its idle state from any earlier track, which
            // setDataSource needs; prepare blocks until the file is ready.
            mp.reset();
            mp.setDataSource(path);
            mp.prepare();
            mp.start();
            btnPlay.setImageResource(R.drawable.ic_pause_black_24dp);
            progressBar.setProgress(0);
            // Maximum set to the duration in milliseconds so progress values equal playback
            // positions.
            progressBar.setMax(mp.getDuration());

            // Updating progress bar
            updateProgressBar();
        } catch (IllegalArgumentException e) {
            // Any of these failures clears the flag, so the next tap on this row calls playSong
            // again rather than start on an unprepared player.
            playerStarted = false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            playerStarted = false;
            e.printStackTrace();
        } catch (IOException e) {
            playerStarted = false;
            e.printStackTrace();
        }
    }

    private static SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pending updates are cancelled so they do not move the thumb while the user drags it.
            mHandler.removeCallbacks(mUpdateTimeTask);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(mUpdateTimeTask);
            // The progress is a position in milliseconds, so it is passed straight to seekTo
            // before updates resume.
            mp.seekTo(seekBar.getProgress());
            updateProgressBar();
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing the flag makes the next play() restart the file through playSong, and the
        // active panel slides out by its own width.
        playerStarted = false;
        btnPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(prevLayout, "translationX", prevLayout.getWidth());
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(800);
        animator.start();

    }
}
