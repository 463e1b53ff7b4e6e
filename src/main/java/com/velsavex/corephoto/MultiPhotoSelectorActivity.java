/*
 * Lets the user pick photos from a MultiPhotoSelectorFragment and hands the picks on as file
 * paths. The intent action picks the layout: plain multiple pick gets a footer count button,
 * collage pick gets a header counter, and any other action is single pick with a gallery header.
 * The fragment reports each added model through onModelAdded, which mirrors it as a footer
 * thumbnail; onImageRemoveListener undoes that. Submitting resolves the selections to paths, then
 * either launches an editor or collage activity or returns them as the result. isOkClicked blocks
 * further changes until onResume clears it, and the UI is only built once
 * PermissionUtils.hasPermission passes.
 */
package com.velsavex.corephoto;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ads.lib.core.view.BannerAd;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.thumbnail.CacheImageLoader;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PermissionUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.view.multiphotoselector.MultiPhotoSelectorFragment;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getActivityClass returns null in this class; overrides supply the collage activity classes that
 * onCollageBtnClick launches. createFragment and loadFooterThumb are also overridable hooks.
 */
@SuppressWarnings({"deprecation"})
public class MultiPhotoSelectorActivity extends AppCompatActivity implements MultiPhotoSelectorFragment.SelectorListener {

    protected static final String TAG = "MultiPhotoSelectorActivity";

    // Null until initUI runs. It is reused from the fragment manager when one is already attached.
    protected MultiPhotoSelectorFragment fragment;
    // Used both for editor and collage launches, so the same onActivityResult branch handles the
    // finish flag from either.
    protected static final int REQ_PHOTO_EDITOR = 101;
    // Result of pickGalleryPhoto: a single image URI in getData.
    protected static final int REQ_PHOTO_GALLERY = 102;
    // Result of pickGalleryPhotos: several URIs in ClipData, or a single one in getData.
    protected static final int REQ_PHOTOS_GALLERY = 103;

    // Passed to getActivityClass. The curve collage button falls back to MODE_COLLAGE_D when there
    // are more than 9 paths.
    protected static final int MODE_COLLAGE_D = 1;
    protected static final int MODE_COLLAGE_S = 2;
    protected static final int MODE_COLLAGE_F = 3;


    // Only set in collage mode and footerCountBtn only in plain multiple mode; the other stays
    // null, hence the null checks before updating counts.
    private TextView headerCountTv;
    private Button footerCountBtn;
    private HorizontalScrollView footerSelectedHsv;
    private LinearLayout footerSelectedLl;
    private FrameLayout fragmentFl;
    private ProgressBar progressPb;
    // Defaults to "ACTION_MULTIPLE_PICK" when the intent has no action.
    private String action;
    private int minNumOfSelected;
    private int maxNumOfSelected;
    // Width kept clear at the right of the footer strip when scrolling. It is 0 in collage mode,
    // where there is no count button.
    private int footerCountBtnWidth;
    private int screenWidth;
    // Set when leaving for an editor; add, remove and submit all return early while it is true.
    private boolean isOkClicked;
    // Folder passed to the fragment. When set, onResume sends the fragment back to its home view.
    private String specificPath;

    // When non-null, goEditor starts this activity instead of returning the paths as the result.
    protected Class<?> forwardActivity;
    private BannerAd myBannerAd;

    // onActivityResult runs before onResume, so setting this there keeps the busy layer shown
    // through that one onResume.
    protected boolean shouldNotHideBusyLayer;

    // Each selected model resolves to its own path or, failing that, a path from its MediaStore
    // URI; unresolved ones are dropped. The minimum is checked on the selection count before
    // dropping, so the array passed on may hold fewer paths than minNumOfSelected.
    public void onCollageBtnClick(final View v) {
        if (isOkClicked)return;
        final List<ImageModel> list = this.fragment.getSelectedImageModelList();
        if (list.size() >= this.minNumOfSelected) {
            String paths[] = new String[list.size()];
            int i = 0;
            for (ImageModel imageModel : list) {
                String path = imageModel.path != null ? imageModel.path : FileUtils.getPathFromUri(this, getUriFromId(imageModel));
                if (path != null) {
                    paths[i++] = path;
                }
            }
            // Trims the unused tail, e.g. 4 selected with 1 unresolved gives a 3-element array.
            if (i < paths.length) {
                paths = Arrays.copyOf(paths, i);
            }
            Class<?> toActivity;
            if (v.getId() == R.id.btn_grid_collage) {
                toActivity = getActivityClass(MODE_COLLAGE_D);
            } else if (v.getId() == R.id.btn_curve_collage) {
                // E.g. 10 paths on the curve button choose MODE_COLLAGE_D; 9 or fewer choose
                // MODE_COLLAGE_S.
                if (paths.length > 9) {
                    toActivity = getActivityClass(MODE_COLLAGE_D);
                } else {
                    toActivity = getActivityClass(MODE_COLLAGE_S);
                }
            } else if (v.getId() == R.id.btn_free_collage) {
                toActivity = getActivityClass(MODE_COLLAGE_F);
            } else {
                // A view with any other id launches nothing.
                return;
            }
            goCollageEditor(paths, toActivity);
        } else {
            ToastHelper.show(this, getString(R.string.str_min_selected_photos, minNumOfSelected));
        }
    }

