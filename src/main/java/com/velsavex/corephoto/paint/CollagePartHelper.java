/*
 * Builds a menu of Android media effects for the current photo, previews the chosen effect on the
 * GL view, and records confirmed choices so they can be replayed later. initEffectContext must run
 * first, on a thread with a current GL context, because it creates the EffectFactory that
 * loadMenus, onMenuClick and applyStates all need. A menu tap creates the Effect, sets its
 * starting value through applyParameter and previews it with previewEffect. The slider row from
 * create then feeds onRangeEnd, and the OK or cancel buttons finish or drop the preview.
 * currentCmd, currentValue and effect are shared across these steps, and a currentCmd of -1 means
 * no effect is active.
 */
package com.velsavex.corephoto.paint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.media.effect.Effect;
import android.media.effect.EffectContext;
import android.media.effect.EffectFactory;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorActivity;
import com.velsavex.corephoto.camera.ui.PhotoEditorHelper;
import com.velsavex.corephoto.camera.ui.OperationHelper;
import com.velsavex.corephoto.editor.ui.itemview.ItemViewFactory;
import com.velsavex.corephoto.gl.BaseEditorGLSurfaceView;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.filter.info.LabeledItem;
import com.velsavex.corephoto.filter.info.SizedItem;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class CollagePartHelper extends OperationHelper implements View.OnClickListener, ItemViewFactory {
    /**
     * Effect class names indexed by command number. This index, not the menu position, is what
     * menu items carry and what currentCmd, HistoryItem.cmd and applyParameter use. The two
     * entries starting with ".FLIP_" are not platform class names: onMenuClick and applyStates
     * create FlipEffect for them, and applyParameter sets the direction.
     */
    private String[] effectClassNames = {
            "android.media.effect.effects.AutoFixEffect",
            "android.media.effect.effects.ColorTemperatureEffect",
            "android.media.effect.effects.SaturateEffect",
            "android.media.effect.effects.VignetteEffect",
            "android.media.effect.effects.ContrastEffect",
            "android.media.effect.effects.BrightnessEffect",
            "android.media.effect.effects.TintEffect",
            "android.media.effect.effects.SharpenEffect",
            "android.media.effect.effects.GrainEffect",
            "android.media.effect.effects.FisheyeEffect",
            "android.media.effect.effects.FillLightEffect",
            ".FLIP_HEffect",
            ".FLIP_VEffect",
            "android.media.effect.effects.SepiaEffect",
            "android.media.effect.effects.PosterizeEffect",
            "android.media.effect.effects.NegativeEffect",
            "android.media.effect.effects.LomoishEffect",
            "android.media.effect.effects.GrayscaleEffect",
            "android.media.effect.effects.DocumentaryEffect",
            "android.media.effect.effects.CrossProcessEffect"};

    /**
     * Icon names in the same order as effectClassNames. loadMenus pairs the two arrays by index,
     * so they must stay aligned and of equal length.
     */
    private String[] effectIconNames = {"effect_auto_fix",
            "effect_temperature",
            "effect_saturate",
            "effect_vignette",
            "effect_contrast",
            "effect_brightness",
            "effect_tint",
            "effect_sharpen",
            "effect_grain",
            "effect_fisheye",
            "effect_fill_light",
            "flip_h",
            "flip_v",
            "effect_sepia",
            "effect_posterize",
            "effect_negative",
            "effect_lomoish",
            "effect_grayscale",
            "effect_documentary",
            "effect_cross_process",};


    private EffectFactory effectFactory;
    /**
     * Slider value in 0..1 for the active effect; applyParameter scales it into each effect's own
     * parameter range.
     */
    private float currentValue;
    private float secondValue;
    /**
     * The effect under preview. It is released before a replacement is created, so only one is
     * held at a time.
     */
    private Effect effect;

    /**
     * Confirmed effects in the order they were applied; onOK appends to it and applyStates replays
     * it.
     */
    protected List<HistoryItem> savedStates = new ArrayList<HistoryItem>();

    /**
     * One confirmed step: the command index and the values it was applied with.
     */
    public static class HistoryItem {
        float value;
        float secondValue;
        int cmd;
    }

    protected List<BlendSource> menuItems = new ArrayList<BlendSource>();

    /**
     * Index into effectClassNames of the effect being edited, or -1 when none is active.
     */
    protected int currentCmd = -1;

    public CollagePartHelper(BaseEditorActivity activity, PhotoEditorHelper editor, BaseEditorGLSurfaceView view) {
        super(activity, editor, view);
    }

    /**
     * The platform effect behind an entry: both flip entries share FlipEffect, and applyParameter
     * picks the direction.
     */
    private static String platformEffectName(String effectClassName) {
        return effectClassName.contains(".FLIP_") ? EffectFactory.EFFECT_FLIP : effectClassName;
    }

    /**
     * Derives a short label from the class name: the text between the last dot and "Effect", with
     * four fixed abbreviations and a six-character cap otherwise. For example, SharpenEffect gives
     * "Sharpen", which is cut to "Sharpe", and .FLIP_HEffect gives "FLIP_H". A cmd of -1 gives an
     * empty label.
     */
    private String getEffectLabel(int cmd) {
        if (cmd == -1)
            return "";

        String label = effectClassNames[cmd].substring(effectClassNames[cmd].lastIndexOf(".") + 1, effectClassNames[cmd].lastIndexOf("Effect"));

        if (label.equals("ColorTemperature"))label = "Temp";
        else if (label.equals("Brightness"))label = "Bright";
        else if (label.equals("Grayscale"))label = "Gray";
        else if (label.equals("Posterize"))label = "Poster";
        else if (label.length() > 6)
            label = label.substring(0, 6);
        return label;
    }


    /**
     * Fills the menu once, only after the factory exists, and adds only the effects the device
     * reports as supported.
     */
    private void loadMenus() {
        if(items==null){
            items = new ArrayList<BlendSource>();
        }

        if (menuItems.size() == 0 && effectFactory != null) {
            // i advances for every class name, supported or not, so each item keeps its index into
            // effectClassNames even when earlier entries are skipped. If VignetteEffect were
            // unsupported, ContrastEffect would still carry 4.
            int i = 0;
            for (String effectClassName : effectClassNames) {
                if (EffectFactory.isEffectSupported(platformEffectName(effectClassName))) {
                    LabeledItem product = new LabeledItem(getEffectLabel(i), "menus/" + effectIconNames[i] + ".png", i);
                    items.add(product);
                    menuItems.add(product);
                }
                i++;
            }
        }
    }

    /**
     * Maps the active effect to a parameter group, then writes currentValue into the effect on
     * that group's scale. Sepia, Posterize, Negative, Lomoish, Grayscale, Documentary and
     * CrossProcess have no case and get no parameter. Requires effect to have been created for
     * currentCmd.
     */
    private void applyParameter() {
        if(currentCmd==-1){
            return;
        }

        int fType = -1;

        // The fType numbers are local group keys used only by the second switch.
        switch (effectClassNames[currentCmd]) {
            case "android.media.effect.effects.AutoFixEffect":
                fType = 0;
                break;
            case "android.media.effect.effects.ColorTemperatureEffect":
                fType = 3;
                break;
            case "android.media.effect.effects.ContrastEffect":
                fType = 1;
                break;
            case "android.media.effect.effects.BrightnessEffect":
                fType = 2;
                break;
            case "android.media.effect.effects.SaturateEffect":
                fType = 5;
                break;
            case "android.media.effect.effects.SharpenEffect":
                fType = 4;
                break;
            case "android.media.effect.effects.GrainEffect":
                fType = 6;
                break;
            case "android.media.effect.effects.FisheyeEffect":
                fType = 7;
                break;
            case "android.media.effect.effects.VignetteEffect":
                fType = 9;
                break;
            case "android.media.effect.effects.FillLightEffect":
                fType = 8;
                break;
            case "android.media.effect.effects.TintEffect":
                fType = 10;
                break;
            case ".FLIP_HEffect":
                fType = 11;
                break;
            case ".FLIP_VEffect":
                fType = 12;
                break;
            default:
                break;
        }

        switch (fType) {
            case 0:
            case 3:
            case 4:
            case 7:
            case 9:
                effect.setParameter("scale", currentValue);
                break;
            case 1:
                // Contrast and brightness map 0..1 to 0..2, so the default 0.7 gives 1.4.
                effect.setParameter("contrast", currentValue * 2);
                break;
            case 2:
                effect.setParameter("brightness", currentValue * 2);
                break;
            case 5:
                // Saturation maps 0..1 to -1..1, so the default 0.8 gives 0.6.
                effect.setParameter("scale", currentValue * 2 - 1);
                break;
            case 6:
            case 8:
                effect.setParameter("strength", currentValue);
                break;
            case 10:
                // A value of 0 gives -0x1000000, 0.5 gives 0xFF800000 as an int, and 1 gives -1.
                // The high byte therefore stays 0xFF across the whole slider range.
                int tint = (int)((currentValue*0xffffff)-0x1000000);
                effect.setParameter("tint", tint);
                break;
            case 11:
                // The flip direction is fixed by the menu entry, so the slider value has no effect
                // here.
                effect.setParameter("horizontal", true);
                break;
            case 12:
                effect.setParameter("vertical", true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the control row for one effect. position is passed to getEffectLabel, so it is read
     * as an index into effectClassNames, and value sets the slider's start point.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View create(int position, float value) {
        // Indices 0 to 9 get the layout with a strength slider. Index 10 and above get only the OK
        // and cancel buttons, so sbView is null for them.
        int res = position < 10 ? R.layout.part_operations_range_with_check : R.layout.part_operations_check;
        LayoutInflater inflater = activity.getLayoutInflater();
        View ret = inflater.inflate(res, null);

        TextView label = (TextView) ret.findViewById(R.id.operation_tv);
        label.setText(getEffectLabel(position));

        View sbView = ret.findViewById(R.id.operation_sb);
        if (sbView != null) {
            SeekBar strengthBar = (SeekBar) sbView;

            // Progress is the value times 100, relying on the SeekBar default maximum of 100; 0.7
            // shows as 70.
            strengthBar.setProgress((int) (value * 100));
            strengthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // The effect is rebuilt only when the drag ends. onRangeChanged does nothing
                    // here, so intermediate progress changes leave the preview untouched.
                    int value = seekBar.getProgress();
                    onRangeEnd(value / 100f);
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    onRangeChanged(progress/100f);
                }
            });

            strengthBar.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    }

                    // Returning false leaves every touch to the SeekBar's own handling; the
                    // listener does nothing else.
                    return false;
                }
            });
        }

        // Both buttons route to onClick below, which tells them apart by view id.
        ImageButton negBtn = (ImageButton) ret.findViewById(R.id.operation_cancel);
        ImageButton posBtn = (ImageButton) ret.findViewById(R.id.operation_ok);
        negBtn.setOnClickListener(this);
        posBtn.setOnClickListener(this);
        return ret;
    }

    /**
     * Stores the new strength, rewrites the current effect's parameter and pushes the effect to
     * the view for preview. Relies on onMenuClick having created effect for currentCmd.
     */
    @Override
    public void onRangeEnd(float strength) {
        currentValue = strength;
        applyParameter();
        view.previewEffect(effect);
    }

    @Override
    public void onRangeChanged(float v) {
    }

    /**
     * Replaces the GL view that every later preview, cancel and replay call targets.
     */
    public void setPreview(BaseEditorGLSurfaceView view) {
        this.view = view;
    }

    @Override
    public void onMenuClick(int position) {
        Logger.debug("PartHelper", "onMenuClick() position:" + position + " menu.size:" + items.size());

        // Without a factory nothing happens, so taps are ignored if initEffectContext failed.
        if (position >= items.size() || effectFactory == null) {
            return;
        }

        // The item's size holds the effectClassNames index that loadMenus stored, not the menu
        // position.
        int cmd = ((SizedItem) items.get(position)).getMenuId();

        Logger.debug("PartHelper", "onMenuClick() cmd:" + cmd);

        // Tapping the active effect again cancels it instead of reapplying it.
        if (cmd == currentCmd) {
            onBackPressed();
            return;
        }

        if (cmd == -1)
            return;

        currentCmd = cmd;

        Logger.debug("PartHelper", "onMenuClick() type:OP_TYPE_ADJUST" + currentCmd + " curOpType:" + getCurrentIndex());

        // Releasing the previous Effect before replacing it keeps only one effect alive at a time.
        if (effect != null) {
            effect.release();
        }

        String curEffect = effectClassNames[currentCmd];

        effect = effectFactory.createEffect(platformEffectName(curEffect));

        // Each effect starts at a fixed default. Effects without a case keep whatever currentValue
        // was last set, and applyParameter ignores it for them.
        switch (curEffect) {
            case "android.media.effect.effects.AutoFixEffect":
                currentValue = 0.5f;
                break;
            case "android.media.effect.effects.ColorTemperatureEffect":
                currentValue = 0.8f;
                break;
            case "android.media.effect.effects.ContrastEffect":
            case "android.media.effect.effects.BrightnessEffect":
                currentValue = .7f;
                break;
            case "android.media.effect.effects.SaturateEffect":
                currentValue = 0.8f;
                break;
            case "android.media.effect.effects.SharpenEffect":
                currentValue = 0.5f;
                break;
            case "android.media.effect.effects.GrainEffect":
                currentValue = 0.5f;
                break;
            case "android.media.effect.effects.FisheyeEffect":
                currentValue = 0.5f;
                break;
            case "android.media.effect.effects.VignetteEffect":
                currentValue = 0.5f;
                break;
            case "android.media.effect.effects.FillLightEffect":
                currentValue = 0.5f;
                break;
            case "android.media.effect.effects.TintEffect":
                currentValue = 0.5f;
            default:
                break;
        }

        applyParameter();

        // previewEffect shows the effect as a preview; the OK or cancel button then decides what
        // happens to it.
        view.previewEffect(effect);

        // The control row is added only after the menu animation ends, and it receives
        // currentValue so the slider starts at the default.
        hidePanel(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                addView(CollagePartHelper.this, currentCmd + 4, currentCmd, currentValue);
            }
        });
    }

    /**
     * Clears the active command and drops the preview before the base class handles the back step.
     */
    @Override
    public boolean onBackPressed() {
        Logger.debug("PartHelper", "onCancel() cancel effect");
        currentCmd=-1;
        view.cancelEffect();
        return super.onBackPressed();
    }

    /**
     * Records the confirmed effect in savedStates before clearing currentCmd, so applyStates can
     * replay it later, then hands the preview to view.finishEffect.
     */
    @Override
    public void onOK() {
        Logger.debug("PartHelper", "onOK() confirm effect");
        if (savedStates != null) {
            HistoryItem historyItem = new HistoryItem();
            historyItem.value = currentValue;
            historyItem.secondValue = secondValue;
            historyItem.cmd = currentCmd;
            savedStates.add(historyItem);
        }

        currentCmd = -1;
        view.finishEffect();
        super.onOK();
    }


    /**
     * Replays each saved step in order: it restores the step's values, recreates its Effect and
     * applies it with view.setEffect instead of the preview call. Does nothing without a factory.
     * It leaves currentCmd, currentValue and effect set to the last replayed step, which is why
     * restoreEffects resets currentCmd afterwards.
     */
    protected void applyStates() {
        if (effectClassNames == null || effectClassNames.length <= 0 || effectFactory == null)
            return;

        for (HistoryItem historyItem : savedStates) {
            currentValue = historyItem.value;
            secondValue = historyItem.secondValue;
            currentCmd = historyItem.cmd;

            Logger.debug("PartHelper", "v1:" + currentValue + " v2:" + secondValue + " curCmd:" + currentCmd);

            // A step saved while no command was active is skipped.
            if (currentCmd == -1)
                continue;

            if (effect != null) {
                effect.release();
            }

            String curEffect = effectClassNames[currentCmd];

            effect = effectFactory.createEffect(platformEffectName(curEffect));

            applyParameter();
            view.setEffect(effect);
        }
    }

    /**
     * Must run while a GL context is current on the calling thread, because
     * EffectContext.createWithCurrentGlContext binds to it. On failure the factory stays null, the
     * error goes to Crashlytics, and menu building, menu taps and replay all become no-ops.
     * loadMenus runs either way, so items is never null afterwards.
     */
    public void initEffectContext() {
        try {
            effectFactory = EffectContext.createWithCurrentGlContext().getFactory();
            Logger.debug("PartHelper", "mEffectContext created");
        } catch (Exception e) {
            effectFactory = null;
            e.printStackTrace();
            Crashlytics.log(1, e.getMessage(), view.getLogInfo().toString());
            Crashlytics.logException(e);
        }
        loadMenus();
    }

    /**
     * Reloads the overlay and cancels any effect still under preview.
     */
    public void onRelease() {
        view.reloadOverlay();

        if(currentCmd!=-1){
            onBackPressed();
        }
    }

    /**
     * Replays the history only when it has entries, then requests a render and clears the
     * currentCmd that applyStates left set.
     */
    public void restoreEffects() {
        Logger.debug("PartHelper", "restore effects");
        if (savedStates.size() > 0) {
            applyStates();
            view.requestRender();
            currentCmd=-1;
        }
    }


    /**
     * The parameter shadows the view field, hence this.view for the GL view. The cancel branch
     * repeats onBackPressed's steps and calls the base class directly.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.operation_ok) {
            onOK();
        } else if (id == R.id.operation_cancel) {
            currentCmd=-1;
            this.view.cancelEffect();
            super.onBackPressed();
        }
    }
}
