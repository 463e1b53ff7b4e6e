/*
 * Shows the device's .jpg media files in a two-column grid, with a banner ad and one native ad
 * mixed into the list. onCreate sets up the toolbar and grid, then waits for the first layout to
 * size the cells and attach the adapter. It loads the files once storage permission is held and
 * asks for permission otherwise. Tapping a cell opens the photo screen given by getActivityClass,
 * and a later resume reloads the list when the static shouldRefresh flag is set.
 */
package com.velsavex.corephoto;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import ads.lib.core.view.BannerAd;
import adsmodule.display.base.ads.NativeAdManager;
import adsmodule.display.base.ads.nativeads.NativeAd;

import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PermissionUtils;
import com.velsavex.corephoto.view.adapter.PhotoGridAdapter;
import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends AppCompatActivity {

    protected static final String TAG = "GalleryActivity";

    protected static final int MODE_MULTI_PHOTO_SELECTOR = 401;
    protected static final int MODE_PHOTO = 402;

    protected GridView photoGv;
    /**
     * Mixed list of File objects and at most one native ad; the adapter reads it directly, so grid
     * positions are indices into this list.
     */
    protected List<Object> filesWithAd;

    protected BaseAdapter gridAdapter;
    /**
     * Last cell height passed to the adapter. It starts at 0, so the first layout with a nonzero
     * computed size attaches the adapter.
     */
    private int itemSize;

    private NativeAd nativeAd;
    /**
     * Index where the native ad was inserted: 1, or 0 when the list had no files.
     */
    protected int adIndex;

    private BannerAd myBannerAd;

    /**
     * Read on resume: when true the list is reloaded and the flag is cleared.
     */
    public static boolean shouldRefresh;
    public static int selectedIndex;


    /**
     * Loads files and refreshes the grid when storage permission is held; otherwise it requests
     * permission, and onRequestPermissionsResult retries the load.
     */
    private void populateFilesIfPermitted() {
        if (PermissionUtils.hasStoragePermission(this)) {
            populateFiles();
            gridAdapter.notifyDataSetChanged();
        } else {
            PermissionUtils.requestStoragePermission(this, false);
        }
    }

    /**
     * Takes a native ad from NativeAdManager and, if it is valid, inserts it after the first file,
     * or at the head of an empty list. With files [a, b, c] the list becomes [a, ad, b, c].
     */
    protected void addNativeAd() {
        NativeAd previousAd = nativeAd;
        nativeAd = NativeAdManager.getNativeAd();
        if (previousAd != null && previousAd != nativeAd) {
            NativeAdManager.destroyNativeAd(previousAd);
        }
        if (nativeAd != null && nativeAd.isValid()) {
            adIndex = 1;
            if (filesWithAd.size() == 0) {
                adIndex = 0;
            }
            filesWithAd.add(adIndex, nativeAd);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        photoGv = findViewById(R.id.photo_gv);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            photoGv.setNestedScrollingEnabled(true);
        }
        // The list and adapter are created before the layout listener and the first load, both of
        // which use them.
        filesWithAd = new ArrayList<>();
        gridAdapter = getBaseAdapter();

        photoGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the size is computed once; removeOnGlobalLayoutListener
                // needs JELLY_BEAN, hence the TargetApi mark.
                photoGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int res = getResources().getDimensionPixelOffset(R.dimen.gallery_item_space_size);
                // Two columns share the width minus one gap; a width of 1080 and a gap of 24 give
                // (1080 - 24) / 2 = 528.
                int newItemSize = (photoGv.getWidth() - res) / 2;
                Logger.debug(TAG, "onGlobalLayout() itemSize:" + newItemSize);

                if (itemSize != newItemSize) {
                    itemSize = newItemSize;
                    onGridSizeFixed(newItemSize);
                }
            }
        });

        photoGv.setOnItemClickListener((parent, view, position, id) -> {
            goPhotoActivity(position, false);
        });

        initAdv();
        populateFilesIfPermitted();
    }

    /**
     * Returns null here; goPhotoActivity uses the MODE_PHOTO result as the intent's target class.
     */
    protected Class<?> getActivityClass(int mode) {
        return null;
    }


    /**
     * Opens the photo screen for a grid position, passing that position, the File at that index
     * and whether the call follows an edit. The item is cast to File, so the position must not be
     * the ad's slot.
     */
    protected void goPhotoActivity(int position, boolean fromAfterEdit) {
        File curFile = (File) filesWithAd.get(position);
        Intent intent = new Intent(this, getActivityClass(MODE_PHOTO));
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_FILE", curFile);
        intent.putExtra("INTENT_IS_AFTER_EDIT", fromAfterEdit);

        startActivity(intent);
    }


    protected void initAdv() {
        // ads
        ViewGroup adContainer = findViewById(R.id.adv_ll);
        myBannerAd = new BannerAd(this, adContainer);
    }

    @Override
    protected void onDestroy() {
        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }

        // Releases the most recent native ad through its manager before the activity is torn down.
        NativeAdManager.destroyNativeAd(nativeAd);

        super.onDestroy();
    }

    protected BaseAdapter getBaseAdapter() {
        return new PhotoGridAdapter(this, filesWithAd);
    }

    /**
     * Sets the cell height and only then attaches the adapter, so cells are sized before they are
     * first drawn. The cast requires getBaseAdapter to return a PhotoGridAdapter.
     */
    protected void onGridSizeFixed(int newItemSize) {
        ((PhotoGridAdapter) gridAdapter).setItemHeight(newItemSize);
        photoGv.setAdapter(gridAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionUtils.hasStoragePermission(this)) {
            populateFilesIfPermitted();
        }
    }

    /**
     * The camera button opens the activity whose class name is stored in activity_gallery_camera,
     * then closes this screen; finish runs even when that class cannot be found.
     */
    public void onBtnClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_gallery_camera) {
            Class<?> cls = null;
            try {
                cls = Class.forName(getString(R.string.activity_gallery_camera));
                Intent intent = new Intent(this, cls);
                startActivity(intent);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume() shouldRefresh:" + shouldRefresh);
        // The reload clears the static flag afterwards, so one request from elsewhere causes a
        // single refresh.
        if (shouldRefresh) {
            populateFilesIfPermitted();
            gridAdapter.notifyDataSetChanged();
            shouldRefresh = false;
        }
    }

    /**
     * Rebuilds the list from scratch: .jpg media from FileUtils, skipping null or missing files,
     * then one native ad. A null result from FileUtils leaves only the ad, at index 0.
     */
    protected void populateFiles() {
        filesWithAd.clear();

        List<File> filesList = FileUtils.listMediaFiles(this, ".jpg");
        if (filesList != null) {
            for (File file : filesList) {
                if (file != null && file.exists()) {
                    filesWithAd.add(file);
                }
            }
        }

        addNativeAd();
    }
}
