/*
 * Sticker picker shown over the editor. It lists sticker categories from the stickers/menu asset
 * folder, shows one ViewPager page per category, and shows a horizontal strip of category icons
 * below the pager. A page swipe and an icon tap both set categoryIndex and call updateBottomList,
 * which highlights and scrolls the strip and saves the index in AppConfig. Child pages record
 * picks in the shared selectedStickersMap, keyed by category. Done turns that map into asset paths
 * for the StickerSelectListener and pops the fragment. onCreate must load the menus before
 * onViewCreated builds the views.
 */
package com.velsavex.corephoto.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velsavex.corephoto.R;
import com.velsavex.corephoto.fragment.adapter.StickerPagerAdapter;
import com.velsavex.corephoto.thumbnail.ImageLoader;
import com.aldalio.module.base.AppConfig;
import com.aldalio.module.base.BaseApp;
import com.aldalio.module.base.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentEditorSticker extends Fragment implements View.OnClickListener {

    public static final String THUMB_PATH = "stickers/";
    public static final String MAX_STICKER_COUNT = "MAX_STICKER_COUNT";
    private static final String STICK_MENU_PATH = "stickers/menu";
    private static final String TAG = "FragmentStickers";
    private static final String STICKER_CATEGORY_INDEX = "STICKER_CATEGORY_INDEX";

    /**
     * Maps each category name to the sticker file names picked in it; the same map is handed to
     * each page's adapter and is cleared in onDestroy.
     */
    private ArrayMap<String, List<String>> selectedStickersMap;
    private StickerSelectListener listener;
    /**
     * Side length of each strip icon in pixels, a sixth of the screen width; for example, 1080 px
     * gives 180 px.
     */
    private int itemSize;
    private LinearLayout stickersListLl;
    private String[] stickerMenus;

    private View.OnClickListener onMenuItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Icon ids equal their position in the strip, so the id doubles as the category and
            // page index.
            categoryIndex = v.getId();
            stickersVp.setCurrentItem(categoryIndex);
            updateBottomList();
        }
    };
    private int maxStickerCount;
    private TextView actionText;
    private StickerPagerAdapter pagerAdapter;
    private int categoryIndex;
    private HorizontalScrollView stickersListSv;
    private int screenWidth;
    private ViewPager stickersVp;

    private void fillBottomList() {
        int id = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One params object is shared by all icons, so each icon is an itemSize square with 10 px
        // margins.
        layoutParams.height = layoutParams.width = itemSize;
        layoutParams.setMargins(10, 10, 10, 10);
        for (String stickerMenu : stickerMenus) {
            ImageView iv = new ImageView(getActivity());
            iv.setPadding(20, 10, 20, 10);
            iv.setLayoutParams(layoutParams);
            // Ids run 0, 1, 2 and so on in menu order, matching the ViewPager page indexes.
            iv.setId(id);
            iv.setOnClickListener(onMenuItemClickListener);
            iv.setBackgroundResource(R.drawable.btn_clickable_bg);
            ImageLoader.display(getActivity(), STICK_MENU_PATH + "/" + stickerMenu, iv, null, 2);
            stickersListLl.addView(iv);
            id++;
        }
    }

    private void loadMenus() {
        try {
            // On failure the stack trace is printed and stickerMenus stays null.
            stickerMenus = getActivity().getAssets().list(STICK_MENU_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateBottomList() {
        if (stickersListLl != null) {
            int childCount = stickersListLl.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = stickersListLl.getChildAt(i);
                // Every icon is cleared first, so only the selected one keeps the translucent
                // white highlight.
                v.setBackgroundColor(Color.TRANSPARENT);
                if (i == categoryIndex) {
                    v.setBackgroundColor(0xa0ffffff);
                    int left = v.getLeft();
                    int scrollX = stickersListSv.getScrollX();
                    Logger.debug(TAG, "left:" + left + " scrollX:" + scrollX);
                    // keep the selected category visible in the bottom strip
                    if (left - scrollX > screenWidth) {
                        // Example with 180 px icons, a screenWidth of 1080 and scrollX 0: an icon
                        // at left 1260 gives 1260 > 1080, so the strip scrolls 360 px right. With
                        // scrollX 360, an icon at left 180 makes the strip scroll back 180 px.
                        stickersListSv.scrollBy(v.getWidth() * 2, 0);
                    } else if (left < scrollX) {
                        stickersListSv.scrollBy(-v.getWidth(), 0);
                    }
                }
            }
            // Saved on every update, including the first call from onViewCreated, so reopening the
            // picker starts on the last category shown.
            AppConfig.getInstance().putInt(STICKER_CATEGORY_INDEX, categoryIndex);
        }
    }

    public int getMaxStickerCount() {
        return maxStickerCount;
    }

    public ArrayMap<String, List<String>> getSelectedStickersMap() {
        return selectedStickersMap;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel pops the fragment without calling the listener; any other id returns without
        // popping.
        if (id == R.id.action_cancel) {
            // nothing to deliver, just close
        } else if (id == R.id.action_done) {
            List<String> selectedStickerPaths = new ArrayList<>();
            for (Map.Entry<String, List<String>> entry : selectedStickersMap.entrySet()) {
                String category = entry.getKey();
                List<String> stickers = entry.getValue();
                for (String sticker : stickers) {
                    // Each path is THUMB_PATH + category + "/" + file; for example, category a
                    // with file b.png gives stickers/a/b.png.
                    selectedStickerPaths.add(THUMB_PATH + category + "/" + sticker);
                }
            }

            if (listener != null) {
                String[] stickers = new String[selectedStickerPaths.size()];
                selectedStickerPaths.toArray(stickers);
                listener.onStickersSelected(stickers);
            }
        } else {
            return;
        }
        // If the activity is already gone when the click arrives, nothing is popped.
        if (getActivity() == null) {
            return;
        }
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null and zero checks keep values already held on this instance instead of rebuilding
        // them.
        if (selectedStickersMap == null) {
            selectedStickersMap = new ArrayMap<>();
        }
        if (stickerMenus == null) {
            loadMenus();
        }
        if (itemSize == 0) {
            screenWidth = BaseApp.getScreenWidth(getActivity());
            itemSize = screenWidth / 6;
        }
        // getInt returns 0 when MAX_STICKER_COUNT is absent, but the arguments bundle itself must
        // be set by whoever creates the fragment.
        maxStickerCount = getArguments().getInt(MAX_STICKER_COUNT);
        categoryIndex = AppConfig.getInstance().getInt(STICKER_CATEGORY_INDEX, 0);
        // A saved index beyond the current category count falls back to 0; for example, a saved 7
        // with five categories becomes 0.
        if (categoryIndex >= stickerMenus.length) {
            categoryIndex = 0;
        }

        // Built here so it is ready when onViewCreated attaches it; it receives the category names
        // in the same order as the strip.
        pagerAdapter = new StickerPagerAdapter(getChildFragmentManager(), getActivity(), stickerMenus);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug(TAG, "onCreateView() Starts");
        return inflater.inflate(R.layout.frag_editor_sticker, container, false);
    }

    @Override
    public void onDestroy() {
        if (selectedStickersMap != null) {
            // The map is shared with the page adapters, so clearing it drops the selection for
            // them as well.
            selectedStickersMap.clear();
        }
        super.onDestroy();
    }

    public void onSelectedStickerCountChange(int count) {
        // Shows the number picked against the number allowed, for example "3 / 10"; actionText
        // exists only after onViewCreated, so calls must come after that point.
        actionText.setText(count + " / " + maxStickerCount);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        stickersListSv = view.findViewById(R.id.stickers_list_hsv);
        view.findViewById(R.id.action_cancel).setOnClickListener(this);
        view.findViewById(R.id.action_done).setOnClickListener(this);
        actionText = view.findViewById(R.id.action_text);

        stickersVp = view.findViewById(R.id.stickers_vp);
        stickersVp.setAdapter(pagerAdapter);
        stickersVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                categoryIndex = position;
                updateBottomList();
            }
        });
        // This runs before stickersListLl is assigned, so any page-selected callback it triggers
        // finds the strip null and updateBottomList skips it.
        stickersVp.setCurrentItem(categoryIndex);

        stickersListLl = view.findViewById(R.id.stickers_list_ll);
        fillBottomList();
        // Called explicitly after filling, because the strip did not exist yet when setCurrentItem
        // ran.
        updateBottomList();
        // The count display starts at 0 whatever the shared map holds.
        onSelectedStickerCountChange(0);

        Logger.debug(TAG, "onCreateView() Ends");
    }

    public void setListener(StickerSelectListener listener) {
        this.listener = listener;
    }

    public interface StickerSelectListener {
        /**
         * Receives the asset-relative paths of all picked stickers, possibly as an empty array.
         */
        void onStickersSelected(String[] stickers);
    }
}
