/*
 * Stand-in for the SimpleCropView library's CropImageView (com.isseiaoki:simplecropview, not served):
 * an ImageView that shows the bitmap fitted to the view, draws a crop frame the user moves (drag inside)
 * and resizes (drag a corner) keeping the chosen ratio, rotates the bitmap by quarter turns and cuts the
 * framed part out in bitmap pixels. Only the members PhotoCropActivity calls.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode {
        /**
         * Only these six ratios exist in this stub; the library's CropMode also has FIT_IMAGE,
         * CUSTOM, CIRCLE and CIRCLE_SQUARE.
         */
        FREE(0, 0), SQUARE(1, 1), RATIO_4_3(4, 3), RATIO_3_4(3, 4), RATIO_16_9(16, 9), RATIO_9_16(9, 16);

        final int w;
        final int h;

        CropMode(int w, int h) {
            this.w = w;
            this.h = h;
        }
    }

    public enum RotateDegrees {
        /**
         * This stub has only clockwise turns; the library's RotateDegrees also has the
         * counter-clockwise ROTATE_M90D, ROTATE_M180D and ROTATE_M270D.
         */
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private static final float HANDLE_DP = 24f;
    private static final float MIN_FRAME_PX = 16f;

    private Bitmap bitmap;
    /**
     * A new view starts in FREE here, while the library's view starts in SQUARE.
     */
    private CropMode cropMode = CropMode.FREE;
    private final RectF frame = new RectF(); // in bitmap pixels
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int dragCorner = -1; // 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, 4 move
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /**
     * The stub turns the picture at once by making a rotated copy of the bitmap, and
     * setImageBitmap then resets the frame; the library animates the turn by default.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int x = Math.max(0, Math.round(frame.left));
        int y = Math.max(0, Math.round(frame.top));
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width()));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height()));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /** The largest frame of the mode's ratio, centred in the bitmap. */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float w = bw;
        float h = bh;
        if (cropMode.w > 0) {
            float ratio = (float) cropMode.w / cropMode.h;
            if (bw / bh > ratio) {
                w = bh * ratio;
            } else {
                h = bw / ratio;
            }
        }
        frame.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        invalidate();
    }

    private void updateMatrix() {
        toView.reset();
        if (bitmap == null) {
            return;
        }
        float aw = getWidth() - getPaddingLeft() - getPaddingRight();
        float ah = getHeight() - getPaddingTop() - getPaddingBottom();
        float scale = Math.min(aw / bitmap.getWidth(), ah / bitmap.getHeight());
        toView.postScale(scale, scale);
        toView.postTranslate(getPaddingLeft() + (aw - bitmap.getWidth() * scale) / 2,
                getPaddingTop() + (ah - bitmap.getHeight() * scale) / 2);
        toView.invert(toBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, toView, null);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF f = new RectF();
        toView.mapRect(image);
        toView.mapRect(f, frame);
        canvas.drawRect(image.left, image.top, image.right, f.top, dimPaint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, dimPaint);
        // Only the dimmed margins and the frame outline are drawn; the library also draws handles
        // at the frame's corners.
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMatrix();
        float[] p = {event.getX(), event.getY()};
        toBitmap.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = hitCorner(p[0], p[1]);
                lastX = p[0];
                lastY = p[1];
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner == 4) {
                    float dx = Math.max(-frame.left, Math.min(p[0] - lastX, bitmap.getWidth() - frame.right));
                    float dy = Math.max(-frame.top, Math.min(p[1] - lastY, bitmap.getHeight() - frame.bottom));
                    frame.offset(dx, dy);
                } else if (dragCorner >= 0) {
                    resizeTo(p[0], p[1]);
                }
                lastX = p[0];
                lastY = p[1];
                invalidate();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    private int hitCorner(float x, float y) {
        float[] scale = {HANDLE_DP * getResources().getDisplayMetrics().density, 0};
        toBitmap.mapVectors(scale);
        float r = Math.abs(scale[0]);
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.right, frame.bottom}, {frame.left, frame.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= r && Math.abs(y - corners[i][1]) <= r) {
                return i;
            }
        }
        return frame.contains(x, y) ? 4 : -1;
    }

    /** Moves the dragged corner to (x, y), the opposite corner staying put, keeping the ratio and the bitmap. */
    private void resizeTo(float x, float y) {
        boolean left = dragCorner == 0 || dragCorner == 3;
        boolean top = dragCorner == 0 || dragCorner == 1;
        float ax = left ? frame.right : frame.left;
        float ay = top ? frame.bottom : frame.top;
        float maxW = left ? ax : bitmap.getWidth() - ax;
        float maxH = top ? ay : bitmap.getHeight() - ay;
        float w = Math.max(MIN_FRAME_PX, Math.min(Math.abs(x - ax), maxW));
        float h = Math.max(MIN_FRAME_PX, Math.min(Math.abs(y - ay), maxH));
        if (cropMode.w > 0) {
            float ratio = (float) cropMode.w / cropMode.h;
            h = w / ratio;
            if (h > maxH) {
                h = maxH;
                w = h * ratio;
            }
        }
        frame.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }
}
