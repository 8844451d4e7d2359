/*
 * Backs a RecyclerView list of installed apps in which each row shows a name, a formatted size and
 * an icon, and can be ticked. Tapping a row's check icon flips that AppModel's isSelected flag. It
 * then rebuilds the selected set with getSelectedItems and updates the hosting
 * AppManagerActivity's freeable-size text, its visibility toggles and the uninstall count. Tapping
 * elsewhere on the row opens a details dialog whose uninstall button does the same toggle and
 * refresh before closing. Selection state lives in the AppModel objects of the shared apps list
 * rather than in the views.
 */
package com.melnovio.booster.ram.cleaner.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.activityes.AppManagerActivity;
import com.melnovio.booster.ram.cleaner.model.AppModel;
import com.melnovio.booster.ram.cleaner.utils.StorageUtil;
import com.melnovio.booster.ram.cleaner.wigets.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class AppManager_Adapter extends RecyclerView.Adapter<AppManager_Adapter.MyViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before addAll is called.
     */
    public List<AppModel> apps = new ArrayList<>();
    OnItemClickListner onItemClickListner;
    Activity activity;
    /**
     * Most recently built details dialog; both dialog buttons dismiss whatever this field holds at
     * the moment they are clicked.
     */
    Dialog d;

    /**
     * The activity is cast to AppManagerActivity inside click handlers, so passing any other
     * Activity throws ClassCastException on the first tap.
     */
    public AppManager_Adapter(Activity activity){
        this.activity=activity;
    }


    public void setClickListener(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Stores the caller's list object itself, so selection flags set here are visible through the
     * caller's reference; a null list makes getItemCount throw.
     */
    public void addAll(List<AppModel> app) {
        this.apps = app;
        notifyDataSetChanged();
    }

    public List<AppModel> getAll() {
        return apps;
    }

    /**
     * Scans apps in order and returns a new list of the models whose isSelected is true; it is
     * empty, not null, when nothing is selected.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_app_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AppModel model = apps.get(position);

        holder.appName.setText(model.mName);
        holder.appSize.setText(model.appSize);
        holder.appImage.setImageDrawable(model.appImageIcon);

        // Rows are recycled, so the check icon is set in both branches on every bind, or a reused
        // row would keep the previous app's state.
        if (model.isSelected) {
            holder.iv_app_check.setImageResource(R.drawable.ic_select);
        } else {
            holder.iv_app_check.setImageResource(R.drawable.ic_unselect);
        }

        // Replaces the appSize text set above with the formatted byte count from appsizelong, so
        // the numeric field decides what the row shows.
        holder.appSize.setText(""+StorageUtil.convertStorage(apps.get(position).appsizelong));

        // toggle selection and refresh the freeable size summary
        holder.iv_app_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the model's flag and this holder's icon at once; notifyDataSetChanged
                // below then rebinds every row from the flags.
                if (apps.get(position).isSelected == true) {
                    apps.get(position).isSelected = false;
                    holder.iv_app_check.setImageResource(R.drawable.ic_unselect);
                } else {
                    apps.get(position).isSelected = true;
                    holder.iv_app_check.setImageResource(R.drawable.ic_select);
                }

                AppManagerActivity appManagerActivity=(AppManagerActivity) activity;
                List<AppModel> list = getSelectedItems();

                // Sums appsizelong over the selected models: two apps of 1,000,000 and 2,500,000
                // bytes give 3,500,000, which convertStorage formats for tv_free. With nothing
                // selected, the size bar and iv_unselect are hidden instead.
                if (list.size() > 0) {
                    long size=0;
                    for (int i=0;i<list.size();i++){
                        Log.e("TAG", "onClick: "+list.get(i).appsizelong);
                        size=size+list.get(i).appsizelong;
                    }
                    Log.e("TAG", "onClick:size "+size);
                    appManagerActivity.tv_free.setText(""+StorageUtil.convertStorage(size));
                    appManagerActivity.lin_free.setVisibility(View.VISIBLE);
                    appManagerActivity.iv_unselect.setVisibility(View.VISIBLE);

                } else {
                    appManagerActivity.lin_free.setVisibility(View.GONE);
                    appManagerActivity.iv_unselect.setVisibility(View.GONE);
                }
                // The count is set in both branches, so it reads UNINSTALL (0) after the last
                // selection is cleared.
                appManagerActivity.tv_uninstall.setText("UNINSTALL ("+list.size()+")");
                notifyDataSetChanged();
            }
        });


        holder.lin_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a text block of version name, last update time and APK size as stored on
                // the model, one per line.
                String appinfo = "\nVersion Name: " + apps.get(position).versionName
                        + "\nDate: " + apps.get(position).lastUpdateTime + "\n"
                        + "Apk Size: " + apps.get(position).apksize + "\n";

                // Hands over the holder and position so the dialog's uninstall button can update
                // this row's check icon directly.
                showAppInfoDialog(activity, apps.get(position).appImageIcon,
                        apps.get(position).mName,
                        appinfo,
                        apps.get(position).mPackageName,holder,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so each bind only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView appName, appSize;
        ImageView appImage, iv_app_check;
        LinearLayout lin_root;

        public MyViewHolder(View itemView) {
            super(itemView);
            appName = itemView.findViewById(R.id.app_name);
            appSize = itemView.findViewById(R.id.app_size);
            appImage = itemView.findViewById(R.id.app_icon);
            lin_root = itemView.findViewById(R.id.lin_root);
            iv_app_check = itemView.findViewById(R.id.iv_app_check);
        }
    }

    /**
     * Inflates dialog_appinfo into an AlertDialog, fills in the icon, name and info text, and
     * wires the two buttons. The dialog is assigned to d only after the listeners are attached;
     * this works because the listeners read d when clicked, not when they are set.
     */
    public void showAppInfoDialog(final Activity activity,
                                  Drawable appicon, String appName, String appInfo,
                                  final String packageName,
                                  final MyViewHolder holder, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_appinfo, null);
        builder.setView(promptsView);

        ImageView iv_appicon = promptsView.findViewById(R.id.iv_appicon);
        CustomTextView tv_appname = promptsView.findViewById(R.id.tv_appname);
        CustomTextView tv_appInfo = promptsView.findViewById(R.id.tv_appinfo);
        CustomTextView tv_uninstall = promptsView.findViewById(R.id.tv_uninstall);
        CustomTextView tv_cancel = promptsView.findViewById(R.id.tv_cancel);

        iv_appicon.setImageDrawable(appicon);
        tv_appname.setText(appName);
        tv_appInfo.setText(appInfo);

        tv_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the row's check icon: it flips isSelected for this position and
                // updates the given holder's icon.
                if (apps.get(position).isSelected == true) {
                    apps.get(position).isSelected = false;
                    holder.iv_app_check.setImageResource(R.drawable.ic_unselect);
                } else {
                    apps.get(position).isSelected = true;
                    holder.iv_app_check.setImageResource(R.drawable.ic_select);
                }

                AppManagerActivity appManagerActivity=(AppManagerActivity) activity;
                List<AppModel> list = getSelectedItems();

                // As on the row toggle, iv_unselect shows while anything is selected.
                if (list.size() > 0) {
                    long size=0;
                    for (int i=0;i<list.size();i++){
                        size=size+list.get(i).appsizelong;
                    }
                    appManagerActivity.tv_free.setText(""+StorageUtil.convertStorage(size));
                    appManagerActivity.lin_free.setVisibility(View.VISIBLE);
                    appManagerActivity.iv_unselect.setVisibility(View.VISIBLE);
                } else {
                    appManagerActivity.lin_free.setVisibility(View.GONE);
                    appManagerActivity.iv_unselect.setVisibility(View.GONE);
                }
                appManagerActivity.tv_uninstall.setText("UNINSTALL ("+list.size()+")");
                notifyDataSetChanged();

                // Closes the dialog only after the selection and the activity's summary have been
                // refreshed.
                if(d != null) {
                    d.dismiss();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(d != null) {
                    d.dismiss();
                }
            }
        });

        d = builder.create();
        // A transparent window background, so only the inflated layout's own background is drawn.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside the dialog also closes it, without changing the selection.
        d.setCanceledOnTouchOutside(true);
        d.show();
    }

}
