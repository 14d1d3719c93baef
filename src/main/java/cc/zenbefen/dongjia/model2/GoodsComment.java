/*
 * Plain serializable data holder with seven public string fields and no behaviour; callers read
 * and assign them directly.
 */
package cc.zenbefen.dongjia.model2;

/**
 * 描述:商品订单评价
 * */
public class GoodsComment implements java.io.Serializable {
    public String avatar;
    public String content;
    public String createtm;
    public String iid;
    public String oid;
    public String uid;
    public String username;
}
