/*
 * Sets its two switches from the GroupVM that Easy.find returns and sends each tap through that
 * view model. A request sends 1 for on and 0 for off. Only on success does GroupVM update
 * groupsInfo and the switch move, so a failed call leaves both as they were.
 */
package com.ecom.renrentong.ouigroup.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ecom.renrentong.R;
import com.ecom.renrentong.ouicore.base.vm.injection.Easy;
import com.ecom.renrentong.ouicore.vm.GroupVM;
import com.ecom.renrentong.ouicore.widget.SlideButton;

/**
 * The group's member permissions (opened from the group management screen): whether members may
 * look at other members' info and add each other as friends (1 = not allowed, switch on). A switch
 * moves once the IM client has taken the change.
 */
public class MemberPermissionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_permission);
        GroupVM vm = Easy.find(GroupVM.class);
        SlideButton lookMemberInfo = findViewById(R.id.lookMemberInfo);
        SlideButton applyMemberFriend = findViewById(R.id.applyMemberFriend);
        // Both switches animate from off, so one that is already on slides over when the screen
        // opens; groupsInfo must already hold the group.
        lookMemberInfo.setCheckedWithAnimation(vm.groupsInfo.getValue().getLookMemberInfo() == 1);
        applyMemberFriend.setCheckedWithAnimation(vm.groupsInfo.getValue().getApplyMemberFriend() == 1);
        // A tap on an off switch gives checkedState true and sends 1; on success lookMemberInfo
        // becomes 1 and the switch slides on.
        lookMemberInfo.setOnSlideButtonClickListener(checkedState -> vm.setGroupLookMemberInfo(
            checkedState ? 1 : 0, data -> lookMemberInfo.setCheckedWithAnimation(checkedState)));
        applyMemberFriend.setOnSlideButtonClickListener(checkedState -> vm.setGroupApplyMemberFriend(
            checkedState ? 1 : 0, data -> applyMemberFriend.setCheckedWithAnimation(checkedState)));
    }
}
