/*
 * Sends analytics events for login outcomes through EventTracker: an integer login type is mapped
 * to a method label, a success goes out under page name login_succ with loginMethod, and a failure
 * under login_fail with loginMethod and loginFailReason. Callers use only reportSuccess and
 * reportFailure; the per-method helpers just fix the label.
 */
package cc.zenbefen.dongjia.login.utils;

import java.util.HashMap;
import java.util.Map;

import cc.zenbefen.dongjia.rose.EventTracker;

public class LoginTracker
{
    private static void sendSuccess(String loginMethod) {
        // A fresh map per event, so properties never carry over between sends.
        Map<String,Object> properties = new HashMap<>();
        properties.put("loginMethod",loginMethod);

        EventTracker.create().setPageName("login_succ")
                .addProperties(properties)
                .send();
    }
    private static void sendFailure(String loginMethod,String loginFailReason) {
        Map<String,Object> properties = new HashMap<>();
        properties.put("loginMethod",loginMethod);
        properties.put("loginFailReason",loginFailReason);
        EventTracker.create().setPageName("login_fail")
                .addProperties(properties)
                .send();
    }

    public static void reportSuccess(int type){
        // Types 1 and 2 share the label "login", and 3 to 6 map to wx, qq, wb and verification;
        // any other type sends nothing.
        switch (type){
            case 1:
            case 2:
                trackAccountLoginSuccess();
                break;
            case 3:
                trackWechatSuccess();
                break;
            case 4:
                trackQqSuccess();
                break;
            case 5:
                trackWeiboSuccess();
                break;
            case 6:
                trackVerificationSuccess();
                break;
            default:
                break;
        }
    }
    /**
     * Same mapping as reportSuccess; for example reportFailure(4, "timeout") sends loginMethod
     * "qq" with loginFailReason "timeout".
     */
    public static void reportFailure(int type,String loginReason){
        switch (type){
            case 1:
            case 2:
                // For types 1 and 2 the given reason is dropped and the fixed reason
                // "requestLoginFailed" is sent instead.
                trackAccountLoginFailure();
                break;
            case 3:
                trackWechatFailure(loginReason);
                break;
            case 4:
                trackQqFailure(loginReason);
                break;
            case 5:
                trackWeiboFailure(loginReason);
                break;
            case 6:
                trackVerificationFailure(loginReason);
                break;
            default:
                break;
        }
    }


    private static void trackVerificationSuccess() {
        sendSuccess("verification");
    }
    private static void trackVerificationFailure(String loginReason) {
        sendFailure("verification",loginReason);
    }

    private static void trackQqSuccess() {
        sendSuccess("qq");
    }
    private static void trackQqFailure(String loginReason) {
        sendFailure("qq",loginReason);
    }

    private static void trackAccountLoginSuccess() {
        sendSuccess("login");
    }
    private static void trackAccountLoginFailure() {
        sendFailure("login","requestLoginFailed");
    }

    private static void trackWeiboSuccess() {
        sendSuccess("wb");
    }
    private static void trackWeiboFailure(String loginReason) {
        sendFailure("wb",loginReason);
    }

    private static void trackWechatSuccess() {
        sendSuccess("wx");
    }
    private static void trackWechatFailure(String loginReason) {
        sendFailure("wx",loginReason);
    }


}
