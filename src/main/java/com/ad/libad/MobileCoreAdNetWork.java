/*
 * Wraps the mobileCore SDK offerwall behind null-checked calls, and stores two strings in the
 * private preferences file NAME_PREFRENCE. The SDK calls sit in try blocks that print and swallow
 * exceptions. For instance use, init() must run before showAd(), because init stores the activity
 * that showAd and onReady use. On the static path, getDataStatic loads DEVHASH and IS_SHOW from
 * preferences, and initStatic(Activity) then passes DEVHASH as the SDK key, so updateData or
 * updateDataStatic must have saved it before. The static countShow caps
 * showInteristitilaMobileCore until resetCountShow clears it.
 */
package com.ad.libad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.ironsource.mobilcore.MobileCore.AD_UNITS;
import com.ironsource.mobilcore.MobileCore.LOG_TYPE;
import com.ironsource.mobilcore.OnReadyListener;

public class MobileCoreAdNetWork implements OnReadyListener{
	public static String NAME_PREFRENCE="MOBILE_CORE";
	public static String KEY_SHOW="KEY_SHOW";
	public static String KEY_DEVHASH="KEY_DEVHASH";
	/**
	 * Key passed to MobileCore.init by initStatic(Activity). It stays null until a getData call
	 * finds a stored value.
	 */
	public static String DEVHASH=null;
	/**
	 * True unless the stored KEY_SHOW string is something other than "1"; a missing key also gives
	 * true.
	 */
	public static boolean IS_SHOW=true;
	private Activity activity;
	// dem kiem tra luot show tren day la luot full creen
	public static final int COUNT_MAX_SHOW=3;
	/**
	 * Static, so it is shared by every caller in the process. It rises only when
	 * showInteristitilaMobileCore shows an offerwall; showAd and showWall leave it alone.
	 */
	public static int countShow=0;
	/**
	 * A null activity, or an init that the SDK refuses, leaves this.activity unset, so showAd()
	 * then does nothing. The SDK's exception is printed.
	 */
	public void init(Activity activity,String apihash, LOG_TYPE logLevel, AD_UNITS adUnit)
	{
		if(activity==null)
			return;
		try {
			MobileCore.init(activity, apihash, logLevel, adUnit); 
			this.activity=activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * Writes both strings in one commit. The show string is read back as true only when it equals
	 * "1".
	 */
	public void updateData(Activity activity,String devId,String show)
	{
		if(activity==null)
			return;
		try {
			SharedPreferences shre=activity.getSharedPreferences(NAME_PREFRENCE, Activity.MODE_PRIVATE);
			Editor edit=shre.edit();
			edit.putString(KEY_SHOW, show);
			edit.putString(KEY_DEVHASH, devId);
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public void getData(Activity activity)
	{
		if(activity==null)
			return;
		try {
			SharedPreferences shre=activity.getSharedPreferences(NAME_PREFRENCE, Activity.MODE_PRIVATE);
			// Uses the current DEVHASH as the default, so a missing key keeps the value already in
			// memory instead of clearing it.
			DEVHASH=shre.getString(KEY_DEVHASH, DEVHASH);
			IS_SHOW=shre.getString(KEY_SHOW, "1").equals("1");
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
	}
	
	/**
	 * Static twin of updateData, writing the same file and keys that getDataStatic reads.
	 */
	public static void updateDataStatic(Activity activity,String devId,String show)
	{
		if(activity==null)
			return;
		try {
			SharedPreferences shre=activity.getSharedPreferences(NAME_PREFRENCE, Activity.MODE_PRIVATE);
			Editor edit=shre.edit();
			edit.putString(KEY_SHOW, show);
			edit.putString(KEY_DEVHASH, devId);
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public static void getDataStatic(Activity activity)
	{
		if(activity==null)
			return;
		try {
			SharedPreferences shre=activity.getSharedPreferences(NAME_PREFRENCE, Activity.MODE_PRIVATE);
			DEVHASH=shre.getString(KEY_DEVHASH, DEVHASH);
			IS_SHOW=shre.getString(KEY_SHOW, "1").equals("1");
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		
	}
	public void showAd()
	{
		if(activity==null)
			return;
		try {
			// The listener is registered before the offerwall is requested, so readiness reports
			// reach this instance's onReady.
			MobileCore.setOfferwallReadyListener(this);
			 MobileCore.showOfferWall(activity, null);
		} catch (Exception e) {
			e.printStackTrace();
			
		}
	
	}
	
	public void showAd(CallbackResponse callback)
	{
	
	}
	
	public static void initStatic(Activity activity,String apihash, LOG_TYPE logLevel, AD_UNITS adUnit)
	{
		if(activity==null)
			return;
		try {
			// With this overload, loading the stored values only refreshes the static fields,
			// since the SDK key comes from apihash.
			getDataStatic(activity);
			 MobileCore.init(activity, apihash, logLevel, adUnit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void initStatic(Activity activity)
	{
		if(activity==null)
			return;
		try {
			getDataStatic(activity);
			// Needs a DEVHASH saved earlier by updateData or updateDataStatic; otherwise it passes
			// whatever DEVHASH already held, null if nothing set it.
			MobileCore.init(activity,DEVHASH , LOG_TYPE.PRODUCTION, AD_UNITS.OFFERWALL);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void showWall(Activity activity,CallbackResponse callback)
	{
		if(activity==null)
			return;
		  try {
			MobileCore.showOfferWall(activity, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
    
	}
	
	public static void showWall(Activity activity)
	{
		if(activity==null)
			return;
		  try {
			MobileCore.showOfferWall(activity, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onReady(AD_UNITS adUnit) {
		Toast.makeText(activity, "onReady", Toast.LENGTH_LONG).show();
		
	}
	// inters mobile core
	public interface AdListenerIntertistitialMobileCore{
		public void onSuccess();
		public void onError();
		public void onCountMaxShow();
	
}
	public static void showInteristitilaMobileCore(Activity activity,AdListenerIntertistitialMobileCore adListener)
	{
		// The comparison is strict, so with COUNT_MAX_SHOW 3, shows are allowed at countShow 0, 1,
		// 2 and 3. The fourth show raises the count to 4, and the next call gets onCountMaxShow.
		if(countShow>COUNT_MAX_SHOW)
		{
		
			if(adListener!=null)
			{
				adListener.onCountMaxShow();
			}
			return;
		}
		try {
			// Only a ready offerwall counts toward the cap. onSuccess fires as soon as
			// showOfferWall returns, not when the user closes the wall.
			if(MobileCore.isOfferwallReady())
			{
				countShow=countShow+1;
				 MobileCore.showOfferWall(activity,null);
				if(adListener!=null)
				{
					adListener.onSuccess();
				}
			}else
			{
				if(adListener!=null)
				{
					adListener.onError();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(adListener!=null)
			{
				adListener.onError();
			}
		}
		
	}
	/**
	 * Clears the counter only after it has reached the cap. For example, countShow 2 stays 2,
	 * while 3 or 4 goes back to 0.
	 */
	public static void resetCountShow()
	{
		if(countShow>=COUNT_MAX_SHOW)
			countShow=0;
	}
	
	
}
