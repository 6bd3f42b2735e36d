/*
 * Subclasses implement click, which onClick calls only when at least INTERVAL ms have passed since
 * the last click that got through.
 */
package com.ecom.renrentong.ouicore.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated clicks within half a second.
 */
public abstract class OnDedrepClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    /**
     * Starting at minus INTERVAL lets the first click always pass, even 100 ms after boot: 100 −
     * (−500) = 600.
     */
    private long lastClick = -INTERVAL;

    public abstract void click(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // An ignored click leaves lastClick unchanged: clicks at 1000, 1300 and 1550 ms fire at
        // 1000 and 1550 only.
        if (now - lastClick < INTERVAL) return;
        lastClick = now;
        click(v);
    }
}
