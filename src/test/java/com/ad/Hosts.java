/*
 * Test helpers that give each test a known starting point and a way to drive time. activity() puts
 * back the ids, the static show and click counts, the SDK registrations and the configure hosts,
 * then builds a host activity. The three factories answer from the public static ids, so a test
 * may change one before building an ad. idle and await move the main looper, logs counts what a
 * tag wrote, and savePromo and serve supply a local image and server.
 */
package com.ad;

import android.app.Activity;
import android.os.Looper;

import com.ad.libad.AdmobAdNetWork;
import com.ad.libad.AdvBanner;
import com.ad.libad.AdvInteristitial;
import com.ad.libad.GameSDKADV;
import com.ad.libad.MobileCoreAdNetWork;
import com.ad.libad.MyInteristital;
import com.ad.libad.StartAppAdNetWork;
import com.ad.libad.TypeAttachBanner;
import com.ad.myad.Configure;
import com.ad.myad.EngineSDK;
import com.ad.myad.MyInteritialAdvData;
import com.gamemenu.engine.SDK;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up for the tests: a host activity, its ad ids, the main looper and a local server. */
public class Hosts {
    /**
     * Read on each call of the factory objects' methods; activity() sets them back to their
     * defaults.
     */
    public static String admobId, devHash, startappDev, startappApp;
    public static TypeAttachBanner attach;
    /**
     * Taken once when the class loads, before any test points Configure elsewhere, so activity()
     * can restore them.
     */
    private static final String HOST_FIRST = Configure.URL_HOST_FIRST, HOST_SECOND = Configure.URL_HOST_SECOND;

    /** A resumed host activity, with the ids set and every shared count and SDK state cleared. */
    public static Activity activity() {
        admobId = "admob-id";
        devHash = "hash";
        startappDev = "dev";
        startappApp = "app";
        attach = TypeAttachBanner.TYPE_CONTENT_VIEW;
        // These counts are static and shared by every instance, so a value left by an earlier test
        // would shift the caps a new test meets.
        AdmobAdNetWork.countInterstitialAd = 0;
        AdmobAdNetWork.countClicked = 0;
        MobileCoreAdNetWork.countShow = 0;
        MobileCoreAdNetWork.DEVHASH = null;
        StartAppAdNetWork.countShow = 0;
        MyInteristital.countShow = 0;
        EngineSDK.listInfApps.clear();
        MobileCore.init(null, null, null, null);
        StartAppAd.init(null, null, null);
        // With none registered, SDK.onShowInteristitial does nothing until a test hands one in.
        SDK.setGameSDKADV(null);
        Configure.URL_HOST_FIRST = HOST_FIRST;
        Configure.URL_HOST_SECOND = HOST_SECOND;
        // setup() carries the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The host's ids as GameSDKADV takes them; they are read when each ad object is built. */
    public static GameSDKADV.AbsGameSDKADV ids() {
        // Each answer reads the static field when called, so a test can change admobId or attach
        // between builds.
        return new GameSDKADV.AbsGameSDKADV() {
            public String getDevHashMobileCore() { return devHash; }
            public MobileCore.AD_UNITS getAdUnitsMobileCore() { return MobileCore.AD_UNITS.OFFERWALL; }
            public MobileCore.LOG_TYPE getLogTypeMobileCore() { return MobileCore.LOG_TYPE.PRODUCTION; }
            public String getidAdmob() { return admobId; }
            public String getidDeviceTest() { return null; }
            public AdSize getAdSizeAdmob() { return AdSize.BANNER; }
            public String getIdDevStartapp() { return startappDev; }
            public String getIdAppStartapp() { return startappApp; }
            public TypeAttachBanner getTypeAttachBanner() { return attach; }
            public int getGravity() { return AdvBanner.GRAVITY_DEFAULT; }
        };
    }

    public static AdvBanner banner(Activity activity) {
        return new AdvBanner(activity) {
            public String getDevHashMobileCore() { return devHash; }
            public MobileCore.AD_UNITS getAdUnitsMobileCore() { return MobileCore.AD_UNITS.OFFERWALL; }
            public MobileCore.LOG_TYPE getLogTypeMobileCore() { return MobileCore.LOG_TYPE.PRODUCTION; }
            public String getidAdmob() { return admobId; }
            public String getidDeviceTest() { return null; }
            public AdSize getAdSizeAdmob() { return AdSize.BANNER; }
            public String getIdDevStartapp() { return startappDev; }
            public String getIdAppStartapp() { return startappApp; }
            public TypeAttachBanner getTypeAttachBanner() { return attach; }
            public int getGravity() { return AdvBanner.GRAVITY_DEFAULT; }
        };
    }

    /**
     * Like banner, but with no attach or gravity queries.
     */
    public static AdvInteristitial interstitial(Activity activity) {
        return new AdvInteristitial(activity) {
            public String getDevHashMobileCore() { return devHash; }
            public MobileCore.AD_UNITS getAdUnitsMobileCore() { return MobileCore.AD_UNITS.OFFERWALL; }
            public MobileCore.LOG_TYPE getLogTypeMobileCore() { return MobileCore.LOG_TYPE.PRODUCTION; }
            public String getidAdmob() { return admobId; }
            public String getidDeviceTest() { return null; }
            public AdSize getAdSizeAdmob() { return AdSize.BANNER; }
            public String getIdDevStartapp() { return startappDev; }
            public String getIdAppStartapp() { return startappApp; }
        };
    }

    /** Lets this much main-looper time pass, running what falls due. */
    public static void idle(long millis) {
        // The looper's clock moves by exactly this span, so idle(999) followed by idle(1) lands on
        // a 1000 ms delay to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, for work that crosses a thread; at most 10 s. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // idle() runs only what is already due; the real 20 ms sleep gives another thread time
            // to post, and 500 such passes make the 10 s bound.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // Gives up with false rather than failing, so the caller does the asserting.
        return false;
    }

    /** How many lines the stand-in (or class) with this log tag wrote. */
    public static int logs(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** Saves a promo image file and its link, as a host would, for the house ads. */
    public static void savePromo(Activity activity) throws Exception {
        // The file's content is a few fixed bytes; what gets saved is its URI, a file: URL that
        // MyAdview opens with URL.openStream.
        File image = File.createTempFile("promo", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        MyInteritialAdvData.saveUrlImage(activity, image.toURI().toString());
        MyInteritialAdvData.saveLinkApp(activity, "market://details?id=com.example.promo");
    }

    /** A local HTTP server answering each path with its body; returns its base URL. */
    public static String serve(Map<String, String> bodies) throws Exception {
        // Port 0 lets the system choose a free port, which is read back for the returned URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // An unknown path is answered with status 200 and an empty body.
            byte[] body = bodies.getOrDefault(exchange.getRequestURI().getPath(), "").getBytes("UTF-8");
            // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked one.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }
}
