package com.crossPromotion;

import android.app.Activity;
import android.text.TextUtils;

import com.ad.libad.MyInteristital;
import com.ad.myad.MyInteritialAdvData;

/**
 * Shows the house promo before the game leaves, when the exit flag is set and a promo image is
 * saved.
 */
public class CrossPromotionManager {
	private Activity activity;

	public CrossPromotionManager(Activity activity) {
		this.activity = activity;
	}

	public void BeforeExit() {
		if (MyInteritialAdvData.isShowExit(activity)
				&& !TextUtils.isEmpty(MyInteritialAdvData.getUrlImage(activity))) {
			// The dialog needs the UI thread, and a game may call from its own.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new MyInteristital(activity).showAd();
				}
			});
		}
	}
}
