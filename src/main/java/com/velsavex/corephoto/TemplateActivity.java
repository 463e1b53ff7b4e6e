/*
 * Presents two paged grids of collage template thumbnails: one from the secondary effect list, and
 * one from the primary list with a WaveCurve at its head. It then launches an editor for the
 * chosen template. Setup waits until the grid pager has been measured, and its size is passed to
 * initUI. initUI works out how many thumbnails fit on a page, sizes them, builds the cached
 * thumbnail loader and links the two pagers so each follows the other's page. goCollageEditor
 * remembers the choice, checks storage permission and starts the editor for a result, and a done
 * result finishes this activity as well.
 */
package com.velsavex.corephoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.mask.curve.ShapeInfo;
import com.velsavex.corephoto.mask.curve.WaveCurve;
import com.velsavex.corephoto.layout.shape.ShapeRenderer;
import com.velsavex.corephoto.imageloader.cache.ImageCache;
import com.velsavex.corephoto.thumbnail.CacheImageLoader;
import com.velsavex.corephoto.support.PermissionUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.support.effects.EffectListFactory;
import com.velsavex.corephoto.view.adapter.LayoutPagerAdapter;
import com.viewpagerindicator.PageIndicator;
import com.aldalio.module.base.log.Logger;

import ads.lib.core.view.BannerAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TemplateActivity extends AppCompatActivity {

    /**
     * Modes passed to the pager adapter and to getActivityClass: D is used for the secondary list
     * and its plain templates, S for the primary list and ShapeRenderer templates, and F for the
     * WaveCurve.
     */
    protected static final int MODE_COLLAGE_D = 1;
    protected static final int MODE_COLLAGE_S = 2;
    protected static final int MODE_COLLAGE_F = 3;
    protected static final String TAG = "TemplateActivity";
    /**
     * Thumbnails per page, six per row; it stays 0 until initUI runs with a measured pager.
     */
    private int countPerPage;
    /**
     * Adapter of the S-mode pager, the only one refreshed in onResume.
     */
    protected LayoutPagerAdapter curveAdapter;
    protected List<BlendSource> layoutsD;
    protected List<BlendSource> layoutsS;
    /**
     * Last template passed to goCollageEditor, reused when storage permission is granted later.
     */
    protected BlendSource mLayout;
    private BannerAd myBannerAd;
    protected CacheImageLoader myCacheImageLoader;

    /**
     * Builds a pager whose adapter gets the item count, mode and per-page capacity, binds an
     * indicator to it and returns the indicator. Because it reads countPerPage, it must run after
     * initUI has set that value.
     */
    private PageIndicator createLayoutUI(int vpId, int indicatorId, int count, int mode) {
        ViewPager vp = findViewById(vpId);
        LayoutPagerAdapter adapter = new LayoutPagerAdapter(getSupportFragmentManager(), count, mode, this.countPerPage);
        vp.setAdapter(adapter);
        PageIndicator pi = findViewById(indicatorId);
        pi.setViewPager(vp);
        if (mode == TemplateActivity.MODE_COLLAGE_S)
            curveAdapter = adapter;

        return pi;
    }

    /**
     * Does nothing if either size is 0. Example: a 1080 x 700 pager gives tiles of 180, 3 rows and
     * 18 thumbnails per page.
     */
    private void initUI(int vpWidth, int vpHeight) {
        if (vpWidth != 0 && vpHeight != 0) {
            int tileLength = vpWidth / 6;// 每个缩略图的边长
            int numOfRows = vpHeight / tileLength;// 行数
            this.countPerPage = 6 * numOfRows;// 每屏数量
            Logger.debug(TemplateActivity.TAG, "numOfRows:" + numOfRows + " countPerPage:" + countPerPage);
            // A pager shorter than one tile yields 0. Returning here leaves the loader and
            // adapters unset and avoids dividing by zero in the page counts below.
            if (this.countPerPage == 0)
                return;

            this.layoutsD = get2DLayouts();
            this.layoutsS = get2DCurves();

            int marginWidth = getResources().getDimensionPixelSize(R.dimen.op_padding_width);
            // Takes the padding twice on each side. With tiles of 180 and a padding of 8,
            // thumbnails are 180 - 32 = 148 pixels.
            int opthumbSize = tileLength - marginWidth * 2 * 2; // OPthumb size

            // The raw cast assumes every template is a ShapeInfo; any other element would throw
            // when it is read in the loop.
            for (ShapeInfo sinfo : (List<ShapeInfo>) (List) this.layoutsD)
                sinfo.setThumbSize(opthumbSize);
            for (ShapeInfo sinfo : (List<ShapeInfo>) (List) this.layoutsS)
                sinfo.setThumbSize(opthumbSize);

            BitmapFactory.Options option = new BitmapFactory.Options();
            // RGB_565 decodes thumbnails without alpha, at two bytes per pixel.
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            ImageCache.Builder builder = new ImageCache.Builder(this, "myopthumb1");
            // Gives the in-memory cache a quarter of the available memory budget.
            builder.setMemCacheSizePercent(0.25f);
            this.myCacheImageLoader = new CacheImageLoader(getApplicationContext(), opthumbSize, option);
            this.myCacheImageLoader.addImageCache(this.getSupportFragmentManager(), builder);
            // layout模式
            final PageIndicator gridPi = createLayoutUI(R.id.layout_grid_vp, R.id.indicator_grid, this.get2DLayouts().size(), TemplateActivity.MODE_COLLAGE_D);
            // curve模式
            final PageIndicator curvePi = createLayoutUI(R.id.layout_classic_vp, R.id.indicator_curve, this.get2DCurves().size(), TemplateActivity.MODE_COLLAGE_S);

            // Ceiling division: 40 templates at 18 per page give 40 / 18 = 2 plus 1 for the
            // remainder, so 3 pages.
            final int gridPages = this.get2DLayouts().size() / countPerPage + (this.get2DLayouts().size() % countPerPage == 0 ? 0 : 1);
            final int curvePages = this.get2DCurves().size() / countPerPage + (this.get2DCurves().size() % countPerPage == 0 ? 0 : 1);
            // Each pager moves the other to the same page only when the other one has that many
            // pages, so a longer list never asks for a page past the end of the shorter one.
            gridPi.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    if (arg0 < curvePages)
                        curvePi.setCurrentItem(arg0);
                }
            });

            curvePi.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                    if (arg0 < gridPages)
                        gridPi.setCurrentItem(arg0);
                }
            });
        }
    }

    // 根据顺序索引找到对应顺序数组里的索引，如4个顺序的[3,9,7,11], 就返回对应3顺序的索引0
    protected int findIndex(List<BlendSource> layoutsByOrder, int order, BlendSource sinfo) {
        // Keeps only the templates whose order matches, in list order, so the returned position
        // counts among same-order templates only; if sinfo is not among them it falls back to 0.
        List<BlendSource> layouts = new ArrayList<>();
        for (BlendSource s : layoutsByOrder) {
            if (((ShapeInfo) s).getOrder() == order)
                layouts.add(s);
        }
        int index = layouts.indexOf(sinfo);
        index = (index == -1 ? 0 : index);
        return index;
    }

    /**
     * Built once: the primary effects with a WaveCurve inserted at index 0. Later calls return the
     * same list object.
     */
    public List<BlendSource> get2DCurves() {
        if (this.layoutsS == null) {
            this.layoutsS = EffectListFactory.getPrimaryEffects();
            this.layoutsS.add(0, new WaveCurve());
        }
        return this.layoutsS;
    }

    /**
     * Built once from the secondary effects; later calls return the same list object.
     */
    public List<BlendSource> get2DLayouts() {
        if (this.layoutsD == null)
            this.layoutsD = EffectListFactory.getSecondaryEffects();

        return this.layoutsD;
    }

    /**
     * Maps a mode to the editor activity to launch; this implementation returns null for every
     * mode.
     */
    protected Class<?> getActivityClass(int mode) {
        return null;
    }

    public int getCountPerPage() {
        return this.countPerPage;
    }

    /**
     * The template's order is the number of photo slots. The editor is started with request code
     * 1, which onActivityResult checks for.
     */
    public void goCollageEditor(BlendSource sinfo) {
        this.mLayout = sinfo;

        if (PermissionUtils.hasStoragePermission(this)) {
            int numOfPhoto = ((ShapeInfo) sinfo).getOrder();// 选择区域的数量
            List<BlendSource> layoutsByOrder;
            Class<?> clazz;
            int index;
            // A WaveCurve always opens at index 0. ShapeRenderer templates are looked up in the
            // primary list and all other templates in the secondary list.
            if (sinfo instanceof WaveCurve) {
                clazz = getActivityClass(TemplateActivity.MODE_COLLAGE_F);
                index = 0;
            } else if (sinfo instanceof ShapeRenderer) {
                clazz = getActivityClass(TemplateActivity.MODE_COLLAGE_S);
                layoutsByOrder = this.layoutsS;
                index = findIndex(layoutsByOrder, numOfPhoto, sinfo);
            } else {
                clazz = getActivityClass(TemplateActivity.MODE_COLLAGE_D);
                layoutsByOrder = this.layoutsD;
                index = findIndex(layoutsByOrder, numOfPhoto, sinfo);
            }

            Intent i = new Intent(this, clazz);
            // Array sized to the number of photo slots, with every entry left null.
            String[] propertyPaths = new String[numOfPhoto];
            // Output goes to a timestamp-named .jpg in the app's root folder.
            File file = new File(PhotoAppUtils.peekInstance().getRootFolder(), PhotoAppUtils.getTimestampFileName() + ".jpg");

            i.putExtra("INTENT_PATHS", propertyPaths);
            i.putExtra("INTENT_OUT_PATH", file.getAbsolutePath());
            i.putExtra("INTENT_TEMPLATE_INDEX", index);
            this.startActivityForResult(i, 1);
        } else {
            PermissionUtils.requestStoragePermission(this, false);
        }
    }

    protected void initAdv() {
        // Hosts the banner in the adv_ll container; it is destroyed in onDestroy.
        myBannerAd = new BannerAd(this,(ViewGroup)findViewById(R.id.adv_ll));
    }

    // 异步加载布局缩略图
    public void loadOpThumb(ImageView imageView, BlendSource sinfo) {
        // Null input is ignored. Calls made before initUI would still fail on the unset loader.
        if (imageView == null || sinfo == null)
            return;

        //每个opthumb使用类名代表，如果layout是classic类型，名称加上id
        String name = sinfo.getClass().getSimpleName();
        if (sinfo instanceof ShapeRenderer) {
            // ShapeRenderer instances share one class name, so the layout id is appended to give
            // each its own cache key.
            name += ((ShapeRenderer) sinfo).getLayoutId();
        }

        // The array of 2 and the template is handed to the loader together with the key.
        this.myCacheImageLoader.loadImage(name, new Object[]{2, sinfo}, imageView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 当照片编辑好点击OK
        if (resultCode == RESULT_OK && requestCode == 1 && data != null && data.getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {
            // Passes the done flag on to this activity's own caller, so the whole chain can close.
            Intent intent = new Intent();
            intent.putExtra("INTENT_DONE_TO_FINISH", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The pager has no size until it is laid out, so the size is read in a global layout
        // callback.
        final ViewPager vp = findViewById(R.id.layout_grid_vp);
        ViewTreeObserver vto = vp.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = vp.getViewTreeObserver();
                // Removed on the first callback, so initUI runs only once even though layout
                // passes repeat.
                obs.removeOnGlobalLayoutListener(this);
                int vpWidth = vp.getWidth();
                int vpHeight = vp.getHeight();
                Logger.debug(TemplateActivity.TAG, "vpWidth:" + vpWidth + " vpHeight:" + vpHeight);
                initUI(vpWidth, vpHeight);
            }
        });
        // The banner is set up right away; it does not wait for the pager to be measured.
        this.initAdv();
    }

    @Override
    public void onDestroy() {
        // Releases the banner and clears the field, so a second call skips it.
        if(myBannerAd!=null){
            myBannerAd.destroy();
            myBannerAd = null;
        }

        // 释放资源
        if (this.myCacheImageLoader != null)
            this.myCacheImageLoader.closeCache();

        // Cleanup comes before super.onDestroy, while the loader and banner are still available.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen. The method returns true for every item, so no menu item is
        // passed on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loader is null until initUI has run, so there is nothing to stop before that.
        if (this.myCacheImageLoader != null) {
            this.myCacheImageLoader.setPauseWork(false);
            // 停止后台线程
            this.myCacheImageLoader.setExitTasksEarly(true);
            // Cache is written out after the tasks have been told to exit early.
            this.myCacheImageLoader.flushCache();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Retries with the remembered template; if permission is still missing, nothing happens.
        if (PermissionUtils.hasStoragePermission(this)) {
            this.goCollageEditor(this.mLayout);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // 恢复加载
        if (this.myCacheImageLoader != null) {
            // curveAdapter is set in initUI along with the loader, so it is available here
            // whenever the loader exists.
            this.myCacheImageLoader.setExitTasksEarly(false);
            this.curveAdapter.notifyDataSetChanged();
        }
    }
}
