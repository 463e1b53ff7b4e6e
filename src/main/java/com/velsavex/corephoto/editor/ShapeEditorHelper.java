package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render.BlurEffectRenderer;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effects.EffectConfig;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ShapeEditorHelper extends PhotoEditorHelper {

	private List<BlendSource> shapeList;
	private BlendSource selectedShape;

	public ShapeEditorHelper(BaseEditorActivity activity) {
		super(activity);
	}

	@Override
	protected void addMenuItems() {

		if (menuItems == null) {
			menuItems = new ArrayList<>();

			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_blur), "menus/menu_adjust.png", 102));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_shape_name), "menus/menu_shape.png", 101));

			menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));

			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
			menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
		}
	}

	@Override
	public void start() {

		super.start();

		final int color = AppConfig.getInstance().getInt("PREF_BG_COLOR", 0xffffff);
		((BaseEditorGLSurfaceView)surfaceView).updateBackground(null, color);
		applyOperation();
	}

	@Override
	public void onRangeChanged(float value) {
	}

	@Override
	public void onRangeEnd(float value) {
		surfaceView.setSplitV(value);
	}

	@Override
	public void onButtonClick(int position) {
		if (selectedOperation == 101) {
			// shape selected
			selectedShape = shapeList.get(position);
			AppConfig.getInstance().putInt("PREF_BLUR_SHAPE_ID", position);
		}

		super.onButtonClick(position);
	}

	@Override
	public void onColorChanged(int color) {
		color = color & 0xffffff;
		AppConfig.getInstance().putInt("PREF_BG_COLOR", color);
		((BaseEditorGLSurfaceView)surfaceView).updateBackground(null, color);
		surfaceView.requestRender();
	}

	@Override
	public void onMenuClick(int position) {

		int operation = ((SizedItem) menuItems.get(position)).getMenuId();

		AnimatorListenerAdapter listener = null;
		switch (operation) {
		case 101:
			AnimatorListenerAdapter l = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					items = shapeList;
					selectedItemIndex = shapeList.indexOf(selectedShape);
					toggleGridPanel(101);
				}
			};
			listener = l;
			break;
		case 6:
			AnimatorListenerAdapter c = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					hideCurrentPanel();
					toggleColorPalette(6, AppConfig.getInstance().getInt("PREF_BG_COLOR", 0xffffff));
				}

			};
			listener = c;
			break;
		
		case 102:
			AnimatorListenerAdapter b = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					toggleOperationPanel(102, R.string.editor_common_value, surfaceView.getSplitV());
				}
			};
			listener = b;
			break;
		default:
			super.onMenuClick(position);
			return;
		}
		
		hidePanel(listener);
	}

	@Override
	protected void createSurfaceView() {
		surfaceView = new BlurEffectRenderer(activity, this, trace);
	}

	@Override
	protected void initHelper() {
		super.initHelper();

		for (int i = 1; i < allFilters.size(); i++) {
			((EffectConfig) allFilters.get(i)).setSkipEffect(true);
		}

		shapeList = ItemLoader.load("basic/", 27, 7, true);
		shapeList.addAll(ItemLoader.load("hearts/", 24, 7, true));
		shapeList.addAll(ItemLoader.load("flowers/", 21, 7, true));

		currentFilter = allFilters.get(1);

		selectedShape = shapeList.get(AppConfig.getInstance().getInt("PREF_BLUR_SHAPE_ID", 0));
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		// disable random menu
		contentView.findViewById(R.id.action_random).setVisibility(View.GONE);
	}
	
	@Override
	public void loadRandomOps() {
		super.loadRandomOps();
		randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_BLUR_EDITOR);
	}

	@Override
	public void applyRandomOps() {
		if (randomOps != null) {
			for(String s : randomOps) {
				if ("10".equals(s)) {
					selectedShape = pickRandom(shapeList);
				}
			}
		}

		super.applyRandomOps();
	}

	@Override
	protected void applyOperation() {
		surfaceView.setOperation(currentFilter, selectedShape);
	}

}
