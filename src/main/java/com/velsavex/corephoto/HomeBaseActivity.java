/*
 * Hosts the home screen. It loads a home fragment into the content frame, sizes the navigation
 * drawer and routes button and drawer-menu clicks to other screens through intents, whose target
 * classes come from getActivityClass by mode number. When the activity is launched with a send,
 * edit or view intent, it resolves an input path and opens the default editor once storage
 * permission is held. A URL path is first downloaded into the cache by DownloadTask; its
 * onPostExecute calls onFinish, which points inPath at the cached file and re-enters
 * goPhotoEditorIfPermitted. Billing, settings and about pages are added over the home fragment
 * with back-stack entries, and while one is shown the toolbar shows a back button instead of the
 * drawer button.
 */
package com.velsavex.corephoto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import ad.sdk.core.manager.AdLoader;
import ad.sdk.core.manager.AdManager;

import com.google.android.material.navigation.NavigationView;
import com.velsavex.corephoto.fragment.HomeFragment;
import com.velsavex.corephoto.support.AppRateHelper;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.support.PermissionUtils;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.view.AboutFragment;
import com.velsavex.corephoto.EditorAndCameraSettingsActivity.SettingsFragment;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.base.util.ToastHelper;
import com.aldalio.module.iap.view.BillFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

public class HomeBaseActivity extends AppCompatActivity implements MenuItem.OnMenuItemClickListener {
    protected static final String TAG = "HomeBaseActivity";

    /**
     * Mode numbers passed to getActivityClass to pick one target screen: camera modes are in the
     * 200s, editor modes in the 100s and other screens in the 300s.
     */
    protected static final int CAMERA_MODE_DEFAULT = 201;
    protected static final int CAMERA_MODE_BLENDER = 202;
    protected static final int CAMERA_MODE_COLLAGE = 203;
    protected static final int CAMERA_MODE_SHAPE = 204;

    protected static final int EDITOR_MODE_DEFAULT = 101;
    protected static final int EDITOR_MODE_SHAPE = 102;
    protected static final int EDITOR_MODE_SQUARE = 103;
    protected static final int EDITOR_MODE_PIP = 104;
    protected static final int EDITOR_MODE_BLENDER = 105;
    protected static final int EDITOR_MODE_CROP = 106;
    protected static final int EDITOR_MODE_FILTERS = 107;

    protected static final int MODE_MULTI_PHOTO_SELECTOR = 301;
    protected static final int MODE_SPLASH_SCREEN = 302;
    protected static final int MODE_TEMPLATE = 303;
    protected static final int MODE_GALLERY = 304;

    protected DrawerLayout drawerLayout;
    protected long lastClickTime;
    private String inPath;

    private Fragment aboutFrag;
    private Fragment settingsFrag;
    private BillFragment billFrag;

    /**
     * Maps a mode number to the activity class to start. This base version returns null for every
     * mode, and every launch in this class takes its target from here, so a subclass supplies the
     * real classes.
     */
    protected Class<?> getActivityClass(int mode) {
        return null;
    }

