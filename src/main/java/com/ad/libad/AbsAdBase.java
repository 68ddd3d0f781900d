package com.ad.libad;

import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;

/**
 * Settings an ad host supplies for the three networks. AdvBanner reads the Admob and StartApp
 * values once while it is constructed, so later changes to what these return are not seen.
 */
public interface AbsAdBase {
    /**
     * MobileCore
     */
    /**
     * @return id when show ad, get it at ironsource.com
       If you don't have this id, pass null in this method
     */
    String getDevHashMobileCore();
    /**
     * @return mode show Ad
     */
    MobileCore.AD_UNITS getAdUnitsMobileCore();
    /**
     * @return mode see log warning/error
     */
    MobileCore.LOG_TYPE getLogTypeMobileCore();

    /**
     * Admob
     */
    /**
     * get id get it at http://apps.admob.com and replace value getidAdmob()
     */

    String getidAdmob();
    /**
     * @return get your device ID to test ad easier
     */
    String getidDeviceTest();

    /**
     * @return default value AdSize.BANNER
     */
    AdSize getAdSizeAdmob();


    /**
     StartApp
     */
    /**
     * @return id get it at https://dashboard.startapp.com and replace to value getIdDevStartapp()
     */
    String getIdDevStartapp();

    /**
     * @return  id  get it at https://dashboard.startapp.com and replace to value getIdAppStartapp()
     */
    String getIdAppStartapp();

}
