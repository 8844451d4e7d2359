/*
 * Receives a broadcast and sets the stored isBooster flag to false through PreferenceHelper,
 * ignoring the intent's contents.
 */
package com.melnovio.booster.ram.cleaner.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class Alaram_Booster extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHelper.setBooleanValue(context, "isBooster",false);
    }
}
