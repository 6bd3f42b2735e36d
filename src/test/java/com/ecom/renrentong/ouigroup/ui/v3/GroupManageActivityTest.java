/*
 * Drives the group management screens against the IM SDK's group manager: a group is created
 * there, its info placed in a GroupVM, and the screen opened. Each check then reads the group back
 * from the manager, so it proves what was saved and not only what the screen shows.
 */
package com.ecom.renrentong.ouigroup.ui.v3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ecom.renrentong.ouicore.R;
import com.ecom.renrentong.ouicore.base.vm.injection.Easy;
import com.ecom.renrentong.ouicore.vm.GroupVM;
import com.ecom.renrentong.ouicore.widget.BottomPopDialog;
import com.ecom.renrentong.ouicore.widget.SlideButton;
import com.ecom.renrentong.ouigroup.databinding.ActivityGroupManageBinding;
import com.ecom.renrentong.ouigroup.ui.MemberPermissionActivity;
import com.ecom.renrentong.ouigroup.ui.SuperGroupMemberActivity;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;
import io.openim.android.sdk.models.GroupMembersInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class GroupManageActivityTest {
    private final OpenIMClient.GroupManager groups = OpenIMClient.getInstance().groupManager;
    private GroupVM vm;
    private GroupManageActivity activity;
    private ActivityGroupManageBinding view;

    /**
     * Runs an SDK call and returns what its callback delivered; this works only when onSuccess
     * runs before the call returns, and it gives null after onError.
     */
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
        // Installed and filled before the activity is built, matching what the IM module does
        // first.
        vm = Easy.installVM(GroupVM.class);
        List<GroupMembersInfo> members = Arrays.asList(new GroupMembersInfo("u1", "张老师"), new GroupMembersInfo("u2", "李同学"));
        // The new group takes the given mute status and join rule, with members u1 and u2.
        vm.groupsInfo.setValue(answer(cb -> groups.createGroup(cb, new GroupInfo(null, "g", status, needVerification), members)));
        activity = Robolectric.buildActivity(GroupManageActivity.class).setup().get();
        // The binding is read by reflection from the activity's field named view.
        view = ReflectionHelpers.getField(activity, "view");
    }

    private void chooseJoinRule(int menu) {
        // Menu 4, 1 or 2 is picked directly, and the dialog must close after the choice.
        view.joinValidation.performClick();
        BottomPopDialog d = (BottomPopDialog) ShadowDialog.getLatestDialog();
        (menu == 4 ? d.getMainView().menu4 : menu == 1 ? d.getMainView().menu1 : d.getMainView().menu2).performClick();
        assertFalse(d.isShowing());
    }

    private GroupInfo stored() {
        // Re-reads the group by the ID the view model holds.
        List<GroupInfo> l = answer(cb -> groups.getGroupsInfo(cb, Collections.singletonList(vm.groupsInfo.getValue().getGroupID())));
        return l.get(0);
    }

    @Test
    public void joinRuleTextFollowsValueAndDialogChoice() {
        open(0, 5);
        // A join value of 5 shows the same text as 0.
        assertEquals(activity.getString(R.string.inviteNotVerification), view.describe.getText().toString());
        int[] menus = {4, 1, 2};
        // Menu 4 stores 1 with the verification text, menu 1 stores 2 with the anyone-may-join
        // text, and menu 2 stores 0 with the invite text.
        int[] values = {1, 2, 0};
        int[] texts = {R.string.needVerification, R.string.allowAnyoneJoinGroup, R.string.inviteNotVerification};
        for (int i = 0; i < 3; i++) {
            chooseJoinRule(menus[i]);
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
        // Muting stores status 3.
        assertEquals(3, stored().getStatus());
        chooseJoinRule(1);
        // Changing the join rule leaves the mute switch as it was.
        assertTrue(view.totalSilence.isChecked());
        vm.groupsInfo.setValue(new GroupInfo("no-such-group", "g", 3, 1));
        view.totalSilence.performClick();
        // With an ID the SDK does not know, the mute call fails and the switch stays on.
        assertTrue(view.totalSilence.isChecked());
    }

    @Test
    public void memberRuleSwitchesStoreTheirRules() {
        open(0, 1);
        view.memberPermissions.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberPermissionActivity.class.getName(), next.getComponent().getClassName());
        MemberPermissionActivity rules = Robolectric.buildActivity(MemberPermissionActivity.class, next).setup().get();
        SlideButton look = rules.findViewById(com.ecom.renrentong.R.id.lookMemberInfo);
        SlideButton friend = rules.findViewById(com.ecom.renrentong.R.id.applyMemberFriend);
        look.performClick();
        assertTrue(look.isChecked());
        // Each switch stores 1 when turned on and 0 when turned off.
        assertEquals(1, stored().getLookMemberInfo());
        friend.performClick();
        assertTrue(friend.isChecked());
        assertEquals(1, stored().getApplyMemberFriend());
        look.performClick();
        assertFalse(look.isChecked());
        assertEquals(0, stored().getLookMemberInfo());
    }

    @Test
    public void aTapInTheTransferListHandsTheGroupOver() {
        open(0, 1);
        view.transferPermissions.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuperGroupMemberActivity.class.getName(), next.getComponent().getClassName());
        // The list is opened with from set to true.
        assertTrue(next.getBooleanExtra("from", false));
        SuperGroupMemberActivity list = Robolectric.buildActivity(SuperGroupMemberActivity.class, next).setup().get();
        // The list is the second child of the content root's first child.
        ListView members = (ListView) ((ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        assertEquals("李同学", members.getAdapter().getItem(1));
        assertEquals("u1", stored().getOwnerUserID());
        // Tapping row 1 makes u2 the owner and closes the list.
        members.performItemClick(null, 1, 1);
        assertEquals("u2", stored().getOwnerUserID());
        assertTrue(list.isFinishing());
    }
}
