/*
 * Places one rectangular frame on a canvas and keeps its offset, zoom and rotation in pixels
 * measured from the canvas centre. setCanvasSize runs updateFit, which fits the frame's aspect
 * ratio to the canvas, either as display scales or as texture scales with margins. It then calls
 * refresh, which pushes the stored or reset transform through applyConstrained. Gestures arrive
 * through applyState and also go through applyConstrained, which snaps edges, zoom and rotation
 * and rejects placements that leave too little of the frame on the canvas. computeMatrix turns the
 * stored state into an OpenGL model matrix for the subclass's draw.
 */
package com.velsavex.corephoto.blur.base;

import android.opengl.Matrix;
import com.velsavex.corephoto.render.gesture.GestureEvent;

public abstract class Overlay {
    /**
     * Chooses the fit in updateFit: 0 runs the fitOutside pair, 1 runs the fitInside pair, and any
     * other value only divides the frame size by the canvas size.
     */
    protected int fitMode;
    protected boolean firstLayout;
    /**
     * When set, updateFit uses the centered variants, which write fitScale and the margins instead
     * of displayScale and the frame size.
     */
    protected boolean centerFit;
    private String label;
    private int kind;
    protected boolean canMove;
    protected boolean rotatable;
    protected boolean zoomable;
    private boolean snapEnabled;
    /**
     * Pixels from the canvas centre; computeMatrix maps them to clip space and, with orientation
     * 1, negates y, so a positive offsetY moves the frame down on screen.
     */
    protected float offsetX;
    protected float offsetY;
    /**
     * Radians; computeMatrix converts it to degrees.
     */
    protected float rotation;
    protected float zoom;
    /**
     * fitInside and fitOutside overwrite the frame size with the fitted size in canvas pixels, so
     * later snapping and bounds checks work in canvas units.
     */
    private float frameWidth;
    private float frameHeight;
    /**
     * Axis-aligned bounds that ignore rotation; applyConstrained records them and containsPoint
     * tests against them.
     */
    private float clipLeft;
    private float clipRight;
    private float clipTop;
    private float clipBottom;
    private float canvasWidth;
    private float canvasHeight;
    protected float marginX;
    protected float marginY;
    /**
     * Canvas size divided by fitted size, written by the centered fits; each margin is (1 -
     * fitScale) / 2.
     */
    protected float fitScaleX;
    protected float fitScaleY;
    /**
     * Fitted frame size divided by canvas size, used as the scale in computeMatrix.
     */
    protected float displayScaleX;
    protected float displayScaleY;
    protected float scale;
    protected StringBuilder description;
    private float pivotX;
    private float pivotY;
    /**
     * Column-major 4x4 model matrix filled by computeMatrix.
     */
    float[] matrix;
    /**
     * Multiplies the y translation and the rotation in computeMatrix; at 1 both are used as given.
     */
    private int orientation;
    /**
     * Scratch copy, so multiplyMM never writes into one of its own inputs.
     */
    private float[] tempMatrix;
    private float[] rotationMatrix;
    /**
     * Toggled between 0 and 1 by the flip methods.
     */
    protected float horizontalFlip;
    protected float verticalFlip;
    /**
     * Quarter-turn angle in radians kept by rotateClockwise and wrapped below 2π.
     */
    protected float angle;
    /**
     * Opacity that the subclasses' shaders take as the alpha uniform.
     */
    protected float alpha = 1;

    public float getMarginY() {
        return this.marginY;
    }

