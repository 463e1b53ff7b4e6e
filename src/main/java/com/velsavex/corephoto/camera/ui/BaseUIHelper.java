/*
 * Builds the camera and editor's slide-in panels and the menu strip, and forwards user input to
 * one OperationListener. Each toggle method records an operation id in selectedOperation and
 * inflates or builds a view: a grid, a horizontal strip, one or two seek bars, a color palette or
 * text. addPanel then slides that view in and remembers it in currentPanelView, so hidePanel can
 * slide it back out by the same offset. Calling a toggle again with the id already shown closes
 * the panel instead. The constructor runs initViews first, which measures the screen and fixes
 * every item size the builders use later. Subclasses fill items and the color and flag fields
 * before showing anything.
 */
package com.velsavex.corephoto.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.base.BaseEditorAndCameraActivity;
import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.editor.ui.itemview.ItemViewFactory;
import com.velsavex.corephoto.support.BitmapLoader;
import com.velsavex.corephoto.support.PhotoAppUtils;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.util.List;

/**
 * Subclasses must set items, accentColorId, statusBarColorId and the flags hasBackButton and
 * showEffectOptions before calling the toggle or menu methods, because the builders read these
 * fields directly.
 */
@SuppressLint("InflateParams")
public class BaseUIHelper{

	/**
	 * Callbacks for panel input. Range values are seek bar progress divided by 100. onButtonClick
	 * gets a strip item's view id, which is its index in items, or a grid position.
	 * onEffectChanged receives true when the half radio button is checked.
	 */
	interface OperationListener{
		void onButtonClick(int id);
		void onMenuClick(int id);
		void onRangeEnd(float value);
		void onRangeChanged(float value);
		void onColorChanged(int color);
		void onRange2Changed(float value);
		void onRange2End(float value);
		void onEffectChanged(boolean half);
	}

	protected ViewGroup previewLayout;
	ViewGroup menusLayout;
	protected Toolbar toolbar;
	private ViewGroup operationsLayout;
	private ViewGroup upOperationsLayout;
	protected BaseEditorAndCameraActivity activity;
	protected View rootView;
	protected View contentView;
	private View currentPanelView;
	/**
	 * Index into items that is drawn with selectedItemBackground. Any negative value highlights
	 * nothing, because getChildAt returns null for it. showMenuList uses -2 to mean that the menu
	 * swap has not happened yet.
	 */
	protected int selectedItemIndex;
	/**
	 * Id of the panel now open, or -1 when none is. Every toggle method compares against it so
	 * that a second call closes the panel.
	 */
	protected int selectedOperation;
	protected GradientDrawable panelBackground;
	protected Drawable selectedItemBackground;
	protected int borderWidth;
	protected int textSize = 20;
	int statusBarColorId;
	protected int accentColorId;
	private OperationListener listener;
	/**
	 * Offset the current panel slid in from. hidePanel animates back to it: 200 slides down and
	 * out, -200 slides up and out.
	 */
	private float panelTranslationY;
	private LinearLayout scrollContent;
	private HorizontalScrollView scrollView;
	/**
	 * Set in initViews to one twelfth of the display height. Named strip items use it as their
	 * height, and toggleGridPanel sizes its rows from it.
	 */
	private int partListHeight; //height for a horizontal item strip
	/**
	 * Width of the screen divided by 8. It is the side of each grid cell and the width of each
	 * strip item.
	 */
	private int partItemSize;
	private int screenWidth;
	private int borderPadding;
	private GridView gridView;
	protected BaseAdapter gridAdapter;
	protected boolean halfEffect;
	protected List<BlendSource> items;
	protected boolean includeExtraRow;
	boolean hasBackButton;
	private ImageButton backButton;
	protected boolean showEffectOptions;
	private int backButtonWidth;
	private ValueAnimator menuAnimator;


	/**
	 * Layout params used by addPanel. Callers that need another size swap this field in and
	 * restore it afterwards, so the default stays wrap-content with a negative bottom margin.
	 */
	private LinearLayout.LayoutParams contentLayoutParams;
	private LinearLayout.LayoutParams scrollLayoutParams;

