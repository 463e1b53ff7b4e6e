/*
 * Hosts a text editor that lets the user type or pick a caption, style it, and hand it back as a
 * cropped PNG. Keystrokes go into a hidden EditText, whose watcher mirrors them into the preview
 * AutofitTextView. The bottom buttons route through onClick to updateControlView, which shows the
 * keyboard or a list, font, colour or shadow panel. Each panel is inflated from a ViewStub the
 * first time it is picked. The panels and the random-style button all change the preview's paint,
 * shadow and colour fields, and Done snapshots the preview's drawing cache to a cache file for
 * OnTextAddedListener.
 */
package com.velsavex.corephoto.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.R;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.velsavex.corephoto.view.autofittext.AutofitTextView;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Random;

public class FragmentEditorText extends Fragment implements View.OnClickListener {
    public static final String BUNDLE_INPUT_TEXT = "BUNDLE_INPUT_TEXT";
    private static final String TAG = "FragmentEditorText";
    /**
     * Starts at 30 but onCreate replaces it with 1.5% of the screen height (2000 px gives 30);
     * shadow offsets are kept within plus or minus this value.
     */
    private int MAX_SHADOW_V = 30;
    private String sampleText;
    private TextWatcher textWatcher;
    private AutofitTextView sampleTv;
    private OnTextAddedListener listener;
    /**
     * Alpha (0..255) and RGB colour of the preview background are held apart, so the palette and
     * the opacity seekbar can each rebuild the full ARGB value from the other's last setting.
     */
    private int backgroundAlpha;
    private int backgroundColor;
    private String[] fontNames;
    private String curFontName;
    private int keyBoardHeight;
    private EditText textEt;
    private Bitmap colorPaletteBitmap;
    private float shadowRadius;
    /**
     * Shadow offsets in pixels, shared by apply3D and the shadow panel seekbars; the panel reads
     * them when it is first built, so its seekbars start where a previous random 3D style left
     * them.
     */
    private int shadowX, shadowY;
    private int shadowColor;
    private String inputText;
    private View textListView, textFontView, textColorView, textShadowView;
    private ViewStub textListViewVs, textFontViewVs, textColorViewVs, textShadowViewVs;
    /**
     * View id of the control button last chosen; updateControlView picks the panel to show from
     * it.
     */
    private int curSelectedBtnId;
    private ImageButton textListIb, textFontIb, textColorIb, textShadowIb;
    private int[] rainbow;
    private Random random;
    /**
     * Suffix for the cache PNG name; it grows after each successful save, so later additions write
     * to distinct files.
     */
    private int textFileIndex;
    /**
     * Reused light-direction vector filled with fresh random components by applyEmboss.
     */
    private float[] direction;
    /**
     * Preset captions; the last entry is not text to insert but the item that switches back to
     * keyboard input.
     */
    private String[] preTextList;
    /**
     * Number of outcomes randomTextStyles draws from; with 6, values 0..5 choose no effect,
     * rainbow or 3D.
     */
    protected int randomStyleCount;

