/*
 * A FrameLayout, subclassed per app, that shows one banner from Admob, StartApp or MyAdview and
 * falls back between them. Subclasses supply ids through AbsAdBase plus attach mode and gravity,
 * read once by init. show picks the source and posts a delayed attach; getAdView builds that
 * source's view, and attachView adds this layout to the Activity, as content or an overlay window,
 * on first use, then adds the banner as a child. Errors, click caps and the auto-detect timer move
 * between sources through switchBanner, which prefers Admob, then StartApp, then MyAdview. Work
 * runs on one Handler that onDestroy clears.
 */
package com.ad.libad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ad.myad.Configure;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.bannerstandard.BannerStandard;

public abstract class AdvBanner extends FrameLayout implements AbsAdBase {
    /**
     * Five seconds in milliseconds, for callers of show(type, delay); the delay field itself
     * starts at 0.
     */
    public static final int TIMER_DELAY_ATTACHVIEW_DEFAULT = 5 * 1000;
    /**
     * Each constant combines a horizontal and a vertical Gravity flag; the chosen value places
     * both the overlay window and the banner child inside this layout.
     */
    public static final int GRAVITY_TOP_LEFT = Gravity.LEFT | Gravity.TOP;
    public static final int GRAVITY_BOTTOM_LEFT = Gravity.LEFT | Gravity.BOTTOM;
    public static final int GRAVITY_TOP_RIGHT = Gravity.RIGHT | Gravity.TOP;
    public static final int GRAVITY_BOTTOM_RIGHT = Gravity.RIGHT | Gravity.BOTTOM;
    public static final int GRAVITY_TOP_CENTER = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
    public static final int GRAVITY_BOTTOM_CENTER = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    public static final int GRAVITY_DEFAULT = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

    private Activity activity;
    private AdmobAdNetWork admobAdNetWork;
    private AdView bannerAdmob;
    private BannerStandard bannerStartapp;
    private MyAdview myAdview;
    /**
     * Last view passed to attachView, the one onVisible and onHidden toggle.
     */
    private View bannCurrent;
    /**
     * True once this layout has been added to the Activity content or to the window manager, so it
     * is added only once.
     */
    private boolean isInited = false;
    private AdvBannerType advBannerType;
    private String idDevTest;
    private String idAdmob;
    private WindowManager windowManager;
    private AdSize adSize;
    private TypeAttachBanner typeAttachBanner;
    private int gravity;

    public AdvBanner(Context context) {
        super(context);
        // init runs inside the constructor, after this class's field initializers, so handler and
        // the enable flags already exist, but before any subclass field initializer, so the
        // subclass getters it calls must not depend on subclass fields.
        init(context);
    }

    public AdvBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Maps the configured banner type string to an enum value; each constant is the receiver of
     * equals, so a null or unknown string gives TYPE_DISABLE.
     */
    @SuppressWarnings("ResourceType")
    public static AdvBannerType getAdvBannerTypeConfigure(Context context) {
        /*
        advType = 0 -> my-ad
        1 -> startapp
        2 -> admob
        3 -> Auto detection Admob + Startapp -> my-ad*/
        String advtype = Configure.getTypeBanner(context);
        return (Configure.TYPE_BANNER_ADMOB.equals(advtype)) ? AdvBannerType.TYPE_ADMOB : (Configure.TYPE_BANNER_AUTO.equals(advtype)) ? AdvBannerType.TYPE_AUTO_DETECT :
                (Configure.TYPE_BANNER_MYADV.equals(advtype)) ? AdvBannerType.TYPE_MYADV : (Configure.TYPE_BANNER_STARTAPP.equals(advtype)) ? AdvBannerType.TYPE_STARTAPP : AdvBannerType.TYPE_DISABLE;
    }

