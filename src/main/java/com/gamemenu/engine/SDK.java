package com.gamemenu.engine;

import com.ad.libad.GameSDKADV;

/**
 * Routes BxAds' interstitial requests to the GameSDKADV that the host activity hands in.
 */
public class SDK {
	private static GameSDKADV gameSDKADV;

	public static void setGameSDKADV(GameSDKADV gameSDK) {
		gameSDKADV = gameSDK;
	}

	/**
	 * Safe from any thread: GameSDKADV posts the show to its own handler. Does nothing before a
	 * GameSDKADV is handed in.
	 */
	public static void onShowInteristitial() {
		GameSDKADV gameSDK = gameSDKADV;
		if (gameSDK != null) {
			gameSDK.showInteristitial(0);
		}
	}
}
