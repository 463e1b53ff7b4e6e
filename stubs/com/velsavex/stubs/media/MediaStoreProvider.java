/*
 * Stand-in for the device's media store (the provider behind MediaStore.Images), which Robolectric
 * leaves empty: it serves the JPEG files under one folder, named by the system property
 * "mediastore.dir" (default ~/Pictures), each subfolder being an album (bucket). Every query lists
 * the folder again into an in-memory SQLite table (_id, _data, bucket_id, bucket_display_name,
 * orientation from EXIF, date_modified, mime_type) and runs the caller's projection, selection and
 * order on it; opening an image's URI opens its file, which is what the thumbnail calls read.
 * ShadowMediaStoreApplication makes it the provider of the "media" authority.
 */
package com.velsavex.stubs.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.zip.CRC32;

public class MediaStoreProvider extends ContentProvider {
    public static final String DIR_PROPERTY = "mediastore.dir";
    private static final String TABLE = "images";
    private static final int IMAGES = 1;
    private static final int IMAGE_ID = 2;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(MediaStore.AUTHORITY, "*/images/media", IMAGES);
        URI_MATCHER.addURI(MediaStore.AUTHORITY, "*/images/media/#", IMAGE_ID);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (" + ImageColumns._ID + " INTEGER PRIMARY KEY, "
                + ImageColumns.DATA + " TEXT, " + ImageColumns.BUCKET_ID + " INTEGER, "
                + ImageColumns.BUCKET_DISPLAY_NAME + " TEXT, " + ImageColumns.ORIENTATION + " INTEGER, "
                + ImageColumns.DATE_MODIFIED + " INTEGER, " + ImageColumns.MIME_TYPE + " TEXT)");
        return true;
    }

    public static File getFolder() {
        return new File(System.getProperty(DIR_PROPERTY, System.getProperty("user.home") + "/Pictures"));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = URI_MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        if (match == IMAGE_ID) {
            selection = DatabaseUtils.concatenateWhere(selection, ImageColumns._ID + "=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{String.valueOf(ContentUris.parseId(uri))});
        }
        db.beginTransaction();
        try {
            db.delete(TABLE, null, null);
            addFolder(getFolder());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // read the rows now, before another query lists the folder again
        cursor.getCount();
        return cursor;
    }

    private void addFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                addFolder(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                CRC32 crc = new CRC32();
                crc.update(file.getAbsolutePath().getBytes());
                ContentValues values = new ContentValues();
                values.put(ImageColumns._ID, crc.getValue());
                values.put(ImageColumns.DATA, file.getAbsolutePath());
                // a bucket is numbered as on a device: the hash of its folder's lower-case path
                values.put(ImageColumns.BUCKET_ID, folder.getAbsolutePath().toLowerCase().hashCode());
                values.put(ImageColumns.BUCKET_DISPLAY_NAME, folder.getName());
                values.put(ImageColumns.ORIENTATION, getOrientation(file));
                values.put(ImageColumns.DATE_MODIFIED, file.lastModified() / 1000);
                values.put(ImageColumns.MIME_TYPE, "image/jpeg");
                db.insert(TABLE, null, values);
            }
        }
    }

    private static int getOrientation(File file) {
        try {
            return new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case IMAGES:
                return "vnd.android.cursor.dir/image";
            case IMAGE_ID:
                return "image/jpeg";
            default:
                return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{ImageColumns.DATA}, null, null, null)) {
            if (URI_MATCHER.match(uri) != IMAGE_ID || !cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    /**
     * Deletes the files of the matching rows, as a device's media store does; rows whose file is
     * gone already are gone with it.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        try (Cursor cursor = query(uri, new String[]{ImageColumns.DATA}, selection, selectionArgs, null)) {
            while (cursor.moveToNext()) {
                if (new File(cursor.getString(0)).delete()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The rows come from the folder alone, so inserting gives no row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
