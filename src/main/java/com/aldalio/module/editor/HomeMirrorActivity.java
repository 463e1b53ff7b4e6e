/*
 * Mirror editor screen. It builds a fixed catalogue of mirror and repeat effects once, at
 * construction, numbers each effect by its position in the list, and offers that list as the
 * operations. It wires in a mirror fragment and a MirrorRenderer, skips saving instance state, and
 * always sets up the selector for part 0.
 */
package com.aldalio.module.editor;

import android.os.Bundle;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effect.CircleMirror;
import com.velsavex.corephoto.effect.ContainerUdCircle;
import com.velsavex.corephoto.effect.ContainerUdRect;
import com.velsavex.corephoto.effect.DiagonalMirror;
import com.velsavex.corephoto.effect.DownUpMirror;
import com.velsavex.corephoto.effect.IndexedEffect;
import com.velsavex.corephoto.effect.LeftDownRightUpRectMirror;
import com.velsavex.corephoto.effect.LeftRightMirror;
import com.velsavex.corephoto.effect.LeftRightRectMirror;
import com.velsavex.corephoto.effect.LeftUpRightDownRectMirror;
import com.velsavex.corephoto.effect.MirrorRepeat3;
import com.velsavex.corephoto.effect.MirrorRepeat4;
import com.velsavex.corephoto.effect.QuadrantMirror;
import com.velsavex.corephoto.effect.QuadrantMirror1;
import com.velsavex.corephoto.effect.QuadrantMirror2;
import com.velsavex.corephoto.effect.QuadrantMirror3;
import com.velsavex.corephoto.effect.QuadrantMirror4;
import com.velsavex.corephoto.effect.RepeatGrid16;
import com.velsavex.corephoto.effect.RepeatGrid4;
import com.velsavex.corephoto.effect.RepeatGrid9;
import com.velsavex.corephoto.effect.RepeatHorizontal3;
import com.velsavex.corephoto.effect.RepeatHorizontal4;
import com.velsavex.corephoto.effect.RepeatLeftRight2;
import com.velsavex.corephoto.effect.RepeatTile61;
import com.velsavex.corephoto.effect.RepeatTile62;
import com.velsavex.corephoto.effect.RepeatUpDown2;
import com.velsavex.corephoto.effect.RightLeftMirror;
import com.velsavex.corephoto.effect.SingleMirror;
import com.velsavex.corephoto.effect.UpDownMirror;
import com.velsavex.corephoto.effect.UpDownRightMirror;
import com.velsavex.corephoto.effect.UpMirror;
import com.aldalio.module.editor.base.HomeEditorActivity;
import com.aldalio.module.editor.fragment.MirrorEditorFragment;
import com.aldalio.module.editor.renderer.MirrorRenderer;

import java.util.ArrayList;
import java.util.List;

public class HomeMirrorActivity extends HomeEditorActivity {
    /**
     * Built once per activity instance and handed out by reference; it is never rebuilt.
     */
    private List<BlendSource> operations;

    /**
     * The constructor runs before onCreate, so the list exists before any lifecycle callback asks
     * for operations.
     */
    public HomeMirrorActivity() {
        operations = loadMirrors();
    }

    /**
     * The order of these adds matters. Each effect's index equals its position, from 0 for
     * SingleMirror up to 33 for LeftUpRightDownRectMirror. MirrorRenderer.updateGridSize turns
     * that index into its tile count, so inserting or moving an entry changes how many nested
     * copies a given mirror draws.
     */
    private List<BlendSource> loadMirrors() {
        List<BlendSource> list = new ArrayList<>();

        list.add(new SingleMirror());
        list.add(new RepeatGrid4());
        list.add(new RepeatGrid9());
        list.add(new RepeatGrid16());

        list.add(new LeftRightMirror());
        list.add(new RightLeftMirror());

        // The same classes appear again with a numeric argument, which gives distinct entries at
        // positions 6 to 9.
        list.add(new LeftRightMirror(2));
        list.add(new UpDownMirror(2));

        list.add(new LeftRightMirror(3));
        list.add(new UpDownMirror(3));

        list.add(new QuadrantMirror());
        list.add(new UpMirror());

        list.add(new MirrorRepeat3());
        list.add(new RepeatHorizontal3());

        list.add(new MirrorRepeat4());
        list.add(new RepeatHorizontal4());

        list.add(new UpDownMirror());
        list.add(new DownUpMirror());

        list.add(new QuadrantMirror1());
        list.add(new QuadrantMirror2());
        list.add(new QuadrantMirror3());
        list.add(new QuadrantMirror4());

        list.add(new DiagonalMirror());
        list.add(new UpDownRightMirror());

        list.add(new RepeatLeftRight2());
        list.add(new RepeatUpDown2());

        list.add(new RepeatTile61());
        list.add(new RepeatTile62());

        list.add(new LeftRightRectMirror());
        list.add(new ContainerUdRect());

        list.add(new CircleMirror());
        list.add(new ContainerUdCircle());
        list.add(new LeftDownRightUpRectMirror());
        list.add(new LeftUpRightDownRectMirror());

        // Every entry must implement IndexedEffect, or this cast throws ClassCastException and
        // construction of the activity fails.
        int i = 0;
        for (BlendSource op : list) {
            ((IndexedEffect)op).setIndex(i++);
        }
        return list;
    }

    /**
     * Does not call super, so the base implementation never runs and outState stays as it was
     * received.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 子类中不保存相关状态
    }

    /**
     * Part 0 and negative parts get null; every positive part gets the same shared list.
     */
    @Override
    public List<BlendSource> getOperations(int part) {
        return (part > 0 ? operations : null);
    }

    @Override
    protected void initEditorFragment() {
        photoEditorFragment = new MirrorEditorFragment();
    }

    @Override
    protected void initRenderer() {
        renderer = new MirrorRenderer(this);
    }

    /**
     * Always initialises the selector for part 0.
     */
    @Override
    protected void initSelectorFragment(int part){
        // The incoming part is discarded in favour of 0, whereas getOperations only returns the
        // mirror list for parts above 0.
        super.initSelectorFragment(0);
    }

}
