/*
 * Shows full-screen ads from Admob, MobileCore, StartApp and an in-house interstitial, falling
 * back from one network to another when one fails or hits its cap. Subclasses supply ids and
 * settings through the AbsAdBase getters, which init() reads once to build the network objects.
 * show() picks a network, either the one requested or a random one for TYPE_AUTO. Each network
 * reports failure through a listener that clears its enable flag and calls
 * switchInteristitialadv(). Enable flags mark networks still usable and show flags mark networks
 * already tried in the current round; when no candidate is left both are restored so a later
 * show() starts over.
 */
package com.ad.libad;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.ad.myad.Configure;
import com.ironsource.mobilcore.MobileCore;

import java.util.Random;

public abstract class AdvInteristitial implements AbsAdBase {

	private Activity context;
	/**
	 * A network stays a candidate for fallback only while its flag is true; listeners clear these
	 * flags on error or cap, and reset() sets them back.
	 */
	private boolean isEnableAdmob = true, isEnableMobileCore = true, isEnableStartApp = true, isEnableMyApp = true;
	/**
	 * Set when a network has been tried in this round so switchInteristitialadv() does not pick it
	 * twice; MobileCore's flag is set only on success, and resetShow() clears all four.
	 */
	private boolean isShowMobileCore = false, isShowStartapp = false, isShowMyapp = false, isShowAdmob = false;
	private Handler handler;
	private MyInteristital myInteristital;
	private AdvInteristitialType advInteristitialType;
	private StartAppAdNetWork startAppAdNetWork;
	private AdmobAdNetWork admobAdNetWork;

	/**
	 * show() without an argument then uses MobileCore.
	 */
	public AdvInteristitial(Activity context) {
		init(context, AdvInteristitialType.TYPE_MOBILDECORE);
	}

	public AdvInteristitial(Activity context, AdvInteristitialType advInteristitialType) {
		init(context, advInteristitialType);
	}

	private void resetShow() {
		isShowMobileCore = false;
		isShowStartapp = false;
		isShowMyapp = false;
		isShowAdmob = false;
	}

	/**
	 * Re-enables only networks that can work: Admob when its object was built, MobileCore and
	 * StartApp when their ids are set, and the in-house ad always. It also zeroes their static
	 * show counters, but leaves the show flags to resetShow().
	 */
	public void reset() {
		if (admobAdNetWork != null) {
			isEnableAdmob = true;
		}
		if (!TextUtils.isEmpty(getDevHashMobileCore())) {
			isEnableMobileCore = true;
			MobileCoreAdNetWork.resetCountShow();
		}
		if (!TextUtils.isEmpty(getIdAppStartapp())) {
			isEnableStartApp = true;
			StartAppAdNetWork.resetCountShow();
		}
		isEnableMyApp = true;
		MyInteristital.resetCountShow();
	}

	/**
	 * Maps the configured start-up type string to an enum, testing equals() on the constants so a
	 * null string is handled. Any unknown or null value gives TYPE_DISABLE, which makes show()
	 * return at once. No string maps to TYPE_MOBILDECORE.
	 */
	public static AdvInteristitialType getAdvInteristitialStartTypeConfigure(Context context) {
		String type = Configure.getTypeInteristialStart(context);
		AdvInteristitialType advInteristitialType = AdvInteristitialType.TYPE_DISABLE;
		if (Configure.TYPE_INTERTISTITAL_ADMOB.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_ADMOB;
		} else if (Configure.TYPE_INTERTISTITAL_AUTO.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_AUTO;
		} else if (Configure.TYPE_INTERTISTITAL_MYADV.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_MYADV;
		} else if (Configure.TYPE_INTERTISTITAL_STARTAPP.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_STARTAPP;
		}
		return advInteristitialType;
	}

	/**
	 * Same mapping as the start-up variant, but reads the regular interstitial setting.
	 */
	public static AdvInteristitialType getAdvInteristitialTypeConfigure(Context context) {
		String type = Configure.getTypeInteristial(context);
		AdvInteristitialType advInteristitialType = AdvInteristitialType.TYPE_DISABLE;
		if (Configure.TYPE_INTERTISTITAL_ADMOB.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_ADMOB;
		} else if (Configure.TYPE_INTERTISTITAL_AUTO.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_AUTO;
		} else if (Configure.TYPE_INTERTISTITAL_MYADV.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_MYADV;
		} else if (Configure.TYPE_INTERTISTITAL_STARTAPP.equals(type)) {
			advInteristitialType = AdvInteristitialType.TYPE_STARTAPP;
		}
		return advInteristitialType;
	}

