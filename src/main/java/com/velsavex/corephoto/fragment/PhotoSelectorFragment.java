/*
 * Switches one RecyclerView between an album list and a chosen album's photo grid, using the
 * adapter index as the shared state: -1 for the list, otherwise the album shown. Taps go through
 * onImageClick, which opens an album, previews a photo or toggles its selection. updateRv,
 * toggleRv and onBackPressed move between the two views and report each switch to the listener.
 */
package com.velsavex.corephoto.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.view.multiphotoselector.MultiPhotoSelectorFragment;
import com.velsavex.corephoto.view.multiphotoselector.adapter.PhotoSelectorAdapter;
import com.velsavex.corephoto.view.multiphotoselector.model.AlbumModel;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;

public class PhotoSelectorFragment extends MultiPhotoSelectorFragment {
    public static final int MODE_SELECT_SINGLE = 0;
    public static final int MODE_SELECT_MULTI = 1;
    public static final String SELECT_MODE = "SELECT_MODE";
    public static final String MODE_REPEAT = "MODE_REPEAT";
    private int selectMode;

    private boolean isRepeat;
    @Override
    protected PhotoSelectorAdapter createPhotoSelectorAdapter(int index) {
        return new PhotoSelectorAdapter(myCacheImageLoader, getActivity(), onImageClickListener, albumModels, index, !isRepeat);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both values are read before super.onCreate so the fields already hold them during any
        // base-class setup; the defaults are multi-select and no repeat.
        selectMode = getArguments().getInt(SELECT_MODE, MODE_SELECT_MULTI);
        isRepeat = getArguments().getBoolean(MODE_REPEAT, false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onImageClick(View view) {
        if (view.getTag() == null)
            return;
        if (photoSelectorAdapter.getIndex() == -1 && view.getTag() instanceof AlbumModel) {
            AlbumModel model = (AlbumModel) view.getTag();
            int index = albumModels.indexOf(model);

            updateRv(index);
        } else if (view.getTag() instanceof ImageModel) {
            if (view.getId() == R.id.item_zoom_iv) {
                showPreview((ImageModel) view.getTag());
            } else if (listener != null) {

                ImageModel model = (ImageModel) view.getTag();

                if (isRepeat){
                    super.addImageModel(model, view);
                }else {
                    addImageModeCheck(model, view);
                }
            }
        }
    }

    private void addImageModeCheck(ImageModel model, View view){
        // A selected photo (selectState above 0) is always deselected. An unselected one is
        // selected only if onModelAdded returns true, and the short-circuit skips that call on
        // deselection.
        if (model.selectState > 0 || listener.onModelAdded(model,myCacheImageLoader)) {
            View checkView = view.findViewById(R.id.item_check_iv);
            if (model.selectState == 0) {
                model.selectState = 1;
                view.setBackground(selectedPhotoDrawable);
                checkView.setVisibility(View.VISIBLE);
                // In single-select mode the earlier selection is cleared before the new model is
                // appended.
                if (selectMode == MODE_SELECT_SINGLE) {
                    clearImageModels();
                }
                selectedImageModelList.add(model);
            } else {
                model.selectState = 0;
                view.setBackground(null);
                checkView.setVisibility(View.GONE);
                selectedImageModelList.remove(model);
                ((PhotoSelectorListener)listener).onImageModelRemoved(model);
            }

        }
    }

    private void updateRv(int index) {
        if (index == -1) {
            photoRv.setLayoutManager(linearLayoutManager);
            ((PhotoSelectorListener)listener).onAlbumChanged(true, null);
        } else {
            // With no albums loaded the call returns early, leaving the adapter index unchanged.
            if (albumModels.size() == 0)
                return;
            preSelectedIndex = index;
            photoRv.setLayoutManager(gridLayoutManager);
            ((PhotoSelectorListener)listener).onAlbumChanged(false, albumModels.get(index).name);
        }

        photoSelectorAdapter.setIndex(index);
        photoSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Stays 0 until an album is opened, so toggling from the list before any choice opens album 0.
     */
    private int preSelectedIndex;

    /**
     * Returns false after stepping back from a photo grid to the album list, and true when the
     * list is already showing so the caller handles back itself.
     */
    public boolean onBackPressed() {
        if (photoSelectorAdapter.getIndex() != -1) {
            toggleRv();
            return false;
        } else
            return true;
    }

    public int toggleRv() {
        // Example: while viewing album 3 this yields -1; from the list it yields 3, taken from
        // preSelectedIndex.
        int index = photoSelectorAdapter.getIndex() == -1 ? preSelectedIndex : -1;
        updateRv(index);
        return index;
    }


    public interface PhotoSelectorListener extends MultiPhotoSelectorFragment.SelectorListener{

        void onImageModelRemoved(ImageModel model);

        void onAlbumChanged(boolean allPhotos, String albumName);
    }
}
