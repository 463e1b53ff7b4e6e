/*
 * One touch gesture on a GL view. TouchPoint is the touch of the moment (position in pixels and
 * pointers down); DragInfo is what the gesture has done since touch-down to the touched overlay:
 * its start offset plus the drag, its start zoom times the pinch ratio and its start rotation plus
 * the turn of the two-finger line.
 */
package com.velsavex.corephoto.render.gesture;

import android.view.MotionEvent;

public class GestureEvent {

    public static class TouchPoint {
        private final float x;
        private final float y;
        private final int pointerId;
        private final int pointerCount;

        public TouchPoint(MotionEvent event) {
            int i = event.getActionIndex();
            x = event.getX(i);
            y = event.getY(i);
            pointerId = event.getPointerId(i);
            pointerCount = event.getPointerCount();
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public int getPointerId() {
            return pointerId;
        }

        public int getPointerCount() {
            return pointerCount;
        }
    }

    public static class DragInfo {
        private final float startX;
        private final float startY;
        private final float startScale;
        private final float startRotation;
        private float downX;
        private float downY;
        private float startSpan;
        private float startAngle;
        private int pointers;
        private float dx;
        private float dy;
        private float pinch = 1.0f;
        private float turn;

        /** Takes the touched overlay's offset, zoom and rotation (radians) at touch-down. */
        public DragInfo(float x, float y, float scale, float rotation, MotionEvent down) {
            startX = x;
            startY = y;
            startScale = scale;
            startRotation = rotation;
            restart(down);
        }

        /** Moves the gesture on; a finger put down or lifted starts a new base from here. */
        public void update(MotionEvent event) {
            if (event.getPointerCount() != pointers) {
                float keepDx = dx, keepDy = dy, keepPinch = pinch, keepTurn = turn;
                restart(event);
                downX -= keepDx;
                downY -= keepDy;
                startSpan /= keepPinch;
                startAngle -= keepTurn;
            }
            dx = event.getX(0) - downX;
            dy = event.getY(0) - downY;
            if (pointers >= 2) {
                float span = span(event);
                pinch = startSpan > 0 ? span / startSpan : 1.0f;
                turn = angle(event) - startAngle;
            }
        }

        private void restart(MotionEvent event) {
            pointers = event.getPointerCount();
            downX = event.getX(0);
            downY = event.getY(0);
            if (pointers >= 2) {
                startSpan = span(event);
                startAngle = angle(event);
            }
        }

        private static float span(MotionEvent e) {
            return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
        }

        private static float angle(MotionEvent e) {
            return (float) Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0));
        }

        /** The overlay's new offset: start offset plus the drag. */
        public float getX() {
            return startX + dx;
        }

        public float getY() {
            return startY + dy;
        }

        /** The start zoom times the pinch ratio. */
        public float getScale() {
            return startScale * pinch;
        }

        /** The pinch ratio alone, for overlays whose zoom does not build on the start zoom. */
        public float getAlternateScale() {
            return pinch;
        }

        public float getDistance() {
            return getScale();
        }

        public float getRotation() {
            return startRotation + turn;
        }

        /** Pixels moved since touch-down. */
        public float getDx() {
            return dx;
        }

        public float getDy() {
            return dy;
        }

        public float getDeltaX() {
            return dx;
        }

        public float getDeltaY() {
            return dy;
        }
    }
}
