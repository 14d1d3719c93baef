/*
 * A Gson-mapped order list entry that carries order ids, amounts, status codes, buyer and seller
 * display data, a nested goods item and postal info. The primitive fields boardstatus, changed,
 * left and otype default to 0 or false when the JSON omits them, while boxed and String fields
 * stay null. Only the getters for createtm, susername, avatar, savatar, cover, title, subtitle and
 * suid replace null with an empty string. The remaining reference getters hand back null as it is,
 * so callers must check them.
 */
package cc.zenbefen.dongjia.data.network.bean;

import cc.zenbefen.dongjia.data.network.bean.order.ListGoods;
import cc.zenbefen.dongjia.model.Postal;

import com.google.gson.annotations.SerializedName;

public class ListOrder {

    @SerializedName("activityaddr")
    private String activityaddr;

    /**
     * Stored as a primitive int even though its accessors take and return Integer, so a missing
     * JSON value reads as 0.
     */
    @SerializedName("boardstatus")
    private int boardstatus;

    @SerializedName("changed")
    private boolean changed;

    @SerializedName("delaytime")
    private Long delaytime;

    @SerializedName("delaytimes")
    private Integer delaytimes;

    /**
     * A nested goods object that Gson builds from the item key; it is null when the response has
     * no item.
     */
    @SerializedName("item")
    private ListGoods item;

    @SerializedName("oid")
    private String oid;

    /**
     * pay and realpay arrive as strings, not numbers, so callers must parse them before any
     * arithmetic.
     */
    @SerializedName("pay")
    private String pay;

    @SerializedName("quantity")
    private Integer quantity;

    @SerializedName("realpay")
    private String realpay;

    @SerializedName("refund")
    private Integer refund;

    @SerializedName("status")
    private Integer status;

    @SerializedName("uid")
    private Long uid;

    @SerializedName("num")
    private String num;

    @SerializedName("left")
    private int left;

    @SerializedName("otype")
    private int otype;

    @SerializedName("createtm")
    private String createtm;

    @SerializedName("username")
    private String username;

    @SerializedName("susername")
    private String susername;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("savatar")
    private String savatar;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("suid")
    private String suid;

    public String getActivityaddr() {
        return activityaddr;
    }

    public void setActivityaddr(String activityaddr) {
        this.activityaddr = activityaddr;
    }

    /**
     * Autoboxes the int field, so this never returns null, and a missing value comes back as 0.
     */
    public Integer getBoardstatus() {
        return boardstatus;
    }

    /**
     * Unboxes its argument into the int field, so passing null throws NullPointerException.
     */
    public void setBoardstatus(Integer boardstatus) {
        this.boardstatus = boardstatus;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    /**
     * May return null when delaytime was absent from the JSON, because the field is a boxed Long.
     */
    public Long getDelaytime() {
        return delaytime;
    }

    public void setDelaytime(Long delaytime) {
        this.delaytime = delaytime;
    }

    public Integer getDelaytimes() {
        return delaytimes;
    }

    public void setDelaytimes(Integer delaytimes) {
        this.delaytimes = delaytimes;
    }

    public ListGoods getItem() {
        return item;
    }

    public void setItem(ListGoods item) {
        this.item = item;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public String getRealpay() {
        return realpay;
    }

    public void setRealpay(String realpay) {
        this.realpay = realpay;
    }

    public Integer getRefund() {
        return refund;
    }

    public void setRefund(Integer refund) {
        this.refund = refund;
    }

    /**
     * Returns a boxed Integer that is null when the JSON has no status, so comparing it with ==
     * against an int can throw NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * uid is a Long here while getSuid returns a String, so the buyer and seller ids need
     * converting before they can be compared.
     */
    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getOtype() {
        return otype;
    }

    public void setOtype(int otype) {
        this.otype = otype;
    }

    /**
     * An empty string stands in for null, so the result can be shown or concatenated without a
     * null check.
     */
    public String getCreatetm() {
        return createtm == null ? "" : createtm;
    }

    public void setCreatetm(String createtm) {
        this.createtm = createtm;
    }

    /**
     * Unlike getSusername, this returns null when username is missing.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSusername() {
        return susername == null ? "" : susername;
    }

    public void setSusername(String susername) {
        this.susername = susername;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSavatar() {
        return savatar == null ? "" : savatar;
    }

    public void setSavatar(String savatar) {
        this.savatar = savatar;
    }

    public String getCover() {
        return cover == null ? "" : cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads a field declared further down; the order of fields in the class affects neither Java
     * access nor Gson mapping.
     */
    public String getSubtitle() {
        return subtitle == null ? "" : subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Returns the nested Postal object, or null when the JSON has none.
     */
    public Postal getPostal() {
        return postal;
    }

    public void setPostal(Postal postal) {
        this.postal = postal;
    }

    /**
     * subtitle and postal sit after their accessors, and Gson still maps them by the annotation
     * keys.
     */
    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("postal")
    private Postal postal;

    public String getSuid() {
        return suid == null ? "" : suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }
}
