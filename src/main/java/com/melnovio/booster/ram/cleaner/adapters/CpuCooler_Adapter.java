/*
 * Backs a RecyclerView of apps from row_cpu_app_item, showing each AppModel's name, size text and
 * icon. onBindViewHolder attaches no click handlers, so the rows are display-only here.
 * getSelectedItems reports whichever models already carry isSelected. addAll swaps the whole list
 * and redraws every row.
 */
package com.melnovio.booster.ram.cleaner.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.model.AppModel;

import java.util.ArrayList;
import java.util.List;

public class CpuCooler_Adapter extends RecyclerView.Adapter<CpuCooler_Adapter.MyViewHolder> {
    public List<AppModel> apps = new ArrayList<>();
    OnItemClickListner onItemClickListner;
    Activity activity;
    Dialog d;

    public CpuCooler_Adapter(Activity activity){
        this.activity=activity;
    }


    public void setClickListener(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Stores the passed list itself rather than a copy; it must not be null, because getItemCount
     * calls size on it.
     */
    public void addAll(List<AppModel> app) {
        this.apps = app;
        notifyDataSetChanged();
    }

    public List<AppModel> getAll() {
        return apps;
    }

    /**
     * Returns a new list of the models whose isSelected is true, in list order, or an empty list
     * when none are.
     */
    public List<AppModel> getSelectedItems() {
        List<AppModel> list = new ArrayList<>();
        for (AppModel p : apps) {
            if (p.isSelected) {
                list.add(p);
            }
        }
        return list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cpu_app_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AppModel model = apps.get(position);

        holder.appName.setText(model.mName);
        // Shows the string appSize field as it is; no byte count is formatted here.
        holder.appSize.setText(model.appSize);
        holder.appImage.setImageDrawable(model.appImageIcon);

    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so binds only assign content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView appName, appSize;
        ImageView appImage;
        LinearLayout lin_root;
        public MyViewHolder(View itemView) {

            super(itemView);
            appName = itemView.findViewById(R.id.app_name);
            appSize = itemView.findViewById(R.id.app_size);
            appImage = itemView.findViewById(R.id.app_icon);
            lin_root = itemView.findViewById(R.id.lin_root);

        }
    }
}
