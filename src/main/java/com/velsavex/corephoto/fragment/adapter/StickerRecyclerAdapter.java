/*
 * Shows one asset folder's stickers as square thumbnails and toggles their selection on tap,
 * refusing new selections once the total across all folders reaches maxStickerCount. Selections
 * live in a shared map from folder name to chosen sticker names, which is passed in. The
 * constructor registers this folder's list in that map, and every tap counts the entries of all
 * folders. Each bind marks selected items and stores the position in the view tag, and the click
 * listener uses that tag to find the sticker. After each tap the fragment is told the new total.
 */
package com.velsavex.corephoto.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.fragment.FragmentEditorStickerPager;
import com.velsavex.corephoto.thumbnail.ImageLoader;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.util.ToastHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StickerRecyclerAdapter extends RecyclerView.Adapter<StickerRecyclerAdapter.ViewHolder> {
    private FragmentEditorStickerPager fragment;

    private String folderName;
    private String[] stickers;
    private Map<String,List<String>> selectedStickersMap;
    private List<String> selectedStickerNames;

    private int maxStickerCount;

    private Activity activity;
    private Bitmap placeHolder;

    private int itemSize, itemPadding;

    private int stickerInSampleSize;

    private static final String THUMB_PATH = "stickers/";

    public StickerRecyclerAdapter(FragmentEditorStickerPager fragment, ArrayMap<String, List<String>> selectedStickersMap, int maxStickerCount, String folderName, String[] stickers) {
        this.folderName = folderName;
        this.stickers = stickers;
        this.maxStickerCount = maxStickerCount;
        this.selectedStickersMap = selectedStickersMap;

        // Reusing the list already in the map keeps choices made earlier for this folder. A new
        // list is put into the map so that counts taken from other folders include it.
        selectedStickerNames = selectedStickersMap.get(folderName);
        if(selectedStickerNames==null){
            selectedStickerNames = new ArrayList<>();
            selectedStickersMap.put(folderName,selectedStickerNames);
        }
        activity = fragment.getActivity();
        this.fragment = fragment;
        placeHolder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_empty_photo);

        double deviceWidth = BaseApp.getScreenWidth(activity);

        // Four cells share 80% of the screen width, and 5% is split into padding. On a 1080-pixel
        // screen itemSize is 216 and itemPadding is 13 (13.5 truncated).
        itemSize = (int) (deviceWidth * 0.8 / 4);
        itemPadding = (int) (deviceWidth * 0.05 / 4);

        stickerInSampleSize = 2;

        // read only the bounds of the first sticker to decide the sample size
        int stickerWidth = 0;
        // The array must hold at least one name. On an IOException stickerWidth stays 0, so only
        // the memory check can raise the sample size from 2 to 4.
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            String path = THUMB_PATH + folderName + "/" + stickers[0];
            InputStream is = activity.getAssets().open(path);
            BitmapFactory.decodeStream(is, null, opts);
            is.close();
            stickerWidth = opts.outWidth;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The first sticker's width decides for the whole folder: wider than 300 pixels, or a
        // low-memory state, selects 4.
        if (BaseApp.isTrimMem(activity) || stickerWidth > 300) {
            stickerInSampleSize = 4;
        }

    }

    private int getStickersCount() {
        int count = 0;
        // Counts selections in every folder and skips null lists, so the limit applies to the
        // total.
        if (selectedStickersMap != null) {
            for (Map.Entry<String, List<String>> folderEntry : selectedStickersMap.entrySet()) {
                if (folderEntry.getValue() != null)
                    count += folderEntry.getValue().size();
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return stickers.length;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String sticker = stickers[position];

        if (selectedStickerNames.contains(sticker)) {
            holder.itemView.setBackgroundColor(0xA0FFFFFF);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.btn_clickable_bg);
        }
        String path = THUMB_PATH + folderName + "/" + sticker;

        ImageLoader.display(activity,path,holder.iv,placeHolder,stickerInSampleSize);
        // The tag carries the position to the click listener; iv is the item view itself, which is
        // the view that receives the click.
        holder.iv.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());


        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.width = layoutParams.height = itemSize;
        layoutParams.setMargins(itemPadding,itemPadding,itemPadding,itemPadding);

        iv.setPadding(itemPadding,itemPadding,itemPadding,itemPadding);

        iv.setLayoutParams(layoutParams);

        return new ViewHolder(iv, onStickerItemClickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;

        public ViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            this.iv = (ImageView) itemView;
            itemView.setOnClickListener(listener);
        }
    }

    private View.OnClickListener onStickerItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int stickersSelectedCount = getStickersCount();
            // A tap is allowed below the limit or when it deselects an already selected sticker,
            // so at the limit the user can still remove choices.
            if (stickersSelectedCount < maxStickerCount || selectedStickerNames.contains(stickers[(int) v.getTag()])) {

                int index = (int) v.getTag();
                String sticker = stickers[index];
                if (selectedStickerNames.contains(sticker)) {
                    selectedStickerNames.remove(sticker);
                    v.setBackgroundResource(R.drawable.btn_clickable_bg);
                    stickersSelectedCount--;
                } else {
                    selectedStickerNames.add(sticker);
                    v.setBackgroundColor(0xA0FFFFFF);
                    stickersSelectedCount++;
                }
            } else {
                // At the limit the toast is shown, and the unchanged total is still reported
                // below.
                ToastHelper.show(activity, activity.getString(R.string.str_max_sticker, maxStickerCount));
            }

            fragment.onSelectedStickerCountChange(stickersSelectedCount);
        }
    };

}
