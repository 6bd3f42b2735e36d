/*
 * Binds the common dialog layout. inflate builds the tree, and the constructor resolves the title,
 * tips, cancel and confirm views once, so dialog code fills text and wires both buttons through
 * the fields.
 */
package com.ecom.renrentong.ouicore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ecom.renrentong.ouicore.R;

/**
 * ViewBinding for dialog_common.xml
 */
public final class DialogCommonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView title;
    public final TextView tips;
    public final TextView cancel;
    public final TextView confirm;

    private DialogCommonBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // The lookups search only under the root, and a missing id yields a null field.
        title = rootView.findViewById(R.id.title);
        tips = rootView.findViewById(R.id.tips);
        cancel = rootView.findViewById(R.id.cancel);
        confirm = rootView.findViewById(R.id.confirm);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated detached from any parent and cast to LinearLayout, which must be
        // the root element of dialog_common.
        View view = inflater.inflate(R.layout.dialog_common, null, false);
        return new DialogCommonBinding((LinearLayout) view);
    }
}
