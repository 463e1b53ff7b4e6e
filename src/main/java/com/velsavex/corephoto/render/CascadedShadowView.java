/*
 * Draws one overlay several times per frame into nested viewports, each inset further from the
 * surface edges than the last. The number of copies is the larger of an IndexedEffect's index and
 * the count set through setCascadeCount. updateCascadeLayout turns that number and the surface
 * size into per-step pixel offsets. It runs when the surface changes or a new IndexedEffect
 * arrives, and drawCameraFrame reads its results under the same lock.
 */
package com.velsavex.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effect.IndexedEffect;
import com.velsavex.corephoto.gl.CameraGLSV;
import com.velsavex.corephoto.render.operation.Operation;

public class CascadedShadowView extends CameraGLSV {

    private int activeCascades = 1;
    private int cascadeCount = 1;
    private IndexedEffect shadowLight;

    // offset between cascades
    private int cascadeOffsetX, cascadeOffsetY;

    public CascadedShadowView(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
    }

    private void renderCascade() {
        overlay.setRotation(cameraRotation);
        overlay.draw();
    }

    @Override
    public void onMySurfaceChanged(boolean slowMode) {
        super.onMySurfaceChanged(slowMode);

        updateCascadeLayout();
    }

    @Override
    protected synchronized void drawCameraFrame() {
        if (overlay == null || shadowLight == null) {
            return;
        }

        for (int i = 0; i < activeCascades; i++) {
            // each cascade is inset by its offset on every side
            int width = (int) surfaceWidth - cascadeOffsetX * i * 2;
            int height = (int) surfaceHeight - cascadeOffsetY * i * 2;
            if (width <= 0 || height <= 0) {
                continue;
            }

            GLES20.glViewport(cascadeOffsetX * i, cascadeOffsetY * i, width, height);
            renderCascade();
        }
    }

    public int getCascadeCount() {
        return cascadeCount;
    }

    public synchronized void updateCascadeLayout() {
        if(shadowLight == null) {
            return;
        }

        // Steps are 10% of the surface per side for up to 4 copies. Past that, 0.4 / n keeps the
        // innermost inset below 40% per side; for example, 8 copies on 1000x800 give offsets
        // 50x40.
        activeCascades = shadowLight.getIndex() > cascadeCount ? shadowLight.getIndex() : cascadeCount;
        float spaceBetweenCascades = 0.1f;

        if (activeCascades > 4) {
            spaceBetweenCascades = 0.4f / activeCascades;
        }
        cascadeOffsetY = (int) (surfaceHeight * spaceBetweenCascades);
        cascadeOffsetX = (int) (surfaceWidth * spaceBetweenCascades);
    }

    public void setCascadeCount(int cascadeCount) {
        this.cascadeCount = cascadeCount;
    }

    @Override
    public void setOperation(BlendSource... ops) {
        for (BlendSource filter : ops) {
            if (filter instanceof IndexedEffect) {
                // The instance already held is passed over so the scan goes on. The first
                // different IndexedEffect replaces it, recomputes the layout and ends the scan;
                // every op still reaches super.
                if (shadowLight != null && shadowLight == filter) {
                    continue;
                }

                shadowLight = (IndexedEffect) filter;
                updateCascadeLayout();
                break;
            }
        }

        super.setOperation(ops);
    }
}
