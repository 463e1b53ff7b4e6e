/*
 * File helpers for the saved photos and videos. They list the files of one extension in the
 * app's save folders (PhotoAppUtils.getRootFolders), newest first; turn a media URI or a
 * send/edit/view intent into a file path; format a file size for display; and hand out a
 * sub-directory of the cache, created when missing.
 */
package com.velsavex.corephoto.support;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * The saved files whose names end with the extension (".jpg", ".mp4"), newest first, as
     * the media store lists them elsewhere in the app.
     */
    public static List<File> listMediaFiles(Context context, String extension) {
        List<File> files = new ArrayList<>();
        for (File folder : PhotoAppUtils.getRootFolders(context)) {
            File[] found = folder.listFiles((dir, name) -> name.endsWith(extension));
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
        }
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return files;
    }

    public static List<File> getPhotoFiles(Context context, String extension) {
        return listMediaFiles(context, extension);
    }

    public static List<File> listFilesByExtension(Context context, String extension) {
        return listMediaFiles(context, extension);
    }

    public static List<File> listFilesWithExt(Context context, String extension) {
        return listMediaFiles(context, extension);
    }

    /**
     * The file path behind a file URI or a media store content URI; null when there is none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            Logger.error("FileUtils", "getPathFromUri() " + uri + " " + e.getMessage());
        }
        return null;
    }

    public static String getPath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    /**
     * The path of the file a send intent carries as its stream, or an edit/view intent as its
     * data.
     */
    public static String getPathFromIntent(Context context, Intent intent) {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null) {
            uri = intent.getData();
        }
        return getPathFromUri(context, uri);
    }

    /**
     * A size in bytes for display: 512 gives "512 B", 1536 gives "1.5 KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String formatSize(long size) {
        return formatFileSize(size);
    }

    public static File getDirectory(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }
}
