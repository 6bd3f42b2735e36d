/*
 * Gives typed access to the ct_account_privacy_webview_activity layout: a ProgressBar, a WebView,
 * an ImageView, a RelativeLayout and a TextView, all below a LinearLayout root. inflate turns the
 * layout resource into views, and bind resolves the five ids in the order progress bar, web view,
 * back image, nav layout, title. bind throws a NullPointerException for the first id that is
 * absent. The binding only stores references; loading pages or updating progress is left to
 * callers using these fields.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ecom.renrentong.R;

/**
 * ViewBinding for ct_account_privacy_webview_activity.xml
 */
public final class CtAccountPrivacyWebviewActivityBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot with its concrete LinearLayout type so callers need no
     * cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar ctAccountProgressbarGradient;

    /**
     * The view with this id in the layout must be a WebView or a subclass; otherwise the
     * assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final WebView ctAccountWebview;

    @NonNull
    public final ImageView ctAccountWebviewGoback;

    @NonNull
    public final RelativeLayout ctAccountWebviewNavLayout;

    @NonNull
    public final TextView ctAccountWebviewNavTitle;

    private CtAccountPrivacyWebviewActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar ctAccountProgressbarGradient,
            @NonNull WebView ctAccountWebview, @NonNull ImageView ctAccountWebviewGoback,
            @NonNull RelativeLayout ctAccountWebviewNavLayout,
            @NonNull TextView ctAccountWebviewNavTitle) {
        this.rootView = rootView;
        this.ctAccountProgressbarGradient = ctAccountProgressbarGradient;
        this.ctAccountWebview = ctAccountWebview;
        this.ctAccountWebviewGoback = ctAccountWebviewGoback;
        this.ctAccountWebviewNavLayout = ctAccountWebviewNavLayout;
        this.ctAccountWebviewNavTitle = ctAccountWebviewNavTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtAccountPrivacyWebviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the view is created standalone, without a
        // parent to supply layout params, and is not attached.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static CtAccountPrivacyWebviewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is deferred to the check below instead of being left to the inflater, so the
        // returned view is always the layout root. A null parent with attachToParent set to true
        // fails at addView.
        View view = inflater.inflate(R.layout.ct_account_privacy_webview_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CtAccountPrivacyWebviewActivityBinding bind(@NonNull View rootView) {
        // Each lookup reuses id, so the message built on failure names the missing resource. For
        // example, a layout lacking ct_account_webview fails on the second lookup, after the
        // progress bar has been found.
        int id;
        id = R.id.ct_account_progressbar_gradient;
        ProgressBar ctAccountProgressbarGradient = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountProgressbarGradient == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_webview;
        WebView ctAccountWebview = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountWebview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_webview_goback;
        ImageView ctAccountWebviewGoback = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountWebviewGoback == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_webview_nav_layout;
        RelativeLayout ctAccountWebviewNavLayout = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountWebviewNavLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_webview_nav_title;
        TextView ctAccountWebviewNavTitle = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountWebviewNavTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a LinearLayout, or this cast throws a ClassCastException once all five
        // lookups have succeeded.
        return new CtAccountPrivacyWebviewActivityBinding((LinearLayout) rootView,
                ctAccountProgressbarGradient, ctAccountWebview, ctAccountWebviewGoback,
                ctAccountWebviewNavLayout, ctAccountWebviewNavTitle);
    }
}
