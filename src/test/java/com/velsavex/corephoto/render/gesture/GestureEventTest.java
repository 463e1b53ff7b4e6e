/*
 * Checks DragInfo's one- and two-finger tracking using synthetic MotionEvents built by touch. A
 * drag moves the position by the finger's offset from the start state, and a second finger then
 * changes scale and rotation while the drag is kept.
 */
package com.velsavex.corephoto.render.gesture;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureEventTest {

    /**
     * Builds an event from x,y pairs, one pointer per pair with ids 0, 1 and so on; an odd
     * trailing value is dropped by the integer halving. Both times are 0 and the x and y precision
     * are 1.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragThenPinchMovesFromTheStartStateAndKeepsTheDragWhenAFingerJoins() {
        // Starts at x 10 and y 20. The later scale of 4 from a doubled spread shows the third
        // argument, 2, is the starting scale.
        GestureEvent.DragInfo drag = new GestureEvent.DragInfo(10, 20, 2, 0,
                touch(MotionEvent.ACTION_DOWN, 100, 100));
        drag.update(touch(MotionEvent.ACTION_MOVE, 130, 80));
        // The finger moved by (+30, -20), so x is 10+30 = 40 and y is 20-20 = 0.
        assertEquals(40, drag.getX(), 1e-3f);
        assertEquals(0, drag.getY(), 1e-3f);

        // A second finger 100 px to the right; spreading to 200 px doubles the zoom, and turning
        // the line a quarter turn turns the overlay with it.
        drag.update(touch(MotionEvent.ACTION_MOVE, 130, 80, 230, 80));
        // The drag offset stays 30 after the second finger joins, since the first pointer did not
        // move.
        assertEquals(30, drag.getDx(), 1e-3f);
        drag.update(touch(MotionEvent.ACTION_MOVE, 130, 80, 130, 280));
        // With the second finger at (130, 280), its distance from (130, 80) is 200, twice the
        // first 100, so scale 2 doubles to 4. The line turned from pointing right to pointing
        // down, a quarter turn of PI/2.
        assertEquals(4, drag.getScale(), 1e-3f);
        assertEquals(Math.PI / 2, drag.getRotation(), 1e-3f);
        assertEquals(40, drag.getX(), 1e-3f);
    }
}
