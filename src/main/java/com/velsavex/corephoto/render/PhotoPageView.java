/*
 * Editor view whose overlays are PingPongFilter instances, one per file name. After adding, the
 * first entry in the overlay list becomes the main overlay the base editor renders, even if it was
 * added earlier.
 */
package com.velsavex.corephoto.render;

import android.content.Context;

import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.PingPongFilter;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.render.operation.Operation;

public class PhotoPageView extends BaseEditorGLSurfaceView {

    public PhotoPageView(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
    }

    @Override
    public void addOverlays(String... fileNameList) {
        if (fileNameList == null) {
            return;
        }

        for (String name : fileNameList) {
            PingPongFilter filter = new PingPongFilter(name, 0, 0, 1);

            overlays.add(filter);
        }

        // Points at the list's first entry, which may predate this call.
        overlay = (GlProgramFilter) overlays.get(0);
    }

}
