/*
 * Configures the shared Retrofit client once with the API server URL and a list of OkHttp
 * interceptors. Every build gets basic-parameter, logout and timeout interceptors, and debug
 * builds also get redirect and JSON log interceptors. Exceptions are logged in the constructor,
 * and the instance is still stored, so a failed setup is not retried.
 */
package cc.zenbefen.dongjia.app.boot.lib;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cc.zenbefen.dongjia.djinterceptor.BasicParamsInterceptor;
import cc.zenbefen.dongjia.djinterceptor.LogoutInterceptor;
import cc.zenbefen.dongjia.djinterceptor.RedirectInterceptor;
import cc.zenbefen.dongjia.djinterceptor.TimeoutInterceptor;
import cc.zenbefen.dongjia.djinterceptor.log.JsonLogInterceptor;
import cc.zenbefen.dongjia.httpnew.RetrofitClientUtil;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.util.AppContext;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * @desc Retrofit初始化工具
 */
public class RetrofitInitializer {

    private static volatile RetrofitInitializer instance;

    private RetrofitInitializer(Application context) {
        try {
            long time1 = System.currentTimeMillis();
            initInterceptors(context);
            long time2 = System.currentTimeMillis();
            Log.e(getClass().getSimpleName(), "init in " + (time2 - time1) + "ms");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(getClass().getSimpleName(), "init fail: " + e.getMessage());
        }
    }

    public static void init(Application context) {
        if (instance == null) {
            synchronized (RetrofitInitializer.class) {
                if (instance == null) {
                    instance = new RetrofitInitializer(context);
                }
            }
        }
    }

    /**
     * 初始化 Retrofit 拦截器配置
     */
    private void initInterceptors(Context context) {

        // The order of this list is the order passed to RetrofitClientUtil.
        List<Interceptor> interceptors = new ArrayList<>();
        // 添加基本参数拦截器，适用于全部环境
        interceptors.add(new BasicParamsInterceptor());
        // 处理登出拦截器
        interceptors.add(new LogoutInterceptor());
        interceptors.add(new TimeoutInterceptor());

        // 仅在调试模式下加载网络重定向拦截器
        if (AppContext.isDebug()) {
            interceptors.add(new RedirectInterceptor(context));
            interceptors.add(new JsonLogInterceptor());
        }

        // Passed empty, so no network-level interceptors are installed here.
        List<Interceptor> networkInterceptors = new ArrayList<>();

        RetrofitClientUtil.INSTANCE.init(ServerUrls.apiServerUrl, interceptors, networkInterceptors);
    }
}
