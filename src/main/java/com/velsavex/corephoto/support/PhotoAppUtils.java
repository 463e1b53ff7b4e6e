/*
 * Collects photo-app helpers around a lazily created singleton that holds the application context.
 * Static helpers tell the media scanner about files, delete MediaStore rows, resolve storage
 * folders, build cache and timestamp file names, pick a seasonal greeting and show a photo-info
 * dialog. Instance methods decode asset bitmaps, cache a lock template bitmap and write bitmaps to
 * disk, recycling them afterward. getInstance must run before getCacheFile, because getCacheFile
 * reaches the context through peekInstance, which stays null until then.
 */
package com.velsavex.corephoto.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.view.AppAlertDialog;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PhotoAppUtils {
    @SuppressLint("StaticFieldLeak")
    private static volatile PhotoAppUtils instance;
    private Context context;
    /**
     * Decoded on first use by getLockTemplate and kept for the life of the singleton.
     */
    private Bitmap lockTemplate;

    private PhotoAppUtils(Context c) {
        context = c;
    }

    /**
     * Returns null when the asset is missing or decoding fails, including on OutOfMemoryError. The
     * stream is closed in finally either way. Example: with inLowMemSkip set on a low-memory
     * device, an inSampleSize of 1 becomes 2, which halves the width and height.
     */
    private Bitmap readAssetBitmap(String fn, @SuppressWarnings("SameParameterValue") int inSampleSize,
                                   @SuppressWarnings("SameParameterValue") Bitmap.Config inPreferredConfig, boolean inLowMemSkip) {
        Bitmap bmp = null;
        InputStream is = null;

        boolean isLowMemory = BaseApp.isInLowMem(context);

        // Downsample one step further when the device is low on memory
        if (inLowMemSkip && isLowMemory) {
            inSampleSize++;
        }

        try {
            is = context.getAssets().open(fn);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = inSampleSize;
            opts.inPreferredConfig = inPreferredConfig;
            bmp = BitmapFactory.decodeStream(is, null, opts);
        } catch (Exception ex) {
            ex.printStackTrace();
            Crashlytics.logException(ex);
            Logger.error("PhotoAppUtils", "file not found in assets folder");
        } catch (OutOfMemoryError ex) {
            Crashlytics.logException(ex);
            Crashlytics.log("readAssetBitmap() isLowMemory:" + isLowMemory + "  OutOfMemoryError.");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * The name is looked up by string at runtime in the caller's package, not through a compiled R
     * constant.
     */
    static String getAppName(Context ctx) {
        Resources res = ctx.getResources();
        return res.getText(res.getIdentifier("app_name", "string", ctx.getPackageName())).toString();
    }

    public static void showPhotoInfo(Context ctx, File photoFile) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Reads only the header, so the dimensions are filled in without allocating pixels. If the
        // file cannot be decoded, outWidth and outHeight stay -1 and show that way in the dialog.
        opts.inJustDecodeBounds = true;
        //noinspection ConstantConditions
        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), opts);

        String photoInfo = "Resolution: " + opts.outWidth + "x" + opts.outHeight + "\n" + "Size: "
                + FileUtils.formatFileSize(photoFile.length()) + "\n" + "Path: " + photoFile.getAbsolutePath();
        new AppAlertDialog(ctx, ctx.getString(R.string.photo_info), photoInfo, ctx.getString(android.R.string.ok)).show();
    }

    public static void scanAddedFile(Context ctx, String path) {
        try {
            Logger.debug("PhotoAppUtils", "scanAddedFile() path:" + path);
            // Scanning runs asynchronously, so this returns before the file is indexed. The
            // callback only logs the new content URI.
            MediaScannerConnection.scanFile(ctx, new String[]{path}, null,
                    (path1, uri) -> Logger.debug("PhotoAppUtils", "Finished scanning " + path1 + " New row: " + uri));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void removeFromMediaStore(Context context, String path, Uri imageUri) {
        try {
            Logger.debug("PhotoAppUtils", "removeFromMediaStore() path:" + path);
            // Deletes only the rows whose file-path column equals path exactly. Failures are
            // printed and swallowed.
            context.getContentResolver().delete(imageUri,
                    MediaStore.Images.Media.DATA + "=?",
                    new String[]{path});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static File getRootFolder(Context context) {
        // Returns the public external folder when it could be created, otherwise the app-private
        // one. If the list is empty, get(0) throws.
        return getRootFolders(context).get(0);
    }

    public static File getCacheFile(String fileName) {
        // Any existing file is deleted so the caller starts from an empty path.
        File cfile = new File(peekInstance().getCacheDir(), fileName);
        if (cfile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cfile.delete();
        }
        return cfile;
    }

    private File getCacheDir() {
        return context.getCacheDir();
    }

    public static List<File> getRootFolders(Context context) {
        List<File> foldersList = new ArrayList<>();
        StringBuilder dataBuf = new StringBuilder();
        // Builds a diagnostic trail that is sent to Crashlytics only when folder resolution fails.
        dataBuf.append("Permission Granted:").append(PermissionUtils.isPermissionGranted(context));

        File root;
        // The public folder is tried when storage is mounted or cannot be removed.
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) || !Environment.isExternalStorageRemovable()) {// Primary
            root = Environment.getExternalStoragePublicDirectory(context.getString(R.string.root_folder));
            if (root != null) {
                dataBuf.append(" Folder: ").append("MEDIA_MOUNTED:").append(root.getAbsolutePath());
                if (!root.exists()) {
                    if (!root.mkdirs()) {
                        dataBuf.append(" Error(1).");
                    }
                }
                if (root.exists()) {
                    foldersList.add(root);
                }
            }
        }

        // A missing primary folder is logged, but resolution still goes on to the private
        // fallback.
        if (foldersList.size() == 0) {
            Crashlytics.log(dataBuf.toString());
            Crashlytics.logException(new Exception("(Primary)getRootFolder failed."));
        }

        // The private folder is always tried, so the list holds zero, one or two entries, with the
        // public one first.
        root = new File(context.getFilesDir(), context.getString(R.string.root_folder));// Secondary
        dataBuf.append(" Folder: ").append("getFilesDir():").append(root.getAbsolutePath());
        if (!root.exists()) {
            if (!root.mkdirs()) {
                dataBuf.append(" Error(2).");
            }
        }
        if (root.exists()) {
            foldersList.add(root);
        }

        if (foldersList.size() == 0) {
            Crashlytics.log(dataBuf.toString());
            Crashlytics.logException(new Exception("getRootFolder failed."));
        }

        return foldersList;
    }

    public static PhotoAppUtils getInstance(Context context) {
        // Only the first caller's context is used; later calls ignore their argument.
        if (instance == null) {
            synchronized (PhotoAppUtils.class) {
                if (instance == null) {
                    instance = new PhotoAppUtils(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Months are compared with Calendar constants because MONTH is zero-based. Examples: November
     * 25 gives Thanksgiving, December 30 gives New Year, and any date outside the listed ranges
     * gives "Happytime".
     */
    public static String getHolidayGreeting() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String greeting = "Happytime";
        switch (month) {
            case Calendar.JANUARY:
                if (day <= 3) {
                    greeting = "Happy New Year";
                }
                break;

            case Calendar.NOVEMBER:
                if (day >= 22 && day <= 28) {
                    greeting = "Happy Thanksgiving Day";
                }
                break;

            case Calendar.DECEMBER:
                if (day >= 20 && day <= 27) {
                    greeting = "Merry Christmas";
                } else if (day >= 28) {
                    greeting = "Happy New Year";
                }
                break;
        }

        return greeting;
    }

    public static PhotoAppUtils peekInstance() {
        return instance;
    }

    public static String getTimestampFileName() {
        // Locale.US keeps the digits ASCII on every device. The result is 15 characters: date,
        // underscore, then 24-hour time to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Synchronized so that concurrent first calls decode the resource only once.
     */
    public synchronized Bitmap getLockTemplate() {
        if (lockTemplate == null) {
            lockTemplate = BitmapFactory.decodeResource(context.getResources(), R.drawable.template_lock);
        }
        return lockTemplate;
    }

    public Bitmap loadAssetBitmap(String fn) {
        return loadAssetBitmap(fn, 1);
    }

    public Bitmap loadAssetBitmap(String fn, int inSampleSize) {
        // The plain overloads use ARGB_8888 and always allow the extra low-memory downsampling.
        return readAssetBitmap(fn, inSampleSize, Bitmap.Config.ARGB_8888, true);
    }

    public Bitmap loadAssetBitmap(String fn, int inSampleSize, boolean inLowMemSkip) {
        return readAssetBitmap(fn, inSampleSize, Bitmap.Config.ARGB_8888, inLowMemSkip);
    }

    public void saveBitmap(Bitmap bmp, String fpath) throws IOException {
        saveBitmap(bmp, fpath, true);
    }

    public void saveBitmap(Bitmap bmp, String fpath, boolean scan) throws IOException {
        // Null or already recycled bitmaps are skipped silently, with no file written.
        if (bmp != null && !bmp.isRecycled()) {
            File theFile = new File(fpath);
            OutputStream stream = new FileOutputStream(theFile);
            // Only a lowercase ".png" suffix selects PNG; every other path, ".PNG" included, is
            // written as JPEG at quality 100.
            bmp.compress(fpath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            if (scan) {
                scanAddedFile(context, fpath);
            }
            // The bitmap is recycled after writing, so callers must not draw or save it again.
            bmp.recycle();
        }
    }

    public File getRootFolder() {
        // Uses the stored application context, so it is valid only after getInstance.
        return getRootFolder(context);
    }
}
