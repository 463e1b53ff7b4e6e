/*
 * Shows a saved photo from INTENT_OUT_PATH with its pixel size and file size, and offers share,
 * info, rate and home actions. ImageLoader loads the file twice: a half-resolution RGB_565 copy
 * for the inline view and a full-resolution copy for the enlarged overlay. The overlay opens when
 * the photo is tapped and closes on a tap or on Back. The home action returns
 * INTENT_DONE_TO_FINISH so a caller that checks that extra, such as the crop screen, also
 * finishes. An interstitial ad is shown on the first onResume after onCreate has set up the ads.
 */
package com.velsavex.corephoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.lib.core.view.InterstitialAd;
import ads.lib.core.view.RectAd;

import com.velsavex.corephoto.thumbnail.ImageLoader;
import com.velsavex.corephoto.support.AppRateHelper;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.busy.BusyLayerHost;
import com.aldalio.module.base.util.ToastHelper;
import com.aldalio.module.share.ShareHelper;

import java.io.File;

public class PhotoPreviewActivity extends AppCompatActivity implements BusyLayerHost {
    protected static final String TAG = "PhotoPreviewActivity";

    private RectAd myRectAd;

    protected File photoFile;

    private View infoLl;
    /**
     * True while the enlarged overlay is visible, so that Back closes the overlay before leaving
     * the screen.
     */
    private boolean isImageEnlarged;

    /**
     * One-shot flag: set in initAdv during onCreate and cleared on the following onResume, so the
     * interstitial shows once per creation.
     */
    private boolean showInterstitialAd;

    /**
     * Shared by menu items and layout buttons; any id not matched here is handed to ShareHelper as
     * a share target.
     */
    private void handleBtnClick(int id) {
        if (id == android.R.id.home) {
            finish();

            return;
        }

        if (id == R.id.photo_preview_iv) {
            infoLl.setVisibility(View.VISIBLE);

            isImageEnlarged = true;

            return;
        }

        if (id == R.id.menu_home) {
            Intent intent = new Intent();
            intent.putExtra("INTENT_DONE_TO_FINISH", true);
            setResult(RESULT_OK, intent);

            finish();

        } else if (id == R.id.btn_rate) {
            // Shows the progress bar while the rating flow starts; onResume hides it again when
            // the user comes back.
            showBusyLayer();
            AppRateHelper.rateApp(this);

        } else if (id == R.id.btn_info) {
            PhotoAppUtils.showPhotoInfo(this, photoFile);

        } else if (id == R.id.menu_share) {
            ShareHelper.shareToChooser(this, photoFile, "image/*");

        } else {
            ShareHelper.shareByButton(this, id, photoFile, "image/*");
        }
    }

    private void initAdv() {
        // Ad view loaded into adv_ll.
        myRectAd = new RectAd(this,
                (ViewGroup) findViewById(R.id.adv_ll), false);

        showInterstitialAd = true;
    }

    private void showInterstitialAd() {
        InterstitialAd.show();
    }

    @Override
    public void hideBusyLayer() {
        if (findViewById(R.id.busy_pb) != null) {
            findViewById(R.id.busy_pb).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (isImageEnlarged) {
            // Runs the overlay's own click listener, which hides it and clears isImageEnlarged.
            infoLl.callOnClick();
        } else {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View view) {
        handleBtnClick(view.getId());
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String photoPath = getIntent().getStringExtra("INTENT_OUT_PATH");
        photoFile = new File(photoPath);

        ImageView imageView = (ImageView) findViewById(R.id.photo_preview_iv);
        final ImageView expandedImageView = (ImageView) findViewById(R.id.expanded_image);

        infoLl = findViewById(R.id.photo_info_ll);
        infoLl.setOnClickListener(v -> {
            infoLl.setVisibility(View.GONE);

            isImageEnlarged = false;
        });

        TextView tv = (TextView) infoLl.findViewById(R.id.photo_path_tv);
        tv.setText(photoPath);
        tv = (TextView) infoLl.findViewById(R.id.photo_info1_tv);

        // The options object is reused. First comes a bounds-only decode, which reads the width
        // and height without loading pixels, to fill the info line, for example "4000x3000"
        // followed by the formatted file size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Placeholder image passed to both ImageLoader calls.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.default_empty_photo);

        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);

        long size = photoFile.length();

        tv.setText("" + options.outWidth + "x" + options.outHeight
                + "   " + FileUtils.formatSize(size));

        options.inJustDecodeBounds = false;

        // The inline view gets half width and half height in the 16-bit format, a quarter of the
        // pixels at half the bytes each.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        ImageLoader.display(this, photoFile.getAbsolutePath(), imageView, bmp, options);

        // The full-resolution copy uses 32-bit colour only when the medium-memory check passes,
        // otherwise the 16-bit format.
        if (BaseApp.isMediumMem(this)) {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        options.inSampleSize = 1;
        ImageLoader.display(this, photoFile.getAbsolutePath(), expandedImageView, bmp, options);

        initAdv();

        // Either hide the ad area or show the rate prompt
        if (ToastHelper.shouldHideAds() && findViewById(R.id.adv_ll) != null) {
            findViewById(R.id.adv_ll).setVisibility(View.GONE);
        } else {
            // The rate prompt is shown only when the ad area is not being hidden.
            AppRateHelper.showAppRate(this, (ViewStub) findViewById(R.id.photo_preview_vs));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_photo_preview, menu);

        if (menu.findItem(R.id.menu_share) != null) {
            // The share item is visible only when the config value read here is 0, which is also
            // the default.
            if (AppConfig.getInstance().getInt("", 0) == 0) {
                menu.findItem(R.id.menu_share).setVisible(true);
            } else {
                menu.findItem(R.id.menu_share).setVisible(false);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        // Empties the ad container before the ad object is destroyed.
        if (findViewById(R.id.adv_ll) != null) {
            ((ViewGroup) findViewById(R.id.adv_ll)).removeAllViews();
        }

        if (myRectAd != null) {
            myRectAd.destroy();
            myRectAd = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        handleBtnClick(item.getItemId());

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        hideBusyLayer();

        // Cleared before showing, so returning to this screen later does not show the interstitial
        // again.
        if (showInterstitialAd) {
            showInterstitialAd = false;
            showInterstitialAd();
        }
    }

    @Override
    public void showBusyLayer() {
        if (findViewById(R.id.busy_pb) != null) {
            findViewById(R.id.busy_pb).setVisibility(View.VISIBLE);
        }
    }
}
