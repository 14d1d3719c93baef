/*
 * Holds one goods item as a plain serializable bean of mostly String fields, plus two Boolean
 * flags, a GoodsComment list, a Flags list, a jump address and an int jump type. Values come in
 * through the 51-argument constructor, through the setters, or through fromModel, which copies
 * another Goods class by a Gson JSON round trip. getHotcomment never returns null: on first call
 * it creates an empty list and keeps it. Every other getter returns its field as it is, null when
 * unset. Java serialization writes every field, so the list element types must be Serializable or
 * writing fails with NotSerializableException.
 */
package cc.zenbefen.dongjia.database.greendao;

import cc.zenbefen.dongjia.model2.Flags;
import cc.zenbefen.dongjia.model2.GoodsComment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * entity class
 */

public class Goods implements Serializable {

    /**
     * Int codes from 0 to 3. No member of this class reads them, and the tp field itself is kept
     * as a String.
     */
    public static final int TP_UNKNOWN = 0;
    public static final int TP_SHARE = 1;
    public static final int TP_NOTIFICATION = 2;
    public static final int TP_PRODUCT = 3;

    /**
     * pid is the only field the one-argument constructor sets, and it is the first argument of the
     * full constructor.
     */
    private String pid;
    private String iid;
    private String category;
    private String pictures;
    private String lnt;
    private String pic;
    private String rnt;
    private String desc;
    private String icid;
    private String type;
    private String price;
    private String tp;
    private String addr;
    private String ctt;
    private String stock;
    private String tm;
    private String avatar;
    private String status;
    private String dd;
    private String createtm;
    private String updatetm;
    private String dt;
    private String dg;
    private String dc;
    private String dl;
    private String stt;
    private String jc;
    private String cc;
    private String uid;
    private String username;
    private String rmd;
    private String af;
    private String title;
    private String ccnt;
    private String ctf;
    private String evlcnt;
    private String city;
    private String cover;
    /**
     * isauctionlive and hasvideo are Boolean wrappers, so they stay null until set, and unboxing
     * them in a condition then throws NullPointerException.
     */
    private Boolean isauctionlive;
    private String zusername;
    private String interval;
    private String state;
    private String auctiontm;
    private String cusername;
    private String cuid;
    private String cavatar;
    private String nextid;
    private String nextcover;
    private String nexttitle;
    private Boolean hasvideo;
    /**
     * Read through getHotcomment, which replaces a null list with an empty one on first access.
     */
    private ArrayList<GoodsComment> hotcomment;
    /**
     * flags, jumpAddr, jumpType and services are not constructor arguments. After construction
     * flags stays null and jumpType stays 0 until their setters run.
     */
    private List<Flags> flags;
    private String jumpAddr;
    private int jumpType;

    /**
     * Leaves every field null and jumpType 0. Gson, as used by fromModel, builds instances through
     * a no-argument constructor when one exists.
     */
    public Goods() {}

    public Goods(String pid) {
        this.pid = pid;
    }

