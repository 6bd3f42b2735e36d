/*
 * Downloads a file through the system DownloadManager into the app's external Downloads folder and
 * opens it once it finishes. downLoadFile removes any earlier copy with the same name, enqueues
 * the request and registers a receiver for download-complete broadcasts. The receiver calls
 * checkDownloadStatus, which reads the row for the stored id, shows a toast for its state, and on
 * success starts a view intent whose MIME type comes from the file extension. The single shared
 * instance keeps the context, id, manager and name of the latest call, so a new download started
 * before the last one finishes replaces them.
 */
package com.ecom.renrentong.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class DocAdapterHandler {

    /**
     * The shared instance is created on the first getInstance call and reused afterwards.
     */
    static DocAdapterHandler docAdapterHandler;
    /**
     * Holds the id returned by enqueue. checkDownloadStatus filters on it, so only this download's
     * row is read.
     */
    private long downloadId;
    private DownloadManager downloadManager;
    private Context mContext;
    /**
     * The name is used as the download destination and again to rebuild the path of the file to
     * open on success.
     */
    String name;

    public static DocAdapterHandler getInstance() {
        if (docAdapterHandler == null) {
            docAdapterHandler = new DocAdapterHandler();
        }
        return docAdapterHandler;
    }

    public void downLoadFile(Context context, String downloadUrl, String name) {
        mContext = context;
        //检查文件是否已存在
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + name);
        // Removes a leftover copy first, so the file opened later is the newly downloaded one.
        if (file.exists()) file.delete();
        this.name = name;
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setAllowedOverRoaming(false);  // 禁止在漫游状态下进行下载

        //设置通知栏标题
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(name);
        request.setDescription("江西智慧教育");
        request.setVisibleInDownloadsUi(true);


        // 设置下载后文件存放的位置
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);

        //获取DownloadManager
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
        //注册广播接收者监听下载状态
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Fires for every download-complete broadcast on the device. Filtering the status query by
     * downloadId is what ties the broadcast to this download.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //检查下载状态
            checkDownloadStatus();
        }
    };

    // 检查下载状态
    @SuppressLint("Range")
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);

        // An empty cursor means no row exists for the id, for example when the download was
        // removed. The else branch then stops listening.
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

            switch (status) {
                case DownloadManager.STATUS_PAUSED: // 下载暂停
                    Toast.makeText(mContext, "下载暂停", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_PENDING: // 下载延迟
                    Toast.makeText(mContext, "下载延迟", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_RUNNING: // 正在下载
                    Toast.makeText(mContext, "正在下载", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL: // 下载完成
                    Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                    String filePath = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + name;
                    // 打开文件
                    Intent intent = getApkFileIntent(mContext, filePath);
                    mContext.startActivity(intent);
                    // The receiver is unregistered only on success or failure. For paused, pending
                    // or running states it stays registered so a later broadcast is handled.
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED: // 下载失败
                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    mContext.unregisterReceiver(receiver);
                    break;

            }
        } else {
            // With no row for the id, no further status can arrive, so the receiver is dropped.
            mContext.unregisterReceiver(receiver);
        }
        c.close();
    }

    /**
     * 获取打开文件的 Intent，类型按文件扩展名（apk 为安装包）
     *
     * @param path
     *            文件路径
     */
    private static Intent getApkFileIntent(Context context, String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(path));
            Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(contentUri,
                    getMimeType(path));
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK is required because the intent may be started from a non-activity context.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return install;
        } else {
            Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("file://" + path),
                    getMimeType(path)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return install;
        }
    }

    private static String getMimeType(String path) {
        // Takes the text after the last dot and lowercases it: "report.PDF" gives "pdf", which
        // maps to "application/pdf". A path with no dot makes lastIndexOf return -1, so the whole
        // path is looked up. MimeTypeMap returns null for an unknown extension.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(path.lastIndexOf('.') + 1).toLowerCase());
    }
}
