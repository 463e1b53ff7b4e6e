package com.velsavex.corephoto.render;

import android.content.Context;
import android.media.effect.Effect;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl.FboEditorGLSurfaceView;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.filter.BlurFilter;
import com.velsavex.corephoto.filter.EmptyLayer;
import com.velsavex.corephoto.filter.PatternSplitFilter;
import com.velsavex.corephoto.render.gesture.GestureEvent;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgSource;
import com.velsavex.corephoto.blend.source.texture.TextureSource;
import com.velsavex.corephoto.effects.EffectConfig;
import com.velsavex.corephoto.overlay.shape.ShapeItem;
import com.aldalio.module.base.log.Logger;

public class ShapeEditorGLSV extends FboEditorGLSurfaceView {
    private EmptyLayer shapeOverlay;
    private BlurFilter blurOverlay;

    private BlendSource maskOperation;
    private BlendSource lutOperation;
    private BlendSource curveOperation;

    public ShapeEditorGLSV(Context context, Operation operation, StringBuilder logInfo) {
        super(context, operation, logInfo);
        splitV = 0.8f;
        fboTextureUnit = 7;
    }

    @Override
    protected Overlay resolveOverlay(Overlay curOverlay, GestureEvent.TouchPoint tp) {
        if (curOverlay == null) {
            return overlays.get(0);
        } else {
            return curOverlay;
        }
    }

    @Override
    public void previewEffect(final Effect effect) {
        if (shapeOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    try {
                        shapeOverlay.applyEffect(effect);
                        requestRender();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void updateBackground(final BlendSource operation, int color) {
        if (operation != null) {
            listener.showBusyLayer();
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    setOperation(operation);
                    float mode;
                    if (operation instanceof TextureSource) {
                        mode = 0;
                    } else {
                        mode = 0.1f;
                    }
                    ((PatternSplitFilter) overlay).setColorMode(mode);
                    requestRender();
                    listener.hideBusyLayer();
                }
            });
        } else if (color == -1) {
            ((PatternSplitFilter) overlay).setColorMode(0.5f);
            requestRender();
        } else {
            ((PatternSplitFilter) overlay).setPatternColor(color);
            ((PatternSplitFilter) overlay).setColorMode(1f);
            requestRender();
        }
    }

    @Override
    public void setOverlayImagePath(String path) {
        shapeOverlay.setLabel(path);
        shapeOverlay.setImageLoaded(false);
        blurOverlay.setLabel(path);
        blurOverlay.setImageLoaded(false);
    }

    @Override
    public void addOverlays(String... paths) {
        logInfo.append(" ShapeEditorGLSV.addOverlays()");
        if (paths == null) return;
        for (String path : paths) {
            if (path != null) {
                shapeOverlay = new EmptyLayer(path, 0);
                shapeOverlay.flipVertical();
                overlays.add(shapeOverlay);
                blurOverlay = new BlurFilter(path);
                overlays.add(blurOverlay);
                return;
            }
        }
    }

    @Override
    public void setEffect(Effect effect) {
        if (shapeOverlay != null) {
            shapeOverlay.applyEffect(effect);
            shapeOverlay.swapTextures();
        }
    }

    @Override
    protected void layoutOverlays(boolean isLayoutChanged) {
        super.layoutOverlays(isLayoutChanged);
        overlay.setCanvasSize((int) surfaceWidth, (int) surfaceHeight);
    }

    @Override
    public void onMySurfaceCreated() {
        overlay = new PatternSplitFilter("", 1);
        overlay.reloadFilters();
        super.onMySurfaceCreated();
    }

    @Override
    public void cancelEffect() {
        if (shapeOverlay != null) {
            shapeOverlay.cancel();
            requestRender();
        }
    }

    @Override
    public void finishEffect() {
        if (shapeOverlay != null) {
            shapeOverlay.swapTextures();
            requestRender();
        }
    }

    @Override
    public void reloadOverlay() {
        if (shapeOverlay != null) {
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    shapeOverlay.release();
                    shapeOverlay.loadImage((int) surfaceWidth, (int) surfaceHeight);
                    requestRender();
                }
            });
        }
    }

    @Override
    public void drawIntoFbo() {
        overlays.get(0).draw();
    }

    @Override
    protected void drawFboToScreen() {
        GLES20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        if (((PatternSplitFilter) overlay).getSplitV() == 0.5f) {
            blurOverlay.draw();
        }
        ((PatternSplitFilter) overlay).setInputTextureId(fboTextureId);
        ((PatternSplitFilter) overlay).setTextureUnit(fboTextureUnit);
        ((PatternSplitFilter) overlay).setSplitPosition(splitV);
        overlay.draw();
    }

    public void setBlurSplitV(final float value) {
        splitV = value;
        if (((PatternSplitFilter) overlay).getSplitV() == 0.5f) //模糊状态
        {
            listener.showBusyLayer();
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    blurOverlay.setBlurAmount(value);
                    requestRender();
                    listener.hideBusyLayer();
                }
            });
        }
    }

    @Override
    public void setOperation(final BlendSource... operations) {
        Logger.log("", " setOperation: ");
        if (operations != null) {
            if (operations[0] instanceof TextureSource || operations[0] instanceof BlurBgSource) {
                maskOperation = operations[0];
            } else if (operations[0] instanceof ShapeItem) {
                lutOperation = operations[0];
            } else if (operations[0] instanceof EffectConfig) {
                curveOperation = operations[0];
            }
        }
        listener.showBusyLayer();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.setFilters(maskOperation, lutOperation, curveOperation);
                    requestRender();
                }
                listener.hideBusyLayer();
            }
        });
    }
}
