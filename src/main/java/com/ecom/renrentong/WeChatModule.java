/*
 * React Native module for WeChat login. The constructor creates and registers a WeChat API client.
 * If that throws, the error is only logged and api may remain null, in which case sendAuthRequest
 * does nothing. Otherwise sendAuthRequest asks WeChat for authorisation with the snsapi_userinfo
 * scope and a fresh random state value.
 */
package com.ecom.renrentong;

import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

// rn桥接微信
public class WeChatModule extends ReactContextBaseJavaModule {
    private static final SecureRandom RANDOM = new SecureRandom();
    private IWXAPI api;

    public WeChatModule(ReactApplicationContext reactContext) {
        super(reactContext);
        try {
            // 初始化微信API
            api = WXAPIFactory.createWXAPI(reactContext, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Exception e) {
            Log.e("WeChatModule", "err:" + e.getMessage());
        }
    }

    @ReactMethod
    public void sendAuthRequest() {
        if (api != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = newState();
            api.sendReq(req);
        }
    }

    /**
     * Turns 16 random bytes into 32 lowercase hex characters. The & 0xff maps signed bytes to 0 to
     * 255, so -1 becomes "ff" rather than a negative number.
     */
    private static String newState() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public String getName() {
        // JavaScript finds the module under this name.
        return "WeChatModule";
    }
}
