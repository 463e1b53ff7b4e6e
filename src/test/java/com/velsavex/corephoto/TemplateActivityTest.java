/*
 * Tests the template screen, whose two ViewPagers hold pages of GridViews: grid layouts in one and
 * shape layouts in the other. Tapping a template starts an editor for a result, with an
 * INTENT_PATHS array sized to the template's photo count. AppTemplate supplies the mode-to-editor
 * mapping. tapAll visits every page, reaches that page's fragment view, taps each cell and
 * collects the recorded intents, which the test then sorts by editor class and photo count.
 */
package com.velsavex.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TemplateActivityTest {

    /** The template screen of an app that uses it: its hook names the collage editors. */
    public static class AppTemplate extends TemplateActivity {
        @Override
        protected Class<?> getActivityClass(int mode) {
            // MODE_COLLAGE_D maps to the D editor and MODE_COLLAGE_S to the S editor. Every other
            // mode falls through to the F editor.
            return mode == MODE_COLLAGE_D ? CollageDEditorActivity.class
                    : mode == MODE_COLLAGE_S ? CollageSEditorActivity.class : CollageFEditorActivity.class;
        }
    }

    /** Taps every template of a pager, page by page, and returns the editor intents started. */
    private static List<Intent> tapAll(AppTemplate activity, int pagerId) {
        ViewPager vp = activity.findViewById(pagerId);
        List<Intent> started = new ArrayList<>();
        for (int page = 0; page < vp.getAdapter().getCount(); page++) {
            // Passing false skips the scroll animation, so the page switch takes effect right
            // away.
            vp.setCurrentItem(page, false);
            shadowOf(Looper.getMainLooper()).idle();
            // instantiateItem gives the page's fragment, and the fragment's root view is that
            // page's GridView.
            GridView grid = (GridView) ((Fragment) vp.getAdapter().instantiateItem(vp, page)).getView();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // A null view is enough because the click listener works from the position.
                grid.performItemClick(null, i, i);
                // The editors start for a result, so the intent is popped from the for-result
                // queue.
                started.add(shadowOf(activity).getNextStartedActivityForResult().intent);
            }
        }
        return started;
    }

    @Test
    public void thePagesListTheGridAndShapeLayoutsForEachPhotoCount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<AppTemplate> controller = Robolectric.buildActivity(AppTemplate.class);
        controller.get().setTheme(R.style.AppTheme_NoActionBar); // the theme a manifest entry would give
        AppTemplate activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<Intent> grids = tapAll(activity, R.id.layout_grid_vp);
        // Each tap records one intent, so the count equals the number of grid layouts.
        assertEquals(activity.get2DLayouts().size(), grids.size());
        TreeSet<Integer> counts = new TreeSet<>();
        for (Intent i : grids) {
            assertEquals(CollageDEditorActivity.class.getName(), i.getComponent().getClassName());
            String[] paths = i.getStringArrayExtra("INTENT_PATHS");
            // The slots start empty, so the array length alone carries the photo count.
            assertNull(paths[0]);
            counts.add(paths.length);
        }
        assertEquals(15, counts.size());
        // Every array has at least one slot, so 15 distinct counts with a largest of 15 means
        // every count from 1 to 15 appears.
        assertEquals(15, (int) counts.last());

        List<Intent> shapes = tapAll(activity, R.id.layout_classic_vp);
        assertEquals(activity.get2DCurves().size(), shapes.size());
        // The first shape template starts the F editor, and the loop below expects the S editor
        // for all the others.
        assertEquals(CollageFEditorActivity.class.getName(), shapes.get(0).getComponent().getClassName());
        counts.clear();
        for (Intent i : shapes.subList(1, shapes.size())) {
            assertEquals(CollageSEditorActivity.class.getName(), i.getComponent().getClassName());
            counts.add(i.getStringArrayExtra("INTENT_PATHS").length);
        }
        // The shape templates after the first cover 9 different photo counts.
        assertEquals(9, counts.size());
        // the template index is the layout's place among the shapes for its photo count
        assertEquals(1, shapes.get(2).getIntExtra("INTENT_TEMPLATE_INDEX", -1));
    }
}
