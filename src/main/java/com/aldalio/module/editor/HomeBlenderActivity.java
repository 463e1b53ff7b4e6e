/*
 * Blend editor screen. It reuses the shared editor activity and only swaps in a BlenderRenderer,
 * which stacks each added image as its own bitmap overlay.
 */
package com.aldalio.module.editor;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.aldalio.module.editor.base.HomeEditorActivity;
import com.aldalio.module.editor.renderer.BlenderRenderer;

import java.util.List;

public class HomeBlenderActivity extends HomeEditorActivity {

    private List<BlendSource> operations;

    @Override
    protected void initRenderer() {
        renderer = new BlenderRenderer(this);
    }
}
