/*
 * Observes a lifecycle owner and, on each ON_START event, stores true under the from_background
 * preference key, while ON_STOP only logs. The annotated methods run only after this object is
 * added as an observer of a lifecycle.
 */
package com.melnovio.booster.ram.cleaner.ads;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.melnovio.booster.ram.cleaner.utils.PreferenceHelper;

public class ReduceComplexComponent implements LifecycleObserver {

    Context context;

    public ReduceComplexComponent(Context context) {
        this.context = context;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        Log.e("TAG", "onEnterForeground:ON_START ");
        // The flag is written on every start, including the first. Nothing in this class sets it
        // back to false.
        PreferenceHelper.setBooleanValue(context, PreferenceHelper.from_background, true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        Log.e("TAG", "onEnterForeground:ON_STOP ");
    }

}