    /**
     * Starts with no offset, unit zoom and unit scales, and with every gesture and snapping
     * allowed. firstLayout is set so the first refresh resets the transform.
     */
    public Overlay(String label, int kind, int fitMode) {
        this.matrix = new float[16];
        this.orientation = 1;
        this.description = new StringBuilder();
        this.tempMatrix = new float[16];
        this.rotationMatrix = new float[16];

        // The description starts as the runtime class name; subclasses may append to it.
        this.description.append(getClass().getSimpleName());
        this.label = label;
        this.kind = kind;
        this.fitMode = fitMode;
        this.canMove = true;
        this.rotatable = true;
        this.zoomable = true;
        this.snapEnabled = true;
        this.marginX = 0;
        this.marginY = 0;
        this.fitScaleX = 1;
        this.fitScaleY = 1;
        this.horizontalFlip = 0;
        this.verticalFlip = 0;
        this.angle = 0;
        this.scale = 1;
        this.displayScaleX = 1;
        this.displayScaleY = 1;
        this.zoom = 1;
        this.firstLayout = true;
    }

    public float getDisplayScaleX() {
        return this.displayScaleX;
    }

    // Stretches the frame along one axis so that it covers the canvas, then stores the result.
    private void fitInside() {
        float width = this.canvasWidth;
        float height = this.canvasHeight;
        // Grows one side of the canvas size to the frame's aspect ratio, so the result covers the
        // canvas. For example, a 1000x2000 canvas with a 100x100 frame has 2 >= 1, so width
        // becomes 2000, giving display scales 2 and 1 and a 2000x2000 frame.
        if (height >= width) {
            if (height / width >= this.frameHeight / this.frameWidth) {
                width = this.frameWidth * height / this.frameHeight;
            } else {
                height = this.frameHeight * width / this.frameWidth;
            }
        } else {
            if (width / height >= this.frameWidth / this.frameHeight) {
                height = this.frameHeight * width / this.frameWidth;
            } else {
                width = this.frameWidth * height / this.frameHeight;
            }
        }
        this.displayScaleX = width / this.canvasWidth;
        this.displayScaleY = height / this.canvasHeight;
        // The aspect ratio is kept, so calling this again for the same canvas gives the same size.
        this.frameWidth = width;
        this.frameHeight = height;
    }

    // Same fitting as fitInside, but expressed as texture scale and centering margins.
    private void fitInsideCentered() {
        float width = this.canvasWidth;
        float height = this.canvasHeight;
        if (height >= width) {
            if (height / width >= this.frameHeight / this.frameWidth) {
                width = this.frameWidth * height / this.frameHeight;
            } else {
                height = this.frameHeight * width / this.frameWidth;
            }
        } else {
            if (width / height >= this.frameWidth / this.frameHeight) {
                height = this.frameHeight * width / this.frameWidth;
            } else {
                width = this.frameWidth * height / this.frameHeight;
            }
        }
        // For the same example, fitScaleX = 1000/2000 = 0.5 and marginX = 0.25, while the y values
        // stay 1 and 0. The frame size and display scales are left untouched.
        this.fitScaleX = this.canvasWidth / width;
        this.fitScaleY = this.canvasHeight / height;
        this.marginX = (1 - this.fitScaleX) / 2.0f;
        this.marginY = (1 - this.fitScaleY) / 2.0f;
    }

    // Shrinks the canvas size along one axis to the frame's aspect ratio, then stores the result.
    protected void fitOutside() {
        float width = this.canvasWidth;
        float height = this.canvasHeight;
        // Shrinks one side instead, so the whole frame fits. A 1000x2000 canvas with a 100x100
        // frame gives height 1000, display scales 1 and 0.5, and a 1000x1000 frame.
        if (height >= width) {
            if (height / width >= this.frameHeight / this.frameWidth) {
                height = this.frameHeight * width / this.frameWidth;
            } else {
                width = this.frameWidth * height / this.frameHeight;
            }
        } else {
            if (width / height >= this.frameWidth / this.frameHeight) {
                width = this.frameWidth * height / this.frameHeight;
            } else {
                height = this.frameHeight * width / this.frameWidth;
            }
        }
        this.displayScaleX = width / this.canvasWidth;
        this.displayScaleY = height / this.canvasHeight;
        this.frameWidth = width;
        this.frameHeight = height;
    }

