/*
 * Maps the login user's type, the peer's type and the entrance type to the keys of the consult
 * options, and maps each key to its label. Entrance 0 is decided from both user types; 1, 2 and 3
 * each give a fixed pair of keys; any other entrance gives null. The one shared instance holds no
 * state, so calls need no order.
 */
package com.brivazo.tt.utils;

import android.content.Context;

/**
 * 聊天页顶部"我想"咨询栏的选项 key。userType：1 买家，2 手艺人，3 认证商家，4 官方。
 * 入口类型 0 由本地按双方身份决定（买家或官方找卖家），其余由服务端给出（和官方客服聊天时）
 */
public class ConsultConfig {

    /**
     * Created eagerly when the class loads.
     */
    private static final ConsultConfig INSTANCE = new ConsultConfig();

    public static ConsultConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 没有可用的选项时返回 null
     */
    public String[] getConsultActions(int loginUserType, int peerUserType, int entranceType) {
        // For entrance 0 only an artisan (2) or certified seller (3) peer gets options: a buyer
        // (1) gets the order/refund consult pair, an official login (4) gets the market pair, and
        // any other login type gets null. For example, login 1 with peer 3 gives orderconsult and
        // refundconsult, and login 1 with peer 4 gives null.
        switch (entranceType) {
            case 0:
                if (peerUserType != 2 && peerUserType != 3) {
                    return null;
                }
                if (loginUserType == 1) {
                    return new String[]{"orderconsult", "refundconsult"};
                } else if (loginUserType == 4) {
                    return new String[]{"marketorder", "marketrefund"};
                }
                return null;
            case 1:
                return new String[]{"buyerorderconsult", "buyerrefundconsult"};
            case 2:
                return new String[]{"buyorder", "buyrefund"};
            case 3:
                return new String[]{"hisorder", "hisrefund"};
            default:
                return null;
        }
    }

    /**
     * The context is not used. Null or unknown keys give an empty string, and the four order keys
     * share one label, as do the four refund keys.
     */
    public String getActionLabel(Context context, String action) {
        if (action == null) {
            return "";
        }
        switch (action) {
            case "orderconsult":
            case "buyerorderconsult":
            case "buyorder":
            case "marketorder":
                return "咨询订单";
            case "refundconsult":
            case "buyerrefundconsult":
            case "buyrefund":
            case "marketrefund":
                return "咨询退款";
            case "hisorder":
                return "历史订单";
            case "hisrefund":
                return "历史退款";
            default:
                return "";
        }
    }
}
