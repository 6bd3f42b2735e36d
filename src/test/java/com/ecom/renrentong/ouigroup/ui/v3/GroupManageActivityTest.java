package com.ecom.renrentong.ouigroup.ui.v3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ecom.renrentong.ouicore.R;
import com.ecom.renrentong.ouicore.base.vm.injection.Easy;
import com.ecom.renrentong.ouicore.vm.GroupVM;
import com.ecom.renrentong.ouicore.widget.BottomPopDialog;
import com.ecom.renrentong.ouigroup.databinding.ActivityGroupManageBinding;
import com.ecom.renrentong.ouigroup.ui.MemberPermissionActivity;
import com.ecom.renrentong.ouigroup.ui.SuperGroupMemberActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GroupManageActivityTest {
    private final OpenIMClient.GroupManager groups = OpenIMClient.getInstance().groupManager;
    private GroupVM vm;
    private GroupManageActivity activity;
    private ActivityGroupManageBinding view;

    @SuppressWarnings("unchecked")
    private static <T> T answer(Consumer<OnBase<T>> call) {
        Object[] r = new Object[1];
        call.accept(new OnBase<T>() {
            public void onError(int code, String error) {}
            public void onSuccess(T data) { r[0] = data; }
        });
        return (T) r[0];
    }

    /** What the IM module does: a GroupVM holding a group of the IM server, then the screen. */
    private void open(int status, int needVerification) {
        vm = Easy.installVM(GroupVM.class);
        vm.groupsInfo.setValue(answer(cb -> groups.createGroup(cb, new GroupInfo(null, "g", status, needVerification))));
        activity = Robolectric.buildActivity(GroupManageActivity.class).setup().get();
        view = ReflectionHelpers.getField(activity, "view");
    }

    private GroupInfo stored() {
        List<GroupInfo> l = answer(cb -> groups.getGroupsInfo(cb, Collections.singletonList(vm.groupsInfo.getValue().getGroupID())));
        return l.get(0);
    }

    @Test
    public void joinRuleTextFollowsValueAndDialogChoice() {
        open(0, 5);
        assertEquals(activity.getString(R.string.inviteNotVerification), view.describe.getText().toString());
        int[] menus = {4, 1, 2};
        int[] values = {1, 2, 0};
        int[] texts = {R.string.needVerification, R.string.allowAnyoneJoinGroup, R.string.inviteNotVerification};
        for (int i = 0; i < 3; i++) {
            view.joinValidation.performClick();
            BottomPopDialog d = (BottomPopDialog) ShadowDialog.getLatestDialog();
            (menus[i] == 4 ? d.getMainView().menu4 : menus[i] == 1 ? d.getMainView().menu1 : d.getMainView().menu2).performClick();
            assertFalse(d.isShowing());
            assertEquals(activity.getString(texts[i]), view.describe.getText().toString());
            assertEquals(values[i], stored().getNeedVerification());
        }
    }

    @Test
    public void muteSwitchMovesOnlyWhenMuteSucceeds() {
        open(0, 1);
        assertFalse(view.totalSilence.isChecked());
        view.totalSilence.performClick();
        assertTrue(view.totalSilence.isChecked());
        assertEquals(3, stored().getStatus());
        vm.groupsInfo.setValue(new GroupInfo("no-such-group", "g", 3, 1));
        view.totalSilence.performClick();
        assertTrue(view.totalSilence.isChecked());
    }

    @Test
    public void buttonsStartTheirScreens() {
        open(0, 1);
        view.memberPermissions.performClick();
        assertEquals(MemberPermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        view.transferPermissions.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperGroupMemberActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from", false));
    }
}
