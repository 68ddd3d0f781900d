/*
 * Tests the ad network wrappers by counting the lines each SDK tag logs and by recording listener
 * calls as letters. Each test starts from Hosts.activity(), because the show and click counts are
 * static. Each test moves the main looper itself, since loads and time-outs are posted rather than
 * run at once.
 */
package com.ad.libad;

import android.app.Activity;

import com.ad.Hosts;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdNetWorkTest {
    /**
     * Each listener call appends one letter, 'm' for a cap and 'e' for an error, so one string
     * shows both the count and the order.
     */
    private final StringBuilder events = new StringBuilder();

    @Test
    public void admobBannerIsBuiltOnceAndSignalsAtTheSecondClickOfAnyBanner() {
        Activity activity = Hosts.activity();
        AdmobAdNetWork first = new AdmobAdNetWork(activity, "first");
        AdmobAdNetWork second = new AdmobAdNetWork(activity, "second");
        AdmobAdNetWork.AdListenerBannerAdmob listener = new AdmobAdNetWork.AdListenerBannerAdmob() {
            public void onReceiveAd() { }
            public void onError(int code) { }
            public void onClickCountMax() { events.append('m'); }
        };
        first.setAdListernerBannerAdmob(listener);
        second.setAdListernerBannerAdmob(listener);
        AdView view = first.getBanner();
        assertSame(view, first.getBanner());
        Hosts.idle(10);
        assertEquals(1, Hosts.logs("AdView"));
        // Leaving the app counts as a click; this first one, on the first instance, stays under
        // the cap.
        view.getAdListener().onAdLeftApplication();
        assertEquals("", events.toString());
        // The click count is shared, so the second click, made on another instance, reaches the
        // cap.
        second.getBanner().getAdListener().onAdLeftApplication();
        assertEquals("m", events.toString());
    }

    @Test
    public void admobInterstitialShowsOnceLoadedAndStopsAtThreeAcrossInstances() {
        Activity activity = Hosts.activity();
        AdvInteristitial first = Hosts.interstitial(activity);
        first.show(AdvInteristitialType.TYPE_ADMOB);
        assertEquals(0, Hosts.logs("InterstitialAd"));
        Hosts.idle(10);
        assertEquals(1, Hosts.logs("InterstitialAd"));
        first.show(AdvInteristitialType.TYPE_ADMOB);
        AdvInteristitial second = Hosts.interstitial(activity);
        second.initMobileCoreAndStartApp(0);
        second.show(AdvInteristitialType.TYPE_ADMOB);
        Hosts.idle(10);
        // One show from first, a second from first and one from second make 3, the cap, counted
        // across both instances.
        assertEquals(3, Hosts.logs("InterstitialAd"));
        // The cap reports onClickCountMax, which moves on to MobileCore.
        second.show(AdvInteristitialType.TYPE_ADMOB);
        Hosts.idle(10);
        assertEquals(3, Hosts.logs("InterstitialAd"));
        assertEquals(1, Hosts.logs("MobileCore"));
    }

    @Test
    public void mobileCoreInitTakesStoredDevHashAndShowFlag() {
        Activity activity = Hosts.activity();
        MobileCoreAdNetWork.DEVHASH = "kept";
        MobileCoreAdNetWork.IS_SHOW = false;
        // With nothing stored, the hash set beforehand stays and the flag comes back true.
        MobileCoreAdNetWork.getDataStatic(activity);
        assertEquals("kept", MobileCoreAdNetWork.DEVHASH);
        assertTrue(MobileCoreAdNetWork.IS_SHOW);
        MobileCoreAdNetWork.updateDataStatic(activity, "stored", "0");
        MobileCoreAdNetWork.initStatic(activity);
        assertEquals("stored", MobileCoreAdNetWork.DEVHASH);
        // The stored flag "0" reads as false, and "1" further down reads as true; the instance
        // methods share the same statics.
        assertFalse(MobileCoreAdNetWork.IS_SHOW);
        assertTrue(MobileCore.isOfferwallReady());
        MobileCoreAdNetWork network = new MobileCoreAdNetWork();
        network.updateData(activity, "other", "1");
        network.getData(activity);
        assertEquals("other", MobileCoreAdNetWork.DEVHASH);
        assertTrue(MobileCoreAdNetWork.IS_SHOW);
    }

    @Test
    public void mobileCoreInterstitialShowsFourTimesThenResetsOnlyFromThree() {
        Activity activity = Hosts.activity();
        AdvInteristitial ad = Hosts.interstitial(activity);
        ad.initMobileCoreAndStartApp(0);
        Hosts.idle(10);
        // Shows run while the count is 0, 1, 2 and 3, making 4 MobileCore lines; the fifth, at 4,
        // is capped and falls through to one Admob interstitial.
        for (int i = 0; i < 5; i++) {
            ad.show();
        }
        Hosts.idle(10);
        assertEquals(4, Hosts.logs("MobileCore"));
        assertEquals(1, Hosts.logs("InterstitialAd"));
        // At 4 the reset zeroes the count. One show makes 1, which the next reset leaves alone,
        // and two more make 3, which resets to 0. MobileCore lines total 4 + 1 + 2 = 7.
        MobileCoreAdNetWork.resetCountShow();
        ad.show();
        MobileCoreAdNetWork.resetCountShow();
        assertEquals(1, MobileCoreAdNetWork.countShow);
        ad.show();
        ad.show();
        MobileCoreAdNetWork.resetCountShow();
        assertEquals(0, MobileCoreAdNetWork.countShow);
        assertEquals(7, Hosts.logs("MobileCore"));
        // With Admob out, the cap ends the round, whose reset reopens MobileCore.
        Hosts.admobId = "";
        // COUNT_MAX_SHOW + 1 already passes the '>' check, so the first show is capped at once.
        MobileCoreAdNetWork.countShow = MobileCoreAdNetWork.COUNT_MAX_SHOW + 1;
        Hosts.interstitial(activity).show();
        assertEquals(0, MobileCoreAdNetWork.countShow);
        assertEquals(7, Hosts.logs("MobileCore"));
    }

    @Test
    public void startAppWallWithoutDisplayFallsBackAfterOneSecond() {
        AdvInteristitial ad = Hosts.interstitial(Hosts.activity());
        ad.show(AdvInteristitialType.TYPE_STARTAPP);
        // The fall-back to Admob comes at 1000 ms: there is none after 999 ms and one after the
        // last millisecond.
        Hosts.idle(999);
        assertEquals(0, Hosts.logs("InterstitialAd"));
        Hosts.idle(1);
        assertEquals(1, Hosts.logs("InterstitialAd"));
    }

    @Test
    public void startAppDisplayCancelsTimeOutAndFifthWallIsCapped() {
        Activity activity = Hosts.activity();
        StartAppAdNetWork.init(activity, "dev", "app");
        StartAppAdNetWork startApp = new StartAppAdNetWork(activity, "dev", "app");
        startApp.setAdListenerIntertistitialStartapp(new StartAppAdNetWork.AdListenerIntertistitialStartapp() {
            public void onErrorStartapp() { events.append('e'); }
            public void onCountMaxShowStartApp() { events.append('m'); }
        });
        // Each wall gets 1000 ms, the time-out span. None of the first four times out, so there is
        // no 'e', and only the fifth reports the cap.
        for (int i = 0; i < 5; i++) {
            startApp.showWall();
            Hosts.idle(1000);
        }
        assertEquals("m", events.toString());
        assertEquals(4, StartAppAdNetWork.countShow);
        StartAppAdNetWork.resetCountShow();
        startApp.showWall();
        Hosts.idle(1000);
        // The reset at 4 zeroes the count, one more wall makes 1, and a reset below 3 keeps it.
        StartAppAdNetWork.resetCountShow();
        assertEquals(1, StartAppAdNetWork.countShow);
    }
}
