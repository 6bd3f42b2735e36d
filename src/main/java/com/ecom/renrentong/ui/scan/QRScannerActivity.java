/*
 * Shows a hint text, receives camera preview frames from CameraFeed while resumed, and tries each
 * frame with ZXing's QR reader until one decodes; the first decoded text is stored, returned to
 * the caller and ends the screen.
 */
package com.ecom.renrentong.ui.scan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import camera.CameraFeed;

/**
 * Reads a QR code from the camera preview; its text goes back as the "codedContent" extra and into
 * the "isLogin" preferences under "result".
 */
public class QRScannerActivity extends AppCompatActivity implements CameraFeed.FrameCallback {
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView hint = new TextView(this);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码放入框内，即可自动扫描");
        setContentView(hint);
        // The stored result is cleared on every creation, so a reader of the isLogin preferences
        // never takes an earlier scan for this one.
        prefs = getSharedPreferences("isLogin", MODE_PRIVATE);
        prefs.edit().remove("result").apply();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened on resume and closed on pause, so frames arrive only while the screen is in
        // front.
        CameraFeed.open(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraFeed.close(this);
    }

    @Override
    public void onFrame(byte[] luminance, int width, int height) {
        try {
            // The whole frame is the crop area, from 0,0 to width by height, and false means the
            // image is not mirrored before decoding.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)))).getText();
            prefs.edit().putString("result", text).apply();
            setResult(RESULT_OK, new Intent().putExtra("codedContent", text));
            finish();
        } catch (ReaderException e) {
            // no QR code in this frame: wait for the next one
        }
    }
}
