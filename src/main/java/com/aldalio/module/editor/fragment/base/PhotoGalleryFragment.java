/*
 * Shows the app's saved .jpg files in a grid and opens a tapped photo through the activity. The
 * file list is loaded once in onCreate and kept while the fragment lives, even when its view is
 * rebuilt. The adapter is attached only after the grid's first layout pass, when the width is
 * known and the item height can be set. reloadIfNeed rescans storage and refreshes the grid only
 * when the number of files has changed.
 */
package com.aldalio.module.editor.fragment.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import ads.lib.core.view.BannerAd;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.support.FileUtils;
import com.velsavex.corephoto.view.adapter.PhotoGridAdapter;
import com.aldalio.module.base.log.Logger;
import com.aldalio.module.editor.base.HomeEditorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryFragment extends Fragment{
    private static final String TAG = "PhotoGalleryFragment";

    private GridView photoGv;

    protected BaseAdapter gridAdapter;

    /**
     * Declared as a list of Object, but only File entries are ever added; the click handler casts
     * each entry back to File.
     */
    private List<Object> filesWithAd;

    private BannerAd myBannerAd;

    /**
     * Keeps only non-null files that still exist on disk. A null listing gives an empty list, not
     * null.
     */
    private List<File> load() {
        List<File> files = new ArrayList<File>();
        List<File> outfiles = FileUtils.listFilesWithExt(getActivity(), ".jpg");
        if (outfiles != null) {
            for (File f : outfiles) {
                if (f != null && f.exists()) {
                    files.add(f);
                }
            }
        }
        return files;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filesWithAd = new ArrayList<>();
        // Loading here rather than in onViewCreated keeps the same list across view recreation.
        this.filesWithAd.addAll(load());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_gallery, container, false);
        root.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        return root;
    }

    @Override
    public void onDestroyView() {
        Logger.log(TAG, "onDestroyView()");
        if (myBannerAd != null) {
            this.myBannerAd.destroy();
            myBannerAd = null;
        }
        photoGv = null;
        gridAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log(TAG, "onViewCreated");
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        final HomeEditorActivity activity = (HomeEditorActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        photoGv = (GridView) view.findViewById(R.id.photo_gv);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            photoGv.setNestedScrollingEnabled(true);
        }
        // create the data adapter for the grid
        this.gridAdapter = new PhotoGridAdapter(getActivity(), filesWithAd);
        // size the items once the grid has been laid out
        photoGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {

                int itemSpaceDimen = getResources().getDimensionPixelOffset(R.dimen.gallery_item_space_size);
                // Items are sized from half the grid width less one spacing. For example, a 1080
                // px grid with 24 px spacing gives (1080 - 24) / 2 = 528 px, which becomes each
                // item's height.
                int contentWidth = (photoGv.getWidth() - itemSpaceDimen) / 2;

                // The listener removes itself on its first call, so later layout passes do not
                // reset the height or the adapter again.
                photoGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ((PhotoGridAdapter) gridAdapter).setItemHeight(contentWidth);
                photoGv.setAdapter(gridAdapter);
            }

        });
        // A position maps straight into filesWithAd because the adapter was built on that same
        // list.
        photoGv.setOnItemClickListener((adapterView, view1, i, l) -> {
            File photoFile = (File) filesWithAd.get(i);
            activity.goPhoto(photoFile);
        });
        myBannerAd = new BannerAd(getActivity(), (ViewGroup) view.findViewById(R.id.adv_ll));
    }

    public void reloadIfNeed() {
        List<File> files = load();
        // Only a change in the number of files triggers a refresh, and only while an adapter
        // exists, that is, while the view is alive.
        if (gridAdapter != null && files.size() != filesWithAd.size()) {
            // The list is refilled in place, which keeps the instance that was handed to the
            // adapter and is read by the click handler.
            filesWithAd.clear();
            filesWithAd.addAll(files);
            gridAdapter.notifyDataSetChanged();
        }
    }
}
