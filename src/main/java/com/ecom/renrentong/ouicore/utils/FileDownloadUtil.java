/*
 * Downloads a URL over OkHttp into a given folder and reports progress, success or failure through
 * an OnDownloadListener. download first looks for an existing copy, named by the uni-app id for
 * .wgt URLs or by the last URL segment otherwise, and reports it as already present; otherwise it
 * enqueues an asynchronous request whose response writeFile streams to disk. The context sits in a
 * static field set by the constructor, instance or init, and download does nothing until it is
 * set. Listener calls for a network download arrive on OkHttp's callback thread, not on the
 * caller's.
 */
package com.ecom.renrentong.ouicore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ecom.renrentong.ouicore.voice.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadUtil {

    private final String TAG = "FileDownloadUtil";
    private final OkHttpClient okHttpClient;
    // 使用单例模式
    private static FileDownloadUtil downloadUtil;
    private OnDownloadListener onDownloadListener;
    private static Context mContext;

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

    public static void init(Context context) {
        mContext = context;
    }

    public void download(String url,final String downloadFilePath,final OnDownloadListener listener){

        // Without a context the method returns without calling the listener at all.
        if (mContext == null){
            return;
        }

        onDownloadListener = listener;
        String appID = getUNIAppId(url);
        // Any leftover temp.wgt from an earlier run is removed before the existing-file check.
        File temp = new File(downloadFilePath + File.separator + "temp.wgt");
        if (temp.exists()){
            temp.delete();
        }

        // Example: .../__UNI__ABC.wgt looks for __UNI__ABC.wgt in the folder; .../doc.pdf looks
        // for doc.pdf.
        File tempUNI2 = new File(downloadFilePath + File.separator + (appID.isEmpty() ? getFileNameFromUrl(url) : appID));
        if (!tempUNI2.exists()) {
            Request request = new Request.Builder().url(url).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (listener != null) {
                        listener.onDownloadFailed(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    //下载文件
                    if (!response.isSuccessful()) {
                        // Non-2xx responses take the same failure path, e.g. an IOException with
                        // message "HTTP 404".
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    // For .wgt URLs the body always goes to temp.wgt, a different name from the
                    // app-id file checked above; other URLs use the last URL segment.
                    if (url.endsWith("wgt")) {
                        writeFile(url, downloadFilePath, "temp.wgt", response, listener);
                    } else {
                        writeFile(url, downloadFilePath, "", response, listener);
                    }

                }
            });
        }else {
            // An existing file is reported as 100 percent and passed with false, whereas writeFile
            // passes true for a fresh download.
            if (listener != null){
                listener.onDownloading(100);
                listener.onDownloadSuccess(tempUNI2,false);
            }
        }
    }

    /**
     * 获取uni-app应用id
     * @param url uni路径
     */
    public static String getUNIAppId(String url){
        // Splitting on the marker keeps the text after its last occurrence, e.g.
        // .../__UNI__ABC.wgt gives __UNI__ABC.wgt. Without the marker the single element is the
        // whole URL, so the marker is prefixed to the full URL. Empty or non-.wgt URLs give an
        // empty string.
        try {
            if(!TextUtils.isEmpty(url)){
                if(url.endsWith(".wgt")){
                    String[] arr = url.split("__UNI__");
                    if(arr != null && arr.length > 0){
                        return "__UNI__" + arr[arr.length-1];
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }


    private void writeFile(String url, final String destFileDir, String fileName, Response response, final OnDownloadListener listener) {
        File file = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // An empty name means the name is taken from the URL instead.
        if(fileName.isEmpty()) fileName = getFileNameFromUrl(url);

        file = new File(destFileDir, fileName);

        // Canonical containment check so a name like "../x" cannot write outside destFileDir; a
        // violation is reported through onDownloadFailed.
        try {
            String basePath = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid file name: " + fileName);
            }
        } catch (IOException e) {
            if (listener != null) {
                listener.onDownloadFailed(e);
            }
            return;
        }

        inputStream = Objects.requireNonNull(response.body()).byteStream();
        try {
            outputStream = new FileOutputStream(file);
            //用来每次读取固定的 字节到bytes中
            byte[] bytes = new byte[1024 * 10];
            //每次读取的字节数
            int len;
            //获取总的字节数，用于计算百分比
            long total = Objects.requireNonNull(response.body()).contentLength();
            //sum累加当前读取的byte数
            long sum = 0;
            // Progress is the running byte sum over contentLength, e.g. 5120 of 20480 bytes gives
            // 25. When the length is unknown contentLength is -1, so no progress is reported.
            while ((len = inputStream.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
                sum += len;
                //乘 1.0f 是让他类型转换
                int progress = (int) (sum * 1.0f / total * 100);

                //通知下载进度

                if (listener != null && total > 0) {

                   listener.onDownloading(progress);

                }
            }
            //关闭流
            inputStream.close();
            outputStream.close();
            if (listener != null) {
                listener.onDownloadSuccess(file,true);
            }

        } catch (IOException e) {
            // Closing the response also releases the body stream; the output stream is closed
            // separately and its own error ignored.
            response.close();
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
            if (listener != null) {
                listener.onDownloadFailed(e);
            }
        }
    }

    /**
     * Returns everything after the last slash, query included, e.g. a/b/c.pdf?v=1 gives c.pdf?v=1;
     * no slash or empty input gives an empty string.
     */
    public String getFileNameFromUrl(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) { // 增加非空判断
            // 通过最后一个 ‘/’ 判断文件名
            int index = url.lastIndexOf("/");
            if (index != -1) {
                fileName = url.substring(index + 1);
            }
        }
        return fileName;
    }


}