    // Same fitting as fitOutside, but expressed as texture scale and centering margins.
    private void fitOutsideCentered() {
        float width = this.canvasWidth;
        float height = this.canvasHeight;
        if (height >= width) {
            if (height / width >= this.frameHeight / this.frameWidth) {
                height = this.frameHeight * width / this.frameWidth;
            } else {
                width = this.frameWidth * height / this.frameHeight;
            }
        } else {
            if (width / height >= this.frameWidth / this.frameHeight) {
                width = this.frameWidth * height / this.frameHeight;
            } else {
                height = this.frameHeight * width / this.frameWidth;
            }
        }
        // Here fitScale can exceed 1 and the margins go negative: the same example gives fitScaleY
        // 2 and marginY -0.5.
        this.fitScaleX = this.canvasWidth / width;
        this.fitScaleY = this.canvasHeight / height;
        this.marginX = (1 - this.fitScaleX) / 2.0f;
        this.marginY = (1 - this.fitScaleY) / 2.0f;
    }

    public String getLabel() {
        return this.label;
    }

    protected int getKind() {
        return this.kind;
    }

    public float getFrameWidth() {
        return this.frameWidth;
    }

    public String getDescription() {
        return this.description.toString();
    }

    public float getMarginX() {
        return this.marginX;
    }

    /**
     * On the first layout this resets rotation, offset and zoom; otherwise it reapplies the stored
     * values, so a resize keeps the current placement. Type 0 sets offset and zoom together.
     */
    protected final void refresh() {
        float offsetX;
        float offsetY;
        float zoom;
        if (this.firstLayout) {
            this.firstLayout = false;
            this.rotation = 0;
            offsetX = 0;
            offsetY = 0;
            zoom = 1;
        } else {
            offsetX = this.offsetX;
            offsetY = this.offsetY;
            zoom = this.zoom;
        }
        applyConstrained(offsetX, offsetY, zoom, this.rotation, 0);
    }

    public void onSizeChanged(int w, int h) {
    }

    /**
     * Clears the transform by forcing the first-layout branch of refresh.
     */
    public void resetTransform() {
        this.firstLayout = true;
        refresh();
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
        // Also clears any rotation already held when rotation is switched off.
        if (!rotatable) {
            this.rotation = 0;
        }
    }

    public boolean containsPoint(float x, float y) {
        return x >= this.clipLeft && x <= this.clipRight && y >= this.clipTop && y <= this.clipBottom;
    }