	/**
	 * Strip items carry their index as view id, so this reports which item was tapped.
	 */
	private View.OnClickListener buttonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(listener != null){
				listener.onButtonClick(v.getId());
			}
		}
	};

	/**
	 * Opens a grid of items thumbnails, or closes it if operationId is already open. items must
	 * not be null here, because its size picks the panel height.
	 */
	protected void toggleGridPanel(final int operationId){
		if(selectedOperation == operationId){
			hideCurrentPanel();
			selectedOperation = -1;
			return;
		}

		selectedOperation = operationId;
		// Reset to false here, so the extra-row height below applies only if something between
		// here and the size check sets it again.
		includeExtraRow = false;
		View view = inflateGridView(operationId);

		view.setBackgroundDrawable(panelBackground);
		int padding = borderWidth;
		view.setPadding(padding, padding * 2, padding, padding * 2);

		gridView = (GridView) view.findViewById(R.id.ops_gv);
		// Columns fit in the width less 50 px, capped at 6. With a 720 px width, partItemSize is
		// 90, and (720-50)/90 = 7 is capped to 6.
		int numColumns = (screenWidth-50)/partItemSize;
		if(numColumns > 6) numColumns = 6;
		gridView.setNumColumns(numColumns);

		final AbsListView.LayoutParams params = new AbsListView.LayoutParams(partItemSize, partItemSize);
		// The adapter is built once and reused by later grids. It reads items on every call, so a
		// changed list shows after notifyDataSetChanged.
		if(gridAdapter == null){
			gridAdapter = new BaseAdapter() {
				@Override
				public int getCount() {
					return items == null?0: items.size();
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
				public View getView(int position, View view1, ViewGroup viewGroup) {

					// Recycled cells are reused as they come. Only a new cell gets its padding
					// set.
					if(view1 == null){
						view1 = new ImageView(activity);
						view1.setPadding(borderPadding,borderPadding,borderPadding,borderPadding);
					}
					view1.setLayoutParams(params);

					// The bounds check stops a position past the current list from throwing.
					if(position < items.size()){
						BlendSource blendSource = items.get(position);
						ImageView view = (ImageView) view1;
						BitmapLoader.recycle(view.getBackground());
						Bitmap bitmap = blendSource.getThumbPath() != null?PhotoAppUtils.peekInstance().loadAssetBitmap(blendSource.getThumbPath()):
								blendSource.getBitmap();
						view.setImageBitmap(bitmap);
						// Only the cell at selectedItemIndex gets the selected border. Every other
						// cell has its background cleared, so a recycled cell drops its old
						// highlight.
						view.setBackgroundDrawable(position == selectedItemIndex?selectedItemBackground:null);
					}
					return view1;
				}
			};
		}
		gridView.setAdapter(gridAdapter);
		gridView.setSelection(selectedItemIndex);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Unlike strips, which report view ids, the grid reports its adapter position.
				if(listener != null){
					listener.onButtonClick(i);
				}
			}
		});

		// The height grows with the item count. With partListHeight 90, up to 6 items give 108 px,
		// 7 to 12 give 180, and more give 270.
		int height = 0;
		if(items.size() <= 6){
			height = (int) (partListHeight*1.2);
			if(includeExtraRow)
				height += partListHeight;
		}else if(items.size() <= 12){
			height = partListHeight*2;
		}else{
			height = partListHeight*3;
		}

		// The full/half effect toggle appears only for operation id 1, and only when
		// showEffectOptions is set. It starts from the current halfEffect value.
		if(selectedOperation == 1 && showEffectOptions){
			RadioGroup effectSg = (RadioGroup) view.findViewById(R.id.effect_sg);
			effectSg.setVisibility(View.VISIBLE);
			RadioButton fullRadioButton = (RadioButton) effectSg.findViewById(R.id.effect_full);
			RadioButton halfRadioButton = (RadioButton) effectSg.findViewById(R.id.effect_half);
			fullRadioButton.setChecked(!halfEffect);
			halfRadioButton.setChecked(halfEffect);
			effectSg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int id) {
					if(listener != null) listener.onEffectChanged(id == R.id.effect_half);
				}
			});
		}

		// The fixed-height params are used only for this addPanel call. The original params, whose
		// bottom margin is copied here, are restored right after.
		LinearLayout.LayoutParams previousParams = contentLayoutParams;
		contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		contentLayoutParams.bottomMargin = previousParams.bottomMargin;
		showPanel(view, 200, height);
		contentLayoutParams = previousParams;
	}

	/**
	 * Overridable so a subclass can supply another grid layout, as long as it keeps the ids looked
	 * up in toggleGridPanel.
	 */
	protected View inflateGridView(int operationId) {
		return activity.getLayoutInflater().inflate(R.layout.part_operations_grid,null);
	}

	/**
	 * Shows a strip of items that reports taps through buttonClickListener. Operation 9 gets no
	 * panel background.
	 */
	protected void toggleListPanel(int operationId){
		if(selectedOperation == operationId){
			hideCurrentPanel();
			selectedOperation = -1;
			return;
		}

		selectedOperation = operationId;
		View stripView = createItemStrip(buttonClickListener);
		stripView.setBackgroundDrawable(operationId != 9? panelBackground: null);
		int padding = borderWidth;
		stripView.setPadding(padding, padding * 2, padding, 0);

		showPanel(stripView,200,200);
	}

	/**
	 * Like toggleListPanel, but the strip is added to upOperationsLayout and slides in from above
	 * (-200). The root layout must therefore contain up_operations_ll. Wrap-content params are
	 * swapped in for this one add.
	 */
	protected void toggleUpPanel(int operationId){
		if(selectedOperation == operationId){
			hideCurrentPanel();
			selectedOperation = -1;
			return;
		}

		selectedOperation = operationId;
		View stripView = createItemStrip(buttonClickListener);
		stripView.setBackgroundDrawable(panelBackground);
		int padding = borderWidth;
		stripView.setPadding(padding, padding, padding, padding);

		LinearLayout.LayoutParams previousParams = contentLayoutParams;
		contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		addPanel(upOperationsLayout,stripView,200,-200);
		contentLayoutParams = previousParams;
	}

	/**
	 * Menu strip items also carry their index as view id. The listener receives it through
	 * onMenuClick.
	 */
	private View.OnClickListener menuClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(listener != null){
				listener.onMenuClick(v.getId());
			}
		}
	};

	/**
	 * A single-slider panel built by createRangeView with the given label and starting value.
	 */
	protected void toggleOperationPanel(int operationId, int rangeTextId, float value){
		toggleCustomOperation(null, operationId, rangeTextId, value);
	}

	/**
	 * Views are found and measured at once, so rootView must already be inflated. The busy layer
	 * is also shown here, through initViews.
	 */
	public BaseUIHelper(BaseEditorAndCameraActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
		initViews();
	}

	/**
	 * Returns true if a panel was open. selectedOperation is left unchanged; the toggle methods
	 * reset it themselves.
	 */
	public boolean hideCurrentPanel(){
		return hidePanel((AnimatorListenerAdapter) null);
	}

	/**
	 * Slides the current panel back to panelTranslationY, then empties and removes it. endListener
	 * is called on every path: with the animator after the slide, or with null when there is
	 * nothing to animate.
	 */
	public boolean hidePanel(final AnimatorListenerAdapter endListener){
		if(currentPanelView != null){
			final ViewGroup parent = (ViewGroup) currentPanelView.getParent();
			final View panelView = currentPanelView;
			if(parent != null){
				currentPanelView.animate().setDuration(200).translationY(panelTranslationY).setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						if(panelView instanceof ViewGroup){
							((ViewGroup) panelView).removeAllViews();
						}
						parent.removeView(panelView);
						// If another panel was shown during the 200 ms slide-out, it has become
						// currentPanelView, and it stays tracked.
						if(currentPanelView == panelView) currentPanelView = null;
						if(endListener != null) endListener.onAnimationEnd(animation);
					}
				});
			}else{
				if(endListener != null) endListener.onAnimationEnd(null);
				currentPanelView = null;
			}

			return true;
		}else {
			if(endListener != null) endListener.onAnimationEnd(null);
		}
		return false;
	}

	/**
	 * A one-off message panel. It does not touch selectedOperation, so it is closed by
	 * hideCurrentPanel and not by a toggle.
	 */
	protected void showTextPanel(String message){
		TextView textView = new TextView(activity);
		textView.setText(message);
		textView.setTextSize(textSize);
		textView.setPadding(10,20,10,20);
		textView.setGravity(Gravity.CENTER);
		textView.setTypeface(Typeface.MONOSPACE);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundDrawable(panelBackground);
		int padding = 10;
		// This second setPadding replaces the one above, so the final padding is 10, 50, 10, 50.
		textView.setPadding(padding, padding * 5, padding, padding * 5);
		showPanel(textView, 200, 200);
	}

	protected void toggleColorPalette(int operId, int color){
		toggleColorPaletteWithAlpha(operId, color, false);
	}

	/**
	 * Opens a hue strip that sets the RGB of selectedColor, plus an optional seek bar for its
	 * alpha byte. Both handlers share selectedColor, so each keeps the part set by the other.
	 */
	protected void toggleColorPaletteWithAlpha(int operId, int color, boolean enableAlpha){
		if(selectedOperation == operId){
			hideCurrentPanel();
			selectedOperation = -1;
			return;
		}

		selectedOperation = operId;
		View view = activity.getLayoutInflater().inflate(R.layout.part_operations_palette, null);
		view.setBackgroundDrawable(panelBackground);
		view.setPadding(50,50,50,50);
		selectedColor = color;

		if(enableAlpha){
			view.findViewById(R.id.bottom_ll).setVisibility(View.VISIBLE);
			SeekBar alphaSb = (SeekBar) view.findViewById(R.id.operation_sb);
			alphaSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
					// Progress 0 to 100 becomes an alpha byte. For example, 50 gives 0.5 × 255 =
					// 127, shifted into bits 24 to 31 while the RGB bits are kept.
					float alpha = (float)i / 100;
					int red = (int) (alpha * 255);
					selectedColor = (selectedColor & 0xffffff) | (red << 24);
					if(listener != null) listener.onColorChanged(selectedColor);


				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

			// The starting progress is read back from the color. Alpha 0x80 = 128 gives 128/255 ≈
			// 0.502, which truncates to 50.
			int red = selectedColor >>> 24;
			float alpha = (float)red /255;
			int progress = (int) (alpha * 100);
			alphaSb.setProgress(progress);
		}else{
			view.findViewById(R.id.bottom_ll).setVisibility(View.GONE);
		}

		// The palette bitmap is decoded on first use and kept for later panels.
		if(colorPaletteBitmap == null) colorPaletteBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.color_palette);

		final View paletteView = view.findViewById(R.id.operation_iv);
		final View pickerView = view.findViewById(R.id.operation_color_picker);
		final LinearLayout.LayoutParams pickerLp = (LinearLayout.LayoutParams) pickerView.getLayoutParams();
		final int bitmapWidth =  colorPaletteBitmap.getWidth();

		paletteView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				float x = motionEvent.getX();
				pickerLp.leftMargin = (int) x - pickerView.getWidth()/2;
				pickerView.setLayoutParams(pickerLp);
				// Maps the touch x to a bitmap column. With a 600 px view and a 300 px bitmap, x =
				// 150 becomes column 75. Pixels are sampled at row 10.
				int xOnBitmap = (int) (x/ (float)view.getWidth()*bitmapWidth);

				// Column 0 and columns at or past the bitmap width are skipped, so the color
				// changes only for touches strictly inside the strip. The marker still follows
				// every touch.
				if(xOnBitmap > 0 && xOnBitmap < bitmapWidth){
					int alpha = selectedColor & 0xff000000;
					int newColor = alpha | (colorPaletteBitmap.getPixel(xOnBitmap,10) & 0xffffff);
					selectedColor = newColor;
					if(listener != null) listener.onColorChanged(newColor);
				}
				return true;
			}
		});

		// Widths are known only after layout. The scan places the marker at the first x whose
		// palette RGB equals the starting color, ignoring alpha. If nothing matches, the marker
		// stays where it is. The listener removes itself, so this runs once.
		paletteView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int width = paletteView.getWidth();
				for(int x = 0; x < width;  x++){
					int xOnBitmap = (int) ((float)x/width*bitmapWidth);
					int color1 = colorPaletteBitmap.getPixel(xOnBitmap, 10) & 0xffffff;
					int color2 = color & 0xffffff;

					if(color1 == color2){
						pickerLp.leftMargin = x - pickerView.getWidth()/2;
						pickerView.setLayoutParams(pickerLp);
						break;
					}
				}

				paletteView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});

		showPanel(view, 200, 300);

	}
	/**
	 * The ARGB color being edited. Each change is sent whole through onColorChanged.
	 */
	private int selectedColor;
	private Bitmap colorPaletteBitmap;

	/**
	 * Opens two seek bars, started at value and value2 (each times 100). The first reports through
	 * onRange callbacks and the second through onRange2 callbacks.
	 */
	protected void toggleDualRangePanel(int operId, final float value, final float value2){
		if(selectedOperation == operId){
			hideCurrentPanel();
			selectedOperation = -1;
			return;
		}

		selectedOperation = operId;

		View view = createDualRangeView(value,value2);
		view.setBackgroundDrawable(panelBackground);
		int padding = borderWidth;
		view.setPadding(padding,padding*2,padding,0);

		showPanel(view, 200, 200);
	}

	/**
	 * When itemViewFactory is null, the default labelled seek bar is used. Otherwise the factory
	 * builds the view from the same textId and value.
	 */
	protected void toggleCustomOperation(ItemViewFactory itemViewFactory, int operId, final int textId, final float value){
		if(selectedOperation == operId){
			hideCurrentPanel();
			selectedOperation = -1;
			return;
		}

		selectedOperation = operId;

		View view = itemViewFactory == null?createRangeView(textId, value):itemViewFactory.create(textId,value);

		view.setBackgroundDrawable(panelBackground);
		int padding = borderWidth;
		view.setPadding(padding,padding*2,padding,0);

		showPanel(view, 200, 200);
	}

	@SuppressLint("ClickableViewAccessibility")
	private View createDualRangeView(float value,float value2){
		View view = activity.getLayoutInflater().inflate(R.layout.part_operations_range2, null);
		SeekBar sb = (SeekBar) view.findViewById(R.id.operation_sb);

		// Progress is the value times 100, so 0.35 starts at 35.
		sb.setProgress((int) (value *100));
		// Changes are reported continuously, and the final value again when the thumb is released.
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if(listener != null){
					listener.onRangeChanged((float)i /100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				if(listener != null){
					listener.onRangeEnd((float)progress /100);
				}
			}
		});

		// Stops operationsLayout and its parents from taking over a drag on the bar. Returning
		// false lets the SeekBar still handle the event itself.
		sb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE){
					operationsLayout.requestDisallowInterceptTouchEvent(true);
				}
				return false;

			}
		});

		SeekBar sb2 = (SeekBar) view.findViewById(R.id.operation_sb2);

		sb2.setProgress((int) (value2 *100));
		sb2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if(listener != null){
					listener.onRange2Changed((float)i /100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				if(listener != null){
					listener.onRange2End((float)progress /100);
				}
			}
		});
		sb2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE){
					operationsLayout.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});

		return view;
	}

	@SuppressLint("ClickableViewAccessibility")
	private View createRangeView(int textId,float value){
		View view = activity.getLayoutInflater().inflate(R.layout.part_operations_range, null);
		TextView operationTv = (TextView)view.findViewById(R.id.operation_tv);
		operationTv.setText(textId);
		SeekBar sb = (SeekBar) view.findViewById(R.id.operation_sb);

		sb.setProgress((int) (value *100));
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
				if(listener != null){
					listener.onRangeChanged((float)i /100);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				if(listener != null){
					listener.onRangeEnd((float)progress /100);
				}
			}
		});

		sb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE){
					operationsLayout.requestDisallowInterceptTouchEvent(true);
				}
				return false;
			}
		});
		return view;
	}

	public void setOperationListener(OperationListener listener) {
		this.listener = listener;
	}

	/**
	 * Redraws the highlight for selectedItemIndex. An attached grid is simply re-rendered by its
	 * adapter. Otherwise the highlight goes on the most recent strip.
	 */
	protected void updateItemHighlight(boolean updateScroll) {

		// adapter work
		if(gridAdapter != null && gridView != null && gridView.getParent() != null){
			gridAdapter.notifyDataSetChanged();
			return;
		}
		if(scrollContent == null || items == null ) return;

		// non adapter work

		for(int i = 0; i < items.size(); i++){
			View child = scrollContent.getChildAt(i);
			if(child != null){
				child.setBackgroundResource(R.drawable.btn_clickable_bg);
			}
		}

		View childView = scrollContent.getChildAt(selectedItemIndex);
		if(childView != null){
			if(updateScroll){
				final int left = childView.getLeft();
				final int top = childView.getTop();
				final int width = childView.getWidth();
				// Centers the selected child on screen. With a width of 720, a child at left 600
				// that is 120 wide scrolls to 600 - 300 = 300.
				int desX = (left - (screenWidth - width)/2);
				scrollView.scrollTo(desX, top);
			}
			childView.setBackgroundDrawable(selectedItemBackground);
		}

	}

	/**
	 * Builds a horizontal strip from items. The new strip replaces scrollContent and scrollView,
	 * so updateItemHighlight always works on the latest one.
	 */
	private View createItemStrip(View.OnClickListener listener){
		scrollContent = new LinearLayout(activity);
		scrollContent.setLayoutParams(contentLayoutParams);

		scrollView = new HorizontalScrollView(activity);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setFillViewport(true);
		scrollView.addView(scrollContent);
		scrollView.setLayoutParams(scrollLayoutParams);

		int width;
		// Up to 6 items share the width evenly; 720/4 gives 180 each. With more items, 6 fit on
		// screen, or 5 beside the back button, and the rest scroll.
		if(items != null && items.size() > 0) {
			if (items.size() <= 6) {
				int contentWidth = screenWidth;
				if (hasBackButton) {
					contentWidth = screenWidth - backButtonWidth;
				}
				width = contentWidth / items.size();
			} else {

				if (hasBackButton) {
					width = (screenWidth - backButtonWidth) / 5;
				} else {
					width = screenWidth / 6;
				}
			}

			for (int i = 0; i < items.size(); i++) {
				if (i < items.size()) {
					BlendSource blendSource = items.get(i);
					Bitmap bitmap = blendSource.getThumbPath() != null ? PhotoAppUtils.peekInstance().loadAssetBitmap(blendSource.getThumbPath()) : blendSource.getBitmap();
					boolean hasName = blendSource.getName() != null;

					// Items keep a fixed size and are centered in their slot by margins. A 180 px
					// slot with 90 px items gives 45 px on each side.
					int partWidth = partItemSize;
					int partHeight = hasName ? partListHeight : partItemSize;
					int wMargin = 0;
					int hMargin = 0;
					if (width > partWidth) {
						wMargin = (width - partWidth) / 2;
					}
					if (partListHeight > partHeight) {
						hMargin = (partListHeight - partHeight) / 2;
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(partWidth, partHeight);
					params.setMargins(wMargin, hMargin, wMargin, hMargin);
					params.gravity = Gravity.CENTER;

					View view;


					// Named items are a TextView whose icon, at two thirds of the item width, sits
					// above the name. Unnamed items show just the image.
					if (hasName) {
						TextView op = new TextView(activity);
						view = op;
						op.setGravity(Gravity.CENTER);
						op.setTextColor(Color.WHITE);
						op.setTextSize(12);
						Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
						int size = partWidth * 2 / 3;
						drawable.setBounds(0, 0, size, size);
						op.setCompoundDrawables(null, drawable, null, null);
						op.setText(blendSource.getName());
					} else {
						ImageView op = new ImageView(activity);
						view = op;
						Drawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
						drawable.setBounds(0, 0, partWidth, partHeight);
						op.setImageDrawable(drawable);
					}
					view.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
					view.setLayoutParams(params);
					// The id is the index, which the click listeners pass on to the
					// OperationListener.
					view.setId(i);
					view.setOnClickListener(listener);
					view.setClickable(true);
					view.setBackgroundResource(R.drawable.btn_clickable_bg);
					scrollContent.addView(view);

				}
			}
		}

		// Posted so the highlight and scroll run after the children have positions. Before layout,
		// getLeft and getWidth would be 0.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				updateItemHighlight(true);
			}
		});

		return scrollView;
	}

	private void showPanel(View slideShowView, int duration, float translationY){
		addPanel(operationsLayout, slideShowView, duration, translationY);
	}

	/**
	 * Tracks the view and its start offset for hidePanel, adds it with the current
	 * contentLayoutParams, and slides it to 0. A null view only clears currentPanelView.
	 */
	private void addPanel(ViewGroup parent, View slideShowView, int duration, float translationY) {
		currentPanelView = slideShowView;
		if(currentPanelView != null){

			Logger.log("BaseUIHelper","slideshow view height:"+slideShowView.getHeight());
			parent.addView(slideShowView, contentLayoutParams);

			panelTranslationY = translationY;
			slideShowView.setTranslationY(translationY);
			slideShowView.animate().setDuration(duration).translationY(0);
		}
	}

	private void initViews(){
		showBusyLayer();

		screenWidth = BaseApp.getScreenWidth(activity);
		int displayHeight = BaseApp.getScreenHeight(activity);
		// If the screen size reads as 0, 720×1080 is assumed. That gives partListHeight 90 and
		// partItemSize 90.
		if(displayHeight == 0) displayHeight = 1080;
		if(screenWidth == 0) screenWidth = 720;

		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,3, activity.getResources().getDisplayMetrics());

		panelBackground = new GradientDrawable();
		panelBackground.setColor(0xff3f3f3f);

		selectedItemBackground = activity.getResources().getDrawable(R.drawable.border_selected_op);


		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		contentLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
		// The negative margin pulls panels down by one border width.
		contentLayoutParams.bottomMargin = -borderWidth;
		// In the menu row, the strip's weight of 5 and the back button's weight of 1 share the
		// width 5:1.
		scrollLayoutParams = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT);
		scrollLayoutParams.weight = 5;


		toolbar = (Toolbar) rootView.findViewById(R.id.toolbar_ll);
		previewLayout = (ViewGroup) rootView.findViewById(R.id.preview_rl);
		menusLayout = (ViewGroup) rootView.findViewById(R.id.menus_ll);
		operationsLayout = (ViewGroup) rootView.findViewById(R.id.operations_ll);

		if(rootView.findViewById(R.id.up_operations_ll) != null){
			upOperationsLayout = (ViewGroup) rootView.findViewById(R.id.up_operations_ll);
		}

		borderPadding = (int) activity.getResources().getDimensionPixelSize(R.dimen.op_border_width);

		partListHeight = (int) (displayHeight/12);
		partItemSize = (int) (screenWidth /8);

		Logger.log("BaseUIHelper", "borderPadding:" + borderPadding + " partItemSize:" + partItemSize+" partListHeight:"+partListHeight);

		LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		backParams.weight = 1;
		hasBackButton = false;
		backButton = new ImageButton(activity);
		backButton.setImageResource(R.drawable.btn_back_down_d);
		backButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_menu_back));
		backButton.setLayoutParams(backParams);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackClicked();
			}
		});
		// Measured once here, so createItemStrip can subtract the back button's width when laying
		// out a strip that sits beside it.
		backButton.measure(screenWidth,displayHeight);
		backButtonWidth =  backButton.getMeasuredWidth();
		Logger.log("BaseUIHelper", "backButtonWidth:" + backButtonWidth);
	}

	private void onBackClicked() {
		activity.onBackPressed();
	}

	/**
	 * Puts a fresh menu strip into menusLayout and applies the accent colors. If menus are already
	 * shown, the swap is animated.
	 */
	protected void showMenuList(){
		Logger.log("BaseUIHelper", "showMenuList()");

		if(panelBackground != null) panelBackground.setStroke(borderWidth, activity.getResources().getColor(accentColorId));

		View item = createItemStrip(menuClickListener);
		item.setPadding(10, 25, 10, 10);

		// Cancelling a running swap avoids two animators changing menusLayout at once.
		if(menuAnimator != null && menuAnimator.isRunning()) {
			menuAnimator.cancel();
			menuAnimator = null;
		}
		Logger.log("BaseUIHelper", "\t menusLl.getChildCount():" + menusLayout.getChildCount());

		if(menusLayout.getChildCount() > 0){
			// -2 clears the highlight on the new strip and marks the swap as still pending for the
			// update listener below.
			selectedItemIndex = -2;
			updateItemHighlight(false);
			// Falls back to 200 px when menusLayout has not been laid out yet.
			final int h = menusLayout.getHeight() == 0?200: menusLayout.getHeight();
			final View itemFinal = item;
			// Runs from -1 through 0 to 1 over 400 ms. The negative half fades the bars out and
			// slides the old children down by up to h. The positive half brings the new strip up
			// from h to 0 while the bars fade back in.
			menuAnimator = ValueAnimator.ofFloat(-1,0,1);
			menuAnimator.setDuration(400);
			menuAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {

					Float aFloat = (Float) valueAnimator.getAnimatedValue();
					if(aFloat < 0) {
						menusLayout.getBackground().setAlpha((int) (-aFloat * 255));
						toolbar.getBackground().setAlpha((int) (-aFloat * 255));
						View oldView = menusLayout.getChildAt(0);
						oldView.setTranslationY((1 + aFloat) * h);
						if(menusLayout.getChildAt(1) != null) menusLayout.getChildAt(1).setTranslationY((1 + aFloat) * h);
					}else{
						// The first non-negative frame does the swap exactly once and then sets
						// the index to -1, so later frames only animate.
						if(selectedItemIndex == -2) {
							selectedItemIndex = -1;
							menusLayout.removeAllViews();
							menusLayout.addView(itemFinal);
							itemFinal.setY(-h);

							if (hasBackButton) {
								menusLayout.addView(backButton);
								backButton.setY(-h);
							}

							((GradientDrawable) selectedItemBackground).setStroke(4, activity.getResources().getColor(accentColorId));
							menusLayout.setBackgroundColor(activity.getResources().getColor(accentColorId));
							toolbar.setBackgroundColor(activity.getResources().getColor(accentColorId));
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
								activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorId));
							}
						}
						menusLayout.getBackground().setAlpha((int) (aFloat * 255));
						toolbar.getBackground().setAlpha((int) (aFloat * 255));
						itemFinal.setTranslationY((1 - aFloat) * h);

						if (hasBackButton) {
							backButton.setTranslationY((1 - aFloat) * h);
						}
					}
				}
			});

			menuAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// Animated frames may stop short of the end values, so the backgrounds are set
					// fully opaque when the animator ends.
					menusLayout.getBackground().setAlpha(255);
					toolbar.getBackground().setAlpha(255);
				}
			});

			menuAnimator.start();

		}else{
			// Nothing to animate out, so the strip and colors are applied at once.
			Logger.log("BaseUIHelper", "\t oldView null");
			menusLayout.removeAllViews();
			if(hasBackButton){
				menusLayout.addView(backButton);
			}

			menusLayout.addView(item);
			((GradientDrawable) selectedItemBackground).setStroke(4,activity.getResources().getColor(accentColorId));
			menusLayout.setBackgroundColor(activity.getResources().getColor(accentColorId));
			toolbar.setBackgroundColor(activity.getResources().getColor(accentColorId));
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) activity.getWindow().setStatusBarColor(activity.getResources().getColor(statusBarColorId));
			menusLayout.getBackground().setAlpha(255);
			toolbar.getBackground().setAlpha(255);

		}
	}

	/**
	 * Delegates to the activity's busy layer.
	 */
	public void hideBusyLayer() {
		activity.hideBusyLayer();
	}

	public void showBusyLayer() {
		activity.showBusyLayer();
	}
}
