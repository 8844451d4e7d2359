/*
 * Holds one app's details for display: name, package, size as text and bytes, version, update time
 * and icon, plus selection state and a list view-type tag.
 */
package com.melnovio.booster.ram.cleaner.model;

import android.graphics.drawable.Drawable;

public class AppModel {

    public String mName;
    public String mPackageName;
    public boolean mIsSystem;
    public int mCount=0;
    public boolean isSelected=false;
    public String appSize;
    public String apksize;
    public String lastUpdateTime;
    public String versionName;
    public Drawable appImageIcon;
    public long appsizelong;

    //Multiview
    public int itemViewType=0;
}
