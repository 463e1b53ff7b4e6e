package com.google.android.material.theme.overlay;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * Utils for applying theme overlays at runtime
 */
public class ThemeOverlayUtils {
    private static final int[] THEME_ATTRS =
            new int[] {android.R.attr.theme, R.attr.theme};

    private static final int[] MATERIAL_OVERLAY_ATTRS =
            new int[] {R.attr.materialThemeOverlay};

    @StyleRes
    private static int readThemeOverlayAttr(@NonNull Context context, AttributeSet attributeSet) {
        TypedArray styledAttributes =
                context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int androidTheme = styledAttributes.getResourceId(0 /* index */, 0 /* defValue */);
        int theme = styledAttributes.getResourceId(1 /* index */, 0 /* defValue */);
        styledAttributes.recycle();
        return (androidTheme != 0 ? androidTheme : theme);
    }

    @StyleRes
    private static int getMaterialOverlayResId(@NonNull Context context,
                                               @Nullable AttributeSet attributeSet,
                                               @AttrRes int defStyleAttr,
                                               @StyleRes int defStyleResId) {
        TypedArray styledAttributes = context.obtainStyledAttributes(
                attributeSet, MATERIAL_OVERLAY_ATTRS, defStyleAttr, defStyleResId);
        int materialOverlayThemeRes = styledAttributes.getResourceId(0 /* index */, 0 /* defValue */);
        styledAttributes.recycle();
        return materialOverlayThemeRes;
    }

    /**
     * Wraps a context with any material theme overlay passed in the attrs.
     * <p>
     * This will also apply an overlay set at the theme level with the theme attribute.
     *
     * @param context        The context with which to retrieve attrs.
     * @param attributeSet   The attributes to get the theme attr from.
     * @param defStyleAttr   The default style attribute to grab the theme from (if not in attrs).
     * @param defStyleResId  The default style res id to grab the theme from (if no specified by
     *                       defStyleAttr).
     *
     * @return The context with the applied overlaid theme.
     */
    @NonNull
    public static Context wrapWithThemeOverlay(@NonNull Context context,
                                               @Nullable AttributeSet attributeSet,
                                               @AttrRes int defStyleAttr,
                                               @StyleRes int defStyleResId) {
        int overlayResId = getMaterialOverlayResId(
                context, attributeSet, defStyleAttr, defStyleResId);
        boolean useCtx = false;
        if (context instanceof ContextThemeWrapper) {
            useCtx = ((ContextThemeWrapper) context).getThemeResId() == overlayResId;
        }
        if (overlayResId != 0 && !useCtx) {
            Context overlayContext = new ContextThemeWrapper(context, overlayResId);
            // Apply the theme set in the XML attributes on top of the overlay.
            int xmlThemeGroup = readThemeOverlayAttr(context, attributeSet);

            if (xmlThemeGroup != 0) {
                overlayContext.getTheme().applyStyle(xmlThemeGroup, true);
            }
            return overlayContext;
        } else {
            return context;
        }
    }
}
