/*
 * Robolectric tests of the GameSDKADV facade covering five behaviours. Fetched settings re-show
 * the banner, and showMore either lists apps from the configure or falls back to an interstitial.
 * Back press asks before it exits, the start interstitial waits for a promo on a fresh install,
 * and onDestroy clears every static show and click counter. Engine runs fetch configure_en.json
 * from a local server whose address is written into Configure.URL_HOST_FIRST. The fetched types
 * are saved into preferences, where later calls read them.
 */
package com.ad.libad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.ad.Hosts;
import com.ad.myad.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameSDKADVTest {
    /** Runs the engine against a served configure and waits for its listener. */
    private static void runEngine(GameSDKADV sdk, String body) throws Exception {
        // Only the first host is pointed at the served body; the engine is started with zero delay
        // and the listener is set afterwards, and it still sees completion.
        Configure.URL_HOST_FIRST = Hosts.serve(Map.of("/configure_en.json", body));
        AtomicBoolean finished = new AtomicBoolean();
        sdk.startEngineSDK(0);
        sdk.setOnEngineSDKListernner(() -> finished.set(true));
        assertTrue(Hosts.await(finished::get));
        // The extra 100 of idle lets the work the engine triggers, such as a banner re-show,
        // finish before assertions.
        Hosts.idle(100);
    }

    @Test
    public void engineUpdateReshowsBanner() throws Exception {
        Activity activity = Hosts.activity();
        GameSDKADV sdk = new GameSDKADV(activity, Hosts.ids());
        // With no configure fetched yet, the banner shows through Admob only.
        sdk.showBanner(0);
        Hosts.idle(100);
        assertEquals(1, Hosts.logs("AdView"));
        assertEquals(0, Hosts.logs("BannerStandard"));

        // After the served configure sets banner to "1", the stored type reads "1" and the banner
        // is shown again through StartApp.
        runEngine(sdk, "{\"configure\":{\"version\":\"1\",\"banner\":\"1\"}}");
        assertEquals("1", Configure.getTypeBanner(activity));
        assertEquals(1, Hosts.logs("BannerStandard"));
    }

    @Test
    public void showMoreListsAppsOrFallsBackToInterstitial() throws Exception {
        Activity activity = Hosts.activity();
        // Setting the interstitial type to Admob makes the fallback interstitial countable by its
        // InterstitialAd log.
        Configure.saveTypeInteristial(activity, Configure.TYPE_INTERTISTITAL_ADMOB);
        GameSDKADV sdk = new GameSDKADV(activity, Hosts.ids());
        // With no app list loaded, showMore returns false and shows one interstitial instead.
        assertFalse(sdk.showMore());
        Hosts.idle(100);
        assertEquals(1, Hosts.logs("InterstitialAd"));

        runEngine(sdk, "{\"configure\":{\"version\":\"0\"},\"apps\":["
                + "{\"name\":\"Puzzle\",\"link\":\"market://details?id=a.puzzle\"},"
                + "{\"name\":\"Racing\",\"link\":\"market://details?id=a.racing\"}]}");
        assertTrue(sdk.showMore());
        Hosts.idle(100);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Items keep the order of the served apps array, so index 1 is Racing and clicking it
        // opens its market link in an ACTION_VIEW intent.
        assertEquals("Racing", dialog.getItems()[1]);
        dialog.clickOnItem(1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=a.racing", opened.getDataString());
        // Picking an app from the list shows no further interstitial; the count stays at the one
        // from before.
        assertEquals(1, Hosts.logs("InterstitialAd"));
    }

    @Test
    public void backPressAsksThenExits() {
        GameSDKADV sdk = new GameSDKADV(Hosts.activity(), Hosts.ids());
        sdk.startEngineSDK(60000);
        sdk.onBackPress();
        Hosts.idle(100);
        // The negative button of the first dialog dismisses it without killing the process.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Hosts.idle(100);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        sdk.onBackPress();
        Hosts.idle(100);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // A second back press shows the exit question, and its positive button kills the process,
        // which ShadowProcess records.
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hosts.idle(100);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void startInterstitialWaitsForPromoOnFreshInstall() throws Exception {
        Activity activity = Hosts.activity();
        // Setting the first install time to one minute ago makes the app count as a fresh install.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .firstInstallTime = System.currentTimeMillis() - 60000;
        Configure.saveTypeInteristialStart(activity, Configure.TYPE_INTERTISTITAL_ADMOB);
        GameSDKADV sdk = new GameSDKADV(activity, Hosts.ids());
        // Without a saved promo the start interstitial is held back; once a promo is saved, the
        // same call shows through Admob.
        sdk.showInteristitialStart(0);
        Hosts.idle(100);
        assertEquals(0, Hosts.logs("InterstitialAd"));

        Hosts.savePromo(activity);
        sdk.showInteristitialStart(0);
        Hosts.idle(100);
        assertEquals(1, Hosts.logs("InterstitialAd"));
    }

    @Test
    public void destroyResetsCaps() {
        GameSDKADV sdk = new GameSDKADV(Hosts.activity(), Hosts.ids());
        // Each counter is set to a nonzero value first, so a zero sum after onDestroy shows that
        // all five were cleared.
        AdmobAdNetWork.countClicked = AdmobAdNetWork.COUNT_CLICK_MAX_BANNER;
        AdmobAdNetWork.countInterstitialAd = AdmobAdNetWork.COUNT_CLICK_MAX_INTERISTITIAL;
        MobileCoreAdNetWork.countShow = MobileCoreAdNetWork.COUNT_MAX_SHOW + 1;
        StartAppAdNetWork.countShow = 4;
        MyInteristital.countShow = MyInteristital.COUNT_MAX_SHOW;
        sdk.onDestroy();
        assertEquals(0, AdmobAdNetWork.countClicked + AdmobAdNetWork.countInterstitialAd
                + MobileCoreAdNetWork.countShow + StartAppAdNetWork.countShow + MyInteristital.countShow);
    }
}
