/*
 * Runs a multi-select photo picker with a horizontal strip of chosen thumbnails in the header, and
 * passes the chosen file paths on when the next button is tapped. onCreate sets up the image cache
 * and checks permissions. initUI runs only once permissions are held; it builds the header and
 * attaches a PhotoSelectorFragment whose listener adds one thumbnail to the strip for each picked
 * image. Each thumbnail carries its ImageModel as its view tag, so removing it from the strip also
 * removes the image from the fragment. The isOkBtnClicked flag is set on a successful next tap and
 * cleared in onResume; while set, it blocks further adds, removals and taps.
 */
package com.velsavex.corephoto;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velsavex.corephoto.fragment.PhotoSelectorFragment;
import com.velsavex.corephoto.imageloader.cache.ImageCache;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PermissionUtils;
import com.velsavex.corephoto.thumbnail.CacheImageLoader;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;

import java.io.File;
import java.util.List;

public class HomeGalleryActivity extends AppCompatActivity {
    private static final String TAG = "HomeGalleryActivity";
    /**
     * Upper bound on selected photos, set to 100 in onCreate and checked in onModelAdded before a
     * thumbnail is added.
     */
    protected int maxNumOfSelected;
    private HorizontalScrollView headerSelectedHsv;
    private LinearLayout headerSelectedLl;
    private ImageView deleteAllIv;
    private PhotoSelectorFragment photoSelectorFragment;
    private ProgressBar progressPb;
    private FloatingActionButton nextFab;
    /**
     * Screen width in pixels, compared with the strip width to decide how far to scroll so the
     * newest thumbnail stays visible.
     */
    private int screenWidth;

    /**
     * Guards against double taps and late edits to the selection once the paths have been handed
     * to goEditor.
     */
    private boolean isOkBtnClicked;
    protected final static int MODE_GALLERY = 1;

    /**
     * Returns null in this class; goGallery passes whatever this returns for MODE_GALLERY straight
     * into the Intent it starts.
     */
    protected Class<?> getActivityClass(int mode) {
        return null;
    }

    /**
     * These views are only looked up in initUI, which waits for permissions, so they may still be
     * null here.
     */
    protected void showBusyLayer() {
        if (progressPb != null)
            progressPb.setVisibility(View.VISIBLE);
        if (nextFab != null)
            nextFab.animate().alpha(0.1f);
    }

