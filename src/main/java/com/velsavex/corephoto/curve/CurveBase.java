/*
 * Holds a grid of rectangular cells whose edges are shared movable points, and turns them into a
 * preview bitmap, touch selection and per-cell bounds for the overlay pipeline. Subclasses fill
 * nodes and cells through addCell, which creates and links four edge points per cell and appends
 * them to nodes. selectAt picks a point under a touch and remembers its position, and dragSelected
 * then moves that point relative to that saved start, so selectAt must run before each drag. Edge
 * thickness lives on the points themselves and is set for all of them at once by setStrokeRatio;
 * getBitmap caches its rendering until setBitmapSize clears it.
 */
package com.velsavex.corephoto.curve;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.mask.curve.ShapeCurve;

import java.util.Arrays;

public abstract class CurveBase extends Overlay implements ShapeCurve {
    protected final static CurvePoint ORIGIN = new CurvePoint(0f, true);
    protected final static CurvePoint UNIT = new CurvePoint(1f, true);
    /**
     * Edge points of all cells; subclasses allocate it, and setStrokeRatio and selectAt walk its
     * full length, so every slot must hold a point before either runs.
     */
    protected CurvePoint[] nodes;
    /**
     * Next free slot in nodes; each addCell advances it by four.
     */
    protected int nodeCount;

    protected float lineWidth = 0.01f;
    private CurvePoint selectedNode;
    private float dragStartPosition;
    protected CurveSegment[] cells;
    /**
     * Scratch rectangle; every helper assigns a fresh RectF here before filling it, so a rect
     * returned earlier is not changed by later calls.
     */
    private RectF bounds;
    private Bitmap cachedBitmap;
    private int bitmapSize;

    public CurveBase(int size) {
        super("", -1, -1);
        cells = new CurveSegment[size];
        bounds = new RectF();
        // Default preview edge length in pixels until setBitmapSize changes it.
        bitmapSize = 120;
    }


    private RectF getCellBounds(CurveSegment segment) {
        bounds = new RectF();
        bounds.left = segment.left.position;
        bounds.top = segment.top.position;
        bounds.right = segment.right.position;
        bounds.bottom = segment.bottom.position;
        return bounds;
    }

    /**
     * With fill set, each edge moves inward by its point's size, so the dark fill leaves the edges
     * showing as gaps; e.g. left 0.25 with size 0.04 gives 0.29.
     */
    private RectF getInsetCellBounds(CurveSegment segment, boolean fill) {
        bounds = new RectF();
        bounds.left = segment.left.position + (fill ? segment.left.getSize() : 0);
        bounds.top = segment.top.position + (fill ? segment.top.getSize() : 0);
        bounds.right = segment.right.position - (fill ? segment.right.getSize() : 0);
        bounds.bottom = segment.bottom.position - (fill ? segment.bottom.getSize() : 0);
        return bounds;
    }

    /**
     * Paints the whole canvas white (-1 is opaque white), then each cell as a dark rectangle inset
     * by its edge sizes, so white shows as lines; normalized coordinates are scaled and truncated,
     * e.g. 0.29 * 120 = 34.8 becomes 34.
     */
    private void drawCells(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(-1);
        canvas.drawPaint(paint);
        for (CurveSegment segment : cells) {
            if (isInset()) {
                paint.setColor(-1);
                RectF rect = getInsetCellBounds(segment, false);
                canvas.drawRect((int) (rect.left * width), (int) (rect.top * height), (int) (rect.right * width), (int) (rect.bottom * height), paint);
            }
            paint.setColor(0xff313131);
            RectF rect = getInsetCellBounds(segment, true);
            canvas.drawRect((int) (rect.left * width), (int) (rect.top * height), (int) (rect.right * width), (int) (rect.bottom * height), paint);
        }
    }

    public boolean isInset() {
        return false;
    }

