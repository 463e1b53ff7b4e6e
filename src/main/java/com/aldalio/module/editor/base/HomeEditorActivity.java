/*
 * Hosts the photo editor's home screen: a photo selector and thumbnail strip stay on screen, and
 * full-screen editor, gallery, viewer, preview and billing fragments are stacked above them on the
 * back stack. Each photo picked in the selector is queued on a dedicated renderer thread, which
 * adds it as an overlay for the renderer, and the thumbnail strip is then refreshed on the UI
 * thread. curFragment is recomputed from the top of the back stack whenever the stack changes, and
 * back presses, button clicks and busy-layer calls are routed by it. Subclasses must assign
 * renderer in initRenderer and photoEditorFragment in initEditorFragment, because initHelper uses
 * both after those hooks return.
 */
package com.aldalio.module.editor.base;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ad.sdk.core.manager.AdManager;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.fragment.PhotoSelectorFragment;
import com.velsavex.corephoto.render2.EditorCallback;
import com.velsavex.corephoto.support.AppRateHelper;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.thumbnail.CacheImageLoader;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.busy.BusyLayerHost;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.editor.R;
import com.aldalio.module.editor.renderer.BaseRenderer;
import com.aldalio.module.editor.renderer.RendererThread;
import com.aldalio.module.editor.fragment.base.PhotoEditorFragment;
import com.aldalio.module.editor.fragment.base.PhotoGalleryFragment;
import com.aldalio.module.editor.fragment.base.PhotoPreviewFragment;
import com.aldalio.module.editor.fragment.base.PhotoThumbFragment;
import com.aldalio.module.editor.fragment.base.PhotoViewFragment;
import com.aldalio.module.iap.view.BillFragment;

import java.io.File;
import java.util.List;

public class HomeEditorActivity extends BaseEditorActivity implements BusyLayerHost {
    private static final String TAG = "HomeEditorActivity";

    protected PhotoEditorFragment photoEditorFragment;
    private PhotoViewFragment photoViewFragment;
    private PhotoThumbFragment photoThumbFragment;
    private PhotoSelectorFragment photoSelectorFragment;
    private PhotoGalleryFragment photoGalleryFragment;
    private PhotoPreviewFragment photoPreviewFragment;
    /**
     * True while the thumbnail strip fills the screen with the toolbar and bottom panel hidden;
     * onBackPressed collapses it before anything else on the home screen.
     */
    private boolean isThumbsMax;
    protected BaseRenderer renderer;
    private View toolbar, bottomFl;
    /**
     * The fragment named by the top back stack entry, or null on the home screen; it is set only
     * by the back stack listener in initHelper.
     */
    private Fragment curFragment;
    private BillFragment billFrag;
    private int screenWidth, screenHeight;
    /**
     * The operation last passed to goEditor, used by renderSurfaceTexture when it is given no
     * operation.
     */
    protected BlendSource curOp;
    protected EditorCallback rendererContext;

    private RendererThread rendererThread;