    /**
     * Hook for subclasses to choose which fragment fills the content frame at startup.
     */
    protected Fragment createHomeFragment() {
        return new HomeFragment();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.homeStatusBarColor));
        }

        // Counts launches in stored preferences: reads the previous total, which defaults to 0,
        // and writes it back plus one.
        int numOfOpened = AppConfig.peekInstance().getInt("PREF_NUM_OF_OPENED", 0);
        AppConfig.peekInstance().putInt("PREF_NUM_OF_OPENED", numOfOpened + 1);
        drawerLayout = findViewById(R.id.home_dl);
        NavigationView navigationView = findViewById(R.id.home_nv);
        if (navigationView != null) {
            // The drawer takes 80% of the screen width and its header a 16:9 box of that width; on
            // a 1080-pixel screen that is 864 pixels wide and 486 high.
            double width = 0.8 * BaseApp.getScreenWidth(this);
            ViewGroup.LayoutParams params = navigationView.getLayoutParams();
            params.width = (int) width;
            navigationView.setLayoutParams(params);

            RelativeLayout headerView = (RelativeLayout) navigationView.getHeaderView(0);
            params = headerView.getLayoutParams();
            params.height = (int) (width * 9.0 / 16.0);
            headerView.setLayoutParams(params);

            TextView tv = headerView.findViewById(R.id.header_version_tv);
            tv.setText(ToastHelper.getPackageInfo(this).versionName);
        }

        // The home fragment is placed with replace and no back-stack entry, so pressing back on
        // the home screen leaves the activity rather than emptying the frame.
        Fragment frag = createHomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, frag).commit();
        // The incoming intent is handled before ads and billing are set up, and all three steps
        // run on every creation, including recreation.
        goEditorIfNeed();
        initAdv();
        initBill();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the busy indicator that was shown before leaving for an external page, so it is
        // gone when the user returns.
        hideBusyLayer();
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "onDestroy()");
        // Dismisses a download dialog that is still open so it does not outlive the window;
        // billing and then the ad managers are torn down before the superclass call.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
        if (billFrag != null) billFrag.destroyBillManager();
        AdManager.destroy();
        AdLoader.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then pops a secondary page and restores the drawer
        // button, and only when neither applies does it fall through to the default behavior.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack();
                updateToolbar(false);
            } else {
                super.onBackPressed();
            }
        }
    }

    public void onBtnClick(View view) {
        onBtnClick(view.getId());
    }

    /**
     * Dispatches by view id; toolbar buttons and home tiles both arrive here, and the View
     * overload just forwards its id.
     */
    public void onBtnClick(int id) {
        long currentClickTime = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 500 ms
        if (currentClickTime - lastClickTime < 500) return;

        // The time is stored only for accepted clicks, so taps 400 ms apart at 0, 400 and 800 are
        // accepted, rejected and accepted: every other tap gets through.
        lastClickTime = currentClickTime;

        if (id == R.id.btn_home_drawer) {
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.btn_home_back) {
            onBackPressed();
        } else if (id == R.id.btn_home_rate) {
            // For external pages the busy layer is shown before leaving, and onResume hides it
            // again.
            showBusyLayer();
            AppRateHelper.openPlayStore(this);
        } else if (id == R.id.btn_home_instagram) {
            showBusyLayer();
            AppRateHelper.openInstagram(this);
        } else if (id == R.id.btn_follow_facebook) {
            showBusyLayer();
            AppRateHelper.openFacebook(this);
        } else if (id == R.id.btn_follow_twitter) {
            showBusyLayer();
            AppRateHelper.openTwitter(this);
        } else if (id == R.id.btn_home_camera) {
            goCamera(CAMERA_MODE_DEFAULT);
        } else if (id == R.id.btn_shape_camera) {
            goCamera(CAMERA_MODE_SHAPE);
        } else if (id == R.id.btn_blender_camera) {
            goCamera(CAMERA_MODE_BLENDER);
        } else if (id == R.id.btn_collage_camera) {
            goCamera(CAMERA_MODE_COLLAGE);
        } else if (id == R.id.btn_home_editor) {
            goEditor(EDITOR_MODE_DEFAULT);
        } else if (id == R.id.btn_home_filters) {
            goEditor(EDITOR_MODE_FILTERS);
        } else if (id == R.id.btn_home_crop) {
            goEditor(EDITOR_MODE_CROP);
        } else if (id == R.id.btn_shape_editor) {
            goEditor(EDITOR_MODE_SHAPE);
        } else if (id == R.id.btn_home_pip) {
            goEditor(EDITOR_MODE_PIP);
        } else if (id == R.id.btn_home_square) {
            goEditor(EDITOR_MODE_SQUARE);
        } else if (id == R.id.btn_blender_editor) {
            goBlenderEditor();
        } else if (id == R.id.btn_home_collage) {
            goPickMultiplePhotos();
        } else if (id == R.id.btn_home_template) {
            startActivity(new Intent(this, getActivityClass(MODE_TEMPLATE)));
        } else if (id == R.id.btn_home_more) {
            startActivity(new Intent(this, getActivityClass(MODE_GALLERY)));
        }
    }

    private ProgressDialog progress;

    /**
     * Copies the stream at the given URL into a fixed cache file and reports success to the
     * activity. The activity is held weakly so it can be collected if destroyed while the copy
     * runs; if it is gone when the stream opens, nothing is written and the result is false.
     */
    private static class DownloadTask extends AsyncTask<URL, Void, Boolean> {
        private WeakReference<HomeBaseActivity> activityRef;

        DownloadTask(HomeBaseActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Boolean doInBackground(URL... params) {
            boolean result = false;
            InputStream input = null;
            try {
                // Only the first URL is used.
                input = params[0].openStream();
                if (activityRef.get() != null) {
                    // Every download overwrites the same cache file, and onFinish later rebuilds
                    // the path from the same name.
                    File cache = new File(activityRef.get().getCacheDir() + "/.online_temp.jpg");
                    OutputStream out = new FileOutputStream(cache);
                    byte[] data = new byte[1024 * 50];
                    int count;
                    // Reads in 50 KB chunks until read returns -1; a read of zero bytes writes
                    // nothing and the loop continues.
                    while ((count = input.read(data, 0, data.length)) >= 0) {
                        out.write(data, 0, count);
                    }
                    out.close();
                    // Success is set only after the whole stream is copied and the file closed;
                    // any exception leaves it false.
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The result is delivered on the main thread and dropped if the activity has been
            // collected.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onFinish(result);
            }
        }
    }

    /**
     * Both busy-layer methods do nothing when the layout has no busy_pb view.
     */
    protected void showBusyLayer() {
        if (findViewById(R.id.busy_pb) != null) findViewById(R.id.busy_pb).setVisibility(View.VISIBLE);
    }

    protected void hideBusyLayer() {
        if (findViewById(R.id.busy_pb) != null) findViewById(R.id.busy_pb).setVisibility(View.GONE);
    }

    /**
     * Opens the default editor for inPath once storage permission is held, and requests the
     * permission otherwise; onRequestPermissionsResult retries once it is granted.
     */
    protected void goPhotoEditorIfPermitted() {
        if (PermissionUtils.hasStoragePermission(this)) {
            if (inPath != null) {
                // A valid URL is downloaded first. The dialog stays up until onFinish, which
                // replaces inPath with the cached file and calls back here, so the second pass
                // takes the local-file branch.
                if (URLUtil.isValidUrl(inPath)) {
                    progress = ProgressDialog.show(this, getString(R.string.app_name), getString(R.string.loading), true);
                    try {
                        new DownloadTask(this).execute(new URL(inPath));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    File f = new File(inPath);
                    if (f.exists()) {
                        Class<?> newCls = getActivityClass(EDITOR_MODE_DEFAULT);
                        Intent intent = new Intent(this, newCls);
                        // The editor receives a one-element path array and a new output path: a
                        // timestamped .jpg in the app's root folder.
                        intent.putExtra("INTENT_PATHS", new String[]{inPath});
                        String outPath = new File(
                                PhotoAppUtils.peekInstance().getRootFolder(),
                                PhotoAppUtils.getTimestampFileName() + ".jpg").getAbsolutePath();
                        intent.putExtra("INTENT_OUT_PATH", outPath);
                        startActivity(intent);
                        return;
                    }
                }
            }

            // Reached when inPath is null or names no existing file; the toast then shows the
            // path, or "null".
            ToastHelper.showToast(this, "File not exists:" + inPath);
        } else {
            PermissionUtils.requestStoragePermission(this, false);
        }
    }

    /**
     * Retries whatever the request code; if permission is still missing, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PermissionUtils.hasStoragePermission(this)) {
            goPhotoEditorIfPermitted();
        }
    }

    /**
     * Called by DownloadTask with the download result; on failure the dialog is dismissed and
     * nothing else happens.
     */
    public void onFinish(boolean success) {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        if (success) {
            File cache = new File(getCacheDir() + "/.online_temp.jpg");
            inPath = cache.getAbsolutePath();
            goPhotoEditorIfPermitted();
        }
    }

    /**
     * Opens the picker with ACTION_PICK and passes it the chosen editor class under
     * ACTION_FORWARD_ACTIVITY.
     */
    private void goEditor(int editorMode) {
        Class<?> newCls = getActivityClass(editorMode);
        Intent intent = new Intent(HomeBaseActivity.this, getActivityClass(MODE_MULTI_PHOTO_SELECTOR));
        intent.setAction("ACTION_PICK");
        intent.putExtra("ACTION_FORWARD_ACTIVITY", newCls);
        startActivity(intent);
    }

    /**
     * The splash screen starts first, and the target camera class travels to it under the
     * SplashScreen extra.
     */
    private void goCamera(int cameraMode) {
        Class<?> newCls = getActivityClass(cameraMode);
        Intent intent = new Intent(this, getActivityClass(MODE_SPLASH_SCREEN));
        intent.putExtra("SplashScreen", newCls);
        startActivity(intent);
    }

    /**
     * The blender asks the picker for one or two photos and names the blender editor as the
     * forward target.
     */
    protected void goBlenderEditor() {
        Intent intent = new Intent(HomeBaseActivity.this, getActivityClass(MODE_MULTI_PHOTO_SELECTOR));
        intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        Class<?> newCls = getActivityClass(EDITOR_MODE_BLENDER);
        intent.putExtra("ACTION_FORWARD_ACTIVITY", newCls);
        intent.setAction("ACTION_MULTIPLE_PICK");
        startActivity(intent);
    }

    /**
     * The collage asks for one to fifteen photos and passes no forward class; only the collage
     * action marks the purpose.
     */
    private void goPickMultiplePhotos() {
        Intent intent = new Intent(this, getActivityClass(MODE_MULTI_PHOTO_SELECTOR));
        intent.putExtra("INTENT_MULTIPLE_PICK_MIN_NUM", 1);
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 15);
        intent.setAction("ACTION_MULTIPLE_PICK_FOR_COLLAGE");
        startActivity(intent);
    }

    /**
     * billFrag is set in onCreate by initBill, so this shows that same instance.
     */
    private void goBill() {
        updateFrag(billFrag);
    }

    /**
     * Settings and about pages are created on first use and reused after that, so a second tap
     * while one is shown finds it already added and does nothing.
     */
    private void goSettings() {
        if (settingsFrag == null) {
            settingsFrag = new SettingsFragment();
        }
        updateFrag(settingsFrag);
    }

    private void goAbout() {
        if (aboutFrag == null) {
            aboutFrag = new AboutFragment();
        }

        updateFrag(aboutFrag);
    }

    /**
     * Only send, edit and view actions count as a request to edit a photo; any other launch just
     * shows the home screen.
     */
    private void goEditorIfNeed() {
        Intent intent = getIntent();
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_EDIT.equals(action) || Intent.ACTION_VIEW.equals(action)) {
                inPath = FileUtils.getPathFromIntent(this, getIntent());
                goPhotoEditorIfPermitted();
            }
        }
    }

    /**
     * Closes the drawers before acting on the item; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        drawerLayout.closeDrawers();
        {
            if (itemId == R.id.menu_premium) {
                goBill();
            }
        }
        if (itemId == R.id.menu_feedback) {
            showBusyLayer();
            AppRateHelper.sendFeedback(this);
        } else if (itemId == R.id.menu_share) {
            showBusyLayer();
            AppRateHelper.shareApp(this);
        } else if (itemId == R.id.menu_info) {
            goAbout();
        } else if (itemId == R.id.menu_settings) {
            goSettings();
        }
        return false;
    }

    /**
     * The billing fragment is created up front so its manager starts with the activity, before the
     * page is ever shown.
     */
    private void initBill() {
        billFrag = new BillFragment();
        billFrag.initBillManager(this);
    }

    private void initAdv() {
        AdManager.init(this);
        AdLoader.init(this);
    }

    /**
     * Adds the page over the home fragment with a back-stack entry so that back removes it, and
     * the isAdded check keeps a page from being added twice. Any exception from the transaction is
     * printed and the page is not shown.
     */
    private void updateFrag(Fragment frag) {
        try {
            if (!frag.isAdded()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(R.id.content_frame, frag);
                ft.addToBackStack(null);
                ft.commit();
                updateToolbar(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true shows the back button in place of the drawer button for a secondary page;
     * passing false restores the drawer button after a pop.
     */
    private void updateToolbar(boolean rotated) {
        View toolbarView = findViewById(R.id.toolbar);
        if (rotated) {
            toolbarView.findViewById(R.id.btn_home_drawer).setVisibility(View.GONE);
            toolbarView.findViewById(R.id.btn_home_back).setVisibility(View.VISIBLE);
        } else {
            toolbarView.findViewById(R.id.btn_home_drawer).setVisibility(View.VISIBLE);
            toolbarView.findViewById(R.id.btn_home_back).setVisibility(View.GONE);
        }
    }
}
