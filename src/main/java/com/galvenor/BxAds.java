/*
 * Static facade the game calls on gameplay events, screen changes and exit to decide when
 * full-screen ads appear and whether the banner is visible. Init must run first: it stores the
 * activity, creates the notification-reward and cross-promotion helpers, loads saved settings from
 * the default SharedPreferences, starts a background server request when a network is present,
 * shows the banner and schedules a launch interstitial. Session counters combined with repeat
 * intervals decide whether OnWin, OnDie and OnCustomEvent show an interstitial, and every
 * interstitial request ends in SDK.onShowInteristitial. All state is static and shared between
 * calls, and the "enable_ads" preference keeps the on/off choice across launches.
 */
package com.galvenor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.chartboost.sdk.ChartBoost;
import com.crossPromotion.CrossPromotionManager;
import com.gamemenu.engine.SDK;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.notificationReward.NotificationReward;

import java.util.Timer;
import java.util.TimerTask;

public class BxAds
{
	static final String tapJoyPublisherId = "";
	static final String tapJoyPublisherKey = "";
	
	//Chartboost	
	static String chartboostAppId = "";
	static String chartboostAppKey = "";
	
	//AdMob	
	static String admobPublisherId = "";
	static String admobInterstitialId = "";
	
	//LeadBolt	
	static String leadBoltId = "";
	
	//MMedia
	static String MMInterstitialId = "";
	
	//Testing Players
	static boolean testP1Connection = false;

	//MainActivity
	static Activity mainActivity;
	

	
	
	//Server Settings
	static String fullScreenAdsDisplayPriority = "";
	/**
	 * A value of 1 keeps the banner during play; any other value makes EnterInGame hide it and
	 * ExitInGame show it again.
	 */
	static int showBannerInGame = 1;
	/**
	 * A value of 1 means ads are on; SetAdsEnabled stores -1 for off, and LoadBxSettings reloads
	 * the value from "enable_ads".
	 */
	static int adsEnabled = 1;
	
	//Notifications
	static NotificationReward notificationReward;
	
	//Cross Promotion
	static CrossPromotionManager crossPromotionManager;

	
	
	
	static boolean tjoyConnected = false;
	static boolean tapJoyInitialized = false;
	static boolean showingBanner = false;
	static int notificationServiceInterval = 60;
	static boolean isStarAppAdAvailable=false;
	static Location currentLocation = null;
	
	
	//Interstitial and banner availability
	static boolean isAdMobInterstitialAvailable = false;
	static boolean isMMBannerAvailable = false;
	/**
	 * Compared by reference in AdMobInterstitialListener.onReceiveAd, so only this exact instance
	 * marks the interstitial as available.
	 */
	static Ad adMobInterstitial = null;
	
	//Banner Sizes
	private static final int IAB_LEADERBOARD_WIDTH = 728;
	private static final int IAB_LEADERBOARD_HEIGHT = 90;
	private static final int BANNER_AD_WIDTH = 320;
	private static final int BANNER_AD_HEIGHT = 50;
	private static final int MED_BANNER_WIDTH = 480;
	private static final int MED_BANNER_HEIGHT = 60;
	
	//Chart Boost
	static ChartBoost cb = null;
	
	//Ad Repeat
	static int adRepeatWin = 0;
	/**
	 * Repeat intervals count events between interstitials; 0 turns that trigger off and also keeps
	 * the modulo checks from dividing by zero.
	 */
	static int adRepeatDie = 0;
	static int adRepeatCustomEvent = 0;
	static int adRepeatPlay = 0;
	
	/**
	 * Only a value of 1 lets the launch timer in Init request an interstitial.
	 */
	static int adEnabledOnLaunch = 1;
	static boolean requestCompleated = false;
	
	static boolean testMode = false;
	
	/**
	 * LoadBxSettings reads this from "use_p1" with -1 as the fallback, and only a stored 1 calls
	 * InitP1; useP2 works the same way with InitP2.
	 */
	static int useP1 = -1;
	static String bannerAdsDisplayPriority = "mmedia#mobfox#";
	static int useP2 = -1;
	
	/**
	 * These counters grow for the whole session and are never reset, so the modulo tests in OnWin,
	 * OnDie and OnCustomEvent fire on every Nth event.
	 */
	static int countOnDie = 0;
	static int countOnWin = 0;
	static int countOnCustomEvent = 0;

	
	/**
	 * The option label is ignored; every call goes straight to SDK.onShowInteristitial.
	 */
	static void DisplayInterstitial(String displayFullscreenAdAsetOption){
		SDK.onShowInteristitial();
	}
	
	
	public static boolean IsServerRequestCompleted(){
		return requestCompleated;
	}
	
