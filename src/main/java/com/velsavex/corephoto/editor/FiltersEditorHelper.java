package com.velsavex.corephoto.editor;

import android.graphics.BitmapFactory;
import android.view.View;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.CollagePartHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render.PhotoStripView;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;

public class FiltersEditorHelper extends PhotoEditorHelper {

	public FiltersEditorHelper(BaseEditorActivity activity) {
		super(activity);
	}

	@Override
	protected void addMenuItems() {

		if (menuItems == null) {
			menuItems = new ArrayList<>();
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_tilt), "menus/menu_tilt.png", 14));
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
		surfaceView = new PhotoStripView(activity, this, trace);
	}

	@Override
	protected void initHelper() {
		super.initHelper();
		
		currentFilter = allFilters.get(0);
		
		// read only the image bounds to derive the default ratio
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePaths.get(0), options);
		whRatio = activity.getIntent().getFloatExtra("INTENT_EDITOR_RATIO", 1f * options.outWidth / options.outHeight);
		Logger.log("BaseEditorHelper", "FiltersEditorHelper() wHRatio:" + whRatio);
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();

		if (contentView.findViewById(R.id.action_change) != null) {
			contentView.findViewById(R.id.action_change).setVisibility(View.GONE);
		}
		if (contentView.findViewById(R.id.action_settings) != null)
			contentView.findViewById(R.id.action_settings).setVisibility(View.GONE);
		if (contentView.findViewById(R.id.action_random) != null)
			contentView.findViewById(R.id.action_random).setVisibility(View.GONE);
		if (contentView.findViewById(R.id.action_reset) != null)
			contentView.findViewById(R.id.action_reset).setVisibility(View.VISIBLE);
	}
}
