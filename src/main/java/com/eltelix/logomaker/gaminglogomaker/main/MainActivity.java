/*
 * Runs the home screen: a splash view for six seconds, a consent check that can start the Google
 * Mobile Ads SDK, then a storage or media permission prompt chosen by Android version. Five
 * buttons open the editors, and three of them pass along the category, background and template
 * name and length arrays held by getServerItems. When the logo arrays are null, a connection
 * dialog offers a retry, and reconnectState remembers which action OnConnected should run again.
 * The permission prompt keeps coming back through the custom dialog, the system request (code 1)
 * and app settings (code 101) while permissions are still missing.
 */
package com.eltelix.logomaker.gaminglogomaker.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.eltelix.logomaker.gaminglogomaker.AdsLib.AdsHelper;
import com.eltelix.logomaker.gaminglogomaker.EasyTextActivity;
import com.eltelix.logomaker.gaminglogomaker.R;
import com.eltelix.logomaker.gaminglogomaker.utility.AppDialogs;
import com.eltelix.logomaker.gaminglogomaker.utility.GetServerItems;
import com.eltelix.logomaker.gaminglogomaker.utility.AppConstants;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Acts as its own click handler, connection-dialog listener and server listener, so every callback
 * lands on this one instance and shares its fields.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AppDialogs.ConnectionListener, GetServerItems.ServerListener {
    ImageView mainlogo;
    /**
     * Stays false until a permission result still leaves a group missing. Once true,
     * permissionDialog also shows the settings button.
     */
    private boolean isAskedBefore=false;

    RelativeLayout splashLayout;
    /**
     * Media permissions requested on API 33 (Android 13) and later. permissions() picks between
     * this array and storage_permissions by SDK level.
     */
    public static String [] storage_permissions_33 = {

            android.Manifest.permission.READ_MEDIA_IMAGES,
            android.Manifest.permission.READ_MEDIA_AUDIO,
            android.Manifest.permission.READ_MEDIA_VIDEO};

    /**
     * Legacy storage pair, requested below API 33. stopper and onActivityResult check these two
     * only on API 23 to 32.
     */
    public static String [] storage_permissions = {

            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE
    };


    GetServerItems getServerItems;
    /**
     * Holds the action to repeat after a reconnect: 0 creates a poster, 1 opens templates, any
     * other value opens saved designs. onClick sets it and OnConnected reads it.
     */
    int reconnectState = 0;
    /**
     * Created only when a launcher finds the logo arrays null. retryListener, closeListener and
     * OnServerError all call it, so they depend on one of those launchers having shown it first.
     */
    AppDialogs.ConnectionDialog connectionDialog;
    AdsHelper adsHelper;
    private ConsentInformation consentInformation;
    /**
     * Both the consent callback and the direct check in requestConsentForm can reach
     * initializeMobileAdsSdk, so this flag makes MobileAds.initialize run at most once.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    SharedPreferences prefs,dialog_prefs;
    SharedPreferences.Editor editor;
    SharedPreferences remove_ad_pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainlogo=findViewById(R.id.imagelogo);
        // The three launchers read their arrays from this instance until retryListener replaces
        // it.
        getServerItems = new GetServerItems(this,false);
        splashLayout=findViewById(R.id.splash);
        // Two helpers are made here: a throwaway one for the small banner, and one kept in
        // adsHelper with the logo view for the rectangle banner and the interstitial.
        new AdsHelper(this).showBannerSmall();
        adsHelper=new AdsHelper(this,mainlogo);
        adsHelper.showBannerRec();
        // Loaded on the same helper whose showFbInterstitialAd is called later from onClick.
        adsHelper.loadFbInterstitialAd();

        // The consent update is asynchronous, so onCreate carries on to the splash timer straight
        // away.
        requestConsentForm();

        /////////////for bypass exposed file uri exceptio

        try{
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }catch(Exception e){
            e.printStackTrace();
        }

        editor = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE).edit();
        prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        remove_ad_pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        dialog_prefs = getSharedPreferences(AppConstants.DIALOG_KEY, MODE_PRIVATE);

        /// onclick on button
        findViewById(R.id.create).setOnClickListener(this);
        findViewById(R.id.templates).setOnClickListener(this);
        findViewById(R.id.edit).setOnClickListener(this);
        findViewById(R.id.savework).setOnClickListener(this);
        findViewById(R.id.readymade).setOnClickListener(this);

        // Starts the six-second countdown. The permission prompt comes only after stopper hides
        // the splash.
        splashFunc();


    }

    /**
     * Hides the splash and checks permissions after 6000 ms, which is 6 seconds. The Handler is
     * bound to the main thread that calls onCreate, so stopper runs on the UI thread, unless this
     * instance has closed by then.
     */
    public void splashFunc(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()){return;}
                stopper();
            }
        }, 6000);
    }

    private void requestConsentForm(){
        // The debug settings place the listed test device in the EEA so the consent form applies
        // to it. They reach the request through params.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID")
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setConsentDebugSettings(debugSettings)
                .build();


        consentInformation=UserMessagingPlatform.getConsentInformation(this);
        // On success, the form is loaded and shown only if the update says one is required, and
        // its callback then starts the SDK when ads may be requested. An update error is only
        // logged, which leaves the direct check below as the other route to initialization.
        consentInformation.requestConsentInfoUpdate(
                this,
                params, () -> {
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,formerror->{
                        // formerror is null when no form was needed or the form completed. The
                        // canRequestAds check runs whether or not there was an error.
                        if (formerror != null) {
                            Log.w("ContentValues", String.format("%s: %s",
                                    formerror.getErrorCode(),
                                    formerror.getMessage()));
                        }
                        if (consentInformation.canRequestAds()) {
                            initializeMobileAdsSdk();
                        }

                    });
                },
                formerror->{
                    Log.w("ContentValues", String.format("%s: %s",
                            formerror.getErrorCode(),
                            formerror.getMessage()));
                });

