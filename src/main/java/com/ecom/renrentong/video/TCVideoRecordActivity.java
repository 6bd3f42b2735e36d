/*
 * Puts the inflated video-record layout on screen and does nothing more; any recording behavior
 * comes from the views that layout declares.
 */
package com.ecom.renrentong.video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ecom.renrentong.databinding.ActivityVideoRecordBinding;

/**
 * Records a short video with the UGCKit recorder.
 */
public class TCVideoRecordActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityVideoRecordBinding.inflate(getLayoutInflater()).getRoot());
    }
}
