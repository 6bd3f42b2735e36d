/*
 * Wraps the activity_video_record layout. inflate builds the view tree, and bind looks up the
 * UGCKitVideoRecord child by id, failing at once if it is absent, then stores it with the
 * RelativeLayout root. The instance holds only these two references, and getRoot returns the root
 * for use as a content view or inside a container.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ecom.renrentong.R;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;

/**
 * ViewBinding for activity_video_record.xml
 */
public final class ActivityVideoRecordBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final UGCKitVideoRecord videoRecordLayout;

    private ActivityVideoRecordBinding(@NonNull RelativeLayout rootView,
            @NonNull UGCKitVideoRecord videoRecordLayout) {
        this.rootView = rootView;
        this.videoRecordLayout = videoRecordLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static ActivityVideoRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards keeps the returned
        // view as the layout root itself rather than the parent. A null parent with attachToParent
        // set to true throws at addView.
        View view = inflater.inflate(R.layout.activity_video_record, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVideoRecordBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.video_record_layout;
        UGCKitVideoRecord videoRecordLayout = ViewBindings.findChildViewById(rootView, id);
        if (videoRecordLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivityVideoRecordBinding((RelativeLayout) rootView, videoRecordLayout);
    }
}
