package com.velsavex.corephoto.editor;

import android.view.View;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.CollagePartHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render.PhotoPageView;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;

import java.util.ArrayList;

public class BasicEditorHelper extends PhotoEditorHelper {

	public BasicEditorHelper(BaseEditorActivity activity) {
		super(activity);
	}

	@Override
	protected void addMenuItems() {
		if (menuItems == null) {
			menuItems = new ArrayList<>();
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
			super.addMenuItems();
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
		}
	}
	
	@Override
	protected void onReset() {
		(((CollagePartHelper)overlayHelper)).onRelease();
		currentFilter = allFilters.get(0);
		applyOperation();
	}
	
	@Override
	public void start() {
		super.start();
		((BaseEditorGLSurfaceView)surfaceView).updateBackground(null, 0xffffff);
		applyOperation();
	}

	@Override
	protected void createSurfaceView() {
		surfaceView = new PhotoPageView(activity, this, trace);
		((BaseEditorGLSurfaceView)surfaceView).setEnableOverlayRotate(false);
	}

	@Override
	protected void initHelper() {
		super.initHelper();
		
		currentFilter = allFilters.get(0);
		
		whRatio = activity.getIntent().getFloatExtra("INTENT_EDITOR_RATIO", 16f / 9f);
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		currentFilter = allFilters.get(0);

		contentView.findViewById(R.id.action_settings).setVisibility(View.GONE);
		contentView.findViewById(R.id.action_random).setVisibility(View.GONE);
		contentView.findViewById(R.id.action_reset).setVisibility(View.VISIBLE);
	}

	@Override
	public void applyRandomOps() {
		randomizeFilter();
		applyOperation();
	}

	@Override
	protected void applyOperation() {
		surfaceView.setOperation(currentFilter);
	}
}
