/*
 * Static show and dismiss forward to LoadingDialog. Each instance also keeps its own flag, which
 * start and stop set and isLoading reads, and that flag has no link to the dialog.
 */
package cc.zenbefen.dongjia.lib.util;

import android.content.Context;

/**
 * 加载状态：静态方法显示/关闭全局加载框；实例记录一个请求是否正在进行，防止重复请求。
 */
public class LoadingHelper {

    private boolean loading;

    public static void show(Context context) {
        LoadingDialog.show3(context);
    }

    public static void dismiss() {
        LoadingDialog.dismiss();
    }

    public void start() {
        loading = true;
    }

    public void stop() {
        loading = false;
    }

    public boolean isLoading() {
        return loading;
    }
}
