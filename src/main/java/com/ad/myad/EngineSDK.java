package com.ad.myad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.ad.libad.GameSDKADV;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Loads the remote configure and the more-apps list, and offers the exit and more-apps dialogs.
 * The host says what leaving means through onExit().
 */
public abstract class EngineSDK {
	public static ArrayList<InfApp> listInfApps = new ArrayList<InfApp>();
	public boolean isDataExist = false;
	private Activity activity;
	private Handler handler = new Handler();
	private OnEngineSDKListenner onEngineSDKListenner;

	public static class InfApp {
		public String name;
		public String link;
	}

	public abstract void onExit();

	public void setOnEngineSDKListenner(OnEngineSDKListenner engineSDKListenner) {
		onEngineSDKListenner = engineSDKListenner;
	}

	/**
	 * After the delay, off the main thread, updates the configure and reads the app list. Back on
	 * the main thread, an updated configure is broadcast as GameSDKADV.ACTION_ENGINESDK, then the
	 * listener is told.
	 */
	public void startEngine(final Activity activity, int delay) {
		this.activity = activity;
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						final boolean isUpdate = Configure.ischeckUpdateConfigure(activity);
						loadListInfApps(Configure.getDataFromSever(activity));
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (isUpdate) {
									activity.sendBroadcast(new Intent(GameSDKADV.ACTION_ENGINESDK)
											.setPackage(activity.getPackageName()));
								}
								if (onEngineSDKListenner != null) {
									onEngineSDKListenner.onLoadDataFinish();
								}
							}
						});
					}
				}).start();
			}
		}, delay);
	}

	/**
	 * Reads the "apps" array of the configure reply. A missing or broken reply keeps the list.
	 */
	private void loadListInfApps(String response) {
		if (TextUtils.isEmpty(response))
			return;
		try {
			JSONArray apps = new JSONObject(response).getJSONArray("apps");
			ArrayList<InfApp> list = new ArrayList<InfApp>();
			for (int i = 0; i < apps.length(); i++) {
				InfApp infApp = new InfApp();
				infApp.name = apps.getJSONObject(i).getString("name");
				infApp.link = apps.getJSONObject(i).getString("link");
				list.add(infApp);
			}
			listInfApps = list;
			isDataExist = !list.isEmpty();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showDialogExitPotrait() {
		new AlertDialog.Builder(activity).setMessage("Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onExit();
					}
				}).setNegativeButton("No", null).show();
	}

	public static void killProcessCurrent() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Lists the apps by name; choosing one opens its link.
	 */
	public static void showMore(final Activity activity, final ArrayList<InfApp> listInfApps) {
		String[] names = new String[listInfApps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = listInfApps.get(i).name;
		}
		new AlertDialog.Builder(activity).setTitle("More games")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(listInfApps.get(which).link)));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
}
