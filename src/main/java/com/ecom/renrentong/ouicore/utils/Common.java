/*
 * Screen helpers for scanning, tab badges and permissions. getCaptureActivityLauncher registers a
 * result callback, jumpScan starts QRScannerActivity through that launcher, and the scanned text
 * flows to handleScanAction, which routes web addresses to the RN web page and shows anything else
 * as a toast. buildBadgeView draws a BadgeDrawable into a tab button's overlay. permission runs a
 * task only once AndPermission reports the permissions granted.
 */
package com.ecom.renrentong.ouicore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.ecom.renrentong.ouicore.R;
import com.ecom.renrentong.ui.scan.QRScannerActivity;
import com.yanzhenjie.permission.AndPermission;

public class Common {
    /** Opens what a scan found: the "codedContent" of the scanner's result. */
    public static ActivityResultLauncher<Intent> getCaptureActivityLauncher(AppCompatActivity activity) {
        // registerForActivityResult must be called before the activity is started, typically in
        // onCreate, or AndroidX throws.
        return activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                // A cancelled scan, or a result without data, does nothing.
                handleScanAction(activity, result.getData().getStringExtra("codedContent"));
            }
        });
    }

    /** Shows number on the tab's corner; 0 or less removes it. */
    public static void buildBadgeView(Context context, RadioButton button, int number) {
        // Earlier badges are cleared first, so repeated calls never stack drawables.
        button.getOverlay().clear();
        // The count is kept as a tag under R.id.badge, or null when hidden, so other code can read
        // the value shown.
        button.setTag(R.id.badge, number > 0 ? number : null);
        if (number <= 0) return;
        // Counts over 99 show as "99+". For example, 150 gives "99+" and 7 gives "7".
        BadgeDrawable badge = new BadgeDrawable(number > 99 ? "99+" : String.valueOf(number), context.getResources().getDisplayMetrics().density);
        // The badge is an 18 dp square; at density 3 that is 54 pixels.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        // The badge starts half its size right of centre. A 200-pixel button with a 54-pixel badge
        // gets left 127 and right 181. Before layout, getWidth is 0, so the badge sits at the left
        // edge.
        int left = button.getWidth() / 2 + size / 2;
        badge.setBounds(left, 0, left + size, size);
        button.getOverlay().add(badge);
    }

    /** Runs granted once the permissions are granted; asks for them first when needed. */
    public static void permission(Activity activity, Runnable granted, String title, String... permissions) {
        // When the permissions are already granted, the task runs at once, synchronously.
        if (AndPermission.hasPermissions(activity, permissions)) {
            granted.run();
            return;
        }
        // Otherwise the request is asynchronous. On denial, a short toast built from title is
        // shown and the task never runs.
        AndPermission.with(activity).runtime().permission(permissions)
                .onGranted(data -> granted.run())
                .onDenied(data -> Toast.makeText(activity, "需要" + title, Toast.LENGTH_SHORT).show())
                .start();
    }

    public static void jumpScan(Activity activity, ActivityResultLauncher<Intent> launcher) {
        // The launcher should come from getCaptureActivityLauncher so that the result reaches
        // handleScanAction.
        launcher.launch(new Intent(activity, QRScannerActivity.class));
    }

    /** A scanned web address opens as a page; any other text is shown. */
    public static void handleScanAction(Activity activity, String content) {
        if (content != null && (content.startsWith("http://") || content.startsWith("https://"))) {
            JSONObject params = new JSONObject();
            params.put("url", content);
            params.put("title", "");
            // The page receives its address as a JSON string in the "params" extra, with an empty
            // title.
            ARouter.getInstance().build("/main/RNActivity").withString("path", "WebviewPage").withString("params", params.toString()).navigation();
        } else {
            // Non-web content, such as plain text from a code, is shown as a short toast.
            Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws a red circle with centred white text that fills the bounds buildBadgeView sets.
     */
    private static class BadgeDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        BadgeDrawable(String text, float density) {
            this.text = text;
            paint.setTextSize(10 * density);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            paint.setColor(Color.RED);
            // The radius is half the bounds' height, so a 54-pixel square gives a 27-pixel circle
            // touching all four sides.
            canvas.drawCircle(getBounds().exactCenterX(), getBounds().exactCenterY(), getBounds().height() / 2f, paint);
            paint.setColor(Color.WHITE);
            // Subtracting half of descent plus ascent centres the glyphs vertically, because
            // ascent is negative.
            canvas.drawText(text, getBounds().exactCenterX(), getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint);
        }

        /**
         * The badge does not react to alpha or colour filters; its colours are fixed in draw.
         */
        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            // Reported as TRANSLUCENT because the circle leaves the corners of its box
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
