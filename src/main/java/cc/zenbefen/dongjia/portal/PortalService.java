/*
 * Base type that PortalManager creates reflectively per request; subclasses override runSync or
 * runAsync and read the Bundle set before the call.
 */
package cc.zenbefen.dongjia.portal;

import android.os.Bundle;

/**
 * 声明此为一个需要注册的服务
 */
@Deprecated
public class PortalService {

    private Bundle params = new Bundle();

    public void setParams(Bundle params) {
        this.params = params;
    }

    public Bundle getParams() {
        return params;
    }

    /**
     * 同步请求
     * 直接调用返回结果
     */
    public ServiceResult runSync(@ServiceCode.ServiceCodeDef int channel) {
        // Default sync answer is success with empty data, which parseAs turns into null.
        return ServiceResult.ofSuccess("");
    }

    /**
     * 异步线程请求
     * 重写这个方法 异步管理请求
     */
    public void runAsync(@ServiceCode.ServiceCodeDef int channel, ServiceCallback serviceCallback) {
    }
}
