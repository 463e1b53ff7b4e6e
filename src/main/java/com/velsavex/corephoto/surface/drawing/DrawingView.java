/*
 * Keeps an offscreen ARGB bitmap that touch input draws into, as smoothed brush strokes, repeated
 * stamp images or erased pixels, and copies it to the screen in onDraw. initialize must run once
 * the view has a size and before clear or any touch drawing, since it creates the bitmap, canvas
 * and paints they use. setBrush then selects the mode and configures the stroke paint, and release
 * turns touch handling off while keeping the drawing.
 */
package com.velsavex.corephoto.surface.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import com.crashlytics.android.Crashlytics;
import com.aldalio.module.base.log.Logger;

public class DrawingView extends View {

    private static final String TAG = "DrawingView";
    /**
     * Created once in initialize and chosen by setBrush for eraser mode, so the stroke removes
     * pixels instead of painting them.
     */
    private PorterDuffXfermode clearXfermode;
    private PorterDuffXfermode srcOverXfermode;

    /**
     * Offscreen drawing surface: created in initialize, replaced with a blank one in
     * onSizeChanged, and handed out unchanged by getBitmap.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint bitmapPaint;
    private Paint strokePaint;

    private Path path;
    /**
     * Last accepted touch point; the move thresholds are measured from it, not from the previous
     * event.
     */
    private float lastX, lastY;
    // 1 = brush, 2 = stamp, 3 = eraser, -1 = disabled
    private int mode;
    /**
     * Only replaced when setBrush is called in stamp mode, so a later stamp mode reuses the
     * earlier image.
     */
    private Bitmap stampBitmap;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clear() {
        // CLEAR mode sets every pixel to transparent whatever the colour, which wipes the whole
        // drawing.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        invalidate();
    }

    public void setBrush(@ColorInt int color, int size, Bitmap bitmap, int mode) {
        Logger.log(TAG, Integer.toHexString(color));
        this.mode = mode;
        // Before initialize only the mode is stored; colour, size, erase mode and stamp image are
        // dropped.
        if(null != strokePaint) {
            // eraser clears pixels, every other mode paints over them
            strokePaint.setXfermode(mode == 3 ? clearXfermode : srcOverXfermode);
            if(mode == 2) {
                this.stampBitmap = bitmap;
            }
            strokePaint.setColor(color);
            strokePaint.setStrokeWidth(size);
        }
    }

    public void release() {
        // Mode -1 makes onTouchEvent return false, but the bitmap stays, so getBitmap still
        // returns the drawing.
        mode = -1;
        bitmapPaint = null;
        strokePaint = null;
    }


    public void initialize() {
        Logger.log(TAG, "init: ");
        if(null == clearXfermode) {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }
        if(null == srcOverXfermode) {
            srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        }
        // The bitmap is created only on the first call and needs a laid-out view, since
        // createBitmap rejects a zero width or height. Later calls keep the drawing but build new
        // paints, so setBrush must be called again.
        if(null == bitmap) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
        }
        // Define a new Paint object
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Define a new Paint object
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setFilterBitmap(true);
        // STROKE draws the path as a line rather than filling its enclosed area; round joins and
        // caps smooth corners and ends.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
    }
    /**
     *  get the drawing bitmap
     *
     */
    public Bitmap getBitmap()
    {
        return bitmap;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(null != bitmap) {
            // Draw the bitmap drawn for the canvas and the Paint to draw the canvas
            try {
                // Drawn at the origin, so bitmap pixels map one to one onto view pixels.
                canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.log(TAG, "onSizeChanged() " + w + " " + h + " " + oldw + " " + oldh);
        // Only resizes a bitmap that initialize already made; the new bitmap is blank, so any
        // drawing is lost, and a zero size keeps the old bitmap.
        if(null != bitmap) {
            // release the old bitmap's memory before replacing it
            if (w <= 0 || h <= 0) {
                return;
            }
            bitmap.recycle();
            bitmap = Bitmap.createBitmap(w, h,  Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if(mode == -1) {
            return false;
        }
        // Get the Position of the Fingers
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new path starts at the touch point and is drawn at once, so a tap without
                // movement still leaves a mark.
                if(mode == 1 || mode == 3) {
                    path = new Path();
                    path.reset();
                    path.moveTo(x, y);
                    lastX = x;
                    lastY = y;
                    canvas.drawPath(path, strokePaint);
                } else if(mode == 2){
                    // The stamp's top-left corner is placed at the touch point.
                    if(null != stampBitmap)
                        canvas.drawBitmap(stampBitmap, x, y, strokePaint);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                //Curve drawing
                if (mode == 1 || mode == 3) {
                    if(null == path) {
                        break;
                    }
                    // Small moves are skipped: from (10,10), a move to (13,12) is ignored, while
                    // (14,10) adds a curve with control (10,10) ending at the midpoint (12,10).
                    if (dx >= 4.0F || dy >= 4.0F) {
                        // Draw a smooth curve towards the midpoint of the last and the current point
                        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                        lastX = x;
                        lastY = y;
                    }
                    // The whole path so far is drawn again onto the bitmap on each move.
                    canvas.drawPath(path, strokePaint);
                } else if(mode == 2) {
                    //Stamp brush
                    if(null != stampBitmap) {
                        // Stamps are spaced out: with the last stamp at x 100, the next is drawn
                        // only past x 180 or below x 20, or a like distance on y.
                        if(dx > 80.0F || dy > 80.0F) {
                            canvas.drawBitmap(stampBitmap, x, y, strokePaint);
                            // refresh the coordinates
                            lastX = x;
                            lastY = y;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mode == 1 || mode == 3) {
                    if (null != path) {
                        // finish the path
                        path.lineTo(lastX, lastY);
                        canvas.drawPath(path, strokePaint);
                    }
                }
                // Clearing the path makes any MOVE before the next DOWN skip drawing at the null
                // check.
                path = null;
                break;
        }
        // ask for re-drawing
        invalidate();
        // Consuming every event, including DOWN, is what makes the view receive the later MOVE and
        // UP events.
        return true;
    }
}
