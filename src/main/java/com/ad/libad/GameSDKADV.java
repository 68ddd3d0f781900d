/*
 * Gives an Activity a single object for its banner, its interstitials, a cross-promotion engine
 * and the MobileCore and StartApp start-up. Each show or init call posts its work on a Handler
 * after a delay. The banner and interstitial objects are built lazily on first run as anonymous
 * subclasses that forward every id and setting getter to the AbsGameSDKADV passed in. The
 * constructor registers a receiver that re-shows the banner, and onDestroy() must run once to
 * unregister it, cancel pending tasks, release the ad objects and zero the shared static counters.
 */
package com.ad.libad;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.ad.myad.EngineSDK;
import com.ad.myad.MyInteritialAdvData;
import com.ad.myad.OnEngineSDKListenner;
import com.ad.myad.Promote;
import com.core.io.TimerApp;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;

public class GameSDKADV {

	private EngineSDK engineSDK;
	public static final String ACTION_ENGINESDK = "ACTION_ENGINESDK";
	private AbsGameSDKADV absGameSDKADV;
	private Activity activity;
	public IntentFilter intentFilter = new IntentFilter(ACTION_ENGINESDK);
	/**
	 * A broadcast with ACTION_ENGINESDK re-runs showBanner(0) once a banner exists, which re-reads
	 * the configured banner type and shows it.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals(ACTION_ENGINESDK)) {
				if (advBanner != null) {
					showBanner(0);
				}
			}
		}
	};
	private AdvBanner advBanner;
	private AdvInteristitial advInteristitial;
	private Promote promote;
	private Handler handler;

	/**
	 * Must run on a thread with a Looper because the Handler is built here; the receiver is
	 * registered at once, so each instance needs a matching onDestroy().
	 */
	public GameSDKADV(Activity activity, AbsGameSDKADV absGameSDKADV) {
		this.activity = activity;
		this.absGameSDKADV = absGameSDKADV;
		handler = new Handler();
		registerReciceData();
	}

	/**
	 * Has no effect until startEngineSDK() has built the engine, so call it after that or after
	 * initAllDefault().
	 */
	public void setOnEngineSDKListernner(OnEngineSDKListenner engineSDKListenner) {
		if (engineSDK != null) {
			engineSDK.setOnEngineSDKListenner(engineSDKListenner);
		}
	}

	public void registerReciceData() {
		activity.registerReceiver(broadcastReceiver, intentFilter);
	}

