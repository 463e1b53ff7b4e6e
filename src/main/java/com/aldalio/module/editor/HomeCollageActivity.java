/*
 * Collage editor screen that plugs a collage fragment and a CollageRenderer into the shared editor
 * activity. Its operation list joins two effect groups. The renderer context it hands out points
 * at whichever overlay list the renderer actually draws for the current shape type.
 */
package com.aldalio.module.editor;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.curve.CurveBase;
import com.velsavex.corephoto.layout.shape.AbstractCurve;
import com.velsavex.corephoto.render2.EditorCallback;
import com.velsavex.corephoto.support.effects.EffectListFactory;
import com.aldalio.module.editor.base.HomeEditorActivity;
import com.aldalio.module.editor.fragment.CollageEditorFragment;
import com.aldalio.module.editor.renderer.CollageRenderer;

import java.util.ArrayList;
import java.util.List;

public class HomeCollageActivity extends HomeEditorActivity {
    @Override
    protected void initEditorFragment() {
        photoEditorFragment = new CollageEditorFragment();
    }
    @Override
    protected void initRenderer() {
        renderer = new CollageRenderer(this);
    }
    /**
     * Puts the secondary group first and the primary group after it, so secondary effects head the
     * list for the given part.
     */
    @Override
    public List<BlendSource> getOperations(int part) {
        List<BlendSource> list = new ArrayList<>();

        list.addAll(EffectListFactory.createSecondaryGroup(part));

        list.addAll(EffectListFactory.createPrimaryGroup(part));

        return list;
    }

    @Override
    public EditorCallback getRendererContext() {
        // CurveBase is checked first, matching CollageRenderer.onDrawFrame: cell layouts draw the
        // main overlays and mask shapes draw the preview list. For any other operation the layers
        // are left as they were.
        if (curOp instanceof CurveBase) {
            rendererContext.layers = renderer.getOverlays();
        } else if (curOp instanceof AbstractCurve) {
            rendererContext.layers = ((CollageRenderer) renderer).getOverlayList();
        }
        return rendererContext;
    }
}
