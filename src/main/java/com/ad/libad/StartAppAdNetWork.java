/*
 * Drives StartApp interstitial ads for one activity and builds StartApp banners. A caller
 * constructs it, sets the interstitial listener and calls showWall. showWall shows an ad, loads
 * the next one, and arms a one-second check on the Handler that reports onErrorStartapp unless
 * adDisplayed has run first. adDisplayed counts the show in the static countShow and cancels that
 * check; adHidden clears isAdShowed. onDestroy drops pending callbacks and resets the count, and
 * onResume passes the lifecycle event to the SDK ad object.
 */
package com.ad.libad;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.bannerstandard.BannerStandard;

public class StartAppAdNetWork implements AdDisplayListener, AdEventListener {
	private static final int MAX_COUNT_SHOW = 3;
	public static String ID_DEV = "";
	public static String ID_APP = "";
	public static boolean ENABLE_WALL = true;
	public static boolean ENABLE_SARTAPP = true;
	public Activity activity;

	public static int countShow = 0;
	public StartAppAd startAppAd;
	public Handler handler;
	private boolean isAdShowed;

	/**
	 * Overwrites the static ID_DEV and ID_APP, so the last instance built sets them for everyone.
	 * The Handler binds to the calling thread's looper, which then runs the delayed check and the
	 * error callbacks.
	 */
	public StartAppAdNetWork(Activity activity, String id_dev, String id_app) {
		super();
		this.activity = activity;
		ID_DEV = id_dev;
		ID_APP = id_app;
		isAdShowed = false;
		startAppAd = new StartAppAd(activity);
		handler = new Handler();
	}

	// start app
	public interface AdListenerIntertistitialStartapp {
		public void onErrorStartapp();

		public void onCountMaxShowStartApp();
	}

	public interface AdListenerBannerStartapp {
		public void onSuccesBannerSartapp();

		public void onErrorBannerStartapp();
	}

	private AdListenerIntertistitialStartapp adListenerIntertistitialStartapp;

	public void setAdListenerIntertistitialStartapp(
			AdListenerIntertistitialStartapp startapp) {
		this.adListenerIntertistitialStartapp = startapp;

	}

	// idDev,idApp la id can dang ki tren trang chu
	public static void init(Activity activity, String idDev, String idApp) {
		if (activity == null)
			return;
		try {
			StartAppAd.init(activity, idDev, idApp);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns null for a null activity or when building the banner throws. Load results reach the
	 * listener through the overridden callbacks, each after the superclass has handled them.
	 */
	public static BannerStandard getBannerView(Activity activity,
			final AdListenerBannerStartapp listenerBannerStartapp) {
		if (activity == null)
			return null;
		BannerStandard banner = null;
		try {
			Log.d("StartApp", "getBannerView..........");

			banner = new BannerStandard(activity) {

				@Override
				public void onReceiveAd(Ad ad) {
					super.onReceiveAd(ad);
					Log.d("StartApp", "getBannerView.........ok.");
					if (listenerBannerStartapp != null) {
						listenerBannerStartapp.onSuccesBannerSartapp();
					}
				}

				@Override
				public void onFailedToReceiveAd(Ad ad) {
					super.onFailedToReceiveAd(ad);
					Log.d("StartApp", "getBannerView..........eror");
					if (listenerBannerStartapp != null) {
						listenerBannerStartapp.onErrorBannerStartapp();
					}
				}

			};
		} catch (Exception e) {
			e.printStackTrace();
		}

		return banner;

	}

	public void showWall() {
		// Strict check: with MAX_COUNT_SHOW 3, four displays (countShow 0 to 3) pass before the
		// listener gets onCountMaxShowStartApp.
		if (countShow > MAX_COUNT_SHOW) {
			if (adListenerIntertistitialStartapp != null) {
				adListenerIntertistitialStartapp.onCountMaxShowStartApp();
			}
			return;
		}
		try {
			if (startAppAd != null) {
				startAppAd.showAd(this);
				// Requests the next ad right after showing, with this object as the event
				// listener, so a failed load reports through onFailedToReceiveAd.
				startAppAd.loadAd(this);
				// If adDisplayed has not run within 1000 ms, the show is reported as an error.
				// adDisplayed cancels this check by removing all handler callbacks.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (!isAdShowed) {
							if (adListenerIntertistitialStartapp != null) {
								adListenerIntertistitialStartapp
										.onErrorStartapp();
							}
						}
					}
				}, 1000);

			}
		} catch (Exception e) {
			e.printStackTrace();
			if (adListenerIntertistitialStartapp != null) {
				adListenerIntertistitialStartapp.onErrorStartapp();
			}
		}
	}

	public void onResume() {
		try {
			if (startAppAd != null) {
				startAppAd.onResume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onDestroy() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		// countShow is static, so this resets the cap for every instance, not just this one.
		countShow = 0;
	}

	@Override
	public void onFailedToReceiveAd(Ad ad) {
		// Posted to the handler so the listener runs on the thread that built this object.
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (adListenerIntertistitialStartapp != null) {
					adListenerIntertistitialStartapp.onErrorStartapp();
				}
			}
		});

	}

	@Override
	public void onReceiveAd(Ad ad) {

	}

	@Override
	public void adDisplayed(Ad ad) {
		countShow = countShow + 1;
		isAdShowed = true;
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void adHidden(Ad ad) {
		// Cleared so that the timer armed by the next showWall can report a failure again.
		isAdShowed = false;
	}

	public static void resetCountShow() {
		if (countShow >= MAX_COUNT_SHOW) {
			countShow = 0;

		}

	}
}
