/*
 * Binds the splash layout. inflate builds a FrameLayout tree, and the constructor resolves the
 * pager, countdown text, empty and device panels and the copy button once, so the splash screen
 * can switch between them through fields.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ecom.renrentong.R;

/**
 * ViewBinding for activity_splash.xml
 */
public final class ActivitySplashBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final LinearLayout emptyLayout;
    public final ViewPager2 viewpager;
    public final TextView cutdown;
    public final LinearLayout deviceLayout;
    public final TextView deviceText;
    public final Button btnCopy;

    private ActivitySplashBinding(FrameLayout rootView) {
        this.rootView = rootView;
        // All lookups start from the root FrameLayout. A view nested anywhere under it is found,
        // and a missing one is left null.
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        viewpager = rootView.findViewById(R.id.viewpager);
        cutdown = rootView.findViewById(R.id.cutdown);
        deviceLayout = rootView.findViewById(R.id.device_layout);
        deviceText = rootView.findViewById(R.id.device_text);
        btnCopy = rootView.findViewById(R.id.btn_copy);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated detached from any parent. The cast requires the layout's root to be
        // a FrameLayout, or inflate throws ClassCastException.
        View view = inflater.inflate(R.layout.activity_splash, null, false);
        return new ActivitySplashBinding((FrameLayout) view);
    }
}
