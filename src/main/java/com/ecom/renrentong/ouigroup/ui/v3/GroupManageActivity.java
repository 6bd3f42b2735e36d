/*
 * Shows a group's management screen bound to a shared GroupVM obtained through Easy. Whenever the
 * observed groupsInfo changes, the mute switch and the join-rule label are redrawn. User actions
 * call the view model, and on success either change groupsInfo and re-emit it or set the switch
 * directly, so the screen refreshes mainly through that one observer.
 */
package com.ecom.renrentong.ouigroup.ui.v3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ecom.renrentong.ouicore.R;
import com.ecom.renrentong.ouicore.base.BaseActivity;
import com.ecom.renrentong.ouicore.base.vm.injection.Easy;
import com.ecom.renrentong.ouicore.vm.GroupVM;
import com.ecom.renrentong.ouicore.widget.BottomPopDialog;
import com.ecom.renrentong.ouigroup.databinding.ActivityGroupManageBinding;
import com.ecom.renrentong.ouigroup.ui.MemberPermissionActivity;
import com.ecom.renrentong.ouigroup.ui.SuperGroupMemberActivity;

public class GroupManageActivity extends BaseActivity<GroupVM, ActivityGroupManageBinding> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model must be obtained before binding, because setGroupVM, click and listener
        // all read vm.
        vm = Easy.find(GroupVM.class);
        bindViewDataBinding(ActivityGroupManageBinding.inflate(getLayoutInflater()));
        view.setGroupVM(vm);
        click();
        listener();
    }

    private void listener() {
        // Fires on every emission, including the re-posts of the same object made after the join
        // rule changes, so the label stays current.
        vm.groupsInfo.observe(this, groupInfo -> {
            //群是否被禁言事件
            view.totalSilence.setCheckedWithAnimation(groupInfo.getStatus() == 3);
            view.describe.setText(getJoinGroupOption(groupInfo.getNeedVerification()));
        });
    }

    /**
     * Maps the join-rule code to its label: 1 gives needVerification, 2 gives
     * allowAnyoneJoinGroup, and any other value, 0 included, falls back to inviteNotVerification.
     */
    String getJoinGroupOption(int needVerification) {
        if (needVerification == 1) return getString(R.string.needVerification);
        else if (needVerification == 2)
            return getString(R.string.allowAnyoneJoinGroup);

        return getString(R.string.inviteNotVerification);
    }

    private void click() {
        //成员权限
        view.memberPermissions.setOnClickListener(v -> {
            startActivity(new Intent(this, MemberPermissionActivity.class));
        });
        //加群验证
        view.joinValidation.setOnClickListener(v -> {
            // A new dialog is built on each tap. menu1, menu2 and menu4 send codes 2, 0 and 1,
            // matching getJoinGroupOption, and menu3 only closes it.
            BottomPopDialog popDialog = new BottomPopDialog(this);
            popDialog.show();
            popDialog.getMainView().menu3.setOnClickListener(v1 -> popDialog.dismiss());
            popDialog.getMainView().menu1.setText(R.string.allowAnyoneJoinGroup);
            popDialog.getMainView().menu2.setText(R.string.inviteNotVerification);
            popDialog.getMainView().menu4.setVisibility(View.VISIBLE);
            popDialog.getMainView().menu4.setText(R.string.needVerification);
            popDialog.getMainView().menu1.setOnClickListener(v1 -> {
                popDialog.dismiss();
                vm.setGroupVerification(2, data -> {
                    vm.groupsInfo.getValue().setNeedVerification(2);
                    // Setting the same changed object again notifies observers, which re-renders
                    // the label; the local change happens only in the success callback.
                    vm.groupsInfo.setValue(vm.groupsInfo.getValue());
                });
            });
            popDialog.getMainView().menu2.setOnClickListener(v1 -> {
                popDialog.dismiss();
                vm.setGroupVerification(0, data -> {
                    vm.groupsInfo.getValue().setNeedVerification(0);
                    vm.groupsInfo.setValue(vm.groupsInfo.getValue());
                });
            });
            popDialog.getMainView().menu4.setOnClickListener(v1 -> {
                popDialog.dismiss();
                vm.setGroupVerification(1, data -> {
                    vm.groupsInfo.getValue().setNeedVerification(1);
                    vm.groupsInfo.setValue(vm.groupsInfo.getValue());
                });
            });
        });
        // The switch is set to the requested state only when changeGroupMute reports success
        // through its callback.
        view.totalSilence.setOnSlideButtonClickListener(checkedState -> vm.changeGroupMute(
            checkedState, data -> view.totalSilence.setCheckedWithAnimation(checkedState)));
        //转让权限
        view.transferPermissions.setOnClickListener(v -> {
            gotoMemberList(true);
        });
    }

    //群成员
    private void gotoMemberList(boolean from) {
        // The "from" extra is true when the member list is opened from the transfer-permissions
        // entry.
        startActivity(new Intent(this, SuperGroupMemberActivity.class).putExtra("from", from));
    }
}
