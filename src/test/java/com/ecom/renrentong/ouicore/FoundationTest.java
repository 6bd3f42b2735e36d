/*
 * Exercises the network and storage layer against the test backend: a request through N and
 * NiService with its envelope parsed, an error envelope turned into a failure, a download into the
 * cache folder, and SharedPreferencesUtil's string storage. Each test writes one outcome, value or
 * exception, into a shared slot and runs the main looper until it is filled.
 */
package com.ecom.renrentong.ouicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.ecom.renrentong.Repository.OpenIMService;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.ouicore.api.NiService;
import com.ecom.renrentong.ouicore.entity.LoginCertificate;
import com.ecom.renrentong.ouicore.net.RXRetrofit.HttpConfig;
import com.ecom.renrentong.ouicore.net.RXRetrofit.N;
import com.ecom.renrentong.ouicore.net.RXRetrofit.NetObserver;
import com.ecom.renrentong.ouicore.net.RXRetrofit.Parameter;
import com.ecom.renrentong.ouicore.net.bage.Base;
import com.ecom.renrentong.ouicore.net.bage.GsonHel;
import com.ecom.renrentong.ouicore.utils.Constant;
import com.ecom.renrentong.ouicore.utils.FileDownloadUtil;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.ouicore.voice.listener.OnDownloadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A one-element array so anonymous callbacks can set the outcome; null means none has arrived
     * yet.
     */
    private final Object[] result = new Object[1];

    @Before
    public void setUp() throws Exception {
        TestServer.SERVER.reset();
        // N is set up again for each test with the auth URL as base, after the backend data is
        // reset.
        N.init(new HttpConfig().setBaseUrl(Constant.getAppAuthUrl()));
    }

    @Test
    public void requestReachesServerAndEnvelopeIsRead() {
        // await idles the main looper while the request runs on another thread.
        N.API(NiService.class)
                .CommNI(Constant.APP_COMMON_API + "version/check", "", new Parameter().add("curVersion", "1.0.0").add("platform", "Android").buildJsonBody())
                .compose(N.IOMain())
                .subscribe(new NetObserver<ResponseBody>(context) {
                    @Override
                    public void onSuccess(ResponseBody res) {
                        try {
                            // dataObject is expected to give a Base envelope whose data is a
                            // HashMap; any parse error is kept as the outcome instead.
                            result[0] = GsonHel.dataObject(res.string(), HashMap.class);
                        } catch (Exception e) {
                            result[0] = e;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        result[0] = e;
                    }
                });
        TestServer.await(() -> result[0] != null);
        Base<?> base = (Base<?>) result[0];
        // errCode 0 marks success, and the answer carries version 1.0.0.
        assertEquals(0, base.errCode);
        assertEquals("1.0.0", ((HashMap<?, ?>) base.data).get("version"));
    }

    @Test
    public void nonZeroErrCodeReachesOnFailure() {
        // turn maps the envelope to a LoginCertificate, and a non-zero errCode becomes an error.
        N.API(NiService.class)
                .CommNI(Constant.getAppAuthUrl() + "edu/login", "", new Parameter().add("userId", "nobody").buildJsonBody())
                .compose(N.IOMain())
                .map(OpenIMService.turn(LoginCertificate.class))
                .subscribe(new NetObserver<LoginCertificate>(context) {
                    @Override
                    public void onSuccess(LoginCertificate certificate) {
                        result[0] = certificate;
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        result[0] = e;
                    }
                });
        TestServer.await(() -> result[0] != null);
        // The failure's message is the server's message text.
        assertEquals("用户不存在", ((Throwable) result[0]).getMessage());
    }

    private Object download(String name) {
        // Cleared first, since a test calls this twice.
        result[0] = null;
        new FileDownloadUtil(context).download(TestServer.SERVER.url() + "/files/" + name, context.getCacheDir().getPath(), new OnDownloadListener() {
            public void onDownloadSuccess(File file) {}
            // Only this overload and the failure fill the slot; the one-argument success is
            // ignored.
            public void onDownloadSuccess(File file, boolean isNew) { result[0] = file; }
            public void onDownloadFailed(Exception e) { result[0] = e; }
            public void onDownloading(int progress) {}
        });
        TestServer.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void fileIsDownloadedIntoAnExistingFolderOrTheErrorStatusFails() throws Exception {
        File png = (File) download("boot1.png");
        // The file takes the last URL segment as its name in the target folder, with the served
        // file's exact length.
        assertEquals(new File(context.getCacheDir(), "boot1.png"), png);
        assertEquals(new File("stubs/backend/files/boot1.png").length(), png.length());
        // A 404 answer fails with the message HTTP 404 and leaves no file behind.
        assertEquals("HTTP 404", ((Exception) download("missing.png")).getMessage());
        assertFalse(new File(context.getCacheDir(), "missing.png").exists());
    }

    @Test
    public void settingsAreWhatTheFileShows() {
        SharedPreferencesUtil prefs = SharedPreferencesUtil.get(context);
        prefs.setCache("userId", "1001");
        prefs.setCache("IS_FIRST_LAUNCH_2", true);
        prefs.setCache("count", "5");
        SharedPreferences file = context.getSharedPreferences("sharedPreference", Context.MODE_MULTI_PROCESS);
        assertEquals("1001", file.getString("userId", ""));
        // Values are kept as strings in the sharedPreference file: true becomes "true" and 5 is
        // stored as "5", and the typed getters parse them back.
        assertEquals("true", file.getString("IS_FIRST_LAUNCH_2", ""));
        assertTrue(prefs.getBoolean("IS_FIRST_LAUNCH_2"));
        assertEquals(5, prefs.getInteger("count"));
        // Setting null removes the key, and getString then answers an empty string.
        prefs.setCache("userId", null);
        assertNull(file.getString("userId", null));
        assertEquals("", prefs.getString("userId"));
    }
}
