/*
 * Declares generic Retrofit calls whose full address is passed with each call through @Url. They
 * return the raw body, which callers parse themselves, for example with OpenIMService.turn.
 */
package com.ecom.renrentong.ouicore.api;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface NiService {
    @GET
    Observable<ResponseBody> CommNI(@Url String url);

    /**
     * The POST variant also sends a "token" header and a body such as the one
     * Parameter.buildJsonBody produces.
     */
    @POST
    Observable<ResponseBody> CommNI(@Url String url, @Header("token") String token, @Body RequestBody body);
}
