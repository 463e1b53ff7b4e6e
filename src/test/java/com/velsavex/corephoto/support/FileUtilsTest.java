/*
 * Checks FileUtils' gallery listing and its path lookup from intents. The listing test plants
 * files in the first and last folders from PhotoAppUtils.getRootFolders and one in the cache dir.
 * It expects listMediaFiles to return only root-folder files with the asked extension, newest
 * modification time first. The intent test expects the path from a send's EXTRA_STREAM or from a
 * view's data Uri.
 */
package com.velsavex.corephoto.support;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    /**
     * Creates an empty file and sets its modification time, the key the listing order is checked
     * against. The result of createNewFile is ignored, so an existing file is reused.
     */
    private static File savedFile(File folder, String name, long time) throws IOException {
        File file = new File(folder, name);
        file.createNewFile();
        file.setLastModified(time);
        return file;
    }

    @Test
    public void galleryListsOnlyTheSavedFilesOfTheExtensionNewestFirst() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        List<File> folders = PhotoAppUtils.getRootFolders(context);
        // first and last are the same folder when only one root folder exists, and the asserts
        // still hold then.
        File first = folders.get(0);
        File last = folders.get(folders.size() - 1);
        File older = savedFile(first, "older.jpg", 1_000_000_000L);
        File newer = savedFile(last, "newer.jpg", 2_000_000_000L);
        File video = savedFile(first, "clip.mp4", 1_500_000_000L);
        // A newer jpg outside the root folders must not be listed, even though its time of
        // 3_000_000_000 would put it first.
        savedFile(context.getCacheDir(), "cached.jpg", 3_000_000_000L);

        // newer (2_000_000_000) comes before older (1_000_000_000), and the mp4 is left out by its
        // extension.
        assertEquals(Arrays.asList(newer, older), FileUtils.listMediaFiles(context, ".jpg"));
        assertEquals(Collections.singletonList(video), FileUtils.listMediaFiles(context, ".mp4"));
    }

    @Test
    public void sharedPhotoPathComesFromTheStreamElseFromTheData() {
        Context context = RuntimeEnvironment.getApplication();
        Intent send = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File("/sdcard/a.jpg")));
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File("/sdcard/b.jpg")));

        assertEquals("/sdcard/a.jpg", FileUtils.getPathFromIntent(context, send));
        assertEquals("/sdcard/b.jpg", FileUtils.getPathFromIntent(context, view));
    }
}
