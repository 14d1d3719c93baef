/*
 * Goods linked to a post. All fields are set by the constructor, and only price and description
 * have setters afterwards. equals matches on goodsId and goodsType together, while hashCode uses
 * goodsId alone. This stays consistent because equal objects always share a goodsId. For example,
 * id 5 with type 1 and id 5 with type 2 hash the same but are not equal.
 */
package cc.zenbefen.dongjia.community.datamodel;

/**
 * 关联拍品数据模型
 */
public class GoodsModel {

    private long goodsId;
    private String goodsName;
    private String goodsPrice;
    private String goodsCover;
    private String goodsDesc;
    private String addr;//地址
    private int addrType;
    private int goodsType;

    /**
     * The parameter order puts goodsPrice before goodsCover, while the assignments below list them
     * the other way round. Callers must pass the arguments in the parameter order.
     */
    public GoodsModel(long goodsId, String goodsName, String goodsPrice, String goodsCover, String goodsDesc, String addr,int addrType, int goodsType) {
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsCover = goodsCover;
        this.goodsPrice = goodsPrice;
        this.goodsDesc = goodsDesc;
        this.addr = addr;
        this.addrType=addrType;
        this.goodsType = goodsType;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsCover() {
        return goodsCover;
    }

    public String getAddr() {
        return addr;
    }

    public int getAddrType() {
        return addrType;
    }

    public int getGoodsType() {
        return goodsType;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same result as
        // Long.hashCode(goodsId).
        return (int) (goodsId ^ (goodsId >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other classes, so both return false.
        if (o instanceof GoodsModel) {
            GoodsModel goodsModel = ((GoodsModel) o);
            if (goodsModel.getGoodsId() == goodsId && goodsModel.getGoodsType() == goodsType) {
                return true;
            }
        }
        return false;
    }
}
