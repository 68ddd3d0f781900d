// Stand-in for the MobileCore SDK's CallbackResponse (the ad service is not rebuilt): the code only passes it on.
package com.ironsource.mobilcore;

public interface CallbackResponse {
}
