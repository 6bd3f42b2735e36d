/*
 * Binds the privacy dialog layout. inflate builds a FrameLayout tree, and the constructor resolves
 * the inner panel, image, title, tips, confirm, cancel and note views once, so the dialog code
 * sets text and click handlers through these fields.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ecom.renrentong.R;

/**
 * ViewBinding for dialog_privacy_policy.xml
 */
public final class DialogPrivacyPolicyBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout mainView;
    public final ImageView imgView;
    public final TextView title;
    public final TextView tips;
    public final TextView btnConfirm;
    public final TextView btnCancel;
    public final TextView note;

    private DialogPrivacyPolicyBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // mainView is the inner panel, separate from the root returned by getRoot. Both fields
        // refer into the same tree.
        mainView = rootView.findViewById(R.id.main_view);
        imgView = rootView.findViewById(R.id.img_view);
        title = rootView.findViewById(R.id.title);
        tips = rootView.findViewById(R.id.tips);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        note = rootView.findViewById(R.id.note);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated without a parent, so the dialog that shows getRoot supplies the
        // layout parameters. The root must be a FrameLayout for the cast.
        View view = inflater.inflate(R.layout.dialog_privacy_policy, null, false);
        return new DialogPrivacyPolicyBinding((FrameLayout) view);
    }
}
