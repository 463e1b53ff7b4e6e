package com.velsavex.corephoto.transition;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A touch on the blender editor picks the photo, or the band, that the blender's shader draws there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlenderClassifyTest {

    @Test
    public void aTouchFindsWhatTheShaderDrawsThere() {
        // inside a flower petal the shader shows the first photo (0)
        assertEquals(0, new BlenderFlower1().classify(.5f, .5f, .25f, .6f, .513f));
        // at blur 0.4 the band around the centre reaches t 0.23..0.77, where the second photo (1) shows
        assertEquals(1, new HorizontalRectBlender().classify(.5f, .5f, .4f, .5f, .3f));
    }
}
