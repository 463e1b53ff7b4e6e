/*
 * Supplies bitmaps to a memory-cached loader through a single load entry point. Its argument is an
 * Object array: the first element picks a MediaStore image thumbnail, a MediaStore video thumbnail
 * or a BlendSource's own bitmap, and the second is the ImageModel or BlendSource. Image thumbnails
 * are turned upright using the model's orientation. The BitmapFactory.Options given to the
 * constructor decode video thumbnails; image thumbnails take its bitmap config at inSampleSize 2.
 */
package com.velsavex.corephoto.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;

import com.velsavex.corephoto.imageloader.cache.CacheLoader;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;

public class CacheImageLoader extends CacheLoader {

  private BitmapFactory.Options            options;
  private Context                          context;

  public CacheImageLoader(Context context, int memCacheSize,
      BitmapFactory.Options options) {
    super(context, memCacheSize);
    this.options = options;
    this.context = context;
  }

  private Bitmap loadImageThumbnail(Context context, ImageModel imageModel) {
    Bitmap bm = null;
    Bitmap oldbm = null;
    try {
      // A copy of the options, so video thumbnails keep the caller's sample size.
      BitmapFactory.Options imageOptions = new BitmapFactory.Options();
      imageOptions.inPreferredConfig = options.inPreferredConfig;
      imageOptions.inSampleSize = 2;


      bm = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(),
          imageModel.id,
          MediaStore.Images.Thumbnails.MINI_KIND,
          imageOptions);



      if(bm != null) {
        // The original is recycled only when rotation made a new bitmap. At orientation 0,
        // rotateBitmap returns the same object, and that object must stay alive.
        oldbm=bm;
        bm = rotateBitmap(bm, imageModel.orientation);
        if(bm!= oldbm) {
          oldbm.recycle();
        }

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bm;
  }

  private Bitmap rotateBitmap(Bitmap originalBmp, int rotate){
    // Only 90, 180 and 270 set a rotation. Any other non-zero value keeps an identity matrix but
    // still builds a new bitmap.
    if(rotate == 0) return originalBmp;
    Matrix matrix = new Matrix();
    if(rotate == 90){
      matrix.postRotate(90f);
    } else if(rotate == 180){
      matrix.postRotate(180f);
    } else if(rotate == 270){
      matrix.postRotate(270f);
    }
    Bitmap newBm = Bitmap.createBitmap(originalBmp, 0, 0, originalBmp.getWidth(),
        originalBmp.getHeight(), matrix, true);
    return newBm;
  }

  private Bitmap loadVideoThumbnail(Context context, ImageModel imageModel) {
    Bitmap bm = null;
    try {
      bm = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(),
          imageModel.id,
          MediaStore.Images.Thumbnails.MINI_KIND,
          options);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bm;
  }

  @Override protected Bitmap load(Object args) {
    Bitmap bm = null;
    Object[] params = (Object[]) args;
    int type = (int) params[0];
    // A type other than 0, 1 or 2 returns null.
    switch (type){
      case 0:
        bm = loadImageThumbnail(context,(ImageModel)params[1]);
        break;
      case 1:
        bm = loadVideoThumbnail(context,(ImageModel)params[1]);
        break;
      case 2:
        bm = ((BlendSource)params[1]).getBitmap();
        break;
    }
    return bm;
  }
}
