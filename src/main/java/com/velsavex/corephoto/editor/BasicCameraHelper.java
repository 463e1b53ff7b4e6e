package com.velsavex.corephoto.editor;

import android.view.View;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;

public class BasicCameraHelper extends PhotoCaptureHelper {

	public BasicCameraHelper(BaseCameraActivity activity) {
		super(activity);
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		currentAsset = assetFilters.get(0);
		contentView.findViewById(R.id.camera_settings_btn).setVisibility(View.GONE);
		contentView.findViewById(R.id.self_timer_btn).setVisibility(View.GONE);
		
		cameraActivity.findViewById(R.id.camera_frame_btn).setVisibility(View.INVISIBLE);
		cameraActivity.findViewById(R.id.camera_r1_btn).setVisibility(View.INVISIBLE);
	}

	@Override
	public void applyRandomOps() {
		super.randomizeFilter();
		applyOperation();
	}

	@Override
	protected void applyOperation() {
		surfaceView.setOperation(currentFilter);
	}

}
