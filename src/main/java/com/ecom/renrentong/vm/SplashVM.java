/*
 * Loads splash data, checks whether this device is permitted, and records young-user privacy
 * consent. The two NetObserver calls report results through LiveData with postValue, using null
 * images or a false permission to signal any failure. The privacy submission bypasses the shared
 * network layer and uses a private OkHttpClient. That client is created in viewCreate, so
 * submitYoungPrivacy must not run before the view is created.
 */
package com.ecom.renrentong.vm;

import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ecom.renrentong.model.BootImage;
import com.ecom.renrentong.ouicore.api.NiService;
import com.ecom.renrentong.ouicore.base.BaseViewModel;
import com.ecom.renrentong.ouicore.net.RXRetrofit.N;
import com.ecom.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.ecom.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.ecom.renrentong.ouicore.net.bage.Base;
import com.ecom.renrentong.ouicore.net.bage.GsonHel;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.tencent.ugc.TXUGCBase;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashVM extends BaseViewModel {

    /**
     * Set to the image list on success and to null on every error path, so observers treat null as
     * "no splash images".
     */
    public MutableLiveData<List<BootImage.Image>> imgs = new MutableLiveData<>();
    public MutableLiveData<Integer> appIcon = new MutableLiveData<>();
    /**
     * Receives the server's boolean on success and false on every failure path.
     */
    public MutableLiveData<Boolean> hasPermission = new MutableLiveData<>();
    private OkHttpClient okHttpClient;

    @Override
    protected void viewCreate() {
        super.viewCreate();
        // The only place the client is assigned. Calling submitYoungPrivacy earlier dereferences
        // null.
        okHttpClient = new OkHttpClient();
    }

    public void getImgs() {
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "jxedu/app/api/v1/bootImage/list")
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(getContext()) {
                    @Override
                    public void onSuccess(ResponseBody res) {
                        try {
                            Base<BootImage> base = GsonHel.dataObject(res.string(), BootImage.class);
                            // A server-side error surfaces as a toast with its message, and the
                            // image list is cleared.
                            if (base.errCode != 0) {
                                getIView().toast(base.errMsg);
                                imgs.postValue(null);
                            } else {
                                imgs.postValue(base.data.getData());
                                // appIcon is posted only on success, so observers keep any earlier
                                // value after a failure.
                                appIcon.postValue(base.data.getAppIcon());

                                // The video SDK licence is installed only when the reply carries a
                                // non-empty licence, using the application context so no activity
                                // is retained.
                                if (!TextUtils.isEmpty(base.data.getLicence())) {
                                    TXUGCBase.getInstance().setLicence(SplashVM.this.getContext().getApplicationContext(), base.data.getLicenceUrl(), base.data.getLicence());
                                }
                            }
                        } catch (IOException e) {
                            getIView().toast(e.getMessage());
                            e.printStackTrace();
                            imgs.postValue(null);
                        } catch (Exception e) {
                            getIView().toast(e.getMessage());
                            e.printStackTrace();
                            imgs.postValue(null);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        // A transport failure is handled like a server error: images cleared and
                        // the message toasted.
                        imgs.postValue(null);
                        getIView().toast(e.getMessage());
                    }
                });
    }

    public void getDeviceID(String uuid) {
        Parameter parameter = new Parameter().add("equipCode", uuid);
        N.API(NiService.class)
                .CommNI(Constant.APP_API_URL + "jxedu/app/api/v1/equipmentManager/getEquipment", "", parameter.buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(getContext()) {
                    @Override
                    public void onSuccess(ResponseBody res) {
                        try {
                            // If base is null, the next line throws and the catch posts false. A
                            // null data value is posted as-is.
                            Base<Boolean> base = GsonHel.dataObject(res.string(), Boolean.class);
                            hasPermission.postValue(base.data);
                        } catch (IOException e) {
                            hasPermission.postValue(false);
                            e.printStackTrace();
                        } catch (Exception e) {
                            hasPermission.postValue(false);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        hasPermission.postValue(false);
                    }
                });
    }

    public void submitYoungPrivacy(String deviceId, String isAgree, String isKid, String isKidAgree) {
        // Identifies the device as brand, model and OS release joined by underscores, for example
        // BRAND_MODEL_12.
        String model = Build.BRAND + "_" + Build.MODEL + "_" + Build.VERSION.RELEASE;
        String json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("model", model);
            jsonObject.put("ifAgree", isAgree);
            jsonObject.put("ifGuardianAgree", isKidAgree);
            jsonObject.put("ifFourteen", isKid);
            jsonObject.put("equipCode", deviceId);
            // If building the object throws, json stays empty and an empty body is still posted.
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        Request request = new Request.Builder()
                .url(Constant.APP_API_URL + "jxedu/app/api/v1/equipmentRecord/add")
                .post(body)
                .build();
        // Sent asynchronously on OkHttp's own threads; neither outcome is reported back to the
        // view.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response releases its connection, since the body is never read.
                response.close();
            }
        });
    }
}
