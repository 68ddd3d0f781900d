package com.ad.myad;

/**
 * Told by EngineSDK, on the main thread, once its configure and app list are loaded.
 */
public interface OnEngineSDKListenner {
	public void onLoadDataFinish();
}
