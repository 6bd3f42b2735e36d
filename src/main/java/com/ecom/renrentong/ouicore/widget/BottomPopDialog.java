/*
 * A dialog anchored to the bottom that inflates its choice layout once and hands the binding to
 * callers through getMainView, where they set texts and click actions.
 */
package com.ecom.renrentong.ouicore.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ecom.renrentong.ouicore.databinding.DialogBottomPopBinding;

/**
 * Up to four choices at the bottom of the screen (menu4 hidden until shown); callers set the texts
 * and the actions.
 */
public class BottomPopDialog extends Dialog {
    private final DialogBottomPopBinding mainView;

    public BottomPopDialog(Context context) {
        super(context);
        mainView = DialogBottomPopBinding.inflate(LayoutInflater.from(context));
        setContentView(mainView.getRoot());
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width and wrap height, set after setContentView, so the sheet spans the screen and
        // is only as tall as its choices.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public DialogBottomPopBinding getMainView() {
        return mainView;
    }
}
