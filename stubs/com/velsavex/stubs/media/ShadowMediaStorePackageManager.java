/*
 * Stand-in for the device's registration of its media provider, under Robolectric: the package
 * manager names MediaStoreProvider as the provider of the "media" authority, so a ContentResolver
 * call on a MediaStore URI reaches it (Robolectric makes the provider on first use). Listed under
 * shadows= in src/test/resources/robolectric.properties.
 */
package com.velsavex.stubs.media;

import android.app.ApplicationPackageManager;
import android.content.pm.ProviderInfo;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowMediaStorePackageManager extends ShadowApplicationPackageManager {
    @Override
    @Implementation
    protected ProviderInfo resolveContentProvider(String name, int flags) {
        if (MediaStore.AUTHORITY.equals(name)) {
            ProviderInfo info = new ProviderInfo();
            info.authority = name;
            info.name = MediaStoreProvider.class.getName();
            info.exported = true;
            return info;
        }
        return super.resolveContentProvider(name, flags);
    }
}
