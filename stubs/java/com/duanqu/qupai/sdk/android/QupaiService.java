// Stand-in for the Qupai recorder service (not served). The recorder needs the device camera and
// native code, so the record page reports failure.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;

import com.alibaba.sdk.android.callback.FailureCallback;
import com.duanqu.qupai.engine.session.VideoSessionCreateInfo;

public class QupaiService {

    private static final int ERROR_UNAVAILABLE = -1;

    public void initRecord(VideoSessionCreateInfo info) {
    }

    public void showRecordPage(Activity activity, int requestCode, boolean fromGallery, FailureCallback callback) {
        callback.onFailure(ERROR_UNAVAILABLE, "video recorder is not available");
    }
}
