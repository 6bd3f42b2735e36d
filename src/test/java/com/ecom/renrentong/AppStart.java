/*
 * Each activity is built from the intent the previous one started and given up to eight rounds to
 * settle; dialogs are captured and confirmed, a screenshot is saved, and the loop ends after six
 * screens or when nothing new is started.
 */
package com.ecom.renrentong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (see README): runs the app under Robolectric from its launcher activity with the
 * backend stand-in, as a first launch or, with -Dstart.mode=returning, as a returning user. It does
 * the host's part: starts the activities the app asks for, lets time pass, and, as the user, agrees
 * to each consent dialog. Each screen it reaches is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-hdpi")
public class AppStart {
    private final File screens = new File("target/screens");
    /**
     * Counts saved screenshots, giving each file its order prefix.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + TestServer.SERVER.url());
        Application app = RuntimeEnvironment.getApplication();
        if ("returning".equals(System.getProperty("start.mode"))) {
            // consent given at an earlier start: the process starts with the flag stored
            SharedPreferencesUtil.get(app).setCache("IS_FIRST_LAUNCH_2", true);
            // Robolectric has already run the application's onCreate before the test, so it is run
            // again to see the stored flag.
            app.onCreate();
        }
        screens.mkdirs();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most six screens are followed, stopping early when a screen starts nothing.
        for (int step = 0; next != null && step < 6; step++) {
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = null;
            // Each screen gets up to eight rounds, ending early once it starts another activity or
            // is finishing.
            for (int second = 0; second < 8 && next == null && !shown.isFinishing(); second++) {
                settle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    save(shown, dialog);
                    View agree = dialog.findViewById(R.id.btn_confirm);
                    if (agree != null) agree.performClick();
                    // A round that handled a dialog neither advances the clock nor checks for
                    // started activities; a dialog without btn_confirm keeps showing and is
                    // captured once per round.
                    continue;
                }
                // The plain screen is captured once, in the second round, after one simulated
                // second has passed.
                if (second == 1) save(shown, null);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                next = shadowOf(app).getNextStartedActivity();
            }
            // A screen that finished mid-round may have started its successor without the loop
            // having read it.
            if (next == null) next = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Lets network answers and images arrive. */
    private void settle() throws InterruptedException {
        // About 1.5 seconds of real time in 30 passes of 50 ms; idle runs only tasks already due,
        // so the simulated clock does not move.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void save(Activity activity, Dialog dialog) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        String name = activity.getClass().getSimpleName();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 128 of 255 dims the screen by half before the dialog is drawn centered on it;
            // at w360dp-h720dp hdpi the screen is 540 by 1080 pixels, so a 480 by 600 dialog is
            // shifted by 30 and 240.
            canvas.drawARGB(128, 0, 0, 0);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            TextView title = dialog.findViewById(R.id.title);
            name += "-dialog" + (title == null ? "" : "-" + title.getText());
        }
        // For example the third shot, of a splash dialog titled T, becomes
        // 03-SplashActivity-dialog-T.png.
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
