/*
 * Stand-in for the device's registration of its media provider, under Robolectric: when the
 * application starts (Application.onCreate, which the app's own onCreate calls through super), it
 * makes MediaStoreProvider the provider of the "media" authority, in place of the empty media store
 * Robolectric sets up, so ContentResolver calls on MediaStore URIs reach it. Listed under shadows=
 * in src/test/resources/robolectric.properties.
 */
package com.velsavex.stubs.media;

import android.app.Application;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;

@Implements(Application.class)
public class ShadowMediaStoreApplication extends ShadowApplication {
    @Implementation
    protected void onCreate() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }
}
