/*
 * Chooses the collage background from three kinds: a texture from ItemLoader, a pattern image from
 * one of the asset groups under patterns, or a solid color. Each choice lands in selectedItem and
 * pickedColor and is sent to the parent view through notifyChanged. Menu entries come from the
 * file names in patterns/menu. Each group's images are listed from assets on first use and then
 * cached. randomize makes one of the same three choices without opening a panel.
 */
package com.velsavex.corephoto.paint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import androidx.collection.ArrayMap;

import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.texture.ImageTexture;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.support.ItemLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PatternEditor extends OperationHelper {
    /**
     * Maps a group index to its folder: 0 reads patterns/a and 1 reads patterns/b. An index of 14
     * or more throws inside loadPatterns, where the exception is caught and null is returned.
     */
    private static final String[] PATTERN_DIRS = new String[]{"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n"};

    protected BlendSource selectedItem;
    protected int pickedColor;
    private List<BlendSource> textureList;
    private String[] menuNames;
    /**
     * Pattern lists by group index. It is created in loadMenuNames, so it stays null until
     * bindToParent or randomize loads the menu.
     */
    private ArrayMap<Integer, List<BlendSource>> patternCache;


    public PatternEditor(BaseEditorActivity activity, PhotoEditorHelper view, BaseEditorGLSurfaceView surfaceView) {
        super(activity, view, surfaceView);
    }

    private List<BlendSource> loadPatterns(int groupIdx) {
        // A cache hit returns the stored list. On a miss, every file in the group folder becomes
        // an ImageTexture. If listing fails, nothing is cached and null is returned.
        List<BlendSource> items = patternCache.get(groupIdx);
        if (items == null) {
            try {

                String files[] = activity.getAssets().list("patterns/" + PATTERN_DIRS[groupIdx]);
                items = new ArrayList<>();

                for (String file : files) {
                    ImageTexture imageTexture = new ImageTexture("patterns/" + PATTERN_DIRS[groupIdx] + "/" + file);
                    items.add(imageTexture);
                }
                patternCache.put(groupIdx, items);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return patternCache.get(groupIdx);
    }

    private void loadMenuNames() {
        try {
            menuNames = activity.getAssets().list("patterns/menu");
            // The cache is sized to the number of menu entries. ensureItems is called here because
            // it builds nothing while menuNames is null.
            patternCache = new ArrayMap<>(menuNames.length);
            ensureItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onButtonClick(int position) {
        if (position < 0 || position > getItems().size()) {
            return;
        }

        selectedItem = (BlendSource) getItems().get(position);
        notifyChanged();
        setState(position);
        setFlag(false);
    }

    @Override
    public void onColorChanged(int pickedColor) {
        // Setting a color clears selectedItem, so the parent gets a null item together with the
        // new color.
        this.pickedColor = pickedColor;
        selectedItem = null;
        notifyChanged();
    }

    @Override
    public void onMenuClick(int selectedMenuItem) {
        // Any open choice is confirmed first, even for a click that is then ignored as out of
        // range.
        confirm();

        if (selectedMenuItem >= items.size()) {
            return;
        }
        final SizedItem item = (SizedItem) items.get(selectedMenuItem);
        // Id 0 opens the color palette, and ensureItems also gives id 0 to the first name in
        // patterns/menu. Id 501 shows the textures. Any other id is used as a group index for
        // loadPatterns.
        switch (item.getMenuId()) {
            case 0:
                hidePanel(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        toggleColorPalette(0, pickedColor);
                    }
                });
                break;

            // background textures
            case 501:
                hidePanel(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setItems(501, textureList);
                    }
                });
                break;

            default:
                hidePanel(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setItems(item.getMenuId(), loadPatterns(item.getMenuId()));
                    }
                });
                break;

        }
    }

    @Override
    protected void prepare() {
        super.prepare();
        textureList = ItemLoader.loadTextures();
        // Starts with a random texture.
        selectedItem = pickRandomItem(textureList);
    }

    @Override
    protected void ensureItems() {
        if (items == null && menuNames != null) {
            items = new ArrayList<>();

            // The texture entry 501 comes first, followed by each pattern menu image with ids 0,
            // 1, 2 and so on in listing order.
            items.add(new LabeledItem(null,
                    "menus/menu_bg_texture.png", 501));
            int i = 0;
            for (String bgMenuName : menuNames) {
                items.add(new LabeledItem(null,
                        "patterns/menu/" + bgMenuName, i));
                i++;
            }
        }

    }

    @Override
    public void bindToParent() {
        if (patternCache == null) {
            loadMenuNames();
        }
        super.bindToParent();
    }

    public void randomize() {

        int r = (int) (Math.random() * 3);
        if (r == 0) {
            selectedItem = pickRandomItem(textureList);
            notifyChanged();
        } else if (r == 1) {
            if (menuNames == null) loadMenuNames();
            // The group index falls in 1..length-1. With 5 menu names, a random value times 4
            // truncates to 0..3, and adding 1 gives 1..4.
            int groupIdx = (int) (Math.random() * (menuNames.length - 1)) + 1;
            selectedItem = pickRandomItem(loadPatterns(groupIdx));
        } else {
            final Random rnd = new Random();
            selectedItem = null;
            // Picks a random opaque color and clears selectedItem, so the color is sent with a
            // null item.
            pickedColor = Color.argb(255, rnd.nextInt(256), rnd
                    .nextInt(256), rnd.nextInt(256));
        }
        notifyChanged();
    }

    public void notifyChanged() {
        view.updateBackground(selectedItem, pickedColor);
    }
}
