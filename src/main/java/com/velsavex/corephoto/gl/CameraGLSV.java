/*
 * Camera preview view that opens the configured camera onto an external OES texture through a
 * SurfaceTexture and draws each new frame through a shader overlay. onFrameAvailable sets a flag
 * under the view's lock and requests a render; the draw hook consumes the flag, calls
 * updateTexImage and draws. Surface creation opens the camera and picks a rotation, and surface
 * change restarts the preview at a size fitted to the surface. Pausing releases the camera first
 * and then the SurfaceTexture on the GL thread.
 */
package com.velsavex.corephoto.gl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blur.base.PlatformShaderFilter;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.gl2.OpenGLUtils;
import com.velsavex.corephoto.support.CameraHelper;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.log.Logger;

import java.util.List;

public class CameraGLSV extends CoreGLSurfaceView implements SurfaceTexture.OnFrameAvailableListener {
	protected SurfaceTexture surfaceTexture;
	/**
	 * Guarded by this, shared between onFrameAvailable and the draw hook.
	 */
	private boolean frameAvailable;
	protected int cameraTextureId;
	/**
	 * Radians, either 0 or π.
	 */
	protected float cameraRotation;
	protected float previewHeight;
	protected float previewWidth;
	protected Camera camera;
	protected List<BlendSource> effectList;

	public CameraGLSV(final Context context, Operation operation, StringBuilder logInfo) {
		super(context, operation, logInfo);
		Logger.d("CameraGLSV", "CameraGLSV Start");
		effectList = ItemLoader.loadEffects(getContext());
		cameraRotation = 0;
	}

	protected void applyPreviewSize(Camera.Parameters parameters) {
		// The surface height and width go in swapped order, matching how the preview height and
		// width are later used as the frame width and height.
		Camera.Size ps = CameraHelper.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), (int) surfaceHeight, (int) surfaceWidth);
		previewHeight = ps.height;
		previewWidth = ps.width;
		parameters.setPreviewSize(ps.width, ps.height);
	}

	@Override
	public void onMySurfaceChanged(boolean firstTime) {
		restartPreview();
		overlay.setFrameWidth(previewHeight);
		overlay.setFrameHeight(previewWidth);
		overlay.setCanvasSize((int)surfaceWidth, (int)surfaceHeight);
		listener.onLoadFinished(true);
		Logger.d("CameraGLSV", "onMySurfaceChanged End");
	}

	/**
	 * draws the latest camera frame
	 */
	@Override
	protected void checkGlError() {
		// Holding the same lock as onFrameAvailable keeps a frame signalled during the draw from
		// being lost.
		synchronized (this) {
			if (frameAvailable && surfaceTexture != null) {
				surfaceTexture.updateTexImage();
				frameAvailable = false;
			}
		}
		GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
		drawCameraFrame();
		super.checkGlError();
	}

	@Override
	protected void onMySurfaceCreated() {
		Logger.d("CameraGLSV", "onMySurfaceCreated Start");
		super.onMySurfaceCreated();
		// The texture is created and bound before the SurfaceTexture wraps it.
		cameraTextureId = OpenGLUtils.createOESTexture(logInfo);
		GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTextureId);
		surfaceTexture = new SurfaceTexture(cameraTextureId);
		surfaceTexture.setOnFrameAvailableListener(this);
		camera = CameraHelper.openCamera(AppConfig.getInstance().getCameraId());
		if (camera != null) {
			try {
				camera.setPreviewTexture(surfaceTexture);
				android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
				Camera.getCameraInfo(AppConfig.getInstance().getCameraId(), info);
				Logger.d("CameraGLSV", "camera orientation:"+info.orientation);
				// Rotates by π when a front camera reports 90 or a back camera reports 270; for
				// example a back camera at 90 gets 0.
				if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					cameraRotation = info.orientation == 90 ? (float) Math.PI : 0f;
				} else {
					cameraRotation = info.orientation == 270 ? (float) Math.PI : 0f;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The overlay survives surface recreation, but its filters are reloaded for the new
		// context.
		if(overlay == null) {
			overlay = new PlatformShaderFilter();
		}
		overlay.reloadFilters();
		overlay.setRotation(cameraRotation);
		Logger.d("CameraGLSV", "cameraRotation:"+cameraRotation);
		listener.onRendererReady();

		Logger.d("CameraGLSV", "onMySurfaceCreated End");
	}

	@Override
	public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
		frameAvailable = true;
		// Frames may arrive on another thread; the texture update waits for the GL thread.
		requestRender();
	}

	protected void drawCameraFrame() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		overlay.setRotation(cameraRotation);
		overlay.draw();
	}

	public Camera getCamera() {
		return camera;
	}

	protected void restartPreview() {
		if (camera != null) {
			try {
				// The preview is stopped before its parameters change.
				camera.stopPreview();
				Camera.Parameters parameters = camera.getParameters();
				applyPreviewSize(parameters);
				camera.setParameters(parameters);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void stopCameraDevice() {
		Logger.d("CameraGLSV", "stopCamera() Start.");
		if (camera != null) {
			CameraHelper.releaseCamera(camera);
			// Nulled so later calls skip the released camera.
			camera = null;
		}
	}

	@Override
	public void onPause() {
		Logger.d("CameraGLSV", "onPause Start");
		stopCameraDevice();
		// Released on the GL thread, which owns the texture, after the camera has stopped sending
		// frames.
		queueEvent(() -> {
			if (surfaceTexture != null) {
				surfaceTexture.release();
				surfaceTexture = null;
			}
		});
		super.onPause();
		Logger.d("CameraGLSV", "onPause End");
	}
}
