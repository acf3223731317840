/*
 * Static helpers for version and push id lookup, network state, monitor waits, dp conversion,
 * price-style number text and QR code bitmaps. They share no state, and each reads what it needs
 * from the Context passed in.
 */
package com.solveria.android.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.TypedValue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solveria.android.AppConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用工具
 */
public class CommonUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields null, which the two callers below turn into an empty name
            // or code 0.
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 推送 clientID（GetuiReceiver 写入）
     */
    public static String getClientId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(AppConstants.PREF_USER, Context.MODE_PRIVATE);
        // Returns an empty string until a client id has been stored under this key.
        return preferences.getString("clientID", "");
    }

    /**
     * @return 0 无网络，否则为 ConnectivityManager 的网络类型 + 1
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Offsetting by one keeps 0 free for offline: TYPE_MOBILE (0) gives 1 and TYPE_WIFI (1)
        // gives 2.
        return info.getType() + 1;
    }

    public static void waitOn(Object lock, long millis) {
        // Object.wait needs the lock's monitor, so the wait must run inside this block. A timeout
        // of 0 waits until notified.
        synchronized (lock) {
            try {
                lock.wait(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that wait cleared, so callers can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    public static float dpToPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 3dp at density 2.75 is 8.25px and becomes 8.
        return (int) (dpToPixels(context, dp) + 0.5f);
    }

    /** 最多两位小数，去掉末尾的 0：5.0 → "5"，5.50 → "5.5" */
    public static String floatToText(float value) {
        // Going through Float.toString keeps the short decimal form, so 2.005f becomes 2.005 and
        // rounds to 2.01 without carrying binary error.
        return toText(new BigDecimal(Float.toString(value)));
    }

    public static String doubleToText(double value) {
        return toText(new BigDecimal(Double.toString(value)));
    }

    private static String toText(BigDecimal value) {
        BigDecimal text = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // stripTrailingZeros can give a negative scale; for example, 100.00 becomes 1E+2, and
        // setScale(0) turns that back into 100.
        return text.scale() < 0 ? text.setScale(0).toPlainString() : text.toPlainString();
    }

    /** 去掉千位分隔符："1,234.50" → "1234.50" */
    public static String normalizeNumber(String number) {
        // Only commas are removed; other separators such as spaces stay in the text.
        return number == null ? "" : number.replace(",", "");
    }

    public static boolean isWholeNumber(double value) {
        // NaN fails the equality and infinities match their floor, so both give false.
        return value == Math.floor(value) && !Double.isInfinite(value);
    }

    public static String nullToEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    /**
     * 生成二维码图片，宽高 300dp
     */
    public static Bitmap createQrCode(Context context, String content) {
        // On a density-3 screen this is 900px, giving a pixel array of 900 by 900.
        int size = dpToPx(context, 300);
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // BitMatrix is indexed (x, y) while the array is row-major, hence y * size +
                    // x.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            // Callers get null when encoding fails.
            return null;
        }
    }
}
