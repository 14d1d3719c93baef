// Stand-in for Easemob 2.x's callback (IM SDK not served).
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
