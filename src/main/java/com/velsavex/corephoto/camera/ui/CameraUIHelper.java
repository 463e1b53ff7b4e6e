/*
 * Drives the camera screen's controls on top of the shared editor helper: a square preview,
 * tap-to-focus with a timed focus marker, flash and self-timer choices kept as list positions in
 * AppConfig, a zoom bar, and a toolbar that slides out and back in. Toolbar clicks close any open
 * panel and pass a listener to hidePanel, which opens the chosen list panel once the hide
 * animation ends. selectedOperation records which panel is open (3 ratio, 21 flash, 22 timer), and
 * hidePanel resets it to -1. The flash list must be rebuilt by loadFlashOptions before
 * applyFlashMode or refreshToolbarIcons can map a stored position to a mode. animateToolbarOut
 * sets the pending flag that animateToolbarIn needs before it slides the bars back.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effects.EffectConfig;
import com.velsavex.corephoto.filter.source.BitmapSource;
import com.velsavex.corephoto.filter.source.ImageSource;
import com.velsavex.corephoto.overlay.resolution.ResolutionItem;
import com.velsavex.corephoto.gl.CameraGLSV;
import com.velsavex.corephoto.support.ItemLoader;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Flash and timer settings are stored as positions in flashOptions and timerOptions, so each
 * list's order must stay the same between saving a choice and reading it back.
 */
public class CameraUIHelper extends EditorHelper {
    protected BaseCameraActivity cameraActivity;
    /**
     * Container shown whenever a colour, grid, list or operation panel opens, and hidden again
     * when a panel closes or back is pressed.
     */
    private View subMenuLayout;
    private ImageView focusView;
    private Animation focusAnimation;
    /**
     * Side length in pixels of the focus marker, set to 64 dp in initHelper; used to centre and
     * clamp the marker.
     */
    private int focusSize;

    /**
     * Screen width in pixels, which is also the preview height once the layout listener makes the
     * preview square; used as the bound when placing the focus marker.
     */
    private int previewSize;
    private List<BlendSource> flashOptions;
    private View flashButton;
    /**
     * True after animateToolbarOut has started hiding the bars; animateToolbarIn does nothing
     * until it is set.
     */
    private boolean toolbarShowPending;
    ValueAnimator toolbarAnimator;

    private TextView countdownText;
    private List<BlendSource> timerOptions;
    private Timer countdownTimer;
    /**
     * Seconds still to show; updateCountdown decrements it once per tick.
     */
    private int countdownSeconds;
    private SeekBar zoomSeekBar;


