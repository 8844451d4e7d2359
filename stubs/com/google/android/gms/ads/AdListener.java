/*
 * Stand-in for the ad service's AdListener: the events of one ad, each ignored unless overridden.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public abstract class AdListener {

    /**
     * The error code of a request that no ad filled.
     */
    private static final int ERROR_CODE_NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    /**
     * No ad ever fills here: each load reports ERROR_CODE_NO_FILL on the main thread, as the real
     * service answers later, to whichever listener is set by then.
     */
    static void reportNoFill(Supplier<AdListener> listenerSource) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = listenerSource.get();
            if (listener != null) {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}
