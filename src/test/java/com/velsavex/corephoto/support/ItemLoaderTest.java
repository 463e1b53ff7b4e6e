/*
 * Checks ItemLoader's two lists: a shape set loaded from its folder and count, and the frame
 * filters read from the assets.
 */
package com.velsavex.corephoto.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.AssetManager;

import com.velsavex.corephoto.blend.source.BlendSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ItemLoaderTest {

    @Test
    public void shapeMenuGetsOneMaskPerShapeOfItsSet() {
        // Loads folder hearts/ with 24 items of type 7. Per the asserts, item i's first path is
        // thumbs/shapes/hearts/<i+1>.jpg, so numbering starts at 1.
        List<BlendSource> hearts = ItemLoader.load("hearts/", 24, 7, true);

        assertEquals(24, hearts.size());
        Set<String> masks = new HashSet<>();
        for (BlendSource shape : hearts) {
            masks.add(shape.getPaths()[0]);
            assertEquals(7, shape.getType());
        }
        // 24 distinct first paths means no two shapes share a mask.
        assertEquals(24, masks.size());
        assertEquals("thumbs/shapes/hearts/1.jpg", hearts.get(0).getPaths()[0]);
        assertEquals("thumbs/shapes/hearts/24.jpg", hearts.get(23).getPaths()[0]);
    }

    @Test
    public void eachFrameOfTheMenuPointsAtItsImage() throws IOException {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        List<BlendSource> frames = ItemLoader.loadAssetFilters(assets);

        assertFalse(frames.isEmpty());
        for (BlendSource frame : frames) {
            // Opening each first path throws IOException if the asset is missing, which fails the
            // test.
            assets.open(frame.getPaths()[0]).close();
        }
    }
}
