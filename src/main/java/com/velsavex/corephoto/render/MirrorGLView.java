package com.velsavex.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effect.IndexedEffect;
import com.velsavex.corephoto.blur.FixedSizeFilter;
import com.velsavex.corephoto.blur.PassThroughFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.render.gesture.GestureEvent.DragInfo;
import com.velsavex.corephoto.render.gesture.GestureEvent.TouchPoint;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.render.operation.Operation;
import com.aldalio.module.base.log.Logger;

public class MirrorGLView extends BaseEditorGLSurfaceView {

    private float offsetX, offsetY;                   // Pan offset for content
    private float maxOffsetX, maxOffsetY, dragStartX, dragStartY; // Pan constraints and drag tracking

    private float fitWidth, fitHeight, tileRows, tileColumns; // Image fit calculations

    private Overlay passThroughOverlay = new PassThroughFilter(); // Pass-through overlay for panning

    private IndexedEffect cascadeOp; // Current cascade/symmetry operation
    private int stepX, stepY; // Step size for cascade rendering
    private int cascadeCount = 1; // Number of cascade copies requested
    private int activeCascades = 1; // Effective count used for rendering (updated in updateCascadeLayout)

    private boolean layoutDirty; // Needs layout recalculation (surface change or new image)

    @Override
    protected Overlay resolveOverlay(Overlay hitOverlay, TouchPoint p) {
        if (hitOverlay == null) {// No overlay hit: pan the content
            hitOverlay = passThroughOverlay;
            dragStartX = offsetX;
            dragStartY = offsetY;
        }
        return hitOverlay;
    }

    public MirrorGLView(Context context, Operation op, StringBuilder logInfo) {
        super(context,op,logInfo);
    }

    @Override
    protected void layoutOverlays(boolean rebuild) {
        // Mirror view uses offsetX/offsetY/fitWidth/fitHeight directly
        // rather than per-overlay offset/scale
    }

    /**
     * Calculate fit dimensions and offsets so the content covers the viewport.
     */
    private void updateLayout() {
        if (!layoutDirty) {
            return;
        }

        float contentWidth = overlay.getFrameWidth();
        float contentHeight = overlay.getFrameHeight();

        if (contentHeight == 0 || contentWidth == 0) {
            return;
        }

        // Split the surface into the operation's grid
        tileRows = cascadeOp.getRowCount();
        tileColumns = cascadeOp.getColumnCount();

        float canvasW = surfaceWidth / tileColumns;
        float canvasH = surfaceHeight / tileRows;

        // Scale content so it covers the single-tile viewport
        float tileW, tileH;
        if (canvasH >= canvasW
                ? !(canvasH / canvasW >= contentHeight / contentWidth)
                : canvasW / canvasH > contentWidth / contentHeight) {
            tileW = canvasW;
            tileH = contentHeight * tileW / contentWidth;
        } else {
            tileH = canvasH;
            tileW = contentWidth * tileH / contentHeight;
        }

        // Fractions of the content visible in the tile
        fitWidth = canvasW / tileW;
        fitHeight = canvasH / tileH;

        // Center when no offset has been set yet
        if (offsetX == 0 && offsetY == 0) {
            offsetX = (1 - fitWidth) / 2;
            offsetY = (1 - fitHeight) / 2;
        }

        maxOffsetX = 1 - fitWidth;
        maxOffsetY = 1 - fitHeight;
        clampOffsets();

        layoutDirty = false;
        Logger.log("MirrorGLSV","sX: "+offsetX+" sY:"+offsetY+" fW:"+fitWidth+" fH:"+fitHeight);

    }

    /**
     * Draw the mirror overlay into the current viewport.
     */
    private void drawMirror() {
        updateLayout();

        overlay.setMarginX(offsetX);
        overlay.setMarginY(offsetY);
        overlay.setFitScaleX(fitWidth * tileColumns);
        overlay.setFitScaleY(fitHeight * tileRows);

        overlay.draw();
    }

    private void clampOffsets() {
        if (offsetX > maxOffsetX) offsetX = maxOffsetX;
        if (offsetX < 0) offsetX = 0;

        if (offsetY > maxOffsetY) offsetY = maxOffsetY;
        if (offsetY < 0) offsetY = 0;
    }

    @Override
    public void onMySurfaceChanged(boolean rebuild) {
        super.onMySurfaceChanged(rebuild);
        updateCascadeLayout();
        layoutDirty = true;
    }

    @Override
    public void addOverlays(String... paths) {
        logInfo.append(" MirrorEditorGLSV.addOverlays()");
        if (paths!=null)
        {
            for(int i = 0; i < paths.length; i++) {

                if(paths[i]==null) {
                    logInfo.append(" paths[i]==null");
                    return;
                }
                Logger.log("MirrorGLSV","addOverlays() paths[0]:"+paths[0]);
                FixedSizeFilter fourPartOverlay = new FixedSizeFilter(paths[i],i);

                overlays.add(fourPartOverlay);
            }
            if(overlays.size()>0) {
                overlay = (GlProgramFilter) overlays.get(0);
            }

            offsetY = offsetX = 0;
            layoutDirty = true;
        }
    }
    @Override
    protected boolean handleOverlayDrag(Overlay hitOverlay, DragInfo dragInfo, TouchPoint touchPoint) {
        if (hitOverlay == passThroughOverlay) {
            float deltaX = dragInfo.getDeltaX();
            float deltaY = dragInfo.getDeltaY();

            offsetX = dragStartX + deltaX / surfaceWidth;
            offsetY = dragStartY + deltaY / surfaceHeight;

            clampOffsets();
            requestRender();
        } else {
            super.handleOverlayDrag(hitOverlay, dragInfo, touchPoint);
        }
        return true;
    }

    public int getCascadeCount() {
        return cascadeCount;
    }

    @Override
    protected void drawAllOverlays() {
        // Clear with white
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Draw nested copies, each inset by one step on every side
        if (overlay != null && cascadeOp != null) {
            for (int cascade = 0; cascade < activeCascades; cascade++) {
                int w = (int)surfaceWidth - stepX * cascade * 2;
                int h = (int)surfaceHeight - stepY * cascade * 2;

                if (w > 0 && h > 0) {
                    GLES20.glViewport(stepX * cascade, stepY * cascade, w, h);
                    drawMirror();
                }
            }
        }

    }



    public void updateCascadeLayout() {
        if(cascadeOp!=null)
        {
            // Use the larger of the operation's count and the requested count
            activeCascades = cascadeOp.getIndex() > cascadeCount ? cascadeOp.getIndex() : cascadeCount;

            float ratio = 0.1f;
            if (activeCascades > 4) {
                ratio = 0.4f / activeCascades;
            }
            stepY = (int)(surfaceHeight * ratio);
            stepX = (int)(surfaceWidth * ratio);

        }

    }

    /**
     * Set the number of cascade repetitions.
     * @param count number of cascade copies
     */
    public void setCascadeCount(int count) {
        this.cascadeCount = count;
    }

    @Override
    public void setOperation(BlendSource... operations) {
        for(BlendSource op : operations) {
            if(op instanceof IndexedEffect) {

                if(cascadeOp==null || cascadeOp != op) {
                    layoutDirty = true;
                    cascadeOp = (IndexedEffect) op;
                    updateCascadeLayout();
                    break;
                }
            }
        }
        super.setOperation(operations);
    }

}