    /////////////////////////////////////////////////////
    //                 Activity Lifecycle              //
    /////////////////////////////////////////////////////
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_home_editor);
    }

    protected void initRenderer() {
    }

    @Override
    protected void initHelper() {
        // The screen size is kept because every overlay add or remove first resizes the renderer
        // to it.
        screenWidth = BaseApp.getScreenWidth(this);
        screenHeight = BaseApp.getScreenHeight(this);

        toolbar = findViewById(R.id.toolbar_ll);
        bottomFl = findViewById(R.id.bottom_fl);
        View ivHomeGallery = findViewById(R.id.btn_home_gallery);

        // The gallery button is shown only when at least one ".jpg" media file is found; a null
        // list hides it too.
        List<File> files = com.velsavex.corephoto.support.FileUtils.listMediaFiles(this, ".jpg");
        if (files != null && files.size() > 0) {
            ivHomeGallery.setVisibility(View.VISIBLE);
        } else {
            ivHomeGallery.setVisibility(View.GONE);
        }

        getIntent().putExtra("INTENT_PBO_RENDER", true);
        rendererContext = new EditorCallback();
        rendererContext.enabled = true;

        // This must assign renderer, because the start callback below and every queued event
        // dereference it.
        initRenderer(); //sub class will replace the renderer for himself

        rendererThread = new RendererThread();
        // The callback runs on the renderer thread once its GL context exists; it creates the
        // renderer's surface resources and publishes that EGL context and the renderer's overlays
        // through rendererContext.
        rendererThread.start((egl1, gl) -> {
            renderer.onSurfaceCreated(gl, null);
            rendererContext.eglContext = rendererThread.getEglContext();
            rendererContext.layers = renderer.getOverlays();
        });

        initEditorFragment();

        photoThumbFragment = new PhotoThumbFragment();
        photoPreviewFragment = new PhotoPreviewFragment();
        photoGalleryFragment = new PhotoGalleryFragment();
        photoViewFragment = new PhotoViewFragment();

        // Runs after every push or pop, so curFragment always reflects the top entry: the editor
        // is reset and the gallery reloads when they come back on top, and an empty stack means
        // the user is back home.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            curFragment = getTopFragment();

            Logger.debug(TAG, "onBackStackChanged() curFragment:" + curFragment);
            // the editor's tools send their results to onActivityResult, which hands them to helper;
            // pause and resume reach it as baseHelper
            helper = curFragment == photoEditorFragment ? photoEditorFragment.getEditorHelper() : null;
            baseHelper = helper;
            if (curFragment == photoEditorFragment) {
                photoEditorFragment.resetEditor();
            } else if (curFragment == photoGalleryFragment) {
                photoGalleryFragment.reloadIfNeed();
            } else if (curFragment == null) {
                //reset the render for next time selection
                rendererThread.queueEvent((egl, gl) -> renderer.resetOverlays());
                hideBusyLayer();
            }
        });

        final TextView tv = (TextView) findViewById(R.id.header_album_tv);
        tv.setOnClickListener((View v) -> photoSelectorFragment.toggleRv());

        tv.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NoticiaText-Regular.ttf"));

        // The selector must exist before the listener is set on the next line; mode 1 is stored as
        // its "SELECT_MODE" argument.
        initSelectorFragment(PhotoSelectorFragment.MODE_SELECT_MULTI);
        photoSelectorFragment.setListener(new PhotoSelectorFragment.PhotoSelectorListener() {
            @Override
            public boolean onModelAdded(ImageModel iModel, CacheImageLoader imageLoader) {
                // The size is read as the count before this model is added, since the strip is
                // later set to count + 1: with 14 selected the add is accepted and 15 thumbs show,
                // while with 15 it is refused by returning false.
                final int count = photoSelectorFragment.getSelectedImageModelList().size();
                if (count == 15) {
                    return false;
                }
                // All renderer work is queued on the renderer thread, and count is captured now on
                // the UI thread, so later changes to the selection do not alter it.
                rendererThread.queueEvent((egl, gl) -> {
                    renderer.onSurfaceChanged(gl, screenWidth, screenHeight);

                    // The file path is resolved from the media store id and saved on the model so
                    // removal can reuse it without another lookup.
                    Uri fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            Long.toString(iModel.id));
                    String path = com.velsavex.corephoto.support.FileUtils.getPathFromUri(HomeEditorActivity.this, fileUri);
                    iModel.path = path;

                    renderer.addOverlay(path);

                    // Thumbnails are views, so their update is posted back to the UI thread after
                    // the overlay is added.
                    runOnUiThread(() -> photoThumbFragment.updateThumbs(count + 1));
                });

                return true;
            }

            @Override
            public void onImageModelRemoved(ImageModel iModel) {
                // Unlike the add path, no one is added or subtracted here; the strip is set to
                // exactly the size read at this moment.
                final int count = photoSelectorFragment.getSelectedImageModelList().size();
                rendererThread.queueEvent((egl, gl) -> {
                    renderer.onSurfaceChanged(gl, screenWidth, screenHeight);
                    String path = iModel.path;
                    // A model whose path was never stored by onModelAdded gets it resolved again
                    // from its id; if that also yields null, no overlay is removed, but the thumbs
                    // are still updated.
                    if (path == null) {
                        Uri fileUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                Long.toString(iModel.id));
                        path = com.velsavex.corephoto.support.FileUtils.getPathFromUri(HomeEditorActivity.this, fileUri);
                    }
                    if (path != null) {
                        renderer.removeOverlay(path);
                    }

                    runOnUiThread(() -> photoThumbFragment.updateThumbs(count));
                });
            }

            @Override
            public void onOkClick() {

            }

            @Override
            public void onAlbumChanged(boolean isAllAlbum, String name) {
                // The whole-library album shows no title or arrow; any other album shows its name
                // with a drawable at the right end.
                if (isAllAlbum) {
                    tv.setText("");
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    tv.setText(name);

                    tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_back_up_d, 0);
                }

            }

        });

        // The strip and selector are added without a back stack entry, so they stay under every
        // full-screen fragment and are never popped.
        addFragment(R.id.thumb_fl, photoThumbFragment, false, null);
        addFragment(R.id.bottom_fl, photoSelectorFragment, false, null);

        initBill();

        initAdv();

    }

    @Override
    protected void initAdv() {
        AdManager.init(this);

    }

    protected void initEditorFragment() {
    }

    protected void initSelectorFragment(int mode) {
        // A fresh selector is created on each call and replaces the field; an existing arguments
        // bundle is reused, otherwise a new one is made.
        photoSelectorFragment = new PhotoSelectorFragment();

        Bundle args = photoSelectorFragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }

        args.putInt("SELECT_MODE", mode);
        photoSelectorFragment.setArguments(args);

    }

    @Override
    public void onDestroy() {
        // The renderer thread, billing manager and ads are released before the superclass
        // teardown.
        if (rendererThread != null) {
            rendererThread.release();
        }

        if (billFrag != null) {
            billFrag.destroyBillManager();
        }

        AdManager.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Logger.debug(TAG, "onBackPressed() count:" + getSupportFragmentManager().getBackStackEntryCount());

        // On a full-screen fragment, the editor and preview may consume the press by returning
        // false; any other fragment falls through to the default handling.
        if (curFragment != null) {
            if (curFragment == photoEditorFragment) {
                if (!photoEditorFragment.onBackPressed()) {
                    Logger.debug(TAG, "photoEditorFragment.onBackPressed()");
                    return;
                }
            } else if (curFragment == photoPreviewFragment) {
                if (!photoPreviewFragment.onBackPressed()) {
                    Logger.debug(TAG, "photoPreviewFragment.onBackPressed()");
                    return;
                }
            }

        } else {
            // With no current fragment, a back stack left non-empty is popped first, then an
            // expanded strip is collapsed, and only then does the selector get a chance to consume
            // the press.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                return;
            } else if (isThumbsMax) {
                minThumbs();
                return;
            }

            if (photoSelectorFragment != null) {
                if (!photoSelectorFragment.onBackPressed()) {
                    Logger.debug(TAG, "photoSelectorFragment.onBackPressed()");
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public EditorCallback getRendererContext() {
        return rendererContext;
    }

    public List<BlendSource> getOperations(int filterImageId) {
        return null;
    }

    public void goEditor(BlendSource operation) {
        // The operation is kept both for renderSurfaceTexture's fallback and in rendererContext,
        // where the renderer side can read it.
        curOp = operation;
        rendererContext.operation = operation;

        // The tag doubles as the back stack entry name, which is how getTopFragment later maps the
        // entry back to this fragment.
        addFragment(R.id.full_fl, photoEditorFragment, true, "photoEditorFragment");
    }

    public void goGallery() {
        addFragment(R.id.full_fl, photoGalleryFragment, true, "photoGalleryFragment");
    }

    public void goBill() {
        addFragment(R.id.full_fl, billFrag, true, "billFrag");

    }

    public void goPhoto(File file) {
        // The bundle is edited in place, so a fragment that already has arguments keeps them and
        // only "BUNDLE_FILE" is replaced.
        Bundle args = photoViewFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            photoViewFragment.setArguments(args);
        }

        args.putSerializable("BUNDLE_FILE", file);
        photoViewFragment.setArguments(args);

        addFragment(R.id.full_fl, photoViewFragment, true, "photoViewFragment");

    }

    public void backToHome() {
        FragmentManager fm = getSupportFragmentManager();
        // popBackStackImmediate pops synchronously, so the count drops on each pass and the loop
        // ends with an empty stack; the listener then sees null and resets the overlays.
        while (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    public void goPreview(String outputPath) {
        Bundle args = photoPreviewFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            photoPreviewFragment.setArguments(args);
        }

        // The path is written into the bundle the fragment already holds, so no second
        // setArguments call is needed.
        args.putString("BUNDLE_OUTPUT_PATH", outputPath);

        addFragment(R.id.full_fl, photoPreviewFragment, true, "photoPreviewFragment");

    }

    /////////////////////////////////////////////////////
    //                    Fragments                   //
    ////////////////////////////////////////////////////
    private void addFragment(int resId, Fragment fragment, boolean isFull, String tag) {
        // A fragment already shown or already attached is not added twice, so repeated clicks do
        // nothing.
        if (curFragment == fragment || fragment.isAdded()) return;

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (tag != null) {
            // Any fragment still registered under the same tag is removed and committed in its own
            // transaction before the new add begins.
            Fragment dupFragment = fm.findFragmentByTag(tag);
            if (dupFragment != null) {
                ft.remove(dupFragment);
                ft.commitAllowingStateLoss();
                ft = fm.beginTransaction();
            }
        }

        // Full-screen fragments go on the back stack under their tag; the others are plain adds
        // that back presses never pop.
        if (isFull) {
            ft.add(resId, fragment, tag);
            ft.addToBackStack(tag);
        } else {
            ft.add(resId, fragment);
        }

        // commitAllowingStateLoss lets the commit happen even after the activity's state has been
        // saved, instead of throwing.
        ft.commitAllowingStateLoss();
    }

    private Fragment getTopFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment curFragment = null;
        // Only the top entry matters; its name is looked up as a fragment tag, so an empty stack
        // or an untagged entry yields null.
        if (fm.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);

            curFragment = fm.findFragmentByTag(backStackEntry.getName());
        }
        return curFragment;
    }

    private void clearImages() {
        // The strip, the selector's models and the renderer's overlays are all cleared, the last
        // one queued on the renderer thread.
        photoThumbFragment.updateThumbs(0);

        photoSelectorFragment.clearImageModels();

        rendererThread.queueEvent((egl, gl) -> renderer.clearOverlays());

    }

    private void maxThumbs() {
        // With no thumbnails there is nothing to expand, so the toolbar and bottom panel stay
        // visible and isThumbsMax stays false.
        if (photoThumbFragment.getThumbsCount() > 0) {
            toolbar.setVisibility(View.GONE);
            bottomFl.setVisibility(View.GONE);

            photoThumbFragment.updateLayout(true);
            isThumbsMax = true;
        }
    }

    private void minThumbs() {
        toolbar.setVisibility(View.VISIBLE);
        bottomFl.setVisibility(View.VISIBLE);
        photoThumbFragment.updateLayout(false);
        isThumbsMax = false;
    }

    private void initBill() {
        billFrag = new BillFragment();
        billFrag.initBillManager(this);
    }

    ///////////////////////////////////////////////////
    //                 onClick                       //
    ///////////////////////////////////////////////////
    @Override
    public void onBtnClick(View v) {
        // Home screen buttons are matched by id first; any other click goes to the current
        // full-screen fragment, where the editor and preview take the id and the viewer takes the
        // View itself.
        int id = v.getId();

        if (id == R.id.btn_home_rate) {
            AppRateHelper.openPlayStore(this);
        } else if (id == R.id.btn_home_gallery) {
            goGallery();
        } else if (id == R.id.btn_expand) {
            maxThumbs();
        } else if (id == R.id.btn_collapse) {
            minThumbs();
        } else if (id == R.id.btn_clear) {
            clearImages();
        } else if (curFragment == photoEditorFragment) {
            photoEditorFragment.onBtnClick(v.getId());
        } else if (curFragment == photoPreviewFragment) {
            photoPreviewFragment.onBtnClick(v.getId());
        } else if (curFragment == photoViewFragment) {
            photoViewFragment.onBtnClick(v);
        }

    }

    //////////////////////////////////////////////////////
    //                 render to surfaceTexture        //
    /////////////////////////////////////////////////////
    public void renderSurfaceTexture(SurfaceTexture st, int width, int height, BlendSource op) {
        if (op == null) {
            // A null op falls back to the operation last opened in the editor.
            op = curOp;
        }

        // The op is copied to a final local because the parameter is reassigned above and a lambda
        // can only capture effectively final variables.
        final BlendSource tmpOp = op;

        // The renderer is resized to the target surface, given the operation, and asked to draw
        // one frame, all on the renderer thread.
        rendererThread.renderToSurface(st, width, height, (egl, gl) -> {
            renderer.onSurfaceChanged(gl, width, height);
            renderer.setOperations(tmpOp);
            renderer.onDrawFrame(gl);
        });
    }

    @Override
    public void showBusyLayer() {
        // While the editor is on top, its own busy layer is used; runOnUiThread lets callers on
        // other threads request it.
        if (curFragment == photoEditorFragment) {
            runOnUiThread(() -> photoEditorFragment.showBusyLayer());

        } else {
            super.showBusyLayer();
        }
    }

    @Override
    public void hideBusyLayer() {
        if (curFragment == photoEditorFragment) {
            runOnUiThread(() -> photoEditorFragment.hideBusyLayer());

        } else {
            super.hideBusyLayer();
        }
    }

}
