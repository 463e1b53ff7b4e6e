/*
 * Finds the chain named h4 among FilterChainPresets.createChains(4) and checks its three blenders.
 * Each must have blur radius 0.01, and classify must give 0 below and 1 above that blender's own t
 * split, which is 0.75, 0.25 and 0.5 in order.
 */
package com.velsavex.corephoto.support.effects;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.transition.BaseBlender;
import com.velsavex.corephoto.transition.TransitionGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterChainPresetsTest {

    @Test
    public void chainOfThreeRepeatBlendersSplitsAtTheQuarters() {
        // Stays null if no h4 chain exists, and the loop below then fails at h4.getTransition. If
        // several match, the last one wins.
        TransitionGroup h4 = null;
        for (BlendSource s : FilterChainPresets.createChains(4)) {
            if ("h4".equals(((BaseBlender) s).getBlenderName())) {
                h4 = (TransitionGroup) s;
            }
        }
        float[] splits = {.75f, .25f, .5f};
        for (int i = 0; i < 3; i++) {
            BaseBlender b = (BaseBlender) h4.getTransition(i);
            assertEquals(0.01f, b.getBlurRadius(), 0f);
            // Probes 0.1 either side of the split at s 0.5, using the blender's own centre and
            // radius. For the first split of 0.75 that means 0.65 and 0.85.
            assertEquals(0, b.classify(b.getCenterX(), b.getCenterY(), b.getBlurRadius(), 0.5f, splits[i] - 0.1f));
            assertEquals(1, b.classify(b.getCenterX(), b.getCenterY(), b.getBlurRadius(), 0.5f, splits[i] + 0.1f));
        }
    }
}
