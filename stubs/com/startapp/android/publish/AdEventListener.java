// Stand-in for the StartApp SDK's AdEventListener (the ad service is not rebuilt).
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
