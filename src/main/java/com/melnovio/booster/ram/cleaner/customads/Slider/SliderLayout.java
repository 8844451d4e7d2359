/*
 * Hosts a ViewPager whose adapter builds each page from its BaseSliderView when the page is
 * instantiated, with an optional PagerIndicator laid over it. addSlider and setCustomIndicator
 * keep the indicator's dot count in line with the slide list. Auto-cycling is one Runnable on a
 * main-looper Handler that moves one page forward, wrapping to the first, and reposts itself;
 * startAutoCycle, stopAutoCycle and touches control it by removing and reposting that Runnable.
 */
package com.melnovio.booster.ram.cleaner.customads.Slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melnovio.booster.ram.cleaner.customads.Slider.Indicators.PagerIndicator;
import com.melnovio.booster.ram.cleaner.customads.Slider.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of slides with a dot indicator over it, which can move to the next slide by itself.
 */
public class SliderLayout extends FrameLayout {

    /**
     * One value only; setPresetTransformer ignores its argument.
     */
    public enum Transformer {Default}

    public enum PresetIndicators {Center_Bottom}

    /**
     * List order is page order; it grows only through addSlider.
     */
    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPager pager;
    private PagerIndicator indicator;
    private final Handler cycleHandler = new Handler(Looper.getMainLooper());
    private long cycleDuration;
    private boolean autoRecover;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its view itself, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // getView builds a new view each time, so a page scrolled out and back in gets fresh
            // views with its click listener.
            View view = slides.get(position).getView();
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    private final Runnable nextSlide = new Runnable() {
        @Override
        public void run() {
            // Guards the modulo below against an empty list; the repost still happens, so cycling
            // picks up slides added later.
            if (slides.size() > 0) {
                // With 3 slides on page 2, (2 + 1) % 3 = 0 wraps back to the first slide.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            cycleHandler.postDelayed(this, cycleDuration);
        }
    };

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A touch stops the cycling; with autoRecover it starts again when the finger lifts.
        pager.setOnTouchListener((v, event) -> {
            // Pressing removes the pending advance so the slide doesn't move under the finger.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                stopAutoCycle();
            } else if (event.getAction() == MotionEvent.ACTION_UP && autoRecover && cycleDuration > 0) {
                // On lift the wait before the next advance is one full duration.
                startAutoCycle(cycleDuration, cycleDuration, true);
            }
            // Returning false lets the ViewPager still handle the touch, so swiping keeps working.
            return false;
        });
    }

    public void addSlider(BaseSliderView slider) {
        slides.add(slider);
        // The adapter must learn the new count before the indicator rebuilds from it.
        adapter.notifyDataSetChanged();
        if (indicator != null) {
            indicator.setViewPager(pager);
        }
    }

    public void setCustomIndicator(PagerIndicator pagerIndicator) {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = pagerIndicator;
        // Added after the pager, so it draws on top of the slides.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        indicator.setViewPager(pager);
    }

    public void setPresetTransformer(Transformer transformer) {
        // Default: pages slide in plainly, with no transformation.
        pager.setPageTransformer(false, null);
    }

    public void setCurrentPosition(int position, boolean smooth) {
        pager.setCurrentItem(position, smooth);
    }

    public void setPresetIndicator(PresetIndicators presetIndicator) {
        if (indicator != null) {
            ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            indicator.requestLayout();
        }
    }

    /**
     * Moves to the next slide after delay ms, then every duration ms.
     */
    public void startAutoCycle(long delay, long duration, boolean autoRecover) {
        // Clearing first keeps only one advance pending, so repeated calls don't speed the cycle.
        stopAutoCycle();
        cycleDuration = duration;
        this.autoRecover = autoRecover;
        cycleHandler.postDelayed(nextSlide, delay);
    }

    private void stopAutoCycle() {
        cycleHandler.removeCallbacks(nextSlide);
    }
}
