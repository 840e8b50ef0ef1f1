/*
 * Runs the startup sequence. After a network check it posts to the server for an app list and
 * copies the ad settings of the entry matching this app's package into the static fields of
 * ChangeConstants. It then gathers consent, initialises the ad SDKs and finally shows an app-open
 * ad before opening Home. The steps are chained through callbacks and a main-thread handler
 * holding the runnables checkConnection and startApplication. Back, destroy and the skip button
 * remove pending runnables so a later step does not fire after the user moves on. An empty or
 * unparsable response goes straight to Home.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.FormError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ConsentSDK;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.dialog.AlertDialogManager;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.objects.AddData;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.objects.MetaValuesData;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Splash extends LocalActivity {
    private Handler handler;
    private final String TAG= getClass().getSimpleName();
    /**
     * Hidden at first and shown while the app-open ad is pending, so the user can go to Home
     * without waiting.
     */
    private Button lay_lets_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        lay_lets_start = findViewById(R.id.lay_lets_start);
        lay_lets_start.setVisibility(View.GONE);
        lay_lets_start.setOnClickListener(v -> {
            // Drops a pending startApplication so it cannot show the ad or start Home a second
            // time after this tap.
            handler.removeCallbacks(startApplication);
            startMainActivity();
        });

        // The handler runs on the main thread, so the runnables can touch views. The first check
        // is posted 100 ms after creation.
        handler= new Handler(Looper.getMainLooper());
        handler.removeCallbacks(checkConnection);
        handler.postDelayed(checkConnection,100);
    }

    /**
     * Runs 5 s after ad initialisation, as scheduled in initializeConsentSDK.
     */
    Runnable startApplication = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(startApplication);
            onCallAppOpenAd();
        }
    };

    public void onCallAppOpenAd() {
        Application application = getApplication();
        // If the application is not MyApplication there is no app-open ad to show, so Home starts
        // directly.
        if (!(application instanceof MyApplication)) {
            Debug.e(TAG, "Failed to cast application to MyApplication.");
            startMainActivity(); return;
        }
        lay_lets_start.setVisibility(View.VISIBLE);
        ((MyApplication) application).showAdIfAvailable(
                this,
                () -> {
                    // Show the next screen.
                    Debug.e(TAG, "AppOpenAd onShowAdComplete");
                    lay_lets_start.setVisibility(View.GONE);
                    startMainActivity();
                });
    }

    public void startMainActivity(){
        Intent intentHome = new Intent(getActivity(), Home.class);
        // If Home is already in the task, the activities above it are closed and that instance
        // receives the intent instead of a new one being created.
        intentHome.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 366 ties Home's result to onActivityResult, where RESULT_OK closes this
        // screen.
        startActivityForResult(intentHome,366);
    }

    /*----------------------------------CALL webservice Start-------------------*/
    AlertDialogManager alert= new AlertDialogManager();
    Runnable checkConnection = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(checkConnection);
            // When offline, a dialog is shown instead and nothing is retried from here.
            // onActivityResult for request 111 and onNewIntent post the check again after 1 s.
            if(Utils.isInternetConnected(getActivity())){
                WebserviceCall();
            }else{
                alert.showNointernetSettingDialog(getActivity(),getString(R.string.connection_title), getString(R.string.connection_not_available));
            }
        }
    };

    private void WebserviceCall() {
        try {
            RequestParams params = new RequestParams();
            params.put("", "");
            AsyncHttpClient client = new AsyncHttpClient();
            // The request times out after 60 000 ms, i.e. 60 s, which ends in onFailure and a
            // retry.
            client.setTimeout(60000);
            client.setEnableRedirects(true);
            client.setUserAgent("");
            client.post(getActivity(), ChangeConstants.getServerUrlPath("wallpaper/API/H_N_AppList.php"), params, new MyUpdateAppDataResponseHandler());
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    private class MyUpdateAppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // An answer that comes after the user has left this screen starts nothing.
            if (isDestroyed()) {
                return;
            }
            try {
                // The bytes are decoded as UTF-8; a body that decodes to an empty string goes
                // straight to Home.
                String response = new String(responseBody, "UTF-8");
                if (response.length() > 0) {
                    DisplayMoreAppsData(response);
                }else{
                    startMainActivity();
                }
            } catch (Exception e) {
                // Any exception while parsing or applying the settings lands here, and Home still
                // opens.
                startMainActivity();
                Debug.PrintException(e);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            Debug.e(TAG,"error:" + e.getMessage());
            if (isDestroyed()) {
                return;
            }
            // Every failure re-runs the connection check after 100 ms. While the device stays
            // online and this screen is open, requests repeat until one succeeds.
            handler.removeCallbacks(checkConnection);
            handler.postDelayed(checkConnection,100);
        }
    }

    /**
     * Collects every entry of the parsed list. Only the entry whose appUrl equals the package name
     * feeds ChangeConstants.
     */
    ArrayList<AddData> adData=new ArrayList<>();

    public void DisplayMoreAppsData(String Response) {
        // Gson maps the whole JSON response onto MetaValuesData, whose addDatas holds the per-app
        // entries.
        Type listType = new TypeToken<MetaValuesData>() {}.getType();
        MetaValuesData mResult = new Gson().fromJson(Response, listType);

        if (mResult != null) {
            Debug.e(TAG, "adData SIZE ::::" + mResult.addDatas.size());
            if (mResult.addDatas != null && !mResult.addDatas.isEmpty()) {
                adData.addAll(mResult.addDatas);
                for(int i=0;i<adData.size();i++){
                    // Each matching entry overwrites the settings, so when several entries share
                    // the package name the last one wins. With no match, ChangeConstants keeps its
                    // current values and startup still goes on to consent.
                    if(adData.get(i).appUrl.equals(getActivity().getPackageName())){
                        Debug.e(TAG, "adData::::URL:"+adData.get(i).appUrl);
                        // The numeric fields arrive as strings. Integer.parseInt throws on blank
                        // or non-numeric text, and the catch in onSuccess then opens Home.
                        ChangeConstants.App_update=Integer.parseInt(adData.get(i).app_update);
                        ChangeConstants.App_counter=Integer.parseInt(adData.get(i).app_counter);

                        ChangeConstants.A_type=Integer.parseInt(adData.get(i).a_type);
                        ChangeConstants.A_loader=Integer.parseInt(adData.get(i).a_loader);
                        ChangeConstants.A_admob_id=adData.get(i).a_admob_id;
                        ChangeConstants.A_adx_id=adData.get(i).a_adx_id;

                        ChangeConstants.B_type=Integer.parseInt(adData.get(i).b_type);
                        ChangeConstants.B_loader=Integer.parseInt(adData.get(i).b_loader);
                        ChangeConstants.B_admob_id=adData.get(i).b_admob_id;
                        ChangeConstants.B_adx_id=adData.get(i).b_adx_id;

                        ChangeConstants.N_type=Integer.parseInt(adData.get(i).n_type);
                        ChangeConstants.N_loader=Integer.parseInt(adData.get(i).n_loader);
                        ChangeConstants.N_admob_id=adData.get(i).n_admob_id;
                        ChangeConstants.N_adx_id=adData.get(i).n_adx_id;

                        ChangeConstants.I_type=Integer.parseInt(adData.get(i).i_type);
                        ChangeConstants.I_loader=Integer.parseInt(adData.get(i).i_loader);
                        ChangeConstants.I_admob_id=adData.get(i).i_admob_id;
                        ChangeConstants.I_adx_id=adData.get(i).i_adx_id;

                        ChangeConstants.R_type=Integer.parseInt(adData.get(i).r_type);
                        ChangeConstants.R_loader=Integer.parseInt(adData.get(i).r_loader);
                        ChangeConstants.R_admob_id=adData.get(i).r_admob_id;
                        ChangeConstants.R_adx_id=adData.get(i).r_adx_id;
                    }
                }
                // Called with 1, so the consent callback also runs initFacebookMediationAd.
                initializeConsentSDK(1);
            } else {
                startMainActivity();
            }
        } else {
            startMainActivity();
        }
    }

    public void initializeConsentSDK(int Mediation) {
        final ConsentSDK consentSDK = new ConsentSDK.Builder(getActivity()).build();
        consentSDK.checkConsentInformation(new ConsentSDK.ConsentCallback() {
            @Override
            public void onResult(boolean isRequestLocationInEeaOrUnknown, @com.google.android.ump.ConsentInformation.ConsentStatus int isConsentStatus, FormError ConsentInformation) {
                Log.e(TAG, "isRequestLocationInEeaOrUnknown:" + isRequestLocationInEeaOrUnknown);
                Log.e(TAG, "isConsentStatus:" + isConsentStatus);
                // A non-null FormError is only logged; startup continues either way.
                if (ConsentInformation != null) {
                    Log.e(TAG, "ConsentInformation:" + ConsentInformation.getMessage());
                    Log.e(TAG, "ConsentInformation:" + ConsentInformation.getErrorCode());
                }
                try {
                    if(Mediation==1) {
                        ((MyApplication) getActivity().getApplicationContext()).initFacebookMediationAd();
                    }

                    ((MyApplication) getActivity().getApplicationContext()).initializeMobileAds(initializationStatus -> {
                        String Status = initializationStatus.getAdapterStatusMap().keySet().toString();
                        Debug.e(TAG, "initializationStatus:" + Status);
                        showAppOpenAd();
                        handler.removeCallbacks(startApplication);
                        handler.postDelayed(startApplication, 5000);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On any setup error the same 5 s timer is still scheduled, so startup still
                    // moves on to onCallAppOpenAd.
                    handler.removeCallbacks(startApplication);
                    handler.postDelayed(startApplication, 5000);
                }
            }
        });
    }

    public void showAppOpenAd() {//load App open ads from google
        try {
            ((MyApplication) getActivity().getApplicationContext()).initAppOpenManager(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Pending steps are removed so neither a request nor Home starts after the user backs out.
        handler.removeCallbacks(checkConnection);
        handler.removeCallbacks(startApplication);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Same cleanup on destroy; the network callbacks already check isDestroyed.
        handler.removeCallbacks(checkConnection);
        handler.removeCallbacks(startApplication);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Debug.e(TAG,"onUserLeaveHint onNewIntent");
        handler.removeCallbacks(checkConnection);
        // A new intent restarts the whole sequence from the connection check, 1 s later.
        handler.postDelayed(checkConnection,1000);
    }
   
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        Debug.e(TAG,"onActivityResult requestCode:"+requestCode);
        Debug.e(TAG,"onActivityResult resultCode:"+resultCode);

        if (requestCode == 366) {
            if (resultCode == RESULT_OK) {
                // Home returning RESULT_OK closes the splash too; any other result leaves it open.
                finish();
            }
        }else if (requestCode == 111) {
            // Returning from request 111 also restarts the sequence at the connection check.
            handler.removeCallbacks(checkConnection);
            handler.postDelayed(checkConnection,1000);
        }
    }

    @Override   
    public AppCompatActivity getActivity() {
        return this;
    }
}
