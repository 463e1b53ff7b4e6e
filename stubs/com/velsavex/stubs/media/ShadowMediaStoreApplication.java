/*
 * Stand-in for the device's registration of its media provider, under Robolectric: when the
 * application starts (Application.onCreate, which the app's own onCreate calls through super), it
 * makes MediaStoreProvider the provider of the "media" authority, in place of the empty media store
 * Robolectric sets up, so ContentResolver calls on MediaStore URIs reach it. It also lays out the
 * external storage as a device does: the public folders (Pictures, the app's root folder) lie under
 * the external storage root, which FileProvider's external paths serve. Listed under shadows=
 * in src/test/resources/robolectric.properties.
 */
package com.velsavex.stubs.media;

import android.app.Application;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Path;
import java.util.Map;

@Implements(Application.class)
public class ShadowMediaStoreApplication extends ShadowApplication {
    @Implementation
    protected void onCreate() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // this start's own storage: Robolectric sets its root lazily, so a late call from an earlier
        // start's thread could have set it to that start's folder
        Path storage = RuntimeEnvironment.getTempDirectory().createIfNotExists("external-cache");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        // FileProvider keeps the roots it read (this start's external storage among them) for the
        // process, which on a device ends with the app; here the next start's provider reads its own
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }
}
