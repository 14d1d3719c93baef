/*
 * Exposes refund operations to other modules through portal channels. runAsync handles channel
 * 40003 by reading search parameters and running a refund search. runSync handles channel 40004 by
 * turning a status code into its display text. Any other channel raises IllegalArgumentException.
 */
package cc.zenbefen.dongjia.refund.repository;

import cc.zenbefen.dongjia.portal.PortalService;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;
import cc.zenbefen.dongjia.refund.util.RefundFormatter;

import com.google.gson.Gson;

import java.io.IOException;

/**
 * 服务实现
 */
public class RefundModuleServiceImpl extends PortalService {

    @Override
    public void runAsync(int channel, ServiceCallback callback) {
        switch (channel) {
            // 搜索退款单
            case 40003:
                String searchContent = getParams().getString("searchContent", null);
                int page = getParams().getInt("page");
                long sellerId = getParams().getLong("sellerId", 0L);
                long buyerId = getParams().getLong("buyerId", 0L);
                int userType = getParams().getInt("userType", 0);
                // These defaults make the repository drop the filter: status -1 and a buyerId or
                // sellerId of 0 are left out of the request body.
                int status = getParams().getInt("status", -1);
                // Results cross the module boundary as JSON strings. On failure, the error is
                // serialized into the message of an IOException.
                RefundRepository.create(null).searchRefunds(searchContent, userType, status,
                        buyerId, sellerId, page, res -> {
                            if (res.success) {
                                callback.onResponse(channel, ServiceResult.ofSuccess(new Gson().toJson(res.data)));
                            } else {
                                callback.onResponse(channel, ServiceResult.ofFailure(new IOException(new Gson().toJson(res.error))));
                            }
                        });
                break;
            default:
                throw new IllegalArgumentException("未处理服务 channel:" + channel);
        }
    }

    @Override
    public ServiceResult runSync(int channel) {
        switch (channel) {
            // 退款状态文字
            case 40004:
                int status = getParams().getInt("status");
                return ServiceResult.ofSuccess(RefundFormatter.getStatusText(status));
            default:
                throw new IllegalArgumentException("未处理服务 channel:" + channel);
        }
    }
}
