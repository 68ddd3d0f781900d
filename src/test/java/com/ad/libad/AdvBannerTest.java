/*
 * Robolectric tests of AdvBanner covering three things: where each banner type puts its child
 * view, how the attach mode placed in Hosts.attach decides where the banner goes, and how the
 * banner moves from Admob to StartApp to the house MyAdview. Errors, an empty Admob id and
 * repeated clicks each trigger that move. Each test gets its banner from the shown helper and then
 * reads back child views by index. The first network's view sits at index 0, and a fallback view
 * is appended at index 1. A replaced view stays in the banner with GONE visibility rather than
 * being removed.
 */
package com.ad.libad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ad.Hosts;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.banner.bannerstandard.BannerStandard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvBannerTest {

    /**
     * Builds a banner for the activity, shows the given type and then idles the clock by zero, so
     * work that show posted has run before the caller inspects children or parents.
     */
    private static AdvBanner shown(Activity activity, AdvBannerType type) {
        AdvBanner banner = Hosts.banner(activity);
        banner.show(type);
        Hosts.idle(0);
        return banner;
    }

    @Test
    public void eachTypeAttachesItsViewOverTheContent() throws Exception {
        Activity activity = Hosts.activity();
        // The house banner loads its image from the saved promo, and its drawable only appears
        // later, which is why the test awaits it instead of reading it at once.
        Hosts.savePromo(activity);
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdvBanner admob = shown(activity, AdvBannerType.TYPE_ADMOB);
        AdvBanner startapp = shown(activity, AdvBannerType.TYPE_STARTAPP);
        AdvBanner house = shown(activity, AdvBannerType.TYPE_MYADV);
        assertSame(content, admob.getParent());
        assertSame(content, startapp.getParent());
        assertSame(content, house.getParent());
        assertTrue(admob.getChildAt(0) instanceof AdView);
        assertTrue(startapp.getChildAt(0) instanceof BannerStandard);
        MyAdview myAdview = (MyAdview) house.getChildAt(0);
        assertTrue(Hosts.await(() -> myAdview.getDrawable() != null));
        // All three banners share one activity, yet each network view is counted once, so the
        // MYADV banner created neither an AdView nor a BannerStandard.
        assertEquals(1, Hosts.logs("AdView"));
        assertEquals(1, Hosts.logs("BannerStandard"));
        // The house banner keeps its 320 dp width and takes the host's gravity.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) myAdview.getLayoutParams();
        // The expected width is 320 dp converted to pixels with the int cast truncating; at
        // density 1.5 that is 480 px, at density 2.0 it is 640 px.
        assertEquals((int) (320 * activity.getResources().getDisplayMetrics().density), params.width);
        assertEquals(AdvBanner.GRAVITY_DEFAULT, params.gravity);
    }

    @Test
    public void overlayAndNotActivePlacements() {
        Activity activity = Hosts.activity();
        // Hosts.attach is read when Hosts.banner builds the next banner, so it is set before each
        // shown call, and later changes do not move a banner already built.
        Hosts.attach = TypeAttachBanner.TYPE_DRAW_OVER_VIEW;
        AdvBanner overlay = shown(activity, AdvBannerType.TYPE_ADMOB);
        Hosts.attach = TypeAttachBanner.TYPE_NOT_ACTIVE;
        AdvBanner inactive = shown(activity, AdvBannerType.TYPE_ADMOB);
        // The overlay is attached to a window but not to the content view, and its layout params
        // are WindowManager params of the application overlay type.
        assertTrue(overlay.isAttachedToWindow());
        assertNotSame(activity.findViewById(android.R.id.content), overlay.getParent());
        assertTrue(overlay.getChildAt(0) instanceof AdView);
        // A banner in the not-active mode ends with no parent and no children, so show built no
        // network view at all.
        assertNull(inactive.getParent());
        assertEquals(0, inactive.getChildCount());
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        // The disabled type shows nothing, with a delay too.
        Hosts.attach = TypeAttachBanner.TYPE_CONTENT_VIEW;
        AdvBanner disabled = Hosts.banner(activity);
        // The second argument is the delay before showing; even with zero delay the disabled type
        // attaches nothing.
        disabled.show(AdvBannerType.TYPE_DISABLE, 0);
        Hosts.idle(0);
        assertNull(disabled.getParent());
    }

    @Test
    public void emptyAdmobIdFallsToStartAppWhoseErrorFallsToHouseBanner() throws Exception {
        Activity activity = Hosts.activity();
        Hosts.savePromo(activity);
        // With an empty Admob id the Admob step is skipped, so StartApp's view is the banner's
        // first child.
        Hosts.admobId = "";
        AdvBanner banner = shown(activity, AdvBannerType.TYPE_ADMOB);
        BannerStandard startapp = (BannerStandard) banner.getChildAt(0);
        // The StartApp failure is raised by calling its callback directly with a new Ad, after
        // which StartApp is hidden and the house view is appended at index 1.
        startapp.onFailedToReceiveAd(new Ad());
        Hosts.idle(0);
        assertEquals(View.GONE, startapp.getVisibility());
        MyAdview house = (MyAdview) banner.getChildAt(1);
        assertTrue(Hosts.await(() -> house.getDrawable() != null));
    }

    @Test
    public void admobErrorOrClickLimitDisablesAdmob() {
        Activity activity = Hosts.activity();
        AdvBanner failed = shown(activity, AdvBannerType.TYPE_ADMOB);
        AdView failedAdmob = (AdView) failed.getChildAt(0);
        // Reporting load error 3 through the AdView's own listener hides Admob and appends a
        // StartApp view.
        failedAdmob.getAdListener().onAdFailedToLoad(3);
        Hosts.idle(0);
        assertEquals(View.GONE, failedAdmob.getVisibility());
        assertTrue(failed.getChildAt(1) instanceof BannerStandard);
        // Asking for Admob again keeps StartApp up.
        failed.show(AdvBannerType.TYPE_ADMOB);
        Hosts.idle(0);
        assertEquals(View.GONE, failedAdmob.getVisibility());
        assertEquals(View.VISIBLE, failed.getChildAt(1).getVisibility());

        // On this fresh banner the first left-application call keeps the single Admob child, and
        // the second reaches the click limit and brings in StartApp.
        AdvBanner clicked = shown(activity, AdvBannerType.TYPE_ADMOB);
        AdView clickedAdmob = (AdView) clicked.getChildAt(0);
        clickedAdmob.getAdListener().onAdLeftApplication();
        Hosts.idle(0);
        assertEquals(1, clicked.getChildCount());
        clickedAdmob.getAdListener().onAdLeftApplication();
        Hosts.idle(0);
        assertEquals(View.GONE, clickedAdmob.getVisibility());
        assertTrue(clicked.getChildAt(1) instanceof BannerStandard);
    }

    @Test
    public void hiddenAndVisibleToggleTheCurrentBanner() {
        AdvBanner banner = shown(Hosts.activity(), AdvBannerType.TYPE_ADMOB);
        View admob = banner.getChildAt(0);
        // onHidden uses INVISIBLE rather than GONE, so the view keeps its space, and onVisible
        // restores VISIBLE on the same child.
        banner.onHidden();
        Hosts.idle(0);
        assertEquals(View.INVISIBLE, admob.getVisibility());
        banner.onVisible();
        Hosts.idle(0);
        assertEquals(View.VISIBLE, admob.getVisibility());
    }
}
