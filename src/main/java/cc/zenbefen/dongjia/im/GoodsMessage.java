package cc.zenbefen.dongjia.im;

/**
 * 聊天里商品和订单卡片的正文 json。price、totalPrice 单位为分；messageType 是 DJMessageType 的序号；
 * craftsmenType 是商品类型（1 现货，2 定制），saleType 是售卖方式（拍品、伙拼、众筹）
 */
public class GoodsMessage {

    public String id;
    public String title;
    public String cover;
    public String price;
    public long totalPrice;
    public int count;
    public int messageType;
    public Integer craftsmenType;
    public Integer saleType;
    public String buyerUid;
}
