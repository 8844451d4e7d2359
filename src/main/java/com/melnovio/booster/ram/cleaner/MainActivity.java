/*
 * Drives the app's home screen: once storage permission is granted, it wires four menu tiles to
 * feature screens, fills a storage-use gauge, listens for battery broadcasts and triggers
 * full-screen ads through LoadAds. onCreate either runs Init at once or asks for permission, and
 * onRequestPermissionsResult runs Init after a grant, so views, listeners and permissionManager
 * exist only from that point on. Back presses show a rating dialog until MyApplication records a
 * rating. A rating of 3 or less leads to a feedback form, whose text is sent as encrypted JSON
 * with AsyncHttpClient, and GetFeedbackUrl handles the reply.
 */
package com.melnovio.booster.ram.cleaner;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.fuzzproductions.ratingbar.RatingBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.DataAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melnovio.booster.ram.cleaner.activityes.AppManagerActivity;
import com.melnovio.booster.ram.cleaner.activityes.BatteryBoosterActivity;
import com.melnovio.booster.ram.cleaner.activityes.CPUCoolerActivity;
import com.melnovio.booster.ram.cleaner.activityes.RamBoosterActivity;
import com.melnovio.booster.ram.cleaner.ads.LoadAds;
import com.melnovio.booster.ram.cleaner.batterystats.BatteryStats;
import com.melnovio.booster.ram.cleaner.customads.TopAdsStorescreen;
import com.melnovio.booster.ram.cleaner.services.AppService;
import com.melnovio.booster.ram.cleaner.services.PermissionManager;
import com.melnovio.booster.ram.cleaner.utils.AdManager;
import com.melnovio.booster.ram.cleaner.utils.CryptLib;
import com.melnovio.booster.ram.cleaner.utils.PreferenceHelper;
import com.melnovio.booster.ram.cleaner.utils.StorageUtil;
import com.melnovio.booster.ram.cleaner.wigets.CustomTextView;
import com.melnovio.booster.ram.cleaner.wigets.circularprogressindicator.CircularProgressIndicator;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the four menu tiles; Init registers it.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Stays null until setBtteryData runs, which is why onDestroy checks it before unregistering.
     */
    BroadcastReceiver broadcastReceiver;
    BottomSheetDialog bottomSheetDialog;

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult before Init is
     * allowed to run.
     */
    private static final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Set to this activity in onCreate and passed to PermissionManager, PreferenceHelper and
     * AdManager calls.
     */
    Context mContext ;
    /**
     * Created only in Init; onClick uses it safely only because the tiles get their listener in
     * the same method.
     */
    PermissionManager permissionManager;
    CustomTextView tv_per, tv_free;
    CircularProgressIndicator progress_circular;
    LinearLayout lin_menu1, lin_menu2, lin_menu3, lin_menu4;
    /**
     * Obtained in onCreate, before the permission check, so onResume can use it even while Init is
     * still waiting for a grant.
     */
    LoadAds loadAds;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        loadAds= LoadAds.getInstance(this);


        // checkMyPermission is true only when neither storage permission is missing; otherwise
        // Init waits for the permission result callback.
        if (checkMyPermission()) {
            Init();
        } else {
            Get_Storage_Permission();
        }
    }

    public boolean isClick = true;
    public String TAG = "MainActivity::";

    /**
     * Binds the views, registers the listeners, starts the battery receiver, picks the service or
     * ad path, and fills the storage gauge.
     */
    private void Init() {
        tv_per = findViewById(R.id.tv_per);
        tv_free = findViewById(R.id.tv_free);
        progress_circular = findViewById(R.id.progress_circular);
        lin_menu1 = findViewById(R.id.lin_menu1);
        lin_menu2 = findViewById(R.id.lin_menu2);
        lin_menu3 = findViewById(R.id.lin_menu3);
        lin_menu4 = findViewById(R.id.lin_menu4);
        lin_menu1.setOnClickListener(this);
        lin_menu2.setOnClickListener(this);
        lin_menu3.setOnClickListener(this);
        lin_menu4.setOnClickListener(this);
        setBtteryData();

        // Must be created before hasPermission below and before any tile click reaches onClick.
        permissionManager = new PermissionManager();
        // On M and later, if permissionManager.hasPermission is false, AppService is started with
        // SERVICE_ACTION_CHECK and no ad is shown. Otherwise the ad path depends on
        // LoadAds.isLoadAdMob.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!permissionManager.hasPermission(mContext)) {
                Intent serviceIntent = new Intent(MainActivity.this, AppService.class);
                serviceIntent.putExtra(AppService.SERVICE_ACTION, AppService.SERVICE_ACTION_CHECK);
                startService(serviceIntent);
            } else {
               if (LoadAds.isLoadAdMob)
                   loadAds.showFullAd(this);
               else
                   loadAds.loadDialogFullAd(this);
            }
        } else {
            if (LoadAds.isLoadAdMob)
                loadAds.showFullAd(this);
            else
                loadAds.loadDialogFullAd(this);
        }
        // The ad icon opens TopAdsStorescreen on top of this screen.
        findViewById(R.id.iv_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), TopAdsStorescreen.class));
            }
        });

        tv_per.setText(StorageUtil.getPersentage() + "");
        tv_free.setText(StorageUtil.getFree() + "");
        // The gauge runs from 0 to 100, so the value below must be a percentage.
        progress_circular.setMaxProgress(100);
        progress_circular.setTextColor(getResources().getColor(R.color.transperent));
        // Doubles keep the fraction: with a total of 64 and 16 available in the same unit, used is
        // 48 and p is (48 / 64) * 100 = 75.0.
        double used = StorageUtil.getTotalExternalMemorySize() - StorageUtil.getAvailableExternalMemorySize();
        double total = StorageUtil.getTotalExternalMemorySize();
        double p = (used / total) * 100;
        progress_circular.setCurrentProgress(p);

    }


    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes an instance of TopActivity already on top of the task receive
     * the intent instead of a new one being created.
     */
    private void createView() {
        Intent intent = new Intent(getApplicationContext(), TopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_menu1:
                startActivity(new Intent(getApplicationContext(), RamBoosterActivity.class));
                break;
            case R.id.lin_menu2:
                openAppManager();
                break;
            case R.id.lin_menu3:
                // Request code 202 is matched in onActivityResult, which loads a full-screen ad
                // only when the cooler screen returns RESULT_OK.
                startActivityForResult(new Intent(getApplicationContext(), CPUCoolerActivity.class), 202);
                break;
            case R.id.lin_menu4:
                // Without write-settings permission, AppService is started with
                // SERVICE_ACTION_WRITE_SETTING_CHECK and the battery screen is not opened. With
                // it, the screen opens and an ad is requested. Control then runs into default,
                // which only breaks.
                if (!permissionManager.hasWriteSettingsPermission(mContext)) {
                    Intent serviceIntent = new Intent(MainActivity.this, AppService.class);
                    serviceIntent.putExtra(AppService.SERVICE_ACTION, AppService.SERVICE_ACTION_WRITE_SETTING_CHECK);
                    startService(serviceIntent);
                } else {
                    startActivity(new Intent(getApplicationContext(), BatteryBoosterActivity.class));
                    loadAds.showFullAd(5,this);
                }
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored flag defaults to true when absent, so the first resume loads an app-open ad.
        // Clearing it afterwards means later resumes skip the ad until the flag is stored as true
        // again.
        if(PreferenceHelper.getBooleanValue(mContext,PreferenceHelper.from_background,true)) {
            loadAds.loadAppOpenAd(this);
            PreferenceHelper.setBooleanValue(mContext,PreferenceHelper.from_background, false);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("TAG", "onActivityResult: " + resultCode + " > > " + requestCode);
        // Code 201 opens the app manager whatever the result code; code 202 also needs RESULT_OK.
        if (requestCode == 201) {
            openAppManager();
        }
        if (resultCode == RESULT_OK && requestCode == 202) {
            AdManager adManager = new AdManager(mContext);
            adManager.LoadFullScreenAdd(1);
        }

    }

    /**
     * Asks AppOpsManager whether this app's uid may read usage stats. Any mode other than
     * MODE_ALLOWED, MODE_DEFAULT included, counts as off.
     */
    public boolean isTurnOnAccess() {
        PackageManager packageManager = getApplication().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), 0);
            AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (PackageManager.NameNotFoundException e) {
            // If the own package cannot be looked up, access is reported as off.
            return false;
        }

    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so onReceive fires right after registering with the
     * current state, then again on each change. Each call to this method registers a new receiver;
     * onDestroy unregisters it.
     */
    public void setBtteryData() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // BatteryStats is built from the broadcast extras, and only the temperature is
                // logged.
                BatteryStats batteryStats = new BatteryStats(intent);
                Log.e("TAG", "onReceive: " + batteryStats.getTemperature(false));
            }
        };
        registerReceiver(broadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    }

    @Override
    protected void onDestroy() {
        // Init, and with it setBtteryData, runs only once storage access is allowed.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shared by the second tile and by onActivityResult for request code 201; each call also
     * requests an ad.
     */
    public void openAppManager(){
        startActivity(new Intent(getApplicationContext(), AppManagerActivity.class));
        loadAds.showFullAd(5,this);
    }


    // Read Write Permission
    public boolean checkMyPermission() {
        // addPermission adds any permission that is not granted on M and later, so the list, not
        // the return value, decides the result. Below M nothing is added and the result is true.
        // The label list is filled but never read.
        List<String> listPermissionsNeeded = new ArrayList<>();
        List<String> listRequestPermission = new ArrayList<String>();

        if (!addPermission(listPermissionsNeeded, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            listRequestPermission.add("write storage");
        }
        if (!addPermission(listPermissionsNeeded, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            listRequestPermission.add("Read storage");
        }
        if (listPermissionsNeeded.size() == 0) {
            return true;
        }
        return false;

    }

    /**
     * Requests whichever storage permissions are not granted under code 124. Both inner branches
     * make the same request, so the rationale flag does not change what is asked. Below M nothing
     * is requested, but checkMyPermission is then true, so this is not reached.
     */
    private void Get_Storage_Permission() {

        List<String> ask_permissions = new ArrayList<String>();

        List<String> permissionsNeeded = new ArrayList<String>();

        if (!addPermission(ask_permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Write storage");
        }
        if (!addPermission(ask_permissions, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissionsNeeded.add("Read storage");
        }
        if (ask_permissions.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(ask_permissions.toArray(new String[ask_permissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(ask_permissions.toArray(new String[ask_permissions.size()]), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            }

        }
    }

    /**
     * Returns false only when a permission is missing and no rationale is due, as on a first
     * request or after the user chose not to be asked again. It returns true when the permission
     * is granted, below M, or when it is missing but a rationale is due.
     */
    private boolean addPermission(List<String> permissionList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
                if (!shouldShowRequestPermissionRationale(permission)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked: when both permissions were requested, granting the
        // first, write storage, is enough to run Init. An empty array, as from a cancelled
        // request, leaves Init unrun.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS) {
                Init();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // GetRateIt turns true once the user rates or sends feedback, after which back presses
        // skip the dialog.
        if (!MyApplication.GetRateIt()) {
            showDialog();
        } else {
            // A HOME intent brings the launcher to the front, and finish then closes this
            // activity.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }

    private void showDialog() {
        // A one-element array lets the anonymous listeners share the latest rating, since captured
        // locals must be effectively final. It starts at 0, so pressing the button before rating
        // takes the feedback path.
        final float[] floatrating = {0};
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.popup_window_animation;

        dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        TextView notNow = dialog.findViewById(R.id.notNow1);
        notNow.setVisibility(View.VISIBLE);

        final EditText feedback = dialog.findViewById(R.id.feedback);
        feedback.setHintTextColor(resolveThemeColor(android.R.attr.textColorTertiary));

        final TextView title_txt = dialog.findViewById(R.id.title_txt);
        title_txt.setText("Like A+ Ram Booster ?");
        final LinearLayout feedback_layout = dialog.findViewById(R.id.feedback_layout);
        final LinearLayout feeback_layout_submit = dialog.findViewById(R.id.feeback_layout_submit);
        final LinearLayout rate_submit_layout = dialog.findViewById(R.id.rate_submit_layout);
        final ImageView emojiImg = dialog.findViewById(R.id.emoji);
        final RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                Log.e("TAG", "onRatingChanged: rating" + rating);
                floatrating[0] = rating;
                // Only the whole values 1 to 5 change the emoji; any other value leaves the image
                // as it was.
                if (rating == 1) {
                    emojiImg.setImageResource(R.drawable.emoji_1);
                } else if (rating == 2) {
                    emojiImg.setImageResource(R.drawable.emoji_2);
                } else if (rating == 3) {
                    emojiImg.setImageResource(R.drawable.emoji_3);
                } else if (rating == 4) {
                    emojiImg.setImageResource(R.drawable.emoji_4);
                } else if (rating == 5) {
                    emojiImg.setImageResource(R.drawable.emoji_5);
                }
                // Ratings above 3 show the rate-and-submit layout. Ratings of 3 or less change no
                // layout here, because the button handler switches to the feedback form.
                if (!(rating <= 3)) {
                    feedback_layout.setVisibility(View.GONE);
                    rate_submit_layout.setVisibility(View.VISIBLE);
                    feeback_layout_submit.setVisibility(View.GONE);
                }
            }
        });

        final TextView button = dialog.findViewById(R.id.button);
        final TextView msg1 = dialog.findViewById(R.id.msg1);
        final TextView submit = dialog.findViewById(R.id.submit);
        final TextView text_quote = dialog.findViewById(R.id.text_quote);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connected network only a toast is shown and the dialog stays as it is.
                if (isNetworkAvailable()) {
                    float rating = floatrating[0];
                    // A low rating turns the same dialog into a feedback form and locks the rating
                    // bar, so the rating sent with the feedback cannot change.
                    if (rating <= 3) {
                        // The feedback_txt string is used as a format pattern, with app_name as
                        // its argument.
                        msg1.setText(String.format(MainActivity.this.getResources().getString(R.string.feedback_txt) ,
                                getResources().getString(R.string.app_name)));
                        title_txt.setText("Your opinion matters to us!");
                        msg1.setGravity(Gravity.CENTER_HORIZONTAL
                                | Gravity.CENTER_VERTICAL);
                        title_txt.setTextColor(ContextCompat.getColor(MainActivity.this.getApplicationContext(), R.color.tools_theme));
                        submit.setVisibility(View.VISIBLE);
                        rate_submit_layout.setVisibility(View.GONE);
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setClickable(false);
                        ratingBar.setEnabled(false);
                        feedback_layout.setVisibility(View.VISIBLE);
                        feeback_layout_submit.setVisibility(View.VISIBLE);

                    } else {

                        // A rating above 3 opens the store page and records the rating, so the
                        // back button goes straight home from then on.
                        showRateUsPlayStore();
                        MyApplication.PutRateIt(true);
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please turn on Internet Connection.", Toast.LENGTH_LONG).show();
                }


            }
        });
        // Closes the dialog and leaves exactly as the back button does once a rating is recorded.
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View view) {
                String feedbacktxt = feedback.getText().toString();
                // Empty feedback does nothing. Otherwise the request is started, the rating is
                // recorded, and the dialog closes with a thank-you toast after 200 ms.
                if (feedbacktxt.length() != 0) {
                    feedbacksubmit( floatrating[0],feedbacktxt);
                    MyApplication.PutRateIt(true);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(MainActivity.this, "Thank you for valuable Feedback", Toast.LENGTH_SHORT).show();
                        }
                    }, 200);

                }
            }
        });
        dialog.show();

    }

    private int resolveThemeColor(@AttrRes int themeAttrId) {
        TypedValue tv = resolveThemeAttr(themeAttrId);
        // When the attribute points at a resource, its id is passed to getColor; otherwise tv.data
        // is passed.
        return ContextCompat.getColor(this, tv.resourceId != 0 ? tv.resourceId : tv.data);
    }

    private TypedValue resolveThemeAttr(@AttrRes int themeAttrId) {
        TypedValue tv = new TypedValue();
        // Passing true follows references, so tv holds the final value or resource id.
        getTheme().resolveAttribute(themeAttrId, tv, true);
        return tv;
    }

    private void showRateUsPlayStore() {
        try {
            // Tries the store app first; if startActivity throws because nothing handles market
            // URIs, the web store page is opened instead.
            Uri uri = Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } catch (Exception e) {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    /**
     * Returns true as soon as any network in getAllNetworkInfo reports CONNECTED. A null manager,
     * a null array or no connected entry gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        } else {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++)
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED)
                        return true;
            }
            return false;
        }
    }

    /**
     * Builds a JSON object with package, star and text, encrypts its string form with
     * encryption_key, and posts the result as text/plain to feedback_url. Any exception in the
     * crypto step is printed and no request is sent.
     */
    private void feedbacksubmit(float rate,String msg) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("id", "YOUR_REVIEW_APP_ID");
        RequestParams params = new RequestParams();
        JSONObject data = new JSONObject();

        try {
            data.put("package", BuildConfig.APPLICATION_ID);
            // The float rating is stored as is, for example 2.0 for two stars.
            data.put("star", rate);
            // Trimming drops leading and trailing whitespace; the caller has already rejected
            // empty text but not text made only of spaces.
            data.put("text", msg.trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("TAG", "feedbacksubmit: " + data.toString());

        try {
            CryptLib cryptLib = new CryptLib();
            String rating = cryptLib.encryptPlainTextWithRandomIV(data.toString(),
                    (getResources().getString(R.string.encryption_key)));
            // The ciphertext string becomes the request body using the platform default charset.
            ByteArrayEntity entity = new ByteArrayEntity(rating.getBytes());
            Log.e("TAG", "feedbacksubmit: rating" + rating);


            // Decrypts the fresh ciphertext with the same key; the result is only logged.
            String decryptPlainText = cryptLib.decryptCipherTextWithRandomIV(rating,
                    (getResources().getString(R.string.encryption_key)));

            Log.e(TAG, "feedbacksubmit: rating" + decryptPlainText);

            // post returns at once, and GetFeedbackUrl receives the callbacks later.
            client.post(MainActivity.this,
                    getResources().getString(R.string.feedback_url), entity, "text/plain",
                    new GetFeedbackUrl(MainActivity.this));

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog for the request. It is dismissed only while the activity is not
     * finishing, because a dialog cannot be dismissed once its window has gone with the activity.
     * A failure dismisses it and finishes the activity.
     */
    class GetFeedbackUrl extends DataAsyncHttpResponseHandler {
        /**
         * Created in the constructor with the activity as its context and shown in onStart.
         */
        ProgressDialog pd;
        Activity activity;

        public GetFeedbackUrl(MainActivity mainActivity) {
            pd = new ProgressDialog(mainActivity);
            activity = mainActivity;
        }

        @Override
        public void onStart() {
            super.onStart();
            pd.setMessage("submiting");
            pd.show();
        }

        @Override
        public void onFinish() {

            // Runs after both success and failure, so the dialog is closed in either case unless
            // the activity is finishing.
            if (pd != null && pd.isShowing()) {
                if (!activity.isFinishing()) {
                    pd.dismiss();
                }
            }
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {


            // Logs the status code and the raw response body.
            Log.e(TAG, "onSuccess: responsedata" + new String(bytes) + "code" + i);
            try {
                CryptLib _crypt = new CryptLib();
                // The response body is taken as ciphertext and decrypted with the same key. The
                // plaintext is only printed, and any failure is printed and ignored.
                String decrypt = new String(bytes);
                String decryptedData = _crypt.decryptCipherTextWithRandomIV(decrypt,
                        (getResources().getString(R.string.encryption_key)));
                System.out.println("==de=>>" + decryptedData);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Closes the dialog under the same guard as onFinish.
            if (pd != null && pd.isShowing()) {
                if(!activity.isFinishing()){
                    pd.dismiss();
                }
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // Any exception here, including one from dismiss, is swallowed, so the activity may
            // stay open.
            try {
                Log.e(TAG, "onFailure: responsedata" + throwable.getMessage());
                pd.dismiss();
                activity.finish();
            } catch (Exception e) {

            }

        }
    }
}
