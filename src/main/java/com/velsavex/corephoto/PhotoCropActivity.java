/*
 * Loads one image, lets the user pick a crop ratio and rotate it, and on Done saves the cropped
 * bitmap. The input is INTENT_IN_PATH, or else the first entry of INTENT_PATHS. Without an output
 * path in the intent, the crop is written to a new timestamp-named .jpg in the app's root folder
 * and the preview screen is started for a result; a preview result carrying INTENT_DONE_TO_FINISH
 * is passed back so the calling chain closes too. With an output path, the crop overwrites that
 * file and the activity finishes with RESULT_OK. doneBtnClicked blocks repeat saves until a save
 * fails or the preview returns.
 */
package com.velsavex.corephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.lib.core.view.BannerAd;

import com.isseiaoki.simplecropview.CropImageView;
import com.velsavex.corephoto.support.BitmapLoader;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.io.IOException;

public class PhotoCropActivity extends AppCompatActivity {
    private static final String TAG = "PhotoCropActivity";

    private BannerAd myBannerAd;

    /**
     * Serves both as the mode passed to getActivity and as the request code for the preview
     * screen.
     */
    protected static final int MODE_PREVIEW = 0x65;
    private static final int REQ_FOR_PREVIEW = MODE_PREVIEW;

    private CropImageView cropImageView;

    private String outputPath;

    private boolean doneBtnClicked;

    /**
     * Child index in menusLl of the highlighted ratio button, in the same order as the values of
     * which in onRatioClick.
     */
    private int preSelectedIndex;
    private LinearLayout menusLl;

    /**
     * Source bitmap decoded in onCreate and handed to the crop view.
     */
    private Bitmap mBitmap;

    private void initAdv() {
        myBannerAd = new BannerAd(this,
                (ViewGroup) findViewById(R.id.adv_ll));
    }

    /**
     * Picks the activity class to start for a mode. It returns null here; it is protected, so a
     * subclass can supply the preview screen.
     */
    protected Class<?> getActivity(int mode) {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the preview, even a cancel, re-enables Done so the user can crop again.
        if (requestCode == REQ_FOR_PREVIEW) {
            doneBtnClicked = false;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_FOR_PREVIEW:
                    boolean isDone = data != null && data.getBooleanExtra("INTENT_DONE_TO_FINISH", false);

                    if (isDone) {
                        Intent intent = new Intent();
                        intent.putExtra("INTENT_DONE_TO_FINISH", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    public void onBtnClick(View v) {
        int id = v.getId();
        if (id == R.id.action_cancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();

        } else if (id == R.id.action_rotate) {
            cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);

        } else if (id == R.id.action_done) {
            // Ignores further taps while a save or preview launch is in progress, so one crop is
            // not saved twice.
            if (!doneBtnClicked) {
                doneBtnClicked = true;
            } else {
                return;
            }

            Bitmap newBmp = cropImageView.getCroppedBitmap();

            if (newBmp != null) {
                Logger.debug(TAG, "doneBtnClicked Width:" + newBmp.getWidth() + " Height:" + newBmp.getHeight());

                // No output path means the crop goes to a new file and the preview screen opens;
                // otherwise the given file is overwritten in place.
                if (outputPath == null) {
                    File tempFile = new File(PhotoAppUtils.peekInstance().getRootFolder(), PhotoAppUtils.getTimestampFileName() + ".jpg");

                    outputPath = tempFile.getAbsolutePath();

                    try {
                        PhotoAppUtils.peekInstance().saveBitmap(newBmp, outputPath, true);
                        Intent intent = new Intent(this, getActivity(MODE_PREVIEW));

                        intent.putExtra("INTENT_OUT_PATH", outputPath);

                        startActivityForResult(intent, REQ_FOR_PREVIEW);

                    } catch (Exception e) {
                        e.printStackTrace();
                        doneBtnClicked = false;
                        Toast.makeText(this, "Failed to save image", Toast.LENGTH_SHORT).show();
                    }

                    // Cleared after each launch, so the next Done writes another new file instead
                    // of taking the overwrite branch.
                    outputPath = null;

                } else {
                    try {
                        PhotoAppUtils.peekInstance().saveBitmap(newBmp, outputPath, false);

                        // Recycles the source bitmap only if the crop view returned a different
                        // object, so the bitmap that was just saved is not freed.
                        if (mBitmap != null && mBitmap != newBmp) {
                            mBitmap.recycle();
                            mBitmap = null;
                        }

                        setResult(Activity.RESULT_OK);
                        finish();

                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a failed save, Done is re-enabled and the user stays on the screen.
                        doneBtnClicked = false;
                        Toast.makeText(this, "Failed to save image", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);

        String pathIn = getIntent().getStringExtra("INTENT_IN_PATH");
        outputPath = getIntent().getStringExtra("INTENT_OUT_PATH");

        // Callers that send a path array instead of a single path get its first entry; an empty
        // array leaves pathIn null.
        if (pathIn == null && getIntent().getStringArrayExtra("INTENT_PATHS") != null) {
            String[] paths = getIntent().getStringArrayExtra("INTENT_PATHS");
            if (paths.length > 0) {
                pathIn = paths[0];
            }
        }
        CropImageView.CropMode crop = CropImageView.CropMode.FREE;

        // Decodes at no more than twice the screen size in each dimension to bound memory. If
        // decoding fails the crop view is left empty.
        mBitmap = BitmapLoader.decodeSampledBitmap(pathIn, BaseApp.getScreenWidth(this) * 2, BaseApp.getScreenHeight(this) * 2);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        if (cropImageView != null && (mBitmap != null)) {
            Logger.debug(TAG, " onCreate() width:" + mBitmap.getWidth() + " height:" + mBitmap.getHeight());
            cropImageView.setImageBitmap(mBitmap);
            cropImageView.setCropMode(crop);
        }

        // Index 1 is the free-ratio button, matching the FREE mode set above.
        preSelectedIndex = 1;

        menusLl = (LinearLayout) findViewById(R.id.menus_ll);
        if (menusLl != null && menusLl.getChildAt(preSelectedIndex) != null) {
            menusLl.getChildAt(preSelectedIndex).setBackgroundColor(0xa0ffffff); // selected
        }

        doneBtnClicked = false;

        initAdv();
    }

    @Override
    public void onDestroy() {
        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }

        super.onDestroy();
    }

    /**
     * Sets the crop mode for the tapped ratio button and moves the highlight. Example: tapping
     * 16:9 while free is selected clears child 1, highlights child 3 and stores 3.
     */
    public void onRatioClick(View v) {
        int id = v.getId();
        int which = 0;

        if (id == R.id.r1_1_iv) {
            which = 0;
            cropImageView.setCropMode(CropImageView.CropMode.SQUARE);

        } else if (id == R.id.r_free_iv) {
            which = 1;
            cropImageView.setCropMode(CropImageView.CropMode.FREE);

        } else if (id == R.id.r4_3_iv) {
            which = 2;
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);

        } else if (id == R.id.r16_9_iv) {
            which = 3;
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);

        } else if (id == R.id.r3_4_iv) {
            which = 4;
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);

        } else if (id == R.id.r9_16_iv) {
            which = 5;
            cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
        }

        if (which != preSelectedIndex) {
            menusLl.getChildAt(preSelectedIndex).setBackgroundColor(0x00ffffff); // not selected

            menusLl.getChildAt(which).setBackgroundColor(0xa0ffffff); // selected
            preSelectedIndex = which;
        }
    }
}
