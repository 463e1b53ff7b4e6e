/*
 * Application startup: after the base app initialises, it creates the PhotoAppUtils instance with
 * this context and then initialises the SDK, in that order.
 */
package com.velsavex.corephoto;

import lib.core.app.sdk.init.SdkInitializer;

import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.BaseApp;

public class CorePhotoApp extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        PhotoAppUtils.getInstance(this);
        SdkInitializer.init(this);
    }
}
