package com.velsavex.collagemaker;

/**
 * Application class that adds nothing to the core photo application's startup.
 */
public class CorePhotoApp extends com.velsavex.corephoto.CorePhotoApp {
}
