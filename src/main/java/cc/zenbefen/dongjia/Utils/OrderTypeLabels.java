/*
 * Maps order and refund type keys to string resource labels, and chooses which group of keys
 * applies for a given index and type. A shared instance is created lazily with double-checked
 * locking and builds its key-to-resource map in the constructor. getTypeGroup returns one of the
 * key arrays or null, and getLabel resolves a key through the map to text.
 */
package cc.zenbefen.dongjia.Utils;

import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.R;

import java.util.HashMap;
import java.util.Map;

public class OrderTypeLabels {
    public static final int ROLE_SELLER = 1;
    public static final int ROLE_BUYER = 2;

    public static final int TYPE_SELLER = 1;
    public static final int TYPE_BUYER = 2;
    public static final int TYPE_MARKET = 3;
    public static final int TYPE_CONSULT = 4;

    /**
     * These fields are not final; getTypeGroup compares against them, so reassigning one changes
     * which groups it returns.
     */
    public static int sellerRole = TYPE_SELLER;
    public static int buyerRole = TYPE_BUYER;
    public static int marketRole = TYPE_MARKET;
    public static int consultRole = TYPE_CONSULT;

    /**
     * Each key is both a map key in labelResIds and an entry in the group arrays below.
     */
    public final String hisOrderKey = "hisorder";
    public final String hisRefundKey = "hisrefund";
    public final String orderConsultKey = "orderconsult";
    public final String refundConsultKey = "refundconsult";
    public final String marketOrderKey = "marketorder";
    public final String marketRefundKey = "marketrefund";
    public final String buyOrderKey = "buyorder";
    public final String buyRefundKey = "buyrefund";
    public final String buyerOrderConsultKey = "buyerorderconsult";
    public final String buyerRefundConsultKey = "buyerrefundconsult";

    public Map<String, Integer> labelResIds = new HashMap<>();
    public String[] hisOrderTypes = {hisOrderKey, hisRefundKey};
    public String[] allConsultTypes = {orderConsultKey, refundConsultKey, hisOrderKey, hisRefundKey};
    public String[] consultTypes = {orderConsultKey, refundConsultKey};
    public String[] marketTypes = {marketOrderKey, marketRefundKey, buyOrderKey, buyRefundKey};
    public String[] buyerConsultTypes = {buyerOrderConsultKey, buyerRefundConsultKey};

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile OrderTypeLabels instance = null;

    public static OrderTypeLabels getInstance() {
        if (instance == null) {
            synchronized (OrderTypeLabels.class) {
                if (instance == null) {
                    instance = new OrderTypeLabels();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so instances other than the shared one can exist, and each builds
     * its own map.
     */
    public OrderTypeLabels() {
        initLabels();
    }

    public void initLabels() {
        // Assigning a new map discards any entries added since the last call.
        labelResIds = new HashMap<>();
        labelResIds.put(hisOrderKey, R.string.hisorder);
        labelResIds.put(hisRefundKey, R.string.hisrefund);
        labelResIds.put(orderConsultKey, R.string.orderconsult);
        labelResIds.put(refundConsultKey, R.string.refundconsult);
        labelResIds.put(buyerOrderConsultKey, R.string.buyerorderconsult);
        labelResIds.put(buyerRefundConsultKey, R.string.buyerrefundconsult);

        labelResIds.put(marketOrderKey, R.string.marketorder);
        labelResIds.put(marketRefundKey, R.string.marketrefund);
        labelResIds.put(buyOrderKey, R.string.buyorder);
        labelResIds.put(buyRefundKey, R.string.buyrefund);
    }

    /**
     * Roles are 1 seller, 2 buyer, 3 market and 4 consult; index 2 or 3 always yields null, and
     * the & operators bind tighter than &&.
     */
    public String[] getTypeGroup(int index, int type, int goodsType) {
        if ((index == marketRole || index == buyerRole)) {
            return null;
        } else if (index == sellerRole & (type == marketRole || type == buyerRole)) {
            return buyerConsultTypes;
        } else if (index == consultRole & (type == marketRole || type == buyerRole)) {
            return marketTypes;
        } else if (index == consultRole & type == consultRole) {
            return allConsultTypes;
        } else if ((index == sellerRole || index == consultRole) & type == consultRole && goodsType > 0) {
            return consultTypes;
        } else if (index == consultRole & (type == sellerRole || type == consultRole) && goodsType > 0) {
            return hisOrderTypes;
        }
        // For example, index 1 with type 1, or index 1 with type 4 and goodsType 0, returns null.
        return null;
    }

    public String getLabel(Context context, String key) {
        // Returns an empty string for a null context, a null or empty key, an unknown key, or a
        // resource id of -1.
        if (context == null || TextUtils.isEmpty(key)) return "";
        String str = "";
        Integer resId = labelResIds.get(key);
        if (resId != null && resId != -1) {
            str = context.getResources().getString(resId);
        }
        return str;
    }

}
