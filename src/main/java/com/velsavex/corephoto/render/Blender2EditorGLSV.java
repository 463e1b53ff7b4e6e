package com.velsavex.corephoto.render;

import android.content.Context;

import com.velsavex.corephoto.gl.BaseBlenderGLSV;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gloverlay.BitmapOverlay;
import com.velsavex.corephoto.gloverlay.TiltShiftOverlay;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.aldalio.module.base.log.Logger;

import java.util.Collections;

public class Blender2EditorGLSV extends BaseBlenderGLSV {

    protected BlendSource lastOperation;

    public Blender2EditorGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, 2, logInfo);
    }

    @Override
    public void onMySurfaceChanged(boolean isLayoutChanged) {
        super.onMySurfaceChanged(isLayoutChanged);
        blurPasses[0].setTextureIds(textureIds[0], textureIds[1]);
    }

    @Override
    public void addOverlays(String... paths) {
        logInfo.append(" Blender2EditorGLSV.addOverlays()");
        if (paths != null && paths.length > 0) {
            if (paths.length == 1) {
                paths = new String[]{paths[0], paths[0]};
            }
            for (String path : paths) {
                BitmapOverlay overlay = new BitmapOverlay(path, 0, overlays.size(), 1, true);
                overlays.add(overlay);
                overlay.flipHorizontal();
            }
            if (paths[0].equals(paths[1])) {
                overlays.get(1).flipHorizontal();
            }
        }
    }

    @Override
    protected void drawAllOverlays() {
        super.drawAllOverlays();
        super.drawCascades(blurPasses[0]);
    }

    @Override
    public void setOperation(final BlendSource... operations) {
        if (lastOperation != operations[0]) {
            lastOperation = operations[0];
            Logger.log("", "setOperations() resetPos()");
            for (Overlay overlay : overlays) {
                overlay.resetTransform();
            }
            for (TiltShiftOverlay overlay : blurPasses) {
                overlay.resetTransform();
            }
            clearRenderFlags();
        }
        listener.showBusyLayer();
        queueEvent(() -> {
            blurPasses[0].setFilters(operations);
            requestRender();
            listener.hideBusyLayer();
        });
    }

    @Override
    public void resetAll() {
        Collections.rotate(overlays, 1);
        super.resetAll();
    }
}
