/*
 * Opens and releases the android.hardware.Camera that the camera views preview, and picks the
 * preview size that fits the view best.
 */
package com.velsavex.corephoto.support;

import android.hardware.Camera;

import com.aldalio.module.base.log.Logger;

import java.util.List;

public class CameraHelper {

    private static final double ASPECT_TOLERANCE = 0.1;

    /**
     * Returns the camera with the given id, or null when it cannot be opened (busy or missing).
     */
    public static Camera openCamera(int cameraId) {
        try {
            return Camera.open(cameraId);
        } catch (RuntimeException e) {
            Logger.error("CameraHelper", "openCamera(" + cameraId + ") " + e.getMessage());
            return null;
        }
    }

    public static void releaseCamera(Camera camera) {
        camera.stopPreview();
        camera.release();
    }

    /**
     * Sizes are in the sensor's landscape orientation, so a portrait view passes its height as
     * width. Among the sizes within 0.1 of the view's aspect ratio it takes the one whose height is
     * closest to the view's; when none is that close, the closest height of all.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null) return null;
        double targetRatio = (double) width / height;
        Camera.Size optimal = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && Math.abs(size.height - height) < minDiff) {
                optimal = size;
                minDiff = Math.abs(size.height - height);
            }
        }
        if (optimal == null) {
            for (Camera.Size size : sizes) {
                if (Math.abs(size.height - height) < minDiff) {
                    optimal = size;
                    minDiff = Math.abs(size.height - height);
                }
            }
        }
        return optimal;
    }
}
