// Stand-in for the StartApp SDK's StartAppAd (the ad service is not rebuilt): once init had both ids, a load
// and a show answer their listeners on the main thread, and a show logs what it showed; before that no ad
// comes and no answer.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class StartAppAd extends Ad {
    private static String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String idDev, String idApp) {
        appId = TextUtils.isEmpty(idDev) || TextUtils.isEmpty(idApp) ? null : idApp;
    }

    /** The app id of the last init, or null without one; the banner names it in its log. */
    public static String getAppId() {
        return appId;
    }

    public void showAd(final AdDisplayListener listener) {
        if (appId == null) {
            Log.i("StartAppAd", "no interstitial: not initialised");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("StartAppAd", "showed interstitial for app " + appId);
                listener.adDisplayed(StartAppAd.this);
            }
        });
    }

    public void loadAd(final AdEventListener listener) {
        if (appId != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveAd(StartAppAd.this);
                }
            });
        }
    }

    public void onResume() {
    }
}
