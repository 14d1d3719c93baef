/*
 * Initializes the JVerificationInterface SDK once per process. When the SDK's init callback
 * reports code 8000 and no user is logged in, it starts a pre-login request. init builds the
 * single instance under a class lock. The constructor runs setup, times it and logs any exception
 * instead of throwing it. Calls after the first are ignored, even with a different Application.
 */
package cc.zenbefen.dongjia.login;

import android.app.Application;
import android.util.Log;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.util.AppContext;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import org.json.JSONObject;

public class VerificationManager {

    /**
     * Set only by init. The second null check inside the lock stops two racing callers from both
     * building an instance.
     */
    private static VerificationManager instance;
    private static final String TAG = "LibVerification";

    private VerificationManager(Application application){
        try{
            long start = System.currentTimeMillis();
            setup(application);
            long end = System.currentTimeMillis();
            long deltaT = end - start;
            Log.e(getClass().getSimpleName(), "init in " + deltaT + "ms");
        }catch (Exception e){
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application application) {
        if (instance == null) {
            synchronized (VerificationManager.class) {
                if (instance == null) {
                    instance = new VerificationManager(application);
                }
            }
        }
    }



    private void setup(Application app){
        int timeout = 5000;
        JVerificationInterface.init(app,timeout, this::onResult2);

        // The debug flag is read from AppContext on each setup, so release and debug builds differ
        // only through AppContext.isDebug().
        JVerificationInterface.setDebugMode(AppContext.isDebug());
    }

    private void onResult2(int code, String result){
        Log.d(TAG, "onResult() called with: code = [" + code + "], result = [" + result + "]");
        // code 8000 triggers the pre-login
        if (code == 8000) {
            requestPreLogin();
        }
    }

    /**
     * 预登录
     */
    private void requestPreLogin(){
        // A signed-in user gets no pre-login request.
        if(UserSession.INSTANCE.isLoggedIn()){
            return;
        }
        int timeout = 5000;
        JVerificationInterface.preLogin(AppContext.getApplication(), timeout, VerificationManager::onPreLoginResult);
    }

    /**
     * 预登录回调
     */
    private static void onPreLoginResult(int code, String content, JSONObject result){
    }


}
