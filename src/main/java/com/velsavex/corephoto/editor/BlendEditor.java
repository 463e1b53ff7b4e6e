/*
 * Lets the user choose one of ten transition blenders and tune a split value on a drag-enabled GL
 * surface. initHelper fills the blender list and selects its first entry. addMenuItems turns the
 * list into a menu: the first entry (id 1001) opens a value panel, and each other entry carries
 * its blender's list index as its id. onMenuClick maps that id back to a blender. applyOperation
 * hands the selected blender to the surface view, both on start and after each selection, while
 * onRangeEnd pushes the final split value and rebuilds the mask.
 */
package com.velsavex.corephoto.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.velsavex.corephoto.render.DragEditorGLSV;
import com.velsavex.corephoto.transition.BaseBlender;
import com.velsavex.corephoto.transition.BlenderFlower2;
import com.velsavex.corephoto.transition.BlenderSplit1;
import com.velsavex.corephoto.transition.BlenderSplit2;
import com.velsavex.corephoto.transition.ChebyshevBlender;
import com.velsavex.corephoto.transition.CosineCurveBlender;
import com.velsavex.corephoto.transition.CosineCurveSwapBlender;
import com.velsavex.corephoto.transition.HorizontalRectBlender;
import com.velsavex.corephoto.transition.ManhattanBlender;
import com.velsavex.corephoto.transition.RadialBlender2;
import com.velsavex.corephoto.transition.VerticalRectBlender;

import java.util.ArrayList;
import java.util.List;

public class BlendEditor extends PhotoEditorHelper {

    /**
     * Built by loadBlenders; the order of the adds fixes the ids that the blender menu entries
     * carry.
     */
    private List<BlendSource> blenders;
    /**
     * Blender currently shown; it starts as the first list entry and is replaced in onMenuClick.
     */
    private BlendSource selectedBlender;

    public BlendEditor(BaseEditorActivity activity) {
        super(activity);
    }

    private List<BlendSource> loadBlenders(){
        // Replaces any earlier list, so each call creates new blender instances.
        this.blenders = new ArrayList();
        this.blenders.add(new RadialBlender2());
        this.blenders.add(new ChebyshevBlender());
        this.blenders.add(new VerticalRectBlender());
        this.blenders.add(new HorizontalRectBlender());
        this.blenders.add(new CosineCurveBlender());
        this.blenders.add(new CosineCurveSwapBlender());
        this.blenders.add(new BlenderSplit1());
        this.blenders.add(new BlenderSplit2());
        this.blenders.add(new BlenderFlower2());
        this.blenders.add(new ManhattanBlender());
        return  this.blenders;
    }

    @Override
    protected void addMenuItems() {
        this.menuItems = new ArrayList();

        // The fixed id 1001 marks the value-panel entry. It comes before the blender entries, so
        // menu position n+1 holds blender n.
        LabeledItem item = new LabeledItem(null, "menus/menu_bg_blur.png", 1001);
        this.menuItems.add(item);

        // Each blender item carries its index in the blender list as id.
        int index = 0;
        for(Object blender : this.blenders) {
            menuItems.add(new LabeledItem(null, "thumbs/blenders/" + ((BaseBlender) blender).getBlenderName() + ".png", index++));

        }

    }

    @Override
    public void start() {
        super.start();

        // Posted to the UI thread, so the surface receives the selected blender from there.
        activity.runOnUiThread(() -> applyOperation());
    }

    @Override
    public void onRangeEnd(float percentage) {
        // Applied only when the slider is released, after which the mask is rebuilt from the new
        // split value.
        surfaceView.setSplitV(percentage);
        ((DragEditorGLSV) surfaceView).reloadMask();
    }

    @Override
    public void onMenuClick(int index) {
        SizedItem selectedItem = (SizedItem) this.menuItems.get(index);
        // The value panel opens only after the hide animation ends, and it is seeded with the
        // current split value.
        if(selectedItem.getMenuId() == 1001) {
            hidePanel(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    toggleOperationPanel(1001, R.string.editor_common_value, surfaceView.getSplitV());
                }
            });
        } else {
            // Any other id is a blender list index. For example, the entry at menu position 3 has
            // id 2 and selects VerticalRectBlender.
            selectedBlender = blenders.get(selectedItem.getMenuId());
            applyOperation();
        }
    }

    @Override
    protected void createSurfaceView() {
        surfaceView = new DragEditorGLSV(activity, this, trace);
    }

    @Override
    protected void initHelper() {

        // Filled before the superclass setup. addMenuItems iterates this list and would throw if
        // the list were still null.
        blenders = loadBlenders();
        selectedBlender = blenders.get(0);

        super.initHelper();
        // Decode only the bounds to get the image's aspect ratio.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(0), o);
        // An intent extra overrides the ratio; otherwise it is width over height, so a 4000x3000
        // image gives about 1.33.
        whRatio = activity.getIntent().getFloatExtra("INTENT_EDITOR_RATIO",o.outWidth*1.f/o.outHeight);
    }

    @Override
    protected void setupActionBar() {
        super.setupActionBar();
        this.rootView.findViewById(R.id.action_settings).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.action_random).setVisibility(View.GONE);
    }

    @Override
    protected void applyOperation() {
        this.surfaceView.setOperation(selectedBlender);
    }

}
