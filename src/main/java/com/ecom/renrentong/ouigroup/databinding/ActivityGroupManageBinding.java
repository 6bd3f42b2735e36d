/*
 * Holds the views of the group management layout, each found once by ID in the constructor, plus a
 * GroupVM slot that setGroupVM fills. The private constructor makes inflate the only way to build
 * one.
 */
package com.ecom.renrentong.ouigroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ecom.renrentong.R;
import com.ecom.renrentong.ouicore.vm.GroupVM;
import com.ecom.renrentong.ouicore.widget.SlideButton;

/**
 * Binding for activity_group_manage.xml, with its variable groupVM
 */
public final class ActivityGroupManageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView memberPermissions;
    public final LinearLayout joinValidation;
    public final TextView describe;
    public final SlideButton totalSilence;
    public final TextView transferPermissions;
    private GroupVM groupVM;

    private ActivityGroupManageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null for an ID that is absent from the layout, which leaves that
        // field null.
        memberPermissions = rootView.findViewById(R.id.memberPermissions);
        joinValidation = rootView.findViewById(R.id.joinValidation);
        describe = rootView.findViewById(R.id.describe);
        totalSilence = rootView.findViewById(R.id.totalSilence);
        transferPermissions = rootView.findViewById(R.id.transferPermissions);
    }

    public void setGroupVM(GroupVM groupVM) {
        this.groupVM = groupVM;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGroupManageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, layout attributes the root sets for a parent, such as
        // layout_width, are not applied at inflation.
        View view = inflater.inflate(R.layout.activity_group_manage, null, false);
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityGroupManageBinding((LinearLayout) view);
    }
}
