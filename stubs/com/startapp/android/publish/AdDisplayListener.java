// Stand-in for the StartApp SDK's AdDisplayListener (the ad service is not rebuilt).
package com.startapp.android.publish;

public interface AdDisplayListener {
    void adDisplayed(Ad ad);

    void adHidden(Ad ad);
}
