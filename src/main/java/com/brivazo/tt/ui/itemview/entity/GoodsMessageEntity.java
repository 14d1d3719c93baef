/*
 * Holds a goods, order or refund card message as public fields; the two text getters turn null
 * into an empty string, so callers get "" rather than null.
 */
package com.brivazo.tt.ui.itemview.entity;

import java.io.Serializable;

/**
 * 商品、订单、退款卡片消息的正文。userId 是卖家，status 是订单状态文字，refundType/refundStatus
 * 是退款类型和状态
 */
public class GoodsMessageEntity implements Serializable {

    public int type;
    public String id;
    public String title;
    public String price;
    public String imageUrl;
    public String userId;
    public int count;
    public String status;
    public String refundType;
    public int refundStatus;

    public int getCount() {
        return count;
    }

    public String getStatusText() {
        return status == null ? "" : status;
    }

    public String getRefundTypeText() {
        return refundType == null ? "" : refundType;
    }

    public int getRefundStatus() {
        return refundStatus;
    }
}
