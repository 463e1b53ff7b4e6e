/*
 * Lets the user browse the device's photos and pick one or more of them. A media-store query feeds
 * rows into onLoadFinished, which groups them into AlbumModel entries holding ImageModel entries.
 * These shared lists are handed to PhotoSelectorAdapter, which shows the albums in a linear list
 * or one album's images in a grid. Clicks go through onImageClick to addImageModel, which asks the
 * SelectorListener whether to accept each pick and records accepted picks in
 * selectedImageModelList. One CacheImageLoader decodes the thumbnails; it is built in onCreate,
 * paused and resumed with the lifecycle, and released in onDestroy.
 */
package com.velsavex.corephoto.view.multiphotoselector;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.imageloader.cache.CacheUtils;
import com.velsavex.corephoto.imageloader.cache.ImageCache;
import com.velsavex.corephoto.thumbnail.CacheImageLoader;
import com.velsavex.corephoto.thumbnail.ImageLoader;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.view.multiphotoselector.adapter.PhotoSelectorAdapter;
import com.velsavex.corephoto.view.multiphotoselector.model.AlbumModel;
import com.velsavex.corephoto.view.multiphotoselector.model.ImageModel;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Photo Selector. Albums of the device's images are shown in a list;
 * the images of an album are shown in a grid.
 */
