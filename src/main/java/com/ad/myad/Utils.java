package com.ad.myad;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class Utils {

	/**
	 * The country of the mobile network, else of the SIM, else of the device locale.
	 */
	public static String getCodeCountry(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String country = null;
		if (telephonyManager != null) {
			country = telephonyManager.getNetworkCountryIso();
			if (TextUtils.isEmpty(country))
				country = telephonyManager.getSimCountryIso();
		}
		if (TextUtils.isEmpty(country))
			country = Locale.getDefault().getCountry();
		return country;
	}
}
