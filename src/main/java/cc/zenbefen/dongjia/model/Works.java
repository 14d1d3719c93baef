/*
 * Plain record of an item, with a private field plus a setter and getter for each. No method
 * computes or checks anything, so values come back exactly as set. The int fields read as 0 when
 * never set, while the String, Object and List fields read as null.
 */
package cc.zenbefen.dongjia.model;

import cc.zenbefen.dongjia.model2.Flags;
import cc.zenbefen.dongjia.data.network.bean.Services;

import java.util.List;

public class Works {

    /**
     * iid and icid are ints, while pid and uid are Strings. This uid is therefore a String,
     * whereas User.uid is a Long, so comparing them needs a conversion.
     */
    private int iid;
    private int icid;
    private String pid;
    private String uid;
    /**
     * createtm, updatetm and starttm are ints, unlike UserItem's Long createtm, so values above
     * 2,147,483,647 cannot be held here.
     */
    private int createtm;
    private int updatetm;
    private int starttm;
    private int stock;
    private String title;
    /**
     * Kept as text, so it is never rounded and keeps the formatting it was given; arithmetic needs
     * parsing first.
     */
    private String price;
    private int evlcnt;
    private String pic;
    private int status;
    private String data;
    private int sellcnt;
    /**
     * ccnt is a String, while the other counts here, evlcnt and sellcnt, are ints.
     */
    private String ccnt;
    private String rnt;
    private String avatar;
    /**
     * af, tp, ctg and auctiontm are typed Object, so they accept any value, and readers must check
     * the runtime type before casting. In User, af and tp are Strings.
     */
    private Object af;
    private Object tp;
    private String cst;
    private String ctf;
    private String city;
    private Object ctg;
    private Object auctiontm;
    private String username;
    private String category;
    /**
     * A single String rather than a list, kept alongside the separate pic field.
     */
    private String pictures;
    private String desc;
    /**
     * An int kept apart from the Object-typed tp field.
     */
    private int type;

    /**
     * services and flags are stored and returned as the same list object, with no copy. A caller's
     * later edits to the list show through this record, and unset lists read as null.
     */
    private List<Services> services;

    private List<Flags> flags;

    public void setIid(int iid) {
        this.iid = iid;
    }

    public void setIcid(int icid) {
        this.icid = icid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCreatetm(int createtm) {
        this.createtm = createtm;
    }

    public void setUpdatetm(int updatetm) {
        this.updatetm = updatetm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStarttm(int starttm) {
        this.starttm = starttm;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setEvlcnt(int evlcnt) {
        this.evlcnt = evlcnt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSellcnt(int sellcnt) {
        this.sellcnt = sellcnt;
    }

    public void setCcnt(String ccnt) {
        this.ccnt = ccnt;
    }

    public void setRnt(String rnt) {
        this.rnt = rnt;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setAf(Object af) {
        this.af = af;
    }

    public void setTp(Object tp) {
        this.tp = tp;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCtg(Object ctg) {
        this.ctg = ctg;
    }

    public void setAuctiontm(Object auctiontm) {
        this.auctiontm = auctiontm;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are seen by getServices.
     */
    public void setServices(List<Services> services) {
        this.services = services;
    }

    public void setFlags(List<Flags> flags) {
        this.flags = flags;
    }

    public int getIid() {
        return iid;
    }

    public int getIcid() {
        return icid;
    }

    public String getPid() {
        return pid;
    }

    public String getUid() {
        return uid;
    }

    public int getCreatetm() {
        return createtm;
    }

    public int getUpdatetm() {
        return updatetm;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory() {
        return category;
    }

    public String getPictures() {
        return pictures;
    }

    public String getDesc() {
        return desc;
    }

    public int getType() {
        return type;
    }

    public int getStarttm() {
        return starttm;
    }

    public String getData() {
        return data;
    }

    public int getStock() {
        return stock;
    }

    public String getPrice() {
        return price;
    }

    public int getEvlcnt() {
        return evlcnt;
    }

    public int getStatus() {
        return status;
    }

    public int getSellcnt() {
        return sellcnt;
    }

    public String getCcnt() {
        return ccnt;
    }

    public String getRnt() {
        return rnt;
    }

    public String getPic() {
        return pic;
    }

    public Object getAf() {
        return af;
    }

    public Object getTp() {
        return tp;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCst() {
        return cst;
    }

    public String getCtf() {
        return ctf;
    }

    public String getCity() {
        return city;
    }

    public Object getCtg() {
        return ctg;
    }

    public Object getAuctiontm() {
        return auctiontm;
    }

    public String getUsername() {
        return username;
    }

    public List<Services> getServices() {
        return services;
    }

    /**
     * Returns the stored list or null; unlike User's String getters, nothing is substituted when
     * it is missing.
     */
    public List<Flags> getFlags() {
        return flags;
    }
}
