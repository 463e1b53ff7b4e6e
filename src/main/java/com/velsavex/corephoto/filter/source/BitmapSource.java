/*
 * Wraps one Bitmap as an ImageSource. The bitmap is decoded from an Android resource or loaded
 * from an asset path in the constructor. The two resource constructors differ only in which of
 * sourceName or index they record, leaving the other null or 0. getBitmap returns the stored
 * bitmap, decoding from file only when the bitmap is null and file is set.
 */
package com.velsavex.corephoto.filter.source;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velsavex.corephoto.support.PhotoAppUtils;

import java.io.File;

public class BitmapSource implements ImageSource {

    private String sourceName;
    private int index;
    private Bitmap bitmap;
    private File file;

    public BitmapSource(int imageResId, String sourceName, Resources res) {
        this.sourceName = sourceName;
        bitmap = BitmapFactory.decodeResource(res, imageResId);
    }

    public BitmapSource(int imageResId, int index, Resources res) {
        this.index = index;
        bitmap = BitmapFactory.decodeResource(res, imageResId);
    }

    public BitmapSource(String imagePath) {
        // sourceName stays null and index stays 0 with this constructor.
        this.bitmap = PhotoAppUtils.peekInstance().loadAssetBitmap(imagePath);
    }


    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String[] getPaths() {
        // Returns an empty array rather than null.
        return new String[0];
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public Bitmap getBitmap() {
        if(bitmap==null && file!=null){
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        return bitmap;
    }

    @Override
    public String getShaderCode() {
        return null;
    }

    @Override
    public String getThumbPath() {
        return null;
    }

    @Override
    public String getOverlayPath() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }
}
