package cc.zenbefen.dongjia.app.boot.lib;

import cc.zenbefen.dongjia.homepage.widget.HomeRefreshHeader;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * @desc 下拉刷新的全局默认头部
 */
public class RefreshHeaderConfig {

    /**
     * Applies to every SmartRefreshLayout created afterwards that sets no header of its own.
     */
    public static void setDefaultRefreshHeader() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new HomeRefreshHeader(context));
    }
}