    // Below KitKat this does nothing, not even showing the busy layer. Results arrive under
    // REQ_PHOTOS_GALLERY.
    public void pickGalleryPhotos() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            showBusyLayer();
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);

            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQ_PHOTOS_GALLERY);
        }
    }

    // The busy layer is shown before the picker starts. A failure to start the picker is printed
    // and sent to Crashlytics.
    public void pickGalleryPhoto() {
        showBusyLayer();
        try {
            Intent intent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
            } else {
                Intent intent1 = new Intent();
                intent1.setType("image/*");
                intent1.setAction(Intent.ACTION_GET_CONTENT);
                intent = Intent.createChooser(intent1, "Select Picture");
            }
            startActivityForResult(intent, REQ_PHOTO_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }

    // Null or empty input does nothing. The output file name is a timestamp plus ".jpg" under the
    // app's root folder.
    private void goCollageEditor(String paths[], Class<?> collageClass) {
        if (paths != null && paths.length > 0) {
            isOkClicked = true;
            showBusyLayer();
            Intent i = new Intent(this, collageClass);
            i.putExtra("INTENT_OUT_PATH", new File(PhotoAppUtils.peekInstance().getRootFolder(), PhotoAppUtils.getTimestampFileName() + ".jpg").getAbsolutePath());
            i.putExtra("INTENT_PATHS", paths);
            startActivityForResult(i, REQ_PHOTO_EDITOR);
        }
    }

    // An empty list does nothing, so the busy layer and isOkClicked stay unchanged.
    private void goEditor(List<String> paths){
        if (paths.size() > 0) {
            isOkClicked = true;
            showBusyLayer();
            Intent data = new Intent();
            String[] pathsArr = paths.toArray(new String[0]);
            data.putExtra("INTENT_PATHS", pathsArr);
            if (forwardActivity != null) {
                data.setClass(MultiPhotoSelectorActivity.this, forwardActivity);
                startActivityForResult(data, REQ_PHOTO_EDITOR);
            } else {
                // Without a forward activity the paths go back to the caller as RESULT_OK and this
                // activity finishes.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    // Appends the model's numeric id to the external images content URI, e.g. id 42 becomes
    // ".../images/media/42". Used when a model carries no path.
    protected Uri getUriFromId(ImageModel imageModel) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(imageModel.id));
    }

    @Override
    public void onOkClick() {
        onOkBtnClick();
    }
    // contains matches both "ACTION_MULTIPLE_PICK" and "ACTION_MULTIPLE_PICK_FOR_COLLAGE", so both
    // modes take the minimum-count branch.
    private void onOkBtnClick() {
        if (isOkClicked){
            return;
        }
        List<ImageModel> list = this.fragment.getSelectedImageModelList();
        List<String> paths = new ArrayList<>();
        if (action.contains("ACTION_MULTIPLE_PICK")) {
            if (list.size() >= this.minNumOfSelected) {
                String path;
                for (ImageModel im : list) {
                    path = im.path != null ? im.path : FileUtils.getPathFromUri(this, getUriFromId(im));
                    if (path != null) {
                        paths.add(path);
                    }
                }
            } else {
                ToastHelper.show(this, getString(R.string.str_min_selected_photos, minNumOfSelected));
                return;
            }
        } else {
            // Single mode only submits with exactly one selection; zero or several leave paths
            // empty and goEditor then does nothing.
            if (list.size() == 1) {
                String path = list.get(0).path;
                path = path != null ? path : FileUtils.getPathFromUri(this, getUriFromId(list.get(0)));
                if (path != null) {
                    paths.add(path);
                }
                // Clears the list returned by the fragment after its one entry has been read.
                list.clear();
            }
        }
        goEditor(paths);
    }

    // Only creates and configures the fragment; initUI adds it to the container.
    protected void createFragment(Bundle bundle) {
        fragment = new MultiPhotoSelectorFragment();
        fragment.setArguments(bundle);
    }

    protected Class<?> getActivityClass(int collageMode) {
        return null;
    }

    // The banner is released in onDestroy.
    private void initAdv() {
        myBannerAd = new BannerAd(this, ((ViewGroup) findViewById(R.id.adv_ll)));
    }

    // Null-safe because the views are looked up in initUI, which may not have run yet while
    // permission is pending.
    protected void hideBusyLayer() {
        if (progressPb != null) {
            progressPb.setVisibility(View.GONE);
        }
        if (fragmentFl != null) {
            fragmentFl.animate().alpha(1f);
        }
    }

    // When permission is missing, the request's result arrives in onRequestPermissionsResult,
    // which calls back into this method.
    private void initUIIfPermitted(){
        if (PermissionUtils.hasPermission(this)) {
            initUI();
        } else {
            PermissionUtils.requestPermission(this, true);
        }
    }

    @SuppressLint("SetTextI18n")
    protected void initUI() {
        Intent intent = getIntent();
        action = ((intent.getAction() != null) ? intent.getAction() : "ACTION_MULTIPLE_PICK");
        // With extras present, missing keys fall back to the same defaults: min 0, max 15.
        if (intent.getExtras() != null) {
            this.minNumOfSelected = intent.getIntExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 0);
            this.maxNumOfSelected = intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 15);
            this.specificPath = intent.getStringExtra("ACTION_SPECIFIC_FOLDER");
            this.forwardActivity = (Class<?>) intent.getSerializableExtra("ACTION_FORWARD_ACTIVITY");
        } else {
            this.minNumOfSelected = 0;
            this.maxNumOfSelected = 15;
        }
        this.progressPb = (ProgressBar) findViewById(R.id.busy_pb);
        this.fragmentFl = (FrameLayout) findViewById(R.id.fragment_fl);

        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_ACTION", action);
        // A null or empty folder is left out of the fragment arguments.
        if (specificPath != null && !"".equals(specificPath)) {
            bundle.putString("EXTRA_SPECIFIC_PATH", specificPath);
        }
        // After recreation the fragment manager may already hold the fragment; reusing it avoids
        // adding a second copy to the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fragment_fl);
        if (existing instanceof MultiPhotoSelectorFragment) {
            this.fragment = (MultiPhotoSelectorFragment) existing;
        } else {
            createFragment(bundle);
        }
        this.fragment.setListener(this);
        Logger.log(TAG, "maxNumOfSelected:" + this.maxNumOfSelected);
        // Only a newly created fragment is added, and the listener is set in both cases.
        if (this.fragment != existing) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_fl, this.fragment).commitAllowingStateLoss();
        }

        // Exact equals here, unlike the contains check in onOkBtnClick, selects one of three
        // layouts.
        if (action.equals("ACTION_MULTIPLE_PICK")) {
            ViewStub footerStub = (ViewStub) findViewById(R.id.multi_photo_bottom_vs);
            footerStub.setLayoutResource(R.layout.include_photo_selector_multi);
            View footerVw = footerStub.inflate();
            this.footerCountBtn = (Button) footerVw.findViewById(R.id.footer_count_btn);
            this.footerSelectedHsv = (HorizontalScrollView) footerVw.findViewById(R.id.footer_selected_hsv);
            this.footerSelectedLl = (LinearLayout) footerVw.findViewById(R.id.footer_selected_ll);
            // Size the count button as a square once the footer has been laid out
            this.footerSelectedHsv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int i = MultiPhotoSelectorActivity.this.footerSelectedHsv.getHeight();
                    Logger.log(TAG, "onGlobalLayout, size:" + i);
                    // The height is 0 before the first layout pass, so the listener keeps waiting.
                    // Once known, the button becomes a square of 90% of it, e.g. 100 px gives 90 x
                    // 90, and that width is kept for scroll math.
                    if (i != 0) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) MultiPhotoSelectorActivity.this.footerCountBtn.getLayoutParams();
                        lp.height = (lp.width = (int) (i * 0.9));
                        MultiPhotoSelectorActivity.this.footerCountBtn.setLayoutParams(lp);
                        footerCountBtnWidth = lp.width;
                        MultiPhotoSelectorActivity.this.footerCountBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // Starts as "0 / max", e.g. "0 / 15".
            this.footerCountBtn.setText("0 / " + this.maxNumOfSelected);
            this.footerCountBtn.setOnClickListener(view -> onOkClick());
        } else if (action.equals("ACTION_MULTIPLE_PICK_FOR_COLLAGE")) {
            ViewStub footerStub = (ViewStub) findViewById(R.id.multi_photo_bottom_vs);
            footerStub.setLayoutResource(R.layout.include_photo_select_multi_collage);
            View footerVw = footerStub.inflate();
            this.footerSelectedHsv = (HorizontalScrollView) footerVw.findViewById(R.id.footer_selected_hsv);
            this.footerSelectedLl = (LinearLayout) footerVw.findViewById(R.id.footer_selected_ll);
            // No count button in this layout, so no width is kept clear.
            this.footerCountBtnWidth = 0;
            headerCountTv = findViewById(R.id.header_count_tv);
            headerCountTv.setVisibility(View.VISIBLE);
            headerCountTv.setText("0 / "+maxNumOfSelected);
        } else {
            // Single mode shows a header that opens the single-photo picker.
            View headerVw = findViewById(R.id.header_gallery);
            headerVw.setVisibility(View.VISIBLE);
            headerVw.setOnClickListener(view -> pickGalleryPhoto());
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public boolean onModelAdded(ImageModel m, final CacheImageLoader imageThumbWorker) {
        // Returns whether the model may be added; false after submit or once the maximum is
        // reached, e.g. max 15 with 15 selected shows the toast.
        if (isOkClicked)return false;
        int selectedSize = this.fragment.getSelectedImageModelList().size();
        if (selectedSize < this.maxNumOfSelected) {
            View footerView = LayoutInflater.from(this.footerSelectedLl.getContext()).inflate(R.layout.item_selector_footer_photo, null);
            // The tag lets onImageRemoveListener find the model from the delete icon's parent.
            footerView.setTag(m);
            footerView.findViewById(R.id.item_selector_delete_iv).setOnClickListener(this.onImageRemoveListener);
            ImageView ivFooterPhoto = (ImageView) footerView.findViewById(R.id.item_selector_footer_iv);
            ivFooterPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadFooterThumb(imageThumbWorker, m, ivFooterPhoto);
            int footerHeight = this.footerSelectedHsv.getHeight();
            ViewGroup.LayoutParams params = ivFooterPhoto.getLayoutParams();
            // Thumbnail side is 70% of the strip height, e.g. 100 px gives 70 x 70.
            params.height = (params.width = (int) (footerHeight * 0.7));
            ivFooterPhoto.setLayoutParams(params);
            this.footerSelectedLl.addView(footerView);

            // Scroll to the end and slide the new thumbnail in after layout
            footerSelectedLl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    footerSelectedLl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int currentScrollX = footerSelectedLl.getWidth();
                    // E.g. screen 1080, button 90, strip 1200 wide: 1200 exceeds 990, so it
                    // scrolls to 210, keeping the newest thumbnail clear of the button.
                    if (currentScrollX > screenWidth - footerCountBtnWidth) {
                        footerSelectedHsv.scrollTo(currentScrollX - screenWidth + footerCountBtnWidth, 0);
                    }
                    // Places the view at the strip's end, then animates its translation back to 0
                    // so it slides into its laid-out position.
                    footerView.setX(currentScrollX);
                    footerView.animate().translationX(0).translationY(0);
                }
            });
            // The count shown is the size read before this model plus one.
            selectedSize += 1;
            if (this.footerCountBtn != null){
                this.footerCountBtn.setText(selectedSize+" / "+this.maxNumOfSelected);
            }
            if (this.headerCountTv != null){
                this.headerCountTv.setText(selectedSize+" / "+this.maxNumOfSelected);
            }

            return true;
        } else {
            ToastHelper.show(this, getString(R.string.str_exceed_max_selected_photos, this.maxNumOfSelected));
            return false;
        }
    }

    // Loads by the model id as key, passing 0 and the model as extra arguments.
    protected void loadFooterThumb(CacheImageLoader imageThumbWorker, ImageModel m, ImageView ivFooterPhoto){
        imageThumbWorker.load(String.valueOf(m.id), new Object[]{Integer.valueOf(0), m}, ivFooterPhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results and unknown request codes fall through to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_PHOTO_EDITOR: {
                    // Only a "done" flag from the editor propagates outward and finishes this
                    // activity; otherwise the selector stays open.
                    if (data != null && data.getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {
                        Intent finish = new Intent();
                        finish.putExtra("INTENT_DONE_TO_FINISH", true);
                        setResult(RESULT_OK, finish);
                        finish();
                    }

                    return;
                }
                case REQ_PHOTO_GALLERY: {
                    Uri src = data.getData();
                    if (src != null) {
                        String path = FileUtils.getPathFromUri(this, src);
                        Logger.log(TAG, "onActivityResult() path:" + path);
                        if (path != null && this.fragment != null) {
                            shouldNotHideBusyLayer = true;
                            // Inserts the picked path at position 0 and submits at once.
                            this.fragment.addImageModels(0, path);
                            onOkClick();
                        }
                    }
                    return;
                }
                case REQ_PHOTOS_GALLERY: {
                    ClipData clipData = data.getClipData();
                    // Multiple picks come back in ClipData; a single pick may come only in
                    // getData, handled below.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        String paths[] = new String[clipData.getItemCount()];
                        for (int i = 0; i < paths.length; i++) {
                            paths[i] = FileUtils.getPathFromUri(this, clipData.getItemAt(i).getUri());
                        }
                        if (fragment != null) {
                            fragment.addImageModels(0, paths);
                            onOkClick();
                        }
                    } else if (data.getData() != null) {
                        String path = FileUtils.getPathFromUri(this, data.getData());
                        if (path != null && fragment != null) {
                            fragment.addImageModels(0, path);
                            onOkClick();
                        }
                    }
                    return;
                }
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private View.OnClickListener onImageRemoveListener = (new View.OnClickListener() {
        @Override
        @SuppressLint("SetTextI18n")
        public void onClick(View v) {
            // The delete icon's parent is the footer item, whose tag holds its model.
            if (v == null)return;
            if (isOkClicked){
                return;
            }
            final View pv = (View) v.getParent();
            if (pv == null || pv.getTag() == null) {
                return;
            }
            ImageModel m = (ImageModel) pv.getTag();
            fragment.removeImage(m);
            // The count is read after removal from the fragment, so labels update at once while
            // the view animates away.
            int selectedSize = fragment.getSelectedImageModelList().size();
            // Slides the item up by its own height, then removes it from the strip.
            pv.animate().translationY(-pv.getHeight()).withEndAction(() -> {
                if (footerSelectedLl != null)footerSelectedLl.removeView(pv);
            });
            if (footerCountBtn != null){
                footerCountBtn.setText(selectedSize+" / "+ maxNumOfSelected);
            }
            if (headerCountTv != null){
                headerCountTv.setText(selectedSize+" / "+ maxNumOfSelected);
            }
        }
    });


    // Dims the fragment to 10% opacity behind the progress bar.
    protected void showBusyLayer() {
        if (progressPb != null) {
            progressPb.setVisibility(View.VISIBLE);
        }
        if (fragmentFl != null) {
            fragmentFl.animate().alpha(0.1f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips hiding just once, after a gallery pick that submits straight away.
        if (shouldNotHideBusyLayer){
            shouldNotHideBusyLayer = false;
        } else {
            hideBusyLayer();
        }

        if (fragment!= null && specificPath != null){
            fragment.backToHome();
        }

        // Returning from an editor re-enables selection.
        isOkClicked = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_photo_selector);
        // Screen width feeds the footer scroll math in onModelAdded.
        screenWidth = BaseApp.getScreenWidth(this);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The content view and toolbar must exist before initUI looks up views.
        initUIIfPermitted();

        initAdv();

    }

    @Override
    protected void onDestroy() {
        if (myBannerAd != null) {
            myBannerAd.destroy();
            myBannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // backToHome returning false means the fragment handled the back step, so only the title
        // resets.
        if (fragment != null && !fragment.backToHome()) {
            setTitle(R.string.app_name);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (fragment != null && !fragment.backToHome()) {
                setTitle(R.string.app_name);
            } else {
                finish();
            }
        }
        // Consumes every menu item, not just home.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Ignores the request code; if permission is still missing, nothing happens and the UI
        // stays unbuilt.
        if (PermissionUtils.hasPermission(this)) {
            initUIIfPermitted();
        }
    }
}
