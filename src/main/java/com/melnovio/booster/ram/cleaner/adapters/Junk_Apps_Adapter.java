/*
 * Backs a RecyclerView of junk entries for RamBoosterActivity. Each row shows an app's name, junk
 * size text and icon, with a check state taken from JunkApp.status. Tapping a row flips status,
 * adds or subtracts that entry's junkSizeLong to the activity's totalJunkSize, and writes the
 * formatted total to tv_info. Each tap adjusts the total by one entry instead of summing again, so
 * the total stays right only if it starts equal to the sum over entries whose status is true.
 */
package com.melnovio.booster.ram.cleaner.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.activityes.RamBoosterActivity;
import com.melnovio.booster.ram.cleaner.model.JunkApp;
import com.melnovio.booster.ram.cleaner.utils.StorageUtil;
import com.melnovio.booster.ram.cleaner.wigets.CustomTextView;

import java.util.ArrayList;

public class Junk_Apps_Adapter extends RecyclerView.Adapter<Junk_Apps_Adapter.MyViewHolder> {
    public ArrayList<JunkApp> apps = new ArrayList<>();
    Activity activity;
    public Junk_Apps_Adapter(Activity activity){
        this.activity=activity;
    }

    /**
     * Keeps the caller's list object, so status changes made by taps land in that same list.
     */
    public void addAll(ArrayList<JunkApp> app) {
        this.apps = app;
        notifyDataSetChanged();
    }

    public ArrayList<JunkApp> getAll() {
        return apps;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_junk_app_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final JunkApp junkApp = apps.get(position);

        holder.appName.setText(junkApp.appName);
        holder.appSize.setText(junkApp.junkSize);
        holder.appImage.setImageDrawable(junkApp.appImageIcon);
        // The switch and the check icon are both set from status on every bind, so recycled rows
        // never carry over a previous entry's state.
        holder.checkSwitch.setChecked(junkApp.status);

        if(junkApp.status){
            holder.iv_app_check.setImageResource(R.drawable.ic_select);
        }else {
            holder.iv_app_check.setImageResource(R.drawable.ic_unselect);
        }

        holder.con_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Requires the adapter's activity to be a RamBoosterActivity; any other type makes
               // this cast throw ClassCastException on the first tap.
               RamBoosterActivity ramBoosterActivity= (RamBoosterActivity) activity;

                // Example: with totalJunkSize at 5,000 and this ticked entry worth 1,200, a tap
                // unticks it and leaves 3,800; a second tap ticks it again and restores 5,000.
                if(junkApp.status){
                    junkApp.status=false;
                    holder.iv_app_check.setImageResource(R.drawable.ic_unselect);
                    ramBoosterActivity.totalJunkSize=ramBoosterActivity.totalJunkSize-junkApp.junkSizeLong;
                }else {
                    junkApp.status=true;
                    holder.iv_app_check.setImageResource(R.drawable.ic_select);
                    ramBoosterActivity.totalJunkSize=ramBoosterActivity.totalJunkSize+junkApp.junkSizeLong;
                }

                ramBoosterActivity.tv_info.setText(""+StorageUtil.convertStorage(ramBoosterActivity.totalJunkSize));

            }
        });

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView appName, appSize;
        ImageView appImage,iv_app_check;
        Switch checkSwitch;
        LinearLayout con_root;

        public MyViewHolder(View itemView) {

            super(itemView);
            appName = itemView.findViewById(R.id.app_name);
            appSize = itemView.findViewById(R.id.app_size);
            appImage = itemView.findViewById(R.id.app_icon);
            checkSwitch = itemView.findViewById(R.id.app_switch);
            iv_app_check = itemView.findViewById(R.id.iv_app_check);
            con_root = itemView.findViewById(R.id.con_root);
        }
    }
}
