/*
 * Builds display items for a scene from a list of ItemDetail records. fromDtoList creates one
 * SceneItem per record, in the same order, and fills each field from one record field, including
 * the list of SceneAuction entries. The SceneItem fields are then read and changed through plain
 * accessors. A null list gives null, and an empty list gives an empty list.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.ArrayList;
import java.util.List;

public class SceneItem {
    private long id;
    private String name;
    // 封面图
    private String cover;
    private String desc;
    private long createTime;
    private int status;
    private int type;
    private String url;
    private int sort;
    private long endTime;
    private String remark;
    private int count;
    private long price;
    /**
     * SceneAuction entries shown under this item; fromDtoList fills the list directly from the
     * record.
     */
    private List<SceneAuction> items;
    private String tag;
    private long rank = 0;

    // region 从 Dto 转化而来

    public static List<SceneItem> fromDtoList(List<ItemDetail> dtoList) {
        // A null list returns null; a null element in the list throws NullPointerException when
        // its fields are read.
        if (dtoList == null) {
            return null;
        }
        List<SceneItem> items = new ArrayList<>();
        for (ItemDetail dto : dtoList) {
            SceneItem itemCase = new SceneItem();
            itemCase.setId(dto.itemId);
            itemCase.setName(dto.title);
            itemCase.setCover(dto.picUrl);
            itemCase.setDesc(dto.itemDesc);
            itemCase.setCreateTime(dto.ceilingPrice);

            itemCase.setStatus(dto.auctionType);
            itemCase.setType(dto.state);

            itemCase.setUrl(dto.craftsmanName);
            itemCase.setSort(dto.offerCount);
            itemCase.setEndTime(dto.startTime);

            itemCase.setRemark(dto.time);
            itemCase.setCount(dto.sessionType);
            itemCase.setPrice(dto.sessionId);
            // setItems stores the reference it is given, so this item and the record share one
            // recommendItems list, and changes made through getItems show up in the record too.
            itemCase.setItems(dto.recommendItems);
            itemCase.setTag(dto.orderId);
            itemCase.setRank(dto.userId);

            items.add(itemCase);
        }
        return items;
    }

    // endregion

    // region SET/GET

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored list itself, which is null when the record's list was null.
     */
    public List<SceneAuction> getItems() {
        return items;
    }

    public void setItems(List<SceneAuction> items) {
        this.items = items;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    // endregion
}
