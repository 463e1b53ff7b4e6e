/*
 * Shows thumbnails of blend sources in a RecyclerView that switches between a horizontal strip and
 * a three-column grid, and opens the editor for a tapped thumbnail. The adapter and both layout
 * managers are created in onCreate and reused across view recreation, while the header buttons are
 * looked up again in each onViewCreated. mCount, set by updateThumbs, drives the adapter contents
 * and decides which of the clear, expand, logo and vip views are shown. updateLayout and
 * updateThumbs touch view fields, so they need a created view.
 */
package com.aldalio.module.editor.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.aldalio.module.base.util.ToastHelper;
import com.velsavex.corephoto.R;
import com.aldalio.module.editor.adapter.PhotoThumbRvAdapter;
import com.aldalio.module.editor.base.HomeEditorActivity;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class PhotoThumbFragment extends Fragment {

    private RecyclerView collageRv;

    private PhotoThumbRvAdapter thumbRvAdapter;

    /**
     * Both managers live as long as the fragment, and updateLayout swaps between them on the same
     * RecyclerView.
     */
    private RecyclerView.LayoutManager gridLayoutManager, linearLayoutManager;

    private View clearIv, expandIv, collapseIv, logoIv;

    private ImageView vipIv;

    /**
     * Holds the count last given to updateThumbs, and stays 0 until then. It outlives the view, so
     * onViewCreated can hand it back to the reused adapter.
     */
    private int mCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null guard keeps an existing adapter and its layout managers rather than building
        // new ones.
        if (this.thumbRvAdapter == null) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
            this.thumbRvAdapter = new PhotoThumbRvAdapter((HomeEditorActivity) getActivity(), v -> {
                // Only clicks on views tagged with a BlendSource open the editor; every other
                // click is ignored.
                if (v.getTag() != null && v.getTag() instanceof BlendSource) {
                    BlendSource curve = (BlendSource) v.getTag();
                    ((HomeEditorActivity) getActivity()).goEditor(curve);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_photo_thumb, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        if (collageRv != null) {
            // The adapter outlives the view, so detaching it unregisters the discarded
            // RecyclerView from it.
            collageRv.setAdapter(null);
            collageRv = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.clearIv = view.findViewById(R.id.btn_clear);
        this.expandIv = view.findViewById(R.id.btn_expand);
        this.collapseIv = view.findViewById(R.id.btn_collapse);
        this.logoIv = view.findViewById(R.id.header_logo_iv);
        this.collageRv = (RecyclerView) view.findViewById(R.id.collage_grid_rv);
        vipIv = view.findViewById(R.id.vip_iv);
        vipIv.setImageResource(ToastHelper.isVip() ? R.drawable.icon_home_vip : R.drawable.icon_home_no_ad);
        vipIv.setOnClickListener(v -> ((HomeEditorActivity) getActivity()).goBill());
        // Every new view starts in strip mode, whatever mode was active before.
        updateLayout(false);
        // Reapplies the stored count so the reused adapter matches mCount after recreation.
        this.thumbRvAdapter.updateLayouts(mCount);
        this.collageRv.setAdapter(thumbRvAdapter);
    }

    public void updateLayout(boolean gridMode) {
        if (gridMode) {
            collageRv.setLayoutManager(gridLayoutManager);
            // Overscroll is set up again for the grid's vertical direction each time the mode
            // changes.
            OverScrollDecoratorHelper.setUpOverScroll(collageRv, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
            clearIv.setVisibility(View.GONE);
            expandIv.setVisibility(View.GONE);
            collapseIv.setVisibility(View.VISIBLE);
        } else {
            collageRv.setLayoutManager(linearLayoutManager);
            OverScrollDecoratorHelper.setUpOverScroll(collageRv, OverScrollDecoratorHelper.ORIENTATION_HORIZONTAL);
            collapseIv.setVisibility(View.GONE);
            // With mCount 0 the early return leaves clear and expand as they were. After grid mode
            // that means GONE; after updateThumbs(0) it means INVISIBLE.
            if (mCount <= 0) {
                return;
            }
            clearIv.setVisibility(View.VISIBLE);
            expandIv.setVisibility(View.VISIBLE);
        }
    }

    public void updateThumbs(int res) {
        mCount = res;
        this.thumbRvAdapter.updateLayouts(res);
        // A positive count shows clear and expand and hides logo and vip. Zero or less does the
        // reverse, using INVISIBLE for clear and expand so they keep their layout space.
        if (res > 0) {
            clearIv.setVisibility(View.VISIBLE);
            expandIv.setVisibility(View.VISIBLE);
            logoIv.setVisibility(View.GONE);
            vipIv.setVisibility(View.GONE);
        } else {
            clearIv.setVisibility(View.INVISIBLE);
            expandIv.setVisibility(View.INVISIBLE);
            logoIv.setVisibility(View.VISIBLE);
            vipIv.setVisibility(View.VISIBLE);
        }
    }

    public int getThumbsCount() {
        // Returns the value from the last updateThumbs call, or 0 if it was never called.
        return mCount;
    }
}
