/*
 * A confirm dialog built from its inflated binding, which callers reach through getMainView to set
 * the text and actions.
 */
package com.ecom.renrentong.ouicore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ecom.renrentong.ouicore.databinding.DialogCommonBinding;

/**
 * A message with a cancel and a confirm button; callers set the text and the actions.
 */
public class CommonDialog extends Dialog {
    private final DialogCommonBinding mainView;

    public CommonDialog(Activity activity) {
        super(activity);
        // Inflated with the activity's inflater, so the views take the activity's theme.
        mainView = DialogCommonBinding.inflate(activity.getLayoutInflater());
        setContentView(mainView.getRoot());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Returns this, so a caller can show and configure in one chain, e.g. new
     * CommonDialog(a).atShow().getMainView().
     */
    public CommonDialog atShow() {
        show();
        return this;
    }

    public DialogCommonBinding getMainView() {
        return mainView;
    }
}
