package com.brivazo.tt.message.entity;

import java.io.Serializable;

/**
 * 选商品页返回的商品（json）
 */
public class GoodsBean implements Serializable {

    private String iid;
    private String cover;
    private String price;
    private String title;

    public String getIid() {
        return iid;
    }

    public String getCover() {
        return cover;
    }

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
