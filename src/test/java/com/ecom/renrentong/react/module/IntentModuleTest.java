/*
 * Exercises MyIntentModule and ScanBridge, the native modules React Native calls, with an
 * RNActivity showing HomePage in front. Callback and Promise results all land in the shared js
 * list. answer() waits for the oldest result and removes it, so each assertion consumes exactly
 * one result in call order. Started activities are read from the shadow of rn or of the
 * application, then built by hand to check what they show. Files are served by TestServer under
 * /files/, and one test adds a local HttpServer to check headers; QR frames reach the scanner
 * through CameraFeed.
 */
package com.ecom.renrentong.react.module;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ecom.renrentong.R;
import com.ecom.renrentong.RRTApplication;
import com.ecom.renrentong.TestServer;
import com.ecom.renrentong.liveplayer.LiveActivity;
import com.ecom.renrentong.liveplayer.PushActivity;
import com.ecom.renrentong.ouiconversation.ui.ChatActivity;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;
import com.ecom.renrentong.react.RNActivity;
import com.ecom.renrentong.ui.main.MainActivity;
import com.ecom.renrentong.ui.scan.QRScannerActivity;
import com.ecom.renrentong.video.TCVideoPickerActivity;
import com.ecom.renrentong.video.TCVideoRecordActivity;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JSApplicationIllegalArgumentException;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qcloud.ugckit.UGCKitVideoPicker;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.yanzhenjie.permission.runtime.Permission;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import camera.CameraFeed;
import io.dcloud.feature.sdk.UniMPActivity;
import io.openim.android.sdk.OpenIMClient;

