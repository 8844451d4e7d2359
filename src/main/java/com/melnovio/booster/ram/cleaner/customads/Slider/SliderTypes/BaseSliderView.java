package com.melnovio.booster.ram.cleaner.customads.Slider.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One slide of a SliderLayout. A tap on its view reaches the click listener with this slide.
 */
public abstract class BaseSliderView {

    protected final Context context;
    private Bundle bundle;
    private OnSliderClickListener onSliderClickListener;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        onSliderClickListener = listener;
        return this;
    }

    /**
     * The slide's content, made by the subclass.
     */
    protected abstract View createView();

    public View getView() {
        View view = createView();
        view.setOnClickListener(v -> {
            if (onSliderClickListener != null) {
                onSliderClickListener.onSliderClick(this);
            }
        });
        return view;
    }
}
