/*
 * Handles the menu of a collage part holding an AnimatedTransform image: rotate, flips, an effect
 * list, and launches of the camera, editor and tilt activities. Choosing an effect renders the
 * part's original texture through that effect off screen at frame size, then loads the result into
 * the overlay on the GL thread. A null result opens the editor activity instead, unless loading.
 * Activity classes are looked up by name from string resources and cached in fields. Subclasses
 * supply prepareIntent and build the menu lists, using menuState to track which list is current.
 */
package com.velsavex.corephoto.editor.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.opengl.GLES20;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.paint.CollagePartHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.blur.TextureIdFilter;
import com.velsavex.corephoto.blur.base.GlProgramFilter;
import com.velsavex.corephoto.blur.base.Overlay;
import com.velsavex.corephoto.gl.transform.AnimatedTransform;
import com.velsavex.corephoto.gl.BaseCollageGLSV;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;

import java.util.List;

public class ActivityLaunchHelper extends CollagePartHelper {
	/**
	 * Effect list from getAllItems, filled in prepare. Positions in the 204 list index into it.
	 */
	private List<BlendSource> effectItems;
	private Class<?> cameraClass, editorClass, tiltClass;

    /**
     * Records which menu variant a subclass last built. onBackPressed sets it to 0 so that the
     * next attach rebuilds the list.
     */
    int menuState;

	ActivityLaunchHelper(BaseEditorActivity activity, PhotoEditorHelper parentHelper, BaseEditorGLSurfaceView view) {
		super(activity, parentHelper, view);
    }

	private void applyEffect(final int position) {
		if (operationTarget != null && view != null) {
			final BlendSource item = effectItems.get(position);
			((AnimatedTransform)operationTarget).setImageInfo(item);
			// The effect is stored on the overlay and marked in the list before the render starts.
			// So reopening the 204 list selects it even while the render is still running.
			setState(position);
			setFlag(false);
            showBusy();
                int w = (int) operationTarget.getFrameWidth();
                int h = (int) operationTarget.getFrameHeight();
                // Draws off screen at the frame size, truncated to int. A TextureIdFilter on the
                // overlay's texture unit samples the original texture and applies only the chosen
                // effect, so a new effect replaces the previous one rather than stacking on it.
                view.renderAsync(w, h, (width, height) -> {
                    GLES20.glViewport(0, 0, width, height);
                    int textureId = ((AnimatedTransform) operationTarget).getOriginalTextureId();
                    int textureUnit = ((GlProgramFilter) operationTarget).getTextureUnit();
                    TextureIdFilter filter = new TextureIdFilter(textureUnit, textureId);
                    filter.setCanvasSize(width, height);
                    filter.setFilters(new BlendSource[]{item});
                    filter.draw();
                }, pbo -> {
                    // A non-null pixel buffer becomes the overlay's bitmap on the GL thread. A
                    // null one is logged while loading and otherwise opens the editor activity.
                    // The busy indicator is hidden on both paths.
                    if (pbo != null) {
                        view.queueEvent(() -> {
                            ((AnimatedTransform) operationTarget).setBitmap(pbo);
                            view.requestRender();
                        });
                    } else {
                        if (loading) {
                            Logger.logError("PartHelper", "bitmap ==null");
                        } else {
                            openEditor();
                        }
                    }
                    hideBusy();
                });
		}
	}

