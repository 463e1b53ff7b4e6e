/*
 * Base of the helpers that work on one selected overlay (text and image parts). When the same
 * overlay is selected again, PhotoEditorHelper hands it back to such a helper instead of
 * restarting it.
 */
package com.velsavex.corephoto.camera.paint.overlay;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

public abstract class OverlayOpsHelper extends OperationHelper {

    public OverlayOpsHelper(BaseEditorActivity activity, PhotoEditorHelper parentHelper, BaseEditorGLSurfaceView surfaceView) {
        super(activity, parentHelper, surfaceView);
    }
}
