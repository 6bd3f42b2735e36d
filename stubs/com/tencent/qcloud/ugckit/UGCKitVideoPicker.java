// Stand-in for Tencent UGCKit video views: not served by a public registry; a camera / video engine.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty FrameLayout, with no picker UI or video engine behind it.
 */
public class UGCKitVideoPicker extends FrameLayout {
    public UGCKitVideoPicker(Context context) { super(context); }

    public UGCKitVideoPicker(Context context, AttributeSet attrs) { super(context, attrs); }
}
