/*
 * Builds a title and a list in code, then fills the list from GroupVM's member query. The names
 * list keeps the members' order, so a tapped row's position picks the same member for the owner
 * transfer.
 */
package com.ecom.renrentong.ouigroup.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ecom.renrentong.ouicore.base.vm.injection.Easy;
import com.ecom.renrentong.ouicore.vm.GroupVM;

import java.util.ArrayList;
import java.util.List;

import io.openim.android.sdk.models.GroupMembersInfo;

/**
 * The members of GroupVM's group, by name; with "from" true a tap on a member hands the group
 * over to that member and closes the screen.
 */
public class SuperGroupMemberActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean from = getIntent().getBooleanExtra("from", false);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        // The title text depends on the same "from" extra as the tap action.
        title.setText(from ? "转让群主" : "群成员");
        ListView list = new ListView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list);
        setContentView(root);
        GroupVM vm = Easy.find(GroupVM.class);
        // The adapter is set in the success callback, so the list stays empty until the query
        // returns, and stays empty if it fails.
        vm.getGroupMemberList(members -> {
            List<String> names = new ArrayList<>();
            for (GroupMembersInfo member : members) names.add(member.getNickname());
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
            // Taps are wired only when from is true. finish runs after GroupVM has set the new
            // owner on groupsInfo, and a failed transfer leaves the screen open.
            if (from) list.setOnItemClickListener((parent, view, position, id) ->
                vm.transferGroupOwner(members.get(position).getUserID(), data -> finish()));
        });
    }
}
