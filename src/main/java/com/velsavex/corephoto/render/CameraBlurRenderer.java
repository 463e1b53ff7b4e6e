package com.velsavex.corephoto.render;

import android.content.Context;
import android.opengl.GLES20;

import com.velsavex.corephoto.gl.effect.BlurShaderProgram;
import com.velsavex.corephoto.gl.CameraGLSV;
import com.velsavex.corephoto.render.operation.Operation;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.aldalio.module.base.AppConfig;

public class CameraBlurRenderer extends CameraGLSV {

	public CameraBlurRenderer(Context context, Operation operation, StringBuilder logInfo) {
		super(context, operation, logInfo);
		splitV = AppConfig.getInstance().getFloat("PREF_BLUR_LEVEL", .3f);
	}

	@Override
	public void onMySurfaceCreated() {
		overlay = new BlurShaderProgram();
		overlay.setFilters(new BlendSource[]{});
		overlay.reloadFilters();

		super.onMySurfaceCreated();
	}

	@Override
	protected void drawCameraFrame() {
		float[] cameraTransform = new float[16];

		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		surfaceTexture.updateTexImage();
		surfaceTexture.getTransformMatrix(cameraTransform);

		((BlurShaderProgram) overlay).setOffsetH(splitV * 30 / surfaceWidth);
		((BlurShaderProgram) overlay).setOffsetV(splitV * 30 / surfaceHeight);
		overlay.draw();
	}

}
