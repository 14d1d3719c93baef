/*
 * Hard-coded table of channel codes to class names, read once by the PortalManager constructor.
 */
package cc.zenbefen.dongjia.portal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 服务注册类, 会把所有的服务统一注册注入到代码中
 */
@Deprecated
class ServiceRegistry {

    static void registerServices(ConcurrentHashMap<Integer, String> channelServices) {
        //demo
        channelServices.put(ServiceCode.CODE_1, "cc.zenbefen.dongjia.portal.SampleService");
        // 这里列出来的总得保证都存在，如果模块独立开发的话可能存在问题，需要自己注意一下
        // 参考下面来进行注册
        channelServices.put(ServiceCode.CODE_45001, "cc.zenbefen.dongjia.goods.GoodsManagerService");
        // Several codes may share one class; PortalManager creates a fresh instance per request,
        // so the service tells requests apart by the channel argument.
        channelServices.put(ServiceCode.CODE_45002, "cc.zenbefen.dongjia.goods.GoodsManagerService");
        channelServices.put(ServiceCode.CODE_45003, "cc.zenbefen.dongjia.goods.GoodsManagerService");
        // Names are only strings here; a class missing from the build fails when a request for its
        // code is dispatched, not at startup.
        channelServices.put(ServiceCode.CODE_40003,"cc.zenbefen.dongjia.refund.repository.RefundModuleServiceImpl");
        channelServices.put(ServiceCode.CODE_40004,"cc.zenbefen.dongjia.refund.repository.RefundModuleServiceImpl");
        channelServices.put(ServiceCode.CODE_40002,"cc.zenbefen.dongjia.ordermanager.repository.OrderModuleServiceImpl");
        channelServices.put(ServiceCode.CODE_30000, "cc.zenbefen.dongjia.community.external.RecommendGroupService");
        //在这里注册跟Portal请求的服务类 ...
        //请在相应的常量类 增加统一的自己的服务编码
        //目前为人工维护注册的方法
    }
}
