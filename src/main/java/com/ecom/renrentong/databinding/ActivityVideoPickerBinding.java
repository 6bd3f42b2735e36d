/*
 * Binds the activity_video_picker layout to typed fields. Each inflate overload inflates the
 * layout and passes the result to bind. bind finds the single UGCKitVideoPicker child by id and
 * wraps it together with the LinearLayout root. Callers use getRoot as the content view and reach
 * the picker through videoChooseLayout.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ecom.renrentong.R;
import com.tencent.qcloud.ugckit.UGCKitVideoPicker;

/**
 * ViewBinding for activity_video_picker.xml
 */
public final class ActivityVideoPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final UGCKitVideoPicker videoChooseLayout;

    private ActivityVideoPickerBinding(@NonNull LinearLayout rootView,
            @NonNull UGCKitVideoPicker videoChooseLayout) {
        this.rootView = rootView;
        this.videoChooseLayout = videoChooseLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with no attach means the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static ActivityVideoPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is false here, so the inflater only uses parent for layout params.
        // Attaching happens below, which needs a non-null parent whenever attachToParent is true,
        // or addView throws a NullPointerException.
        View view = inflater.inflate(R.layout.activity_video_picker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityVideoPickerBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.video_choose_layout;
        UGCKitVideoPicker videoChooseLayout = ViewBindings.findChildViewById(rootView, id);
        if (videoChooseLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ActivityVideoPickerBinding((LinearLayout) rootView, videoChooseLayout);
    }
}
