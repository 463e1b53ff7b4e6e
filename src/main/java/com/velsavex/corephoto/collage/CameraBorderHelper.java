/*
 * Camera screen that captures into a tiled border layout. It adds a grid picker, a border menu for
 * width, radius, color and pattern, and random grid or background choices on top of
 * PhotoCaptureHelper. The chosen grid index persists in AppConfig and is restored in initHelper.
 * Backgrounds go to TileBorderRenderer as one int: 0x1000000 plus a position in colorItems for a
 * pattern, or a color masked to 24 bits, which always stays below that offset. surfaceView must be
 * a TileBorderRenderer for the casts to hold.
 */
package com.velsavex.corephoto.collage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseCameraActivity;
import com.velsavex.corephoto.camera.ui.PhotoCaptureHelper;
import com.velsavex.corephoto.render.TileBorderRenderer;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.support.ItemLoader;
import com.velsavex.corephoto.support.effects.EffectListFactory;
import com.aldalio.module.base.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class CameraBorderHelper extends PhotoCaptureHelper {

    private List<BlendSource> colorItems;
    private List<BlendSource> gridItems;
    private List<BlendSource> menuItems;

    private BlendSource selectedGrid;

    public CameraBorderHelper(BaseCameraActivity activity) {
        super(activity);
    }

    @Override
    protected void initHelper() {
        super.initHelper();
        showEffectOptions = false;
        colorItems = ItemLoader.loadEffects(cameraActivity);
        menuItems = createBorderMenuItems();
        gridItems = EffectListFactory.getSecondaryEffects();
        //load from config
        int cGrid = AppConfig.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", 27);
        // A stored index past the end of gridItems, for example 40 with 30 items, falls back to 0.
        // The default is 27.
        if (cGrid >= gridItems.size()) {
            cGrid = 0;
        }
        selectedGrid = gridItems.get(cGrid);
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new TileBorderRenderer(cameraActivity, this, trace);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();

        cameraActivity.findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.camera_resolution_btn).setVisibility(View.VISIBLE);
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        ((TileBorderRenderer) surfaceView).resetIndex();
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_COLLAGE_CAMERA);

    }

    private List<BlendSource> createBorderMenuItems() {
        List<BlendSource> menu = new ArrayList<>();
        menu.add(new LabeledItem(cameraActivity.getString(R.string.editor_common_width), "menus/menu_border_width.png", 501));
        menu.add(new LabeledItem(cameraActivity.getString(R.string.editor_common_radius), "menus/menu_border_radius.png", 502));
        menu.add(new LabeledItem(cameraActivity.getString(R.string.editor_common_color), "menus/menu_color.png", 504));
        menu.add(new LabeledItem(cameraActivity.getString(R.string.editor_common_pattern), "menus/menu_bg.png", 503));
        return menu;
    }

    private void pickRandomBackground() {
        int bgColor;
        if ((int) (Math.random() * 2) == 1) {
            // Half the time this picks a pattern: index 3 becomes 0x1000003, the same value a tap
            // on colorItems entry 3 sends. Otherwise it picks a random RGB color masked to 24
            // bits.
            bgColor = (int) (Math.random() * colorItems.size()) + 0x1000000;
        } else {
            Random rnd = new Random();
            bgColor = Color.argb(0xFF, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256)) & 0xffffff;

        }
        ((TileBorderRenderer) surfaceView).updateBackground(bgColor);
    }

    @Override
    public void applyRandomOps() {
        if (randomOps != null) {
            for (String ro : randomOps) {
                // Code "10" picks a new grid and saves its index, and "11" picks a new background.
                // super then handles the filter and asset codes and reapplies the operation.
                if ("10".equals(ro)) {
                    selectedGrid = pickRandom(gridItems);
                    int index = gridItems.indexOf(selectedGrid);
                    AppConfig.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", index);
                } else if ("11".equals(ro)) {
                    pickRandomBackground();
                }
            }
        }
        super.applyRandomOps();
    }

    @Override
    public void onRendererReady() {
        super.onRendererReady();
        // The grid and filter are applied first, then the background is set to 0x1000000 plus 16,
        // the same pattern encoding.
        applyOperation();
        ((TileBorderRenderer) surfaceView).updateBackground(0x1000010);
    }

    @Override
    public void onButtonClick(int index) {
        // What the index means depends on the open panel: 101 is the grid picker, 7 the pattern
        // grid and 9 the border menu. Each menu entry opens its own panel after the hide
        // animation.
        if (selectedOperation == 101) {
            selectedGrid = gridItems.get(index);
            AppConfig.getInstance().putInt("PREF_COLLAGE_CAMERA_GRID_ID", index);
        } else if (selectedOperation == 7) {
            ((TileBorderRenderer) surfaceView).updateBackground(0x1000000 + index);
        } else if (selectedOperation == 9) {
            SizedItem item = (SizedItem) menuItems.get(index);
            switch (item.getMenuId()) {
                case 501:
                    hidePanel(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            float currentWidth = ((TileBorderRenderer) surfaceView).getBorderWidth();
                            // The slider shows the width times 20, for example 2.5 shows as 50.
                            // onRangeChanged divides by 20 on the way back.
                            toggleOperationPanel(201, R.string.editor_common_width, currentWidth * 20);

                        }
                    });
                    break;
                case 502:
                    hidePanel(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Radius is scaled by 10, matching the division in onRangeChanged.
                            toggleOperationPanel(202, R.string.editor_common_radius, ((TileBorderRenderer) surfaceView).getBorderRadius() * 10);

                        }
                    });
                    break;
                case 503:
                    hidePanel(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            items = colorItems;
                            toggleGridPanel(7);

                        }
                    });
                    break;
                case 504:
                    hidePanel(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            toggleColorPalette(504, 0xFFFFFF);
                        }
                    });
                    break;
            }
        }
        super.onButtonClick(index);
    }

    @Override
    public void applyOperation() {
        // Passes selectedGrid where the base class passes the asset.
        surfaceView.setOperation(currentFilter, selectedGrid);
    }

    @Override
    public void onPictureTaken(Bitmap bitmap) {
        // A null bitmap hides the busy layer. If PREF_CAPTURE_N is on (default on), it retakes the
        // picture, first picking a random filter when PREF_RANDOM_EFFECT is on and the filter list
        // is not empty.
        if (bitmap == null) {
            hideBusyLayer();
            if (AppConfig.getInstance().getBoolean("PREF_CAPTURE_N", true)) {
                if (AppConfig.getInstance().getBoolean("PREF_RANDOM_EFFECT", false)) {
                    if (allFilters.size() > 0) {
                        currentFilter = pickRandom(allFilters);
                    }
                    applyOperation();
                }
                takePictureNow();
            }
        } else {
            super.onPictureTaken(bitmap);
            ((TileBorderRenderer) surfaceView).resetIndex();
        }
    }

    @Override
    public void onColorChanged(int color) {
        ((TileBorderRenderer) surfaceView).updateBackground(color & 0xffffff);
    }

    @Override
    public void onToolbarClick(int id) {
        if (id == R.id.camera_r1_btn) {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The grid opens with the current grid highlighted.
                    selectedItemIndex = gridItems.indexOf(selectedGrid);
                    items = gridItems;
                    toggleGridPanel(101);

                }
            });


        } else if (id == R.id.camera_frame_btn) {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                    items = menuItems;
                    // The border menu opens with nothing selected, and its taps reach
                    // onButtonClick as operation 9.
                    selectedItemIndex = -1;
                    toggleListPanel(9);


                }
            });

        } else {
            super.onToolbarClick(id);
        }
    }

    @Override
    public void onRangeChanged(float percentage) {
        if (selectedOperation == 201) {
            float newValue = percentage / 20;
            ((TileBorderRenderer) surfaceView).setBorderWidth(newValue);
            // Width changes request a render here, while radius changes do not.
            surfaceView.requestRender();
        } else if (selectedOperation == 202) {
            float newValue = percentage / 10;
            ((TileBorderRenderer) surfaceView).setBorderRadius(newValue);
        }
    }
}
