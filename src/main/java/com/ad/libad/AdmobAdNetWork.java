/*
 * Wraps one Admob banner view and one interstitial ad for an Activity, creating each lazily on
 * first request and reporting load results, errors and click caps to optional listeners. getBanner
 * builds and loads the banner once, and hideBaner, showBanner and the lifecycle methods act on
 * that same view. The first showInterstitialAd call only starts a load, and the interstitial is
 * displayed from its onAdLoaded callback; later calls reload and show directly. The click and
 * display counters are static, so every instance in the process shares them.
 */
package com.ad.libad;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Admob ad handler
 */
public class AdmobAdNetWork {

    /**
     * number of banner clicks before onClickCountMax is reported
     */
    public static final int COUNT_CLICK_MAX_BANNER = 2;
    /**
     * Cap on interstitials displayed, checked against countInterstitialAd, which counts ads shown
     * from onAdLoaded rather than clicks.
     */
    public static final int COUNT_CLICK_MAX_INTERISTITIAL = 3;
    private Activity activity;
    /**
     * Null means no extra test device is added beyond the emulator.
     */
    public static  final String TEST_DEVICE_DEFAULT=null;
    public static  final AdSize ADSIZE_DEFAULT= AdSize.BANNER;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Ad Banner ID
     */
    public String adUnitId = "";
    public String testDevice;
    public AdRequest adRequestBanner;
    private AdRequest adRequestInteristitial;
    public AdSize adSize;


    /**
     * Uses the standard banner size and no test device.
     */
    public AdmobAdNetWork(Activity act, String adUnitID) {
        this.activity = act;
        adUnitId = adUnitID;
        adSize = ADSIZE_DEFAULT;
        testDevice = null;
    }

    /**
     * @param act
     * @param adSize Choose an ad size appropriate for your app layout,
     *               e.g. BANNER 320x50 Mobile Banner
     * @param adUnitID
     */
    public AdmobAdNetWork(Activity act, AdSize adSize, String adUnitID) {
        this.activity = act;
        adUnitId = adUnitID;
        this.adSize = adSize;
        testDevice = TEST_DEVICE_DEFAULT;
    }

    public AdmobAdNetWork(Activity act, AdSize adSize, String adUnitID, String testDevice_) {
        this.activity = act;
        adUnitId = adUnitID;
        this.adSize = adSize;
        testDevice = testDevice_;
    }

    /**
     * Returns null without an Activity. Once a view exists, later calls return it with no new
     * request. A failure while building reports error code 0 to the banner listener.
     */
    public AdView getBanner() {
        if (activity == null)
            return null;
        try {
            if (adView == null) {
                adView = new AdView(activity);
                adView.setAdSize(adSize);
                adView.setAdUnitId(adUnitId);
                adView.setAdListener(adListenerBanner);
                // The emulator is always registered as a test device next to the configured one,
                // so runs there get test ads.
                adRequestBanner = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(testDevice).build();
                adView.loadAd(adRequestBanner);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (adListenerBannerAdmob != null) {
                adListenerBannerAdmob.onError(0);
            }
        }
        return adView;
    }

    private AdListener adListenerBanner = new AdListener() {

        @Override
        public void onAdLoaded() {
            if (adListenerBannerAdmob != null) {
                adListenerBannerAdmob.onReceiveAd();
            }
        }

        @Override
        public void onAdLeftApplication() {
            // Counts each click that leaves the app. With COUNT_CLICK_MAX_BANNER at 2, the first
            // click only increments, and the second and every later click report onClickCountMax,
            // since the counter is never lowered here.
            countClicked++;
            if (countClicked >= COUNT_CLICK_MAX_BANNER) {
                if (adListenerBannerAdmob != null) {
                    adListenerBannerAdmob.onClickCountMax();
                }
            }
            super.onAdLeftApplication();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (adListenerBannerAdmob != null) {
                adListenerBannerAdmob.onError(errorCode);
            }
        }
    };

    /**
     * Callbacks reported by this class; the interstitial listener reuses the same three with no
     * additions.
     */
    public interface AdListenerBannerAdmob {
        void onReceiveAd();

        void onError(int code);

        void onClickCountMax();
    }

    public interface AdListenerInteristitialAdmob extends AdListenerBannerAdmob {

    }

    /**
     * Both listeners may stay null; every callback checks before calling them.
     */
    private AdListenerBannerAdmob adListenerBannerAdmob;
    private AdListenerInteristitialAdmob adListenerInteristitialAdmob;

    public void setAdListernerBannerAdmob(AdListenerBannerAdmob listener) {
        adListenerBannerAdmob = listener;
    }

    public void setAdListernerInteristitialAdmob(AdListenerInteristitialAdmob listener) {
        adListenerInteristitialAdmob = listener;
    }

    public static int countInterstitialAd = 0;
    public static int countClicked = 0;

    /**
     * show interstitialAd
     */
    public void showInterstitialAd() {
        if (activity == null)
            return;
        // Once three interstitials have been displayed, each call only reports onClickCountMax and
        // shows nothing more.
        if (countInterstitialAd >= COUNT_CLICK_MAX_INTERISTITIAL) {
            if (adListenerInteristitialAdmob != null) {
                adListenerInteristitialAdmob.onClickCountMax();
            }
            return;
        }
        // First call: create, start loading and return; the ad appears later from
        // adListenerInterstitialAd.onAdLoaded, which also increments the display count.
        if (interstitialAd == null) {
            try {
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(adUnitId);
                interstitialAd.setAdListener(adListenerInterstitialAd);

                adRequestInteristitial = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice(testDevice).build();
                interstitialAd.loadAd(adRequestInteristitial);
            } catch (Exception e) {
                e.printStackTrace();
                if (adListenerInteristitialAdmob != null) {
                    adListenerInteristitialAdmob.onError(0);
                }

            }
            return;
        }
        // Later calls reuse the request built on the first call, start a new load and call show on
        // the current ad.
        interstitialAd.loadAd(adRequestInteristitial);
        interstitialAd.show();
    }

    private AdListener adListenerInterstitialAd = new AdListener() {
        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (adListenerInteristitialAdmob != null) {
                adListenerInteristitialAdmob.onError(errorCode);
            }
        }

        @Override
        public void onAdLeftApplication() {
            // Interstitial clicks are not counted, unlike banner clicks.
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            // Shows only if the load really finished, and counts only ads actually shown, so
            // failed loads don't use up the cap.
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                countInterstitialAd++;
                interstitialAd.show();
            }
            if (adListenerInteristitialAdmob != null) {
                adListenerInteristitialAdmob.onReceiveAd();
            }
        }

    };

    /**
     * Visibility changes only; the view stays attached and loaded. No effect before getBanner has
     * created it.
     */
    public void hideBaner() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
    public void showBanner() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * These lifecycle calls affect the banner only; exceptions are printed and swallowed.
     */
    public void onPause() {
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        try {
            if (adView != null) {
                adView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