@RunWith(RobolectricTestRunner.class)
public class IntentModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because answer() polls it while results may be added from other threads. In the
     * scan test it also receives JS events.
     */
    private final List<Object> js = Collections.synchronizedList(new ArrayList<>());
    /**
     * Records only the first argument of each callback.
     */
    private final Callback cb = a -> js.add(a[0]);
    private final Promise promise = new Promise() {
        public void resolve(Object v) { js.add(v); }
        public void reject(String e) { js.add("rejected: " + e); }
    };
    private RNActivity rn;
    private MyIntentModule m;

    @Before
    public void setUp() throws Exception {
        TestServer.SERVER.reset();
        SharedPreferencesUtil.get(app).setCache("IS_FIRST_LAUNCH_2", true);
        ((RRTApplication) app).init();
        // The activity must be built before the module is fetched, because the React context is
        // still null until an RNActivity starts.
        rn = Robolectric.buildActivity(RNActivity.class, new Intent().putExtra("path", "HomePage")).setup().get();
        m = ctx().getNativeModule(MyIntentModule.class);
    }

    private ReactContext ctx() { return ((RRTApplication) app).getReactContext(); }

    /**
     * Blocks through TestServer.await until a result exists, then takes the oldest one. A result
     * left over from one call would be read by the next assertion.
     */
    private Object answer() {
        TestServer.await(() -> !js.isEmpty());
        return js.remove(0);
    }

    /**
     * Consumes the next intent started from rn; returns null when nothing was started.
     */
    private Intent next() { return shadowOf(rn).getNextStartedActivity(); }

    private static String url(String file) { return TestServer.SERVER.url() + "/files/" + file; }

    /**
     * Reads the text of the first child of the content view; the activities checked this way show
     * their input in that TextView.
     */
    private static String text(Activity a) {
        return ((TextView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    @Test
    public void screensOpenAndAnUnknownClassThrows() {
        m.startActivityFromJS(LiveActivity.class.getName(), "Home", "{}");
        Intent i = next();
        assertEquals(LiveActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("Home", i.getStringExtra("path"));
        assertEquals("{}", i.getStringExtra("params"));
        // A class name that cannot be found raises JSApplicationIllegalArgumentException and
        // starts nothing.
        assertThrows(JSApplicationIllegalArgumentException.class, () -> m.startActivityFromJS("com.ecom.renrentong.NoSuch", "", ""));
        m.startLiveActivity();
        assertEquals(LiveActivity.class.getName(), next().getComponent().getClassName());
        m.startPushActivity("rtmp://live.example/1");
        // PushActivity shows the stream URL it was given as its text.
        assertEquals("rtmp://live.example/1", text(Robolectric.buildActivity(PushActivity.class, next()).setup().get()));
        m.startVideoRecordActivity();
        assertTrue(Robolectric.buildActivity(TCVideoRecordActivity.class, next()).setup().get().findViewById(R.id.video_record_layout) instanceof UGCKitVideoRecord);
        m.startVideoPickerActivity();
        assertTrue(Robolectric.buildActivity(TCVideoPickerActivity.class, next()).setup().get().findViewById(R.id.video_choose_layout) instanceof UGCKitVideoPicker);
        m.OpenAppSetting();
        i = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, i.getAction());
        // The settings intent targets this app's own package.
        assertEquals("package:com.ecom.renrentong", i.getDataString());
        m.dialService();
        assertEquals(Intent.ACTION_DIAL, next().getAction());
        m.callPhone("12345");
        assertEquals("tel:12345", next().getDataString());
        m.back();
        assertTrue(rn.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // startMainPage(2) acts on the MainActivity that is already running, checking its men2
        // tab.
        m.startMainPage(2);
        assertTrue(((RadioButton) main.findViewById(R.id.men2)).isChecked());
    }

    @Test
    public void uniAppIsReleasedAndOpenedOrAnswersFalse() throws Exception {
        SharedPreferencesUtil.get(app).setCache("userId", "u7");
        // The app id is the package file name up to its version part, so __UNI__DEMO_1.0.0.wgt
        // gives __UNI__DEMO. The callback answers true, and the UniMP page gets the path, the
        // appId and the stored userId inside extraData.
        m.startUniAppWithPathFromJSWithLoading(url("__UNI__DEMO_1.0.0.wgt"), "pages/drill/index?level=3", cb);
        assertEquals(true, answer());
        Intent i = next();
        assertEquals("pages/drill/index?level=3", i.getStringExtra("path"));
        assertEquals("__UNI__DEMO", i.getStringExtra("appId"));
        assertEquals("u7", new JSONObject(i.getStringExtra("extraData")).getString("userId"));
        m.openUniApp("__UNI__DEMO");
        assertEquals(UniMPActivity.class.getName(), next().getComponent().getClassName());
        // a cached package that is no zip fails to release
        File broken = new File(rn.getExternalCacheDir(), "__UNI__BAD_1.0.0.wgt");
        Files.write(broken.toPath(), "not a zip".getBytes());
        m.startUniAppFromJSWithLoading(url(broken.getName()), cb);
        // A failed release answers false, deletes the cached file and starts no activity.
        assertEquals(false, answer());
        assertFalse(broken.exists());
        assertNull(next());
    }

    @Test
    public void filesAreDownloadedOrAnswerTheFailure() throws Exception {
        // Downloads are saved in the external cache dir under the URL's file name, and that path
        // is answered. A missing file answers an empty string.
        m.downloadFile(url("boot1.png"), cb);
        assertEquals(new File(rn.getExternalCacheDir(), "boot1.png").getPath(), answer());
        m.downloadFile(url("missing.png"), cb);
        assertEquals("", answer());
        // Port 0 lets the system pick a free port. The handler returns 200 with body "file" only
        // when the token header is t1; otherwise it returns 401 with a JSON message.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            boolean ok = "t1".equals(ex.getRequestHeaders().getFirst("token"));
            byte[] body = (ok ? "file" : "{\"msg\":\"no token\"}").getBytes();
            ex.sendResponseHeaders(ok ? 200 : 401, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        String doc = "http://localhost:" + server.getAddress().getPort() + "/doc";
        // The headers JSON becomes request headers. The file is saved in the public Downloads
        // directory under the given name, and its path is answered.
        m.downloadFileToDownload(doc, "a.txt", "{\"token\":\"t1\"}", cb);
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "a.txt");
        assertEquals(saved.getPath(), answer());
        assertEquals("file", new String(Files.readAllBytes(saved.toPath())));
        m.downloadFileToDownload(doc, "b.txt", "{}", cb);
        // On a failed request, the answer wraps the server's body, as a string, under the error
        // key.
        assertEquals("{\"error\":\"{\\\"msg\\\":\\\"no token\\\"}\"}", answer());
        server.stop(0);
        m.upgrade(url("renrentong.apk"));
        // Waits until TestServer records one visit, then reads back the queued DownloadManager
        // request, whose URI must be the APK URL.
        TestServer.await(() -> TestServer.SERVER.visits.size() == 1);
        DownloadManager dm = (DownloadManager) rn.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(url("renrentong.apk"), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
        m.openDirectory(rn.getCacheDir().getPath(), cb);
        assertEquals("{\"success\": true, \"message\":\"正在打开指定文件夹目录！\"}", answer());
        // A non-empty path opens with ACTION_GET_CONTENT; an empty path uses ACTION_OPEN_DOCUMENT.
        assertEquals(Intent.ACTION_GET_CONTENT, next().getAction());
        m.openDirectory("", cb);
        assertEquals("{\"success\": true, \"message\":\"正在打开系统内下载目录！\"}", answer());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, next().getAction());
        // At SDK_INT 25, openDirectory refuses and answers success false. The finally block
        // restores SDK_INT to 35 even if the call throws, and the answer posted during the call is
        // read afterwards.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            m.openDirectory("", cb);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals("{\"success\": false, \"message\":\"不支持打开文件目录！\"}", answer());
    }

    @Test
    public void chatOpensAfterANonFriendIsAddedAndUploadsAnswer() throws Exception {
        m.sendMsg("t9");
        // For this id, sendMsg starts nothing at once. The chat opens only after asynchronous
        // work, from the application context, and is flagged from_online.
        assertNull(shadowOf(app).peekNextStartedActivity());
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertTrue(chat.getBooleanExtra("from_online", false));
        assertEquals("在线客服\nt9", text(Robolectric.buildActivity(ChatActivity.class, chat).setup().get()));
        // The second call starts the chat at once, passing the id as the Id extra.
        m.sendMsg("t9");
        assertEquals("t9", shadowOf(app).getNextStartedActivity().getStringExtra("Id"));
        m.setGlobalRecvMessageOpt(true);
        // true maps to option 2 and false to 0 on the conversation manager.
        assertEquals(2, OpenIMClient.getInstance().conversationManager.getGlobalRecvMessageOpt());
        m.setGlobalRecvMessageOpt(false);
        assertEquals(0, OpenIMClient.getInstance().conversationManager.getGlobalRecvMessageOpt());
        File f = new File(rn.getCacheDir(), "note.txt");
        Files.write(f.toPath(), "hi".getBytes());
        m.uploadFile(f.getPath(), promise);
        // uploadFile resolves with the file's file: URI. For a missing path it rejects with "file
        // not found:" followed by the path.
        assertEquals(Uri.fromFile(f).toString(), answer());
        m.uploadFile(f.getPath() + ".gone", promise);
        assertEquals("rejected: file not found: " + f.getPath() + ".gone", answer());
    }

    @Test
    public void settingsAndInfo() {
        m.setSharedPreferencesStringValue("role", "teacher");
        m.getSharedPreferencesStringValue("role", cb);
        assertEquals("teacher", answer());
        m.setSharedPreferencesStringValue("count", "5");
        m.getSharedPreferencesIntegerValue("count", cb);
        // The integer read parses the stored string "5" into the number 5.
        assertEquals(5, answer());
        m.setSharedPreferencesBoolValue("flag", true);
        m.getSharedPreferencesBoolValue("flag", cb);
        assertEquals(true, answer());
        m.getVersionCode(cb);
        // getVersionCode answers the version string 1.0.0, not a number.
        assertEquals("1.0.0", answer());
        m.passDictionaryBackToRN(cb);
        assertTrue(answer() instanceof WritableMap);
    }

    @Test
    public void storageIsCheckedAndOtherPermissionsAskedFor() {
        m.hasStoragePermissions(cb);
        // Storage starts ungranted; granting the STORAGE group changes the answer to true.
        assertEquals(false, answer());
        shadowOf(app).grantPermissions(Permission.Group.STORAGE);
        m.hasStoragePermissions(cb);
        assertEquals(true, answer());
        // Robolectric binds services with no binder: hand AndPermission its own bridge service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(null));
        m.hasPermissions(RECORD_AUDIO, cb);
        // Asking for a missing permission starts AndPermission's BridgeActivity from the
        // application context, and it requests exactly RECORD_AUDIO. Result 0 is
        // PERMISSION_GRANTED, so the callback then answers true.
        TestServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        BridgeActivity ask = Robolectric.buildActivity(BridgeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        assertArrayEquals(new String[]{RECORD_AUDIO}, request.requestedPermissions);
        shadowOf(app).grantPermissions(RECORD_AUDIO);
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        assertEquals(true, answer());
    }

    /**
     * Renders text as a 120x120 QR code with one grey byte per pixel, row by row. Index i is
     * column i % 120 and row i / 120, so i = 121 is (1, 1). Dark modules become 0 and light ones
     * 255.
     */
    private static byte[] qr(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        byte[] frame = new byte[120 * 120];
        for (int i = 0; i < frame.length; i++) frame[i] = code.get(i % 120, i / 120) ? 0 : (byte) 255;
        return frame;
    }

    /**
     * Puts the frame in front of the camera (nothing for null) and builds the QRScannerActivity
     * that main started for a result. It then hands the scanner's result code and intent back to
     * main.
     */
    private void scan(Activity main, String code) throws Exception {
        CameraFeed.show(code == null ? null : qr(code), 120, 120);
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        QRScannerActivity scanner = Robolectric.buildActivity(QRScannerActivity.class, open).setup().get();
        shadowOf(main).receiveResult(open, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void scansReachJsAndNoForegroundActivityAnswersEmpty() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Scan events raised by m.scan come back in js as scan=<content>.
        ctx().addJSEventListener((name, data) -> js.add(name + "=" + ((WritableMap) data).toHashMap().get("content")));
        shadowOf(app).grantPermissions(CAMERA);
        m.scan();
        scan(main.get(), "https://x.example/a");
        assertEquals("scan=https://x.example/a", answer());
        // ScanBridge answers the scanned text through its callback rather than an event. An empty
        // scan answers an empty string, not the previous text.
        ScanBridge bridge = ctx().getNativeModule(ScanBridge.class);
        bridge.startScan(cb);
        scan(main.get(), "LOGIN-42");
        assertEquals("LOGIN-42", answer());
        bridge.startScan(cb); // nothing in front of the camera, the user backs out: not the last text
        scan(main.get(), null);
        assertEquals("", answer());
        // A scanned URL opens WebviewPage with the URL inside its JSON params.
        m.handleScanAction("https://x.example/a");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("WebviewPage", page.getStringExtra("path"));
        assertEquals("https://x.example/a", new JSONObject(page.getStringExtra("params")).getString("url"));
        // Once MainActivity is destroyed there is no foreground activity. startScan then answers
        // an empty string without any scan, and js holds nothing else.
        main.pause().stop().destroy();
        bridge.startScan(cb);
        assertEquals(Collections.singletonList(""), js);
    }
}
