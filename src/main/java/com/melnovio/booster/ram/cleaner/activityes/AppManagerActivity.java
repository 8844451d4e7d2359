/*
 * Lists installed apps so the user can select them and uninstall them. On creation it registers a
 * package-change receiver and starts a background task that loads app models from DataManager,
 * sorts them by name and hands them to the adapter. The uninstall button takes the adapter's
 * selection and opens one system uninstall dialog per selected package. The receiver then drops
 * each removed package from appModels, refreshes the adapter and resets the button once its count
 * of removal broadcasts reaches the selection size. onDestroy unregisters the receiver that
 * onCreate registered.
 */
package com.melnovio.booster.ram.cleaner.activityes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.melnovio.booster.ram.cleaner.R;
import com.melnovio.booster.ram.cleaner.adapters.AppManager_Adapter;
import com.melnovio.booster.ram.cleaner.model.AppModel;
import com.melnovio.booster.ram.cleaner.utils.DataManager;
import com.melnovio.booster.ram.cleaner.wigets.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppManagerActivity extends AppCompatActivity {

    RecyclerView recycler_apps;
    AppManager_Adapter appAdapter;
    public CustomTextView tv_uninstall,tv_free;
    public LinearLayout lin_free;
    List<AppModel>selectedItem = new ArrayList<>();
    public ImageView iv_unselect;
    LottieAnimationView lottie_view1;
    Context mContext;
    List<AppModel> appModels ;
    UninstallIntentReceiverNew myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        mContext=this;
        appModels=new ArrayList<>();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        myReceiver = new UninstallIntentReceiverNew();
        registerReceiver(myReceiver, filter);
        Init();
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate; without it the destroyed activity's
        // receiver would leak.
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }

    public void Init() {
        iv_unselect = findViewById(R.id.iv_unselect);
        lottie_view1 = findViewById(R.id.lottie_view1);
        lin_free = findViewById(R.id.lin_free);
        tv_free = findViewById(R.id.tv_free);
        // The free bar stays hidden at start, and the unselect handler hides it again after
        // clearing the selection.
        lin_free.setVisibility(View.GONE);
        appAdapter=new AppManager_Adapter(this);
        tv_uninstall=findViewById(R.id.tv_uninstall);
        recycler_apps=findViewById(R.id.recycler_apps);

        recycler_apps.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recycler_apps.setAdapter(appAdapter);
        tv_uninstall.setText("UNINSTALL");

        // Loading runs off the main thread, so the list stays empty and the loading animation
        // stays visible until onPostExecute.
        new findAllApp().execute();

        tv_uninstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The selection is captured at click time; the receiver later removes these
                 // entries and compares its count, restarted here, against this size.
                 selectedItem=appAdapter.getSelectedItems();
                 myReceiver.counter=0;

                // Open the system uninstall dialog for each selected app
                for(int i=0;i<selectedItem.size();i++) {
                    Intent intent = new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + selectedItem.get(i).mPackageName));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.iv_unselect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag on every model the adapter holds, then redraws all rows so that
                // no row still shows as selected.
                List<AppModel>appModels=appAdapter.getAll();
                if(appModels.size()>0){
                    for(int i=0;i<appModels.size();i++){
                        appModels.get(i).isSelected=false;
                    }
                }
                appAdapter.notifyDataSetChanged();
                lin_free.setVisibility(View.GONE);

                iv_unselect.setVisibility(View.GONE);
                tv_uninstall.setText("UNINSTALL");
            }
        });
    }

    public class findAllApp extends AsyncTask<String, Integer, String> {

        public findAllApp() {

        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Replaces the activity's appModels list, which the receiver edits later.
            appModels= DataManager.getInstance().GetAllInstalledApkInfo(mContext);
            return "Data";
        }

        @Override
        protected void onPostExecute(String result) {
            // Sorting and addAll run on the main thread, where the adapter may be touched.
            Collections.sort(appModels, new CustomComparator());
            appAdapter.addAll(appModels);
            lottie_view1.setVisibility(View.GONE);
        }
        public class CustomComparator implements Comparator<AppModel>
        {
            @Override
            public int compare(AppModel lhs, AppModel rhs)
            {
                // String.compareTo is case-sensitive, so "Zeta" sorts before "alpha" because
                // uppercase letters have lower char values.
                return lhs.mName.compareTo(rhs.mName);
            }
        }
    }


    public class UninstallIntentReceiverNew extends BroadcastReceiver {
        /**
         * Counts removal broadcasts since the last uninstall click, which resets it to zero.
         */
        int counter=0;
        Context context;
        @Override
        public void onReceive(Context context, Intent intent) {
            this.context=context;
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
            {

                // Every PACKAGE_REMOVED broadcast counts, whichever package it names, until the
                // next uninstall click.
                counter++;
                Log.e(" BroadcastReceiver ","onReceive called  PACKAGE_REMOVED>>  "+counter+" >>> "+appAdapter.getSelectedItems().size());
                for(int i=0;i<selectedItem.size();i++) {
                         // Removes the selected model whose package the broadcast names.
                         if(selectedItem.get(i).mPackageName.equals(intent.getData().getSchemeSpecificPart()))
                         appModels.remove(selectedItem.get(i));
                        appAdapter.addAll(appModels);
                }

                // With two apps selected, the button text and the free bar reset on the second
                // removal broadcast.
                if(counter==selectedItem.size() ) {
                    tv_uninstall.setText("UNINSTALL");
                    lin_free.setVisibility(View.GONE);
                }

        }
        }
    }
}