    private void openCamera() {
        try {
            // Class.forName resolves the activity named in a string resource, and the result is
            // cached. A failed lookup throws into the catch below.
            if (cameraClass == null) {
                cameraClass = Class.forName(activity.getString(R.string.activity_collage_camera));
            }
            if (cameraClass != null) {
                // The splash activity is started under CAMERA_PIC_REQUEST, with the camera class
                // passed as an extra.
                Class<?> splash = Class.forName(activity.getString(R.string.activity_splash));
                Intent intent = new Intent(activity, splash);
                intent.putExtra("SplashScreen", cameraClass);
                intent.putExtra("INTENT_DONE_TO_FINISH", true);
                activity.startActivityForResult(intent, BaseEditorActivity.CAMERA_PIC_REQUEST);
            }
        } catch (Exception e) {
            ToastHelper.show(activity, "No permission to open camera.");
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void openEditor() {
        try {
            if (editorClass == null) {
                editorClass = Class.forName(activity.getString(R.string.activity_collage_editor));
            }
            if (editorClass != null) {
                Intent intent = new Intent(activity, editorClass);
                // The subclass fills in the path extras. The lines after it set
                // INTENT_DONE_TO_FINISH and clear INTENT_PBO_RENDER.
                prepareIntent(intent);
                intent.putExtra("INTENT_DONE_TO_FINISH", true);
                intent.putExtra("INTENT_PBO_RENDER", false);
                activity.startActivityForResult(intent, 2001);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    private void openTilt() {
        try {
            if (tiltClass == null) {
                tiltClass = Class.forName(activity.getString(R.string.activity_photo_tilt));
            }
            if (tiltClass != null) {
                Intent intent = new Intent(activity, tiltClass);
                prepareIntent(intent);
                intent.putExtra("INTENT_DONE_TO_FINISH", true);
                intent.putExtra("INTENT_PBO_RENDER", false);
                activity.startActivityForResult(intent, BaseEditorActivity.TILT_PIC_REQUEST);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

	@Override
	public void onButtonClick(int position) {
		int index = getCurrentIndex();
		// Acts only while the 204 effect list is open; clicks in any other sub-panel are ignored
		// here.
		if (position < getItems().size() && index == 204) {
            applyEffect(position);
        }
	}

    // subclasses fill in the paths for the launched activity
    protected void prepareIntent(Intent intent) {
        // throw null raises a NullPointerException. The catch blocks in openEditor and openTilt
        // report it, so a launch through this base version starts no activity.
        throw null;
    }

    @Override
    public void onMenuClick(int position) {
        Logger.log("PartHelper", "onMenuClick() position:" + position + " menu.size:" + items.size());
        if (position >= items.size()) {
            return;
        }
        SizedItem item = (SizedItem) items.get(position);
        int id = item.getMenuId();
        // Ids handled here return at once, and any other id goes to CollagePartHelper.onMenuClick.
        // Rotate and the flips render immediately, while the effect list, camera and tilt wait for
        // the panel's hide animation.
        switch (id) {
            case 209: {
                if (operationTarget != null) {
                    operationTarget.rotateClockwise();
                    view.requestRender();
                }
                return;
            }
            case 204: {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                            if (operationTarget != null) {
                                BlendSource effect = ((AnimatedTransform)operationTarget).getImageInfo();
                                // A part without an effect is shown with the first entry selected,
                                // which needs effectItems to be non-empty.
                                if (effect == null) {
                                    effect = effectItems.get(0);
                                }
                                setState(effectItems.indexOf(effect));
                                setItems(204, effectItems);
                            }
                    }
                };
                hidePanel(listener);
                return;
            }
            case 207: {
                if (operationTarget != null) {
                    operationTarget.flipHorizontal();
                    view.requestRender();
                }
                return;
            }
            case 208: {
                if (operationTarget != null) {
                    operationTarget.flipVertical();
                    view.requestRender();
                }
                return;
            }
            case 205: {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openCamera();
                    }
                };
                hidePanel(listener);
                return;
            }
            case 210: {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Tilt opens only if a part is still selected when the animation ends.
                        if (operationTarget != null) {
                            openTilt();
                        }
                    }
                };
                hidePanel(listener);
                return;
            }
        }

        super.onMenuClick(position);
    }

    @Override
	public void prepare() {
		super.prepare();

		effectItems = getAllItems();
	}

	@Override
	public boolean onBackPressed() {
		boolean ret = super.onBackPressed();
        // Reset after the super call, so the next attachTarget rebuilds the menu.
        menuState = 0;
        return ret;
	}

    @Override
    public void applyStates() {
        // Only AnimatedTransform targets supply a history; for any other target nothing is
        // applied.
        if (operationTarget != null && operationTarget instanceof AnimatedTransform) {
            savedStates = ((AnimatedTransform) operationTarget).getHistory();
            super.applyStates();
        }
    }

    @Override
    public void restoreEffects() {
        Logger.log("PartHelper", "restoreEffects()");
        // Replays the saved history of each AnimatedTransform part that has an image, selecting
        // each one in turn. It then reselects the part that was selected before.
        List<Overlay> overlays = ((BaseCollageGLSV) view).getOverlays();
        if (overlays != null) {
            Overlay currentOverlay = view.getSelectedOverlay();
            for (Overlay overlay : overlays) {
                if (overlay instanceof AnimatedTransform) {
                    AnimatedTransform transOverlay = (AnimatedTransform) overlay;
                    if (transOverlay.hasImage()) {
                        // Calls super.applyStates directly, because this class's override would
                        // reload savedStates from operationTarget rather than from this overlay.
                        savedStates = transOverlay.getHistory();
                        ((BaseCollageGLSV) view).setSelectedOverlay(overlay);
                        super.applyStates();
                    }
                }
            }
            ((BaseCollageGLSV) view).setSelectedOverlay(currentOverlay);
        }
    }
}
