/*
 * Shows a screen with two tabs, Image and Video, but first decides whether a banner ad must load
 * before the tabs are built. onCreate picks the path from the shared ChangeConstants.adcount.
 * LoadBannerAD checks the connection, and LoadGoogleBanner chooses an ad network from
 * ChangeConstants.B_type. The ad callbacks, or the offline and no-ad branches, then call
 * LoadContent, which builds the pager. The adtype flag carries the choice: 0 builds content at
 * once beside the banner, while 1 shows a progress dialog and waits for the ad to load or fail.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.frag;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ExitStrategy;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc.LocalActivity;

import java.util.ArrayList;
import java.util.List;

public class My_Work extends LocalActivity implements ViewPager.OnPageChangeListener {

    String TAG = "MWAlbum";
    ViewPagerAdapter adapter;


    //Ads
    FrameLayout ll_ad;
    FrameLayout frmAdView;
    /**
     * Guard for LoadContent: it starts at 1 and drops to 0 on the first call, so Init runs once
     * even when both an immediate call and an ad callback reach LoadContent.
     */
    int loadflag = 1;

    AdManagerAdView adManagerView;
    AdView admobBAdView;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_album);

        // Once the shared counter reaches ChangeConstants.App_counter, loadAd is tried when online
        // and the banner path uses adtype 0, so content is not held back. Below that threshold
        // ChangeConstants.B_loader decides, and any value other than 0 makes the screen wait for
        // the banner.
        if (ChangeConstants.adcount >= ChangeConstants.App_counter) {
            if (Utils.isInternetConnected(getActivity()))
                loadAd(this);
            LoadBannerAD(0);
        } else
            LoadBannerAD(ChangeConstants.B_loader);
    }


    private void LoadContent() {
        if (loadflag == 1) {
            loadflag = 0;
            // Ends the dialog that LoadBannerAD shows on the waiting path, and hides the txt_ad
            // placeholder before the tabs are built.
            Utils.progressDialogDismiss();
            TextView txt_ad = findViewById(R.id.txt_ad);
            txt_ad.setVisibility(View.GONE);
            Init();
        }
    }

    private void Init() {
        TAG = getClass().getName();
        context = getActivity();

        ViewPager viewPager = findViewById(R.id.pager);
        // Tab order follows addFragment order: ImageWork is position 0 and SavedVideoList is
        // position 1. setupWithViewPager takes the tab labels from getPageTitle.
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ImageWork(), "Image");
        adapter.addFragment(new SavedVideoList(), "Video");
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        TextView txt_title = findViewById(R.id.header_name);
        txt_title.setText("My Work");
        LinearLayout ll_back = findViewById(R.id.ll_back);
        LinearLayout ll_next = findViewById(R.id.ll_next);
        ll_next.setVisibility(View.INVISIBLE);
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        Log.e(TAG, "TAB Position Is ----" + i);
        // Every tab change adds one to the shared counter that onCreate compares against
        // ChangeConstants.App_counter.
        ChangeConstants.adcount++;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void onBackPressed() {
        // When canExit() is false, a 3000 ms exit delay is started and a toast asks for another
        // press. The activity finishes only when canExit() reports true.
        if (ExitStrategy.canExit()) {
            finish();
        } else {
            ExitStrategy.startExitDelay(3000L);
            Toast.makeText(this.getActivity(), "Press Back twice to Home", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Keeps fragments and titles in two lists that addFragment grows together, so one index gives
     * a tab's fragment and its title. A position past the lists makes getItem and getPageTitle
     * throw IndexOutOfBoundsException.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    private void LoadBannerAD(int adtype) {
        // Every attempt is counted, online or not. Offline, the ad area is hidden and content is
        // shown at once, whatever adtype was. Online, any non-zero adtype becomes 1 after the
        // progress dialog is shown.
        ChangeConstants.adcount++;
        if (Utils.isInternetConnected(this.getActivity())) {
            if (adtype == 0) {
                LoadGoogleBanner(0);
            } else {
                Utils.progressDialog(getActivity());
                LoadGoogleBanner(1);
            }
        } else {
            FrameLayout ll_ad = findViewById(R.id.ll_ad);
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }


    private void LoadGoogleBanner(int adtype) {
        ll_ad = findViewById(R.id.ll_ad);
        frmAdView = findViewById(R.id.frmAdView);

        // With adtype 0 the content is built before a network is chosen. With 1 it waits for a
        // listener callback or for the no-ad branches below.
        if (adtype == 0)
            LoadContent();
        // B_type 4, or any value outside 1 to 3, shows no banner. For 3 the networks alternate,
        // and the counter is raised before the test: a value of 1 becomes 2 and loads AdMob, and
        // the next call makes it 3 and loads Ad Manager.
        if (ChangeConstants.B_type == 4) {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        } else if (ChangeConstants.B_type == 3) {
            ChangeConstants.adcountADSBanner++;
            if (ChangeConstants.adcountADSBanner % 2 == 0)
                LoadAdmobBanner(adtype);
            else
                LoadADXBanner(adtype);
        } else if (ChangeConstants.B_type == 2) {
            LoadADXBanner(adtype);
        } else if (ChangeConstants.B_type == 1) {
            LoadAdmobBanner(adtype);
        } else {
            ll_ad.setVisibility(View.GONE);
            LoadContent();
        }
    }


    /**
     * Replaces any earlier view in frmAdView and keeps the new one in adManagerView for the
     * lifecycle methods. Both callbacks call LoadContent only for adtype 1, because adtype 0
     * already built the content. LoadGoogleBanner must set ll_ad and frmAdView first.
     */
    private void LoadADXBanner(int adtype) {
        adManagerView = new AdManagerAdView(this);
        adManagerView.setAdUnitId(ChangeConstants.B_adx_id);
        adManagerView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(adManagerView);
        adManagerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                if (adtype == 1)
                    LoadContent();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adtype == 1)
                    LoadContent();
            }
        });
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adManagerView.loadAd(adRequest);
    }

    /**
     * Same flow as LoadADXBanner, but with an AdMob AdView, unit ChangeConstants.B_admob_id and a
     * plain AdRequest.
     */
    private void LoadAdmobBanner(int adtype) {
        admobBAdView = new AdView(this);
        admobBAdView.setAdUnitId(ChangeConstants.B_admob_id);
        admobBAdView.setAdSize(AdSize.BANNER);
        frmAdView.removeAllViews();
        frmAdView.addView(admobBAdView);
        admobBAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                ll_ad.setVisibility(View.GONE);
                if (adtype == 1)
                    LoadContent();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adtype == 1)
                    LoadContent();
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBAdView.loadAd(adRequest);
    }


    @Override
    public void onPause() {
        // Ads are paused before super.onPause and resumed after super.onResume. Only ad views that
        // were created are touched.
        if (admobBAdView != null)
            admobBAdView.pause();
        if (adManagerView != null)
            adManagerView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admobBAdView != null)
            admobBAdView.resume();
        if (adManagerView != null)
            adManagerView.resume();
    }

    @Override
    public void onDestroy() {
        // An exception from destroying either ad view is logged, so super.onDestroy still runs.
        try {
            if (admobBAdView != null)
                admobBAdView.destroy();
            if (adManagerView != null)
                adManagerView.destroy();
        } catch (Exception e) {
            Debug.PrintException(e);
        }
        super.onDestroy();
    }

}
