/*
 * Grid adapter over a list mixing LayoutItem entries, bound by LayoutItemBinder, and File entries
 * shown as downsampled photo thumbnails through ImageLoader. Decode options are fixed once in the
 * constructor from device memory and item count. A File that is missing or not named .jpg gets an
 * empty photo item, and any other entry type returns the recycled view unchanged.
 */
package com.velsavex.corephoto.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.thumbnail.ImageLoader;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import base.design.app.layout.model.LayoutItem;
import base.design.app.layout.view.LayoutItemBinder;

import java.io.File;
import java.util.List;

/**
 * 显示拍照图片的GridView Adapter
 * */
public class PhotoGridAdapter extends BaseAdapter {
    protected Activity activity;
    /**
     * Holds LayoutItem and File objects; the constructor calls size(), so it must be non-null
     * there even though getCount accepts null.
     */
    protected List<Object> items;
    /**
     * Zero means unset, in which case photos are not loaded.
     */
    protected int itemHeight;
    protected BitmapFactory.Options decodeOptions;
    protected Bitmap defaultBitmap;


    public PhotoGridAdapter(Activity activity, List<Object> items) {
        this.activity = activity;
        this.items = items;
        decodeOptions = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        int sampleSize = 2;
        //如果内存不大 切图拍照超过6张则
        if(!BaseApp.isLargeMem(activity) && items.size() > 6) {
            sampleSize = 4;
        }
        decodeOptions.inSampleSize = sampleSize;
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_empty_photo);
    }

    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Always null, so callers must read entries from items directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        Object object = items.get(position);

        if (object instanceof LayoutItem) {
            LayoutItem layoutItem = (LayoutItem) object;
            return LayoutItemBinder.bindView(activity, view, viewGroup, layoutItem, itemHeight);
        } else if (object instanceof File) {
            File photoFile = (File) object;
            if (isJpeg(photoFile)) {
                return bindPhotoView(view, viewGroup, photoFile);
            }
        }

        // Reached only for a File that is missing or not named .jpg; a fresh item is inflated and
        // no image is loaded into it.
        if (object instanceof File) {
            // not a usable photo: show an empty item
            Logger.log("GalleryAdapter", "skip file");
            view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_photo, viewGroup, false);
        }
        return view;
    }

    private View bindPhotoView(View view, ViewGroup viewGroup, File photoFile) {
        //bind photo
        ViewHolder holder;
        // A recycled view is reused only if its tag is a ViewHolder; otherwise a new item view is
        // inflated.
        if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.item_photo, viewGroup, false);
            holder = new ViewHolder();
            holder.photo = (ImageView) view.findViewById(R.id.photo_iv);
            view.setTag(holder);
        }

        // Loading happens only inside this block, so with no item height or no layout params the
        // view keeps whatever image it already had.
        if (itemHeight != 0 && view.getLayoutParams() != null) {
            // The cast requires the adapter to be attached to an AbsListView such as a GridView.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) view.getLayoutParams();
            if (layoutParams != null && layoutParams.height != itemHeight) {
                layoutParams.height = itemHeight;
                view.setLayoutParams(layoutParams);
            }
            //加载并显示图片
            ImageLoader.display(activity.getApplication(), photoFile.getAbsolutePath(), holder.photo, defaultBitmap, decodeOptions);
        }
        return view;
    }

    private boolean isJpeg(File photoFile) {
        // Case-sensitive: names ending in .JPG or .jpeg are rejected.
        return photoFile.exists() && photoFile.getName().endsWith(".jpg");
    }

    /**
     * Caches the ImageView so findViewById runs once per inflated item view.
     */
    static class ViewHolder {
        ImageView photo;
    }
}
