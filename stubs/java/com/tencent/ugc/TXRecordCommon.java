// Stand-in for LiteAV UGC's com.tencent.ugc.TXRecordCommon: the recorder's listener and value
// classes.
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    public static final class TXUGCCustomConfig {
        public int videoResolution;
        public int audioSampleRate;
        public int videoBitrate;
        public int minDuration;
        public int maxDuration;
        public boolean isFront;
        public boolean needEdit;
    }

    /**
     * The SDK's result also carries descMsg and coverPath.
     */
    public static final class TXRecordResult {
        public int retCode;
        public String videoPath;
    }
}
