/*
 * Turns a SimpleGoodsBean into a goods entry for a list, and Gson can also fill the same fields
 * directly from JSON keys. The two bean-based constructors forward to the long field-by-field
 * constructors, and the second of them also stores a string through ValueHolder's setValue.
 * fromList applies the first bean constructor to each bean in a list. pvid sits outside
 * serialization and has to be set by the caller after the item is built.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GoodsItem extends ValueHolder{
    /**
     * A null input yields an empty list; otherwise each bean becomes one item, in the same order.
     */
    public static List<GoodsItem> fromList(List<SimpleGoodsBean> list){
        List<GoodsItem> result = new ArrayList<>();
        if (list != null){
            for (SimpleGoodsBean simpleGoodsBean:
                 list) {
                result.add(new GoodsItem(simpleGoodsBean));
            }
        }

        return result;
    }
    /**
     * The JSON key "id" fills this field, and the bean-based constructors fill it from getGoodsId,
     * so the same field is set on both paths.
     */
    @SerializedName("id")
    private Long id;

    /** 所在列表请求的 pvid，不从数据解析 */
    private transient String pvid;

    @SerializedName("title")
    private String title;

    @SerializedName("username")
    private String username;

    @SerializedName("price")
    private String price;

    @SerializedName("cover")
    private String cover;

    @SerializedName("city")
    private String city;

    @SerializedName("addr")
    private String addr;

    @SerializedName("content")
    private String content;

    /**
     * itemType, type and floorType are boxed, so a missing JSON key leaves them null, and unboxing
     * one into an int without a check throws NullPointerException.
     */
    @SerializedName("itemType")
    private Integer itemType;

    @SerializedName("type")
    private Integer type;

    @SerializedName("floorType")
    private Integer floorType;

    /**
     * The JSON key "iid" fills objectId, and the bean constructors take it from getItemId rather
     * than from the goods id.
     */
    @SerializedName("iid")
    private Long objectId;

    @SerializedName("saleType")
    private int saleType;

    /**
     * Tag elements reuse SimpleGoodsBean.TagItem, and the constructors store whatever list the
     * caller passes without making a copy.
     */
    @SerializedName("tags")
    private List<SimpleGoodsBean.TagItem> tags;

    public List<SimpleGoodsBean.TagItem> getTags() {
        return tags;
    }

    public void setTags(List<SimpleGoodsBean.TagItem> tags) {
        this.tags = tags;
    }

    /**
     * Stores each argument exactly as given, with no defaults; saleType is unboxed when it is
     * assigned, so passing a null saleType throws NullPointerException.
     */
    public GoodsItem(Long id, String title, String username, String price, String cover, String city, String addr, String content, Integer itemType, Integer type, Integer saleType, Integer floorType, Long objectId, List<SimpleGoodsBean.TagItem> tags) {
        this.id = id;
        this.title = title;
        this.username = username;
        this.price = price;
        this.cover = cover;
        this.city = city;
        this.addr = addr;
        this.content = content;
        this.itemType = itemType;
        this.type = type;
        this.floorType = floorType;
        this.objectId = objectId;
        this.saleType = saleType;
        this.tags = tags;
    }

    /**
     * Does the same copy as the constructor above and then hands value to ValueHolder's setValue;
     * the two overloads differ only by this extra String placed just before tags.
     */
    public GoodsItem(Long id, String title, String username, String price, String cover, String city, String addr, String content, Integer itemType, Integer type, Integer saleType, Integer floorType, Long objectId, String value, List<SimpleGoodsBean.TagItem> tags) {
        this.id = id;
        this.title = title;
        this.username = username;
        this.price = price;
        this.cover = cover;
        this.city = city;
        this.addr = addr;
        this.content = content;
        this.itemType = itemType;
        this.type = type;
        this.floorType = floorType;
        this.objectId = objectId;
        this.saleType = saleType;
        this.tags = tags;
        setValue(value);
    }

    /**
     * The getters feed the constructor by position, and saleType comes before floorType here even
     * though the fields are declared the other way round. Both are Integer, so swapping them would
     * still compile but would silently exchange the two values.
     */
    public GoodsItem(SimpleGoodsBean simpleGoodsBean) {
        this(
                simpleGoodsBean.getGoodsId(),
                simpleGoodsBean.getTitle(),
                simpleGoodsBean.getUsername(),
                simpleGoodsBean.getPrice(),
                simpleGoodsBean.getCover(),
                simpleGoodsBean.getCity(),
                simpleGoodsBean.getAddr(),
                simpleGoodsBean.getContent(),
                simpleGoodsBean.getItemType(),
                simpleGoodsBean.getType(),
                simpleGoodsBean.getSaleType(),
                simpleGoodsBean.getFloorType(),
                simpleGoodsBean.getItemId(),
                simpleGoodsBean.getTags()
        );
    }

    /**
     * Uses the same mapping as the constructor above, with value inserted just before tags so that
     * the call resolves to the ValueHolder overload.
     */
    public GoodsItem(SimpleGoodsBean simpleGoodsBean, String value){
        this(
                simpleGoodsBean.getGoodsId(),
                simpleGoodsBean.getTitle(),
                simpleGoodsBean.getUsername(),
                simpleGoodsBean.getPrice(),
                simpleGoodsBean.getCover(),
                simpleGoodsBean.getCity(),
                simpleGoodsBean.getAddr(),
                simpleGoodsBean.getContent(),
                simpleGoodsBean.getItemType(),
                simpleGoodsBean.getType(),
                simpleGoodsBean.getSaleType(),
                simpleGoodsBean.getFloorType(),
                simpleGoodsBean.getItemId(),
                value,
                simpleGoodsBean.getTags()
        );
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPvid() {
        return pvid;
    }

    public void setPvid(String pvid) {
        this.pvid = pvid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getFloorType() {
        return floorType;
    }

    public void setFloorType(Integer floorType) {
        this.floorType = floorType;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }
}
