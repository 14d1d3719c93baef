/*
 * Plain holder for one followed auction item, filled from a payload whose keys match these public
 * field names; it has no methods, and recommendItems nests further auction entries.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.List;

/**
 * 关注的拍品（attentionAuction 列表项），字段与服务端同名
 */
public class ItemDetail {
    public long itemId;
    public String title;
    public String picUrl;
    public String itemDesc;
    public long ceilingPrice;
    public int auctionType;
    public int state;
    public String craftsmanName;
    public int offerCount;
    public long startTime;
    public String time;
    public int sessionType;
    public long sessionId;
    public List<SceneAuction> recommendItems;
    public String orderId;
    public long userId;
}
