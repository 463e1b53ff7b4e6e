/*
 * Callback interface the GL views call on the helper that owns them (EditorHelper and its
 * subclasses): busy layer, renderer and surface readiness, captured pictures and overlay events.
 */
package com.velsavex.corephoto.render.operation;

import android.graphics.Bitmap;

import com.velsavex.corephoto.blur.base.Overlay;

public interface Operation {
    void showBusyLayer();

    void hideBusyLayer();

    void onRendererReady();

    void onViewReady();

    void onLoadFinished(boolean success);

    void onPictureTaken(Bitmap bitmap);

    void onOverlayAdded(Overlay overlay);

    void onOverlaySelected(Overlay overlay);

    void onOverlayDeleted(Overlay overlay);

    void onIndexChanged(int index);

    default void onOverlayChanged(Overlay overlay) {
    }

    default void onOverlayUpdated(Overlay overlay) {
    }
}
