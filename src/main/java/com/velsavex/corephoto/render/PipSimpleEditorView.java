/*
 * Camera preview that installs a PatternSplitFilter and feeds it splitPosition before each frame.
 */
package com.velsavex.corephoto.render;

import android.content.Context;

import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.filter.PatternSplitFilter;
import com.velsavex.corephoto.gl.CameraGLSV;

public class PipSimpleEditorView extends CameraGLSV {
  public PipSimpleEditorView(Context context, Operation edit, StringBuilder loaderTrack) {
    super(context, edit, loaderTrack);
  }

  @Override protected void onMySurfaceCreated() {
    // The filter is assigned before the base method runs, so the base surface setup sees it.
    overlay = new PatternSplitFilter(7);
    super.onMySurfaceCreated();
  }


  @Override protected void drawCameraFrame() {

    // Frames are skipped entirely until the surfaceTexture exists.
    if (surfaceTexture != null) {
      ((PatternSplitFilter)overlay).setSplitPosition(splitV);
      super.drawCameraFrame();
    }
  }
}
