/*
 * Lets the user pick one text from the shayri_list string array and returns it to the caller in
 * the "shayritext" result, after first trying to show a banner ad. onCreate decides whether the
 * list appears at once or waits for the banner. LoadBannerAD and LoadGoogleBanner pick the ad
 * network from ChangeConstants.B_type. The ad listeners, the offline path and the no-ad branches
 * all call LoadContent, which builds the list once. Picking a row increments the shared
 * ChangeConstants.adcount and finishes with the chosen text.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.adapter.Adapter_Shayri;

public class ShayriList extends LocalActivity implements Adapter_Shayri.VideoSelectListener {

    String ShayriText;
    RecyclerView recyclerView_shayri;
    String[] shayris;
    Adapter_Shayri adapter_Shayri;
    /**
     * Stays 1 until the list is built. LoadContent clears it, so Init runs only once even when the
     * immediate path, an ad success and an ad failure all call LoadContent.
     */
    int loadflag= 1;
    FrameLayout frmAdView, ll_ad;
    AdView admobBAdView;
    AdManagerAdView adManagerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shayri_activity);

        // Once the shared counter reaches App_counter, the banner loads with type 0 and the list
        // shows at once. Before that, B_loader decides: any nonzero value makes the list wait
        // behind a progress dialog until the ad loads or fails.
        if(ChangeConstants.adcount>=ChangeConstants.App_counter) {
            loadAd(this);
            LoadBannerAD(0);
        }else{
            LoadBannerAD(ChangeConstants.B_loader);
        }
    }

    private void LoadContent() {
        if(loadflag==1){
            loadflag=0;
            // Closes the progress dialog that LoadBannerAD opened for a waiting load before the
            // list is built.
            Utils.progressDialogDismiss();
            findViewById(R.id.txt_ad).setVisibility(View.GONE);
            Init();
        }
    }

    private void Init()
    {
        //Setting Header
        Utils.progressDialogDismiss();
        ((TextView)findViewById(R.id.header_name)).setText("Text List");
        findViewById(R.id.txt_ad).setVisibility(View.GONE);

        ImageView img_setting = findViewById(R.id.img_back);
        img_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ll_next).setVisibility(View.INVISIBLE);

        ShayriText=getString(R.string.text_name);

        shayris=getResources().getStringArray(R.array.shayri_list);
        Debug.e(TAG,"shayris List :"+shayris);
        recyclerView_shayri = findViewById(R.id.recyclerView_shayri);
        // A staggered grid with a single span lays the texts out as one vertical column.
        recyclerView_shayri.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL));
        adapter_Shayri = new Adapter_Shayri(shayris,getActivity(),this);
        recyclerView_shayri.setAdapter(adapter_Shayri);
    }

    /**
     * Puts the chosen text in the "shayritext" extra with RESULT_OK and closes, so the caller
     * receives it in its activity result.
     */
    private void FinalSetText(String path){
        try {
            Intent intent = new Intent();
            intent.putExtra("shayritext", path);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    @Override
    public void onVideoSelectListener(int pos, int mode)
    {
        ChangeConstants.adcount++;
        // pos indexes the same shayris array that was given to the adapter, so the returned text
        // matches the tapped row.
        FinalSetText(shayris[pos]);
    }

    /*----------------------------------Load Banner Ad start----------------------------------*/

    private void LoadBannerAD(int adtype) {
        // Every banner attempt also counts toward adcount, so each visit to this screen brings the
        // counter closer to App_counter.
        ChangeConstants.adcount++;
        if (Utils.isInternetConnected(getActivity())) {
            if(adtype==0) {
                LoadGoogleBanner(0);
            }else {
                Utils.progressDialog(getActivity());
                LoadGoogleBanner(1);
            }

        } else {
            // When offline, the ad area is hidden and the list is shown straight away, with no ad
            // request.
            findViewById(R.id.ll_ad).setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadGoogleBanner(int adtype) {
        ll_ad = findViewById(R.id.ll_ad);
        frmAdView = findViewById(R.id.frmAdView);

        // Type 0 shows the list before any ad is requested. Type 1 relies on the ad listener below
        // to call LoadContent.
        if(adtype==0) {
            LoadContent();
        }

        if (ChangeConstants.B_type == 4) {//OFF
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else if (ChangeConstants.B_type == 3) {//BOTH
            ChangeConstants.adcountADSBanner++;
            // The shared counter is incremented before the parity test, so the networks alternate
            // between calls. A value of 4 becomes 5, which is odd, giving the ADX banner; the next
            // call makes 6, which is even, giving AdMob.
            if(ChangeConstants.adcountADSBanner%2==0) {
                LoadAdmobBanner(adtype);
            }else{
                LoadADXBanner(adtype);
            }
        } else if (ChangeConstants.B_type == 2) {//ADX
            LoadADXBanner(adtype);
        } else if (ChangeConstants.B_type == 1) {//ADMOB
            LoadAdmobBanner(adtype);
        } else {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }

    private void LoadADXBanner(int adtype) {
        adManagerView = new AdManagerAdView(this);
        adManagerView.setAdUnitId(ChangeConstants.B_adx_id);
        adManagerView.setAdSize(AdSize.BANNER);
        // Clears the container so it holds only the newly created banner.
        frmAdView.removeAllViews();
        frmAdView.addView(adManagerView);
        adManagerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                // Only type 1 waits here. For type 0 the list is already shown, and loadflag would
                // ignore a second call anyway.
                if(adtype==1) {
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adtype==1) {
                    LoadContent();
                }
            }
        });

        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adManagerView.loadAd(adRequest);
    }

    private void LoadAdmobBanner(int adtype) {
        //here is to display the ad using ADMOB
        admobBAdView = new AdView(this);
        admobBAdView.setAdUnitId(ChangeConstants.B_admob_id);
        admobBAdView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(admobBAdView);

        admobBAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // On failure the whole ad area is hidden, so no empty banner slot is left on
                // screen.
                ll_ad.setVisibility(View.GONE);
                if(adtype==1) {
                    LoadContent();
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if(adtype==1) {
                    LoadContent();
                }
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        admobBAdView.loadAd(adRequest);
    }
    /*----------------------------------Load Banner Ad END----------------------------------*/

    @Override
    public void onPause() {//ADS
        // Pauses whichever banner was created. Either field stays null when that network was never
        // requested.
        if (admobBAdView != null) {
            admobBAdView.pause();
        }
        if (adManagerView != null) {
            adManagerView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobBAdView != null) {
            admobBAdView.resume();
        }
        if (adManagerView != null) {
            adManagerView.resume();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Destroys the banner views when the screen goes away. Any error is logged so
            // super.onDestroy still runs.
            if (admobBAdView != null) {
                admobBAdView.destroy();
            }
            if (adManagerView != null) {
                adManagerView.destroy();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }
}
