/*
 * Reports a visit event to the backend. It gathers the device model, brand and OS version, packs
 * them with fixed application fields into a JSON body, and posts it through the shared Retrofit
 * service, subscribing on the IO-to-main schedulers from N.IOMain(). The reply is mapped to a
 * LoginCertificate, but both callbacks ignore it. Any exception thrown while building or sending
 * the request is swallowed, so the caller never learns whether the report went out.
 */
package com.ecom.renrentong.util;

import android.content.Context;

import com.ecom.renrentong.Repository.OpenIMService;
import com.ecom.renrentong.ouicore.api.NiService;
import com.ecom.renrentong.ouicore.entity.LoginCertificate;
import com.ecom.renrentong.ouicore.net.RXRetrofit.N;
import com.ecom.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.ecom.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.ecom.renrentong.ouicore.utils.Constant;

public class ApiUtil {


    //上报埋点
    public void buryingPoint(Context mContext){

        try {
            String systemModel = SystemUtil.getSystemModel();
            String deviceBrand = SystemUtil.getDeviceBrand();
            String systemVersion = SystemUtil.getSystemVersion();

            // The source field joins the parts with dashes as "android-<version>-<brand>-<model>";
            // for example, version "13", brand "brandx" and model "m1" give
            // "android-13-brandx-m1".
            Parameter parameter = new Parameter()
                    .add("phoneNumber", "")
                    .add("applicationId","YOUR_APPLICATION_ID")
                    .add("applicationName","APP更新下载")
                    .add("source","android"+"-"+ systemVersion +"-"+deviceBrand+"-"+systemModel)
                    .add("type","2");

            // The endpoint is the configured base URL plus a fixed path. The empty second argument
            // is passed through unchanged to NiService.CommNI.
            N.API(NiService.class).CommNI(
                    Constant.APP_API_URL+"web/api/v1/rrt/visits/add",
                    "",
                    parameter.buildJsonBody()
            )
                    .compose(N.IOMain())
                    .map(OpenIMService.turn(LoginCertificate.class))
                    .subscribe(new NetObserver<LoginCertificate>(mContext) {
                        @Override
                        protected void onFailure(Throwable e) {
                        }

                        @Override
                        public void onSuccess(LoginCertificate loginCertificate) {


                        }
                    });
        }catch (Exception e){

        }

    }


}