    /**
     * Puts cells lying entirely at greater vertical positions first, then side-by-side cells left
     * to right; cells overlapping in both directions compare equal and keep their order, as
     * Arrays.sort on objects is stable.
     */
    public void sortCells() {
        Arrays.sort(cells, (a, b) -> {
            final RectF ma = getCellBounds(a);
            final RectF mb = getCellBounds(b);

            if (ma.bottom <= mb.top) return 1;
            if (mb.bottom <= ma.top) return -1;
            if (ma.right <= mb.left) return -1;
            if (mb.right <= ma.left) return 1;
            return 0;
        });
    }

    /**
     * Needs nodes allocated with room for four more points. The first two arguments become points
     * created with true and the last two points created with false; each point gets the two points
     * of the other kind as neighbors and its partner through setChildren or setSiblings.
     */
    protected CurveSegment addCell(float top, float bottom, float left, float right) {
        CurvePoint l2, t2, b2, r2;
        l2 = new CurvePoint(top, true);
        r2 = new CurvePoint(bottom, true);
        t2 = new CurvePoint(left, false);
        b2 = new CurvePoint(right, false);

        setNeighbors(l2, t2, b2);
        setChildren(l2, r2);
        setNeighbors(r2, t2, b2);
        setSiblings(r2, l2);
        setNeighbors(t2, l2, r2);
        setChildren(t2, b2);
        setNeighbors(b2, l2, r2);
        setSiblings(b2, t2);
        nodes[nodeCount++] = l2;
        nodes[nodeCount++] = r2;
        nodes[nodeCount++] = t2;
        nodes[nodeCount++] = b2;

        return new CurveSegment(t2, l2, b2, r2);
    }

    @Override
    public void setBitmapSize(int size) {
        // Dropping the cache makes the next getBitmap render at the new size.
        bitmapSize = size;
        cachedBitmap = null;
    }

    protected void setNeighbors(CurvePoint n, CurvePoint low, CurvePoint high) {
        n.lowerNeighbor = low;
        n.upperNeighbor = high;
    }

    protected void setChildren(CurvePoint n, CurvePoint... children) {
        n.upperNeighbors = children;
    }

    protected void copyNodes(CurvePoint[] dest, CurvePoint... src) {
        System.arraycopy(src, 0, dest, 0, src.length);
    }

    /**
     * Searches from the last node back, so a point added later wins where touch areas overlap; the
     * hit point's position is stored as the drag origin.
     */
    public synchronized boolean selectAt(float x, float y) {
        selectedNode = null;
        for (int i = nodes.length - 1; i >= 0; i--) {
            if (nodes[i].contains(x, y)) {
                selectedNode = nodes[i];
                break;
            }
        }
        if (selectedNode == null)
            return false;
        else {
            dragStartPosition = selectedNode.position;
            return true;
        }


    }

