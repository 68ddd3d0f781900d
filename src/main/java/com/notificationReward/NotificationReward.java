package com.notificationReward;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Random;

/**
 * A reward that comes back after a while: Init stores an amount and a due time and sets an alarm
 * whose Receiver posts a notification opening the game; the amount is paid once after it is due.
 */
public class NotificationReward {
	public static final String NAME_PREFERENCE = "NotificationReward";
	public static final String KEY_AMOUNT = "amount";
	public static final String KEY_TIME = "time";
	public static final String EXTRA_PACKAGE = "package";
	private Activity activity;

	public NotificationReward(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing while a reward is pending. Amount and interval, in minutes, are drawn in their
	 * ranges, both ends included.
	 */
	public void NotificationReward_Init(String packageName, int minRewardAmount, int maxRewardAmount,
			int minInterval, int maxInterval) {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
		if (sharedPreferences.getInt(KEY_AMOUNT, 0) > 0)
			return;
		Random random = new Random();
		int amount = minRewardAmount + random.nextInt(maxRewardAmount - minRewardAmount + 1);
		int interval = minInterval + random.nextInt(maxInterval - minInterval + 1);
		long time = System.currentTimeMillis() + interval * 60 * 1000L;
		sharedPreferences.edit().putInt(KEY_AMOUNT, amount).putLong(KEY_TIME, time).commit();
		Intent intent = new Intent(activity, Receiver.class).putExtra(EXTRA_PACKAGE, packageName);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}

	/**
	 * The pending amount once it is due, then cleared; 0 before.
	 */
	public int NotificationReward_GetRewardAmount() {
		SharedPreferences sharedPreferences = activity.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
		int amount = sharedPreferences.getInt(KEY_AMOUNT, 0);
		if (amount <= 0 || System.currentTimeMillis() < sharedPreferences.getLong(KEY_TIME, 0))
			return 0;
		sharedPreferences.edit().remove(KEY_AMOUNT).remove(KEY_TIME).commit();
		return amount;
	}

	public int NotificationReward_GetRewardAmountAndShow(final String title, final String detail) {
		int amount = NotificationReward_GetRewardAmount();
		if (amount > 0) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(activity).setTitle(title).setMessage(detail)
							.setPositiveButton("Ok", null).show();
				}
			});
		}
		return amount;
	}

	/**
	 * Posts the reward notification; a tap opens the launch activity of the stored package.
	 */
	public static class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String packageName = intent.getStringExtra(EXTRA_PACKAGE);
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (launchIntent == null)
				return;
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationManager.createNotificationChannel(new NotificationChannel(NAME_PREFERENCE,
						"Rewards", NotificationManager.IMPORTANCE_DEFAULT));
				builder = new Notification.Builder(context, NAME_PREFERENCE);
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setSmallIcon(android.R.drawable.star_on).setContentTitle("Your reward is ready")
					.setContentText("Come back and collect it").setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(context, 0, launchIntent,
							PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
			notificationManager.notify(1, builder.build());
		}
	}
}
