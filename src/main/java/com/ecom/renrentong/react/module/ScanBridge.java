/*
 * React Native module that lets JavaScript open the QR scanner screen and get the scanned text
 * through a callback. startScan launches QRScannerActivity for a result on the UI thread. When
 * that screen returns, the text is read from the "result" key of the "isLogin" shared preferences
 * file, not from the returned data. Every path ends in one callback call, with an empty string
 * when there is no activity or reading fails.
 */
package com.ecom.renrentong.react.module;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.ecom.renrentong.ui.scan.QRScannerActivity;
import com.ecom.renrentong.util.StartForResultManager;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class ScanBridge extends ReactContextBaseJavaModule {
    /**
     * Kept so the result lambda can open shared preferences after the scanner returns.
     */
    ReactApplicationContext mContext;

    public ScanBridge(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        mContext = reactApplicationContext;
    }

    @Override
    public String getName() {
        // JavaScript looks this module up under this name.
        return "ScanBridge";
    }

    @ReactMethod
    public void startScan(Callback callback) {
        Activity currentActivity = getCurrentActivity();
        // Without a foreground activity nothing is launched, and the callback gets an empty string
        // at once.
        if (currentActivity != null) {
            currentActivity
                    .runOnUiThread(() -> StartForResultManager.get().from(getCurrentActivity())
                            .to(QRScannerActivity.class)
                            .startForResult((requestCode, data) -> {
                                try {
                                    // requestCode and data are ignored; the value comes only from
                                    // preferences, with "" when the key is absent.
                                    SharedPreferences sp = mContext.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
                                    String url = sp.getString("result", "");
                                    callback.invoke(url);
                                } catch (Exception e) {
                                    // A React Native callback may be invoked only once, so each
                                    // branch calls it exactly one time.
                                    callback.invoke("");
                                }
                            }));
        } else {
            callback.invoke("");
        }
    }
}
