/*
 * Puts the inflated video-picker layout on screen and does nothing more; any picking behavior
 * comes from the views that layout declares.
 */
package com.ecom.renrentong.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ecom.renrentong.databinding.ActivityVideoPickerBinding;

/**
 * Picks a video with the UGCKit picker.
 */
public class TCVideoPickerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityVideoPickerBinding.inflate(getLayoutInflater()).getRoot());
    }
}
