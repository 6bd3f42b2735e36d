/*
 * A dialog whose content is the inflated vertical loading layout; setMessage changes the text
 * under the spinner at any time after construction.
 */
package com.ecom.renrentong.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ecom.renrentong.databinding.DialogLoadingVerticalBinding;

/**
 * A spinner above a message.
 */
public class LoadingDialogVertical extends Dialog {
    private final DialogLoadingVerticalBinding binding;

    public LoadingDialogVertical(Activity activity) {
        super(activity);
        binding = DialogLoadingVerticalBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());
        // Transparent window background, so only the layout's own shapes show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A tap outside does not close it; the back key still can.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        binding.tvLoadingMsg.setText(message);
    }
}
