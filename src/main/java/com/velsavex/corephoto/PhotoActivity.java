/*
 * Shows a swipeable pager of the app's .jpg photos, opening at the file passed in the launching
 * intent, and runs share, set-as, delete and info actions on whichever photo is current. onCreate
 * loads the file list, works out the start index, attaches PhotoPagerAdapter and keeps photoFile
 * in step with the selected page through a page listener; every action then reads photoFile. In
 * after-edit mode the pager holds a single page for the stored position and no options menu is
 * inflated. An OK result for request code 1 flags the gallery for reload and makes the adapter
 * refresh its live pages.
 */
package com.velsavex.corephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velsavex.corephoto.fragment.PhotoFragment;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.view.AppAlertDialog;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.busy.BusyLayerHost;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;
import com.aldalio.module.share.ShareHelper;

import ads.lib.core.view.BannerAd;

import java.io.File;
import java.util.List;

public class PhotoActivity extends AppCompatActivity implements BusyLayerHost {
    private static final String TAG = "PhotoActivity";

    private BannerAd myBannerAd;

    protected ViewPager vPager;

    protected PhotoPagerAdapter adapter;

    /**
     * Photo files loaded once in onCreate; page indices map straight onto this list, except in
     * after-edit mode where the single page maps to position.
     */
    protected List<File> files;

    /**
     * Index into files of the photo to open. It starts as the intent extra but is then replaced by
     * the index of the intent's file in files, falling back to 0 when that file is not in the
     * list.
     */
    protected int position;

    /**
     * Photo every action works on. It starts as the intent's file, is replaced by the list entry
     * at the start index when the list is long enough, and is replaced again on each page change.
     */
    protected File photoFile;
    protected boolean isAfterEdit;

    /**
     * Down-sampling factor handed to every page fragment: 2 when BaseApp reports trimmed memory,
     * which halves each decoded dimension, otherwise 1.
     */
    private int inSampleSize;

    @SuppressLint("HandlerLeak")
    private void deletePhoto() {
        // AppAlertDialog reports the pressed button through this message's arg1, so the handler
        // decides what to do after the user answers.
        Message message = Message.obtain(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int id = msg.arg1;
                switch (id) {
                    case AlertDialog.BUTTON_POSITIVE:
                        String path = photoFile.getAbsolutePath();
                        boolean isDeleted = photoFile.delete();

                        // The media store entry is removed, the gallery flagged and the screen
                        // closed only when the file was really deleted; a failed delete leaves
                        // everything as it was.
                        if (isDeleted) {
                            PhotoAppUtils.removeFromMediaStore(PhotoActivity.this, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            GalleryActivity.shouldRefresh = true;
                            finish();
                        }

                        break;

                    case AlertDialog.BUTTON_NEGATIVE:
                    default:
                        break;
                }
            }
        });

