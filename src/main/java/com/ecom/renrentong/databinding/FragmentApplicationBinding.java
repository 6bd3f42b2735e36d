/*
 * Wraps the fragment_application layout, whose LinearLayout root contains one LinearLayout child
 * with the ll_content id. inflate creates the views, and bind checks that this child exists before
 * building the binding.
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

/**
 * ViewBinding for fragment_application.xml
 */
public final class FragmentApplicationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    private FragmentApplicationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContent) {
        this.rootView = rootView;
        this.llContent = llContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static FragmentApplicationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent and attachToParent false, the root gets that parent's layout params but
        // stays detached, leaving the adding to whoever owns the parent.
        View view = inflater.inflate(R.layout.fragment_application, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentApplicationBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ll_content;
        // The search covers only the views below the root, so the root itself cannot supply
        // ll_content. A missing match throws with the resource name.
        LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
        if (llContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new FragmentApplicationBinding((LinearLayout) rootView, llContent);
    }
}
