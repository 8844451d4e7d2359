/*
 * Callback that takes a row position, held by the app-list and CPU adapters through
 * setClickListener.
 */
package com.melnovio.booster.ram.cleaner.adapters;

public interface OnItemClickListner
{
    public void onItemClick(int pos);
}
