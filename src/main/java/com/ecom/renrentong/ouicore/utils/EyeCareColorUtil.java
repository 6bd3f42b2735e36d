/*
 * Maps a slider level to a semi-transparent filter color that grows darker and more opaque as the
 * level rises.
 */
package com.ecom.renrentong.ouicore.utils;

import android.graphics.Color;

/**
 * 功能描述：护眼色开发
 */
public class EyeCareColorUtil {

    /**
     * 根据SeekBar等级获取护眼色
     *
     * @param barLevel 等级，取值限定在10-80范围
     * @return color by level
     */
    public static int getFilterColor(final int barLevel) {
        int level = barLevel;
        if (level < 10) {
            level = 10;
        } else if (level > 80) {
            level = 80;
        }
        // The level is clamped to 10..80; e.g. 40 gives percent 0.5 and ARGB (90, 105, 95, 30),
        // while 80 gives (180, 10, 10, 0).
        float percent = level / 80F;
        // 根据等级计算颜色分量和透明度
        int R = (int) (200f - percent * 190);
        int G = (int) (180f - percent * 170);
        int B = (int) (60f - percent * 60);
        int A = (int) (180f * percent);
        return Color.argb(A, R, G, B);
    }
}
