package com.core.io;

import android.app.Activity;

public class TimerApp {
	private Activity activity;

	public TimerApp(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Milliseconds since the app was first installed, or 0 when that is unknown.
	 */
	public long getDurationTimerAppInstall() {
		try {
			long firstInstallTime = activity.getPackageManager()
					.getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
			return System.currentTimeMillis() - firstInstallTime;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}
}
