/*
 * Gives a RadioButton's label a horizontal two-color gradient, optionally followed by an icon, by
 * building a SpannableString. GradientSpan puts a LinearGradient shader on the paint for the
 * label's characters, sized to the button's width at the moment of the call. The icon variants
 * append placeholder spaces and cover one of them with an ImageSpan. The button must already be
 * laid out, because a width of 0 makes the span leave the paint unchanged, so the text draws in
 * its normal color.
 */
package com.ecom.renrentong.util;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.UpdateAppearance;
import android.widget.RadioButton;
import android.widget.TextView;

public class GradientTextHelper {
    // 内部类实现渐变效果
    private static class GradientSpan extends CharacterStyle implements UpdateAppearance {
        private int startColor;
        private int endColor;
        /**
         * The gradient length in pixels, captured once from button.getWidth() and not updated when
         * the button is resized.
         */
        private int width;

        public GradientSpan(int startColor, int endColor, int width) {
            this.startColor = startColor;
            this.endColor = endColor;
            this.width = width;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            // Skipping at width 0 avoids a zero-length gradient, which happens when getWidth() is
            // read before layout.
            if (width > 0) {
                // With four colors and null positions, the stops are spread evenly at 0, 1/3, 2/3
                // and 1. For a width of 300, pixels 0–100 are solid startColor, 100–200 blend, and
                // 200–300 are solid endColor. CLAMP keeps the end colors beyond that range.
                Shader shader = new LinearGradient(
                        0, 0, width, 0,
                        new int[]{startColor, startColor, endColor, endColor},
                        null, Shader.TileMode.CLAMP
                );
                tp.setShader(shader);
            }
        }
    }


    // 设置渐变文本和图标
    public static void setGradientTextWithIcon(final RadioButton button,
                                               final String text,
                                               final int startColor,
                                               final int endColor,
                                               final int iconResId) {
        // The extra trailing space is the slot the ImageSpan replaces, so the gradient covers only
        // the original text.
        String textWithSpace = text + " "; // 图标前加空格
        SpannableString spannableString = new SpannableString(textWithSpace);

        // 添加渐变效果
        spannableString.setSpan(
                new GradientSpan(startColor, endColor, button.getWidth()),
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 添加图标
        Drawable drawable = button.getContext().getResources().getDrawable(iconResId);
        // ImageSpan sizes and places the drawable by its bounds, so they are set to its natural
        // size here.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
        spannableString.setSpan(
                imageSpan,
                text.length(),
                textWithSpace.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        button.setText(spannableString, TextView.BufferType.SPANNABLE);
        button.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setGradientTextWithIcon(final RadioButton button,
                                               final String text,
                                               final int startColor,
                                               final int endColor,
                                               final int iconResId,
                                               final int iconWidthPx,
                                               final int iconHeightPx) {
        // 计算需要添加的空格数量
        int spaceCount = calculateSpaceCountFor3dp(button);
        StringBuilder spaceBuilder = new StringBuilder();
        for (int i = 0; i < spaceCount; i++) {
            spaceBuilder.append(" ");
        }

        // 拼接文本：原文本 + 计算出来的空格 + 图标占位符
        String textWithSpaceAndPlaceholder = text + spaceBuilder.toString() + " "; // 最后加一个空格作为图标占位符

        SpannableString spannableString = new SpannableString(textWithSpaceAndPlaceholder);

        // 添加渐变效果
        spannableString.setSpan(
                new GradientSpan(startColor, endColor, button.getWidth()),
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // 添加图标
        Drawable drawable = button.getContext().getResources().getDrawable(iconResId);
        // 宽高由调用方按屏幕密度换算好（像素）
        drawable.setBounds(0, 0, iconWidthPx, iconHeightPx);

        // 使用居中对齐方式
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);

        // 将图标放在文本+空格的位置
        int iconPosition = text.length() + spaceCount;
        spannableString.setSpan(
                imageSpan,
                iconPosition,
                iconPosition + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        button.setText(spannableString, TextView.BufferType.SPANNABLE);
        button.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // 计算3dp对应的空格数量
    private static int calculateSpaceCountFor3dp(RadioButton button) {
        // Measured with the button's own paint, so the current text size and typeface decide the
        // count.
        float spaceWidth = button.getPaint().measureText(" ");
        int desiredWidth = (int) (button.getContext().getResources()
                .getDisplayMetrics().density * 3 + 0.5f); // 3dp转像素
        // At least one space is always added, even when 3 dp is narrower than a single space.
        return Math.max(1, (int) Math.ceil(desiredWidth / spaceWidth));
    }


    // 自定义中间对齐 ImageSpan
    private static class CenterImageSpan extends ImageSpan {
        public CenterImageSpan(Drawable drawable) {
            super(drawable);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Drawable drawable = getDrawable();
            canvas.save();
            // 中间对齐：调整垂直偏移，向上移动一半图标高度
            int transY = y - drawable.getBounds().height() / 2;
            canvas.translate(x, transY);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Applies the same gradient to the whole label, with no icon or extra characters.
     */
    public static void setGradientText(final RadioButton button, final String text,final int startColor,final int endColor) {

        final SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(
                new GradientSpan(startColor, endColor, button.getWidth()),
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        button.setText(spannableString, TextView.BufferType.SPANNABLE);
        button.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