    @SuppressLint("ClickableViewAccessibility")
    CameraUIHelper(BaseCameraActivity activity) {
        super(activity);
        cameraActivity = activity;

        stickers = ItemLoader.loadAll();

        focusView = activity.findViewById(R.id.camera_focus);
        subMenuLayout = activity.findViewById(R.id.sub_menu_ll);

        toolbarShowPending = false;


        // Runs once after the first layout pass and sets the preview height to its width, so the
        // preview is square. The listener removes itself first, so the later setLayoutParams
        // layout does not trigger it again.
        previewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                previewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup.LayoutParams lp = previewLayout.getLayoutParams();
                lp.height = previewLayout.getWidth();
                previewLayout.setLayoutParams(lp);
            }
        });

        createSurfaceView();

        //create the ui elements
        initViews();

        // If a panel is open, a tap only closes it and the listener returns false. Otherwise
        // ACTION_DOWN starts a focus at the touch point. Returning true keeps the rest of the
        // gesture coming to this listener.
        View.OnTouchListener mSurfaceViewListener = (view, event) -> {

            if (hideCurrentPanel())
                return false;

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (focusAt(event)) {

                }
            }

            return true;
        };
        surfaceView.setOnTouchListener(mSurfaceViewListener);
        accentColorId = R.color.colorPrimary;
        statusBarColorId = R.color.colorPrimaryVariant;
        panelBackground = null;
    }


    /**
     * Runs on each timer tick and moves to the UI thread, because TextView and the capture path
     * must be touched there. With countdownSeconds = 3, ticks at 0 s, 1 s and 2 s show 3, 2 and 1,
     * each fading out over 900 ms. The tick at 3 s finds 0, cancels the timer, hides the text and
     * takes the picture.
     */
    private void updateCountdown() {
        cameraActivity.runOnUiThread(() -> {
            if (countdownSeconds > 0) {
                countdownText.setText("" + countdownSeconds);
                --countdownSeconds;
                countdownText.setAlpha(1f);
                countdownText.animate().setDuration(900).alpha(0f);
            } else {
                countdownTimer.cancel();
                countdownText.setVisibility(View.INVISIBLE);
                onCountdownEnd();

            }
        });

    }

    /**
     * Any running countdown is cancelled before a new Timer is made, so two countdowns never tick
     * at once. The initial delay of 0 shows the first number straight away, and later ticks come
     * every 1000 ms.
     */
    private void startCountdown() {
        cameraActivity.runOnUiThread(() -> countdownText.setVisibility(View.VISIBLE));
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateCountdown();
            }
        }, 0, 1000);
    }

    private void onCountdownEnd() {
        takePictureNow();
    }


    /**
     * Message 1 hides the focus marker; focusAt schedules it 3500 ms after each tap.
     */
    @SuppressLint("HandlerLeak")
    private Handler focusHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                focusView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds a touch rectangle from the contact ellipse, asks the camera to focus and meter there,
     * and draws the animated focus marker near the touch. It returns false without focusing when
     * the rectangle has no width or height, for example when getTouchMajor reports 0. The marker
     * is shown even when manualFocus fails.
     */
    private boolean focusAt(MotionEvent event) {
        Logger.info(CameraUIHelper.class.getSimpleName(), "checkCameraFocus()");
        focusView.setVisibility(View.GONE);
        float x = event.getX();
        float y = event.getY();
        float touchMajor = event.getTouchMajor();
        float touchMinor = event.getTouchMinor();

        Logger.info(CameraUIHelper.class.getSimpleName(), "x:" + x + " y:" + y + " touchMajor:" + touchMajor + " touchMinor:" + touchMinor);
        // The rectangle is centred on the touch point. With x = 300, y = 400, touchMajor = 40 and
        // touchMinor = 20 it is (280, 390, 320, 410).
        Rect touchRect = new Rect((int) (x - touchMajor / 2), (int) (y - touchMinor / 2), (int) (x + touchMajor / 2),
                (int) (y + touchMinor / 2));

        if (touchRect.left < 0) {
            touchRect.left = 0;

        }
        if (touchRect.right < 0) {
            touchRect.right = 0;

        }


        Logger.info(CameraUIHelper.class.getSimpleName(), "touchRect:" + touchRect);
        if (touchRect.left >= touchRect.right || touchRect.top >= touchRect.bottom) {
            Logger.info(CameraUIHelper.class.getSimpleName(), "return.");
            return false;
        }

        List<Camera.Area> focusArea = new ArrayList<>();
        // 1000 is the highest weight a Camera.Area accepts.
        focusArea.add(new Camera.Area(touchRect, 1000));

        // The focus callback hides the marker when focusing finishes; if focusing could not be
        // started, the marker is hidden here instead.
        if (!manualFocus((success, camera) -> focusView.setVisibility(View.GONE), focusArea)) {
            focusView.setVisibility(View.GONE);
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) focusView.getLayoutParams();

        // Example with focusSize 128 and previewSize 1080: a left edge of 300 gives 236. A left
        // edge of 1000 gives 936, and since 936 + 128 passes 1080 it is moved back to 952.
        int left = touchRect.left - focusSize / 2;
        int top = touchRect.top - focusSize / 2;
        if (left < 0) {
            // left side
            left = 0;
        } else if (left + focusSize > previewSize) {
            // right side
            left = previewSize - focusSize;
        }

        if (top + focusSize > previewSize) {
            // bottom side
            top = previewSize - focusSize;
        }


        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        focusView.setLayoutParams(layoutParams);
        focusView.setVisibility(View.VISIBLE);

        if (focusAnimation == null) {
            focusAnimation = AnimationUtils.loadAnimation(cameraActivity, R.anim.record_focus);
        }

        focusView.startAnimation(focusAnimation);


        // Removing the pending hide message first restarts the 3500 ms delay, so a fast second tap
        // keeps its marker for the full time.
        focusHandler.removeMessages(1);
        focusHandler.sendEmptyMessageDelayed(1, 3500);

        return true;
    }

    /**
     * Returns true only when a camera is open, areas were given and autoFocus was started without
     * an exception. It cancels any running autofocus first, then sets focus and metering areas
     * only where the parameters report support for at least one.
     */
    private boolean manualFocus(Camera.AutoFocusCallback cb,
                                 List<Camera.Area> focusAreas) {
        Logger.info(CameraUIHelper.class.getSimpleName(), "manualFocus()");
        Camera mCameraInstance = ((CameraGLSV) surfaceView).getCamera();
        if (mCameraInstance != null) {

            try {
                Camera.Parameters params;
                params = mCameraInstance.getParameters();

                if (focusAreas != null) {
                    Logger.info(CameraUIHelper.class.getSimpleName(), "hasICS()");
                    mCameraInstance.cancelAutoFocus();
                    if (params.getMaxNumFocusAreas() > 0) {
                        Logger.info(CameraUIHelper.class.getSimpleName(), "setFocusAreas()");
                        params.setFocusAreas(focusAreas);
                    }

                    if (params.getMaxNumMeteringAreas() > 0) {
                        Logger.info(CameraUIHelper.class.getSimpleName(), "setMeteringAreas()");
                        params.setMeteringAreas(focusAreas);
                    }

                    mCameraInstance.autoFocus(cb);
                    return true;
                }
            } catch (Exception e) {
                Logger.error(CameraUIHelper.class.getSimpleName(), "autoFocus:" + e.getMessage());
            }
        }

        return false;
    }


    /**
     * Maps a flash mode string to its toolbar icon. A null mode gets the "off" icon, and an
     * unknown mode gets 0, which is not a drawable id.
     */
    private int flashModeIcon(String mode) {
        if (mode != null) {
            switch (mode) {
                case "off":
                    return R.drawable.btn_flash_off;
                case "auto":
                    return R.drawable.btn_flash_auto;
                case "on":
                    return R.drawable.btn_flash_on;
                case "torch":
                    return R.drawable.btn_flash_torch;
                default:
                    return 0;
            }
        }
        return R.drawable.btn_flash_off;
    }

    /**
     * Same mapping as flashModeIcon but with the dark icons shown in the flash list; unknown modes
     * are logged and give 0.
     */
    private int flashModeIconDark(String mode) {
        if (mode != null) {
            switch (mode) {
                case "off":
                    return R.drawable.flash_off_d;
                case "auto":
                    return R.drawable.flash_auto_d;
                case "on":
                    return R.drawable.flash_on_d;
                case "torch":
                    return R.drawable.flash_torch_d;
                default:
                    Log.e(CameraUIHelper.class.getSimpleName(), "flash mode:" + mode);
                    return 0;
            }
        }
        return R.drawable.flash_off_d;
    }

    /**
     * Calls hideCurrentPanel, so asking this question also closes any open panel, and returns the
     * opposite of that call's result.
     */
    public boolean isMenuClosed() {
        return !hideCurrentPanel();
    }


    /**
     * Rebuilds the flash list in the order the camera reports its supported modes, so each stored
     * PREF_FLASH_MODE_ID is a position in that order. With no camera or no flash support the list
     * stays empty. An exception partway through leaves the modes added so far.
     */
    protected void loadFlashOptions() {
        flashOptions.clear();
        Camera camera = ((CameraGLSV) surfaceView).getCamera();

        if (camera != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                List<String> supportedFlashModes = params.getSupportedFlashModes();

                if (supportedFlashModes != null) {
                    for (String flashMode : supportedFlashModes) {
                        flashOptions.add(new BitmapSource(flashModeIconDark(flashMode), flashMode, cameraActivity.getResources()));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Slides the toolbar down from above and the menu bar up from below, only if animateToolbarOut
     * set toolbarShowPending. Icons are refreshed on every call, even when no animation runs.
     */
    protected void animateToolbarIn() {

        cameraActivity.runOnUiThread(() -> {
            refreshToolbarIcons();

            if (toolbarShowPending) {
                // A running animation is cancelled so two animators never write the same
                // translations.
                if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                    toolbarAnimator.cancel();
                    toolbarAnimator = null;
                }
                int destY = toolbar.getHeight();
                toolbar.setTranslationY(-destY);
                toolbar.setVisibility(View.VISIBLE);

                if (menusLayout != null) {
                    menusLayout.setTranslationY(menusLayout.getHeight());
                    menusLayout.setVisibility(View.VISIBLE);
                }

                // The value runs from 1 to 0 over 300 ms. With a toolbar height of 120 the toolbar
                // starts at -120, is at -60 when the value is 0.5, and ends at 0. The menu bar
                // moves the same way from its own height down to 0.
                toolbarAnimator = ValueAnimator.ofFloat(1f, 0f);
                toolbarAnimator.setDuration(300);
                toolbarAnimator.setInterpolator(new AccelerateInterpolator());
                toolbarAnimator.addUpdateListener(valueAnimator -> {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    toolbar.setTranslationY((-destY) * value);
                    if (menusLayout != null) {
                        menusLayout.setTranslationY(menusLayout.getHeight() * value);
                    }
                });
                toolbarAnimator.addListener(new ToolbarShowListener(this));
                toolbarAnimator.start();
            }

        });

    }

    /**
     * The stored timer position picks an entry whose index is the delay in seconds. 0 captures at
     * once, and a positive value starts the countdown, which captures when it ends.
     */
    public void captureWithTimer() {
        hideCurrentPanel();
        int id = AppConfig.getInstance().getInt("PREF_TIMER_ID", 0);
        countdownSeconds = ((ImageSource) timerOptions.get(id)).getIndex();

        if (countdownSeconds > 0) {
            //until count reaches 0
            startCountdown();
        } else {
            onCountdownEnd();
        }

    }

    /**
     * Hides the bars, then flips the stored camera facing between back and front while the surface
     * is paused, so the camera that resumes uses the new facing. Zoom is set back to 0 for the new
     * camera.
     */
    protected void switchCamera() {
        animateToolbarOut();

        if (surfaceView != null) {
            surfaceView.onPause();
            int newFacing = AppConfig.getInstance().getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            AppConfig.getInstance().setCameraFacing(newFacing);
            surfaceView.onResume();
        }
        if (zoomSeekBar != null)
            zoomSeekBar.setProgress(0);

        hideCurrentPanel();
    }

    /**
     * Shows or hides the flash button depending on whether the camera reports flash modes, and
     * sets its icon from the stored position when that position is inside flashOptions. It then
     * sets the self-timer icon.
     */
    public void refreshToolbarIcons() {
        Camera camera = ((CameraGLSV) surfaceView).getCamera();

        if (camera != null && flashButton != null) {
            try {
                Camera.Parameters params = camera.getParameters();
                List<String> modes = params.getSupportedFlashModes();

                if (modes == null) {
                    flashButton.setVisibility(View.GONE);
                } else {
                    flashButton.setVisibility(View.VISIBLE);
                    ImageButton imageButton = (ImageButton) flashButton;

                    int id = AppConfig.getInstance().getInt("PREF_FLASH_MODE_ID", 0);
                    if (id < flashOptions.size()) {
                        String mode = ((ImageSource) flashOptions.get(id)).getSourceName();
                        imageButton.setImageResource(flashModeIcon(mode));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        //////self timer
        ImageButton imageButton = contentView.findViewById(R.id.self_timer_btn);
        int id = AppConfig.getInstance().getInt("PREF_TIMER_ID", 0);
        int seconds = ((ImageSource) timerOptions.get(id)).getIndex();
        int iconId;
        // Only 10, 6 and 3 seconds have icons. Any other positive delay returns early and leaves
        // the previous icon, while 0 or less shows the "off" icon.
        if (seconds > 0) {
            switch (seconds) {
                case 10:
                    iconId = R.drawable.btn_timer_on10;
                    break;
                case 6:
                    iconId = R.drawable.btn_timer_on6;
                    break;
                case 3:
                    iconId = R.drawable.btn_timer_on3;
                    break;
                default:
                    return;
            }
        } else {
            iconId = R.drawable.btn_timer_off;
        }

        imageButton.setImageResource(iconId);
    }

    /**
     * Applies the stored flash position to the camera. Nothing happens if the list is empty, if
     * the stored position is past its end, or if the camera reports no flash modes.
     */
    protected void applyFlashMode() {
        Camera camera = ((CameraGLSV) surfaceView).getCamera();

        if (camera != null && flashOptions.size() > 0) {
            try {
                Camera.Parameters params = camera.getParameters();

                String flashMode = null;
                int id = AppConfig.getInstance().getInt("PREF_FLASH_MODE_ID", 0);
                if (id < flashOptions.size()) {
                    flashMode = ((ImageSource) flashOptions.get(id)).getSourceName();
                    if (params.getSupportedFlashModes() != null && flashMode != null) {
                        params.setFlashMode(flashMode);
                        camera.setParameters(params);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onButtonClick(int position) {
        // 3 picks a sticker entry as the preview ratio, 22 stores the timer position and 21 stores
        // and applies the flash position; each of these closes the panel. Any other operation
        // highlights the item and applies it as an effect setting.
        switch (selectedOperation) {
            case 3:
                currentSticker = stickers.get(position);
                // The ratio sticker's scale is stored in whRatio and passed with the preview and
                // surface to ItemLoader.applyRatio.
                whRatio = ((ResolutionItem) stickers.get(position)).getScale();
                ItemLoader.applyRatio(previewLayout, whRatio, surfaceView);
                selectedOperation = -1;
                hideCurrentPanel();
                break;
            case 22:
                AppConfig.getInstance().putInt("PREF_TIMER_ID", position);


                refreshToolbarIcons();
                selectedOperation = -1;
                hideCurrentPanel();
                break;
            case 21:
                AppConfig.getInstance().putInt("PREF_FLASH_MODE_ID", position);
                applyFlashMode();
                refreshToolbarIcons();
                selectedOperation = -1;
                hideCurrentPanel();
                break;
            default:
                selectedItemIndex = position;
                updateItemHighlight(false);
                applyOperation();
                break;
        }
    }

    @Override
    protected void toggleColorPalette(int attrId, int initColor) {
        subMenuLayout.setVisibility(View.VISIBLE);
        super.toggleColorPalette(attrId, initColor);
    }

    @Override
    protected void toggleOperationPanel(int index, int maxValue, float threshold) {
        subMenuLayout.setVisibility(View.VISIBLE);
        super.toggleOperationPanel(index, maxValue, threshold);
    }

    /**
     * Only when the parent reports that a panel was hidden does this also hide the sub-menu
     * container and clear selectedOperation.
     */
    @Override
    public boolean hidePanel(AnimatorListenerAdapter listener) {
        boolean hidePanel = super.hidePanel(listener);

        if (hidePanel) {
            if (subMenuLayout.getVisibility() == View.VISIBLE) {
                subMenuLayout.setVisibility(View.GONE);
            }

            selectedOperation = -1; //reset the selection after quitting the panel
        }
        return hidePanel;
    }

    @Override
    protected void toggleGridPanel(int selectedOption) {
        subMenuLayout.setVisibility(View.VISIBLE);
        super.toggleGridPanel(selectedOption);
    }


    @Override
    protected void toggleListPanel(int optionsId) {
        subMenuLayout.setVisibility(View.VISIBLE);
        super.toggleListPanel(optionsId);
    }


    /**
     * The flash, ratio and timer buttons toggle: pressing one whose panel is already open only
     * closes it. Otherwise the current panel is hidden and the listener opens the new list when
     * the hide animation ends, after setting items and selectedItemIndex for it. Back closes
     * everything, and other ids go to the parent.
     */
    @Override
    public void onToolbarClick(int id) {
        AnimatorListenerAdapter adopsListener = null;
        if (id == R.id.flash_mode_btn) {

            adopsListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        selectedItemIndex = AppConfig.getInstance().getInt("PREF_FLASH_MODE_ID", 0);
                        items = flashOptions;
                        toggleListPanel(21);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The listener built above is simply dropped when the flash panel is being closed.
            if (selectedOperation == 21) {
                hideCurrentPanel();
                return;
            }

        } else if (id == R.id.camera_resolution_btn) {

            adopsListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    items = stickers;
                    selectedItemIndex = items.indexOf(currentSticker);
                    toggleListPanel(3);
                }
            };
            if (selectedOperation == 3) {
                hideCurrentPanel();
                return;
            }
        } else if (id == R.id.self_timer_btn) {
            adopsListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    selectedItemIndex = AppConfig.getInstance().getInt("PREF_TIMER_ID", 0);
                    items = timerOptions;
                    toggleListPanel(22);
                }
            };
            if (selectedOperation == 22) {
                hideCurrentPanel();
                return;
            }
        } else if (id == R.id.back_ib) {
            hideCurrentPanel();
            subMenuLayout.setVisibility(View.GONE);
            return;
        } else {
            super.onToolbarClick(id);
            return;
        }


        hidePanel(adopsListener);

    }

    @Override
    protected void initHelper() {
        // The parent's setup runs first, before the filters are enabled here.
        super.initHelper();
        //init UI and other stuff

        //enable all the effects
        for (int i = 1; i < allFilters.size(); i++) {
            ((EffectConfig) allFilters.get(i)).setEnabled(true);
        }

        countdownText = cameraActivity.findViewById(R.id.camera_timer);
        previewSize = BaseApp.getScreenWidth(cameraActivity);
        // Converts 64 dp to pixels; at a density of 2.0 this gives 128.
        focusSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, cameraActivity.getResources().getDisplayMetrics());
        timerOptions = ItemLoader.loadTimerOptions(cameraActivity.getResources());
        // Starts empty; loadFlashOptions fills it once a camera is open.
        flashOptions = new ArrayList<>();

        currentFilter = allFilters.get(0);

        this.setOperationListener(this);


        // The image and action bar setup run on the UI thread. An OutOfMemoryError while loading
        // the marker image is caught so setup still goes on without the image.
        cameraActivity.runOnUiThread(() -> {
            try {
                focusView.setImageResource(R.drawable.video_focus);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            setupActionBar();
            initCameraControls();

        });
    }


    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        // The throwaway LinearLayout lets the inflater build layout params for the root without
        // attaching it; the view is then added to the toolbar.
        contentView = cameraActivity.getLayoutInflater().inflate(R.layout.include_camera_toolbar, new LinearLayout(cameraActivity), false);
        toolbar.addView(contentView);


        flashButton = contentView.findViewById(R.id.flash_mode_btn);

        contentView.findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);

    }

    /**
     * Shows the busy layer, then asks the surface view for a capture; the result comes back
     * through onPictureTaken.
     */
    protected void takePictureNow() {
        showBusyLayer();
        surfaceView.requestCapture(false); //request camera
    }

    /**
     * Runs only while the toolbar is visible. It sets toolbarShowPending so the next
     * animateToolbarIn can run, closes any panel, then slides the toolbar up by its height and the
     * menu bar down by its own height over 300 ms.
     */
    protected void animateToolbarOut() {
        cameraActivity.runOnUiThread(() -> {
            if (toolbar.getVisibility() == View.VISIBLE) {

                toolbarShowPending = true;

                hideCurrentPanel();

                if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                    toolbarAnimator.cancel();
                    toolbarAnimator = null;
                }
                int destY = toolbar.getHeight();
                toolbarAnimator = ValueAnimator.ofFloat(0f, 1f);
                toolbarAnimator.setDuration(300);
                toolbarAnimator.setInterpolator(new AccelerateInterpolator());
                toolbarAnimator.addUpdateListener(valueAnimator -> {
                    Float value = (Float) valueAnimator.getAnimatedValue();
                    toolbar.setTranslationY((-destY) * value);

                    if (menusLayout != null) {
                        menusLayout.setTranslationY(menusLayout.getHeight() * value);
                    }

                });
                toolbarAnimator.addListener(new ToolbarHideListener(this));
                toolbarAnimator.start();
            }
        });

    }


    /**
     * Sets up the zoom bar, flash button and camera-switch button from the camera open at that
     * moment; with no open camera none of them is changed.
     */
    protected void initCameraControls() {
        Camera camera = ((CameraGLSV) surfaceView).getCamera();
        if (camera != null) {
            View zoomView = cameraActivity.findViewById(R.id.camera_zoom_vsb);

            if (zoomView != null) {
                zoomSeekBar = ((SeekBar) zoomView);
                zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress is used directly as the camera zoom index; setMax below limits
                        // it to 0 to getMaxZoom.
                        try {
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setZoom(progress);
                            camera.setParameters(parameters);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }

            try {
                Camera.Parameters p = camera.getParameters();


                if (flashButton != null) {
                    if (p.getSupportedFlashModes() == null) {
                        flashButton.setVisibility(View.GONE);
                    } else {
                        flashButton.setVisibility(View.VISIBLE);
                    }
                }

                // The switch button is hidden on devices with fewer than two cameras.
                if (Camera.getNumberOfCameras() < 2)
                    contentView.findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);

                if (zoomSeekBar != null) {
                    zoomSeekBar.setMax(p.getMaxZoom());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
