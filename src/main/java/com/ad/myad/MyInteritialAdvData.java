/*
 * Stores state for an in-house interstitial in the private preferences file "MyInteristital": a
 * promotion view count, an image URL, an app link, and flags for showing at start and at exit.
 * Each setter commits one key, and each getter reads that key back. A getter returns 0, null or
 * false when the context is null, the key is missing or the read throws.
 */
package com.ad.myad;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class MyInteritialAdvData {
	public static final String NAME_PREFERENCE="MyInteristital";
	
	public static final int COUNT_MAX_PROMOTE=1;

	/**
	 * Stores the count exactly as given, so counting up is the caller's job, for example reading 2
	 * with getCountViewPomote and saving 3.
	 */
	public static void saveCountViewPomote(Context context,int count)
	{
		if(context==null)
			return;
	
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			Editor editor=sharedPreferences.edit();
			editor.putInt("count", count);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns 0 both when nothing is stored and when the context is null, so a fresh install reads
	 * as no views.
	 */
	public static int getCountViewPomote(Context context)
	{
		if(context==null)
			return 0;
		int count=0;
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			count=sharedPreferences.getInt("count",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return count;
	}

	/**
	 * Kept under "url_image", which getUrlImage reads back.
	 */
	public static void saveUrlImage(Context context,String urlImage)
	{
		if(context==null)
			return;
	
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			Editor editor=sharedPreferences.edit();
			editor.putString("url_image", urlImage);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Kept under "link_app", which getLinkApp reads back.
	 */
	public static void saveLinkApp(Context context,String linkApp)
	{
		if(context==null)
			return;
	
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			Editor editor=sharedPreferences.edit();
			editor.putString("link_app", linkApp);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Start-screen flag under "isshow". It is stored apart from the exit flag, so each can be
	 * switched on its own.
	 */
	public static void saveShowStart(Context context,boolean ishow)
	{
		if(context==null)
			return;
	
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			Editor editor=sharedPreferences.edit();
			editor.putBoolean("isshow", ishow);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Defaults to false, so nothing is shown at start until saveShowStart(true) has run.
	 */
	public static boolean isShowStart(Context context)
	{
		if(context==null)
			return false;
	boolean isShow=false;
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			isShow=sharedPreferences.getBoolean("isshow",false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isShow;
	
	}
	
	
	/**
	 * Exit flag under "isshowExit", independent of the start flag.
	 */
	public static void saveShowExit(Context context,boolean ishow)
	{
		if(context==null)
			return;
	
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			Editor editor=sharedPreferences.edit();
			editor.putBoolean("isshowExit", ishow);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Defaults to false, so nothing is shown at exit until saveShowExit(true) has run.
	 */
	public static boolean isShowExit(Context context)
	{
		if(context==null)
			return false;
	boolean isShow=false;
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			isShow=sharedPreferences.getBoolean("isshowExit",false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return isShow;
	
	}

	/**
	 * Returns null when no image URL has been saved or the context is null.
	 */
	public static String getUrlImage(Context context)
	{
		if(context==null)
			return null;
		String urlimage=null;
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			urlimage=sharedPreferences.getString("url_image", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return urlimage;
	}

	/**
	 * Returns null when no link has been saved or the context is null.
	 */
	public static String getLinkApp(Context context)
	{
		if(context==null)
			return null;
		String linkApp=null;
		try {
			SharedPreferences  sharedPreferences=context.getSharedPreferences(NAME_PREFERENCE, Activity.MODE_PRIVATE);
			linkApp=sharedPreferences.getString("link_app", null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return linkApp;
	}
}