    /**
     * Snaps, checks and then stores a requested transform. It returns false and changes nothing
     * when the frame would keep less than 80 pixels on the canvas along some side. transformType 1
     * moves, 2 zooms and snaps rotation, and anything else moves and zooms together; each part
     * still needs canMove or zoomable.
     */
    protected boolean applyConstrained(float offsetX, float offsetY, float zoom, float rotation, int transformType) {
        if (this.snapEnabled) {
            // Snap the frame's edges to the canvas edges when they come close.
            float planeLeft = offsetX - ((this.frameWidth * this.zoom) / 2.0f);
            float planeTop = offsetY - ((this.frameHeight * this.zoom) / 2.0f);
            float planeRight = offsetX + ((this.frameWidth * this.zoom) / 2.0f);
            float planeBottom = offsetY + ((this.frameHeight * this.zoom) / 2.0f);
            float edge = 20.0f;
            // Edge snapping uses the stored zoom. With a canvas 1000 wide and a frame 200 wide at
            // zoom 1, offsetX -390 puts the left edge at -490, which is 10 from -500, so offsetX
            // snaps to -400 and sits flush with the left side. Left and top win over right and
            // bottom.
            if (Math.abs(planeLeft + (this.canvasWidth / 2.0f)) < edge) {
                offsetX = (-this.canvasWidth) / 2.0f;
                offsetX += (this.frameWidth * this.zoom) / 2.0f;
            } else if (Math.abs(planeRight - (this.canvasWidth / 2.0f)) < edge) {
                offsetX = this.canvasWidth / 2.0f;
                offsetX -= (this.frameWidth * this.zoom) / 2.0f;
            }
            if (Math.abs(planeTop + (this.canvasHeight / 2.0f)) < edge) {
                offsetY = (-this.canvasHeight) / 2.0f;
                offsetY += (this.frameHeight * this.zoom) / 2.0f;
            } else if (Math.abs(planeBottom - (this.canvasHeight / 2.0f)) < edge) {
                offsetY = this.canvasHeight / 2.0f;
                offsetY -= (this.frameHeight * this.zoom) / 2.0f;
            }
            if (transformType == 2 && this.rotatable) {
                // Snap the zoom to the canvas size and the rotation to multiples of 90 degrees.
                edge = 30.0f;
                // The requested zoom snaps when the scaled width or height comes within 30 pixels
                // of the canvas; it is stored only once the transform is accepted.
                if (Math.abs((this.frameWidth * zoom) - this.canvasWidth) < edge) {
                    zoom = this.canvasWidth / this.frameWidth;
                } else if (Math.abs((this.frameHeight * zoom) - this.canvasHeight) < edge) {
                    zoom = this.canvasHeight / this.frameHeight;
                }
                // Rotation within 0.08 radian of a quarter turn, on either side, snaps to it:
                // 1.6 and 1.52 become π·1/2 ≈ 1.5708, -1.6 becomes -1.5708.
                if (Math.abs(((double) rotation) - (Math.round(((double) rotation) / (Math.PI / 2)) * (Math.PI / 2))) <= 0.08d) {
                    rotation = (float) (Math.PI * ((double) Math.round(((double) rotation) / (Math.PI / 2))));
                    rotation = (float) (((double) rotation) / 2.0d);
                }
            }
        }
        float hw = (this.frameWidth / 2.0f) * this.zoom;
        float hh = (this.frameHeight / 2.0f) * this.zoom;
        float top = offsetY - hh;
        float bottom = offsetY + hh;
        float threshold = 80.0f;
        // Reject transforms that would push the frame almost entirely off the canvas.
        if (!(offsetX - hw > (this.canvasWidth / 2.0f) - threshold || offsetX + hw < threshold - (this.canvasWidth / 2.0f) || top > (this.canvasHeight / 2.0f) - threshold || bottom < threshold - (this.canvasHeight / 2.0f))) {
            if (transformType == 1) {
                if (this.canMove) {
                    this.offsetX = offsetX;
                    this.offsetY = offsetY;
                }
            } else if (transformType == 2) {
                // This is the only place the method stores rotation, so rotation changes only for
                // snap-enabled, rotatable zoom gestures.
                if (this.snapEnabled && this.rotatable) {
                    this.rotation = rotation;
                }
                if (this.zoomable) {
                    this.zoom = zoom;
                    // Only type 2 gestures are capped at 3x zoom; the combined branch stores zoom
                    // uncapped.
                    if (this.zoom > 3.0f) {
                        this.zoom = 3.0f;
                    }
                }
            } else {
                if (this.canMove) {
                    this.offsetX = offsetX;
                    this.offsetY = offsetY;
                }
                if (this.zoomable) {
                    this.zoom = zoom;
                }
            }
            // The bounds come from the offset stored by this call's update.
            this.clipLeft = this.offsetX - hw;
            this.clipTop = this.offsetY - hh;
            this.clipRight = this.offsetX + hw;
            this.clipBottom = this.offsetY + hh;
            return true;
        }
        return false;
    }

    public void onTransformChanged() {
    }

    public boolean applyState(GestureEvent.DragInfo dragInfo, int mode, int transformType) {
        // Bit 2 of mode picks the alternate scale from the drag info.
        return applyConstrained(dragInfo.getX(), dragInfo.getY(), (mode & 2) != 0 ? dragInfo.getAlternateScale() : dragInfo.getScale(), dragInfo.getRotation(), transformType);
    }

