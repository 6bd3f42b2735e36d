package com.ecom.renrentong.ouicore.vm;

import androidx.core.util.Consumer;

import com.ecom.renrentong.ouicore.base.BaseViewModel;
import com.ecom.renrentong.ouicore.base.vm.State;
import com.ecom.renrentong.ouicore.utils.L;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.models.GroupInfo;

/**
 * The group a group screen shows (installed through Easy by whoever opens it) and its settings.
 */
public class GroupVM extends BaseViewModel {
    public final State<GroupInfo> groupsInfo = new State<>();

    public void setGroupVerification(int needVerification, Consumer<String> onSuccess) {
        OpenIMClient.getInstance().groupManager.setGroupVerification(callback(onSuccess), groupID(), needVerification);
    }

    public void changeGroupMute(boolean mute, Consumer<String> onSuccess) {
        OpenIMClient.getInstance().groupManager.changeGroupMute(callback(onSuccess), groupID(), mute);
    }

    private String groupID() {
        return groupsInfo.getValue().getGroupID();
    }

    private static OnBase<String> callback(Consumer<String> onSuccess) {
        return new OnBase<String>() {
            @Override
            public void onError(int code, String error) {
                L.d("GroupVM", code + ": " + error);
            }

            @Override
            public void onSuccess(String data) {
                onSuccess.accept(data);
            }
        };
    }
}
