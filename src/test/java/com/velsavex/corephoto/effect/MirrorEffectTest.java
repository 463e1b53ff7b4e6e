/*
 * Checks that a left-right mirror builds shader code with its placeholder filled, swaps its
 * coordinate arguments when reversed, and gives a numbered instance its thumbnail path. It also
 * pins the app's root folder string.
 */
package com.velsavex.corephoto.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.velsavex.corephoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MirrorEffectTest {

    @Test
    public void mirrorFillsItsPlaceholderAndSwapsTheAxesWhenReversed() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("CollageMaker", app.getString(R.string.root_folder));

        LeftRightMirror mirror = new LeftRightMirror();
        mirror.setEnabled(true);
        String code = mirror.getShaderCode();
        // No {MIRROR_PLACER} token may remain once the shader code is generated.
        assertFalse(code.contains("{MIRROR_PLACER}"));
        assertTrue(code.contains("vec2(getCoordX(s), getCoordY(t))"));
        assertTrue(code.contains("texel=effect(texel)"));

        mirror.setReversed(true);
        // Reversing swaps s and t, so getCoordX now takes t and getCoordY takes s.
        assertTrue(mirror.getShaderCode().contains("vec2(getCoordX(t), getCoordY(s))"));
        // A mirror built with argument 2 uses the ContainerLR thumbnail under thumbs/mirrors.
        assertEquals("thumbs/mirrors/ContainerLR.png", new LeftRightMirror(2).getThumbPath());
    }
}
