/*
 * Downloads files with OkHttp and streams them to disk, reporting progress, success and failure
 * through an OnDownloadListener. download names the target with getUNIAppId, and newDownload uses
 * a given or URL-derived name plus optional headers parsed from a JSON object. Both answer from
 * disk when the target already exists; otherwise they enqueue an asynchronous call whose response
 * goes to writeFile, which copies the body in 10 KB chunks. Those callbacks run on OkHttp's
 * dispatcher threads, not the main thread. One client and a static context are shared through the
 * lazily created instance, which also posts device log lines through saveLogs.
 */
package com.ecom.renrentong.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ecom.renrentong.ouicore.voice.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件下载工具类
 * 这个类中我们创建了一个OKhttpClient对象和一个我们声明的下载接口变量，
 * 我们暴露了一个init方法来供我们进行工具类的初始化操作，方便调用，同时我们还暴露了一个下载方法来供业务调用，
 * 我们在这个方法中进行了一些错误处理，然后接着请求数据，回调传回来后调用writeFile方法写入文件，
 * 同时调用下载接口的回调，供业务代码实现想要的业务功能，文件的写入我们在这个类中做了一个除重的操作，按文件名来
 * 文件的写入操作，我们先创建了文件，然后根据Okhttp的Response来获得相应的字节流，并在循环中写到文件，同时将
 * 下载的进度通过回到回调出去，最后下载成功后调用下载接口的成功方法，将文件对象传回出去。
 */

public class FileDownloadUtil {

    /**
     * Created on the first instance call. Later calls return it unchanged, even when they pass a
     * different context.
     */
    private static FileDownloadUtil downloadUtil;
    private OkHttpClient okHttpClient;
    /**
     * The context is static and set by the constructor or init. download and newDownload do
     * nothing while it is null; it is not used for anything else in this class.
     */
    private static Context mContext;
    private OnDownloadListener onDownloadListener;
    private final String TAG = "FileDownloadUtil";

    public FileDownloadUtil(Context context) {
        mContext = context;
        okHttpClient = new OkHttpClient();
    }

    public static FileDownloadUtil instance(Context context) {
        if (downloadUtil == null) {
            downloadUtil = new FileDownloadUtil(context);
        }
        return downloadUtil;
    }

    /**
     * Sets the shared context without creating the instance. Because the field is static, this
     * affects every instance.
     */
    public static void init(Context context) {
        mContext = context;
    }

