/*
 * Base for mirror layouts. It stores the enabled, mirrored and index flags and turns a subclass's
 * frameCode template into shader source. Some subclasses set frameCode in their getShaderCode
 * override and then call super, which replaces {MIRROR_PLACER} with a texture lookup. Others
 * return a complete snippet of their own. Subclass constructors assign typeName, which names the
 * thumbnail.
 */
package com.velsavex.corephoto.effect;

import android.graphics.Bitmap;

public abstract class MirrorBase implements IndexedEffect {
    protected boolean enabled;
    /**
     * Template containing {MIRROR_PLACER}; while it is null, getShaderCode returns an empty
     * string.
     */
    protected String frameCode;
    protected String typeName;
    protected boolean mirrored;
    protected int index;
    private int rows;
    private int columns;
    private String extension;
    /**
     * Returned by getIndex, separate from index, which only feeds getName.
     */
    private int variant;

    public MirrorBase(int rows, int columns) {
        // The variant defaults to 1.
        this(rows, columns, 1);
    }

    public MirrorBase(int rows, int columns, int variant){
        this.rows = rows;
        this.columns = columns;
        extension = ".png";
        this.variant = variant;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String[] getPaths() {
        return null;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void setReversed(boolean reversed) {
        // Every getShaderCode reads this flag when building its code, so set it before requesting
        // shader source.
        this.mirrored = reversed;
    }

    @Override
    public Bitmap getBitmap() {
        return null;
    }

    @Override
    public String getShaderCode() {
        // fill the placeholder with the sampling line, swapping s and t when mirrored
        String code=frameCode!=null? frameCode.replace("{MIRROR_PLACER}",
                mirrored? "texel = texture2D(inputImageTexture, vec2(getCoordX(t), getCoordY(s))).rgb;\n"
                        :"texel = texture2D(inputImageTexture,vec2(getCoordX(s), getCoordY(t))).rgb;\n"): "";
        return code;
    }

    @Override
    public String getThumbPath() {
        // For example, typeName "UDMirror" gives thumbs/mirrors/UDMirror.png.
        return "thumbs/mirrors/" + typeName + extension;
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    @Override
    public String getName() {
        return "M-" + index;
    }

    @Override
    public int getIndex() {
        return variant;
    }

    @Override
    public int getRowCount() {
        return rows;
    }

    @Override
    public int getColumnCount() {
        return columns;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }
}