	static void InitNotificationsService(){

	}
	
	static void InitAdmob(){
	
	}
	
	static void RefreshAdmobBanner(){

	}


	/**
	 * Does nothing while ads are disabled, so showingBanner keeps whatever value it had before.
	 */
	static void ShowBanner(boolean show){
		
		if(adsEnabled == 1){
			

			if(show){
				showingBanner= true;
			}else{
				showingBanner = false;
			}
			ShowAdmobBanner(show);
		}
	}
	
	/**
	 * Reports false whenever ads are disabled, even if showingBanner is still true from an earlier
	 * call.
	 */
	public static boolean IsBannerShowing(){
		if(adsEnabled == 1){
			
			if(showingBanner){
				return true;
			}else{
				return false;
			}
		}
		return false;
	}
	
	static void ShowAdmobBanner(boolean show){
	}
	
	static void ShowChartboostIntestitial(){
		SDK.onShowInteristitial();
	}
	
	static void InitChartboost(){

	}

	
	static boolean IsAdMobInterstitialAvailable(){
		return true;
	}
	
	static void InitAdMobInterstitial(){
		SDK.onShowInteristitial();
	}
	
	static void ShowAdMobInterstitial(){
		SDK.onShowInteristitial();
	}
	
	
	
	static class AdMobInterstitialListener implements AdListener{

		@Override
		public void onDismissScreen(Ad ad) {
			
		}

		@Override
		public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		}

		@Override
		public void onLeaveApplication(Ad ad) {
		}

		@Override
		public void onPresentScreen(Ad ad) {
			
		}