    /**
     * Builds translate × rotate × scale, so a vertex is scaled first, then rotated, then moved.
     * Offsets become clip units through 2/size: offsetX 250 on a canvas 1000 wide gives 0.5. With
     * no canvas size, only rotation and scale are applied.
     */
    protected final void computeMatrix() {
        Matrix.setIdentityM(this.matrix, 0);
        if (this.canvasWidth > 0.0f && this.canvasHeight > 0.0f) {
            Matrix.translateM(this.matrix, 0, ((this.offsetX * 2.0f) / this.canvasWidth) * 1.0f, (((float) (this.orientation * -2)) * this.offsetY) / this.canvasHeight, 0.0f);
        }
        // With orientation 1 the angle is the rotation in degrees about -z, so positive values
        // turn clockwise on screen. Orientation 0 gives a fixed 90 degrees.
        Matrix.setRotateM(this.rotationMatrix, 0, (float) (((double) ((1 - this.orientation) * 90)) + ((double) this.orientation) * (((double) (this.rotation * 180.0f)) / Math.PI)), 0.0f, 0.0f, -1.0f);
        System.arraycopy(this.matrix, 0, this.tempMatrix, 0, this.matrix.length);
        Matrix.multiplyMM(this.matrix, 0, this.tempMatrix, 0, this.rotationMatrix, 0);
        // The per-axis size is displayScale from updateFit times zoom.
        Matrix.scaleM(this.matrix, 0, this.displayScaleX * this.zoom, this.zoom * this.displayScaleY, 1.0f);
    }

    /**
     * Non-positive sizes are ignored.
     */
    public void setCanvasSize(float width, float height) {
        if (!(width <= 0.0f) && !(height <= 0.0f)) {
            // This is a difference of aspect ratios. Below 0.05 the offsets scale with the canvas,
            // so the frame keeps its relative place: going from 1000x2000 to 500x1000 turns
            // offsetX 100 into 50.
            float widthRatio = Math.abs((height / width) - (this.canvasHeight / this.canvasWidth));
            if (!this.firstLayout && ((double) widthRatio) < 0.05d) {
                this.offsetX = (this.offsetX * width) / this.canvasWidth;
                this.offsetY = (this.offsetY * height) / this.canvasHeight;
            }
            this.canvasWidth = width;
            this.canvasHeight = height;
            // updateFit must run before refresh, so snapping and the bounds check use the new
            // fitted frame size.
            updateSize();
            computeLayout();
            refresh();
        }
    }

