/*
 * Base class for shapes that split a layout into regions. Subclasses fill paths in buildPaths
 * using helper builders that turn 0–1 ratios into pixels against the current width and height.
 * draw paints the background and then each region, so regions can be told apart by alpha value.
 * getBitmap renders a cached thumbnail by rebuilding the paths at bitmapSize and then rebuilding
 * them at the previous size. buildPaths must therefore have run before drawing or asking for
 * bounds.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.log.Logger;

/**
 * each Curve contains one template and its derived sub paths
 *
 */
public abstract class AbstractCurve implements ShapeRenderer {

    /**
     * Pixel size last passed to buildPaths; the ratio-based helpers scale x by width and y by
     * height.
     */
    protected int width;
    protected int height;
    /**
     * Regions built by the subclass; null entries are skipped when drawing and bounding.
     */
    protected Path[] paths;
    /**
     * Border width as a fraction of width, e.g. 0.02 at width 500 gives a 10 px stroke.
     */
    protected float strokeRatio;
    /**
     * Corner rounding as a fraction of width, turned into a CornerPathEffect radius in draw.
     */
    private float cornerRadius;
    private int order;
    private int layoutId;
    /**
     * When set, indexedPath reflects x ratios about 0.5; mirrorY does the same for y.
     */
    boolean mirrorX;
    boolean mirrorY;
    private boolean locked;
    private Bitmap bitmap;
    /**
     * Set when the thumbnail size changes so that getBitmap recreates the bitmap.
     */
    private boolean dirty;
    private int bitmapSize;
    /**
     * Alpha of the background and region borders in draw; buildPaths resets it to 0.
     */
    protected int alpha = 0;
    protected Paint paint = new Paint();
    {
        // SRC mode makes each draw replace destination pixels, alpha included, so region alphas do
        // not blend with what lies beneath.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        bitmapSize = 120;
    }
    protected final Path circlePath( float ratioX, float ratioY, float ratioR) {
        Path path = new Path();
        // The radius is scaled by width only, so the circle stays round when width and height
        // differ.
        path.addCircle(width * ratioX, height * ratioY, width * ratioR, Path.Direction.CW);
        return path;
    }

    final Path wedgePath(float startRatioX, float startRatioY, float rx, float ry, float arcRadiusRatio,
                   float degreeStart, float degreeSweep) {

        Path path = new Path();
        RectF box = new RectF();
        // The arc box is centred on (rx, ry) with the radius scaled per axis, so the arc is
        // elliptical unless width equals height.
        box.left = width * (rx - arcRadiusRatio);
        box.top = height * (ry - arcRadiusRatio);

        box.right = width * (rx + arcRadiusRatio);
        box.bottom = height * (ry + arcRadiusRatio);

        // The path runs from the start point to the arc centre, then along the arc, and close
        // returns it to the start.
        path.moveTo(width * startRatioX, height * startRatioY);
        path.lineTo(width * rx, height * ry);
        path.arcTo(box, degreeStart, degreeSweep);
        path.close();
        return path;
    }

    protected final Path regularPolygon(float x, float y, float outerRadius, float innerRadius, int corner) {

        Path path = new Path();
        x = width * x;
        y = height * y;
        // Both radii are scaled by width while the centre's y is scaled by height. With corner 5
        // the gap is 72 degrees: outer points sit at 0, 72, 144 and so on, and inner points sit
        // halfway between at 36, 108 and so on, giving a five-pointed star.
        innerRadius = width * innerRadius;
        double gap = 2 * Math.PI / corner;
        float startAngle = 0;
        float firstX = (float) (x + width * outerRadius * Math.cos(startAngle));
        float firstY = (float) (y + width * outerRadius * Math.sin(startAngle));
        path.moveTo(firstX, firstY);
        float secondX = (float) (x + innerRadius * Math.cos(startAngle + gap / 2));
        float secondY = (float) (y + innerRadius * Math.sin(startAngle + gap / 2));
        path.lineTo(secondX, secondY);
        // Each step adds the next outer point and then the inner point after it; close joins the
        // last inner point back to the first outer one.
        for (int i = 1; i < corner; i++) {
            float xi = (float) (x + width * outerRadius * Math.cos(startAngle + gap * i));
            float yi = (float) (y + width * outerRadius * Math.sin(startAngle + gap * i));
            path.lineTo(xi, yi);
            float xii = (float) (x + innerRadius * Math.cos(startAngle + gap * i + gap / 2));
            float yii = (float) (y + innerRadius * Math.sin(startAngle + gap * i + gap / 2));
            path.lineTo(xii, yii);
        }
        path.close();
        return path;
    }

