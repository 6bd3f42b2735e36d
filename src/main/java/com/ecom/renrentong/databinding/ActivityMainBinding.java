/*
 * Binds the main screen's layout. inflate builds the view tree with no parent, and the private
 * constructor looks up the five tab buttons once, so callers reach them as fields and pass getRoot
 * to setContentView.
 */
package com.ecom.renrentong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ecom.renrentong.R;

/**
 * ViewBinding for activity_main.xml
 */
public final class ActivityMainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RadioButton menuHome;
    public final RadioButton men2;
    public final RadioButton menuAi;
    public final RadioButton men3;
    public final RadioButton men4;

    private ActivityMainBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each lookup runs only once, here. An id missing from the layout leaves its field null
        // rather than failing.
        menuHome = rootView.findViewById(R.id.menu_home);
        men2 = rootView.findViewById(R.id.men2);
        menuAi = rootView.findViewById(R.id.menu_ai);
        men3 = rootView.findViewById(R.id.men3);
        men4 = rootView.findViewById(R.id.men4);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated without a parent, so its layout parameters come from the container
        // it later joins. The cast fails if the layout's root is not a LinearLayout.
        View view = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((LinearLayout) view);
    }
}
