/*
 * Robolectric tests of the static BxAds facade over GameSDKADV. The rules covered are
 * interstitials on win, death and custom events, the stored on/off switch for ads and the banner,
 * in-game banner state, server variables, notification rewards and the exit flow. Settings come
 * from default SharedPreferences, which Init and LoadBxSettings read. setUp resets the BxAds
 * statics and stages an editor, and each test adds its keys before init commits them together. The
 * shows helper idles, lifts Admob's interstitial cap and returns the cumulative InterstitialAd
 * count.
 */
package com.galvenor;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ad.Hosts;
import com.ad.libad.AdmobAdNetWork;
import com.ad.libad.GameSDKADV;
import com.ad.libad.MyInteristital;
import com.ad.myad.Configure;
import com.ad.myad.MyInteritialAdvData;
import com.gamemenu.engine.SDK;
import com.notificationReward.NotificationReward;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
// The reward's due time then follows the looper clock.
@Config(instrumentedPackages = "com.notificationReward")
public class BxAdsTest {
    private Activity activity;
    /**
     * An uncommitted editor on default preferences; keys put into it take effect only when init or
     * an explicit commit runs.
     */
    private SharedPreferences.Editor stored;

    @Before
    public void setUp() {
        activity = Hosts.activity();
        Configure.saveTypeInteristial(activity, Configure.TYPE_INTERTISTITAL_ADMOB);
        // SDK is given a GameSDKADV on this activity, so BxAds calls have a facade to show ads
        // through.
        SDK.setGameSDKADV(new GameSDKADV(activity, Hosts.ids()));
        // A fresh game process: the statics as BxAds starts them.
        BxAds.adsEnabled = 1;
        BxAds.showBannerInGame = 1;
        BxAds.showBannerOnInsideGame = true;
        BxAds.countOnWin = BxAds.countOnDie = BxAds.countOnCustomEvent = 0;
        // Off, so Init's launch timer stays silent when it fires during a later test.
        stored = PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("ad_enabled_onlaunch", 0);
    }

    private void init(int win, int die, int play, int customEvent) {
        // The commit must come before Init, because Init reads the stored settings.
        stored.commit();
        BxAds.Init(activity, win, die, play, customEvent, false);
    }

    /** Interstitials shown so far; lifts Admob's cap of 3 shows for the next ones. */
    private static int shows() {
        Hosts.idle(100);
        // Zeroing the Admob count after idling keeps its cap from blocking interstitials in later
        // steps.
        AdmobAdNetWork.countInterstitialAd = 0;
        return Hosts.logs("InterstitialAd");
    }

    /**
     * Collects live threads named Timer-, the prefix java.util.Timer gives its threads by default.
     */
    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void initShowsOneInterstitialAndTheLaunchOneTwelveSecondsLater() throws Exception {
        // Launch timers of earlier tests must not fire during this one.
        for (Thread earlier : timerThreads()) {
            // Each earlier timer gets up to 13000 ms to finish before this test counts threads.
            earlier.join(13000);
        }
        stored.putInt("ad_enabled_onlaunch", 1);
        init(0, 0, 0, 0);
        Set<Thread> timers = timerThreads();
        // Init creates exactly one timer thread, and its first interstitial is shown at once.
        assertEquals(1, timers.size());
        assertEquals(1, shows());
        // Ten seconds in, the launch interstitial has not shown yet; await then catches the second
        // show.
        Thread.sleep(10000);
        assertEquals(1, shows());
        assertTrue(Hosts.await(() -> shows() == 2));
        // The timer is cancelled after its first run, so it never repeats.
        Thread timer = timers.iterator().next();
        timer.join(2000);
        assertFalse(timer.isAlive());
        assertEquals(2, shows());
    }

    @Test
    public void winsAndDeathsShareThePlayCountAndZeroTurnsARuleOff() {
        // The stored ad_repeat_win of 2 is committed together with the launch switch in init.
        stored.putInt("ad_repeat_win", 2);
        init(5, 2, 3, 2);
        int expected = shows();
        // adds holds, per call, whether that call must show one more interstitial: with these
        // settings calls 1, 2, 3, 5 and 7 (counting from 0) each show one.
        String calls = "WWDDWWDD";
        String adds = "01110101";
        for (int i = 0; i < calls.length(); i++) {
            if (calls.charAt(i) == 'W') {
                BxAds.OnWin(0, 1);
            } else {
                BxAds.OnDie(0, 1);
            }
            // Subtracting '0' turns the character into 0 or 1.
            expected += adds.charAt(i) - '0';
            assertEquals("call " + i, expected, shows());
        }
        // With customEvent set to 2, the first custom event shows nothing and the second shows
        // one.
        BxAds.OnCustomEvent();
        assertEquals(expected, shows());
        BxAds.OnCustomEvent();
        assertEquals(expected + 1, shows());

        // ad_repeat_win of 0 and all-zero LoadBxSettings arguments turn the rules off, so none of
        // these 18 calls shows anything.
        stored.putInt("ad_repeat_win", 0).commit();
        BxAds.LoadBxSettings(0, 0, 0, 0);
        for (int i = 0; i < 6; i++) {
            BxAds.OnWin(0, 1);
            BxAds.OnDie(0, 1);
            BxAds.OnCustomEvent();
        }
        assertEquals(expected + 1, shows());
    }

