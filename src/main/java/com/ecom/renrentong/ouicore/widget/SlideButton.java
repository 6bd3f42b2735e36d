/*
 * Draws a rounded track and a round knob whose position comes from offset, a value from 0 to 1
 * that setCheckedWithAnimation animates. performClick only passes the opposite of checked to the
 * listener.
 */
package com.ecom.renrentong.ouicore.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A click does not move it: the listener gets the state asked for, and the owner
 * moves the switch with setCheckedWithAnimation once that state holds.
 */
public class SlideButton extends View {
    public interface OnSlideButtonClickListener {
        void onClick(boolean checkedState);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    private float offset; // 0 = off, 1 = on
    private OnSlideButtonClickListener listener;

    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Makes taps reach performClick even without an OnClickListener.
        setClickable(true);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setCheckedWithAnimation(boolean checked) {
        // checked changes at once, so isChecked already gives the target while the knob is still
        // moving.
        this.checked = checked;
        // Starts from the current offset, so reversing mid-animation moves the knob back from
        // where it is.
        ValueAnimator animator = ValueAnimator.ofFloat(offset, checked ? 1 : 0).setDuration(200);
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setOnSlideButtonClickListener(OnSlideButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Until the owner confirms, a second tap asks for the same state again.
        if (listener != null) listener.onClick(!checked);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        // The track switches to the first color once the knob is past the middle.
        paint.setColor(offset > 0.5f ? 0xFF2F7CF6 : 0xFFDCDEE0);
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre runs from r to w − r: with w = 100 and h = 40, offset 0 gives 20 and
        // offset 1 gives 80, and radius r − 3 leaves a 3 px margin.
        canvas.drawCircle(r + offset * (w - h), r, r - 3, paint);
    }
}
