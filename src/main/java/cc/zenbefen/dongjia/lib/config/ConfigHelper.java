/*
 * One static call per activity window; the switch is read at the moment of the call.
 */
package cc.zenbefen.dongjia.lib.config;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 按全局配置设置页面：配置要求禁止截屏时（AppConfig.sdkEnabled，由 UserModule 从
 * disableScreenCapture 写入），给输入手机号、密码、地址、银行卡的页面加上 FLAG_SECURE
 */
public class ConfigHelper {

    private ConfigHelper() {
    }

    public static void init(Activity activity) {
        if (AppConfig.sdkEnabled) {
            // FLAG_SECURE blocks screenshots and recordings of the window; a false switch removes
            // no flag already set.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
