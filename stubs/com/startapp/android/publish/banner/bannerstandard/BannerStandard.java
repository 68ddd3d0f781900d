// Stand-in for the StartApp SDK's standard banner (the ad service is not rebuilt): a plain View that reports
// onReceiveAd on the main thread once it is attached, and logs what it showed.
package com.startapp.android.publish.banner.bannerstandard;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;

public class BannerStandard extends View implements AdEventListener {

    public BannerStandard(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 152, 0));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                onReceiveAd(new Ad());
            }
        });
    }

    @Override
    public void onReceiveAd(Ad ad) {
        Log.i("BannerStandard", "showed banner for app " + StartAppAd.getAppId());
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }

    public void showBanner() {
        setVisibility(View.VISIBLE);
    }
}
