/*
 * Holds one item as Gson reads it from JSON, with each field mapped to a key by @SerializedName.
 * The getters and setters pass values through unchanged. BoardDetail carries one Item next to its
 * Board. Absent keys leave numbers at 0 and strings at null.
 */
package cc.zenbefen.dongjia.board.model;

import com.google.gson.annotations.SerializedName;

public class Item {

    @SerializedName("cover")
    private String cover;
    @SerializedName("updatetm")
    private long updateTm;
    @SerializedName("username")
    private String username;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("city")
    private String city;
    @SerializedName("ctf")
    private String ctf;
    /**
     * ctf is a String and cst an int, and both are copied as read with no checks.
     */
    @SerializedName("cst")
    private int cst;
    @SerializedName("status")
    private int status;
    /**
     * price is a String, not a number, so callers must parse it themselves before any arithmetic.
     * Board and GroupInfo.GroupBoard carry their own price fields separately.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("desc")
    private String desc;
    @SerializedName("type")
    private int type;
    @SerializedName("title")
    private String title;
    /**
     * stock is an int that defaults to 0 when the key is absent, so a 0 here does not show whether
     * the JSON sent the value.
     */
    @SerializedName("stock")
    private int stock;
    /**
     * iid is a long here, matching GroupInfo.GroupBoard but not Board, which reads the same key as
     * int.
     */
    @SerializedName("iid")
    private long iid;
    @SerializedName("uid")
    private long uid;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getUpdateTm() {
        return updateTm;
    }

    public void setUpdateTm(long updateTm) {
        this.updateTm = updateTm;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCtf() {
        return ctf;
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public int getCst() {
        return cst;
    }

    public void setCst(int cst) {
        this.cst = cst;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

}
