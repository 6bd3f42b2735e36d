// Stand-in for Huawei HMS Push Kit: a device push service, gives the per-install push token.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hms_push_standin", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** The token made on the first call of this install, the same on every later call until deleteToken. */
    public String getToken(String appId, String scope) {
        // Never blocks or throws ApiException, unlike HMS's getToken; appId and scope are ignored
        // here.
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) {
        prefs.edit().remove("token").apply();
    }
}
