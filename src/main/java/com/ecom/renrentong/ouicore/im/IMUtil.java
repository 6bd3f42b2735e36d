/*
 * Helpers for IM screens. One styles a clickable phrase inside text, and the other clears every
 * stored sign-in value and restarts the app at a given screen.
 */
package com.ecom.renrentong.ouicore.im;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.ecom.renrentong.ouicore.base.BaseApp;
import com.ecom.renrentong.ouicore.entity.LoginCertificate;
import com.ecom.renrentong.ouicore.utils.SharedPreferencesUtil;

public class IMUtil {
    /** Colours the first occurrence of target in the text and makes it clickable. */
    public static SpannableStringBuilder buildClickAndColorSpannable(SpannableStringBuilder text, String target, int colorRes, ClickableSpan span) {
        // Only the first match is styled. For example, target "ab" in "xabab" gives start 1 and
        // end 3.
        int start = text.toString().indexOf(target);
        if (start < 0) return text;
        int end = start + target.length();
        text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour resolves through the application context, so BaseApp must already have
        // started.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.inst(), colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Ends the signed-in session and opens the given screen as the only one. */
    public static void logout(AppCompatActivity activity, Class<? extends Activity> target) {
        // Clears the cached certificate and then the in-memory copy, so BaseApp no longer holds
        // the old account either.
        LoginCertificate.clear();
        BaseApp.inst().loginCertificate = null;
        SharedPreferencesUtil.get(activity).setCache("userId", null);
        // NEW_TASK together with CLEAR_TASK removes every earlier screen, so back cannot return to
        // signed-in pages.
        activity.startActivity(new Intent(activity, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }
}
