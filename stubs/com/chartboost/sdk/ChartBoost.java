// Stand-in for the Chartboost SDK's ChartBoost (the ad service is not rebuilt): BxAds only declares a field of it.
package com.chartboost.sdk;

public class ChartBoost {
}
