package com.velsavex.corephoto.render;

import android.content.Context;

import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.gloverlay.FrameBlurOverlay;

public class BlurEditorGLSV extends FramebufferCollageView {
    private float blurDistance = 0.05f;

    public BlurEditorGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
    }

    @Override
    public void addOverlays(String... paths) {
        if (paths == null) return;
        int size = paths.length + overlays.size();
        for (String path : paths) {
            FrameBlurOverlay overlay = new FrameBlurOverlay(getContext(), path, 0);
            overlay.setPosition(overlayCount++);
            overlay.setStyle(size);
            overlay.setBlurDis(blurDistance);
            overlays.add(overlay);
            if (paths.length == 1 && overlays.size() > 1) {
                selectedOverlay = overlay;
                listener.onOverlayAdded(overlay);
                listener.onOverlaySelected(overlay);
            }
        }
    }

    public float getBlurDis() {
        return blurDistance;
    }

    public void setBlurDis(float blurDistance) {
        this.blurDistance = blurDistance;
        if (overlays != null) {
            for (int i = 0; i < overlays.size(); i++) {
                FrameBlurOverlay ol = (FrameBlurOverlay) overlays.get(i);
                ol.setBlurDis(blurDistance);
            }
        }
    }
}
