package com.ecom.renrentong.ui.scan;

import androidx.appcompat.app.AppCompatActivity;

public class QRScannerActivity extends AppCompatActivity {
}
