// Stand-in for the MobileCore SDK (the ad service is not rebuilt): the offer wall is ready once init had a
// non-empty hash; a show logs what it showed, and the ready listener is answered on the main thread.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class MobileCore {
    public enum LOG_TYPE {
        PRODUCTION
    }

    public enum AD_UNITS {
        OFFERWALL
    }

    private static String devHash;
    private static OnReadyListener onReadyListener;

    public static void init(Activity activity, String hash, LOG_TYPE logType, AD_UNITS adUnits) {
        devHash = hash;
        notifyReady();
    }

    public static boolean isOfferwallReady() {
        return !TextUtils.isEmpty(devHash);
    }

    public static void setOfferwallReadyListener(OnReadyListener listener) {
        onReadyListener = listener;
        notifyReady();
    }

    public static void showOfferWall(Activity activity, CallbackResponse callback) {
        Log.i("MobileCore", isOfferwallReady() ? "showed offer wall for " + devHash : "no offer wall: not initialised");
    }

    private static void notifyReady() {
        final OnReadyListener listener = onReadyListener;
        if (listener != null && isOfferwallReady()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady(AD_UNITS.OFFERWALL);
                }
            });
        }
    }
}