    private void init(Context context) {

        // An Activity is needed for addContentView and for the ad views; any other context throws.
        if (!(context instanceof Activity)) {
            throw new UnknownError("Context must activiy");
        }
        // Admob is the default source until show is called with another type.
        advBannerType = AdvBannerType.TYPE_ADMOB;
        activity = (Activity) context;
        typeAttachBanner = getTypeAttachBanner();
        if (typeAttachBanner == null) {
            typeAttachBanner = TypeAttachBanner.TYPE_CONTENT_VIEW;
        }
        idAdmob = getidAdmob();
        adSize = getAdSizeAdmob();
        if (adSize == null) {
            adSize = AdSize.BANNER;
        }
        idDevTest = getidDeviceTest();
        gravity = getGravity();
        // Admob is set up only from Gingerbread on and with a non-empty id; otherwise
        // isEnableAdmob is cleared, so switchBanner skips straight to StartApp or MyAdview.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && !TextUtils.isEmpty(idAdmob)) {
            admobAdNetWork = new AdmobAdNetWork(activity, adSize, idAdmob, idDevTest);
            admobAdNetWork.setAdListernerBannerAdmob(adListenerBannerAdmob);
        } else {
            //admob not available
            isEnableAdmob = false;
        }
        // StartApp counts as usable only when both its ids are non-empty.
        if (!TextUtils.isEmpty(getIdDevStartapp()) && !TextUtils.isEmpty(getIdAppStartapp())) {
            isEnableStartapp = true;
        } else {
            isEnableStartapp = false;
        }
        Log.d("StartApp", "isEnableStartapp :" + isEnableStartapp);
    }

    /**
     * @param type
     * @param TimerDelayAttachView By default is TIMER_DELAY_ATTACHVIEW_DEFAULT or 5s
     */
    public void show(AdvBannerType type, int TimerDelayAttachView) {
        if (type == null || type == AdvBannerType.TYPE_DISABLE) {
            return;
        }
        advBannerType = type;
        // The delay is kept in the field, so later show calls without one reuse it.
        timer_delay_attachview = TimerDelayAttachView;
        attachAdvBanner();
    }

    public void show(AdvBannerType type) {
        // Changing the type cancels a pending auto-detect switch, so it can't replace the newly
        // chosen banner ten seconds later; this happens even when the new type is null or
        // disabled.
        if (handler != null && advBannerType != type) {
            handler.removeCallbacks(taskTypeAutoDetect);
        }
        if (type == null || type == AdvBannerType.TYPE_DISABLE) {
            return;
        }
        advBannerType = type;
        attachAdvBanner();
    }

    public void show() {
        attachAdvBanner();
    }

    /**
     * getAdView runs only when the delayed task fires, so the source used is the one current at
     * that time, not at the call.
     */
    private void attachAdvBanner() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                attachView(getAdView());
            }
        }, timer_delay_attachview);
    }

    public abstract TypeAttachBanner getTypeAttachBanner();

    public abstract int getGravity();

    /**
     * use after setContentView
     *
     * @param view
     */
    private void attachView(View view) {
        // A null view means the chosen source gave nothing new, so the fallback chain decides what
        // to show instead.
        if (view == null) {
            switchBanner();
            return;
        }
        try {
            // With TYPE_NOT_ACTIVE nothing is attached and bannCurrent stays unchanged.
            if (typeAttachBanner == TypeAttachBanner.TYPE_NOT_ACTIVE) {
                return;
            }
            bannCurrent = view;
            if (!isInited) {
                // This layout fills its parent and is transparent, so the child banner can be
                // placed anywhere by gravity.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                setLayoutParams(params);
                setBackgroundColor(Color.TRANSPARENT);
                // Content mode stacks this layout over the Activity's existing content view.
                if (typeAttachBanner == TypeAttachBanner.TYPE_CONTENT_VIEW) {
                    activity.addContentView(this, params);
                } else if (typeAttachBanner == TypeAttachBanner.TYPE_DRAW_OVER_VIEW) {
                    if (windowManager == null) {
                        WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
                        mWindowParams.gravity = gravity;
                        mWindowParams.x = 0;
                        mWindowParams.y = 0;
                        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
                        // An overlay window (a system alert before Android 8), which needs the
                        // overlay permission; an exception from addView is caught below and leaves
                        // windowManager and isInited unset, so the next attach tries again.
                        mWindowParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                        mWindowParams.format = PixelFormat.TRANSLUCENT;
                        mWindowParams.windowAnimations = 0;
                        WindowManager manager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        if (manager != null) {
                            manager.addView(this, mWindowParams);
                        }
                        // Stored only after addView returns; onDestroy removes this layout from
                        // the same manager.
                        windowManager = manager;
                    }
                }
                isInited = true;
            }

            if (view != null) {
                LayoutParams parentsParams = null;
                // Every source gets a wrap-content child, except that MyAdview takes the width and
                // height it already carries, if any.
                if (advBannerType == AdvBannerType.TYPE_STARTAPP) {
                    parentsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                } else if (advBannerType == AdvBannerType.TYPE_MYADV) {
                    LayoutParams childParams = (LayoutParams) view
                            .getLayoutParams();
                    parentsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    if (childParams != null) {
                        parentsParams.width = childParams.width;
                        parentsParams.height = childParams.height;
                    }
                } else {
                    parentsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // The same gravity places the banner inside this layout.
                parentsParams.gravity = gravity;
                view.setLayoutParams(parentsParams);
                if (view.getParent() == this) {
                    // A cached view from an earlier show is shown again, not added twice.
                    view.setVisibility(View.VISIBLE);
                } else {
                    this.addView(view, parentsParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getAdView() {
        if (activity == null) {
            return null;
        }
        View bann = null;

        // Admob yields its view only on first creation; later calls return null, so attachView
        // hands over to switchBanner, which then only makes the existing Admob banner visible.
        // Example: calling show(TYPE_ADMOB) twice builds and attaches the banner on the first
        // call, and on the second switchBanner calls showBanner.
        if (advBannerType == AdvBannerType.TYPE_ADMOB) {
            if (admobAdNetWork != null && bannerAdmob == null && isEnableAdmob) {
                bannerAdmob = admobAdNetWork.getBanner();
                bann = bannerAdmob;
            }
        } else if (advBannerType == AdvBannerType.TYPE_STARTAPP || advBannerType == AdvBannerType.TYPE_AUTO_DETECT) {
            // Auto-detect starts with StartApp; its success callback later schedules the move to
            // Admob.
            if (bannerStartapp == null) {
                bannerStartapp = StartAppAdNetWork.getBannerView(activity, adListenerBannerStartapp);
            }
            bann = bannerStartapp;
        } else {
            // MyAdview is created once and reloaded on every call.
            if (myAdview == null) {
                myAdview = new MyAdview(activity);
                myAdview.loadAd();
            } else {
                myAdview.loadAd();
            }
            bann = myAdview;
        }
        return bann;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching tears everything down, so this layout is not meant to be attached again after
        // leaving the window.
        onDestroy();
    }

    /**
     * Only Admob gets pause and resume; the other sources are left as they are.
     */
    public void onResume() {
        if (admobAdNetWork != null) {
            admobAdNetWork.onResume();
        }
    }

    public void onPause() {
        if (admobAdNetWork != null) {
            admobAdNetWork.onPause();
        }
    }

    public void onDestroy() {
        try {
            // Clears pending attaches, switches and the auto-detect task. All steps share one try,
            // so an exception in one skips those after it.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            if (windowManager != null) {
                windowManager.removeView(this);
            }
            if (admobAdNetWork != null) {
                admobAdNetWork.onDestroy();
            }
            if (myAdview != null) {
                myAdview.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onVisible() {
        if (handler != null) {
            // Posting runs the visibility change on the handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (bannCurrent != null && bannCurrent.getVisibility() != View.VISIBLE) {
                        bannCurrent.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void onHidden() {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // INVISIBLE keeps the banner's space in the layout, unlike the GONE used by
                    // switchBanner.
                    if (bannCurrent != null && bannCurrent.getVisibility() == View.VISIBLE) {
                        bannCurrent.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Starts at 0, so a plain show attaches on the next handler turn unless an earlier call set a
     * delay.
     */
    private int timer_delay_attachview = 0;
    /**
     * Created without a Looper argument, so it uses the constructing thread's Looper and
     * everything it posts runs there.
     */
    private Handler handler = new Handler();
    /**
     * use when startapp could not show auto switch to admob
     */
    private StartAppAdNetWork.AdListenerBannerStartapp adListenerBannerStartapp = new StartAppAdNetWork.AdListenerBannerStartapp() {

        @Override
        public void onErrorBannerStartapp() {
            /**
             * Display admob ad here because startapp displays late
             * if it can not display, switch to InHouseAdv
             */
            isEnableStartapp = false;
            // With StartApp disabled, switchBanner uses Admob while it is enabled, otherwise
            // MyAdview.
            switchBanner();
        }

        @Override
        public void onSuccesBannerSartapp() {
            // In auto-detect mode a successful StartApp banner stays for ten seconds, then
            // taskTypeAutoDetect calls switchBanner, which hides it and shows Admob if Admob is
            // still enabled.
            if (handler != null && advBannerType == AdvBannerType.TYPE_AUTO_DETECT && activity != null) {
                handler.postDelayed(taskTypeAutoDetect, 10 * 1000);
            }
        }
    };

    private Runnable taskTypeAutoDetect = new Runnable() {
        @Override
        public void run() {
            /**
             * Display admob ad here because startapp displays late
             * if it can not display, switch to InHouseAdv
             */
            switchBanner();
        }
    };

    /**
     * A flag is cleared when its source fails or hits its click cap, and switchBanner reads them
     * in order; after init none is set back to true, and isEnableMyAdv is only assigned here.
     */
    private boolean isEnableAdmob = true;
    private boolean isEnableStartapp = true;
    private boolean isEnableMyAdv = true;

    private void switchBanner() {
        // Posted, so the choice runs on a later handler turn with the flags as they are then.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity == null) {
                    return;
                }
                // Admob first: hide the other sources, then show the existing Admob banner or
                // build and attach it; if neither inner branch applies, nothing is shown.
                if (isEnableAdmob) {
                    if (bannerStartapp != null) {
                        bannerStartapp.hideBanner();
                    }
                    if (myAdview != null) {
                        myAdview.setVisibility(View.GONE);
                    }
                    /************************
                     * admob
                     ************************/
                    if (admobAdNetWork != null && bannerAdmob != null) {
                        admobAdNetWork.showBanner();
                        return;
                    }
                    if (bannerAdmob == null && admobAdNetWork != null) {
                        bannerAdmob = admobAdNetWork.getBanner();
                        attachView(bannerAdmob);
                        return;
                    }
                    /************************
                     * startapp
                     ************************/
                } else if (isEnableStartapp) {
                    Log.d("StartApp", "isEnableStartapp++ :" + isEnableStartapp);
                    if (myAdview != null) {
                        myAdview.setVisibility(View.GONE);
                    }
                    if (admobAdNetWork != null) {
                        admobAdNetWork.hideBaner();
                    }
                    // StartApp builds and attaches its banner on first use and afterwards only
                    // makes the existing one visible.
                    if (bannerStartapp == null) {
                        bannerStartapp = StartAppAdNetWork.getBannerView(activity, adListenerBannerStartapp);
                        attachView(bannerStartapp);
                    } else {
                        bannerStartapp.showBanner();
                    }
                } else {
                    /************************
                     * myadv
                     ************************/
                    if (isEnableMyAdv) {
                        if (admobAdNetWork != null) {
                            admobAdNetWork.hideBaner();
                        }
                        if (bannerStartapp != null) {
                            bannerStartapp.hideBanner();
                        }
                        // MyAdview is the last fallback: built, loaded and attached once, then
                        // only made visible.
                        if (myAdview == null) {
                            myAdview = new MyAdview(activity);
                            myAdview.loadAd();
                            attachView(myAdview);
                        } else {
                            myAdview.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private AdmobAdNetWork.AdListenerBannerAdmob adListenerBannerAdmob = new AdmobAdNetWork.AdListenerBannerAdmob() {
        @Override
        public void onReceiveAd() {
        }

        @Override
        public void onError(int code) {
            // Both branches do the same thing: any Admob load error disables Admob for this banner
            // and falls back.
            if (advBannerType == AdvBannerType.TYPE_STARTAPP) {
                /**
                 * Admob get error, switch to the next network
                 */
                isEnableAdmob = false;
                switchBanner();
            } else {
                isEnableAdmob = false;
                switchBanner();
            }
        }

        @Override
        public void onClickCountMax() {
            // Reaching the click cap also retires Admob; the count is static in AdmobAdNetWork, so
            // clicks from every instance add up.
            isEnableAdmob = false;
            switchBanner();
        }
    };

}
