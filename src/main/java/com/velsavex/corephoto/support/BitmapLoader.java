/*
 * Loads, orients, scales and crops bitmaps. decodeFileWithSize and decodeFileWithinSize read only
 * the image bounds to pick a power-of-two sample size, then decodeFileWithSampleSize decodes and
 * decodeAndRotate turns the pixels upright using getExifRotation. The scale, crop and rotate
 * helpers return a new bitmap and recycle the input whenever a new object was made, so callers
 * must keep only the returned reference. A rotation failure yields the image from
 * createErrorBitmap instead of an exception.
 */
package com.velsavex.corephoto.support;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;

import androidx.exifinterface.media.ExifInterface;

import com.crashlytics.android.Crashlytics;
import com.aldalio.module.base.log.Logger;

import java.io.IOException;

public class BitmapLoader {

    public static int getExifRotation(String imageFile) {
        // Stays 0 for a null path, an unreadable file, or any orientation other than the three
        // pure rotations, so mirrored or transposed tags are left unrotated.
        int rotationDegree = 0;
        if (imageFile != null) {
            // read the EXIF orientation of the image
            try {
                ExifInterface exif = new ExifInterface(imageFile);
                int rotation = exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL);

                switch (rotation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotationDegree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotationDegree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotationDegree = 270;
                        break;
                }
            } catch (IOException e) {
                Logger.debug("ImageUtils", e.getMessage());
            }
        }
        return rotationDegree;
    }

    public static Bitmap createErrorBitmap(){
        // Draws a 512x512 white image with two red lines of text, returned in place of a picture
        // that failed to rotate.
        Bitmap b = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(b);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPaint(paint);
        paint.setTextSize(20);
        paint.setColor(Color.RED);
        canvas.drawText("Error to load", 10, 30, paint);
        canvas.drawText("Please choose another photo.", 10, 70, paint);

        // glGetError reads and clears any pending OpenGL error on the calling thread; it is only
        // logged, and the bitmap is returned either way.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Logger.error("ImageUtils", " OpenGLUtils.createErrorBitmap() " + error);
            Crashlytics.log("OpenGLUtils.createErrorBitmap() glError:" + error);
        }
        return b;
    }


    private static Bitmap cropToSquare(Bitmap bitmap) {
        // Keeps the centred square of the shorter side; for example 800x600 gives x = 400 - 300 =
        // 100 and a 600x600 crop, while 600x800 gives y = 100.
        if (bitmap.getWidth() >= bitmap.getHeight()) {

            bitmap = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );

        } else {

            bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap srcBitmap, float sizeRatio) {
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            // Null or recycled input and a ratio of exactly 1 return the input untouched;
            // otherwise sizes are multiplied and truncated, e.g. 1000x750 at 0.5 becomes 500x375,
            // and the source is recycled, so it must not be used afterwards.
            if (sizeRatio != 1) {
                int widthScale = (int) (srcBitmap.getWidth() * sizeRatio);
                int heightScale = (int) (srcBitmap.getHeight() * sizeRatio);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, widthScale, heightScale, true);
                srcBitmap.recycle();
                srcBitmap = scaledBitmap;
            }
        }
        return srcBitmap;
    }

    public static Bitmap scaleAndCrop(Bitmap srcBitmap, int widthLimit) {
        Bitmap scaled = null;
        if (srcBitmap != null && !srcBitmap.isRecycled()) {
            float ratio = widthLimit * 1f;
            int width = srcBitmap.getWidth();
            int height = srcBitmap.getHeight();
            // The ratio is widthLimit over the longer side, so the longer side lands on
            // widthLimit; e.g. 2000x1500 with 500 gives 0.25, then 500x375, then a 375x375 crop,
            // so the final side is the scaled shorter side, not widthLimit.
            float longerSide = width > height ? width : height;
            ratio /= longerSide;
            scaled = scaleBitmap(srcBitmap, ratio);
            Bitmap cropped = cropToSquare(scaled);
            // The crop can hand back the same object, and recycling it then would destroy the
            // result.
            if (scaled != cropped) {
                scaled.recycle();
            }
            scaled = cropped;
        }
        return scaled;
    }


    public static Bitmap decodeFileWithSampleSize(String path, int sampleSize) {
        Bitmap srcBitmap;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // mutable: the GL layers blur what they load in place (BitmapBlur.blur(bmp, r, true))
        opts.inMutable = true;
        // A sample size N keeps about one pixel in N per side; e.g. 4 decodes 4000x3000 to about
        // 1000x750.
        opts.inSampleSize = sampleSize;
        Logger.debug("ImageUtils", "readFileBitmap() inSampleSize:" + sampleSize);
        srcBitmap = decodeAndRotate(path, opts);
        return srcBitmap;
    }

    public static Bitmap decodeFileWithSize(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are allocated, only outWidth and outHeight are filled.
        BitmapFactory.decodeFile(path, opts);
        int height = opts.outHeight;
        int width = opts.outWidth;
        int scale = 1;
        // Each doubling of scale quarters the pixel count; e.g. 4000x3000 against a 1000x1000
        // limit goes 12M, 3M, 750K and stops at scale 4.
        while (height * width > (maxWidth * maxHeight)) {
            scale *= 2;
            height /= 2;
            width /= 2;
        }

        return decodeFileWithSampleSize(path, scale);
    }

    private static Bitmap decodeAndRotate(String path, BitmapFactory.Options opts) {
        // decodeFile can return null, which rotateBitmap passes through unchanged.
        Bitmap srcBitmap = BitmapFactory.decodeFile(path, opts);
        // rotate according to the EXIF orientation of the image
        int rotationDegree = getExifRotation(path);
        srcBitmap = rotateBitmap(srcBitmap, rotationDegree);
        return srcBitmap;
    }

    /**
     * 回收Drawable
     */
    public static void recycleDrawable(Drawable drawable) {
        // Only BitmapDrawable is handled; other drawable types and null do nothing, and an already
        // recycled bitmap is skipped.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
            if (bmpDrawable.getBitmap() != null && !bmpDrawable.getBitmap().isRecycled()) {
                bmpDrawable.getBitmap().recycle();
            }
        }
    }


    /**
     * rotateBitmap
     */
    private static Bitmap rotateBitmap(Bitmap srcBitmap, int rotateDegree) {
        // Null input or 0 degrees returns the same object with no work.
        if (srcBitmap != null && rotateDegree != 0) {
            try {
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotateDegree);
                Bitmap rotated = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                // createBitmap can return the source itself, so the source is recycled only when a
                // distinct rotated copy exists.
                if (rotated != srcBitmap) {
                    srcBitmap.recycle();
                }
                return rotated;
            } catch (Exception e) {

                e.printStackTrace();
                // On failure the source is recycled if still live and the error image is returned,
                // so non-null input always yields a bitmap.
                if (!srcBitmap.isRecycled()) {
                    Crashlytics.log("width:" + srcBitmap.getWidth() + " height:" + srcBitmap.getHeight());
                    srcBitmap.recycle();
                }
                Crashlytics.log(1, "rotateBitmap() error", e.getMessage());
                Crashlytics.logException(e);
                srcBitmap = createErrorBitmap();
            }
        }
        return srcBitmap;
    }

    public static Bitmap decodeFileWithinSize(String path, int targetSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int height = opts.outHeight;
        int width = opts.outWidth;
        int scale = 1;
        // Halves until both sides fit; e.g. 4000x3000 with 1024 goes 2000x1500, then 1000x750,
        // giving scale 4.
        while (height > targetSize || width > targetSize) {
            height /= 2;
            width /= 2;
            scale *= 2;
        }
        return decodeFileWithSampleSize(path, scale);
    }

    public static Bitmap rotateByAngle(Bitmap bmp, int angle) {
        int newAngle = 0;
        // Snaps to a quarter turn: (45,135) gives 90, [135,225) gives 180, [225,315) gives 270,
        // and everything else, including 45, 315 and negative angles, gives 0, which returns the
        // bitmap unchanged.
        if (angle > 45 && angle < 135) {
            newAngle = 90;
        } else if (angle >= 135 && angle < 225) {
            newAngle = 180;
        } else if (angle >= 225 && angle < 315) {
            newAngle = 270;
        }
        return rotateBitmap(bmp, newAngle);
    }

    public static Bitmap load(String path, int width, int height) {
        return decodeFileWithSize(path, width, height);
    }

    public static Bitmap loadBitmap(String path, int width, int height) {
        return decodeFileWithSize(path, width, height);
    }

    public static Bitmap decodeSampledBitmap(String path, int width, int height) {
        return decodeFileWithSize(path, width, height);
    }

    public static Bitmap decodeLimited(String path, int targetSize) {
        return decodeFileWithinSize(path, targetSize);
    }

    public static Bitmap loadMaxSizeBitmap(String path, int targetSize) {
        return decodeFileWithinSize(path, targetSize);
    }

    public static Bitmap loadBitmap(String path, int sampleSize) {
        return decodeFileWithSampleSize(path, sampleSize);
    }

    public static void recycle(Drawable drawable) {
        recycleDrawable(drawable);
    }

    public static Bitmap rotate(Bitmap bmp, int angle) {
        return rotateByAngle(bmp, angle);
    }

    public static Bitmap createThumbnail(Bitmap srcBitmap, int widthLimit) {
        return scaleAndCrop(srcBitmap, widthLimit);
    }
}