    protected void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFirstLayout(boolean firstLayout) {
        this.firstLayout = firstLayout;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotation(float rotation) {
        if (this.rotatable) {
            this.rotation = rotation;
        }
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setCanvasHeight(float canvasHeight) {
        this.canvasHeight = canvasHeight;
    }

    protected void computeDisplayScale() {
        // With no fitting the frame keeps its own size, so a frame 500 wide on a canvas 1000 wide
        // gets displayScaleX 0.5.
        this.displayScaleX = this.frameWidth / this.canvasWidth;
        this.displayScaleY = this.frameHeight / this.canvasHeight;
    }

    public void setCanvasWidth(float canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    public void setMarginX(float widthRatio) {
        this.marginX = widthRatio;
    }

    protected void updateFit() {
        // Any zero size would divide by zero, so the scales fall back to 1.
        if (this.frameWidth == 0.0f || this.frameHeight == 0.0f || this.canvasHeight == 0.0f || this.canvasWidth == 0.0f) {
            this.displayScaleY = 1;
            this.displayScaleX = 1;
        } else if (this.fitMode == 0) {
            if (this.centerFit) {
                fitOutsideCentered();
            } else {
                fitOutside();
            }
        } else if (this.fitMode == 1) {
            if (this.centerFit) {
                fitInsideCentered();
            } else {
                fitInside();
            }
        } else {
            computeDisplayScale();
        }
    }

    public void setFitScaleY(float fitScaleY) {
        this.fitScaleY = fitScaleY;
    }

    public abstract void draw();

    public void setFitScaleX(float fitScaleX) {
        this.fitScaleX = fitScaleX;
    }

    public void flipHorizontal() {
        // Any value other than 1 becomes 1.
        this.horizontalFlip = this.horizontalFlip == 1 ? 0 : 1;
    }

    public void setDisplayScaleY(float displayScaleY) {
        this.displayScaleY = displayScaleY;
    }

    public void flipVertical() {
        this.verticalFlip = this.verticalFlip == 1 ? 0 : 1;
    }

    public void setFrameHeight(float frameHeight) {
        this.frameHeight = frameHeight;
    }

    public float getScale() {
        return this.scale;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getZoom() {
        return this.zoom;
    }

    public void setFrameWidth(float frameWidth) {
        this.frameWidth = frameWidth;
    }

    public float getOffsetX() {
        return this.offsetX;
    }

    public void setMarginY(float heightRatio) {
        this.marginY = heightRatio;
    }

    public float getOffsetY() {
        return this.offsetY;
    }

    public float getCanvasHeight() {
        return this.canvasHeight;
    }

    public void setDisplayScaleX(float displayScaleX) {
        this.displayScaleX = displayScaleX;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getCanvasWidth() {
        return this.canvasWidth;
    }

    public float getFitScaleY() {
        return this.fitScaleY;
    }

    public float getFitScaleX() {
        return this.fitScaleX;
    }

    public float getDisplayScaleY() {
        return this.displayScaleY;
    }

    public float getFrameHeight() {
        return this.frameHeight;
    }

    public float getPivotY() {
        return this.pivotY;
    }

    public float getPivotX() {
        return this.pivotX;
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float[] getMatrix() {
        return this.matrix;
    }

    public void setMatrix(float[] matrix) {
        System.arraycopy(matrix, 0, this.matrix, 0, this.matrix.length);
    }

    /**
     * Frees the GL resources; overlays that hold none keep this empty default.
     */
    public void release() {
    }

    /**
     * Loads the overlay's image for a view of the given size; overlays without an image keep this
     * empty default.
     */
    public void loadImage(int width, int height) {
    }

    /**
     * Frees the image and loads it again at the canvas size.
     */
    public void reload() {
        release();
        loadImage((int) this.canvasWidth, (int) this.canvasHeight);
    }

    /**
     * Sizes the frame for the canvas that setCanvasSize has just stored; by default the fit
     * chosen by fitMode.
     */
    protected void updateSize() {
        updateFit();
    }

    /**
     * Runs after updateSize and before refresh, so a subclass can place the frame for the new
     * canvas.
     */
    protected void computeLayout() {
    }

    /**
     * Hook for subclasses that follow a drag of the given distances.
     */
    public void onDrag(float distX, float distY) {
    }

    public void rotateClockwise() {
        this.angle = (float) (((double) this.angle) + Math.PI / 2);
        this.angle = (float) (((double) this.angle) % (2 * Math.PI));
        // resetTransform runs before the new size is set, so its refresh still sees the previous
        // frame size.
        resetTransform();
        // pivotX and pivotY act as the unrotated frame size here. After the first quarter turn the
        // angle is π/2, so width ≈ pivotY and height ≈ pivotX, which swaps the sides before
        // updateFit refits them.
        this.frameWidth = (float) ((((double) this.pivotX) * Math.abs(Math.cos((double) this.angle))) + (((double) this.pivotY) * Math.abs(Math.sin((double) this.angle))));
        this.frameHeight = (float) ((((double) this.pivotX) * Math.abs(Math.sin((double) this.angle))) + (((double) this.pivotY) * Math.abs(Math.cos((double) this.angle))));
        updateFit();
    }
}
