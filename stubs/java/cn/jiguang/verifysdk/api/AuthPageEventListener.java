// Stand-in for JVerification's auth-page event callback (not served).
package cn.jiguang.verifysdk.api;

public interface AuthPageEventListener {

    void onEvent(int event, String message);
}
