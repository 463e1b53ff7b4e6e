/*
 * Drives a mirror editor that combines one cascade effect, chosen from a fixed list of 54, with
 * the shared colour filter and frame asset on a MirrorGLView. The menu handles two ids itself: the
 * filter grid (id 1) and the cascade grid (id 101). The cascade grid panel also carries a seek bar
 * that sets how many cascade levels the view lays out. The half toggle is stored in AppConfig,
 * enables or disables the cascade effect, and swaps the order in which filter and effect are
 * handed to the view. Other menu ids, toolbar actions and random prefs fall through to
 * PhotoEditorHelper.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.SeekBar;

import com.velsavex.corephoto.EditorAndCameraSettingsActivity;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.render2.EditorCallback;
import com.velsavex.corephoto.render.MirrorGLView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.effect.IndexedEffect;
import com.velsavex.corephoto.effect.MirrorBase;
import com.velsavex.corephoto.effect.MirrorRepeat3;
import com.velsavex.corephoto.effect.MirrorRepeat4;
import com.velsavex.corephoto.effect.UpDownMirror;
import com.velsavex.corephoto.effect.UpDownRightMirror;
import com.velsavex.corephoto.effect.QuadrantMirror;
import com.velsavex.corephoto.effect.UpMirror;
import com.velsavex.corephoto.effect.RepeatHorizontal3;
import com.velsavex.corephoto.effect.RepeatHorizontal4;
import com.velsavex.corephoto.effect.LeftRightRectMirror;
import com.velsavex.corephoto.effect.ContainerUdRect;
import com.velsavex.corephoto.effect.CircleMirror;
import com.velsavex.corephoto.effect.ContainerUdCircle;
import com.velsavex.corephoto.effect.LeftDownRightUpRectMirror;
import com.velsavex.corephoto.effect.LeftUpRightDownRectMirror;
import com.velsavex.corephoto.effect.LeftRightMirror;
import com.velsavex.corephoto.effect.RightLeftMirror;
import com.velsavex.corephoto.effect.SingleMirror;
import com.velsavex.corephoto.effect.QuadrantMirror1;
import com.velsavex.corephoto.effect.QuadrantMirror2;
import com.velsavex.corephoto.effect.QuadrantMirror3;
import com.velsavex.corephoto.effect.QuadrantMirror4;
import com.velsavex.corephoto.effect.DownUpMirror;
import com.velsavex.corephoto.effect.DiagonalMirror;
import com.velsavex.corephoto.effect.RepeatGrid16;
import com.velsavex.corephoto.effect.RepeatGrid4;
import com.velsavex.corephoto.effect.RepeatGrid9;
import com.velsavex.corephoto.effect.RepeatTile61;
import com.velsavex.corephoto.effect.RepeatTile62;
import com.velsavex.corephoto.effect.RepeatLeftRight2;
import com.velsavex.corephoto.effect.RepeatUpDown2;
import com.velsavex.corephoto.effect.mirror.Book1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book3MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book4MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book41MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book42MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book43MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Book44MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Butterfly1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Butterfly2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Circle1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Circle3MirrorEffect;
import com.velsavex.corephoto.effect.mirror.FlowerMirrorEffect;
import com.velsavex.corephoto.effect.mirror.Heart1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Heart2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Peach1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Peach2MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Piece1MirrorEffect;
import com.velsavex.corephoto.effect.mirror.Piece3MirrorEffect;
import com.velsavex.corephoto.effect.mirror.PieceMirrorEffect;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CascadeEditorMenu extends PhotoEditorHelper {

    /**
     * Effect handed to the view. When a callback is given, its operation is used; otherwise
     * initHelper picks index 6. applyOperation casts it to MirrorBase, so whatever is stored here
     * must be one.
     */
    private BlendSource cascadeOp;
    /**
     * Built in initHelper by buildCascadeOps; its order fixes the index each effect records.
     */
    private List<BlendSource> cascadeOps;

    public CascadeEditorMenu(BaseEditorActivity activity) {
        // Uses the root_rl view as root and no callback, so initHelper supplies the default
        // cascade effect.
        this(activity, activity.findViewById(R.id.root_rl), null);
    }

    public CascadeEditorMenu(BaseEditorActivity activity, View rootView, EditorCallback editorCallback) {
        super(activity, rootView, editorCallback);
        if(editorCallback!=null) {
            this.cascadeOp = editorCallback.operation;
        }
    }

    @Override
    protected void addMenuItems() {
        // Builds the list only on the first call; later calls keep the existing items. The third
        // argument of each item is the id that the onMenuClick switch runs on.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_mirror_name), "menus/mirror.png", 101));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_effect), "menus/menu_effect.png", 1));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_frame), "menus/menu_frame.png", 2));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_draw), "menus/menu_draw.png", 15));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_more_edit), "menus/menu_more_edit.png", 13));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_random), "menus/menu_random.png", 11));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_sticker), "menus/menu_sticker.png", 10));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_text), "menus/menu_text.png", 5));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_reso), "menus/menu_reso.png", 3));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_tilt), "menus/menu_tilt.png", 14));
            menuItems.add(new LabeledItem(activity.getString(R.string.editor_common_crop), "menus/menu_crop.png", 12));
        }
    }

    protected List<BlendSource> buildCascadeOps() {
        List<BlendSource> filters = new ArrayList<BlendSource>();
        filters.add(new SingleMirror());
        filters.add(new Book1MirrorEffect());
        filters.add(new Book2MirrorEffect());
        filters.add(new RepeatGrid4());
        filters.add(new RepeatGrid9());
        filters.add(new RepeatGrid16());
        filters.add(new LeftRightMirror());
        filters.add(new RightLeftMirror());
        // The int-argument variants are separate entries from the no-argument ones, so
        // LeftRightMirror and UpDownMirror each appear three times.
        filters.add(new LeftRightMirror(2));
        filters.add(new UpDownMirror(2));
        filters.add(new LeftRightMirror(3));
        filters.add(new UpDownMirror(3));
        filters.add(new QuadrantMirror());
        filters.add(new UpMirror());
        filters.add(new MirrorRepeat3());
        filters.add(new RepeatHorizontal3());
        filters.add(new MirrorRepeat4());
        filters.add(new RepeatHorizontal4());
        filters.add(new UpDownMirror());
        filters.add(new DownUpMirror());
        filters.add(new QuadrantMirror1());
        filters.add(new QuadrantMirror2());
        filters.add(new QuadrantMirror3());
        filters.add(new QuadrantMirror4());
        filters.add(new DiagonalMirror());
        filters.add(new UpDownRightMirror());
        filters.add(new RepeatLeftRight2());
        filters.add(new RepeatUpDown2());
        filters.add(new RepeatTile61());
        filters.add(new RepeatTile62());
        filters.add(new Heart1MirrorEffect());
        filters.add(new Heart2MirrorEffect());
        filters.add(new Book3MirrorEffect());
        filters.add(new Book4MirrorEffect());
        filters.add(new Circle1MirrorEffect());
        filters.add(new Circle3MirrorEffect());
        filters.add(new FlowerMirrorEffect());
        filters.add(new PieceMirrorEffect());
        filters.add(new Peach1MirrorEffect());
        filters.add(new Peach2MirrorEffect());
        filters.add(new Piece1MirrorEffect());
        filters.add(new Piece3MirrorEffect());
        filters.add(new Butterfly1MirrorEffect());
        filters.add(new Butterfly2MirrorEffect());
        filters.add(new Book41MirrorEffect());
        filters.add(new Book42MirrorEffect());
        filters.add(new Book43MirrorEffect());
        filters.add(new Book44MirrorEffect());
        filters.add(new LeftRightRectMirror());
        filters.add(new ContainerUdRect());
        filters.add(new CircleMirror());
        filters.add(new ContainerUdCircle());
        filters.add(new LeftDownRightUpRectMirror());
        filters.add(new LeftUpRightDownRectMirror());
        // each effect remembers its position in the list
        int index = 0;
        // The raw double cast lets the loop treat each entry as IndexedEffect; an entry that isn't
        // one throws ClassCastException here. Afterwards each effect's index equals its position,
        // e.g. SingleMirror 0 and the no-argument LeftRightMirror 6.
        for (IndexedEffect filter : (List<IndexedEffect>) (List) filters) {
            filter.setIndex(index++);
        }
        return filters;
    }

    @Override
    public void start() {
        super.start();
        // After the base start, the view is given the current filter, effect and asset.
        applyOperation();
    }

    @Override
    public void onButtonClick(int index) {
        // An out-of-range index skips the local update but still reaches the base handler. Only
        // the cascade grid (101) is handled here.
        if (index < items.size()) {
            BlendSource filter = items.get(index);
            switch (selectedOperation) {
                case 101:
                    cascadeOp = filter;
                    break;
            }
        }
        super.onButtonClick(index);
    }

    @Override
    public void onEffectChanged(boolean half) {
        this.halfEffect = half;
        // Stored so that initHelper can restore it later, then applied to the view at once.
        AppConfig.getInstance().putBoolean("PREF_EFFECT_HALF", half);
        applyOperation();
    }

    @Override
    public void onMenuClick(int menuId) {
        AnimatorListenerAdapter adapter;

        // menuId is a position in menuItems, not an item id. The switch runs on the item's own id,
        // and any position past the end is ignored.
        if (menuId >= menuItems.size()) {
            return;
        }
        SizedItem customMenu = (SizedItem) menuItems.get(menuId);
        switch (customMenu.getMenuId()) {
            case 1:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = allFilters;
                        // indexOf gives -1 when currentFilter is not in allFilters.
                        selectedItemIndex = allFilters.indexOf(currentFilter);
                        toggleGridPanel(1);
                    }
                };
                break;
            case 101:
                adapter = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        items = cascadeOps;
                        // The highlight follows cascadeOp's position in cascadeOps, or -1 when it
                        // is not found there.
                        selectedItemIndex = cascadeOps.indexOf(cascadeOp);
                        toggleGridPanel(101);
                    }
                };
                break;
            default:
                // The position, not the item id, is passed to the base handler.
                super.onMenuClick(menuId);
                return;
        }
        hidePanel(adapter);
    }

    @Override
    protected View inflateGridView(int menuId) {
        if (menuId == 101) {
            // The cascade grid uses its own layout with a seek bar in place of the base grid view.
            View view = activity.getLayoutInflater().inflate(R.layout.part_operations_grid_slide, null);
            SeekBar sb = (SeekBar) view.findViewById(R.id.ops_sb);
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // progress 0 means a single cascade level
                    final int cascadeCount = progress + 1;
                    Logger.log("BaseEditorHelper", "onProgressChanged() cascadeCount:"
                            + cascadeCount);
                    // With no cascade effect set, slider moves are ignored. Equal counts skip
                    // relayout and redraw. e.g. progress 2 gives count 3, and the layout is
                    // recomputed before requestRender.
                    if (cascadeOp != null) {
                        if (((MirrorGLView) surfaceView).getCascadeCount() != cascadeCount) {
                            ((MirrorGLView) surfaceView).setCascadeCount(cascadeCount);
                            ((MirrorGLView) surfaceView).updateCascadeLayout();
                            surfaceView.requestRender();
                        }
                    }
                }
            });
            if(cascadeOp!=null) {
                // The listener is attached first, so this setProgress may reach onProgressChanged,
                // where the count already matches and nothing is redrawn. Progress is the count
                // minus one, e.g. count 4 shows as 3.
                sb.setProgress(((MirrorGLView) surfaceView).getCascadeCount() - 1);
            }
            return view;
        }
        return super.inflateGridView(menuId);
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new MirrorGLView(activity, this, trace);
    }

    @Override
    protected void initHelper() {
        super.initHelper();
        showEffectOptions = true;
        cascadeOps = buildCascadeOps();
        // An operation handed over by the callback is kept; otherwise the default is index 6, the
        // no-argument LeftRightMirror.
        if (cascadeOp == null) {
            cascadeOp = cascadeOps.get(6);
        }
        // Defaults to true when onEffectChanged has stored nothing yet.
        halfEffect = AppConfig.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        // Both buttons are optional in the layout: random is hidden and change is shown only when
        // present.
        View btnRandom = contentView.findViewById(R.id.action_random);
        if(btnRandom!=null) {
            btnRandom.setVisibility(View.GONE);
        }
        View btnChange = contentView.findViewById(R.id.action_change);
        if(btnChange!=null){
            btnChange.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadRandomOps() {
        super.loadRandomOps();
        randomOps = getRandomOpsValueSet(EditorAndCameraSettingsActivity.MODE_MIRROR_EDITOR);
    }

    @Override
    public void applyRandomOps() {
        if (randomOps != null) {
            for (String pref : randomOps) {
                if ("10".equals(pref)) {
                    // The index runs 0..23, so only the first 24 of the 54 effects can be picked;
                    // the size check keeps a shorter list from throwing. No other pref value is
                    // handled here; the base applyRandomOps runs after the loop.
                    int index = (int) (24 * Math.random());
                    if (index < cascadeOps.size()) {
                        cascadeOp = cascadeOps.get(index);
                    }
                }
            }
        }
        super.applyRandomOps();
    }

    @Override
    public void applyOperation() {
        ((MirrorBase)cascadeOp).setEnabled(halfEffect);
        if (halfEffect) {
            surfaceView.setOperation(currentFilter, cascadeOp, currentAsset);
        } else {
            surfaceView.setOperation(cascadeOp, currentFilter, currentAsset);
        }
    }
}
