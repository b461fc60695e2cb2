/*
 * Static settings read elsewhere: the interstitial counter and threshold, the ad unit id and the
 * promotion endpoint. URL_MYADS is built once from Constant.SERVER_URL when this class loads.
 */
package com.melbeza.DanceSaiYor.config;

import com.melbeza.utils.Constant;

public class Config {

    // Interstitial counter: every ads_show-th click on the home screen shows an ad.
    public static int ads_count = 1;
    /**
     * ads_count is mutable state, not a constant; the test resets it to 1 before each case.
     */
    public static int ads_show = 3;

    public static String ad_interstitial_id = "interstitial-ad-unit-id";

    // Promotion slider entries of one app: this URL plus the package name.
    public static String URL_MYADS = Constant.SERVER_URL + "promote?package=";
}
