package com.apps.rdpl_apps_arvind.utilities;

/**
 * Time helpers for the audio players: a position in milliseconds as [h:]m:ss, and the played part
 * as a percentage of the whole.
 */
public class MediaPlayerUtilies {

    /**
     * For example 73000 gives "1:13", and 3725000 gives "1:02:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString;

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        if (hours > 0) {
            finalTimerString = hours + ":";
            if (minutes < 10) {
                finalTimerString = finalTimerString + "0";
            }
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Returns 0 when the total is not known yet (0 or less).
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }
}
