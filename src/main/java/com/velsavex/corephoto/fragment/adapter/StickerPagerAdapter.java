/*
 * Supplies one sticker page per menu entry. Each page is a FragmentEditorStickerPager whose
 * arguments carry the asset folder name and that folder's sorted sticker file list. Folder names
 * come from the menu strings, and each folder's listing is read from the assets once and cached by
 * page position.
 */
package com.velsavex.corephoto.fragment.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.crashlytics.android.Crashlytics;
import com.velsavex.corephoto.fragment.FragmentEditorStickerPager;
import com.aldalio.module.base.log.Logger;

import java.util.Arrays;

public class StickerPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "StickerPagerAdapter";
    private Context context;


    private static final String THUMB_PATH = "stickers/";


    private String[] stickerMenus;

    private ArrayMap<Integer, String[]> stickersMap;


    public StickerPagerAdapter(FragmentManager fm, Context context, String[] menuStrings) {
        super(fm);
        this.context = context;
        this.stickerMenus = menuStrings;
        stickersMap = new ArrayMap<>(menuStrings.length);
    }

    /**
     * Cuts the string at its last ".png", so "animals.png" gives "animals"; a string without
     * ".png" makes substring throw.
     */
    private String getFolderName(String subFolderName) {
        return subFolderName.substring(0, subFolderName.lastIndexOf(".png"));
    }

    private String[] loadStickers(int position) {
        // Only the first request for a position lists the assets; later calls reuse the cached
        // array. If listing or sorting throws, the error is logged, nothing is cached and null is
        // returned.
        if (stickersMap.get(position) == null) {
            try {
                String folderName = getFolderName(stickerMenus[position]);
                String[] stickers = context.getAssets().list(THUMB_PATH + folderName);
                // sort by the numeric file name prefix
                Arrays.sort(stickers, (s1, s2) -> {
                    // Each name must start with an integer before its first dot. Numeric order
                    // puts "2.png" before "10.png", which plain string order would not.
                    return Integer.parseInt(s1.substring(0, s1.indexOf("."))) - Integer.parseInt(s2.substring(0, s2.indexOf(".")));
                });

                stickersMap.put(position, stickers);
            } catch (Exception e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }

        return stickersMap.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        String[] tmpStickers = loadStickers(position);
        String tmpFolderName = getFolderName(stickerMenus[position]);
        FragmentEditorStickerPager sfp = new FragmentEditorStickerPager();
        Bundle args = new Bundle();
        args.putString("BUNDLE_FOLDER_NAME", tmpFolderName);
        args.putStringArray("BUNDLE_STICKERS", tmpStickers);

        Logger.debug(TAG, "getItem() folderName:" + stickerMenus[position]);
        sfp.setArguments(args);
        return sfp;
    }

    @Override
    public int getCount() {
        return stickerMenus.length;
    }
}
