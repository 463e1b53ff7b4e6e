/*
 * Controls the menu of a GlOverlay photo part: effect, flips and tilt, plus the shared menuItems
 * on large-memory devices. Clicks on these entries are handled by ActivityLaunchHelper. The list
 * is built on attach unless the photo menu (menuState 1) is already present. Launch intents are
 * prepared from the part's position.
 */
package com.velsavex.corephoto.editor.part;

import android.content.Intent;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render.FramebufferCollageView;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.GlOverlay;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.io.File;

/**
 * Part controller
 */
public class PhotoPartHelper extends ActivityLaunchHelper {
    public PhotoPartHelper(BaseEditorActivity activity, PhotoEditorHelper parentHelper, BaseEditorGLSurfaceView view) {
		super(activity, parentHelper, view);
    }

    @Override
    protected void prepareIntent(Intent intent) {
        final Overlay op = operationTarget;
        if (op != null) {
            GlOverlay overlay2 = (GlOverlay) op;
            // The part's position is recorded on the framebuffer view as the current overlay and
            // also names the output file, for example .2.jpg. With no target, no extras are added.
            int overlayId = overlay2.getPosition();
            ((FramebufferCollageView) view).setCurOverlayId(overlayId);

            intent.putExtra("INTENT_PATHS", new String[]{operationTarget.getLabel()});
            intent.putExtra("INTENT_OUT_PATH", new File(activity.getCacheDir(), "." + overlayId + ".jpg").getAbsolutePath());
        }
    }

	/**
	 * Slider changes are ignored for photo parts.
	 */
	@Override
	public void onRangeChanged(float opacity) {
	}

	@Override
	public void attachTarget(Overlay overlay) {
		Logger.log("PartHelper", "PartFPhotoHelper showMenu() ");
		if (overlay != null && overlay instanceof GlOverlay) {
			operationTarget = overlay;
			setState(-1);
			setCurrentIndex(-1);
			// Keeps the existing list when it is the photo menu and not empty. A back press resets
			// menuState to 0, which forces a rebuild.
			if (menuState == 1 && items.size() > 0) {
				return;
			}
				items.clear();
				items.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 204));
				items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_h), "menus/flip_h.png", 207));
				items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_v), "menus/flip_v.png", 208));
				items.add(new LabeledItem(activity.getString(R.string.editor_tilt), "menus/menu_tilt.png", 210));
				if (BaseApp.isLargeMem(activity)) {
					items.addAll(menuItems);
				}
				menuState = 1;

			bindToParent();
		} else {
			operationTarget = null;
		}
	}
}
