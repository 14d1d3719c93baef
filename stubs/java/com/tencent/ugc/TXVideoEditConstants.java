// Stand-in for LiteAV UGC's com.tencent.ugc.TXVideoEditConstants: the editor's value classes.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {

    /**
     * The SDK's TXVideoInfo also has frame size, rate and bitrate.
     */
    public static final class TXVideoInfo {
        public long duration;
        public long fileSize;
    }

    public static final class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static final class TXThumbnail {
        public int count;
        public int width;
        public int height;
    }

    public static final class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }
}
