/*
 * Stand-in for the overscroll-decor library's helper, which is not to be had here: it gives a
 * RecyclerView the bounce effect. Dragging past either end moves the list itself by a third of the
 * finger's travel, and letting go springs it back.
 */
package me.everything.android.ui.overscroll;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OverScrollDecoratorHelper {
    public static final int ORIENTATION_VERTICAL = 0;
    public static final int ORIENTATION_HORIZONTAL = 1;

    private static final float DRAG_RATIO = 3f;
    private static final long BOUNCE_BACK_MILLIS = 200;

    @SuppressLint("ClickableViewAccessibility")
    public static void setUpOverScroll(RecyclerView recyclerView, int orientation) {
        final boolean horizontal = orientation == ORIENTATION_HORIZONTAL;
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setTranslationX(0);
        recyclerView.setTranslationY(0);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            private float lastPos;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // raw coordinates, since moving the view moves its own event coordinates
                float pos = horizontal ? event.getRawX() : event.getRawY();
                float offset = horizontal ? v.getTranslationX() : v.getTranslationY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastPos = pos;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float delta = pos - lastPos;
                        lastPos = pos;
                        if (offset == 0) {
                            int direction = delta > 0 ? -1 : 1;
                            boolean canScroll = horizontal ? v.canScrollHorizontally(direction) : v.canScrollVertically(direction);
                            if (delta == 0 || canScroll) {
                                return false;
                            }
                        }
                        float newOffset = offset + delta / DRAG_RATIO;
                        if (offset != 0 && Math.signum(newOffset) != Math.signum(offset)) {
                            // back at the edge: the list scrolls again
                            newOffset = 0;
                        }
                        if (horizontal) {
                            v.setTranslationX(newOffset);
                        } else {
                            v.setTranslationY(newOffset);
                        }
                        return newOffset != 0;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (offset != 0) {
                            v.animate().translationX(0).translationY(0).setDuration(BOUNCE_BACK_MILLIS);
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
