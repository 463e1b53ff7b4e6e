package com.velsavex.corephoto.effect.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velsavex.corephoto.effect.MirrorBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MirrorEffectListTest {

    @Test
    public void overlayMirrorIsAMirrorBaseThatSamplesTheSeventhTexture() {
        // The editor menus cast the selected entry to MirrorBase, as here.
        MirrorBase heart = new Heart1MirrorEffect();
        heart.setEnabled(true);
        heart.setIndex(5);
        String code = heart.getShaderCode();
        assertFalse(code.contains("{MIRROR_PLACER}"));
        assertTrue(code.contains("texture2D(inputImageTexture,vec2(getCoordX(s), getCoordY(t)))"));
        assertTrue(code.contains("texel=effect(texel)"));
        assertEquals(7, heart.getType());
        assertEquals("M-5", heart.getName());
        assertEquals("thumbs/mirrors/Heart1Mirror.png", heart.getThumbPath());
    }
}