    @Test
    public void disabledAdsAreStoredAndKeepTheBannerHidden() {
        init(0, 0, 0, 0);
        assertTrue(BxAds.IsBannerShowing());
        // SetAdsEnabled stores its value, so LoadBxSettings after the static reset still reads ads
        // as disabled, and OnInsideGame cannot show the banner.
        BxAds.SetAdsEnabled(false);
        BxAds.adsEnabled = 1; // as a restarted game starts
        BxAds.LoadBxSettings(0, 0, 0, 0);
        assertFalse(BxAds.IsAdsEnabled());
        BxAds.OnInsideGame();
        assertFalse(BxAds.IsBannerShowing());

        // Enabling ads shows the banner, and each OnInsideGame call then toggles it: hidden, then
        // shown again.
        BxAds.SetAdsEnabled(true);
        assertTrue(BxAds.IsBannerShowing());
        BxAds.OnInsideGame();
        assertFalse(BxAds.IsBannerShowing());
        BxAds.OnInsideGame();
        assertTrue(BxAds.IsBannerShowing());
        // Turned off by stored settings while it shows, the banner counts as hidden.
        stored.putInt("enable_ads", -1).commit();
        BxAds.LoadBxSettings(0, 0, 0, 0);
        assertFalse(BxAds.IsBannerShowing());
    }

    @Test
    public void inGameBannerFollowsShowBannerInGame() {
        // show_banner_ingame 0 makes EnterInGame hide the banner; ExitInGame shows it again and
        // also shows one interstitial.
        stored.putInt("show_banner_ingame", 0).putInt("bonus", 7);
        init(0, 0, 0, 0);
        int before = shows();
        BxAds.EnterInGame();
        assertFalse(BxAds.IsBannerShowing());
        BxAds.ExitInGame();
        assertTrue(BxAds.IsBannerShowing());
        assertEquals(before + 1, shows());
        // GetServerVariable returns the stored int when the key exists and the given default
        // otherwise.
        assertEquals(7, BxAds.GetServerVariable("bonus", 1));
        assertEquals(3, BxAds.GetServerVariable("missing", 3));

        // After show_banner_ingame is stored as 1 and reloaded, entering the game keeps the banner
        // up.
        stored.putInt("show_banner_ingame", 1).commit();
        BxAds.LoadBxSettings(0, 0, 0, 0);
        BxAds.EnterInGame();
        assertTrue(BxAds.IsBannerShowing());
    }

    @Test
    public void rewardIsPaidOnceAfterItIsDue() {
        init(0, 0, 0, 0);
        // The first init, with both amounts 10 and last arguments 1, is the one kept, so the
        // reward is 10 and becomes due after 60000 on the clock.
        BxAds.NotificationReward_Init("game", 10, 10, 1, 1);
        // A pending reward is kept as it is.
        BxAds.NotificationReward_Init("game", 50, 50, 5, 5);
        // Before it is due, the call returns 0 and opens no dialog.
        assertEquals(0, BxAds.NotificationReward_GetRewardAmountAndShow("Reward", "You got 10"));
        Hosts.idle(0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Hosts.idle(60_000);
        // Once due, the call returns 10, shows a dialog with the given message, and clears the
        // reward, so the next read gives 0.
        assertEquals(10, BxAds.NotificationReward_GetRewardAmountAndShow("Reward", "You got 10"));
        Hosts.idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You got 10", shadowOf(dialog).getMessage().toString());
        assertEquals(0, BxAds.NotificationReward_GetRewardAmount());
    }

    @Test
    public void rewardAlarmPostsANotification() {
        init(0, 0, 0, 0);
        String game = activity.getPackageName();
        ComponentName launcher = new ComponentName(game, "Game");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // A launcher activity with a MAIN/LAUNCHER filter is registered for the game's package
        // before the receiver runs.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        long now = ShadowSystem.currentTimeMillis();
        BxAds.NotificationReward_Init(game, 5, 5, 2, 2);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class))
                .getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // With last arguments 2, the RTC_WAKEUP alarm is set about 120000 ms ahead, checked within
        // 1000 ms.
        assertEquals(now + 120_000, alarm.getTriggerAtMs(), 1000);
        // The receiver is run directly with the alarm's saved intent instead of waiting for the
        // alarm, and one notification results.
        new NotificationReward.Receiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void exitShowsTheInterstitialsAndThePromoOnlyWhenFlagged() throws Exception {
        init(0, 0, 0, 0);
        Hosts.savePromo(activity);
        int before = shows();
        // With ads enabled, OnExit shows two interstitials; with them disabled it shows none.
        BxAds.OnExit();
        assertEquals(before + 2, shows());
        BxAds.SetAdsEnabled(false);
        BxAds.OnExit();
        assertEquals(before + 2, shows());
        BxAds.SetAdsEnabled(true);

        // Once the show-exit flag is saved, OnExit also shows the house promo along with the two
        // interstitials.
        MyInteritialAdvData.saveShowExit(activity, true);
        BxAds.OnExit();
        assertEquals(before + 4, shows());
        assertTrue(Hosts.await(() -> MyInteristital.countShow > 0));
        // The pause and idle give any further house show time to run, so a count of 1 shows it
        // appeared once.
        Thread.sleep(200);
        Hosts.idle(0);
        assertEquals(1, MyInteristital.countShow);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