    /**
     * Offsets are measured from the position saved by selectAt, not from the previous drag step,
     * so deltas must be totals since the drag began; the vertical delta is subtracted because cell
     * y runs opposite to touch y. Returns true even when nothing is selected.
     */
    public synchronized boolean dragSelected(GestureEvent.DragInfo dragInfo, int width, int height) {
        if (selectedNode != null)
            selectedNode.moveTo(dragStartPosition + dragInfo.getDeltaX() / getCanvasWidth(), dragStartPosition - dragInfo.getDeltaY() / getCanvasHeight());
        return true;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String[] getPaths() {
        return new String[0];
    }

    protected void setSiblings(CurvePoint p, CurvePoint... s) {
        p.lowerNeighbors = s;
    }

    /**
     * Searches from the last cell back, so later cells win on overlap; e.g. a touch at y 0.3 is
     * tested as 0.7. Returns -1 when no cell contains the point.
     */
    public int findCellAt(float x, float y) {
        // cell bounds use a y axis flipped against the touch coordinates
        y = 1 - y;
        for (int i = cells.length - 1; i >= 0; i--) {
            RectF rect = getCellBounds(cells[i]);

            // Strict comparisons mean a touch exactly on an edge matches neither adjoining cell.
            if (rect.left < x && rect.right > x && rect.top < y && rect.bottom > y)
                return i;
        }
        return -1;
    }

    @Override
    public Bitmap getBitmap() {
        // Built once per size; the stroke is raised to 0.04 on all nodes only while drawing and
        // then restored, so on-screen bounds keep lineWidth.
        if (cachedBitmap == null) {
            cachedBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(cachedBitmap);
            float lw = lineWidth;
            lineWidth = 0.04f;
            setStrokeRatio(lineWidth);
            drawCells(canvas, bitmapSize, bitmapSize);
            lineWidth = lw;
            setStrokeRatio(lineWidth);
            // flip vertically so the preview matches the on-screen orientation
            Matrix flip = new Matrix();
            flip.preScale(1.0f, -1.0f);
            final Bitmap dest = Bitmap.createBitmap(cachedBitmap, 0, 0, cachedBitmap.getWidth(), cachedBitmap.getHeight(), flip, true);
            // createBitmap may hand back its source, which must not be recycled in that case.
            if (cachedBitmap != dest) {
                cachedBitmap.recycle();
            }
            cachedBitmap = dest;
        }
        return cachedBitmap;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public synchronized RectF getNormalizedBounds(int i) {
        bounds = new RectF();
        float nx = 1.0f;
        float ny = 1.0f;
        // On a non-square canvas the inset along the longer side is scaled by short over long, so
        // edge gaps come out equally thick in pixels; with a zero dimension no scaling is applied.
        if (getCanvasHeight() != 0 && getCanvasWidth() != 0) {
            if (getCanvasWidth() > getCanvasHeight()) {
                nx = getCanvasHeight() / getCanvasWidth();
            } else {
                ny = getCanvasWidth() / getCanvasHeight();
            }
        }
        if (i >= 0 && i < cells.length) {
            final CurveSegment segment = cells[i];
            bounds.left = segment.left.position + segment.left.getSize() * nx;
            bounds.top = segment.top.position + segment.top.getSize() * ny;

            // right and bottom hold the inner width and height, not edge coordinates; an index
            // outside cells yields an all-zero rect.
            bounds.right = segment.right.position - bounds.left - segment.right.getSize() * nx;
            bounds.bottom = segment.bottom.position - bounds.top - segment.bottom.getSize() * ny;
        }
        return bounds;

    }


    @Override
    public String getShaderCode() {
        // GLSL fragment: a negative splitMode samples the split texture, zero keeps the camera
        // texel, and a positive mode blends toward grey, e.g. 0.5 becomes 0.5 * 0.4 + 0.6 = 0.8.
        return "if(splitMode<0){\n" +
                "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
                "}else if(splitMode==0){\n" +
                "\t//render camera\n" +
                "}else{\n" +
                "\ttexel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
                "}\n";
    }

    public RectF getCellRawRect(int i) {
        bounds = new RectF();
        if (i >= 0 && i < cells.length) {
            final CurveSegment segment = cells[i];
            bounds.left = segment.left.position;
            bounds.top = segment.top.position;

            // Width and height rather than edges, e.g. left 0.2 and right 0.7 give right 0.5; no
            // insets are applied here.
            bounds.right = segment.right.position - bounds.left;
            bounds.bottom = segment.bottom.position - bounds.top;
        }
        return bounds;

    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    public boolean isBorderCell(int i) {
        return false;
    }

    @Override
    public void setStrokeRatio(float ratio) {
        // Each point carries its own size, which getInsetCellBounds and getNormalizedBounds read
        // as the edge inset.
        for (CurvePoint point : nodes) {
            point.setSize(ratio);
        }
    }

    @Override
    public int getOrder() {
        return cells.length;
    }

    /**
     * Canvas size feeds the drag scaling in dragSelected and the aspect correction in
     * getNormalizedBounds.
     */
    public void setSize(float width, float height) {
        setCanvasWidth(width);
        setCanvasHeight(height);
    }

    @Override
    public void setIndex(int i) {
    }

    /** The cells are drawn by the collage views, never through Overlay.draw(). */
    @Override
    public void draw() {
    }

    /** Cells are plain rectangles, so there is no corner to round. */
    @Override
    public void setCornerRadius(float r) {
    }

    @Override
    public boolean isBitmapReady() {
        // Reports false whether or not getBitmap has a cached preview.
        return false;
    }

    public void reset() {

    }
}
