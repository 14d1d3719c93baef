package com.brivazo.tt.message.entity;

import java.io.Serializable;

/**
 * 发送商品卡片的正文（type 3）
 */
public class GoodsMessageBody implements Serializable {

    public int type;
    public String iid;
    public String cover;
    public String price;
    public String title;
}
