/*
 * One page of the sticker picker: it shows one category's stickers in a four-column grid and
 * relays selection-count changes up to the enclosing FragmentEditorSticker. The sticker names and
 * folder come from this fragment's arguments. The shared selection map and the limit come from the
 * parent, so picks made on any page land in one map.
 */
package com.velsavex.corephoto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.fragment.adapter.StickerRecyclerAdapter;

public class FragmentEditorStickerPager extends Fragment {

    public static final String BUNDLE_STICKERS = "BUNDLE_STICKERS";
    public static final String BUNDLE_FOLDER_NAME = "BUNDLE_FOLDER_NAME";
    private FragmentEditorSticker parentFragment;
    private String[] stickers;
    private String folderName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stickers = getArguments().getStringArray(BUNDLE_STICKERS);
        folderName = getArguments().getString(BUNDLE_FOLDER_NAME);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.frag_editor_sticker_pager, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        // The parent fragment must be a FragmentEditorSticker; it is fetched here, not in
        // onCreate, and kept for the count callbacks.
        parentFragment = (FragmentEditorSticker) getParentFragment();
        StickerRecyclerAdapter adapter = new StickerRecyclerAdapter(this, parentFragment.getSelectedStickersMap(),
                parentFragment.getMaxStickerCount(), folderName, stickers);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    public void onSelectedStickerCountChange(int count) {
        // Valid only after onCreateView has set parentFragment.
        parentFragment.onSelectedStickerCountChange(count);
    }
}
