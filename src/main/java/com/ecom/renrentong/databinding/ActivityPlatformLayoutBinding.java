/*
 * Binds the platform layout. inflate builds the tree, and the constructor finds the close text and
 * the eight LinearLayout rows once, so callers attach listeners to the fields and show getRoot as
 * content.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ecom.renrentong.R;

/**
 * ViewBinding for activity_platform_layout.xml
 */
public final class ActivityPlatformLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView close;
    public final LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8;

    private ActivityPlatformLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        close = rootView.findViewById(R.id.close);
        // The ll_1 to ll_8 lookups map one to one onto ll1 to ll8. A row removed from the layout
        // leaves its field null.
        ll1 = rootView.findViewById(R.id.ll_1);
        ll2 = rootView.findViewById(R.id.ll_2);
        ll3 = rootView.findViewById(R.id.ll_3);
        ll4 = rootView.findViewById(R.id.ll_4);
        ll5 = rootView.findViewById(R.id.ll_5);
        ll6 = rootView.findViewById(R.id.ll_6);
        ll7 = rootView.findViewById(R.id.ll_7);
        ll8 = rootView.findViewById(R.id.ll_8);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent and cast to LinearLayout, which must match the root
        // element of activity_platform_layout.
        View view = inflater.inflate(R.layout.activity_platform_layout, null, false);
        return new ActivityPlatformLayoutBinding((LinearLayout) view);
    }
}
