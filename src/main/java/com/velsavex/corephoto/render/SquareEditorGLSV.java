package com.velsavex.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blur.FixedSizeFilter;
import com.velsavex.corephoto.blur.MultiTextureFilter;
import com.velsavex.corephoto.blur.PipOverlayFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.aldalio.module.base.log.Logger;

public class SquareEditorGLSV extends BaseEditorGLSurfaceView {
    private GlProgramFilter sceneOverlay;

    private int cascadeCount = 1;
    private int verticalPadding = 0;
    private int horizontalPadding = 0;


    public SquareEditorGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
    }

    public void setCascadeCount(int cascadeCount) {
        this.cascadeCount = cascadeCount;
        float ratio = 0.1f;
        if (cascadeCount > 4) {
            ratio = 0.4f / cascadeCount;
        }
        verticalPadding = (int) (surfaceHeight * ratio);
        horizontalPadding = (int) (surfaceWidth * ratio);
        Logger.log("", "updateCascadeCount() cascadeCount：" + cascadeCount + " surHeight:"
                + surfaceHeight + " surWidth:" + surfaceWidth
                + " vPadding:" + verticalPadding
                + " hPadding:" + horizontalPadding);
    }

    @Override
    public void addOverlays(String... paths) {
        logInfo.append(" SquareEditorGLSV.addOverlays()");
        if (paths == null || paths.length <= 0) return;
        for (String path : paths) {
            FixedSizeFilter squareOverlay = new FixedSizeFilter(path, 0);
            overlays.add(squareOverlay);
        }
        overlay = (GlProgramFilter) overlays.get(0);
    }

    @Override
    protected void layoutOverlays(boolean isLayoutChanged) {
        super.layoutOverlays(isLayoutChanged);
        background.setCanvasSize((int) surfaceWidth, (int) surfaceHeight);
    }

    @Override
    public void onMySurfaceCreated() {
        background = new PipOverlayFilter();
        background.reloadFilters();
        sceneOverlay = new MultiTextureFilter();
        sceneOverlay.reloadFilters();
        super.onMySurfaceCreated();
    }

    public int getCascadeCount() {
        return cascadeCount;
    }

    @Override
    public float getSplitV() {
        return ((PipOverlayFilter) background).getScale();
    }

    @Override
    protected void drawAllOverlays() {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        background.draw();

        for (int i = 0; i < cascadeCount; i++) {
            GLES20.glViewport(horizontalPadding * i, verticalPadding * i, (int) surfaceWidth - horizontalPadding * i * 2, (int) surfaceHeight - verticalPadding * i * 2);
            overlay.draw();
        }
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        sceneOverlay.draw();
    }

    @Override
    public void setOperation(final BlendSource... operations) {
        listener.showBusyLayer();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlay != null && sceneOverlay != null && operations != null) {
                    overlay.setFilters(operations[0]);
                    sceneOverlay.setFilters(operations[1]);
                    requestRender();
                }
                listener.hideBusyLayer();
            }
        });
    }

    @Override
    public void setSplitV(float splitV) {
        this.splitV = splitV;
        ((PipOverlayFilter) background).setScale(splitV);
    }
}
