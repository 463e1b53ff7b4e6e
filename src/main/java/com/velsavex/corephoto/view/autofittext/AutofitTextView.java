package com.velsavex.corephoto.view.autofittext;

import android.content.Context;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text until it fits the width it may take in its maximum number of
 * lines, and grows it back (up to the size it was given) when the text gets shorter. It refits on
 * measuring, on a text change and on refitText, e.g. after a new typeface.
 */
public class AutofitTextView extends AppCompatTextView {
    private static final float MIN_TEXT_SIZE_SP = 8;
    private static final float PRECISION_PX = 0.5f;

    private float maxTextSize;
    private float minTextSize;
    private int availableWidth;

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
    }

    public void refitText() {
        int maxLines = getMaxLines();
        CharSequence text = getText();
        if (maxTextSize == 0 || availableWidth <= 0 || maxLines <= 0 || text.length() == 0) {
            return;
        }
        TextPaint paint = new TextPaint(getPaint());
        float low = Math.min(minTextSize, maxTextSize);
        float high = maxTextSize;
        if (!fits(text, paint, high, maxLines)) {
            while (high - low > PRECISION_PX) {
                float mid = (low + high) / 2;
                if (fits(text, paint, mid, maxLines)) {
                    low = mid;
                } else {
                    high = mid;
                }
            }
            high = low;
        }
        if (high != getTextSize()) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, high);
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int maxLines) {
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, availableWidth)
                .setIncludePad(getIncludeFontPadding())
                .build();
        return layout.getLineCount() <= maxLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // the most the parent allows, not the present width, which follows the present text size
            availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            refitText();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText();
    }
}
