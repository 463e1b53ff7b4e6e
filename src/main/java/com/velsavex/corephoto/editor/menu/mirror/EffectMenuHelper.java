/*
 * Supplies the starting menu for a photo part: an effect entry and horizontal and vertical flip
 * entries. Their ids 204, 207 and 208 are handled by the onMenuClick inherited from
 * ActivityLaunchHelper.
 */
package com.velsavex.corephoto.editor.menu.mirror;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.editor.part.PhotoPartHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

import java.util.ArrayList;

public class EffectMenuHelper extends PhotoPartHelper {

    public EffectMenuHelper(BaseEditorActivity activity, PhotoEditorHelper photoEditorHelper, BaseEditorGLSurfaceView glsv) {
        super(activity, photoEditorHelper, glsv);
    }

    @Override
    protected void ensureItems() {
        if (items == null) {
            items = new ArrayList<>();
            items.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 204));
            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_h), "menus/flip_h.png", 207));
            items.add(new LabeledItem(activity.getString(R.string.editor_collage_mirror_v), "menus/flip_v.png", 208));
        }
    }
}
