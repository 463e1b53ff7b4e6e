/*
 * Splits count items into pages of countPerPage and builds a TemplateFragment for each page,
 * passing the page's first item index and the layout type.
 */
package com.velsavex.corephoto.view.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velsavex.corephoto.fragment.TemplateFragment;

public class LayoutPagerAdapter extends FragmentPagerAdapter {

    private int count;
    private int layoutType;
    private int countPerPage;

    public LayoutPagerAdapter(FragmentManager fm, int count, int layoutType, int countPerPage) {
        super(fm);
        this.count = count;
        this.layoutType = layoutType;
        this.countPerPage = countPerPage;
    }

    @Override
    public int getCount() {
        // Rounds up: 10 items at 4 per page give 2 + 1 = 3 pages, and 0 per page gives no pages.
        return countPerPage == 0 ? 0 : count / countPerPage + (count % countPerPage == 0 ? 0 : 1);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment f = new TemplateFragment();
        Bundle args = new Bundle();
        // Page 2 at 4 per page starts at item 8.
        args.putInt("INTENT_START_INDEX", position * countPerPage);
        args.putInt("INTENT_LAYOUT_TYPE", layoutType);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

}