    /**
     * Arguments follow the field order from pid to hotcomment. hotcomment is taken as a raw
     * ArrayList, so a list of any element type compiles and is stored. Reading its elements as
     * GoodsComment would then throw ClassCastException.
     */
    public Goods(String pid, String iid, String category, String pictures, String lnt, String pic, String rnt, String desc, String icid, String type, String price, String tp, String addr, String ctt, String stock, String tm, String avatar, String status, String dd, String createtm, String updatetm, String dt, String dg, String dc, String dl, String stt, String jc, String cc, String uid, String username, String rmd, String af, String title, String ccnt, String ctf, String evlcnt, String city, String cover, Boolean isauctionlive, String zusername, String interval, String state, String auctiontm, String cusername, String cuid, String cavatar, String nextid, String nextcover, String nexttitle, Boolean hasvideo, ArrayList hotcomment) {
        this.pid = pid;
        this.iid = iid;
        this.category = category;
        this.pictures = pictures;
        this.lnt = lnt;
        this.pic = pic;
        this.rnt = rnt;
        this.desc = desc;
        this.icid = icid;
        this.type = type;
        this.price = price;
        this.tp = tp;
        this.addr = addr;
        this.ctt = ctt;
        this.stock = stock;
        this.tm = tm;
        this.avatar = avatar;
        this.status = status;
        this.dd = dd;
        this.createtm = createtm;
        this.updatetm = updatetm;
        this.dt = dt;
        this.dg = dg;
        this.dc = dc;
        this.dl = dl;
        this.stt = stt;
        this.jc = jc;
        this.cc = cc;
        this.uid = uid;
        this.username = username;
        this.rmd = rmd;
        this.af = af;
        this.title = title;
        this.ccnt = ccnt;
        this.ctf = ctf;
        this.evlcnt = evlcnt;
        this.city = city;
        this.cover = cover;
        this.isauctionlive = isauctionlive;
        this.zusername = zusername;
        this.interval = interval;
        this.state = state;
        this.auctiontm = auctiontm;
        this.cusername = cusername;
        this.cuid = cuid;
        this.cavatar = cavatar;
        this.nextid = nextid;
        this.nextcover = nextcover;
        this.nexttitle = nexttitle;
        this.hasvideo = hasvideo;
        this.hotcomment = hotcomment;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getLnt() {
        return lnt;
    }

    public void setLnt(String lnt) {
        this.lnt = lnt;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRnt() {
        return rnt;
    }

    public void setRnt(String rnt) {
        this.rnt = rnt;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcid() {
        return icid;
    }

    public void setIcid(String icid) {
        this.icid = icid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCtt() {
        return ctt;
    }

    public void setCtt(String ctt) {
        this.ctt = ctt;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDd() {
        return dd;
    }

    public void setDd(String dd) {
        this.dd = dd;
    }

    public String getCreatetm() {
        return createtm;
    }

    public void setCreatetm(String createtm) {
        this.createtm = createtm;
    }

    public String getUpdatetm() {
        return updatetm;
    }

    public void setUpdatetm(String updatetm) {
        this.updatetm = updatetm;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDg() {
        return dg;
    }

    public void setDg(String dg) {
        this.dg = dg;
    }

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getDl() {
        return dl;
    }

    public void setDl(String dl) {
        this.dl = dl;
    }

    public String getStt() {
        return stt;
    }

    public void setStt(String stt) {
        this.stt = stt;
    }

    public String getJc() {
        return jc;
    }

    public void setJc(String jc) {
        this.jc = jc;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRmd() {
        return rmd;
    }

    public void setRmd(String rmd) {
        this.rmd = rmd;
    }

    public String getAf() {
        return af;
    }

    public void setAf(String af) {
        this.af = af;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCcnt() {
        return ccnt;
    }

    public void setCcnt(String ccnt) {
        this.ccnt = ccnt;
    }

    public String getCtf() {
        return ctf;
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public String getEvlcnt() {
        return evlcnt;
    }

    public void setEvlcnt(String evlcnt) {
        this.evlcnt = evlcnt;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Returns the wrapper as stored, so callers get null rather than false when the value was
     * never set.
     */
    public Boolean getIsauctionlive() {
        return isauctionlive;
    }

    public void setIsauctionlive(Boolean isauctionlive) {
        this.isauctionlive = isauctionlive;
    }

    public String getZusername() {
        return zusername;
    }

    public void setZusername(String zusername) {
        this.zusername = zusername;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAuctiontm() {
        return auctiontm;
    }

    public void setAuctiontm(String auctiontm) {
        this.auctiontm = auctiontm;
    }

    public String getCusername() {
        return cusername;
    }

    public void setCusername(String cusername) {
        this.cusername = cusername;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCavatar() {
        return cavatar;
    }

    public void setCavatar(String cavatar) {
        this.cavatar = cavatar;
    }

    public String getNextid() {
        return nextid;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public String getNextcover() {
        return nextcover;
    }

    public void setNextcover(String nextcover) {
        this.nextcover = nextcover;
    }

    public String getNexttitle() {
        return nexttitle;
    }

    public void setNexttitle(String nexttitle) {
        this.nexttitle = nexttitle;
    }

    public Boolean getHasvideo() {
        return hasvideo;
    }

    public void setHasvideo(Boolean hasvideo) {
        this.hasvideo = hasvideo;
    }

    public ArrayList<GoodsComment> getHotcomment() {
        // The new list is kept in the field, so items added to the returned list stay in this
        // Goods, and later calls return that same list.
        if (hotcomment == null) {
            hotcomment = new ArrayList<>();
        }

        return hotcomment;
    }

    /**
     * Passing null is allowed; the next getHotcomment call then puts a fresh empty list in its
     * place.
     */
    public void setHotcomment(ArrayList<GoodsComment> hotcomment) {
        this.hotcomment = hotcomment;
    }

    /**
     * Unlike getHotcomment, no empty list is created here, so this returns null until a list is
     * set.
     */
    public List<Flags> getFlags() {
        return flags;
    }

    public void setFlags(List<Flags> flags) {
        this.flags = flags;
    }

    public String getJumpAddr() {
        return jumpAddr;
    }

    public void setJumpAddr(String jumpAddr) {
        this.jumpAddr = jumpAddr;
    }

    /**
     * Returns 0 when no jump type was set, since the field is a primitive int.
     */
    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    /**
     * The same goods as the publish answer's model Goods, field by field under their JSON names
     * (the older publish service keeps and posts this type).
     */
    public static Goods fromModel(cc.zenbefen.dongjia.model.Goods goods) {
        // A null model gives null, not an empty Goods.
        if (goods == null) {
            return null;
        }
        // A new Gson with default settings is built on each call, with no custom naming policy or
        // type adapters.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The model is serialized to a JSON string and parsed back as this class, matched by JSON
        // field name. Model fields with no match here are dropped, and fields here with no match
        // keep their defaults. A value whose JSON shape does not fit the field's type makes
        // fromJson throw JsonSyntaxException. The result is freshly parsed, so it shares no
        // mutable objects with the model.
        return gson.fromJson(gson.toJson(goods), Goods.class);
    }

    /**
     * After-sale services of the goods as the older detail and editor show them; not stored.
     */
    private List<cc.zenbefen.dongjia.data.network.bean.Services> services;

    /**
     * Returns null until setServices runs, or until fromModel finds a matching services field in
     * the model's JSON.
     */
    public List<cc.zenbefen.dongjia.data.network.bean.Services> getServices() {
        return services;
    }

    public void setServices(List<cc.zenbefen.dongjia.data.network.bean.Services> services) {
        this.services = services;
    }
}
