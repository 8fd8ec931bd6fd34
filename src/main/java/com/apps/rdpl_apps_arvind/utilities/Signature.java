/*
 * One Path holds every stroke. Each touch-down starts a new subpath, and move or up events extend
 * it with straight segments. The view is then redrawn with the whole path in red.
 */
package com.apps.rdpl_apps_arvind.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Finger drawing panel. Strokes are drawn over the view's background (the image being marked);
 * callers save the result by capturing the view's container. clear() removes the strokes and
 * keeps the background.
 */
public class Signature extends View {

    private static final float STROKE_WIDTH = 5f;

    /**
     * Shared by onDraw and onTouchEvent, which both run on the UI thread.
     */
    private final Paint paint = new Paint();
    private final Path path = new Path();

    public Signature(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the background first, so the strokes drawn next stay on top of the image.
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        // Only down, move and up are handled. Any other action code returns false and leaves the
        // path unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(eventX, eventY);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Historical points are the samples batched since the previous event. Adding them
                // keeps fast strokes smooth instead of jumping straight between reported
                // positions.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                path.lineTo(eventX, eventY);
                break;
            default:
                return false;
        }
        // Redraws after every move or up, so the stroke appears as the finger travels.
        invalidate();
        return true;
    }
}
