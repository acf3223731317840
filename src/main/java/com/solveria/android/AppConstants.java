/*
 * Holds app-wide constants: the SharedPreferences file names the activities read and write, plus
 * fixed web page addresses and payment callback addresses.
 */
package com.solveria.android;

public class AppConstants {

    /**
     * For SharedPreferences
     */
    public static final String PREF_ACCOUNT = "account";
    public static final String PREF_USER = "User";
    public static final String PREF_INFO = "info";
    public static final String SHARE_URL = "http://wx.company.example/Weixin/Down/share";

    /**
     * Follows the build's DEBUG flag, which the BuildConfig in this package sets to false, so
     * logging gated on this constant stays off in that build.
     */
    public static final boolean ENABLE_LOG = BuildConfig.DEBUG;
    /**
     * Ends with an empty userID query value, so a user id must be appended to form a usable
     * address; LOTTERY_URL likewise ends with a path segment that waits for the id.
     */
    public static final String MALL_URL = "http://mall.company.example/Home/Index/shop?platform=android&userID=";
    public static final String LOTTERY_URL = "http://wx.company.example/weixin/lottery/index/type/Andriod/userId/";
    public static final String EXPRESS_PAY_CALLBACK_URL = "http://api.company.example/pay/index/expressAlipayPayResponce";
    public static final String API_BASE_URL = "http://api.company.example";
    public static final String WALLET_PAY_CALLBACK_URL = "http://api.company.example/pay/index/walletAlipayPayResponce";
    public static final String MALL_PAY_CALLBACK_URL = "http://api.company.example/pay/index/mallAlipayPayResponce";
    public static final String EXPRESS_COMBINE_PAY_CALLBACK_URL = "http://api.company.example/Pay/index/expressCombineAlipayPayResponce";
}
