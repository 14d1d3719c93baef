/*
 * Answers numbered service requests about goods from the portal layer. One request is an
 * asynchronous lookup of crowdfunding data by item id; the others are synchronous checks of
 * whether a sale type or goods type matches a named kind. Inputs come from getParams, and every
 * answer is a string inside a ServiceResult: JSON for the lookup and "true" or "false" for the
 * checks. The public static predicates compare an int against fixed codes and can also be called
 * directly.
 */
package cc.zenbefen.dongjia.goods;

import cc.zenbefen.dongjia.goods.api.GoodsApi;
import cc.zenbefen.dongjia.portal.PortalService;
import cc.zenbefen.dongjia.portal.ServiceCallback;
import cc.zenbefen.dongjia.portal.ServiceResult;

import com.google.gson.Gson;

import java.io.IOException;

public class GoodsManagerService extends PortalService {

    /**
     * Goods type codes checked by service 45002.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_CUSTOM = 2;

    /**
     * Sale type codes checked by service 45001. Values between the codes, such as 4, 5 or 7 to 59,
     * match no predicate, so such a saleType answers false for every match name.
     */
    private static final int SALE_TYPE_NORMAL = 0;
    private static final int SALE_TYPE_AUCTION = 1;
    private static final int SALE_TYPE_DAHUO = 2;
    private static final int SALE_TYPE_ZHONG_CHOU = 3;
    private static final int SALE_TYPE_BARGAIN = 6;
    private static final int SALE_TYPE_CUSTOM = 60;

    @Override
    public void runAsync(int serviceId, ServiceCallback callback) {
        if (serviceId == 45003) {
            long itemId = getParams().getLong("itemId");
            // Answers under the same id 45003. On success the data object is serialized with Gson;
            // on failure the error message is wrapped in an IOException.
            GoodsApi.create(null).getCrowdfunding(itemId, result -> {
                if (result.success) {
                    callback.onResponse(45003, ServiceResult.ofSuccess(new Gson().toJson(result.data)));
                } else {
                    callback.onResponse(45003, ServiceResult.ofFailure(new IOException(result.error.message)));
                }
            });
        } else {
            // Unlike runSync, an unknown id here throws instead of returning a failure result.
            throw new IllegalArgumentException("未实现服务:" + serviceId);
        }
    }

    @Override
    public ServiceResult runSync(int serviceId) {
        if (serviceId == 45001) {
            int saleType = getParams().getInt("saleType");
            String match = getParams().getString("match");
            // Example: saleType 6 with match "bargain" returns "true", while the same saleType
            // with "auction" returns "false".
            if ("normal".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isSaleTypeNormal(saleType)));
            } else if ("auction".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isSaleTypeAuction(saleType)));
            } else if ("dahuo".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isSaleTypeDaHuo(saleType)));
            } else if ("bargain".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isSaleTypeBargain(saleType)));
            } else if ("zhongchou".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isSaleTypeZhongChou(saleType)));
            } else if ("custom".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isSaleTypeCustom(saleType)));
            } else {
                // Any other match value, including null, still succeeds, with the answer "false".
                return ServiceResult.ofSuccess(String.valueOf(false));
            }
        } else if (serviceId == 45002) {
            // Type 1 counts as normal and 2 as custom; any other value is false for both.
            int type = getParams().getInt("type");
            String match = getParams().getString("match");
            if ("normal".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isTypeNormal(type)));
            } else if ("custom".equals(match)) {
                return ServiceResult.ofSuccess(String.valueOf(isTypeCustom(type)));
            } else {
                return ServiceResult.ofSuccess(String.valueOf(false));
            }
        } else {
            return ServiceResult.ofFailure(new IllegalArgumentException("未实现服务:" + serviceId));
        }
    }

    public static boolean isSaleTypeAuction(int saleType) {
        return SALE_TYPE_AUCTION == saleType;
    }

    public static boolean isSaleTypeBargain(int saleType) {
        return SALE_TYPE_BARGAIN == saleType;
    }

    public static boolean isSaleTypeCustom(int saleType) {
        return SALE_TYPE_CUSTOM == saleType;
    }

    public static boolean isSaleTypeDaHuo(int saleType) {
        return SALE_TYPE_DAHUO == saleType;
    }

    public static boolean isSaleTypeNormal(int saleType) {
        return (saleType == SALE_TYPE_NORMAL);
    }

    public static boolean isSaleTypeZhongChou(int saleType) {
        return SALE_TYPE_ZHONG_CHOU == saleType;
    }

    public static boolean isTypeCustom(int type) {
        return type == TYPE_CUSTOM;
    }

    public static boolean isTypeNormal(int type) {
        return type == TYPE_NORMAL;
    }
}
