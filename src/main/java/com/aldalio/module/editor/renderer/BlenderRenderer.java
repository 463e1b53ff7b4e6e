/*
 * Renderer that stacks each added image as a BitmapOverlay sized to the view. It passes the
 * overlay's position in the list to the constructor, and overrides removal by path to do nothing.
 */
package com.aldalio.module.editor.renderer;

import android.content.Context;

import com.velsavex.corephoto.gloverlay.BitmapOverlay;

public class BlenderRenderer extends BaseRenderer {


    public BlenderRenderer(Context context) {
        super(context);
    }

    @Override
    public void addOverlay(String item) {
        BitmapOverlay overlay = new BitmapOverlay(item, 0, overlays.size(), 1, true);
        overlay.reloadFilters();
        overlay.loadImage(viewWidth, viewHeight);
        overlay.setCanvasSize(viewWidth, viewHeight);
        overlays.add(overlay);
    }

    @Override
    public void removeOverlay(String path) {

    }


}
