/*
 * Stand-in for com.google.android.youtube.player.YouTubeThumbnailView of the YouTube Android
 * Player API (not served by any registry). Written for this project; not the library's code. The
 * app uses it as a plain ImageView that Glide loads the thumbnail into.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
