package com.ad.libad;

import android.app.Activity;
import android.app.Dialog;

/**
 * The in-house interstitial: a full-screen dialog with the promo image of MyAdview, a tap opening
 * the saved link. The show count is shared by every instance.
 */
public class MyInteristital {
	public static final int COUNT_MAX_SHOW = 3;
	public static int countShow = 0;
	private Dialog dialog;
	private MyAdview myAdview;
	private AdListenerMyInteristitial adListenerMyInteristitial;

	public interface AdListenerMyInteristitial {
		public void onError();

		public void onCountMaxShow();
	}

	public MyInteristital(Activity activity) {
		myAdview = new MyAdview(activity);
		dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(myAdview);
	}

	public void setAdListenerMyInteristitial(AdListenerMyInteristitial listener) {
		adListenerMyInteristitial = listener;
	}

	/**
	 * As in MobileCoreAdNetWork, the '>' check allows four shows before onCountMaxShow. No saved
	 * promo image, or one that cannot be loaded, gives onError.
	 */
	public void showAd() {
		if (countShow > COUNT_MAX_SHOW) {
			if (adListenerMyInteristitial != null) {
				adListenerMyInteristitial.onCountMaxShow();
			}
			return;
		}
		myAdview.loadAd(new Runnable() {
			@Override
			public void run() {
				if (myAdview.getDrawable() == null) {
					if (adListenerMyInteristitial != null) {
						adListenerMyInteristitial.onError();
					}
					return;
				}
				countShow = countShow + 1;
				dialog.show();
			}
		});
	}

	public void hide() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Closes the dialog for good: an image still loading is not shown.
	 */
	public void dismiss() {
		myAdview.onDestroy();
		hide();
	}

	/**
	 * Resets only at 3 or more, as MobileCoreAdNetWork does.
	 */
	public static void resetCountShow() {
		if (countShow >= COUNT_MAX_SHOW)
			countShow = 0;
	}
}
