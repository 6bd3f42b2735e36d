/*
 * A dialog that inflates the privacy-policy layout and exposes its binding, so callers set the
 * texts and button listeners themselves; atShow shows it and returns it for chaining.
 */
package com.ecom.renrentong.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ecom.renrentong.databinding.DialogPrivacyPolicyBinding;

/**
 * The consent dialog: a title, the text, agree and refuse buttons, an optional picture and note.
 */
public class PrivacyPolicyDialog extends Dialog {
    private final DialogPrivacyPolicyBinding mainView;

    public PrivacyPolicyDialog(Context context) {
        super(context);
        mainView = DialogPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(mainView.getRoot());
        // Transparent window background, so the layout's own shape is the visible edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public PrivacyPolicyDialog atShow() {
        show();
        return this;
    }

    public DialogPrivacyPolicyBinding getMainView() {
        return mainView;
    }
}
