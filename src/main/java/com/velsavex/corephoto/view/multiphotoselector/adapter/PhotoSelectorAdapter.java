package com.velsavex.corephoto.view.multiphotoselector.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.thumbnail.CacheImageLoader;
import com.velsavex.corephoto.view.multiphotoselector.model.AlbumModel;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;

import java.util.List;

/**
 * The photo selector's list. With no album open (index -1) it shows one row per album: cover,
 * name and photo count. With an album open it shows that album's photos as square cells; a
 * picked cell gets the selected frame and either its pick count (count mode) or a check mark
 * (check mode). Rows and cells carry their model as tag and send clicks to the listener, and so
 * does each cell's zoom button (the preview).
 */
public class PhotoSelectorAdapter extends RecyclerView.Adapter<PhotoSelectorAdapter.ItemHolder> {
    private static final int TYPE_ALBUM = 0;
    private static final int TYPE_PHOTO = 1;

    private final CacheImageLoader imageLoader;
    private final LayoutInflater inflater;
    private final View.OnClickListener listener;
    private final List<AlbumModel> albumModels;
    private final int columnWidth;
    private final boolean checkMode;
    private int index = -1;
    private int homeIndex = -1;
    private Drawable selectedPhotoDrawable;
    private Typeface typeface;

    public PhotoSelectorAdapter(CacheImageLoader imageLoader, Context context, View.OnClickListener listener,
                                List<AlbumModel> albumModels, int columnWidth, boolean checkMode) {
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.albumModels = albumModels;
        this.columnWidth = columnWidth;
        this.checkMode = checkMode;
    }

    /**
     * @return the open album, or -1 for the album list
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Opens the album and makes it the one backToHome returns to.
     */
    public void setHomeIndex(int homeIndex) {
        this.homeIndex = homeIndex;
        this.index = homeIndex;
    }

    /**
     * Goes back to the home album (the album list unless one was set).
     *
     * @return false if it moved, true if it was there already
     */
    public boolean backToHome() {
        if (index == homeIndex) {
            return true;
        }
        index = homeIndex;
        notifyDataSetChanged();
        return false;
    }

    public void setSelectedPhotoDrawable(Drawable selectedPhotoDrawable) {
        this.selectedPhotoDrawable = selectedPhotoDrawable;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int getItemViewType(int position) {
        return index == -1 ? TYPE_ALBUM : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        if (index == -1) {
            return albumModels.size();
        }
        // the albums are empty while they are queried again
        return index < albumModels.size() ? albumModels.get(index).images.size() : 0;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ALBUM) {
            view = inflater.inflate(R.layout.item_selector_album, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_selector_photo, parent, false);
            view.getLayoutParams().width = columnWidth;
            view.getLayoutParams().height = columnWidth;
        }
        ItemHolder holder = new ItemHolder(view);
        view.setOnClickListener(listener);
        if (holder.zoomIv != null) {
            holder.zoomIv.setOnClickListener(listener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_ALBUM) {
            AlbumModel albumModel = albumModels.get(position);
            holder.itemView.setTag(albumModel);
            holder.nameTv.setTypeface(typeface);
            holder.nameTv.setText(albumModel.name);
            holder.countTv.setText(String.valueOf(albumModel.images.size()));
            if (albumModel.images.size() > 0) {
                loadThumb(albumModel.images.get(0), holder.photoIv);
            }
        } else {
            ImageModel model = albumModels.get(index).images.get(position);
            holder.itemView.setTag(model);
            holder.zoomIv.setTag(model);
            boolean selected = checkMode ? model.selectState > 0 : model.selectedCount > 0;
            holder.itemView.setBackground(selected ? selectedPhotoDrawable : null);
            holder.countTv.setVisibility(!checkMode && selected ? View.VISIBLE : View.GONE);
            holder.countTv.setText(String.valueOf(model.selectedCount));
            holder.checkIv.setVisibility(checkMode && selected ? View.VISIBLE : View.GONE);
            loadThumb(model, holder.photoIv);
        }
    }

    private void loadThumb(ImageModel model, ImageView imageView) {
        imageLoader.loadImage(String.valueOf(model.id), new Object[]{model.type, model}, imageView);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView photoIv;
        final TextView nameTv;
        final TextView countTv;
        final ImageView checkIv;
        final ImageView zoomIv;

        ItemHolder(View view) {
            super(view);
            photoIv = view.findViewById(R.id.item_photo_iv);
            nameTv = view.findViewById(R.id.item_album_name_tv);
            countTv = view.findViewById(R.id.item_count_tv);
            checkIv = view.findViewById(R.id.item_check_iv);
            zoomIv = view.findViewById(R.id.item_zoom_iv);
        }
    }
}
