// Stand-in for Tencent UGCKit video views: not served by a public registry; a camera / video engine.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout, with no camera preview or recording behind it.
 */
public class UGCKitVideoRecord extends FrameLayout {
    public UGCKitVideoRecord(Context context) { super(context); }

    public UGCKitVideoRecord(Context context, AttributeSet attrs) { super(context, attrs); }
}