    protected Path pathFromPoints(float[] x, float[] y) {
        Path path = new Path();
        // x and y must be the same length with at least one point; close links the last point back
        // to the first.
        path.moveTo(x[0] * width, y[0] * height);
        int len = x.length;
        for (int i = 1; i < len; i++) {
            path.lineTo(x[i] * width, y[i] * height);
        }
        path.close();
        return path;
    }

    final Path cubicPath(float[] x, float[] y, float[] cx, float[] cy) {
        Path path = new Path();
        path.moveTo(x[0] * width, y[0] * height);
        int len = x.length;
        // Points between the first and last are joined by straight lines; the last point is
        // reached by a cubic curve through controls (cx[0], cy[0]) and (cx[1], cy[1]).
        for (int i = 1; i < len - 1; i++) {
            path.lineTo(x[i] * width, y[i] * height);
        }
        int last = len - 1;
        path.cubicTo(cx[0] * width, cy[0] * height, cx[1] * width, cy[1] * height, x[last] * width, y[last] * height);
        path.close();
        return path;
    }

    protected Path indexedPath(float[] x, float[] y, int... index) {
        float[] xs = new float[index.length];
        float[] ys = new float[index.length];
        for (int i = 0; i < index.length; i++) {
            // Points are picked by index, so one shared point table can outline several regions;
            // mirroring maps a ratio v to 1 - v, e.g. 0.3 becomes 0.7.
            xs[i] = mirrorX ? 1 - x[index[i]] : x[index[i]];
            ys[i] = mirrorY ? 1 - y[index[i]] : y[index[i]];
        }
        return pathFromPoints(xs, ys);
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void setBitmapSize(int size) {
        // Only a real change marks the cached thumbnail stale.
        if (size != this.bitmapSize) {
            dirty = true;
        }
        this.bitmapSize = size;
    }

    @Override
    public final void draw(Canvas canvas) {

        // The whole canvas is filled first with the background alpha, so pixels outside any region
        // carry it.
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(alpha);
        canvas.drawPaint(paint);

        // e.g. cornerRadius 0.05 at width 1000 rounds corners with a 50 px radius.
        paint.setPathEffect(new CornerPathEffect(cornerRadius * width));
        for (int i = 1; i <= paths.length; i++) {
            if (paths[i - 1] != null) {
                // each region is filled with its 1-based index as alpha
                paint.setStyle(Paint.Style.FILL);
                // e.g. the third path gets alpha 3; the stroke below then repaints its edge with
                // the background alpha so neighbouring regions stay apart.
                paint.setAlpha(1 * i);
                canvas.drawPath(paths[i - 1], paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeRatio * width);
                paint.setAlpha(alpha);
                canvas.drawPath(paths[i - 1], paint);
            }
        }
    }

    @Override
    public final void drawSized(Canvas layoutCanvas, int i, int strokeWidth) {
        // i must be a valid index into paths, and a null region draws nothing; the outline uses a
        // pixel stroke width and a fixed alpha of 10.
        Path path = paths[i];
        if (path != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setAlpha(10);
            layoutCanvas.drawPath(path, paint);
        }
    }

    public final RectF pathBounds(int i) {
        RectF bounds = new RectF();
        if (paths != null && i < paths.length) {
            if (paths[i] != null) {
                // Bounds are clipped to the canvas, e.g. a left edge of -15 becomes 0; a null
                // paths array or an index at or past the end returns an empty rectangle.
                paths[i].computeBounds(bounds, false);
                if (bounds.left < 0) {
                    bounds.left = 0;
                }
                if (bounds.right > width) {
                    bounds.right = width;
                }
                if (bounds.top < 0) {
                    bounds.top = 0;
                }
                if (bounds.bottom > height) {
                    bounds.bottom = height;
                }
            } else {
                Logger.log("Curve", "error");
            }
        }
        return bounds;
    }

    @Override
    public void setStrokeRatio(float strokeRatio) {
        this.strokeRatio = strokeRatio;
    }

    @Override
    public void buildPaths(int w, int h) {
        this.width = w;
        this.height = h;
        // Subclasses call this first and then fill paths; resetting alpha keeps the background and
        // borders at 0.
        alpha = 0;
    }

    @Override
    public final Bitmap getBitmap() {
        // A bitmap is built on first use and after setBitmapSize changes the size; otherwise the
        // cached one is returned.
        if (bitmap == null || dirty) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.RGB_565);
            dirty = false;
            Canvas canvas = new Canvas(bitmap);
            // The current size and stroke are saved so the paths can be rebuilt for the thumbnail
            // and restored afterwards.
            int w = this.width;
            int h = this.height;
            float h_stroke = this.strokeRatio;
            buildPaths(bitmapSize, bitmapSize);
            // The thumbnail uses a fixed 2% stroke, e.g. 2.4 px at 120 px.
            this.strokeRatio = 0.02f;

            // The shared paint is reused, so its colour, style and cleared path effect stay
            // changed after this call.
            Paint paint = this.paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            paint.setPathEffect(null);
            canvas.drawPaint(paint);

            for (int i = 1; i <= paths.length; i++) {
                if (paths[i - 1] != null) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0xFF313131);
                    canvas.drawPath(paths[i - 1], paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(strokeRatio * width);
                    paint.setColor(0xFFFFFFFF);
                    canvas.drawPath(paths[i - 1], paint);
                }
            }
            paint.setColor(0xFFFFFFFF);
            // The frame uses twice the region stroke; a stroke straddles its line, so about half
            // of it lands inside the bitmap.
            paint.setStrokeWidth(strokeRatio * 2 * width);
            canvas.drawRect(0, 0, width, height, paint);
            if (locked) {
                Bitmap icon = PhotoAppUtils.peekInstance().getLockTemplate();
                // The same offset is used for x and y, which centres the icon when it is square.
                float x = (bitmapSize - icon.getWidth()) / 2;
                canvas.drawBitmap(icon, x, x, paint);
            }
            // Rebuilding at the saved size restores the layout paths and resets alpha to 0.
            buildPaths(w, h);
            this.strokeRatio = h_stroke;
        }
        return bitmap;
    }


    final Path hexagonPath(float ox, float oy, float radius) {

        // Pointy-top hexagon where dx = sqrt(3)·r/2 is half the width across the flat sides, so
        // radius 0.2 gives dx ≈ 0.173; the values stay ratios until pathFromPoints scales them.
        float dx = (float) (Math.sqrt(3) * radius / 2);
        float dy = radius / 2f;
        float[] x = new float[6];
        x[0] = ox - dx;
        x[1] = ox;
        x[2] = ox + dx;
        x[3] = ox + dx;
        x[4] = ox;
        x[5] = ox - dx;
        float[] y = new float[6];
        y[0] = oy - dy;
        y[1] = oy - 2 * dy;
        y[2] = oy - dy;
        y[3] = oy + dy;
        y[4] = oy + 2 * dy;
        y[5] = oy + dy;
        return pathFromPoints(x, y);
    }


    final Path rectPath(float x, float y, float box) {
        Path path = new Path();
        // The box ratio is scaled by width horizontally and by height vertically, so the shape is
        // square only when width equals height.
        path.moveTo(x * width, y * height);
        path.lineTo((x + box) * width, y * height);
        path.lineTo((x + box) * width, (y + box) * height);
        path.lineTo(x * width, (y + box) * height);
        path.close();
        return path;
    }


    @Override
    public void setRegionCount(int i) {
        order = i;
    }

    @Override
    public final RectF getNormalizedBounds(int index) {
        RectF bounds = pathBounds(index);
        // The clipped pixel bounds divided by the size give 0–1 values, e.g. right 300 at width
        // 600 becomes 0.5.
        bounds.left = bounds.left / width;
        bounds.top = bounds.top / height;
        bounds.right = bounds.right / width;
        bounds.bottom = bounds.bottom / height;
        return bounds;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String[] getPaths() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    @Override
    public final int getOrder() {
        // A null paths array is logged with the concrete class name before the stored count is
        // returned.
        if(paths==null){
            Logger.report("AbstractCurve", "Class:"+getClass().getName());
        }
        return order;
    }

    @Override
    public boolean isBitmapReady() {
        return locked;
    }


    @Override
    public void setIndex(int index) {
        layoutId = index;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }
}
