// Stand-in for the Alibaba (Baichuan) SDK's failure callback (not served).
package com.alibaba.sdk.android.callback;

public interface FailureCallback {

    void onFailure(int code, String message);
}
