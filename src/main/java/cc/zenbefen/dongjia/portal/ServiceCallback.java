/*
 * Receives a service's result together with the channel code that was requested.
 */
package cc.zenbefen.dongjia.portal;

/**
 * 服务回调监听
 */
@ImplementedBy(className = "")
public interface ServiceCallback {

    void onResponse(@ServiceCode.ServiceCodeDef int code, ServiceResult result);
}
