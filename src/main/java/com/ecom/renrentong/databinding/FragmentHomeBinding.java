/*
 * Binds the fragment_home layout: a RelativeLayout root holding a FrameLayout, an ImageView and a
 * LinearLayout, each looked up by id. inflate creates the tree and defers to bind. bind checks
 * ll_content, loadImg and loading in that order and throws a NullPointerException naming the first
 * one missing, so a returned binding always has all four references set.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ecom.renrentong.R;

/**
 * ViewBinding for fragment_home.xml
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * This is the same ll_content id used by FragmentApplicationBinding, but here it is typed as a
     * FrameLayout. Each binding casts to the type its own layout declares for that id.
     */
    @NonNull
    public final FrameLayout llContent;

    @NonNull
    public final ImageView loadImg;

    @NonNull
    public final LinearLayout loading;

    private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout llContent,
            @NonNull ImageView loadImg, @NonNull LinearLayout loading) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.loadImg = loadImg;
        this.loading = loading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @SuppressWarnings("unused")
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.ll_content;
        // The cast to FrameLayout happens at this assignment, so a layout that declares ll_content
        // as another view class fails here with a ClassCastException.
        FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
        if (llContent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loadImg;
        ImageView loadImg = ViewBindings.findChildViewById(rootView, id);
        if (loadImg == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loading;
        LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
        if (loading == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a RelativeLayout, matching the return type of getRoot.
        return new FragmentHomeBinding((RelativeLayout) rootView, llContent, loadImg, loading);
    }
}