    /**
     * Renders the preview to a PNG cropped around the text, reports its path and text to the
     * listener, then closes the editor. It relies on the drawing cache enabled in initTextEditor.
     */
    private void addText() {
        // Nothing is saved when the fragment is detached or the preview is empty; the editor stays
        // open in that case.
        if (getActivity() == null || sampleTv == null || sampleTv.getText() == null
                || sampleTv.getText().length() <= 0) {
            return;
        }
        // Measures the text's own pixel bounds so the snapshot can be trimmed horizontally to the
        // text instead of the full view width.
        Rect bounds = new Rect();
        sampleTv.getPaint().getTextBounds(sampleTv.getText().toString(), 0, sampleTv.getText().length(), bounds);

        Bitmap b = sampleTv.getDrawingCache();
        if (b != null) {
            // Adds a 20 px margin, clamped to the bitmap width. With text 300 px wide in a 1080 px
            // cache, width is 320 and startPosX is 540 - 160 = 380, so columns 380..699 are kept
            // at full height.
            int width = bounds.width() + 20;
            if (width > b.getWidth()) {
                width = b.getWidth();
            }
            int startPosX = b.getWidth() / 2 - width / 2;
            if (startPosX < 0) startPosX = 0;
            b = Bitmap.createBitmap(b, startPosX, 0, width, b.getHeight());
            File file = new File(getActivity().getCacheDir(), ".text" + textFileIndex + ".png");

            try {
                // Writes lossless PNG; the quality argument 100 does not matter for PNG.
                try (FileOutputStream out = new FileOutputStream(file.getAbsolutePath())) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                if (listener != null) {
                    String text = null;
                    if (sampleTv.getText() != null) {
                        text = sampleTv.getText().toString();
                    }

                    listener.onTextAdded(file.getAbsolutePath(), text);
                }
                // Only advanced when the write succeeded, so a failed attempt's name is reused
                // next time.
                textFileIndex++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.error(TAG, "Text bitmap is null.");
        }
        // Runs on both success and failure, so the editor always closes once a snapshot was
        // attempted.
        cancel();
    }

    /**
     * Gives the preview a random opaque shadow colour and random offsets in [-MAX_SHADOW_V,
     * MAX_SHADOW_V). For example, nextFloat 0.75 with a limit of 30 gives 0.75 * 60 - 30 = 15 px.
     */
    private void apply3D() {
        sampleTv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        shadowColor = randomColor();
        shadowX = (int) (random.nextFloat() * MAX_SHADOW_V * 2 - MAX_SHADOW_V);
        shadowY = (int) (random.nextFloat() * MAX_SHADOW_V * 2 - MAX_SHADOW_V);
        sampleTv.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
    }

    /**
     * Applies one of the four blur styles with a radius in [5, 15). Mask filters are not drawn on
     * hardware-accelerated views, so the preview switches to a software layer first.
     */
    private void applyBlur() {
        sampleTv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        int index = random.nextInt(4);
        BlurMaskFilter.Blur blurType = null;
        switch (index) {
            case 0:
                blurType = BlurMaskFilter.Blur.NORMAL;
                break;

            case 1:
                blurType = BlurMaskFilter.Blur.SOLID;
                break;

            case 2:
                blurType = BlurMaskFilter.Blur.OUTER;
                break;

            default:
                blurType = BlurMaskFilter.Blur.INNER;
                break;

        }
        // nextFloat is in [0, 1), so the radius spans 5 up to but not including 15.
        float radius = 10.0f * random.nextFloat() + 5.0f;
        BlurMaskFilter bf = new BlurMaskFilter(radius, blurType);
        sampleTv.getPaint().setMaskFilter(bf);
    }

    /**
     * Sets an emboss mask filter with a random light direction, ambient in [0, 1), specular in [5,
     * 15) and blur radius in [2, 10), on a software layer for the same reason as applyBlur.
     */
    private void applyEmboss() {
        sampleTv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        direction[0] = random.nextFloat();
        direction[1] = random.nextFloat();
        direction[2] = random.nextFloat();
        float ambient = random.nextFloat();
        float specular = 10.0f * random.nextFloat() + 5.0f;
        float blurRadius = 8.0f * random.nextFloat() + 2.0f;
        EmbossMaskFilter ef = new EmbossMaskFilter(direction, ambient, specular, blurRadius);
        sampleTv.getPaint().setMaskFilter(ef);
    }

    /**
     * Paints the glyphs with a gradient through the shuffled rainbow colours, spread evenly
     * because the positions array is null.
     */
    private void applyRainbow() {
        sampleTv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        shuffleColors(rainbow);
        // The gradient is built vertically over a length equal to the view width, then rotated 90
        // degrees so it runs horizontally across the text. MIRROR tiling keeps the colours
        // continuous outside that span.
        Shader shader = new LinearGradient(0, 0, 0, sampleTv.getWidth(), rainbow, null, Shader.TileMode.MIRROR);
        Matrix matrix = new Matrix();
        matrix.setRotate(90);
        shader.setLocalMatrix(matrix);
        sampleTv.getPaint().setShader(shader);
    }

    /**
     * Pops this fragment off the back stack and hides the soft keyboard that the hidden EditText
     * may have opened.
     */
    private void cancel() {
        if (getActivity() == null || textEt == null) return;
        getActivity().getSupportFragmentManager().popBackStack();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textEt.getWindowToken(), 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTextColor(View view) {
        if (colorPaletteBitmap == null) {
            colorPaletteBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.color_palette);
        }
        View textColorPaletteIv = view.findViewById(R.id.text_color_palette_iv);
        final View textColorIv = view.findViewById(R.id.text_color_iv);

        final LinearLayout.LayoutParams lpColor = (LinearLayout.LayoutParams) textColorIv.getLayoutParams();
        final int mw = colorPaletteBitmap.getWidth();
        // Dragging across the strip moves the indicator to the finger and samples the palette at
        // the same relative x, always at pixel row 10.
        textColorPaletteIv.setOnTouchListener((v, event) -> {
            float posX = event.getX();
            lpColor.leftMargin = (int) posX - textColorIv.getWidth() / 2;
            textColorIv.setLayoutParams(lpColor);

            // Maps touch x to palette x by proportion. For a 900 px wide strip and a 600 px
            // bitmap, a touch at 450 gives colorX 300. Positions at or beyond either edge fail the
            // check below, so only the indicator moves.
            int colorX = (int) (posX / v.getWidth() * mw);
            if (colorX > 0 && colorX < mw) {
                int color = colorPaletteBitmap.getPixel(colorX, 10);
                Logger.debug(TAG, "setTextColor: " + color);
                sampleTv.setTextColor(color);
            }
            return true;
        });

        final View textBgColorIv = view.findViewById(R.id.text_bg_color_iv);
        View textBgColorPaletteIv = view.findViewById(R.id.text_bg_color_palette_iv);

        final LinearLayout.LayoutParams lpBgColor = (LinearLayout.LayoutParams) textBgColorIv.getLayoutParams();
        textBgColorPaletteIv.setOnTouchListener((v, event) -> {
            float posX = event.getX();
            lpBgColor.leftMargin = (int) posX - textColorIv.getWidth() / 2;
            textBgColorIv.setLayoutParams(lpBgColor);

            int colorX = (int) (posX / v.getWidth() * mw);
            if (colorX > 0 && colorX < mw) {
                backgroundColor = colorPaletteBitmap.getPixel(colorX, 10);
                // Keeps the seekbar's alpha and takes only the RGB part of the sampled pixel.
                // Alpha 128 with 0xff123456 gives 0x80123456; the addition acts as a bitwise OR
                // because the low 24 bits of the shifted alpha are zero.
                int newColor = (backgroundAlpha << 24) + (backgroundColor & 0x00ffffff);
                Logger.debug(TAG, "color setBackgroundColor: " + newColor);
                sampleTv.setBackgroundColor(newColor);
            }
            return true;
        });
        // Hides the background indicator off to the left until the strip is first touched.
        lpBgColor.leftMargin = -100;
        textBgColorIv.setLayoutParams(lpBgColor);

        SeekBar textAlphaSb = (SeekBar) view.findViewById(R.id.text_bg_opacity_sb);
        textAlphaSb.setPadding(0, 0, 0, 0);
        final SeekBar.OnSeekBarChangeListener alphaListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seekbar measures transparency, so progress 0 is fully opaque. Progress 25
                // gives 75 * 255 / 100 = 191.25, truncated to alpha 191.
                backgroundAlpha = (int) ((100 - progress) * 255.0f / 100);
                int newColor = (backgroundAlpha << 24) + (backgroundColor & 0x00ffffff);
                Logger.debug(TAG, "alpha setBackgroundColor: " + newColor);
                sampleTv.setBackgroundColor(newColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Inverse of the mapping above, set before the listener is attached so it does not fire
        // and repaint. An alpha of 255 puts the thumb at 0.
        textAlphaSb.setProgress(100 - (int) (backgroundAlpha * 1.0f / 255 * 100));
        textAlphaSb.setOnSeekBarChangeListener(alphaListener);
    }

    /**
     * Binds the preview and hidden input, sizes the control area to the keyboard, and sets the
     * starting text, colours, font and shadow. It runs from onViewCreated before any panel exists.
     */
    private void initTextEditor(View view) {
        sampleTv = (AutofitTextView) view.findViewById(R.id.fg_editor_text_text_tv);
        // addText reads this cache to snapshot the preview, so the cache must be on before Done is
        // pressed.
        sampleTv.setDrawingCacheEnabled(true);

        textEt = (EditText) view.findViewById(R.id.fg_editor_text_text_et);
        // The EditText stays in the layout to receive keyboard input but is fully transparent;
        // only the preview shows the text.
        textEt.setAlpha(0.0f);

        final FrameLayout controlLayout = (FrameLayout) view.findViewById(R.id.fg_editor_text_control_rl);
        // grow the control area to at least the soft keyboard height
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (getActivity() != null) {
                Rect r = new Rect();
                View rootView = getActivity().getWindow().getDecorView();
                rootView.getWindowVisibleDisplayFrame(r);
                // Keyboard height is the part of the window below the visible frame. With a 2000
                // px root and r.bottom at 1200, that gives 800 px.
                keyBoardHeight = rootView.getHeight() - r.bottom;
                Logger.debug(TAG, "rootView.height:" + rootView.getHeight());
                Logger.debug(TAG, "r.bottom:" + r.bottom + " r.top:" + r.top);
                Logger.debug(TAG, "Keyboard height: " + keyBoardHeight);

                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) controlLayout.getLayoutParams();
                Logger.debug(TAG, "lp.height:" + lp.height);
                // The control area only grows: once set to keyboard height minus the navigation
                // bar, it keeps that height when the keyboard closes, so the panels fill the same
                // space.
                if (lp.height < keyBoardHeight) {
                    lp.height = keyBoardHeight - BaseApp.getNavigationBarHeight(getActivity());
                    Logger.debug(TAG, "lp.height:" + lp.height);
                    controlLayout.setLayoutParams(lp);
                }
            }
        });

        textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.debug(TAG, "onTextChanged:" + s);
                sampleText = s.toString();
                sampleTv.setText(sampleText);
            }
        };

        // The presets are built once per fragment instance, so the date entries keep the time they
        // were first made after the view is recreated.
        if (preTextList == null) {
            preTextList = new String[6];
            preTextList[0] = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date());
            preTextList[1] = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
                    .format(new Date());
            preTextList[2] = getActivity().getString(R.string.app_tag);
            preTextList[3] = PhotoAppUtils.getHolidayGreeting();
            preTextList[4] = "Followme";
            preTextList[5] = "Keyboard";
        }
        // Text passed in the arguments wins; otherwise the preview starts with the current medium
        // date and time.
        sampleText = inputText != null && !"".equals(inputText) ? inputText : preTextList[1];

        backgroundAlpha = 255;
        // Background starts as opaque green, the value randomTextStyles treats as the green-screen
        // case, while the preview itself is drawn with a transparent background.
        backgroundColor = 0xff00ff00;
        sampleTv.setBackgroundColor(Color.TRANSPARENT);
        if (fontNames == null) {
            try {
                fontNames = getActivity().getAssets().list("fonts");
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // The default font is the sixth name the asset listing returns, so the fonts folder must
        // hold at least six files.
        curFontName = fontNames[5];
        Typeface tp = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + curFontName);
        sampleTv.setTypeface(tp);

        // Default shadow values, also what the shadow panel starts from unless apply3D has changed
        // them.
        shadowRadius = 5.0f;
        shadowX = shadowY = 8;
        shadowColor = 0xffff0000;
    }

    /**
     * Fills the font panel's grid with one sample per asset font; tapping a cell makes that font
     * current.
     */
    private void initTextFont(View view) {
        GridView textColorGv = (GridView) view;

        final BaseAdapter adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return fontNames == null ? 0 : fontNames.length;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    AutofitTextView tv = new AutofitTextView(getActivity());
                    convertView = tv;
                }

                if (position < fontNames.length) {
                    TextView tv = (TextView) convertView;
                    tv.setGravity(Gravity.CENTER);
                    tv.setLines(1);
                    tv.setMaxLines(1);
                    tv.setPadding(0, 30, 0, 30);

                    // A font that fails to load is logged to Crashlytics and the cell keeps its
                    // previous typeface, instead of the whole grid failing.
                    try {
                        Typeface tp = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontNames[position]);
                        tv.setTypeface(tp);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    tv.setText("ABCabc123");

                    // The current font's cell gets a highlight background; all others are cleared,
                    // so only one cell stands out.
                    if (fontNames[position].equals(curFontName)) {
                        tv.setBackgroundColor(0xa0ffffff);
                    } else {
                        tv.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
                return convertView;
            }
        };
        textColorGv.setAdapter(adapter);

        textColorGv.setOnItemClickListener((parent, v, position, id) -> {
            curFontName = fontNames[position];
            // Rebinds the grid so the highlight moves to the tapped cell.
            adapter.notifyDataSetChanged();

            Typeface tp = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + curFontName);
            sampleTv.setTypeface(tp);
            // A new typeface changes the text's width, so the autofit size is recomputed.
            sampleTv.refitText();
        });
    }

    /**
     * Lists the preset captions; tapping one puts it in the preview without touching the EditText.
     */
    private void initTextList(View view) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                preTextList);
        ListView textListLv = (ListView) view;
        textListLv.setAdapter(adapter);

        textListLv.setOnItemClickListener((parent, v, position, id) -> {
            // The last preset acts as a command: it selects input mode and reopens the keyboard
            // through updateControlView.
            if (position == preTextList.length - 1) {
                // switch to input mode
                curSelectedBtnId = R.id.fg_editor_text_control_text_input;
                updateControlView();
            } else {
                CharSequence text = preTextList[position];
                sampleText = text.toString();
                sampleTv.setText(text);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTextShadow(View view) {
        if (colorPaletteBitmap == null) {
            colorPaletteBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.color_palette);
        }
        View shadowColorIv = view.findViewById(R.id.text_shadow_color_iv);
        View shadowColorPaletteIv = view.findViewById(R.id.text_shadow_color_palette_iv);

        final LinearLayout.LayoutParams lpColor = (LinearLayout.LayoutParams) shadowColorIv.getLayoutParams();
        final int mw = colorPaletteBitmap.getWidth();
        shadowColorPaletteIv.setOnTouchListener((v, event) -> {
            float posX = event.getX();
            lpColor.leftMargin = (int) posX - shadowColorIv.getWidth() / 2;
            shadowColorIv.setLayoutParams(lpColor);

            // Same proportional mapping and edge rule as the colour panel; only a change in the
            // sampled colour redraws the shadow.
            int colorX = (int) (posX / v.getWidth() * mw);
            if (colorX > 0 && colorX < mw) {
                shadowColor = colorPaletteBitmap.getPixel(colorX, 10);
                sampleTv.getPaint().setMaskFilter(null);
                sampleTv.getPaint().setShader(null);
                sampleTv.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }
            return true;
        });
        // Parks the shadow colour indicator off to the left until the strip is touched.
        lpColor.leftMargin = -100;
        shadowColorIv.setLayoutParams(lpColor);

        final SeekBar.OnSeekBarChangeListener shadowXYListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int id = seekBar.getId();
                Logger.debug(TAG, "shadow onProgressChanged:" + progress);
                if (id == R.id.shadow_x_sb) {
                    // Progress 50 is centre. Progress 75 with a limit of 30 gives 25 / 50 * 30 =
                    // 15 px, and 0 gives -30.
                    shadowX = (int) ((progress - 50) * 1.0f / 50 * MAX_SHADOW_V);
                } else if (id == R.id.shadow_y_sb) {
                    shadowY = (int) ((progress - 50) * 1.0f / 50 * MAX_SHADOW_V);
                }
                sampleTv.getPaint().setMaskFilter(null);
                sampleTv.getPaint().setShader(null);
                sampleTv.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };

        SeekBar shadowXSb = (SeekBar) view.findViewById(R.id.shadow_x_sb);
        SeekBar shadowYSb = (SeekBar) view.findViewById(R.id.shadow_y_sb);
        // Inverse mapping so the thumbs match the current offsets. An offset of 8 with a limit of
        // 30 gives 8 / 30 * 50 + 50 = 63.3, shown as 63.
        shadowXSb.setProgress((int) (shadowX * 1.0f / MAX_SHADOW_V * 50 + 50));
        shadowYSb.setProgress((int) (shadowY * 1.0f / MAX_SHADOW_V * 50 + 50));
        shadowXSb.setOnSeekBarChangeListener(shadowXYListener);
        shadowYSb.setOnSeekBarChangeListener(shadowXYListener);
    }

    /**
     * Returns a fully opaque colour with each channel drawn uniformly from 0..255.
     */
    private int randomColor() {
        int r = random.nextInt(256);
        int g = random.nextInt(256);
        int b = random.nextInt(256);
        return Color.argb(255, r, g, b);
    }

    /**
     * Picks a random text colour and font, recolours the background unless it is still the
     * green-screen value, clears earlier effects, then applies one random effect.
     */
    private void randomTextStyles() {
        int color = randomColor();
        sampleTv.setTextColor(color);

        if (backgroundColor != 0xff00ff00) { // background is not green screen
            backgroundColor = randomColor();
            sampleTv.setBackgroundColor(backgroundColor);
        }

        if (fontNames != null) {
            int i = random.nextInt(fontNames.length);
            curFontName = fontNames[i];
            Typeface tp = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + curFontName);
            sampleTv.setTypeface(tp);
        }

        // clean up
        sampleTv.setShadowLayer(0, 0, 0, 0);
        sampleTv.getPaint().setMaskFilter(null);
        sampleTv.getPaint().setShader(null);

        // Draws 0..randomStyleCount-1. With 6, value 0 leaves the text plain, 2 gives 3D, and 1,
        // 3, 4 and 5 give the rainbow, so rainbow comes up four times in six.
        int value = random.nextInt(randomStyleCount);
        Logger.debug(TAG, "value:" + value);
        switch (value) {
            case 0:
                // no apply
                break;

            case 1:
                applyRainbow();
                break;

            case 2:
                apply3D();
                break;

            case 3:
            case 4:
            case 5:
                applyRainbow();
                break;

        }

        // Font changes alter text width, so the autofit size is recomputed last.
        sampleTv.refitText();
    }

    /**
     * Shows or hides the keyboard for the hidden EditText. Callers request focus on it before
     * asking to show.
     */
    private void showSoftInput(boolean isShow) {
        Logger.debug(TAG, "showSoftInput() isShow:" + isShow);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(textEt, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(textEt.getWindowToken(), 0);
        }
    }

    /**
     * Fisher-Yates shuffle in place: each position from the end swaps with a random index at or
     * before it. It changes the shared rainbow array, so every call permutes the previous order.
     */
    private void shuffleColors(int[] colors) {
        for (int i = colors.length - 1; i > 0; i--) {
            int index = random.nextInt(i + 1);
            int temp = colors[index];
            colors[index] = colors[i];
            colors[i] = temp;
        }
    }

    /**
     * Applies curSelectedBtnId. The random button only restyles and keeps the current panel; any
     * other choice hides all panels, clears the button highlights, then shows the keyboard or one
     * panel.
     */
    private void updateControlView() {
        Logger.debug(TAG, "updateControlView()");
        if (curSelectedBtnId == R.id.fg_editor_text_control_text_random) {
            randomTextStyles();
            return;
        } else {
            if (textListView != null) {
                textListView.setVisibility(View.GONE);
            }
            if (textFontView != null) {
                textFontView.setVisibility(View.GONE);
            }
            if (textColorView != null) {
                textColorView.setVisibility(View.GONE);
            }
            if (textShadowView != null) {
                textShadowView.setVisibility(View.GONE);
            }

            textListIb.setBackground(null);
            textFontIb.setBackground(null);
            textColorIb.setBackground(null);
            textShadowIb.setBackground(null);

            if (curSelectedBtnId == R.id.fg_editor_text_control_text_input) {
                textEt.requestFocus();
                showSoftInput(true);
            } else {
                showSoftInput(false);

                if (curSelectedBtnId == R.id.fg_editor_text_control_text_list) {
                    if (textListView == null) {
                        // A ViewStub can inflate only once, so each panel is inflated and wired on
                        // first use and afterwards just made visible.
                        textListView = textListViewVs.inflate();
                        initTextList(textListView);
                    }
                    textListView.setVisibility(View.VISIBLE);
                    textListIb.setBackgroundResource(R.drawable.editor_bottom_border);
                } else if (curSelectedBtnId == R.id.fg_editor_text_control_text_font) {
                    if (textFontView == null) {
                        textFontView = textFontViewVs.inflate();
                        initTextFont(textFontView);
                    }
                    textFontView.setVisibility(View.VISIBLE);
                    textFontIb.setBackgroundResource(R.drawable.editor_bottom_border);
                } else if (curSelectedBtnId == R.id.fg_editor_text_control_text_color) {
                    if (textColorView == null) {
                        textColorView = textColorViewVs.inflate();
                        initTextColor(textColorView);
                    }
                    textColorView.setVisibility(View.VISIBLE);
                    textColorIb.setBackgroundResource(R.drawable.editor_bottom_border);
                } else if (curSelectedBtnId == R.id.fg_editor_text_control_text_shadow) {
                    if (textShadowView == null) {
                        textShadowView = textShadowViewVs.inflate();
                        initTextShadow(textShadowView);
                    }
                    textShadowView.setVisibility(View.VISIBLE);
                    textShadowIb.setBackgroundResource(R.drawable.editor_bottom_border);
                }
            }

        }
    }

    /**
     * Cancel, Done and Random act directly. Every other clicked view is taken as a panel button,
     * and its id becomes the selection.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_cancel) {
            cancel();
        } else if (id == R.id.action_done) {
            addText();
        } else if (id == R.id.action_random) {
            randomTextStyles();
        } else {
            curSelectedBtnId = id;
            updateControlView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are kept across view recreation because the fragment instance outlives its views.
        if (rainbow == null) {
            rainbow = new int[] { Color.RED, Color.MAGENTA, Color.GREEN, Color.GRAY, Color.BLUE, Color.YELLOW,
                    Color.WHITE };
        }
        if (random == null) {
            random = new Random();
        }
        if (direction == null) {
            direction = new float[3];
        }

        final double h = BaseApp.getScreenHeight(getActivity());
        // Scales the shadow offset limit to the screen: 1.5% of the height, so 2000 px gives 30.
        MAX_SHADOW_V = (int) (h * 0.015); // relative to screen height
        randomStyleCount = 6;
        if (getArguments() != null) {
            if (getArguments().getString(BUNDLE_INPUT_TEXT) != null) {
                inputText = getArguments().getString(BUNDLE_INPUT_TEXT);
            }
        }
        Logger.debug(TAG, "onCreate() MAX_SHADOW_V:" + MAX_SHADOW_V);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView() Starts");
        View view = inflater.inflate(R.layout.frag_editor_text, container, false);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Drops the inflated panels so the next view inflates fresh ones from its own stubs
        // instead of reusing views from the destroyed layout.
        textListView = textFontView = textColorView = textShadowView = null;

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause()");
        // The watcher is removed while paused and added again in onResume, so it is only attached
        // while the fragment is resumed.
        textEt.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume()");
        // Clears the input before attaching the watcher, so the clearing does not overwrite
        // sampleText with an empty string.
        textEt.setText("");
        textEt.addTextChangedListener(textWatcher);
        Logger.debug(TAG, "sampleText:" + sampleText);
        sampleTv.setText(sampleText);
        // Restores the selected control; the first resume selects input mode, which focuses the
        // EditText and shows the keyboard.
        updateControlView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cancel, Done, Random and the control buttons all route through onClick.
        view.findViewById(R.id.action_cancel).setOnClickListener(this);
        view.findViewById(R.id.action_done).setOnClickListener(this);
        view.findViewById(R.id.action_random).setOnClickListener(this);

        ImageButton imageButton = (ImageButton) view.findViewById(R.id.fg_editor_text_control_text_input);
        imageButton.setOnClickListener(this);

        textListIb = (ImageButton) view.findViewById(R.id.fg_editor_text_control_text_list);
        textListIb.setOnClickListener(this);

        textFontIb = (ImageButton) view.findViewById(R.id.fg_editor_text_control_text_font);
        textFontIb.setOnClickListener(this);

        textColorIb = (ImageButton) view.findViewById(R.id.fg_editor_text_control_text_color);
        textColorIb.setOnClickListener(this);

        textShadowIb = (ImageButton) view.findViewById(R.id.fg_editor_text_control_text_shadow);
        textShadowIb.setOnClickListener(this);

        imageButton = (ImageButton) view.findViewById(R.id.fg_editor_text_control_text_random);
        imageButton.setOnClickListener(this);

        // The preview and input are set up before the stubs are found. Panels are only inflated
        // later, from updateControlView.
        initTextEditor(view);

        textListViewVs = (ViewStub) view.findViewById(R.id.fg_editor_text_control_text_list_vs);
        textFontViewVs = (ViewStub) view.findViewById(R.id.fg_editor_text_control_text_font_vs);
        textColorViewVs = (ViewStub) view.findViewById(R.id.fg_editor_text_control_text_color_vs);
        textShadowViewVs = (ViewStub) view.findViewById(R.id.fg_editor_text_control_text_shadow_vs);

        // Input mode is the starting selection, so the keyboard opens on the first resume.
        curSelectedBtnId = R.id.fg_editor_text_control_text_input;

        Logger.debug(TAG, "onCreateView() Ends");
    }

    /**
     * The listener is optional; addText skips the callback when it is null but still saves the
     * file and closes.
     */
    public void setListener(OnTextAddedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the absolute path of the saved PNG and the preview's text when Done succeeds.
     */
    public interface OnTextAddedListener {
        void onTextAdded(String path, String text);
    }
}