	public void unRegisterReciceData() {
		activity.unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Schedules, from now, the SDK init at 1000 ms, the banner at 1300 ms and the start-up
	 * interstitial at 1500 ms; the engine object is built at once and given a 6000 ms delay.
	 */
	public void initAllDefault() {
		initMobileCoreAndStartApp(1000);
		startEngineSDK(6000);
		showBanner(1300);
		showInteristitialStart(1500);
	}

	public void initMobileCoreAndStartApp(int delay) {
		try {
			if (handler != null) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						try {
							// Each SDK starts only when its ids are set, whereas
							// AdvInteristitial.initMobileCoreAndStartApp calls both inits
							// unconditionally.
							if (!TextUtils.isEmpty(absGameSDKADV.getDevHashMobileCore())) {
								MobileCore.init(activity, absGameSDKADV.getDevHashMobileCore(), absGameSDKADV.getLogTypeMobileCore(),
										absGameSDKADV.getAdUnitsMobileCore());
							}
							if (!TextUtils.isEmpty(absGameSDKADV.getIdAppStartapp()) && !TextUtils.isEmpty(absGameSDKADV.getIdDevStartapp())) {
								StartAppAdNetWork.init(activity, absGameSDKADV.getIdDevStartapp(), absGameSDKADV.getIdAppStartapp());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, delay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The engine is built only once, so later calls pass the new delay to startEngine on the same
	 * instance; its onExit ends the current process.
	 */
	public void startEngineSDK(int delay) {
		try {
			if (engineSDK == null) {
				engineSDK = new EngineSDK() {
					@Override
					public void onExit() {
						killProcessCurrent();
					}
				};
			}
			if (engineSDK != null) {
				engineSDK.startEngine(activity, delay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the engine's exit dialog when the engine exists and otherwise kills the process;
	 * without a Handler the process is killed at once.
	 */
	public void onBackPress() {
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {
					if (engineSDK != null) {
						engineSDK.showDialogExitPotrait();
					} else {
						EngineSDK.killProcessCurrent();
					}
				}
			});
		} else {
			EngineSDK.killProcessCurrent();
		}
	}

	/**
	 * The banner is built on the first run and reused after that; every run re-reads the
	 * configured banner type, and runs are skipped once the activity is finishing.
	 */
	public void showBanner(int delay) {
		if (handler != null) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (activity == null || activity.isFinishing()) {
						return;
					}
					if (advBanner == null) {
						advBanner = new AdvBanner(activity) {

							@Override
							public String getidDeviceTest() {
								return absGameSDKADV.getidDeviceTest();
							}

							@Override
							public String getidAdmob() {
								return absGameSDKADV.getidAdmob();
							}

							@Override
							public MobileCore.LOG_TYPE getLogTypeMobileCore() {
								return absGameSDKADV.getLogTypeMobileCore();
							}

							@Override
							public String getIdDevStartapp() {
								return absGameSDKADV.getIdDevStartapp();
							}

							@Override
							public String getIdAppStartapp() {
								return absGameSDKADV.getIdAppStartapp();
							}

							@Override
							public String getDevHashMobileCore() {
								return absGameSDKADV.getDevHashMobileCore();
							}

							@Override
							public MobileCore.AD_UNITS getAdUnitsMobileCore() {
								return absGameSDKADV.getAdUnitsMobileCore();
							}

							@Override
							public AdSize getAdSizeAdmob() {
								return absGameSDKADV.getAdSizeAdmob();
							}

							@Override
							public TypeAttachBanner getTypeAttachBanner() {
								return absGameSDKADV.getTypeAttachBanner();
							}

							@Override
							public int getGravity() {
								return absGameSDKADV.getGravity();
							}

						};
					}
					AdvBannerType advBannerType = AdvBanner.getAdvBannerTypeConfigure(activity);
					advBanner.show(advBannerType);
				}
			}, delay);
		}
	}

	public void hideBanner() {
		if (advBanner != null) {
			advBanner.onHidden();
		}
	}

	public void visibleBanner() {
		if (advBanner != null) {
			advBanner.onVisible();
		}
	}

	public void showInteristitialStart(int delay) {
		try {
			if (handler != null) {
				TimerApp timerApp = new TimerApp(activity);
				String linkpromote = MyInteritialAdvData.getUrlImage(activity);
				// Posts only if a promotion image URL is stored or getDurationTimerAppInstall()
				// reports at least 6*60*60*1000 = 21,600,000 ms (6 hours); otherwise nothing is
				// scheduled.
				if (!TextUtils.isEmpty(linkpromote) || timerApp.getDurationTimerAppInstall() >= 6 * 60 * 60 * 1000L) {
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// Shares the lazily built interstitial with showInteristitial(), so
							// whichever runs first creates it; its default type is never used
							// because show() here always gets the configured type.
							if (advInteristitial == null) {
								advInteristitial = new AdvInteristitial(activity) {

									@Override
									public String getidDeviceTest() {
										return absGameSDKADV.getidDeviceTest();
									}

									@Override
									public String getidAdmob() {
										return absGameSDKADV.getidAdmob();
									}

									@Override
									public MobileCore.LOG_TYPE getLogTypeMobileCore() {
										return absGameSDKADV.getLogTypeMobileCore();
									}

									@Override
									public String getIdDevStartapp() {
										return absGameSDKADV.getIdDevStartapp();
									}

									@Override
									public String getIdAppStartapp() {
										return absGameSDKADV.getIdAppStartapp();
									}

									@Override
									public String getDevHashMobileCore() {
										return absGameSDKADV.getDevHashMobileCore();
									}

									@Override
									public MobileCore.AD_UNITS getAdUnitsMobileCore() {
										return absGameSDKADV.getAdUnitsMobileCore();
									}

									@Override
									public AdSize getAdSizeAdmob() {
										return absGameSDKADV.getAdSizeAdmob();
									}

								};
							}
							AdvInteristitialType advInteristitialType = AdvInteristitial.getAdvInteristitialStartTypeConfigure(activity);
							advInteristitial.show(advInteristitialType);
							// Any in-house interstitial shown at start-up is hidden again 7000 ms
							// later.
							advInteristitial.disableShowMyInteristial();
						}
					}, delay);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the start-up path but with no gate, using the regular interstitial setting and no
	 * timed hide.
	 */
	public void showInteristitial(int delay) {
		try {
			if (handler != null) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (advInteristitial == null) {
							advInteristitial = new AdvInteristitial(activity) {

								@Override
								public String getidDeviceTest() {
									return absGameSDKADV.getidDeviceTest();
								}

								@Override
								public String getidAdmob() {
									return absGameSDKADV.getidAdmob();
								}

								@Override
								public MobileCore.LOG_TYPE getLogTypeMobileCore() {
									return absGameSDKADV.getLogTypeMobileCore();
								}

								@Override
								public String getIdDevStartapp() {
									return absGameSDKADV.getIdDevStartapp();
								}

								@Override
								public String getIdAppStartapp() {
									return absGameSDKADV.getIdAppStartapp();
								}

								@Override
								public String getDevHashMobileCore() {
									return absGameSDKADV.getDevHashMobileCore();
								}

								@Override
								public MobileCore.AD_UNITS getAdUnitsMobileCore() {
									return absGameSDKADV.getAdUnitsMobileCore();
								}

								@Override
								public AdSize getAdSizeAdmob() {
									return absGameSDKADV.getAdSizeAdmob();
								}

							};
						}
						AdvInteristitialType advInteristitialType = AdvInteristitial.getAdvInteristitialTypeConfigure(activity);
						advInteristitial.show(advInteristitialType);
					}
				}, delay);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the engine exists and isDataExist is true, after showing the app
	 * list; otherwise it posts an interstitial with no delay and returns false.
	 */
	public boolean showMore() {
		boolean result = false;
		if (engineSDK != null && engineSDK.isDataExist) {
			result = true;
			EngineSDK.showMore(activity, EngineSDK.listInfApps);
		} else {
			showInteristitial(0);
		}
		return result;
	}

	public void onStart() {
		if (advInteristitial != null) {
			advInteristitial.onStart();
		}
	}

	public void onStop() {
		if (advInteristitial != null) {
			advInteristitial.onStop();
		}
	}

	public void onPause() {
		if (advBanner != null) {
			advBanner.onPause();
		}
	}

	public void onResume() {
		if (advBanner != null) {
			advBanner.onResume();
		}
		if (advInteristitial != null) {
			advInteristitial.onResume();
		}
	}

	public void onDestroy() {
		// All steps share one try, so an exception from any step, such as unregistering a receiver
		// that is no longer registered, skips the steps after it.
		try {
			unRegisterReciceData();
			if (handler != null) {
				// Drops any pending show or init task so none runs against a destroyed activity.
				handler.removeCallbacksAndMessages(null);
			}
			if (advBanner != null) {
				advBanner.onDestroy();
			}
			if (advInteristitial != null) {
				advInteristitial.onDestroy();
			}
			if (promote != null) {
				promote.onPromoteDestroy();
			}
			// These counters are static and shared by all instances, so zeroing them gives the
			// next activity fresh caps.
			AdmobAdNetWork.countClicked = 0;
			AdmobAdNetWork.countInterstitialAd = 0;
			MobileCoreAdNetWork.resetCountShow();
			StartAppAdNetWork.resetCountShow();
			MyInteristital.resetCountShow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callbacks the host supplies: the AbsAdBase ids plus the banner's attach type and gravity,
	 * which only the banner uses.
	 */
	public interface AbsGameSDKADV extends AbsAdBase {
		public TypeAttachBanner getTypeAttachBanner();

		public int getGravity();
	}

}
