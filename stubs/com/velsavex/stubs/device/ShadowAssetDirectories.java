/*
 * Stand-in, under Robolectric, for the device's listing of an asset folder. On a device,
 * AssetManager.list(folder) names the folder's own entries, its sub-folders among them. Robolectric
 * reads the assets from the resource APK, which holds file entries only, and names every file below
 * the folder by its path ("a/1.png") instead. This gives each such path as its first segment, once,
 * as the device does.
 */
package com.velsavex.stubs.device;

import android.content.res.AssetManager;
import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

@Implements(value = AssetManager.class, minSdk = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
public class ShadowAssetDirectories extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] paths = ShadowArscAssetManager14.nativeList(ptr, path);
        if (paths == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String entry : paths) {
            int slash = entry.indexOf('/');
            names.add(slash < 0 ? entry : entry.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
