/*
 * Stand-in for ViewPagerIndicator's PageIndicator, whose served build is written for the old
 * support ViewPager and does not link with androidx: an indicator bound to an androidx ViewPager
 * that follows its pages and hands page changes on to a listener.
 */
package com.viewpagerindicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
