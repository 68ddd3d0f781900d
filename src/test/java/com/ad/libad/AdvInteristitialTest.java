/*
 * Robolectric tests of AdvInteristitial covering the network each type shows, the fallback order
 * when StartApp fails, the house dialog from MyInteristital as the last resort, and the cap on
 * house shows. Caps are kept in static counters such as MyInteristital.countShow and
 * AdmobAdNetWork.countInterstitialAd, shared by every instance. Tests write these counters
 * directly to start at or past a cap. Network shows are checked through the per-name counts from
 * Hosts.logs, and the house ad through its static counter and the latest dialog.
 */
package com.ad.libad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.ad.Hosts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvInteristitialTest {
    /**
     * The house-ad show cap, aliased so the cap arithmetic below reads as CAP plus or minus one.
     */
    private static final int CAP = MyInteristital.COUNT_MAX_SHOW;
    private Activity activity;

    @Before
    public void setUp() {
        activity = Hosts.activity();
    }

    @Test
    public void eachTypeShowsItsNetwork() throws Exception {
        Hosts.savePromo(activity);
        AdvInteristitial interstitial = Hosts.interstitial(activity);
        // MobileCore and StartApp are initialised with zero delay and the clock is idled, so both
        // are ready before TYPE_MOBILDECORE and TYPE_STARTAPP are shown.
        interstitial.initMobileCoreAndStartApp(0);
        Hosts.idle(0);
        interstitial.show(AdvInteristitialType.TYPE_ADMOB);
        interstitial.show(AdvInteristitialType.TYPE_MOBILDECORE);
        interstitial.show(AdvInteristitialType.TYPE_STARTAPP);
        Hosts.idle(0);
        assertEquals(1, Hosts.logs("InterstitialAd"));
        assertEquals(1, Hosts.logs("MobileCore"));
        assertEquals(1, Hosts.logs("StartAppAd"));
        interstitial.show(AdvInteristitialType.TYPE_MYADV);
        // The house ad raises countShow only once its promo is loaded, so the test waits for the
        // count and then checks that the dialog is up.
        assertTrue(Hosts.await(() -> MyInteristital.countShow == 1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failuresFallToAdmobThenMobileCoreThenTheRoundResets() {
        Hosts.startappDev = ""; // StartApp unconfigured: each StartApp show fails at once
        AdvInteristitial interstitial = Hosts.interstitial(activity);
        interstitial.initMobileCoreAndStartApp(0);
        Hosts.idle(0);
        // Per show: Admob, then MobileCore, then nothing left (reset), then Admob again.
        int[][] expected = {{1, 0}, {1, 1}, {1, 1}, {2, 1}};
        // The counts are cumulative, so a row equal to the one before it means that show produced
        // no interstitial.
        for (int[] counts : expected) {
            interstitial.show(AdvInteristitialType.TYPE_STARTAPP);
            Hosts.idle(0);
            assertEquals(counts[0], Hosts.logs("InterstitialAd"));
            assertEquals(counts[1], Hosts.logs("MobileCore"));
        }
    }

    @Test
    public void houseAdComesLastAndHidesAfterSevenSeconds() throws Exception {
        Hosts.savePromo(activity);
        Hosts.startappDev = "";
        // Starting Admob at its interstitial cap makes it refuse, which leaves the house ad as the
        // only network that can show.
        AdmobAdNetWork.countInterstitialAd = AdmobAdNetWork.COUNT_CLICK_MAX_INTERISTITIAL;
        // MobileCore is never initialised, so it has no offer wall.
        AdvInteristitial interstitial = Hosts.interstitial(activity);
        interstitial.show(AdvInteristitialType.TYPE_STARTAPP);
        assertTrue(Hosts.await(() -> MyInteristital.countShow == 1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Neither Admob nor MobileCore was shown before the house dialog appeared.
        assertEquals(0, Hosts.logs("InterstitialAd") + Hosts.logs("MobileCore"));
        // Called once the dialog is up, as await lets the clock run.
        interstitial.disableShowMyInteristial();
        // At 6999 ms the dialog is still showing; one more millisecond reaches 7000 and it closes.
        Hosts.idle(6999);
        assertTrue(dialog.isShowing());
        Hosts.idle(1);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void houseAdWithoutPromoFailsOverToAdmob() {
        // No promo is saved here, so MYADV cannot show: countShow stays 0, no dialog exists, and
        // Admob shows instead.
        Hosts.interstitial(activity).show(AdvInteristitialType.TYPE_MYADV);
        Hosts.idle(0);
        assertEquals(0, MyInteristital.countShow);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, Hosts.logs("InterstitialAd"));
    }

    @Test
    public void houseAdCapHandsOverToAdmobAndResetsOnlyAtCap() throws Exception {
        Hosts.savePromo(activity);
        AdvInteristitial interstitial = Hosts.interstitial(activity);
        MyInteristital.countShow = CAP;
        // A show at exactly CAP is still allowed and lifts the count to CAP + 1; the next show
        // finds the count over the cap and goes to Admob without changing the count.
        interstitial.show(AdvInteristitialType.TYPE_MYADV); // still allowed at the cap
        assertTrue(Hosts.await(() -> MyInteristital.countShow == CAP + 1));
        interstitial.show(AdvInteristitialType.TYPE_MYADV); // over it: Admob instead
        Hosts.idle(0);
        assertEquals(CAP + 1, MyInteristital.countShow);
        assertEquals(1, Hosts.logs("InterstitialAd"));

        // reset leaves a count of CAP - 1 alone and zeroes a count that has reached CAP.
        MyInteristital.countShow = CAP - 1;
        interstitial.reset();
        assertEquals(CAP - 1, MyInteristital.countShow);
        MyInteristital.countShow = CAP;
        interstitial.reset();
        assertEquals(0, MyInteristital.countShow);
    }
}
