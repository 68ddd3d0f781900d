/*
 * Sets up a screen of three buttons, then builds a GameSDKADV from an anonymous object that
 * answers its id and placement queries. It starts all its ads, registers it with SDK and starts
 * BxAds. Each button press is matched by identity to a call on GameSDKADV or BxAds. The lifecycle
 * callbacks and the back press are passed on to the same GameSDKADV instance, so that instance
 * must exist from onCreate on.
 */
package com.ad.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ad.libad.AdvBanner;
import com.ad.libad.GameSDKADV;
import com.ad.libad.TypeAttachBanner;
import com.galvenor.BxAds;
import com.gamemenu.engine.SDK;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;

/**
 * An example host: it supplies example ids (not real ones), starts GameSDKADV and BxAds, forwards
 * its lifecycle and back press, and has buttons for an interstitial, the more-apps list and a win.
 */
public class ExampleActivity extends Activity implements View.OnClickListener {
	private GameSDKADV gameSDKADV;
	/**
	 * Package-visible so that ExampleLauncher, in the same package, can click them by reference.
	 */
	Button buttonInteristitial, buttonMore, buttonWin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		buttonInteristitial = addButton(layout, "Interstitial");
		buttonMore = addButton(layout, "More games");
		buttonWin = addButton(layout, "Win");
		setContentView(layout);
		gameSDKADV = new GameSDKADV(this, new GameSDKADV.AbsGameSDKADV() {
			public String getDevHashMobileCore() {
				return "example-mobilecore-hash";
			}

			public MobileCore.AD_UNITS getAdUnitsMobileCore() {
				return MobileCore.AD_UNITS.OFFERWALL;
			}

			public MobileCore.LOG_TYPE getLogTypeMobileCore() {
				return MobileCore.LOG_TYPE.PRODUCTION;
			}

			public String getidAdmob() {
				return "example-admob-unit";
			}

			public String getidDeviceTest() {
				return null;
			}

			public AdSize getAdSizeAdmob() {
				return AdSize.BANNER;
			}

			public String getIdDevStartapp() {
				return "example-startapp-dev";
			}

			public String getIdAppStartapp() {
				return "example-startapp-app";
			}

			public TypeAttachBanner getTypeAttachBanner() {
				return TypeAttachBanner.TYPE_CONTENT_VIEW;
			}

			public int getGravity() {
				return AdvBanner.GRAVITY_DEFAULT;
			}
		});
		gameSDKADV.initAllDefault();
		// Until this runs, SDK.onShowInteristitial does nothing, so interstitial requests routed
		// through SDK before this point have no effect.
		SDK.setGameSDKADV(gameSDKADV);
		BxAds.Init(this, 1, 0, 0, 0, false);
	}

	/**
	 * Each button gets this activity as its listener and is added below the last one; the returned
	 * reference is what onClick compares against.
	 */
	private Button addButton(LinearLayout layout, String text) {
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		layout.addView(button);
		return button;
	}

	@Override
	public void onClick(View view) {
		if (view == buttonInteristitial) {
			gameSDKADV.showInteristitial(0);
		} else if (view == buttonMore) {
			gameSDKADV.showMore();
		} else if (view == buttonWin) {
			BxAds.OnWin(100, 1);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Start and resume reach the SDK after super, while pause, stop and destroy reach it
		// before super, when the activity is still in its earlier state.
		gameSDKADV.onStart();
	}

	@Override
	protected void onStop() {
		gameSDKADV.onStop();
		super.onStop();
	}

	@Override
	protected void onPause() {
		gameSDKADV.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameSDKADV.onResume();
	}

	@Override
	protected void onDestroy() {
		gameSDKADV.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so the back key does not finish the activity here; only what
		// GameSDKADV.onBackPress does follows.
		gameSDKADV.onBackPress();
	}
}
