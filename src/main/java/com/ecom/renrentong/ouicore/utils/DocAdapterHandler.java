/*
 * Downloads a file through the system DownloadManager into the app's external Downloads folder
 * and, when the completion broadcast reports success, opens it with a package-install intent. The
 * shared instance keeps the context, manager, download id and file name from the latest
 * downLoadFile call, and the receiver reads them back in checkDownloadStatus, so downLoadFile must
 * run before any broadcast is handled. The receiver is registered on enqueue and unregistered once
 * the download succeeds, fails or can no longer be found.
 */
package com.ecom.renrentong.ouicore.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public class DocAdapterHandler {
    /**
     * Shared instance created on the first getInstance call; every caller shares the fields below.
     */
    static DocAdapterHandler docAdapterHandler = null;

    public static DocAdapterHandler getInstance() {
        if (docAdapterHandler == null) {
            docAdapterHandler = new DocAdapterHandler();
        }
        return docAdapterHandler;
    }

    private DownloadManager downloadManager;

    private Context mContext;

    /**
     * Id returned by enqueue; a new downLoadFile call replaces it, so only the latest download is
     * tracked.
     */
    private long downloadId;

    /**
     * File name of the latest download, reused to rebuild the path once the download completes.
     */
    String name;

    public void downLoadFile(Context context, String url, String name) {
        mContext = context;
        //下载路径
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String path = downloadDir.getAbsolutePath()
                + File.separator + name;
        File file = new File(path);
        // Rejects names that resolve outside the Downloads folder, such as "../x", before anything
        // is deleted or enqueued.
        if (!isInsideDir(downloadDir, file)) {
            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Removes an earlier copy at the target path so the new download lands on the same name
        // that checkDownloadStatus later opens.
        if (file.exists()) {
            file.delete();
        }

        this.name = name;
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(false);//漫游网络是否可以下载

        //是否显示在通知栏
        //VISIBILITY_VISIBLE_NOTIFY_COMPLETED（下载中显示，完成后保留通知）
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        //请求者标题
        request.setTitle(name);

        request.setDescription("示例平台");
        //在系统下载UI界面中显示
        request.setVisibleInDownloadsUi(true);
        //下载路径
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        //下载请求的id， 通过此id 查询下载。等操作
        downloadId = downloadManager.enqueue(request);

        // Completion broadcasts for any download reach this receiver, not only the one enqueued
        // here.
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The download id carried by the intent is not read; the stored downloadId is queried
            // instead.
            checkDownloadStatus();
        }
    };

    // 检查下载状态
    private void checkDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId); //筛选下载任务，传入任务ID，可变参数
        Cursor c = downloadManager.query(query);
        // An empty cursor means the manager no longer knows the id, so the else branch drops the
        // receiver.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused, pending and running only show a toast and keep the receiver registered
                // for a later broadcast.
                case DownloadManager.STATUS_PAUSED:
                    //STATUS_PAUSED此时处于等待重试状态

                    Toast.makeText(mContext, "下载暂停", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_PENDING:
                    //下载延迟

                    Toast.makeText(mContext, "下载延迟", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    //正在下载

                    Toast.makeText(mContext, "正在下载", Toast.LENGTH_SHORT).show();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成

                    Toast.makeText(mContext, "下载完成", Toast.LENGTH_SHORT).show();
                    // Rebuilt from the same folder and name that downLoadFile set as the
                    // destination.
                    String path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + name;
                    Intent apkFileIntent = getApkFileIntent(mContext, path);
                    mContext.startActivity(apkFileIntent);
                    mContext.unregisterReceiver(receiver);
                    break;
                case DownloadManager.STATUS_FAILED:
                    //下载失败

                    Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                    mContext.unregisterReceiver(receiver);
                    break;
            }
        } else {
            mContext.unregisterReceiver(receiver);
        }
        c.close();
    }


    /**
     * Canonical paths resolve ".." and links; the trailing separator keeps /a/Download from
     * matching /a/Downloads/x. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static Intent getApkFileIntent(Context context, String path) {
        File file = new File(path);
        Intent install = new Intent(Intent.ACTION_VIEW);

        Uri apkUri;
        // From API 24 a FileProvider content URI with authority package name plus ".fileProvider"
        // is used and read access is granted to the opener; older versions get a plain file URI.
        // NEW_TASK lets a non-activity context start the intent.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)) {
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return install;
        } else {
            apkUri = Uri.parse("file://" + path);
            return install.setDataAndType(apkUri, "application/vnd.android.package-archive").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