		@Override
		public void onReceiveAd(Ad ad) {
			if(ad == adMobInterstitial){
				isAdMobInterstitialAvailable = true;
			}
		}		
	}


	static void ConnectTapjoy(){
		return;


	}
	
	static void InitP1(){
		
		ConnectTapjoy();
		
	}
	static void InitP2(){
		
	}
	/**
	 * Mirrors tapJoyInitialized; ConnectTapjoy returns at once, so InitP1 does not change it.
	 */
	public static boolean IsP1Available(){
		if(tapJoyInitialized){
			return true;
		}else{
			return false;
		}
	}
	public static boolean IsP2Available(){
		return false;
	}

	
	//Millennial Interstitial
	static boolean IsMMInterstitialAvailable(){
		return false;
	}
	static void ShowMMInterstitial(){
		SDK.onShowInteristitial();
	}
	
	
	static void InitMillennial(){
	
	}
	
	public static void RequestStartApp(){
		
	}
	
	public static void ShowInterstitialStartApp(){
		SDK.onShowInteristitial();
	}
	
	public static void SetTestCommands(String commands){
		
	}
	
	//Test Command
	static boolean showBannerOnInsideGame = true;
	/**
	 * Applies the current flag and then flips it, so successive calls alternate: show, hide, show.
	 */
	public static void OnInsideGame(){
		ShowBanner(showBannerOnInsideGame);
		if(showBannerOnInsideGame){			
			showBannerOnInsideGame = false;
		}else{
			showBannerOnInsideGame = true;
		}
			
	}
	
	public static void OnMoreGames(){

		DisplayInterstitial("moregames");
	}
	
	/**
	 * The combined win-plus-die interval is checked first, and the per-win interval only in the
	 * else branch, so one call shows at most one interstitial. Example: with adRepeatPlay 3, the
	 * sequence win, die, win reaches a total of 3 and shows an ad on the second win.
	 */
	public static void OnWin(int score, int level){
		
		countOnWin ++;

		if(adRepeatPlay != 0 && (countOnWin + countOnDie) % adRepeatPlay == 0){
			DisplayInterstitial("onwin");			
		}else{
			
			if(adRepeatWin != 0 && countOnWin % adRepeatWin == 0){
				DisplayInterstitial("onwin");
			}
		}
	}
	
	/**
	 * Mirrors OnWin. Example: with adRepeatPlay 0 and adRepeatDie 2, the second and fourth deaths
	 * show an ad.
	 */
	public static void OnDie(int score, int level){
		countOnDie ++;

		
		if(adRepeatPlay != 0 && (countOnWin + countOnDie) % adRepeatPlay == 0){
			DisplayInterstitial("ondie");
		}else{
			if(adRepeatDie != 0 && countOnDie % adRepeatDie == 0){
				DisplayInterstitial("ondie");	
			}
		}
	}
	
	public static void OnCustomEvent(){
		countOnCustomEvent ++;
		// Example: with adRepeatCustomEvent 3, the third and sixth events show an interstitial.
		if(adRepeatCustomEvent != 0 && countOnCustomEvent % adRepeatCustomEvent == 0){
			DisplayInterstitial("oncustomevent");
		}
	}
	
	public static void OnCustomPlace(String place, String version){
		
	}
	
	public static void OnPuchaseItem(String item){
		
	}
	
	/**
	 * While ads are on, SDK.onShowInteristitial runs twice: once directly and once through
	 * ShowChartboostIntestitial. BeforeExit runs whether ads are on or off, and it needs the
	 * manager that Init creates.
	 */
	public static void OnExit(){
		
		if(adsEnabled == 1){
			SDK.onShowInteristitial();
			ShowChartboostIntestitial();
		}
		
		crossPromotionManager.BeforeExit();
		
	}
	
	
	
	public static boolean IsAdsEnabled(){
		if(adsEnabled==1){
			return true;
		}else{
			return false;
		}
	}
	
	public static void SetAdsEnabled(boolean enabled){
		// When disabling, this call hides the banner while adsEnabled is still 1, so the hide
		// takes effect before ads are switched off.
		ShowBanner(enabled);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
		SharedPreferences.Editor editor = prefs.edit(); 
		if(enabled == true){
			adsEnabled = 1;
			// The call above does nothing while ads are off, so the banner is shown once they are on.
			ShowBanner(true);
			editor.putInt("enable_ads", adsEnabled);
		}else{
			adsEnabled = -1;
			editor.putInt("enable_ads", adsEnabled);
		}	 
		// commit writes the preference synchronously, so the choice is saved before the method
		// returns.
		editor.commit();
	}
	
	
	/**
	 * The activity is stored first because LoadBxSettings, ConnectToBxServer and the preference
	 * reads all use mainActivity. The settings are loaded before ShowBanner(true), so a saved
	 * "enable_ads" of -1 suppresses the banner.
	 */
	public static void Init(final Activity mainActivity,
			int adRepeatWin, 
			int adRepeatDie, 
			int adRepeatPlay, 
			int adRepeatCustomEvent, boolean testMode
			){
		BxAds.mainActivity = mainActivity;
		BxAds.testMode = testMode;
		testP1Connection = testMode;

		// Window flags must be changed on the UI thread, and Init may be called from another
		// thread.
		mainActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	mainActivity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    }
		});
		
		notificationReward = new NotificationReward(BxAds.mainActivity);
		crossPromotionManager = new CrossPromotionManager(BxAds.mainActivity);
		
		LoadBxSettings(adRepeatWin, adRepeatDie, adRepeatPlay, adRepeatCustomEvent);		
		
		ConnectToBxServer();
		
			InitMillennial();
			
			InitAdmob();	
			InitAdMobInterstitial();
						
			ShowBanner(true);
			

			//Ad On Launch
			
			final Timer timer = new Timer();				
			// The first run comes after 12000 ms. The task cancels its own timer, so the 10000 ms
			// period never repeats. The second cancel still runs when the guarded block throws.
			timer.schedule(new TimerTask(){
		  
				public void run() {
					try{
					if(adEnabledOnLaunch == 1){
						DisplayInterstitial("applaunch");
						
					}
					timer.cancel();}catch(Exception ex){}
					timer.cancel();
				}
			}, 12000, 10000);

			
			InitNotificationsService();
	}

	
	/**
	 * Each setting falls back to the current field value or to the caller's default when its key
	 * is absent, so stored values override the defaults passed in to Init.
	 */
	public static void LoadBxSettings(int defaultRepeatWin, int defaultRepeatDie,int defaultRepeatPlay, int defaultRepeatCustomEvent){
		showBannerInGame = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("show_banner_ingame", showBannerInGame);
		
		fullScreenAdsDisplayPriority = PreferenceManager.getDefaultSharedPreferences(mainActivity).getString("diplay_interstitial_priority", 
				fullScreenAdsDisplayPriority);
		adRepeatDie = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("ad_repeat_die", defaultRepeatDie);
		adRepeatWin = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("ad_repeat_win", defaultRepeatWin);
		adRepeatPlay = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("ad_repeat_play", defaultRepeatPlay);
		adRepeatCustomEvent = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("ad_repeat_custom_event", defaultRepeatCustomEvent);
		adEnabledOnLaunch = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("ad_enabled_onlaunch", adEnabledOnLaunch);
		
		useP1 = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("use_p1", -1);
		useP2 = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("use_p2", -1);
		
		adsEnabled = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("enable_ads", adsEnabled);
		
		notificationServiceInterval = PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("notification_interval", 
				notificationServiceInterval);
		
		if(useP1 == 1){
			InitP1();
		}
		if(useP2 == 1){
			InitP2();
		}
	}
	
	/**
	 * Runs both server-connect steps off the UI thread; the returned 1L is not used by
	 * onPostExecute.
	 */
	private static class AsyncRequest extends AsyncTask<Context, Integer, Long>{

		@Override
		protected Long doInBackground(Context... params) {
			ConnectToAdsServer();
			ConnectToCrossPromotionServer();
			return 1L;
		}
		
		protected void onProgressUpdate(Integer... progress) {

	     }

	     protected void onPostExecute(Long result) {


	     }
	}
	
	static void ConnectToAdsServer(){
		
	}
	
	static void ConnectToCrossPromotionServer(){
		
	}
	
	/**
	 * Skipped entirely when there is no network. Exceptions from execute are swallowed so that
	 * Init carries on with the banner and launch ad.
	 */
	public static void ConnectToBxServer(){
		boolean canConnectToBxServer = isNetworkAvailable();
		if(canConnectToBxServer){
		
			try{
				new AsyncRequest().execute(mainActivity);
			}catch(Exception ex){
			}
			
		}
	}
	
	static boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // A null active network means no connection; a network that is still connecting counts as
	    // available.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
	
	static void ShowMsgBox(String title, String msg){

        // The dialog is built and shown on the UI thread; the Ok button has no listener, so it
        // only dismisses the dialog.
        mainActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

               AlertDialog.Builder dlg = new AlertDialog.Builder(mainActivity);

                   dlg.setTitle(title);
                   dlg.setMessage(msg);

                   dlg.setPositiveButton("Ok", null);
                   dlg.create().show();

       }
});
	
	}
		
	
	/**
	 * Reads any int from the same default SharedPreferences that LoadBxSettings uses, and returns
	 * defaultValue when the key is absent.
	 */
	public static int GetServerVariable(String variableName, int defaultValue){
		return PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt(variableName, defaultValue);
	}

	public static void EnterCustomPlace(String place){
		
	}
	public static void EnterMainMenu(){
	
	}
	public static void EnterSettingsMenu(){
		
	}
	
	public static void EnterInGame(){

		// The banner is hidden only when the in-game banner setting is not 1; ExitInGame applies
		// the same condition to show it again.
		if (showBannerInGame != 1){
			ShowBanner(false);
		}
	}
	
	public static void ExitCustomPlace(String place){
		
	}
	public static void ExitMainMenu(){
		
	}
	public static void ExitInGame(){
		
		// An interstitial is requested on every exit from play, regardless of the ad switches.
		SDK.onShowInteristitial();
		
		if (showBannerInGame != 1)
		{
			ShowBanner(true);
		}
	}
	
	public static void EnterSelectWorldMenu(){
		
	}
	public static void ExitSelectWorldMenu(){
		
	}
	public static void EnterSelectLevelMenu(){
		
	}
	public static void ExitSelectLevelMenu(){
		
	}
	public static void EnterStoreMenu(){
		
	}
	public static void ExitStoreMenu(){
		
	}
	public static void EnterExitSettingsMenu(){
		
	}
	public static void EnterPause(){
		
	}
	public static void ExitPause(){
		
	}
	

	static public boolean HeyzapAds_IsAvailable() {
		return false;
	}
	static public void HeyzapAds_Start() {
		
	}
	static public void HeyzapAds_Display(String areaId) {
		
	}
	
	
	

	
	static public int NotificationReward_GetRewardAmount(){
		// This and the other NotificationReward calls below need Init to have created
		// notificationReward first.
		return notificationReward.NotificationReward_GetRewardAmount();
	}
	
	static public int NotificationReward_GetRewardAmountAndShow(String title, String detail){
		return notificationReward.NotificationReward_GetRewardAmountAndShow(title, detail);
	}
	
	static public void NotificationReward_Init(
			String packageName, 
			int minRewardAmount, 
			int maxRewardAmount,
			int minInterval,
			int maxInterval){
		notificationReward.NotificationReward_Init(packageName, minRewardAmount, maxRewardAmount, minInterval, maxInterval);
	}
	
	static public void SaveEvent(String category,
								  String action,
								   String label){

		  
	}
}
