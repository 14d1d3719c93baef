// Stand-in for LiteAV's com.tencent.rtmp.ui.TXCloudVideoView, the view the player renders into.
// On the JVM nothing is decoded, so it is an empty FrameLayout and its life-cycle calls have
// nothing to release.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop(boolean clearLastFrame) {
    }

    public void onDestroy() {
    }

    public void clearLastFrame(boolean clear) {
    }
}
