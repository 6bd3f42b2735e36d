/*
 * A modal spinner dialog; setCancelable(false) means the back key cannot close it, so the caller
 * must dismiss it.
 */
package com.ecom.renrentong.ouicore.widget;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A spinner shown while the app waits.
 */
public class WaitDialog extends Dialog {
    public WaitDialog(Activity activity) {
        super(activity);
        setContentView(new ProgressBar(activity));
        setCancelable(false);
    }
}