        (new AppAlertDialog(this, R.string.title_warning, R.string.str_message_delete, android.R.string.cancel, android.R.string.ok, message)).show();
    }

    private void initAdv() {
        myBannerAd = new BannerAd(this,
                (ViewGroup) findViewById(R.id.adv_ll));
    }

    /**
     * Builds one PhotoFragment per page from files, passing the absolute path and the sample size
     * as arguments. Its own page listener methods are empty; page tracking is done by the listener
     * added in onCreate.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener  {
        private PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            int size = files.size();

            // After an edit only the edited photo is shown, so the pager reports one page whatever
            // the list size.
            return isAfterEdit ? 1 : size;
        }

        @Override
        public Fragment getItem(int index) {
            // In after-edit mode the only page, index 0, must show the edited photo, so the stored
            // position is used instead of the page index.
            File file = files.get(isAfterEdit ? position : index);
            Fragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            args.putString("BUNDLE_PATH", file.getAbsolutePath());
            args.putInt("BUNDLE_IN_SAMPLE_SIZE", inSampleSize);
            fragment.setArguments(args);

            return fragment;
        }

        /**
         * Runs for each live fragment when notifyDataSetChanged is called. It reloads that
         * fragment's image and returns the default, which keeps the existing fragment rather than
         * recreating it.
         */
        @Override
        public int getItemPosition(Object object) {
            ((PhotoFragment) object).updateImage();

            return super.getItemPosition(object);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    @Override
    public void hideBusyLayer() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, "onActivityResult");

        // Results other than OK are ignored entirely, and are not passed on to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    GalleryActivity.shouldRefresh = true;
                    // Passes the current index to the gallery through its static selectedIndex
                    // along with the refresh flag.
                    GalleryActivity.selectedIndex = this.position;
                    adapter.notifyDataSetChanged();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    public void onBtnClick(View view) {
        // With no photos loaded there is nothing to share, so the tap is dropped.
        if (files == null || files.size() == 0) {
            return;
        }

        if (photoFile != null) {
            // The tapped view's id is passed on to ShareHelper to choose the share action.
            ShareHelper.shareByButton(this, view.getId(), photoFile, "image/*");
        } else {
            Logger.error(TAG, "photoFile is NULL.");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Example: on a low-memory device each page decodes at half width and half height.
        inSampleSize = BaseApp.isTrimMem(this) ? 2 : 1;

        position = getIntent().getExtras().getInt("INTENT_POSITION");
        isAfterEdit = getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);
        photoFile = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
        files = FileUtils.getPhotoFiles(this, ".jpg");
        // Example: if the intent's file is the third .jpg in the list, position becomes 2; if it
        // is missing, indexOf gives -1 and the next line resets it to 0.
        position = files.indexOf(photoFile);
        position = (position == -1) ? 0 : position;

        vPager = (ViewPager) findViewById(R.id.photos_pager);

        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        vPager.setAdapter(adapter);
        vPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Logger.debug(TAG, "onPageSelected() position:" + position);

                // Guards the list lookup so an index outside files leaves photoFile unchanged.
                if (position < files.size()) {
                    photoFile = files.get(position);
                }
            }
        });

        Logger.debug(TAG, "position:" + position + " files size:" + files.size());

        // The listener fires only when the page actually changes, so with a start index of 0 it
        // never runs; photoFile is therefore set directly below.
        vPager.setCurrentItem(position);

        if (position < files.size()) {
            photoFile = files.get(position);
        }

        vPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                int pageWidth = page.getWidth();
                int pageHeight = page.getHeight();

                if (position < -1) { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setAlpha(0);

                } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
                    // Example: a page 1000 wide and 1600 tall at position 0.1 gets scale 0.9,
                    // vertMargin 80 and horzMargin 50, so it shifts by -50 + 40 = -10 pixels and
                    // fades to an alpha of about 0.67. At position -0.5 the scale is held at its
                    // 0.85 floor.
                    float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                    float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                    // Pages left of centre are nudged right and pages right of centre are nudged
                    // left, pulling the shrunken neighbours toward the middle.
                    if (position < 0) {
                        page.setTranslationX(horzMargin - vertMargin / 2);
                    } else {
                        page.setTranslationX(-horzMargin + vertMargin / 2);
                    }

                    // Scale the page down (between 0.85 and 1)
                    page.setScaleX(scaleFactor);
                    page.setScaleY(scaleFactor);

                    // Fade the page relative to its size.
                    page.setAlpha(0.5f +
                            (scaleFactor - 0.85f) /
                                    (1 - 0.85f) * (1 - 0.5f));

                } else { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setAlpha(0);
                }
            }
        });

        initAdv();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After an edit the actions menu is left out, so only the Up button is available.
        if (!isAfterEdit) {
            getMenuInflater().inflate(R.menu.activity_photo, menu);
        }

        return true;
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy and the field is cleared, so a second call
        // does nothing.
        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();

        } else {
            // Every action except Up needs a current photo, and any item id not matched here is
            // treated as a share target.
            if (photoFile != null) {
                if (id == R.id.btn_set_as) {
                    setAsPhoto();

                } else if (id == R.id.btn_delete) {
                    deletePhoto();

                } else if (id == R.id.btn_info) {
                    PhotoAppUtils.showPhotoInfo(this, photoFile);

                } else {
                    ShareHelper.shareByButton(this, id, photoFile, "image/*");
                }

            } else {
                Logger.error(TAG, "photoFile is NULL.");
            }
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.debug(TAG, "onResume");

        hideBusyLayer();
    }

    private void setAsPhoto() {
        // Asks the system to attach the photo as data, for example as a wallpaper or contact
        // picture. A content URI from ShareHelper is sent with a read grant so the chosen app can
        // open the file.
        Uri uri = ShareHelper.getShareUri(this, photoFile);

        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
        intent.setDataAndType(uri, "image/jpg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", "image/jpg");
        // If no app can take the chooser intent, the exception is caught and a toast is shown
        // instead.
        try {
            startActivity(Intent.createChooser(intent, "Set As"));

        } catch (Exception e) {
            e.printStackTrace();

            ToastHelper.showToast(this, "This operation is not supported.");
        }
    }

    @Override
    public void showBusyLayer() {
    }
}
