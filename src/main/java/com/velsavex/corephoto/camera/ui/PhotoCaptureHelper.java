/*
 * Photo-capture version of the camera helper: it creates the camera surface, chooses where the
 * next JPEG is saved, and decides whether the screen closes with a result after one shot. An
 * ACTION_IMAGE_CAPTURE request always closes after capture and may set the output path. Toolbar
 * clicks for capture, camera switch, random effects, effects and frames are handled here, and the
 * rest go up to the camera helper. After each kept shot a new timestamped path is chosen, so the
 * next photo does not overwrite it.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.widget.Toast;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.gl.CameraGLSV;
import com.velsavex.corephoto.support.BitmapLoader;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.AppConfig;

import java.io.File;
import java.io.IOException;

public class PhotoCaptureHelper extends CameraUIHelper {
    /**
     * Set from the INTENT_DONE_TO_FINISH extra, and forced on by an image-capture request; when
     * set, one saved photo ends the activity with its path.
     */
    protected boolean finishAfterCapture; //INTENT_DONE_TO_FINISH

    public PhotoCaptureHelper(BaseCameraActivity activity) {
        super(activity);

    }

    /**
     * The flash list is rebuilt and the toolbar slid in on the UI thread after the parent start
     * and applyFlashMode.
     */
    @Override
    public void start() {
        super.start();

        applyFlashMode();

        cameraActivity.runOnUiThread(() -> {
            loadFlashOptions();
            animateToolbarIn();
        });
    }


    @Override
    public void onToolbarClick(int id) {

        if (id == R.id.camera_switch_btn) {
            switchCamera();

        } else if (id == R.id.camera_capture_ib) {
            captureWithTimer();

        } else if (id == R.id.camera_random_btn) {
            selectedOperation = -1;
            applyRandomOps();

        } else {
            AnimatorListenerAdapter adopsListener = null;

            // Effects and frames open grid panels 1 and 2 once the current panel's hide animation
            // ends, with the current choice highlighted.
            if (id == R.id.camera_effect_btn) {
                adopsListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = allFilters;
                        selectedItemIndex = items.indexOf(currentFilter);
                        toggleGridPanel(1);
                    }
                };
            } else if (id == R.id.camera_frame_btn) {
                adopsListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = assetFilters;
                        selectedItemIndex = items.indexOf(currentAsset);
                        toggleGridPanel(2);
                    }
                };
            } else if (id == R.id.camera_quit) {
                cameraActivity.onBackPressed();
                return;
            } else {
                super.onToolbarClick(id);
                return;
            }

            hidePanel(adopsListener);
        }

    }


    @Override
    protected void createSurfaceView() {
        surfaceView = new CameraGLSV(cameraActivity, this, trace);
    }


    @Override
    protected void initHelper() {
        super.initHelper();


        //init other stuff
        outputPath = new File(PhotoAppUtils.peekInstance().getRootFolder(), PhotoAppUtils.getTimestampFileName() + ".jpg").getAbsolutePath();

        Intent intent = cameraActivity.getIntent();
        if (intent != null) {
            if (intent.getExtras() != null)
                finishAfterCapture = intent.getExtras().getBoolean("INTENT_DONE_TO_FINISH");

            // An external image-capture request always ends after one shot. Its EXTRA_OUTPUT path
            // replaces the default only when it is a Uri path that resolves outside the app's data
            // directory.
            if (intent.getAction() != null && intent.getAction().equals(MediaStore.ACTION_IMAGE_CAPTURE)) {

                Parcelable o = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                finishAfterCapture = true;
                if (o instanceof Uri) {
                    String requestedPath = ((Uri) o).getPath();
                    if (requestedPath != null && !isInsideAppDataDir(requestedPath)) {
                        outputPath = requestedPath;
                    }
                }
            }
        }


    }


    /**
     * Both paths are made canonical, which resolves "..", so "dataDir/../dataDir/x.jpg" still
     * counts as inside. Adding the separator keeps a sibling such as "dataDir-other/x.jpg" from
     * matching by prefix. If a path cannot be resolved, the method reports inside, so the default
     * output path is kept.
     */
    private boolean isInsideAppDataDir(String path) {
        try {
            String dataDir = new File(cameraActivity.getApplicationInfo().dataDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }


    @Override
    public void onButtonClick(int position) {
        // Records the chosen filter (operation 1) or frame (operation 2) before the parent applies
        // the item; a position past the list end skips this step.
        if (position < items.size()) {
            BlendSource item = items.get(position);
            switch (selectedOperation) {
                case 1:
                    currentFilter = item;
                    break;
                case 2:
                    currentAsset = item;
                    break;
            }
        }
        super.onButtonClick(position);
    }


    /**
     * Rotates the shot to the activity's orientation and saves it to outputPath. After the save it
     * either returns the path and finishes, or optionally shows the result and picks a fresh path.
     * A save failure shows a toast on the UI thread and, when finishing, returns RESULT_CANCELED.
     */
    @Override
    public void onPictureTaken(Bitmap bitmap) {

        if (bitmap != null) {
            try {
                bitmap = BitmapLoader.rotate(bitmap, cameraActivity.getOrientation());
                PhotoAppUtils.peekInstance().saveBitmap(bitmap, outputPath);

                // return to previous listener
                if (finishAfterCapture) {
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_OUT_PATH", outputPath);
                    cameraActivity.setResult(Activity.RESULT_OK, intent);
                    cameraActivity.finish();
                } else {
                    //show results
                    if (AppConfig.getInstance().getBoolean("PREF_SHOW_AFTER_CAPTURE", true)) {
                        onMenuBack();
                    }

                    //new the file
                    outputPath = new File(PhotoAppUtils.peekInstance().getRootFolder(), PhotoAppUtils.getTimestampFileName() + ".jpg").getAbsolutePath();
                }

            } catch (IOException e) {
                e.printStackTrace();
                cameraActivity.runOnUiThread(() -> Toast.makeText(cameraActivity, "Unable to save photo", Toast.LENGTH_LONG).show());
                if (finishAfterCapture) {
                    cameraActivity.setResult(Activity.RESULT_CANCELED);
                    cameraActivity.finish();
                }
            }
        }
        // The parent is always called with null, whether the shot was saved, failed or missing.
        super.onPictureTaken(null);
    }


    /**
     * Hiding the bars sets toolbarShowPending, so start can slide them back in later.
     */
    @Override
    public void pause() {
        animateToolbarOut();
        surfaceView.onPause();
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        // The random choices are replaced with the camera-mode set after the parent loads its own,
        // then the surface is resumed.
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_DEFAULT_CAMERA);
        surfaceView.onResume();
    }
}
