/*
 * Tests that the GL filters build their fragment shader by replacing placeholder markers in a
 * template with effect code. The Config swaps in RecordingGles20, which keeps every string passed
 * to glShaderSource in a static list. setUp empties that list before each test. fragmentSource
 * returns the first recorded source that writes gl_FragColor, which is the fragment shader. The
 * tests check that no placeholder text is left and that head code sits before main() with body
 * code after it. For the platform filter they check that a coordinate-map function is present.
 */
package com.velsavex.corephoto.blur.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.opengl.GLES20;

import com.aldalio.module.base.AppConfig;
import com.velsavex.corephoto.effect.LeftRightMirror;
import com.velsavex.corephoto.effects.PassThroughEffect;
import com.velsavex.corephoto.gl2.ShaderSources;
import com.velsavex.stubs.gpu.ShadowGles20;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShaderAssemblyTest.RecordingGles20.class)
public class ShaderAssemblyTest {

    /** Keeps the sources handed to the GL, which the stand-in otherwise drops. */
    @Implements(GLES20.class)
    public static class RecordingGles20 extends ShadowGles20 {
        /**
         * The list is static and so shared across tests, which is why setUp clears it.
         */
        static final List<String> sources = new ArrayList<>();

        @Implementation
        protected static void glShaderSource(int shader, String string) {
            // The source is recorded instead of compiled; the shader handle is ignored.
            sources.add(string);
        }
    }

    @Before
    public void setUp() {
        RecordingGles20.sources.clear();
    }

    private static String fragmentSource() {
        for (String source : RecordingGles20.sources) {
            // Only a fragment shader can write gl_FragColor, so this picks the fragment source out
            // of the vertex source.
            if (source.contains("gl_FragColor")) return source;
        }
        // Null when no fragment shader was uploaded; the assertNotNull in the first test reports
        // that case.
        return null;
    }

    @Test
    public void effectsFillTheHeadAndBodyPlaceholders() {
        GlProgramFilter filter = new GlProgramFilter();

        // Every source checked below was recorded during this setFilters call.
        filter.setFilters(new PassThroughEffect(), new LeftRightMirror());

        String fragment = fragmentSource();
        assertNotNull(fragment);
        assertFalse(fragment.contains(ShaderSources.headPlacer));
        assertFalse(fragment.contains(ShaderSources.bodyPlacer));
        // The effect function inserted at the head placeholder must come before main(), so main
        // can call it.
        int head = fragment.indexOf("vec3 effect(vec3 texel){return texel;}");
        int main = fragment.indexOf("void main()");
        int body = fragment.indexOf("if(s>0.5){s=1.0-s;}");
        assertTrue(head >= 0 && head < main);
        // The body snippet goes inside main(), before the final gl_FragColor write that uses its
        // result.
        assertTrue(body > main && body < fragment.indexOf("gl_FragColor"));
    }

    @Test
    public void cameraShaderGetsACoordinateMap() {
        AppConfig.init(RuntimeEnvironment.getApplication());

        new PlatformShaderFilter().setFilters(new PassThroughEffect());

        String fragment = fragmentSource();
        assertFalse(fragment.contains(ShaderSources.cameraPlacer));
        // The camera placeholder is gone and a getCoordX function stands in its place.
        assertTrue(fragment.contains("float getCoordX(float t)"));
    }
}
