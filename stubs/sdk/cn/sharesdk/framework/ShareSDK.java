// Stand-in for ShareSDK's framework: initialisation needs nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Empty here, unlike ShareSDK, which initialises its framework.
     */
    public static void initSDK(Context context) {
    }
}
