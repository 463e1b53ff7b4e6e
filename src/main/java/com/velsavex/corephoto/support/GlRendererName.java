/*
 * The GPU family named by the GL_RENDERER string, which ItemLoader.loadFilters receives so the
 * filter list can be chosen per GPU.
 */
package com.velsavex.corephoto.support;

import java.util.Locale;

public enum GlRendererName {
    ADRENO, MALI, POWERVR, TEGRA, OTHER;

    /**
     * OTHER for a null or unknown renderer string.
     */
    public static GlRendererName parse(String glRenderer) {
        String name = glRenderer == null ? "" : glRenderer.toLowerCase(Locale.US);
        if (name.contains("adreno")) return ADRENO;
        if (name.contains("mali")) return MALI;
        if (name.contains("powervr")) return POWERVR;
        if (name.contains("tegra")) return TEGRA;
        return OTHER;
    }
}
