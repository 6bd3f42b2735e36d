/*
 * Binds the dialog_loading_vertical layout, pairing a ProgressBar and a message TextView with
 * their LinearLayout root. Either inflate overload creates the tree and calls bind. bind finds
 * both children by id, throws a NullPointerException naming the first one absent, and returns an
 * instance whose three references never change.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ecom.renrentong.R;

/**
 * ViewBinding for dialog_loading_vertical.xml
 */
public final class DialogLoadingVerticalBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressCircle;

    @NonNull
    public final TextView tvLoadingMsg;

    private DialogLoadingVerticalBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progressCircle, @NonNull TextView tvLoadingMsg) {
        this.rootView = rootView;
        this.progressCircle = progressCircle;
        this.tvLoadingMsg = tvLoadingMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLoadingVerticalBinding inflate(@NonNull LayoutInflater inflater) {
        // Creates the view with no parent, so the root carries no container layout params and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static DialogLoadingVerticalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only used to produce layout params. Attaching is done below, and only if
        // attachToParent is true, which then requires a non-null parent.
        View view = inflater.inflate(R.layout.dialog_loading_vertical, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogLoadingVerticalBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.progress_circle;
        ProgressBar progressCircle = ViewBindings.findChildViewById(rootView, id);
        if (progressCircle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Reached only after progress_circle was found, so a layout missing both views reports
        // progress_circle.
        id = R.id.tv_loading_msg;
        TextView tvLoadingMsg = ViewBindings.findChildViewById(rootView, id);
        if (tvLoadingMsg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or this cast throws a ClassCastException.
        return new DialogLoadingVerticalBinding((LinearLayout) rootView, progressCircle,
                tvLoadingMsg);
    }
}
