/*
 * Keeps the app's ad configuration in the private preferences file "Configure": which network
 * serves banners, start-up interstitials and other interstitials, plus a version string.
 * ischeckUpdateConfigure fetches a JSON document through getDataFromSever and compares its
 * configure.version with the stored one. Only when they differ does it store the new version and
 * whichever of banner, interis_start and interis are present. The getters return the stored codes,
 * which are the TYPE_ strings "0" to "4", with defaults when nothing is stored.
 * resetDefaultVersion sets the version back to "0", so the next check reapplies the server values.
 */
package com.ad.myad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.util.Log;

import com.core.io.DeviceUtils;
import com.core.io.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Configure {

	public static final String URL_EN = "configure_en.json";
	public static final String VERSION_DEFAULT = "0";
	/**
	 * The codes are strings because they are kept as preference strings and read from JSON with
	 * getString. Banner and interstitial kinds share the same values.
	 */
	public static final String TYPE_INTERTISTITAL_MYADV = "0";
	public static final String TYPE_INTERTISTITAL_STARTAPP = "1";
	public static final String TYPE_INTERTISTITAL_ADMOB = "2";
	public static final String TYPE_INTERTISTITAL_AUTO = "3";
	public static final String TYPE_INTERTISTITAL_DISABLE = "4";

	public static final String TYPE_BANNER_MYADV = "0";
	public static final String TYPE_BANNER_STARTAPP = "1";
	public static final String TYPE_BANNER_ADMOB = "2";
	public static final String TYPE_BANNER_AUTO = "3";
	public static final String TYPE_BANNER_DISABLE = "4";

	/**
	 * Base URLs of the configuration server: the first host, and the second one tried outside
	 * "vn" when the first gives an empty reply. Settings, so a run can point them elsewhere.
	 */
	public static String URL_HOST_FIRST = "https://config-a.example/CoreGame/";
	public static String URL_HOST_SECOND = "https://config-b.example/CoreGame/";

	/**
	 * Returns "0" when nothing is stored or the read throws.
	 */
	public static String getVersion(Context context) {
		String version = VERSION_DEFAULT;
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			version = sharedPreferences.getString("version", VERSION_DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return version;
	}

	public static void saveVersion(Context context, String version) {
		try {
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString("version", version);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null context gives TYPE_BANNER_AUTO ("3"), but a missing stored value gives
	 * TYPE_BANNER_ADMOB ("2").
	 */
	public static String getTypeBanner(Context context) {
		String type = TYPE_BANNER_AUTO;
		try {
			if (context == null)
				return type;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			type = sharedPreferences
					.getString("banner", TYPE_BANNER_ADMOB);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * A null type returns before writing, so passing no value keeps the stored code.
	 */
	public static void saveTypeBanner(Context context, String typeBanner) {

		try {
			if (context == null)
				return;
			if (typeBanner == null)
				return;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString("banner", typeBanner);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null context and a missing value both give TYPE_INTERTISTITAL_AUTO.
	 */
	public static String getTypeInteristialStart(Context context) {
		String type = TYPE_INTERTISTITAL_AUTO;
		try {
			if (context == null)
				return type;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			type = sharedPreferences.getString("interis_start",
					TYPE_INTERTISTITAL_AUTO);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return type;
	}

	public static void saveTypeInteristialStart(Context context,
			String typeinteristitial) {

		try {
			if (context == null)
				return;
			if (typeinteristitial == null)
				return;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString("interis_start", typeinteristitial);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getTypeInteristial(Context context) {
		String type = TYPE_INTERTISTITAL_AUTO;
		try {
			if (context == null)
				return type;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			type = sharedPreferences.getString("interis",
					TYPE_INTERTISTITAL_AUTO);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return type;
	}

	public static void saveTypeInteristial(Context context,
			String typeinteristitial) {

		try {
			if (context == null)
				return;
			if (typeinteristitial == null)
				return;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("Configure", Activity.MODE_PRIVATE);
			Editor editor = sharedPreferences.edit();
			editor.putString("interis", typeinteristitial);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when there is no context or no network. The first host is always tried first.
	 * On an empty reply, a second request goes to the first host again when the country code is
	 * "vn", and to the second host otherwise. An exception leaves whatever response was last
	 * assigned.
	 */
	public static String getDataFromSever(Context context) {

		String response = null;
		try {
			if (context == null)
				return null;
			if (!DeviceUtils.isAvaliableNetwork(context))
				return response;
			String country = Utils.getCodeCountry(context);

			String url = URL_HOST_FIRST + URL_EN;
			response = NetworkUtils.getDataFromServer(url);
			if (TextUtils.isEmpty(response)) {
				if (country.equalsIgnoreCase("vn")) {
					url = URL_HOST_FIRST + URL_EN;
				} else {
					url = URL_HOST_SECOND + URL_EN;
				}
				response = NetworkUtils.getDataFromServer(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * cb cap nhat
	 * 
	 * @param context
	 * @return
	 */
	public static boolean ischeckUpdateConfigure(Context context) {

		String response = getDataFromSever(context);

		if (TextUtils.isEmpty(response))
			return false;
		Log.d("Configure", "response:" + response);
		boolean isupdate = false;
		try {
			// Expects an object shaped like {"configure":{"version":"5","banner":"1"}}. A missing
			// configure object throws JSONException, which is caught, so the method returns false.
			JSONObject jsonObject = new JSONObject(response);
			JSONObject jsonObjectconfigure = jsonObject
					.getJSONObject("configure");
			String version = null;
			if (jsonObjectconfigure.has("version")) {
				version = jsonObjectconfigure.getString("version");
			}
			// A missing or empty version means no update.
			if (TextUtils.isEmpty(version))
				return false;
			String currentVersion = getVersion(context);
			// Example: stored "0" and server "5" differ, so "5" is saved and the fields are
			// applied. A second run that again gets "5" returns false and writes nothing.
			if (currentVersion.equals(version)) {
				isupdate = false;
			} else {
				isupdate = true;

				// The version is saved before the fields. If reading a later field throws, the new
				// version stays stored, and the remaining fields are not applied until the server
				// version changes again.
				saveVersion(context, version);

				// Keys absent from the JSON leave their stored codes as they were.
				if (jsonObjectconfigure.has("banner")) {

					String banner = jsonObjectconfigure.getString("banner");
					saveTypeBanner(context, banner);
				}
				if (jsonObjectconfigure.has("interis_start")) {

					String interistial = jsonObjectconfigure
							.getString("interis_start");
					saveTypeInteristialStart(context,interistial);
				}
				if (jsonObjectconfigure.has("interis")) {

					String interistial = jsonObjectconfigure
							.getString("interis");
					saveTypeInteristial(context,interistial);
				}


			}

			return isupdate;

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return isupdate;

	}

	/**
	 * truong hop luon luon them cai dat tu all
	 * 
	 * @param context
	 */

	public static void resetDefaultVersion(Context context) {
		// After this, any server version other than "0" counts as new and rewrites the stored
		// codes.
		saveVersion(context, VERSION_DEFAULT);
		
	}

}
