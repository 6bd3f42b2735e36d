/*
 * Binds the ct_account_privacy_dialog layout: two buttons, a text view and the root LinearLayout,
 * which is exposed both as rootView and as ctAccountDialogLayout. bind resolves the three child
 * ids in order, throws a NullPointerException naming the first one missing, and then builds the
 * instance. The inflate overloads only create the view and call bind.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ecom.renrentong.R;

/**
 * ViewBinding for ct_account_privacy_dialog.xml
 */
public final class CtAccountPrivacyDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button ctAccountDialogCancel;

    @NonNull
    public final Button ctAccountDialogConfirm;

    /**
     * Refers to the same object as rootView, since bind assigns the root itself to this field.
     */
    @NonNull
    public final LinearLayout ctAccountDialogLayout;

    @NonNull
    public final TextView ctAccountDialogPrivacy;

    private CtAccountPrivacyDialogBinding(@NonNull LinearLayout rootView,
            @NonNull Button ctAccountDialogCancel, @NonNull Button ctAccountDialogConfirm,
            @NonNull LinearLayout ctAccountDialogLayout,
            @NonNull TextView ctAccountDialogPrivacy) {
        this.rootView = rootView;
        this.ctAccountDialogCancel = ctAccountDialogCancel;
        this.ctAccountDialogConfirm = ctAccountDialogConfirm;
        this.ctAccountDialogLayout = ctAccountDialogLayout;
        this.ctAccountDialogPrivacy = ctAccountDialogPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtAccountPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static CtAccountPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The view is added to it below when
        // attachToParent is true, which requires parent to be non-null.
        View view = inflater.inflate(R.layout.ct_account_privacy_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CtAccountPrivacyDialogBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ct_account_dialog_cancel;
        Button ctAccountDialogCancel = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountDialogCancel == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_dialog_confirm;
        Button ctAccountDialogConfirm = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountDialogConfirm == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root is taken directly rather than looked up, because findChildViewById only
        // searches the root's children and would not find an id carried by the root itself. This
        // cast throws a ClassCastException unless the root is a LinearLayout.
        LinearLayout ctAccountDialogLayout = (LinearLayout) rootView;
        id = R.id.ct_account_dialog_privacy;
        TextView ctAccountDialogPrivacy = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountDialogPrivacy == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // rootView is cast a second time for the private root field, so both fields end up holding
        // one object.
        return new CtAccountPrivacyDialogBinding((LinearLayout) rootView, ctAccountDialogCancel,
                ctAccountDialogConfirm, ctAccountDialogLayout, ctAccountDialogPrivacy);
    }
}
