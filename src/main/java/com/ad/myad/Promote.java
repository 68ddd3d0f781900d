package com.ad.myad;

/**
 * A promotion tied to the host's lifecycle; GameSDKADV tells it when the activity is destroyed.
 */
public class Promote {
	public void onPromoteDestroy() {
	}
}
