package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.SeekBar;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;
import com.velsavex.corephoto.render.CascadedShadowView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effect.CircleMirror;
import com.velsavex.corephoto.effect.ContainerUdCircle;
import com.velsavex.corephoto.effect.ContainerUdRect;
import com.velsavex.corephoto.effect.DiagonalMirror;
import com.velsavex.corephoto.effect.DownUpMirror;
import com.velsavex.corephoto.effect.IndexedEffect;
import com.velsavex.corephoto.effect.LeftDownRightUpRectMirror;
import com.velsavex.corephoto.effect.LeftRightMirror;
import com.velsavex.corephoto.effect.LeftRightRectMirror;
import com.velsavex.corephoto.effect.LeftUpRightDownRectMirror;
import com.velsavex.corephoto.effect.MirrorBase;
import com.velsavex.corephoto.effect.MirrorRepeat3;
import com.velsavex.corephoto.effect.MirrorRepeat4;
import com.velsavex.corephoto.effect.QuadrantMirror;
import com.velsavex.corephoto.effect.QuadrantMirror1;
import com.velsavex.corephoto.effect.QuadrantMirror2;
import com.velsavex.corephoto.effect.QuadrantMirror3;
import com.velsavex.corephoto.effect.QuadrantMirror4;
import com.velsavex.corephoto.effect.RepeatGrid16;
import com.velsavex.corephoto.effect.RepeatGrid4;
import com.velsavex.corephoto.effect.RepeatGrid9;
import com.velsavex.corephoto.effect.RepeatHorizontal3;
import com.velsavex.corephoto.effect.RepeatHorizontal4;
import com.velsavex.corephoto.effect.RepeatLeftRight2;
import com.velsavex.corephoto.effect.RepeatTile61;
import com.velsavex.corephoto.effect.RepeatTile62;
import com.velsavex.corephoto.effect.RepeatUpDown2;
import com.velsavex.corephoto.effect.RightLeftMirror;
import com.velsavex.corephoto.effect.SingleMirror;
import com.velsavex.corephoto.effect.UpDownMirror;
import com.velsavex.corephoto.effect.UpDownRightMirror;
import com.velsavex.corephoto.effect.UpMirror;
import com.velsavex.corephoto.effect.mirror.Book1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book3MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book41MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book42MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book43MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book44MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book4MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Butterfly1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Butterfly2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Circle1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Circle3MirrorEffect;
import com.velsavex.corephoto.effect.mirror.FlowerMirrorEffect;
import com.velsavex.corephoto.effect.mirror.Heart1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Heart2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Peach1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Peach2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Piece1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Piece3MirrorEffect;
import com.velsavex.corephoto.effect.mirror.PieceMirrorEffect;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FiltersCameraHelper extends PhotoCaptureHelper {

	private List<BlendSource> effectList;
	private BlendSource selectedEffect;

	public FiltersCameraHelper(BaseCameraActivity activity) {
		super(activity);
	}

	protected List<BlendSource> createMirrorEffects() {
		List<BlendSource> effectList = new ArrayList<BlendSource>();
		
		effectList.add(new SingleMirror());
		effectList.add(new Book1MirrorEffect());
		effectList.add(new Book2MirrorEffect());
		effectList.add(new RepeatGrid4());
		effectList.add(new RepeatGrid9());
		effectList.add(new RepeatGrid16());
		effectList.add(new LeftRightMirror());
		effectList.add(new RightLeftMirror());
		effectList.add(new LeftRightMirror(2));
		effectList.add(new UpDownMirror(2));
		effectList.add(new LeftRightMirror(3));
		effectList.add(new UpDownMirror(3));
		effectList.add(new QuadrantMirror());
		effectList.add(new UpMirror());
		effectList.add(new MirrorRepeat3());
		effectList.add(new RepeatHorizontal3());
		effectList.add(new MirrorRepeat4());
		effectList.add(new RepeatHorizontal4());
		effectList.add(new UpDownMirror());
		effectList.add(new DownUpMirror());
		effectList.add(new QuadrantMirror1());
		effectList.add(new QuadrantMirror2());
		effectList.add(new QuadrantMirror3());
		effectList.add(new QuadrantMirror4());
		effectList.add(new DiagonalMirror());
		effectList.add(new UpDownRightMirror());
		effectList.add(new RepeatLeftRight2());
		effectList.add(new RepeatUpDown2());
		effectList.add(new RepeatTile61());
		effectList.add(new RepeatTile62());
		effectList.add(new FlowerMirrorEffect());
		effectList.add(new PieceMirrorEffect());
		effectList.add(new Heart1MirrorEffect());
		effectList.add(new Heart2MirrorEffect());
		effectList.add(new Circle1MirrorEffect());
		effectList.add(new Circle3MirrorEffect());
		effectList.add(new Book3MirrorEffect());
		effectList.add(new Book4MirrorEffect());
		effectList.add(new Peach1MirrorEffect());
		effectList.add(new Peach2MirrorEffect());
		effectList.add(new Piece1MirrorEffect());
		effectList.add(new Piece3MirrorEffect());
		effectList.add(new Butterfly1MirrorEffect());
		effectList.add(new Butterfly2MirrorEffect());
		effectList.add(new Book41MirrorEffect());
		effectList.add(new Book42MirrorEffect());
		effectList.add(new Book43MirrorEffect());
		effectList.add(new Book44MirrorEffect());
		effectList.add(new LeftRightRectMirror());
		effectList.add(new ContainerUdRect());
		effectList.add(new CircleMirror());
		effectList.add(new ContainerUdCircle());
		effectList.add(new LeftDownRightUpRectMirror());
		effectList.add(new LeftUpRightDownRectMirror());

		int i = 0;
		for (IndexedEffect c : (List<IndexedEffect>) (List) effectList) {
			c.setIndex(i);
			c.setReversed(true);
			i++;
		}
		
		return effectList;
	}

	@Override
	public void start() {
		super.start();
		
		applyOperation();
	}
	
	@Override
	public void onButtonClick(int position) {
		
		if (position < items.size()) {
			BlendSource object = items.get(position);
			if (selectedOperation == 101) {
				selectedEffect = object;
			}
		}
		
		super.onButtonClick(position);
	}
	
	@Override
	public void onEffectChanged(boolean halfEffect) {
		this.halfEffect = halfEffect;
		AppConfig.getInstance().putBoolean("PREF_EFFECT_HALF", halfEffect);
		
		applyOperation();
	}
	
	@Override
	protected View inflateGridView(int panel) {
		View view = null;
		switch(panel) {
		case 101:
			view = cameraActivity.getLayoutInflater().inflate(R.layout.part_operations_grid_slide, null);
			SeekBar opsSB = (SeekBar) view.findViewById(R.id.ops_sb);
			
			opsSB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					int cascadeCount = progress + 1;
					Logger.log("CameraBaseHelper", "onProgressChanged() cascadeCount:" + cascadeCount);
					
					if (selectedEffect != null) {
						if (((CascadedShadowView)surfaceView).getCascadeCount() != cascadeCount) {
							((CascadedShadowView)surfaceView).setCascadeCount(cascadeCount);
							((CascadedShadowView)surfaceView).updateCascadeLayout();
						}
					}
				}
			});
			
			if (selectedEffect != null) {
				opsSB.setProgress(((CascadedShadowView)surfaceView).getCascadeCount() - 1);
			} 
			break;
		default:
			view = super.inflateGridView(panel);
		}
		
		return view;
	}

	@Override
	protected void createSurfaceView() {
		surfaceView = new CascadedShadowView(cameraActivity, this, trace);
	}
	
	@Override
	public void onToolbarClick(int menuId) {
		if (menuId == R.id.camera_r1_btn) {
			hidePanel(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					selectedItemIndex = effectList.indexOf(selectedEffect);
					items = effectList;
					toggleGridPanel(101);
				}
			});
		} else {
			super.onToolbarClick(menuId);
		}
	}

	@Override
	protected void initHelper() {
		super.initHelper();
		
		showEffectOptions = true;
		
		effectList = createMirrorEffects();
		
		selectedEffect = effectList.get(6);

		halfEffect = AppConfig.getInstance().getBoolean("PREF_EFFECT_HALF", true);
	}

	@Override
	protected void setupActionBar() {
		super.setupActionBar();
		contentView.findViewById(R.id.camera_resolution_btn).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void loadRandomOps() {
		super.loadRandomOps();
		randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_MIRROR_CAMERA);
	}

	@Override
	public void applyRandomOps() {
		
		if (randomOps != null && effectList != null) {
			for(String s : randomOps) {
				if ("10".equals(s)) {
					int random = (int) (Math.random() * 24);
					if (random < effectList.size())
						selectedEffect = effectList.get(random);
				}
			}
		}

		super.applyRandomOps();
	}

	@Override
	public void applyOperation() {
		if (selectedEffect != null) {
			((MirrorBase)selectedEffect).setEnabled(halfEffect);
			if (halfEffect) {
				surfaceView.setOperation(currentFilter, selectedEffect, currentAsset);
			} else {
				surfaceView.setOperation(selectedEffect, currentFilter, currentAsset);
			}
		}
	}
}
