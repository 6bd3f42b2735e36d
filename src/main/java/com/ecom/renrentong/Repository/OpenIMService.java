/*
 * Builds a reusable RxJava mapping step that turns a raw HTTP response into the typed data inside
 * the server's envelope, failing the stream when the error code is not 0.
 */
package com.ecom.renrentong.Repository;

import com.ecom.renrentong.ouicore.net.bage.Base;
import com.ecom.renrentong.ouicore.net.bage.GsonHel;

import io.reactivex.functions.Function;
import okhttp3.ResponseBody;

public class OpenIMService {
    /** The data of the server's envelope, or an error carrying errMsg when errCode is not 0. */
    public static <T> Function<ResponseBody, T> turn(Class<T> type) {
        return body -> {
            Base<T> base = GsonHel.dataObject(body.string(), type);
            // Throwing inside the mapping function becomes onError downstream, so an observer such
            // as NetObserver receives errMsg in onFailure.
            if (base.errCode != 0) throw new RuntimeException(base.errMsg);
            return base.data;
        };
    }
}
