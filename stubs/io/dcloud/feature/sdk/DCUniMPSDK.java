// Stand-in for the DCloud uni-app mini-program SDK: not served by a public registry (native engine).
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();
    private Context context;
    private DCSDKInitConfig config;

    public static DCUniMPSDK getInstance() { return INSTANCE; }

    /**
     * Only stores the application context and the config; the DCloud SDK starts its mini-program
     * engine here.
     */
    public void initialize(Context context, DCSDKInitConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public String getAppBasePath(Context ctx) {
        if (context == null) context = ctx.getApplicationContext();
        return new File(ctx.getFilesDir(), "unimp").getPath() + File.separator;
    }

    /** Unzips the .wgt at config.wgtPath into getAppBasePath()+appId; answers 1, or -1 and a message. */
    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration release, IUniMPReleaseCallBack callBack) {
        File dir = null;
        try (ZipFile zip = new ZipFile(release.wgtPath)) {
            dir = new File(getAppBasePath(context) + appId);
            delete(dir);
            dir.mkdirs();
            String root = dir.getCanonicalPath() + File.separator;
            for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                File out = new File(dir, e.getName());
                if (!out.getCanonicalPath().startsWith(root)) throw new IOException("entry outside the app folder: " + e.getName());
                if (e.isDirectory()) { out.mkdirs(); continue; }
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(e); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
        } catch (Exception e) {
            if (dir != null) delete(dir);
            callBack.onCallBack(-1, "release of " + release.wgtPath + " failed: " + e);
            return;
        }
        callBack.onCallBack(1, null);
    }

    public void openUniMP(Context ctx, String appId) throws Exception {
        openUniMP(ctx, appId, new UniMPOpenConfiguration());
    }

    public void openUniMP(Context ctx, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!new File(getAppBasePath(ctx) + appId).isDirectory()) throw new Exception("uni-app " + appId + " was never released");
        Intent intent = new Intent(ctx, UniMPActivity.class)
                .putExtra(UniMPActivity.EXTRA_APP_ID, appId)
                .putExtra(UniMPActivity.EXTRA_DATA, configuration.extraData.toString())
                .putExtra(UniMPActivity.EXTRA_PATH, configuration.path);
        if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
