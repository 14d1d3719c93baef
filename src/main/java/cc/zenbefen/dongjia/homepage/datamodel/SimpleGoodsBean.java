/*
 * Read-only list item whose fields are all boxed numbers or references, so any value missing from
 * the source stays null rather than 0. Ids and types need a null check before unboxing. A tag's
 * image is reached through getTags, getTagVo and then getCardPic, and any step may return null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 列表中的一件商品（分类搜索、推荐）：标题、卖家、城市、价格、封面与角标。
 */
public class SimpleGoodsBean {
    /**
     * goodsId and itemId are separate ids, and this class does not choose between them.
     */
    private Long goodsId;
    private Long itemId;
    private String title;
    private String username;
    /**
     * The price is a string as received, not a number, so no arithmetic happens here.
     */
    private String price;
    private String cover;
    private String city;
    private String addr;
    private String content;
    private Integer itemType;
    private Integer type;
    private Integer saleType;
    private Integer floorType;
    private List<TagItem> tags;

    public Long getGoodsId() {
        return goodsId;
    }

    public Long getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getUsername() {
        return username;
    }

    public String getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public String getCity() {
        return city;
    }

    public String getAddr() {
        return addr;
    }

    public String getContent() {
        return content;
    }

    public Integer getItemType() {
        return itemType;
    }

    public Integer getType() {
        return type;
    }

    public Integer getSaleType() {
        return saleType;
    }

    public Integer getFloorType() {
        return floorType;
    }

    public List<TagItem> getTags() {
        return tags;
    }

    /**
     * 商品的一个角标。
     */
    public static class TagItem {
        private TagVo tagVo;

        public TagVo getTagVo() {
            return tagVo;
        }
    }

    /**
     * 角标的图片。
     */
    public static class TagVo {
        private String cardPic;

        public String getCardPic() {
            return cardPic;
        }
    }
}
