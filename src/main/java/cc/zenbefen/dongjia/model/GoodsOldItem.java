/*
 * Base goods record, read by Gson and Java-serializable, holding price, stock, owner, status,
 * cover and sale fields plus SKU and service lists. Derived checks combine fields: isGoodsOff
 * compares status with STATUS_SHELF_OFF, isGoodsSellout tests stock against zero, isTop tests top
 * above zero, and isShowCraftsmenIcon joins cst and ctf. getCover prefers a non-blank pic over
 * cover, and getServices creates and keeps an empty list on first read. Many String getters give
 * an empty string in place of null, while wrapper-typed getters return null as stored. clone gives
 * a shallow copy sharing lists and nested objects with the original.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.base.util.StringUtils;
import cc.zenbefen.dongjia.data.network.bean.Services;
import cc.zenbefen.dongjia.shopcart.datamodel.Sku;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsOldItem implements Serializable, Cloneable {
    /**
     * 删除状态
     */
    public static final int STATUS_DELETE = -1;

    /**
     * 下架状态
     */
    public static final int STATUS_SHELF_OFF = 0;

    /**
     * 上架状态
     */
    public static final int STATUS_SHELF_ON = 1;

    /**
     * 匠人认证申请中
     */
    public static final int CRAFTS_AUTHENTICATE_APPLY = 0;

    /**
     * 匠人认证通过
     */
    public static final int CRAFTS_AUTHENTICATE_PASS = 1;

    /**
     * 匠人认证拒绝
     */
    public static final int CRAFTS_AUTHENTICATE_REFUSE = 2;

    public static final int TYPE_SELLING = 1;
    public static final int TYPE_CUSTOM = 2;
    public static final int TYPE_AUCTION = 3;
    public static final int TYPE_GROUP_BUY = 4;

    /**
     * getCtf turns null into ""; when StringUtils.isEmpty reports it as not empty,
     * isShowCraftsmenIcon returns true whatever cst holds.
     */
    protected String ctf;
    /**
     * 价格
     */
    protected String price;
    /**
     * 库存
     */
    protected Integer stock;
    /**
     * 头像
     */
    protected String avatar;
    /**
     * 创建时间 时间戳
     */
    protected Long createtm;
    /**
     * 服务咨询
     */
    protected List<Services> services;
    /**
     * 商品封面
     */
    protected String cover;
    /**
     * 商品类型
     */
    protected Integer type;
    /**
     * 商品状态
     */
    protected Integer status;
    /**
     * 更新时间 时间戳
     */
    protected Long updatetm;
    /**
     * 商品id
     */
    public Long iid;
    protected Long pid;
    /**
     * 用户id
     */
    protected Long uid;
    /**
     * 昵称
     */
    protected String username;
    /**
     * 标题
     */
    protected String title;
    /**
     * 销售状态
     */
    protected Integer salestatus;

    /**
     * 商品销售状态描述
     */
    @SerializedName("salestatusdesc")
    protected String saledesc;

    /**
     * When non-blank after trimming, this wins over cover in getCover.
     */
    protected String pic;
    /**
     * 是否匠人认证，0：申请中 1：通过，2：拒绝
     */
    protected Integer cst;

    /**
     * Boxed, so a missing key stays null; isTop treats null and any value up to 0 as not on top.
     */
    @SerializedName("top")
    private Integer top;

    /**
     * Primitive, so it stays 0 when the key is missing.
     */
    @SerializedName(value = "saletype")
    private int saletype;

    /**
     * Object.clone copies fields one by one, so lists such as services and skus are shared with
     * the original; since the class implements Cloneable, the catch branch is not reached in
     * practice.
     */
    @Override
    public GoodsOldItem clone() {
        GoodsOldItem goodsOldItem = null;
        try {
            goodsOldItem = (GoodsOldItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return goodsOldItem;
    }

    /**
     * True only for status 0; STATUS_DELETE (-1) and STATUS_SHELF_ON (1) both give false.
     */
    public boolean isGoodsOff() {
        return getStatus() == STATUS_SHELF_OFF;
    }

    /**
     * Zero or negative stock counts as sold out: stock 0 gives true, stock 5 gives false.
     */
    public boolean isGoodsSellout() {
        return getStock() <= 0;
    }

    /**
     * The null check avoids unboxing a missing value: top null gives false, 0 gives false, 3 gives
     * true.
     */
    public boolean isTop() {
        return getTop() != null && getTop() > 0;
    }

    public void setTop(Integer top) {
        this.top = top;
    }

    /**
     * Stored and returned by reference; unlike getServices, getSkus can return null.
     */
    protected List<Sku> skus;

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public String getTitle() {
        if (title == null) {
            return "";
        } else {
            return title;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getStock() {
        return stock;
    }

    public void setStock(Integer stock) {
        this.stock = stock;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUsername() {
        if (username == null) {
            return "";
        } else {
            return username;
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        if (avatar == null) {
            return "";
        } else {
            return avatar;
        }
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Lazily stores a new empty list, so items a caller adds to the returned list stay on this
     * object; after setServices(null) the next call creates a fresh list.
     */
    public List<Services> getServices() {
        if (services == null) {
            services = new ArrayList<>();
        }
        return services;
    }

    public void setServices(List<Services> services) {
        this.services = services;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreatetm() {
        return createtm;
    }

    public void setCreatetm(Long createtm) {
        this.createtm = createtm;
    }

    public Long getUpdatetm() {
        return updatetm;
    }

    public void setUpdatetm(Long updatetm) {
        this.updatetm = updatetm;
    }

    public String getCtf() {
        if (ctf == null) {
            return "";
        } else {
            return ctf;
        }
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public Integer getSalestatus() {
        return salestatus;
    }

    /**
     * The int and Integer overloads write the same field; the int one autoboxes.
     */
    public void setSalestatus(int salestatus) {
        this.salestatus = salestatus;

    }

    /**
     * Falls back in order pic, cover, "": pic "a.jpg" returns "a.jpg", pic "  " with cover "b.jpg"
     * returns "b.jpg", and both null returns "".
     */
    public String getCover() {
        if (pic != null && !pic.trim().isEmpty()) {
            return pic;
        } else if (cover == null) {
            return "";
        } else {
            return cover;
        }
    }

    public Long getIid() {
        return iid;
    }

    public void setIid(Long iid) {
        this.iid = iid;
    }

    /**
     * Unlike getCover, returns pic even when it is blank, and "" only for null.
     */
    public String getPic() {
        if (pic == null) {
            return "";
        } else {
            return pic;
        }
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setSalestatus(Integer salestatus) {
        this.salestatus = salestatus;
    }

    public void setCst(Integer cst) {
        this.cst = cst;
    }

    /**
     * @param cover 设置封面
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public Integer getCst() {
        return cst;
    }

    /**
     * Autoboxing overload writing the same field as setCst(Integer).
     */
    public void setCst(int cst) {
        this.cst = cst;
    }

    public Integer getTop() {
        return top;
    }

    /**
     * The null check guards the unboxing of cst; cst 1 (CRAFTS_AUTHENTICATE_PASS) gives true
     * whatever ctf is, and otherwise the result depends on ctf alone.
     */
    public boolean isShowCraftsmenIcon() {
        return (getCst() != null && CRAFTS_AUTHENTICATE_PASS == getCst()) || !StringUtils.isEmpty(getCtf());
    }

    public String getSaledesc() {
        return saledesc;
    }

    public void setSaledesc(String saledesc) {
        this.saledesc = saledesc;
    }

    public int getSaletype() {
        return saletype;
    }

    public void setSaletype(int saletype) {
        this.saletype = saletype;
    }

    public List<Sku> getSkus() {
        return skus;
    }

    public void setSkus(List<Sku> skus) {
        this.skus = skus;
    }

    /**
     * Not annotated, so Gson binds the key tips; getTips turns null into "".
     */
    private String tips;
    public String getTips() {
        return tips == null ? "" : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Returned as stored, so getRights may give null when the key is missing.
     */
    private List<Integer> rights;
    public List<Integer> getRights() {
        return rights;
    }

    public void setRights(List<Integer> rights) {
        this.rights = rights;
    }
}