    protected void hideBusyLayer() {
        if (progressPb != null)
            progressPb.setVisibility(View.GONE);
        if (nextFab != null)
            nextFab.animate().alpha(1f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag on return to this screen lets the user change the selection and tap
        // next again.
        isOkBtnClicked = false;
        hideBusyLayer();
    }

    private void goGallery() {
        Class<?> act = getActivityClass(MODE_GALLERY);
        Intent in = new Intent(this, act);
        startActivity(in);
    }

    /**
     * Does nothing in this class; it receives the selected paths in the order the fragment lists
     * them.
     */
    protected void goEditor(String[] paths) {
    }

    public void onBtnClick(View v) {
        if (isOkBtnClicked)
            return;

        // With three selected images, outFileNames holds their three paths in list order. With
        // none selected, a toast asks for at least one, and the busy layer shown just before is
        // undone.
        int id = v.getId();
        if (id == R.id.next_fab && photoSelectorFragment != null) {
            Logger.log(TAG, "next_fab ()");
            showBusyLayer();

            String[] outFileNames;
            List<ImageModel> selectedImgModelList = photoSelectorFragment.getSelectedImageModelList();
            if (selectedImgModelList.size() > 0) {
                isOkBtnClicked = true;
                outFileNames = new String[selectedImgModelList.size()];
                for (int i = 0; i < outFileNames.length; i++) {
                    outFileNames[i] = selectedImgModelList.get(i).path;
                }
                goEditor(outFileNames);
            } else {
                Toast t = Toast.makeText(this, getString(R.string.str_min_selected_photos, 1), Toast.LENGTH_SHORT);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                hideBusyLayer();
            }
        } else if (id == R.id.btn_home_gallery) {
            goGallery();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the cache is ready before anything created during that
        // call could use it.
        ImageCache.init();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_gallery);

        maxNumOfSelected = 100;

        View btnGallery = findViewById(R.id.btn_home_gallery);
        List<File> videos = FileUtils.listMediaFiles(this, ".mp4");
        // Shown only when at least one .mp4 file is found; a null list counts as none.
        btnGallery.setVisibility(videos != null && videos.size() > 0 ? View.VISIBLE : View.GONE);

        screenWidth = BaseApp.getScreenWidth(this);
        initUIIfPermitted();
    }

    private void initUIIfPermitted() {
        // Without permissions the UI stays unbuilt until onRequestPermissionsResult sees them
        // granted.
        if (PermissionUtils.hasPermissions(this)) {
            initUI();
        } else {
            PermissionUtils.requestPermissions(this, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores the request code and results and re-checks the real permission state, so a
        // denial leaves the UI unbuilt.
        if (PermissionUtils.hasPermissions(this)) {
            initUIIfPermitted();
        }
    }

    private void initUI() {
        AppBarLayout header = findViewById(R.id.header_abl);
        headerSelectedHsv = findViewById(R.id.header_selected_hsv);
        View homeHeader = findViewById(R.id.home_header);

        headerSelectedLl = findViewById(R.id.header_selected_ll);

        nextFab = findViewById(R.id.next_fab);
        deleteAllIv = findViewById(R.id.header_delete_all);
        TextView albumTv = findViewById(R.id.header_album_tv);
        albumTv.setOnClickListener(v -> photoSelectorFragment.toggleRv());
        albumTv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NoticiaText-Regular.ttf"));
        progressPb = findViewById(R.id.busy_pb);
        // Keeps the app bar drawn above the fragment content.
        header.bringToFront();

        deleteAllIv.setOnClickListener(v -> {
            // Children are copied into an array first, because removeThumbFromHeader removes views
            // from this same layout, which would shift indices in a direct loop. Removal is
            // unanimated, so each view goes at once.
            int childCount = headerSelectedLl.getChildCount();
            View[] children = new View[childCount];
            for (int i = 0; i < childCount; i++) {
                children[i] = headerSelectedLl.getChildAt(i);
            }
            for (View child : children) {
                removeThumbFromHeader(child, false);
            }
        });

        photoSelectorFragment = new PhotoSelectorFragment();

        // Adds the mode flags to any existing arguments rather than replacing them.
        Bundle args = photoSelectorFragment.getArguments();
        if (args == null)
            args = new Bundle();
        args.putInt("SELECT_MODE", PhotoSelectorFragment.MODE_SELECT_MULTI);
        args.putBoolean("MODE_REPEAT", true);
        photoSelectorFragment.setArguments(args);

        photoSelectorFragment.setListener(new PhotoSelectorFragment.PhotoSelectorListener() {
            @Override
            public void onOkClick() {
            }

            @Override
            public void onImageModelRemoved(ImageModel imgModel) {

            }

            @Override
            public boolean onModelAdded(ImageModel imgModel, CacheImageLoader imageLoader) {
                if (isOkBtnClicked)
                    return false;

                // The count comes from the fragment. With the limit at 100, a count of 99 still
                // adds a thumbnail; a count of 100 shows a toast and returns false.
                int numOfSelectedPhotos = photoSelectorFragment.getSelectedImageModelList().size();
                if (numOfSelectedPhotos < maxNumOfSelected) {
                    LayoutInflater inflater = LayoutInflater.from(headerSelectedLl.getContext());
                    View item = inflater.inflate(R.layout.item_selector_footer_photo, null);
                    item.setTag(imgModel);

                    //header selected
                    ImageView deleteIv = item.findViewById(R.id.item_selector_delete_iv);
                    deleteIv.setOnClickListener(onImageRemoveListener);

                    ImageView iv = item.findViewById(R.id.item_selector_footer_iv);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Builds the media content URI from the image id and stores the resolved path
                    // on the model; onBtnClick later sends this path.
                    Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(imgModel.id));
                    imgModel.path = FileUtils.getPathFromUri(HomeGalleryActivity.this, uri);
                    loadFooterThumb(imageLoader, imgModel, iv);
                    // The thumbnail side is 0.8 × 0.7 = 56% of the header height; for example, a
                    // 200 px header gives wh 160 and a 112 px side.
                    int wh = (int) ((double) homeHeader.getHeight() * 0.8);
                    ViewGroup.LayoutParams lp = iv.getLayoutParams();
                    lp.width = lp.height = (int) (wh * 0.7);
                    iv.setLayoutParams(lp);

                    headerSelectedLl.addView(item);

                    // A one-shot listener that removes itself on first call. It waits until the
                    // new item has been laid out, so the strip width includes it. For example, a
                    // 1500 px strip on a 1080 px screen scrolls by 420. The item is then placed at
                    // the strip's right edge and animated back to its laid-out position.
                    headerSelectedLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            headerSelectedLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int hslX = headerSelectedLl.getWidth();
                            if (hslX > screenWidth) {
                                headerSelectedHsv.scrollTo(hslX - screenWidth, 0);
                            }
                            item.setX(hslX);
                            item.animate().translationX(0).translationY(0);
                        }
                    });
                    // The first selection swaps the logo for the delete-all button;
                    // removeThumbFromHeader reverses this when the selection empties.
                    if (numOfSelectedPhotos == 0) {
                        findViewById(R.id.header_logo_iv).setVisibility(View.GONE);
                        deleteAllIv.setVisibility(View.VISIBLE);
                    }
                    return true;
                } else {
                    ToastHelper.show(HomeGalleryActivity.this.getApplicationContext(), getString(R.string.str_exceed_max_selected_photos, maxNumOfSelected));
                    return false;
                }
            }

            @Override
            public void onAlbumChanged(boolean isToRoot, String title) {
                if (isToRoot) {
                    albumTv.setText("");
                    albumTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    albumTv.setText(title);
                    albumTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_back_up_d, 0);
                }
            }
        });

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.photo_selector_fl, photoSelectorFragment);
        // Allowing state loss lets the commit run even when initUI is reached from the permission
        // callback after state has been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Treats the delete icon's parent as the thumbnail item whose tag holds the ImageModel, so the
     * icon must be a direct child of the inflated item.
     */
    private View.OnClickListener onImageRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isOkBtnClicked || v == null)
                return;
            View thumb = (View) v.getParent();
            removeThumbFromHeader(thumb, true);
        }
    };

    private void loadFooterThumb(CacheImageLoader imageLoader, ImageModel imgModel, ImageView iv) {
        // Uses the media id string as the loader key, with the model passed along in the extra
        // argument array.
        imageLoader.load(String.valueOf(imgModel.id), new Object[]{0, imgModel}, iv);
    }

    /**
     * Views without a tag are ignored. The fragment is told first, then the view is removed.
     * Animated removal slides the view up by its own height and detaches it only when the
     * animation ends. The empty check below runs at once, so the logo can return before that slide
     * finishes.
     */
    private void removeThumbFromHeader(View thumbView, boolean animation) {
        if (thumbView == null || thumbView.getTag() == null)
            return;
        ImageModel imgModel = (ImageModel) thumbView.getTag();
        photoSelectorFragment.removeImage(imgModel);

        if (animation) {
            thumbView.animate().translationY(-thumbView.getHeight()).withEndAction(() -> {
                if (headerSelectedLl != null)
                    headerSelectedLl.removeView(thumbView);
            });
        } else {
            headerSelectedLl.removeView(thumbView);
        }

        if (photoSelectorFragment.getSelectedImageModelList().size() == 0) {
            findViewById(R.id.header_logo_iv).setVisibility(View.VISIBLE);
            deleteAllIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A false return from the fragment consumes the back press here. A true return, or a
        // missing fragment, falls through to the default back behaviour.
        if (photoSelectorFragment != null && !photoSelectorFragment.onBackPressed()) {
            Logger.log(TAG, "photoEditorFragment.onBackPressed()");
        } else
            super.onBackPressed();
    }
}
