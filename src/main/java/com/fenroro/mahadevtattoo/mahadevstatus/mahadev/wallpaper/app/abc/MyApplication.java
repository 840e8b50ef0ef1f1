/*
 * Supplies ad set-up calls that the rest of the app invokes: Audience Network initialisation,
 * Mobile Ads initialisation, and a single-slot app-open ad. initAppOpenManager loads
 * asynchronously into appOpenAd. showAdIfAvailable shows the ad only if it has already arrived,
 * and clears the slot after it is dismissed or fails to show. Each loaded ad is therefore shown at
 * most once, and another call to initAppOpenManager is needed for the next one.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.app.Activity;
import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;

/**
 * Starts the ad networks and holds the app-open ad that Splash shows before Home.
 */
public class MyApplication extends Application {
    private final String TAG = getClass().getSimpleName();
    /**
     * Null before a load succeeds, after a failed load, and after the ad has been dismissed or has
     * failed to show.
     */
    private AppOpenAd appOpenAd;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    public void initFacebookMediationAd() {
        // Initialises only once, even if this is called again.
        if (!AudienceNetworkAds.isInitialized(this)) {
            AudienceNetworkAds.initialize(this);
        }
    }

    public void initializeMobileAds(OnInitializationCompleteListener listener) {
        MobileAds.initialize(this, listener);
    }

    /** Loads the app-open ad of the network that A_type names: 1 AdMob, 2 Ad Manager, else none. */
    public void initAppOpenManager(Activity activity) {
        AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // Loading finishes some time later, so a showAdIfAvailable call made before this
                // point finds null and continues at once.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Debug.e(TAG, "AppOpenAd failed: " + error.getMessage());
                appOpenAd = null;
            }
        };
        // Any A_type other than 1 or 2 loads nothing, so showAdIfAvailable just calls its
        // listener.
        if (ChangeConstants.A_type == 1) {
            AppOpenAd.load(activity, ChangeConstants.A_admob_id, new AdRequest.Builder().build(), callback);
        } else if (ChangeConstants.A_type == 2) {
            AppOpenAd.load(activity, ChangeConstants.A_adx_id, new AdManagerAdRequest.Builder().build(), callback);
        }
    }

    /** Shows the loaded app-open ad; the listener fires once it is closed, or at once without one. */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the slot before calling the listener means a later show call cannot
                // reuse an ad that has already been shown.
                appOpenAd = null;
                listener.onShowAdComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                appOpenAd = null;
                listener.onShowAdComplete();
            }
        });
        appOpenAd.show(activity);
    }
}
