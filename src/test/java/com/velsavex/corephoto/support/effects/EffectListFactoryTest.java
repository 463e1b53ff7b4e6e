/*
 * Checks EffectListFactory's two families of groups, primary groups 1 to 9 and secondary groups 1
 * to 15. In each family, group c must have the listed size, each layout class may appear only once
 * across the family, and each layout's order equals c. Primary layouts also carry their list
 * position as layout id and build exactly c non-empty paths at 100x100. Secondary layouts give c
 * cells with positive right and bottom edges. The full lists equal the sums of the sizes: 138 and
 * 150.
 */
package com.velsavex.corephoto.support.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.curve.CurveBase;
import com.velsavex.corephoto.layout.shape.AbstractCurve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EffectListFactoryTest {

    @Test
    public void eachShapeGroupHoldsLayoutsWithThatManyPathsNumberedByPosition() {
        int[] sizes = {8, 28, 28, 32, 9, 12, 9, 6, 6};
        // One set covers the whole family, so a class reused in two different groups fails too.
        Set<Class<?>> seen = new HashSet<>();
        for (int c = 1; c <= 9; c++) {
            List<BlendSource> group = EffectListFactory.createPrimaryGroup(c);
            assertEquals("group " + c, sizes[c - 1], group.size());
            for (int i = 0; i < group.size(); i++) {
                AbstractCurve layout = (AbstractCurve) group.get(i);
                String name = layout.getClass().getSimpleName();
                assertTrue(name + " appears twice", seen.add(layout.getClass()));
                assertEquals(name, c, layout.getOrder());
                assertEquals(name, i, layout.getLayoutId());
                // Paths are built at 100x100 before pathBounds is read.
                layout.buildPaths(100, 100);
                // Path c-1 is the last expected one and must have area, while path c must be
                // empty. For example, a layout with order 3 has paths 0 to 2 and nothing at 3.
                assertFalse(name + " path " + (c - 1), layout.pathBounds(c - 1).isEmpty());
                assertTrue(name + " has more than " + c + " paths", layout.pathBounds(c).isEmpty());
            }
        }
        assertEquals(138, EffectListFactory.getPrimaryEffects().size());
    }

    @Test
    public void eachGridGroupHoldsLayoutsWithThatManyCells() {
        int[] sizes = {1, 9, 16, 20, 34, 16, 6, 6, 6, 6, 6, 6, 6, 6, 6};
        Set<Class<?>> seen = new HashSet<>();
        for (int c = 1; c <= 15; c++) {
            List<BlendSource> group = EffectListFactory.createSecondaryGroup(c);
            assertEquals("group " + c, sizes[c - 1], group.size());
            for (BlendSource entry : group) {
                CurveBase layout = (CurveBase) entry;
                String name = layout.getClass().getSimpleName();
                assertTrue(name + " appears twice", seen.add(layout.getClass()));
                assertEquals(name, c, layout.getOrder());
                for (int i = 0; i < c; i++) {
                    RectF cell = layout.getCellRawRect(i);
                    // Only the right and bottom edges are checked; a cell ending at x or y 0
                    // fails.
                    assertTrue(name + " cell " + i, cell.right > 0 && cell.bottom > 0);
                }
            }
        }
        assertEquals(150, EffectListFactory.getSecondaryEffects().size());
    }
}
