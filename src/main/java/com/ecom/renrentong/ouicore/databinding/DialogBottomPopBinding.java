/*
 * Binds the bottom popup layout. inflate builds the tree, and the constructor resolves the four
 * menu text views once, so the popup code sets labels and click handlers through the fields.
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
 * ViewBinding for dialog_bottom_pop.xml
 */
public final class DialogBottomPopBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView menu1;
    public final TextView menu2;
    public final TextView menu3;
    public final TextView menu4;

    private DialogBottomPopBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Each id is looked up once here. If the layout lacks menu3 or menu4, those fields stay
        // null.
        menu1 = rootView.findViewById(R.id.menu1);
        menu2 = rootView.findViewById(R.id.menu2);
        menu3 = rootView.findViewById(R.id.menu3);
        menu4 = rootView.findViewById(R.id.menu4);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBottomPopBinding inflate(@NonNull LayoutInflater inflater) {
        // The view is inflated with no parent, so the dialog that shows it supplies the layout
        // parameters. The root must be a LinearLayout.
        View view = inflater.inflate(R.layout.dialog_bottom_pop, null, false);
        return new DialogBottomPopBinding((LinearLayout) view);
    }
}
