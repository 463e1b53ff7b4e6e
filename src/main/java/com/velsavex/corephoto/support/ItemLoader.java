/*
 * Builds the item lists that the editor and camera menus show: shape masks, PiP templates,
 * aspect ratios, self-timer options, colour filters, frames, background textures and patterns.
 * Numbered assets count from 1; folder-based lists follow the files under assets/. It also fits
 * the preview views into their container at a width/height ratio.
 */
package com.velsavex.corephoto.support;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.blend.source.blurbg.BlurBgImage;
import com.velsavex.corephoto.blend.source.texture.ImageTexture;
import com.velsavex.corephoto.effects.ColorGradeEffect;
import com.velsavex.corephoto.effects.EffectConfig;
import com.velsavex.corephoto.effects.LutEffect;
import com.velsavex.corephoto.effects.PassThroughEffect;
import com.velsavex.corephoto.filter.frame.BaseFrameEffect;
import com.velsavex.corephoto.filter.source.BitmapSource;
import com.velsavex.corephoto.overlay.pip.PipItemImpl;
import com.velsavex.corephoto.overlay.resolution.ResolutionItemImpl;
import com.velsavex.corephoto.overlay.shape.ShapeItemImpl;
import com.aldalio.module.base.log.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ItemLoader {
    private static final int PIP_TEMPLATE_COUNT = 12;
    private static final int TEXTURE_COUNT = 16;
    private static final String[] LUT_NAMES = {"warm", "cool", "vintage", "mono", "fade", "vivid", "sepia", "dusk"};

    /**
     * The shape masks thumbs/shapes/&lt;folder&gt;1.jpg .. &lt;count&gt;.jpg, sampled on texture unit
     * texIndex; inverted shapes show the photo inside the mask.
     */
    public static List<BlendSource> load(String folder, int count, int texIndex, boolean inverted) {
        List<BlendSource> items = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            items.add(new ShapeItemImpl(folder, i, texIndex, inverted));
        }
        return items;
    }

    /**
     * The picture-in-picture templates.
     */
    public static List<BlendSource> getItems() {
        List<BlendSource> items = new ArrayList<>();
        for (int i = 1; i <= PIP_TEMPLATE_COUNT; i++) {
            items.add(new PipItemImpl(i));
        }
        return items;
    }

    /**
     * The output aspect ratios (width / height), square first.
     */
    public static List<BlendSource> loadAll() {
        List<BlendSource> items = new ArrayList<>();
        items.add(new ResolutionItemImpl("1_1", 1f));
        items.add(new ResolutionItemImpl("3_4", 3f / 4f));
        items.add(new ResolutionItemImpl("4_3", 4f / 3f));
        items.add(new ResolutionItemImpl("9_16", 9f / 16f));
        items.add(new ResolutionItemImpl("16_9", 16f / 9f));
        return items;
    }

    /**
     * The editors' ratio menu holds the same aspect ratios.
     */
    public static List<BlendSource> loadStickers() {
        return loadAll();
    }

    /**
     * Self-timer choices; each one's index is its countdown in seconds, 0 being off.
     */
    public static List<BlendSource> loadTimerOptions(Resources res) {
        List<BlendSource> items = new ArrayList<>();
        items.add(new BitmapSource(R.drawable.btn_timer_off, 0, res));
        items.add(new BitmapSource(R.drawable.btn_timer_on3, 3, res));
        items.add(new BitmapSource(R.drawable.btn_timer_on6, 6, res));
        items.add(new BitmapSource(R.drawable.btn_timer_on10, 10, res));
        return items;
    }

    /**
     * The colour filters: "no filter" first, then the colour grade and the lookup tables. With
     * skipEffects every filter after the first only brings its function, not its application.
     * The renderer name is taken for choices per GPU; every GPU gets the same list.
     */
    public static List<BlendSource> loadFilters(boolean skipEffects, GlRendererName renderer) {
        List<BlendSource> filters = new ArrayList<>();
        filters.add(new PassThroughEffect());
        filters.add(new ColorGradeEffect());
        for (String name : LUT_NAMES) {
            filters.add(new LutEffect(name, "textures/luts/" + name + ".png"));
        }
        for (int i = 1; i < filters.size(); i++) {
            ((EffectConfig) filters.get(i)).setSkipEffect(skipEffects);
        }
        return filters;
    }

    /**
     * The frames, one per image in assets/textures/frames.
     */
    public static List<BlendSource> loadAssetFilters(AssetManager assets) {
        List<BlendSource> frames = new ArrayList<>();
        for (String file : listAssets(assets, "textures/frames")) {
            if (file.endsWith(".png")) {
                frames.add(new BaseFrameEffect(file.substring(0, file.length() - 4)));
            }
        }
        return frames;
    }

    /**
     * The background images behind a collage or shape.
     */
    public static List<BlendSource> loadTextures() {
        List<BlendSource> textures = new ArrayList<>();
        for (int i = 1; i <= TEXTURE_COUNT; i++) {
            textures.add(new BlurBgImage(i));
        }
        return textures;
    }

    /**
     * The tiled patterns of every group under assets/patterns (the menu icons excepted), the
     * camera border's backgrounds.
     */
    public static List<BlendSource> loadEffects(Context context) {
        AssetManager assets = context.getAssets();
        List<BlendSource> patterns = new ArrayList<>();
        for (String group : listAssets(assets, "patterns")) {
            if (!"menu".equals(group)) {
                for (String file : listAssets(assets, "patterns/" + group)) {
                    patterns.add(new ImageTexture("patterns/" + group + "/" + file));
                }
            }
        }
        return patterns;
    }

    private static String[] listAssets(AssetManager assets, String path) {
        try {
            String[] files = assets.list(path);
            if (files != null) {
                return files;
            }
        } catch (IOException e) {
            Logger.error("ItemLoader", "listAssets() " + path + " " + e.getMessage());
        }
        return new String[0];
    }

    /**
     * Fits the view centred into the container at the width/height ratio: as wide as the
     * container when it is taller than the ratio, else as high.
     */
    public static void applyRatio(ViewGroup container, float whRatio, View view) {
        int width = container.getWidth();
        int height = container.getHeight();
        if (width / (float) height > whRatio) {
            width = Math.round(height * whRatio);
        } else {
            height = Math.round(width / whRatio);
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width;
        lp.height = height;
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
        view.setLayoutParams(lp);
    }

    public static void updateSurfaceViewSize(ViewGroup container, float whRatio, View view) {
        applyRatio(container, whRatio, view);
    }

    /**
     * Fits the surface view and, over it, the drawing view.
     */
    public static void applyLayout(ViewGroup container, float whRatio, View view, View drawingView) {
        applyRatio(container, whRatio, view);
        if (drawingView != null) {
            applyRatio(container, whRatio, drawingView);
        }
    }
}
