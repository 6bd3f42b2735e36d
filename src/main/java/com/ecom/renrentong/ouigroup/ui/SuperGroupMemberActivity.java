package com.ecom.renrentong.ouigroup.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The group's members; with "from" true a member is chosen to take the group over.
 */
public class SuperGroupMemberActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText(getIntent().getBooleanExtra("from", false) ? "转让群主" : "群成员");
        setContentView(title);
    }
}
