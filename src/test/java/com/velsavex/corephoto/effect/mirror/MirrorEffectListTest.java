package com.velsavex.corephoto.effect.mirror;

import static org.junit.Assert.assertEquals;

import com.aldalio.module.editor.HomeMirrorActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effect.MirrorBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MirrorEffectListTest {

    @Test
    public void theMirrorHomeListsItsMirrorsIndexedZeroToThirtyThree() {
        List<BlendSource> mirrors = new HomeMirrorActivity().getOperations(1);
        assertEquals(34, mirrors.size());
        for (int i = 0; i < mirrors.size(); i++) {
            // The editor menus cast the selected entry to MirrorBase, as here.
            MirrorBase mirror = (MirrorBase) mirrors.get(i);
            assertEquals("M-" + i, mirror.getName());
        }
        // The overlay mirrors of the other menus are MirrorBase entries too, sampling the seventh texture.
        assertEquals(7, ((MirrorBase) new Heart1MirrorEffect()).getType());
    }
}
