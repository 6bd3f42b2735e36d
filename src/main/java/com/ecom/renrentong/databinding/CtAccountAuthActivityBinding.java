/*
 * Holds typed references to the eleven views of the ct_account_auth_activity layout: image views,
 * text views, a LinearLayout, a CheckBox and a RelativeLayout, all found below a LinearLayout
 * root. Both inflate overloads create the view tree and delegate to bind. bind resolves each id in
 * a fixed order and throws on the first one missing. Once an instance exists, every field is
 * non-null, so callers can read and wire these views without null checks.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ecom.renrentong.R;

/**
 * ViewBinding for ct_account_auth_activity.xml
 */
public final class CtAccountAuthActivityBinding implements ViewBinding {
    /**
     * Root of the inflated tree; it is kept private and exposed through getRoot with its concrete
     * LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ctAccountAppLogo;

    @NonNull
    public final TextView ctAccountBrandView;

    @NonNull
    public final TextView ctAccountDesensphone;

    /**
     * Declared as a LinearLayout, so the view with this id in the layout must be a LinearLayout or
     * a subclass, or bind fails with a ClassCastException at the assignment.
     */
    @NonNull
    public final LinearLayout ctAccountLoginBtn;

    @NonNull
    public final ImageView ctAccountLoginLoading;

    @NonNull
    public final TextView ctAccountLoginText;

    @NonNull
    public final ImageView ctAccountNavGoback;

    @NonNull
    public final TextView ctAccountOtherLoginWay;

    @NonNull
    public final CheckBox ctAuthPrivacyCheckbox;

    @NonNull
    public final TextView ctAuthPrivacyText;

    @NonNull
    public final RelativeLayout titleBarLayout;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private CtAccountAuthActivityBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ctAccountAppLogo, @NonNull TextView ctAccountBrandView,
            @NonNull TextView ctAccountDesensphone, @NonNull LinearLayout ctAccountLoginBtn,
            @NonNull ImageView ctAccountLoginLoading, @NonNull TextView ctAccountLoginText,
            @NonNull ImageView ctAccountNavGoback, @NonNull TextView ctAccountOtherLoginWay,
            @NonNull CheckBox ctAuthPrivacyCheckbox, @NonNull TextView ctAuthPrivacyText,
            @NonNull RelativeLayout titleBarLayout) {
        this.rootView = rootView;
        this.ctAccountAppLogo = ctAccountAppLogo;
        this.ctAccountBrandView = ctAccountBrandView;
        this.ctAccountDesensphone = ctAccountDesensphone;
        this.ctAccountLoginBtn = ctAccountLoginBtn;
        this.ctAccountLoginLoading = ctAccountLoginLoading;
        this.ctAccountLoginText = ctAccountLoginText;
        this.ctAccountNavGoback = ctAccountNavGoback;
        this.ctAccountOtherLoginWay = ctAccountOtherLoginWay;
        this.ctAuthPrivacyCheckbox = ctAuthPrivacyCheckbox;
        this.ctAuthPrivacyText = ctAuthPrivacyText;
        this.titleBarLayout = titleBarLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtAccountAuthActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attach, so the root is
        // created standalone, without parent layout params.
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static CtAccountAuthActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is only consulted for layout params here. Adding to it is done explicitly
        // below, and only when attachToParent is true.
        View view = inflater.inflate(R.layout.ct_account_auth_activity, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CtAccountAuthActivityBinding bind(@NonNull View rootView) {
        // A single id variable is reassigned before each lookup, so the shared error message
        // always names the id that just failed.
        int id;
        id = R.id.ct_account_app_logo;
        // findChildViewById searches below rootView and returns null when no view carries the id.
        // The result is cast to the declared type at the assignment, so a view of another class
        // throws a ClassCastException.
        ImageView ctAccountAppLogo = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountAppLogo == null) {
            // getResourceName turns the numeric id into its readable resource name for the
            // message. bind stops at the first missing view, so later views are not checked.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_brand_view;
        TextView ctAccountBrandView = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountBrandView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_desensphone;
        TextView ctAccountDesensphone = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountDesensphone == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_login_btn;
        LinearLayout ctAccountLoginBtn = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountLoginBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_login_loading;
        ImageView ctAccountLoginLoading = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountLoginLoading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_login_text;
        TextView ctAccountLoginText = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountLoginText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_nav_goback;
        ImageView ctAccountNavGoback = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountNavGoback == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_account_other_login_way;
        TextView ctAccountOtherLoginWay = ViewBindings.findChildViewById(rootView, id);
        if (ctAccountOtherLoginWay == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_auth_privacy_checkbox;
        CheckBox ctAuthPrivacyCheckbox = ViewBindings.findChildViewById(rootView, id);
        if (ctAuthPrivacyCheckbox == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.ct_auth_privacy_text;
        TextView ctAuthPrivacyText = ViewBindings.findChildViewById(rootView, id);
        if (ctAuthPrivacyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.title_bar_layout;
        // Looked up last, so if both this and an earlier view are missing, the error names the
        // earlier one.
        RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (titleBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout root to be a LinearLayout. Any other root type throws a
        // ClassCastException here, after all eleven lookups have passed.
        return new CtAccountAuthActivityBinding((LinearLayout) rootView, ctAccountAppLogo,
                ctAccountBrandView, ctAccountDesensphone, ctAccountLoginBtn, ctAccountLoginLoading,
                ctAccountLoginText, ctAccountNavGoback, ctAccountOtherLoginWay,
                ctAuthPrivacyCheckbox, ctAuthPrivacyText, titleBarLayout);
    }
}
