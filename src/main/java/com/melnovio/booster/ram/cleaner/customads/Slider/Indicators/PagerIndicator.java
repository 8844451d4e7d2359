/*
 * Builds one small circular view for each pager page and repaints them all so the current page's
 * dot is white and the rest are gray. The first setViewPager call registers a page-change listener
 * that keeps the fill in step with swipes; every call rebuilds the dots from the adapter's current
 * count.
 */
package com.melnovio.booster.ram.cleaner.customads.Slider.Indicators;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one a page, with the current page's dot filled in.
 */
public class PagerIndicator extends LinearLayout {

    private ViewPager pager;

    public PagerIndicator(Context context) {
        super(context);
    }

    /**
     * Follows the pager's pages; call again after its page count changes.
     */
    public void setViewPager(ViewPager viewPager) {
        // Registered only on the first call, so repeated calls after the page count changes don't
        // stack listeners.
        if (pager == null) {
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    select(position);
                }
            });
        }
        pager = viewPager;
        removeAllViews();
        // 8 dp in pixels; at density 2 this gives 16 px dots, 8 px gaps at each side and 16 px
        // above and below.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        // Needs the pager's adapter already set, since the dot count comes from it.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            addView(dot, params);
        }
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A fresh oval for each dot on every selection; a position outside the dot range
            // leaves all dots gray.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.GRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
