/*
 * Blurs a bitmap on the CPU, as the blurred backgrounds and tilt-shift masks need before they are
 * uploaded as textures. Each axis gets two running box averages, which together weigh the
 * neighbours like a tent of the given radius; edge pixels are repeated past the border.
 */
package com.velsavex.corephoto.support;

import android.graphics.Bitmap;

public class BitmapBlur {

    /**
     * Blurs bitmap itself when inPlace is set (it must then be mutable), otherwise a mutable copy.
     * Returns the blurred bitmap; a radius below 1 leaves the pixels as they are.
     */
    public static Bitmap blur(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap target = inPlace ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) return target;
        int box = (radius + 1) / 2;

        int width = target.getWidth();
        int height = target.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 2; pass++) {
            // rows: pixels -> buffer, then columns: buffer -> pixels
            boxBlur(pixels, buffer, width, height, 1, width, box);
            boxBlur(buffer, pixels, height, width, width, 1, box);
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }

    /**
     * Averages each run of length pixels (step apart; runs start stride apart) over a window of
     * 2 * box + 1 pixels, channel by channel.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int runs, int step, int stride, int box) {
        int window = 2 * box + 1;
        int last = length - 1;
        for (int run = 0; run < runs; run++) {
            int start = run * stride;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -box; i <= box; i++) {
                int p = src[start + clamp(i, last) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int in = src[start + clamp(i + box + 1, last) * step];
                int out = src[start + clamp(i - box, last) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int index, int last) {
        return index < 0 ? 0 : (index > last ? last : index);
    }
}