public class MultiPhotoSelectorFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String TAG = "MultiPhotoSelectorFragment";
    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    public static final String EXTRA_SPECIFIC_PATH = "EXTRA_SPECIFIC_PATH";
    /**
     * Picking mode from the arguments; any value containing "ACTION_MULTIPLE_PICK" allows many
     * picks, any other value ends the pick at the first image.
     */
    private String action;
    /**
     * When set, the album whose first image path contains this text opens directly, and home is
     * shown as a grid.
     */
    private String specificPath;

    private int screenWidth;

    private int screenHeight;

    protected GridLayoutManager gridLayoutManager;
    protected LinearLayoutManager linearLayoutManager;
    protected List<AlbumModel> albumModels;

    /**
     * Shared by the adapter for album rows, image cells and zoom buttons; onImageClick tells them
     * apart by tag and view id.
     */
    protected View.OnClickListener onImageClickListener = view -> onImageClick(view);
    protected PhotoSelectorAdapter photoSelectorAdapter;
    protected RecyclerView photoRv;

    protected CacheImageLoader myCacheImageLoader;


    public interface SelectorListener {
        /**
         * when selected a new Image Model
         *
         * @param model the model to process
         * @return true if model accepted, false otherwise
         */
        boolean onModelAdded(ImageModel model, CacheImageLoader cacheImageLoader);

        void onOkClick();
    }

    /**
     * A list of selected model
     */
    protected List<ImageModel> selectedImageModelList;

    /**
     * An action when user picked image
     */
    protected SelectorListener listener;

    public void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    protected Drawable selectedPhotoDrawable;

    /**
     * Linear search by bucket id, returning null when no album matches, so onLoadFinished costs
     * rows times albums.
     */
    protected static AlbumModel findAlbumModelById(List<AlbumModel> albumModels, int albumId) {
        for (AlbumModel albumModel : albumModels) {
            if (albumId == albumModel.id) {
                return albumModel;
            }
        }
        return null;
    }

    /**
     * Restores the layout manager for the home view, then lets the adapter decide whether it moved
     * back; false means there was nowhere to go back to, or there is no adapter.
     */
    public boolean backToHome() {
        if (photoRv != null) {
            photoRv.setLayoutManager(specificPath != null ? gridLayoutManager : linearLayoutManager );
        }
        return photoSelectorAdapter != null && photoSelectorAdapter.backToHome();
    }

    /**
     * Add a selected image model
     *
     * @param model image model
     */
    protected void addImageModel(ImageModel model, View view) {
        // Multiple pick: the listener can refuse a model, and then nothing changes. The same model
        // can be accepted again; each time its count rises and it is added to the list once more,
        // so one entry may appear several times.
        if (action.contains("ACTION_MULTIPLE_PICK")) {
            if (listener.onModelAdded(model, myCacheImageLoader)) {
                model.selectedCount++;
                model.selectedTime = System.currentTimeMillis();
                // View is null for picks added in code, so only the model and the list change.
                if(view != null) {
                    final TextView itemCountTv = (TextView) view.findViewById(R.id.item_count_tv);
                    if (!itemCountTv.isShown()) {
                        itemCountTv.setVisibility(View.VISIBLE);

                    }
                    itemCountTv.setText(String.valueOf(model.selectedCount));
                    view.setBackground(selectedPhotoDrawable);
                }
                selectedImageModelList.add(model);
            }
        } else {
            selectedImageModelList.add(model);
            // Single pick finishes at once. The listener must be set before this runs.
            listener.onOkClick();
        }
    }


    /**
     * Wraps outside paths as models with id -1 and sends each one through the same accept path as
     * a tapped image, without a view.
     */
    public void addImageModels(int type, String... paths) {
        if (paths != null) {
            for (String path : paths) {
                ImageModel imageModel = new ImageModel();
                imageModel.id = -1;
                imageModel.path = path;
                imageModel.type = type;
                addImageModel(imageModel, null);
            }
        }
    }

    /**
     * Undoes one pick. The list's remove drops only the first matching entry, so a model picked
     * three times needs three calls to clear.
     */
    public void removeImage(ImageModel model) {
        if (selectedImageModelList.contains(model)) {
            model.selectedCount--;
            selectedImageModelList.remove(model);
            // Only cells on screen are updated; off-screen cells pick up the new count when the
            // adapter binds them again.
            for(int i = 0; i < photoRv.getChildCount(); i++) {
                View view = photoRv.getChildAt(i);
                if(view != null) {
                    if(view.getTag() instanceof ImageModel) {
                        // Matched by media id, so models with id -1 all match one another.
                        if(((ImageModel)view.getTag()).id == model.id) {
                            TextView itemCountTv = (TextView) view.findViewById(R.id.item_count_tv);
                            if(model.selectedCount == 0) {
                                itemCountTv.setVisibility(View.GONE);
                                view.setBackground(null);
                            }
                            else itemCountTv.setText(String.valueOf(model.selectedCount));
                        }
                    }
                }
            }
        }

    }

    /**
     * Resets the per-model counters before clearing the list, then rebinds every cell to hide the
     * badges and borders. Needs the adapter, so it fails after onDestroy.
     */
    public void clearImageModels() {
        for (ImageModel imageModel : selectedImageModelList) {
            imageModel.selectedCount = 0;
            imageModel.selectState = 0;
        }
        selectedImageModelList.clear();
        photoSelectorAdapter.notifyDataSetChanged();
    }

    /**
     * Grid columns; also sets the adapter's column width in onCreate.
     */
    protected int getSpanCount() {
        return 4;
    }

    /**
     * create albumModels, selecteImageModelList, photoSelectorAdapter
     *
     * @param savedInstanceState Instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Cache setup runs before super.onCreate and before any loader work.
        CacheUtils.init();
        super.onCreate(savedInstanceState);
        int spanCount = getSpanCount();

        final int thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, halving thumbnail memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        ImageCache.Builder imageCacheBuilder = new ImageCache.Builder(getActivity(), "myimageloader");
        imageCacheBuilder.setMemoryCacheSize(0.25f);
        // Thumbnails are kept in memory only; onPause clears them.
        imageCacheBuilder.diskCacheEnabled = false;
        myCacheImageLoader = new CacheImageLoader(getActivity().getApplicationContext(), thumbnailSize, options);
        myCacheImageLoader.setEmptyResource(R.drawable.default_empty_photo);
        myCacheImageLoader.initCache(getActivity().getSupportFragmentManager(), imageCacheBuilder);

        // Lists are made only when absent, so one instance is shared by this fragment and the
        // adapter built below.
        if (albumModels == null) {
            albumModels = new ArrayList<>();
        }
        if (selectedImageModelList == null) {
            selectedImageModelList = new ArrayList<>();
        }
        screenWidth = BaseApp.getScreenWidth(getActivity());
        screenHeight = BaseApp.getScreenHeight(getActivity());
        // Column width is a whole share of the screen width, e.g. 1080 px / 4 columns = 270 px.
        photoSelectorAdapter = createPhotoSelectorAdapter(screenWidth / spanCount);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NoticiaText-Regular.ttf");
        photoSelectorAdapter.setTypeface(typeface);

        selectedPhotoDrawable = getResources().getDrawable(R.drawable.selected_photo_border);
        photoSelectorAdapter.setSelectedPhotoDrawable( selectedPhotoDrawable );

        Bundle args = getArguments();
        if (args != null) {
            // Arguments are read after the adapter is built; the value of specificPath is first
            // used in onCreateView.
            action = args.getString(EXTRA_ACTION,"ACTION_MULTIPLE_PICK");
            specificPath = args.getString(EXTRA_SPECIFIC_PATH);
        }
        else action = "ACTION_MULTIPLE_PICK";

    }

    protected PhotoSelectorAdapter createPhotoSelectorAdapter(int columnWidth) {
        return new PhotoSelectorAdapter(myCacheImageLoader, getActivity(), onImageClickListener, albumModels, columnWidth, false);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        Logger.log(TAG, "onCreateLoader()");
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.ORIENTATION};
        // Written so that, wrapped in parentheses as a where clause, it reads as the condition 1
        // followed by GROUP BY on the first two projected columns.
        String selection = "1) GROUP BY 1, (2";
        // Newest first, so the images of each album are added in that order.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
        return new CursorLoader(getActivity(), uri, projection, selection, null, sortOrder);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        photoRv = new RecyclerView(getActivity());
        // made with each view, as onDestroyView drops them with the list
        gridLayoutManager = new GridLayoutManager(getActivity(), getSpanCount());
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // With a specific path the chosen album's images are the home view, so a grid is used;
        // otherwise the album list uses a linear layout.
        photoRv.setLayoutManager(specificPath != null ? gridLayoutManager : linearLayoutManager);
        photoRv.setAdapter(photoSelectorAdapter);

        photoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Loading pauses during a fling unless the cache reports idle; any other state
                // resumes it.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (CacheUtils.isIdle())
                        return;
                    myCacheImageLoader.setPauseOnScroll(true);
                } else {
                    myCacheImageLoader.setPauseOnScroll(false);
                }
            }
        });
        // Loader id 0 is the only loader; after a view is rebuilt, results are delivered again to
        // onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        return photoRv;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Logger.log(TAG, "onLoadFinished()");

        // Builds the albums only when the list is empty, so a repeat delivery does not add
        // duplicates; onDestroyView empties the list so that the next view rebuilds it.
        if (albumModels != null && albumModels.size() == 0) {
            if (data != null && data.getCount() > 0) {
                if (data.moveToFirst()) {
                    // extract the column indexes from the current cursor
                    int columnAlbumName = data.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    int columnBucketId = data.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                    int columnImageId = data.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    int columnOrientation = data.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);

                    // Each row is one image. Its album is created the first time its bucket id is
                    // seen, taking the name from that row. Example: rows with buckets 5, 7, 5 give
                    // two albums, and album 5 holds two images.
                    do {
                        int bucketId = data.getInt(columnBucketId);
                        // create Album Model
                        AlbumModel albumModel = findAlbumModelById(albumModels, bucketId);
                        if (albumModel == null) {
                            albumModel = new AlbumModel();
                            albumModel.id = bucketId;
                            albumModel.name = data.getString(columnAlbumName);
                            albumModels.add(albumModel);
                        }


                        ImageModel imageModel = new ImageModel();
                        imageModel.albumId = bucketId;
                        imageModel.id = data.getLong(columnImageId);
                        imageModel.orientation = data.getInt(columnOrientation);
                        imageModel.type = 0;
                        albumModel.addImage(imageModel);
                    } while (data.moveToNext());
                }

                // Ordering comes from AlbumModel's compareTo. Because it runs after every row is
                // added, adapter positions follow this sorted order.
                Collections.sort(albumModels);
            }

            // Runs even when the cursor is empty or null, so the no-photos toast still appears.
            onDataReady();
        }
    }

    protected void onDataReady() {
        if (albumModels.size() == 0) {
            // show Toast if no photos found
            // set gravity center for toast
            Toast noPhotosToast = Toast.makeText(getActivity(), "No photos found in your device", Toast.LENGTH_LONG);
            noPhotosToast.setGravity(Gravity.CENTER, 0, 0);
            noPhotosToast.show();

        }

        // if a specific path was given, open the album whose first image lies in it
        if(specificPath != null && albumModels != null) {
            // Counts every entry, null ones included, so i stays equal to the album's index in the
            // list given to setHomeIndex.
            int i = 0;
            for(AlbumModel albumModel : albumModels) {
                if(albumModel != null) {
                    if(albumModel.images.size() > 0) {
                        // Only the first image of each album is tested. The match is a substring
                        // test on its file path, and the first album that matches wins.
                        Uri uri = getUriFromId(albumModel.images.get(0));
                        String path = FileUtils.getPath(getActivity(), uri);
                        if(path != null) {
                            if(path.contains(specificPath)) {
                                photoSelectorAdapter.setHomeIndex(i);
                                getActivity().setTitle(albumModel.name);
                                break;
                            }
                        }
                    }
                }
                i++;
            }
        }


        // Rebinds the adapter with the finished albums and any home index set above.
        photoSelectorAdapter.notifyDataSetChanged();
    }

    protected Uri getUriFromId(ImageModel imageModel) {
        // Builds a content URI by appending the media id to the external images collection.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(imageModel.id));
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        Logger.log(TAG, "onLoaderReset()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause()");
        // Resumes loading and tells pending tasks to stop early, then drops the memory cache,
        // since a paused screen shows no thumbnails.
        myCacheImageLoader.setPauseOnScroll(false);
        myCacheImageLoader.setExitTasksEarly(true);
        myCacheImageLoader.clearMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume()");
        // Lets tasks run again and rebinds, so thumbnails dropped in onPause load again.
        myCacheImageLoader.setExitTasksEarly(false);
        if (photoSelectorAdapter != null) {
            photoSelectorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView()");
        photoRv = null;
        linearLayoutManager = null;
        gridLayoutManager = null;
        // Emptying the shared list is what lets onLoadFinished rebuild the albums for the next
        // view.
        albumModels.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Logger.log(TAG, "onDestroy()");
        // Frees the loader's cache. Everything that onCreate made is set to null here, so no
        // public method may be called after this.
        myCacheImageLoader.release();
        myCacheImageLoader = null;
        selectedPhotoDrawable = null;
        photoSelectorAdapter = null;
        albumModels = null;
        selectedImageModelList = null;
        super.onDestroy();
    }

    /**
     * @return a list of selected models (ImageModel)
     */
    public List<ImageModel> getSelectedImageModelList() {
        return selectedImageModelList;
    }

    protected void onImageClick(View imageView) {

        // Views without a tag are ignored.
        if (imageView.getTag() == null) return;
        // Album rows react only while no album is open (index -1). Opening one switches to the
        // grid and shows the album name as the title.
        if (photoSelectorAdapter.getIndex() == -1 && imageView.getTag() instanceof AlbumModel) {
            AlbumModel albumModel = (AlbumModel) imageView.getTag();
            photoRv.setLayoutManager(gridLayoutManager);
            int index = albumModels.indexOf(albumModel);
            photoSelectorAdapter.setIndex(index);
            photoSelectorAdapter.notifyDataSetChanged();
            getActivity().setTitle(albumModel.name);
        } else if (imageView.getTag() instanceof ImageModel) {
            // The zoom button opens a preview; any other tap counts as a pick, and only when a
            // listener is set.
            if (imageView.getId() == R.id.item_zoom_iv) {
                showPreview((ImageModel)imageView.getTag());
            }
            else {
                if (listener != null) {
                    addImageModel((ImageModel) imageView.getTag(), imageView);
                }
            }
        }
    }

    protected void showPreview(ImageModel tag) {
        Uri intUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.toString(tag.id));
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        contactDialog.setCanceledOnTouchOutside(true);
        final ImageView previewIv = new ImageView(getContext());
        // Resolves the file path from the media id; decoding works on the file rather than the
        // URI.
        String path = FileUtils.getPath(getContext(), intUri);

        BitmapFactory.Options options = new BitmapFactory.Options();


        // First pass reads only the size, without loading pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int bpp = imageWidth * imageHeight;

        int scale = 1;

        // halve the image until it has at most twice the screen's pixel count
        while (bpp > screenWidth * 2 * screenHeight) {
            scale *= 2;
            imageWidth /= 2;
            imageHeight /= 2;
            bpp = imageWidth * imageHeight;
        }
        options.inSampleSize = scale;
        // Second pass decodes pixels at the chosen sample size.
        options.inJustDecodeBounds = false;

        // Tapping the image or touching outside it closes the dialog.
        previewIv.setOnClickListener(v -> contactDialog.cancel());

        ImageLoader.display(getContext(), path, previewIv, null, options);

        // The preview fills the dialog, whose background is transparent and which has no title.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contactDialog.addContentView(previewIv, lp);
        contactDialog.show();

    }
}