	/**
	 * Runs once from a constructor. Any exception, such as building the Handler on a thread with
	 * no Looper, is only printed and leaves later fields null; the null checks elsewhere then make
	 * posts do nothing and make shows take the error path.
	 */
	private void init(Activity context, AdvInteristitialType advInteristitialType) {
		try {
			this.context = context;
			this.advInteristitialType = advInteristitialType;
			handler = new Handler();
			// Admob needs API level 9 or newer and a non-empty id; otherwise its enable flag
			// starts false, so fallback skips it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !TextUtils.isEmpty(getidAdmob())) {
				admobAdNetWork = new AdmobAdNetWork(context, getAdSizeAdmob(), getidAdmob(), getidDeviceTest());
				admobAdNetWork.setAdListernerInteristitialAdmob(adListenerInteristitialAdmob);
			} else {
				isEnableAdmob = false;
			}
			// StartApp needs both ids; without them startAppAdNetWork stays null, and showing
			// StartApp reports an error to its listener instead.
			if (!TextUtils.isEmpty(getIdAppStartapp()) && !TextUtils.isEmpty(getIdDevStartapp())) {
				startAppAdNetWork = new StartAppAdNetWork(context, getIdDevStartapp(), getIdAppStartapp());
				startAppAdNetWork.setAdListenerIntertistitialStartapp(adListenerIntertistitialStartapp);
			}
			myInteristital = new MyInteristital(context);
			myInteristital.setAdListenerMyInteristitial(adListenerMyInteristitial);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts both SDK start-up calls after delay milliseconds, printing any failure; nothing
	 * happens if init() could not build the Handler.
	 */
	public void initMobileCoreAndStartApp(int delay) {
		if (handler != null) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						MobileCore.init(context, getDevHashMobileCore(), getLogTypeMobileCore(), getAdUnitsMobileCore());
						StartAppAdNetWork.init(context, getIdDevStartapp(), getIdAppStartapp());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, delay);
		}
	}

	/**
	 * Hides the in-house interstitial 7000 ms from now; onDestroy() cancels this pending hide.
	 */
	public void disableShowMyInteristial() {
		if (handler != null) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					hideInteristitialMyAdv();
				}
			}, 7000);
		}
	}

	public void show() {
		show(this.advInteristitialType);
	}

	/**
	 * On API level 8 and below every request goes straight to StartApp, whatever type is asked
	 * for.
	 */
	public void show(AdvInteristitialType advIType) {
		if (advIType == null || advIType == AdvInteristitialType.TYPE_DISABLE) {
			return;
		}
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			showInteristitialStartApp();
		} else {
			if (advIType == AdvInteristitialType.TYPE_AUTO) {
				// nextInt(6) gives 0 to 5: 0 is MobileCore, 1 StartApp, 2 the in-house ad, and 3,
				// 4 or 5 Admob, so Admob gets half of the automatic picks.
				int index = new Random().nextInt(6);
				if (index == 0) {
					advIType = AdvInteristitialType.TYPE_MOBILDECORE;
				} else if (index == 1) {
					advIType = AdvInteristitialType.TYPE_STARTAPP;
				} else if (index == 2) {
					advIType = AdvInteristitialType.TYPE_MYADV;
				} else {
					advIType = AdvInteristitialType.TYPE_ADMOB;
				}
			}
			if (advIType == AdvInteristitialType.TYPE_ADMOB) {
				showInteristitialAdmob();
			} else if (advIType == AdvInteristitialType.TYPE_MOBILDECORE) {
				showInteristitilaMobileCore();
			} else if (advIType == AdvInteristitialType.TYPE_STARTAPP) {
				showInteristitialStartApp();
			} else if (advIType == AdvInteristitialType.TYPE_MYADV) {
				showInteristitialMyAdv();
			}
		}
	}

	private void showInteristitialMyAdv() {
		// Marked as tried before showing, so fallback will not pick it again this round even if
		// showAd() fails.
		isShowMyapp = true;
		if (myInteristital != null) {
			myInteristital.showAd();
		}
	}

	private void showInteristitialAdmob() {
		// Marked as tried first; with no Admob object the error listener runs synchronously,
		// disabling Admob and moving on to the next network.
		isShowAdmob = true;
		if (admobAdNetWork != null) {
			admobAdNetWork.showInterstitialAd();
		} else {
			adListenerInteristitialAdmob.onError(0);
		}
	}

	private void showInteristitilaMobileCore() {
		Log.d("SDK_TEST", "showInteristitilaMobileCore......");
		// With no MobileCore hash the error callback runs synchronously, disabling MobileCore and
		// starting the fallback.
		if (!TextUtils.isEmpty(getDevHashMobileCore())) {
			MobileCoreAdNetWork.showInteristitilaMobileCore(context, adListenerIntertistitialMobileCore);
		} else {
			adListenerIntertistitialMobileCore.onError();
		}
	}

	private void showInteristitialStartApp() {
		Log.d("SDK_TEST", "showInteristitialStartApp......");
		// Without a StartApp object the error callback disables StartApp and starts the fallback.
		isShowStartapp = true;
		if (startAppAdNetWork != null) {
			startAppAdNetWork.showWall();
		} else {
			adListenerIntertistitialStartapp.onErrorStartapp();
		}
	}

	private void hideInteristitialMyAdv() {
		if (myInteristital != null) {
			myInteristital.hide();
		}
	}

	/**
	 * Fallback order is Admob, then MobileCore, then the in-house ad, and the in-house ad
	 * qualifies only once Admob, MobileCore and StartApp are all disabled; StartApp is never
	 * picked here. Example: Admob and MobileCore both report errors and StartApp is disabled, so
	 * the in-house ad is shown; if it fails too, no branch matches and every flag is restored
	 * without showing anything.
	 */
	private void switchInteristitialadv() {
		boolean isShowOk = false;
		if (!isShowAdmob && isEnableAdmob && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			isShowOk = true;
			showInteristitialAdmob();
		} else if (!isShowMobileCore && isEnableMobileCore) {
			isShowOk = true;
			showInteristitilaMobileCore();
		} else if (!isShowMyapp && isEnableMyApp && !isEnableAdmob && !isEnableMobileCore && !isEnableStartApp) {
			isShowOk = true;
			showInteristitialMyAdv();
		}
		if (!isShowOk) {
			resetShow();
			reset();
		}
	}

	/**
	 * An error and the click cap both drop Admob from the round and try the next network; a
	 * received ad needs no action.
	 */
	private AdmobAdNetWork.AdListenerInteristitialAdmob adListenerInteristitialAdmob = new AdmobAdNetWork.AdListenerInteristitialAdmob() {
		@Override
		public void onReceiveAd() {
		}

		@Override
		public void onError(int error) {
			isEnableAdmob = false;
			switchInteristitialadv();
		}

		@Override
		public void onClickCountMax() {
			isEnableAdmob = false;
			switchInteristitialadv();
		}
	};

	/**
	 * Both an error and the show cap disable the in-house ad until reset().
	 */
	private MyInteristital.AdListenerMyInteristitial adListenerMyInteristitial = new MyInteristital.AdListenerMyInteristitial() {
		@Override
		public void onError() {
			isEnableMyApp = false;
			switchInteristitialadv();
		}

		@Override
		public void onCountMaxShow() {
			isEnableMyApp = false;
			switchInteristitialadv();
		}
	};

	private StartAppAdNetWork.AdListenerIntertistitialStartapp adListenerIntertistitialStartapp = new StartAppAdNetWork.AdListenerIntertistitialStartapp() {

		@Override
		public void onErrorStartapp() {
			Log.d("SDK_TEST", "showInteristitilaStartapp......error");
			isEnableStartApp = false;
			switchInteristitialadv();
		}

		@Override
		public void onCountMaxShowStartApp() {
			// Reaching the StartApp cap leaves isEnableStartApp unchanged and only runs the
			// fallback.
			switchInteristitialadv();
		}
	};

	private MobileCoreAdNetWork.AdListenerIntertistitialMobileCore adListenerIntertistitialMobileCore = new MobileCoreAdNetWork.AdListenerIntertistitialMobileCore() {

		@Override
		public void onSuccess() {
			// Only a successful MobileCore show marks it as tried for this round.
			isShowMobileCore = true;
		}

		@Override
		public void onError() {
			Log.d("SDK_TEST", "showInteristitilaMobileCore......error");
			isEnableMobileCore = false;
			switchInteristitialadv();
		}

		@Override
		public void onCountMaxShow() {
			// As with Admob, the cap disables MobileCore until reset(), so the fallback does not
			// show it again.
			isEnableMobileCore = false;
			switchInteristitialadv();
		}
	};

	public void onStart() {

	}

	public void onStop() {

	}

	/**
	 * Resume is forwarded only to StartApp; onStart and onStop are empty hooks.
	 */
	public void onResume() {
		if (startAppAdNetWork != null) {
			startAppAdNetWork.onResume();
		}
	}

	public void onDestroy() {
		if (startAppAdNetWork != null) {
			startAppAdNetWork.onDestroy();
		}
		if (handler != null) {
			// Drops a pending SDK init or in-house hide, so neither runs after the activity is
			// destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		if (admobAdNetWork != null) {
			admobAdNetWork.onDestroy();
		}
		if (myInteristital != null) {
			myInteristital.dismiss();
		}
	}

}
