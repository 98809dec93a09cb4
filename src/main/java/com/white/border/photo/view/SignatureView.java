/*
 * Draws freehand strokes from touch events. While a finger moves, the stroke is kept in a Path and
 * drawn live; on lift it is painted for good into a backing bitmap that matches the view size.
 * onDraw shows the bitmap and then the unfinished stroke, and getBitmap hands out the backing
 * bitmap.
 */
package com.white.border.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawing pad for a signature: each touch stroke is drawn into a bitmap of the view's size.
 */
public class SignatureView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    /**
     * Stays true until a stroke has actually been painted into the bitmap, and clear sets it back.
     */
    private boolean empty = true;

    public SignatureView(Context context) {
        this(context, null);
    }

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        // Stroke width in pixels, and a round cap and join so the lines look smooth.
        paint.setStrokeWidth(10);
    }

    public int getPaintColor() {
        return paint.getColor();
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public int getPaintWidth() {
        return (int) paint.getStrokeWidth();
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    public boolean isEmpty() {
        return empty;
    }

    /**
     * The drawing so far, at the view's size; null before the view has a size.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void clear() {
        path.reset();
        if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
        empty = true;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size cannot back a bitmap, so the current bitmap is kept.
        if (w <= 0 || h <= 0) return;
        Bitmap old = bitmap;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        // Copies the old drawing into the top-left of the new bitmap, so a resize keeps the
        // strokes; parts outside the new size are cut off.
        if (old != null) bitmapCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a fresh path at the touch point.
                path.reset();
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                // Before the first onSizeChanged there is no bitmap, so the stroke is thrown away
                // and empty stays true.
                if (bitmapCanvas != null) {
                    bitmapCanvas.drawPath(path, paint);
                    empty = false;
                }
                // The stroke now lives in the bitmap, so the path is emptied to stop it being
                // drawn twice.
                path.reset();
                break;
            default:
                // Other actions, such as a cancel, are not handled and leave the path as it is.
                return false;
        }
        // Redraws after every handled event so the stroke follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        // Drawn after the bitmap, so the stroke still in progress shows on top of the finished
        // ones.
        canvas.drawPath(path, paint);
    }
}
