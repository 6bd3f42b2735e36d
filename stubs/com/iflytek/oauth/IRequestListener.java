// Stand-in for the iFlytek OAuth SDK listener: a sign-in service, not served by a public registry.
package com.iflytek.oauth;

public interface IRequestListener {
    void onResponse(String response);

    void onError(String error);
}
