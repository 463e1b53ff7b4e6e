/*
 * Plain holder that carries a blend source, an enabled flag, an EGL context and an overlay list
 * between editor parts.
 */
package com.velsavex.corephoto.render2;

import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.blend.source.BlendSource;

import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

public class EditorCallback {
  public BlendSource operation;
  public boolean enabled;
  public EGLContext eglContext;

  public List<Overlay> layers;
}
