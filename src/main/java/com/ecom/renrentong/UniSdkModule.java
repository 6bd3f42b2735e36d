/*
 * Exposes stored user fields to uni-app JavaScript. Each UniJSMethod opens the "sharedPreference"
 * file through the SDK instance's context, reads one key (userId, loginName, role, mobile or
 * relid) and returns an empty string when the key is absent. Marking the methods uiThread = false
 * lets them run off the UI thread, which is fine because they only read preferences.
 */
package com.ecom.renrentong;

import android.content.Context;
import android.content.SharedPreferences;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniSdkModule extends UniModule {

    @UniJSMethod(uiThread = false)
    public String getUserId(){
        SharedPreferences sharedPreferences = mUniSDKInstance.getContext().getSharedPreferences("sharedPreference", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("userId", "");
    }

    @UniJSMethod(uiThread = false)
    public String getLoginName(){
        SharedPreferences sharedPreferences = mUniSDKInstance.getContext().getSharedPreferences("sharedPreference", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("loginName", "");
    }

    @UniJSMethod(uiThread = false)
    public String getRole(){
        SharedPreferences sharedPreferences = mUniSDKInstance.getContext().getSharedPreferences("sharedPreference", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("role", "");
    }

    @UniJSMethod(uiThread = false)
    public String getMobile(){
        SharedPreferences sharedPreferences = mUniSDKInstance.getContext().getSharedPreferences("sharedPreference", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("mobile", "");
    }

    @UniJSMethod(uiThread = false)
    public String getRelid(){
        SharedPreferences sharedPreferences = mUniSDKInstance.getContext().getSharedPreferences("sharedPreference", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getString("relid", "");
    }

}