// Check if you can initialize the Google Mobile Ads SDK in parallel
// while checking for new consent information. Consent obtained in
// the previous session can be used to request ads.

// Check for current consent information
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        // getAndSet returns the earlier value. The first caller sees false and goes on, while
        // every later call returns here.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

// Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
    }

    /**
     * Hides the splash, then prompts only when the set for this SDK has a missing permission. API
     * 23 to 32 checks the two storage permissions and API 33 and later checks the three media
     * ones. Because of the else-if the ranges never overlap, and below API 23 nothing is checked.
     */
    public void stopper(){
        splashLayout.setVisibility(View.GONE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {

            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog();

            }
        }

        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // Example: on API 33, a single missing permission out of images, video or audio is
            // enough to show the dialog.
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog();

            }
        }


    }


    @Override
    public void onClick(View view) {
        // create and templates record their state and show the interstitial after starting their
        // screens. edit records state 2 with no ad. The last two buttons open their screens
        // directly and leave reconnectState unchanged.
        switch (view.getId()) {
            case R.id.create:
                callActivity("1:1");
                reconnectState = 0;
                adsHelper.showFbInterstitialAd();
                break;
            case R.id.templates:
                startTemplateActivity();
                // The state is stored after startTemplateActivity returns. Any dialog it showed
                // waits for a later tap, so the value is already in place before a retry can reach
                // OnConnected.
                reconnectState = 1;
                adsHelper.showFbInterstitialAd();
                break;
            case R.id.edit:
                savedDesignActivity();
                reconnectState=2;
                break;
            case R.id.savework:
                startActivity(new Intent(MainActivity.this, SavedRasterActivity.class));

                break;

            case R.id.readymade:
                startActivity(new Intent(MainActivity.this, EasyTextActivity.class));
                break;
        }


    }

    /**
     * Packs the six server arrays into a bundle. It then starts TemplateActivity with them or,
     * when both logo-category arrays are null, shows the connection dialog with this as its
     * listener. Only the two logo getters are tested, so null background or template arrays still
     * pass through.
     */
    private void startTemplateActivity() {
        Bundle bundle = new Bundle();
        bundle.putStringArray(AppConstants.CATEGORY_NAMES, getServerItems.getLogoNameList());
        bundle.putIntArray(AppConstants.CATEGORY_LENGTHS, getServerItems.getLogoLengthList());
        bundle.putStringArray(AppConstants.BACKGROUNDS_NAMES, getServerItems.getBgNameList());
        bundle.putIntArray(AppConstants.BACKGROUNDS_LENGTHS, getServerItems.getBgLengthList());
        bundle.putStringArray(AppConstants.TEMPLATE_NAMES, getServerItems.getTempNameList());
        bundle.putIntArray(AppConstants.TEMPLATE_LENGTHS, getServerItems.getTempLengthList());
        if(getServerItems.getLogoLengthList() == null && getServerItems.getLogoNameList() == null){
            connectionDialog = new AppDialogs.ConnectionDialog(this,"");
            connectionDialog.setConnectionListener(this);
            connectionDialog.show();
        }else{
            Intent intent = new Intent(this, TemplateActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Uses the same bundle and null test as startTemplateActivity, but opens
     * SavedTemplatesActivity. State 2 sends OnConnected back here.
     */
    private void savedDesignActivity(){
        Bundle bundle = new Bundle();
        bundle.putStringArray(AppConstants.CATEGORY_NAMES, getServerItems.getLogoNameList());
        bundle.putIntArray(AppConstants.CATEGORY_LENGTHS, getServerItems.getLogoLengthList());
        bundle.putStringArray(AppConstants.BACKGROUNDS_NAMES, getServerItems.getBgNameList());
        bundle.putIntArray(AppConstants.BACKGROUNDS_LENGTHS, getServerItems.getBgLengthList());
        bundle.putStringArray(AppConstants.TEMPLATE_NAMES, getServerItems.getTempNameList());
        bundle.putIntArray(AppConstants.TEMPLATE_LENGTHS, getServerItems.getTempLengthList());
        if(getServerItems.getLogoLengthList() == null && getServerItems.getLogoNameList() == null){
            connectionDialog = new AppDialogs.ConnectionDialog(this,"");
            connectionDialog.setConnectionListener(this);
            connectionDialog.show();
        }else{
            Intent intent = new Intent(this, SavedTemplatesActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Always starts PosterActivity at the given ratio with no connection check, so the arrays in
     * the bundle may be null. The "no" strings and loadUserFrame true are fixed extras. Both
     * create and OnConnected state 0 pass "1:1".
     */
    private void callActivity(String ratio) {
        Bundle bundle = new Bundle();
        bundle.putStringArray(AppConstants.CATEGORY_NAMES, getServerItems.getLogoNameList());
        bundle.putIntArray(AppConstants.CATEGORY_LENGTHS, getServerItems.getLogoLengthList());
        bundle.putStringArray(AppConstants.BACKGROUNDS_NAMES, getServerItems.getBgNameList());
        bundle.putIntArray(AppConstants.BACKGROUNDS_LENGTHS, getServerItems.getBgLengthList());
        bundle.putStringArray(AppConstants.TEMPLATE_NAMES, getServerItems.getTempNameList());
        bundle.putIntArray(AppConstants.TEMPLATE_LENGTHS, getServerItems.getTempLengthList());
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("ratio", ratio);
        intent.putExtra("profile", "no");
        intent.putExtra("hex", "no");
        intent.putExtra("loadUserFrame", true);
        intent.putExtra("template", "no");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Replaces the default back handling: super is never called, so back shows ExitDialog rather
     * than closing directly. The isFinishing check keeps a dialog from opening on a closing
     * activity.
     */
    @Override
    public void onBackPressed() {
        if(!isFinishing()){
            new AppDialogs.ExitDialog(this).show();
        }
    }


    /**
     * Request code 101 belongs to the settings page opened from permissionDialog. On return, the
     * set for this SDK is checked again and the dialog reappears if anything is still missing. The
     * second if is not an else, but its SDK range doesn't overlap the first, so at most one branch
     * runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.M&& Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog();
            }
        }if (requestCode == 101&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissionDialog();

            }
        }


    }

    /**
     * Builds a dialog that can't be cancelled, so the user can leave it only through its buttons.
     * Continue requests permissions() with code 1, which onRequestPermissionsResult answers. The
     * settings button shows only once isAskedBefore is true; it opens this app's details page with
     * code 101, which onActivityResult answers.
     */
    public void permissionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.permissionsdialog);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        dialog.setCancelable(false);
        Button continuebtn = dialog.findViewById(R.id.ok);
        continuebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityCompat.requestPermissions(MainActivity.this, permissions(), 1);
                dialog.dismiss();

            }
        });
        if (isAskedBefore) {

            Button settingsbtn = dialog.findViewById(R.id.settings);
            settingsbtn.setVisibility(View.VISIBLE);
            settingsbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, 101);


                    dialog.dismiss();

                }

            });
        }
        dialog.show();

    }


    /**
     * Example: on API 34 this returns the three media permissions; on API 30 it returns the write
     * and read storage pair.
     */
    public static String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            return storage_permissions_33;
        } else {
            return storage_permissions;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one permissionDialog uses. Both branches set isAskedBefore before
        // showing the dialog again, which they do only while neither the legacy nor the media set
        // is fully granted.
        switch (requestCode) {
            case 1: {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Runtime permissions don't exist below API 23, so nothing is checked there.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        return;
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The dialog comes back only when both groups have a missing permission.
                        // If either group is fully granted, for example all three media
                        // permissions, nothing more happens.
                        if ((checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                            isAskedBefore = true;
                            permissionDialog();

                        }
                    }

                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if ((checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                            isAskedBefore = true;
                            permissionDialog();
                        }
                    }

                }
            }
        }
    }

    /**
     * Dismisses the dialog and swaps getServerItems for a new instance created with true. It
     * registers this to receive that instance's OnServerError or OnConnected call.
     */
    @Override
    public void retryListener() {
        connectionDialog.dismiss();
        getServerItems = new GetServerItems(this,true);
        getServerItems.setServerListener(this);
    }

    @Override
    public void closeListener() {
        connectionDialog.dismiss();
    }

    /**
     * Shows the same dialog again after a failed retry, so the user can try again or close it.
     */
    @Override
    public void OnServerError() {
        Toast.makeText(this, "Not connected", Toast.LENGTH_SHORT).show();
        connectionDialog.show();
    }

    /**
     * Runs again the launcher chosen by reconnectState. Those launchers now read the new
     * getServerItems, and if its logo arrays are still null they show the dialog again.
     */
    @Override
    public void OnConnected() {
        if(reconnectState == 0){
            callActivity("1:1");
        }else if(reconnectState == 1){
            startTemplateActivity();
        }else{
            savedDesignActivity();
        }
    }

    /**
     * Only shows a toast. It takes a View, which is the signature an XML android:onClick handler
     * must have.
     */
    public void noAction(View view){
        Toast.makeText(this, "Loading App...", Toast.LENGTH_SHORT).show();
    }
}
