/*
 * Base activity for the app's screens, giving them a FragmentActivity handle, a lazily created
 * progress dialog and full-screen interstitial ads. loadAd picks an ad network from
 * ChangeConstants.I_type and the counters kept there. One of two loaders then requests an ad,
 * shows it as soon as it loads, and clears its field when the ad is dismissed or fails to show or
 * load, so a later call can load again. Each loader does nothing while its field still holds an
 * ad.
 */
package com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.app.abc;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.ChangeConstants;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Debug;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.Tills.Utils;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.dialog.AlertDialogManager;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.Basic.progressview.MaterialProgressDialog;
import com.fenroro.mahadevtattoo.mahadevstatus.mahadev.wallpaper.R;

public class LocalActivity extends AppCompatActivity {

    /**
     * getClass() gives the runtime subclass name; CropActC declares its own TAG, which hides this
     * one.
     */
    public String TAG = getClass().getName();
    public AlertDialogManager alert = new AlertDialogManager();
    MaterialProgressDialog progressDialog;
    public AdManagerInterstitialAd interstitialAdx;
    public InterstitialAd interstitialAdmob;

    /**
     * Returns this activity typed as FragmentActivity for helpers that take one.
     */
    public FragmentActivity getActivity() {
        return LocalActivity.this;
    }

    /**
     * True creates the dialog once and reuses it, setting its colour and running it on every call;
     * false closes it only if it was ever created. Exceptions are logged, not thrown.
     */
    public void setProgress(boolean flag) {
        try {
            if (flag) {
                if (progressDialog == null) progressDialog = new MaterialProgressDialog(getActivity());
                progressDialog.setLoaderColor(getActivity().getResources().getColor(R.color.colorPrimary));
                progressDialog.run();
            } else {
                if (progressDialog != null) progressDialog.ClosePD();
            }
        } catch (Exception e) {
            Debug.PrintException(e);
        }
    }

    /*================================== Ad ========================================*/
    public void loadAd(final Activity activity) {
        // With no connection nothing is loaded and ChangeConstants.adcount is left unchanged.
        if (!Utils.isInternetConnected(activity))
            return;
        ChangeConstants.adcount = 1;
        // Type 3 alternates networks, and the counter is bumped first: starting from 0, the first
        // call (1, odd) goes to Ad Manager and the second (2, even) goes to AdMob. Values other
        // than 1, 2 or 3 load nothing.
        if (ChangeConstants.I_type == 3) {
            ChangeConstants.adcountADSI = ChangeConstants.adcountADSI + 1;
            if (ChangeConstants.adcountADSI % 2 == 0) {
                LoadAdmobFull(activity);
            } else {
                LoadAdxFull(activity);
            }
        } else if (ChangeConstants.I_type == 2) {
            LoadAdxFull(activity);
        } else if (ChangeConstants.I_type == 1) {
            LoadAdmobFull(activity);
        }
    }

    public void LoadAdxFull(final Activity activity) {
        // A non-null field means an ad is already held, so no new request or dialog is started.
        if (interstitialAdx == null) {
            Utils.progressDialog2(activity);
            AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
            AdManagerInterstitialAd.load(activity, ChangeConstants.I_adx_id, adRequest, new AdManagerInterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(AdManagerInterstitialAd mInterstitialAd) {
                    interstitialAdx = mInterstitialAd;
                    Utils.progressDialogDismiss2();
                    if (interstitialAdx != null) {
                        // The ad is shown straight from the load callback, on the activity that
                        // was passed in.
                        interstitialAdx.show(activity);
                    }

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Clearing the field here lets the next loadAd request a fresh ad.
                            interstitialAdx = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAdx = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // The dialog opened by progressDialog2 is also closed on failure, and the
                    // field is cleared so a later call retries.
                    Utils.progressDialogDismiss2();
                    interstitialAdx = null;
                }
            });
        }
    }

    public void LoadAdmobFull(final Activity activity) {
        // Mirrors LoadAdxFull, using AdMob's InterstitialAd and ChangeConstants.I_admob_id, with
        // its own field tracking the held ad.
        if (interstitialAdmob == null) {
            Utils.progressDialog2(activity);
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, ChangeConstants.I_admob_id, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd mInterstitialAd) {
                    interstitialAdmob = mInterstitialAd;
                    Utils.progressDialogDismiss2();
                    if (interstitialAdmob != null) {
                        interstitialAdmob.show(activity);
                    }

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            interstitialAdmob = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            interstitialAdmob = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Utils.progressDialogDismiss2();
                    interstitialAdmob = null;
                }
            });
        }

    }
}
