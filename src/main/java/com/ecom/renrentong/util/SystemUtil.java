/*
 * Reads device facts from android.os.Build and opens the app's store page.
 */
package com.ecom.renrentong.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class SystemUtil {
    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Opens this app's page in the market app named by channel, or url when there is none. */
    public static void openMarket(Activity activity, String url, String channel) {
        try {
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
            // Limits the view intent to the app whose package is channel; if none can handle it,
            // startActivity throws ActivityNotFoundException and the web url opens instead.
            market.setPackage(channel);
            activity.startActivity(market);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