    public void download(final String url, final String downloadFilePath, final OnDownloadListener listener) {
        if (mContext != null) {
            this.onDownloadListener = listener;
            String UNIAppId = getUNIAppId(url);
            // A previous temp.wgt is removed on every call, before the existence check.
            final File fileTemp = new File(downloadFilePath + File.separator + "temp.wgt");
            if (fileTemp.exists()) fileTemp.delete();
            final File file = new File(downloadFilePath + File.separator + UNIAppId);
            Request request;
            // An existing target counts as done: the listener gets 100 and success with false, and
            // no request is sent. For URLs ending in "wgt" the body is written to temp.wgt instead
            // of this name.
            if (!file.exists()) {
                request = new Request.Builder()
                        .url(url)
                        .build();
            } else {
                if (listener != null) {
                    listener.onDownloading(100);
                    listener.onDownloadSuccess(file,false);
                }
                return;
            }
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    //下载失败……
                    if(file!=null&&file.exists()){
                        file.delete();
                    }
                    listener.onDownloadFailed(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    //下载成功，拿到response的body转为文件输出流写进指定目录……
                    if (!response.isSuccessful()) {
                        // A non-2xx response is sent through onFailure with a message such as
                        // "HTTP 404", so it also deletes the target.
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    if(url.endsWith("wgt")){
                        writeFile(url,downloadFilePath,"temp.wgt",response,listener);
                    }else{
                        writeFile(url,downloadFilePath,"",response,listener);
                    }
                }
            });
        }
    }
    public void newDownload(final String url, final String downloadFilePath, final String fileName,final String header, final OnDownloadListener listener) {
        if (mContext != null) {
            this.onDownloadListener = listener;
            // An empty fileName falls back to the last URL segment; for example,
            // ".../files/report.pdf" gives "report.pdf".
            final String  finalFileName = fileName.isEmpty()?getFileNameFromUrl(url):fileName;
            Request request;
            final File file = new File(downloadFilePath + File.separator + finalFileName);
            if (!file.exists()) {
                Request.Builder builder = new Request.Builder()
                        .url(url);
                try {
                    // header must be JSON object text. A parse failure is rethrown unchecked on
                    // the caller's thread before any request is made.
                    if(!header.isEmpty()){
                        builder.headers(jsonToHeaders(header));
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                request = builder.build();
            } else {
                if (listener != null) {
                    listener.onDownloading(100);
                    // Unlike download, the already-present case here reports success with true.
                    listener.onDownloadSuccess(new File(downloadFilePath,finalFileName),true);
                }
                return;
            }
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    listener.onDownloadFailed(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    Log.e("newDownload",response.toString());
                    // Only status 200 is written to disk. Any other code, including other 2xx
                    // codes, fails with the response body text as its message.
                    if(response.code() == 200){
                        writeFile(url,downloadFilePath,finalFileName,response,listener);
                    }else {
                        String message = "";
                        if(response.body() !=null){
                            try {
                                message = response.body().string();
                            } catch (IOException e) {
                                message = e.toString();
                            }
                        }
                        Exception exception=new Exception(message);
                        listener.onDownloadFailed(exception);
                    }
                }
            });
        }
    }
    public static String getUNIAppId(String url){
        try{
            if(!TextUtils.isEmpty(url)&&url.endsWith(".wgt")){
                String[] split = url.split("__UNI__");
                if(split!=null&&split.length>0){
                    return "__UNI__"+split[split.length-1];
                }
            }
            String[] split = url.split("/");
            return split[split.length-1];
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 将response写入文件
     *
     * @param response
     */
    private void writeFile(String url,String downloadFilePath,String fileName,Response response, OnDownloadListener listener) {

        InputStream is = null;
        // The 10 KB buffer sets how much is read and written per loop pass and how often progress
        // is reported.
        byte[] buf = new byte[10 * 1024];
        int len = 0;
        FileOutputStream fos = null;
        boolean failed = false;
        // 储存下载文件的目录
        File dir = new File(downloadFilePath);
        if(!dir.exists()){
            // Creates the whole folder chain so the FileOutputStream below can open the file.
            dir.mkdirs();
        }
        String finalFileName = fileName.isEmpty()?getFileNameFromUrl(url):fileName;
        File file = new File(downloadFilePath,finalFileName);
        is = Objects.requireNonNull(response.body()).byteStream();
        try {
            fos = new FileOutputStream(file);
            // contentLength is -1 when the server sends no length. The total > 0 check then
            // suppresses progress callbacks instead of reporting a negative percentage.
            long total = Objects.requireNonNull(response.body()).contentLength();
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Example: total 200000 and sum 51200 give (int)(0.256 × 100) = 25.
                int progress = (int) (sum * 1.0f / total * 100);
                // 下载中
                if (listener != null && total > 0) {
                    listener.onDownloading(progress);
                }
            }
        } catch (IOException e) {
            // The flag stops the finally block from also reporting success after a read or write
            // error.
            failed = true;
            if (listener != null) {
                if (file.exists()) file.delete();
                listener.onDownloadFailed(e);
            }
        } finally {
            // The streams are closed before success is reported, so the file is complete when the
            // listener sees it. A close error deletes the file and reports failure instead.
            try {
                is.close();
                if (fos != null) {
                    fos.close();
                }
                // 下载完成
                if (listener != null && !failed) {
                    listener.onDownloadSuccess(file,true);
                }
            } catch (IOException e) {
                if (file.exists()) file.delete();
                if (listener != null) {
                    listener.onDownloadFailed(e);
                }
            }
        }
    }

    /**
     * Returns the text after the last "/". A URL with no slash, or one ending in a slash, gives
     * "".
     */
    public String getFileNameFromUrl(String url) {
        //通过'/'判断文件名
        if(TextUtils.isEmpty(url)){
            return "";
        }
        int index = url.lastIndexOf("/");
        if (index != -1) {
            return url.substring(index + 1);
        }
        return "";
    }


    /**
     * Each key's value is read as a string, and empty values are dropped; for example,
     * {"Authorization":"t","X":""} yields only Authorization. Going through a HashMap means the
     * header order need not follow the JSON order. OkHttp's Headers.Builder rejects names or
     * values with illegal characters by throwing IllegalArgumentException.
     */
    public static Headers jsonToHeaders(String json)throws Exception {
        JSONObject jsonObject = new JSONObject(json);

        Map<String,String> headersMap = new HashMap<String,String>();

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = jsonObject.optString(key);
            if (!value.isEmpty()) {
                headersMap.put(key, value);
            }
        }

        Headers.Builder headerBuilder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headersMap.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue()); // 逐个添加键值对
        }

        return headerBuilder.build(); // 构建 Headers
    }

    public void saveLogs(String msg){
        try{
            String body = "";
            // Appends manufacturer, brand, SDK level and release, joined by dashes, to every
            // message.
            String values = Build.MANUFACTURER+"-"+Build.BRAND+"-"+Build.VERSION.SDK_INT+"-"+Build.VERSION.RELEASE;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", msg+"-"+values);
                body = jsonObject.toString();
                Log.d("doLogin",body);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The operationID header is the current time in milliseconds. If the JSON step fails,
            // an empty body is posted.
            Request request = new Request.Builder()
                    .url("http://logs.example/api/logs/save")
                    .addHeader("operationID",String.valueOf(System.currentTimeMillis()))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body))
                    .build();
            okHttpClient.newCall(request).enqueue(new Callback() {

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is never read; closing the response releases its connection.
                    response.close();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                }
            });


        }catch (Exception e){
            Log.e("ex","Err:"+e.getMessage());
        }
    }
}
