package com.velsavex.corephoto.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blur.PassThroughFilter;
import com.velsavex.corephoto.blur.TiltShiftFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.blend.source.BlendSource;

public class DragEditorGLSV extends BaseEditorGLSurfaceView {
    private Overlay defaultOverlay = new PassThroughFilter();
    private TiltShiftFilter touchOverlay;

    private float startX, startY;
    private float dragStartValue;
    private float startSplit;

    public DragEditorGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
    }

    private void setSplitClamped(float split) {
        if (split < -0.5f) {
            split = -0.5f;
        } else if (split > 2) {
            split = 2;
        }
        touchOverlay.setBlurRadius(split);
    }

    private void setPosition(float x, float y) {
        if (x < 0) {
            x = 0;
        } else if (x > 1) {
            x = 1;
        }
        if (y < 0) {
            y = 0;
        } else if (y > 1) {
            y = 1;
        }
        touchOverlay.setFocusX(x);
        touchOverlay.setFocusY(y);
    }

    @Override
    protected Overlay resolveOverlay(Overlay curOverlay, GestureEvent.TouchPoint tp) {
        dragStartValue = -1f;
        startX = touchOverlay.getFocusX();
        startY = touchOverlay.getFocusY();
        return defaultOverlay;
    }

    @Override
    public void addOverlays(String... paths) {
        if (paths != null && paths.length > 0) {
            touchOverlay = new TiltShiftFilter(paths[0]);
            overlay = touchOverlay;
            overlays.add(overlay);
        }
    }

    @Override
    public boolean handleOverlayDrag(Overlay curOverlay, GestureEvent.DragInfo di,
                                     GestureEvent.TouchPoint touch) {
        if (curOverlay == defaultOverlay) {
            if (touch.getPointerCount() == 2) {
                if (dragStartValue == -1f) {
                    dragStartValue = di.getDistance();
                    startSplit = touchOverlay.getBlurRadius();
                }
                setSplitClamped(startSplit + (di.getDistance() - dragStartValue) / 3f);
            } else {
                setPosition(startX + di.getDx() / surfaceWidth, startY + di.getDy() / surfaceHeight);
            }
            requestRender();
        }
        return true;
    }

    @Override
    public float getSplitV() {
        return touchOverlay.getBlurSize();
    }

    @Override
    protected void drawAllOverlays() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
        touchOverlay.draw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchOverlay != null) {
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    touchOverlay.useSoftMask();
                    requestRender();
                    break;
                case MotionEvent.ACTION_UP:
                    touchOverlay.resetMaskValue();
                    requestRender();
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void reloadMask() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                touchOverlay.reloadMaskTexture();
                requestRender();
            }
        });
    }

    @Override
    public void setOperation(final BlendSource... operations) {
        if (touchOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    touchOverlay.resetDefaults();
                    touchOverlay.setFilters(operations);
                    requestRender();
                }
            });
            ValueAnimator objectAnimator = ValueAnimator.ofFloat(1f, 0.5f, 1f);
            objectAnimator.setDuration(500);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Float maskValue = (Float) animation.getAnimatedValue();
                    touchOverlay.setMaskValue(maskValue);
                    requestRender();
                }
            });
            objectAnimator.start();
        }
    }

    @Override
    public void setSplitV(float splitV) {
        touchOverlay.setBlurSize(splitV);
    }
}
