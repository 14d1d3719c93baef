/*
 * Holds an account profile read from JSON, with Gson's @SerializedName mapping response keys such
 * as "mobile" or "realname" onto short field names. Most getters hide missing data. String getters
 * return "" without touching the field. The uid, bnd, incode and now getters store 0 or false into
 * a null field on first read. getToken falls back to DEFAULT_TOKEN. isLogin combines that token
 * fallback with the uid to decide whether the object is a signed-in account, and newDefaultUser
 * builds the signed-out form that it rejects. equals and hashCode cover the same set of fields.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Sentinel that getToken returns in place of a null or blank token; isLogin treats any user
     * whose getToken equals it as signed out.
     */
    public static final String DEFAULT_TOKEN = "DEFAULT_TOKEN_PLACEHOLDER";
    /**
     * Uid given by newDefaultUser. isLogin requires uid > 0, so a user carrying this value always
     * reads as signed out.
     */
    public static final Long DEFAULT_UNLOGIN_UID = 0L;
    @SerializedName("now")
    public Long now;
    @SerializedName("uid")
    public Long uid;
    @SerializedName("mobile")
    public String mbl;
    @SerializedName("username")
    public String un;
    @SerializedName("realname")
    public String rn;
    @SerializedName("gender")
    public String gdr;
    @SerializedName("avatar")
    public String avt;
    /**
     * Private, unlike the other fields, so reads go through getToken and its DEFAULT_TOKEN
     * fallback. Gson still fills the field directly by reflection.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("tm")
    public String tm;
    @SerializedName("eml")
    public String eml;
    @SerializedName("brief")
    public String brf;
    @SerializedName("background")
    public String bg;
    @SerializedName("af")
    public String af;
    @SerializedName("title")
    public String ctf;
    @SerializedName("type")
    public String tp;
    @SerializedName("city")
    public String city;
    @SerializedName("craftsmanStatus")
    public String cst;

    /**
     * A Boolean wrapper, so an absent "ifbind" key leaves null until getBnd stores false.
     */
    @SerializedName("ifbind")
    public Boolean bnd;

    /**
     * A primitive, so it is false when the key is absent. It is not compared by equals or hashed
     * by hashCode.
     */
    @SerializedName("firstLogin")
    public boolean firstLogin;
    /**
     * Nested "pgc" object; getPgc returns it unchanged, so it can be null.
     */
    @SerializedName("pgc")
    public PGCInfo pgc;
    @SerializedName("countryCode")
    public String code;
    @SerializedName("countryId")
    public Integer incode;
    @SerializedName("country")
    public String local;
    @SerializedName("secret")
    public String secret;
    @SerializedName("resetInfo")
    public boolean resetInfo;

    /**
     * Only uid is set, to 0. The token stays null, so getToken yields DEFAULT_TOKEN and isLogin
     * returns false.
     */
    public static User newDefaultUser() {
        User user = new User();
        user.uid = DEFAULT_UNLOGIN_UID;
        return user;
    }

    /**
     * Replaces a null uid with 0 and stores it, so a read changes the object. Afterwards equals
     * and hashCode see 0L instead of null. getBnd, getIncode and getNow follow the same pattern.
     */
    public Long getUid() {
        if (uid == null) {
            uid = 0L;
        }
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    /**
     * Returns "" for null but leaves the field null. equals therefore still tells a null mobile
     * from an empty one; the other String getters behave the same way.
     */
    public String getMbl() {
        return mbl == null ? "" : mbl;
    }

    public void setMbl(String mbl) {
        this.mbl = mbl;
    }

    public String getUn() {
        return un == null ? "" : un;
    }

    public void setUn(String un) {
        this.un = un;
    }

    public String getRn() {
        return rn == null ? "" : rn;
    }

    public void setRn(String rn) {
        this.rn = rn;
    }

    public String getGdr() {
        return gdr == null ? "" : gdr;
    }

    public void setGdr(String gdr) {
        this.gdr = gdr;
    }

    public String getAvt() {
        return avt == null ? "" : avt;
    }

    public void setAvt(String avt) {
        this.avt = avt;
    }

    public String getTm() {
        return tm == null ? "" : tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getEml() {
        return eml == null ? "" : eml;
    }

    public void setEml(String eml) {
        this.eml = eml;
    }

    public String getBrf() {
        return brf == null ? "" : brf;
    }

    public void setBrf(String brf) {
        this.brf = brf;
    }

    public String getBg() {
        return bg == null ? "" : bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getAf() {
        return af == null ? "" : af;
    }

    public void setAf(String af) {
        this.af = af;
    }

    public String getCtf() {
        return ctf == null ? "" : ctf;
    }

    public void setCtf(String ctf) {
        this.ctf = ctf;
    }

    public String getTp() {
        return tp == null ? "" : tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getCity() {
        return city == null ? "" : city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCst() {
        return cst == null ? "" : cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    /**
     * Stores false into a null bnd before returning it.
     */
    public Boolean getBnd() {
        if (bnd == null) {
            bnd = false;
        }
        return bnd;
    }

    public void setBnd(Boolean bnd) {
        this.bnd = bnd;
    }

    public PGCInfo getPgc() {
        return pgc;
    }

    public void setPgc(PGCInfo pgc) {
        this.pgc = pgc;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores 0 into a null countryId before returning it.
     */
    public Integer getIncode() {
        if (incode == null) {
            incode = 0;
        }
        return incode;
    }

    public void setIncode(Integer incode) {
        this.incode = incode;
    }

    public String getLocal() {
        return local == null ? "" : local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getSecret() {
        return secret == null ? "" : secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * Trims only to test for blankness and returns the untrimmed value. For example, null, "" and
     * "   " all give DEFAULT_TOKEN, while " abc " comes back as " abc ".
     */
    public String getToken() {
        return token != null && !"".equals(token.trim())? token : User.DEFAULT_TOKEN;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Stores 0 into a null now before returning it.
     */
    public Long getNow() {
        if (now == null) {
            now = 0L;
        }
        return now;
    }

    public void setNow(Long now) {
        this.now = now;
    }

    public boolean isResetInfo() {
        return resetInfo;
    }

    public void setResetInfo(boolean resetInfo) {
        this.resetInfo = resetInfo;
    }

    /**
     * Reads the uid field directly, so, unlike getUid, it never changes a null uid. Examples:
     * token "abc" with uid 0 gives false, and token "abc" with uid 42 gives true. A stored token
     * whose text equals DEFAULT_TOKEN also counts as signed out.
     */
    public boolean isLogin() {
        return !(User.DEFAULT_TOKEN.equals(this.getToken())) && this.uid != null && this.uid > 0L;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        User user = (User) o;

        return (resetInfo == user.resetInfo
                && (uid != null ? uid.equals(user.uid) : user.uid == null)
                && (mbl != null ? mbl.equals(user.mbl) : user.mbl == null)
                && (un != null ? un.equals(user.un) : user.un == null)
                && (rn != null ? rn.equals(user.rn) : user.rn == null)
                && (gdr != null ? gdr.equals(user.gdr) : user.gdr == null)
                && (avt != null ? avt.equals(user.avt) : user.avt == null)
                && (tm != null ? tm.equals(user.tm) : user.tm == null)
                && (eml != null ? eml.equals(user.eml) : user.eml == null)
                && (brf != null ? brf.equals(user.brf) : user.brf == null)
                && (bg != null ? bg.equals(user.bg) : user.bg == null)
                && (af != null ? af.equals(user.af) : user.af == null)
                && (ctf != null ? ctf.equals(user.ctf) : user.ctf == null)
                && (tp != null ? tp.equals(user.tp) : user.tp == null)
                && (city != null ? city.equals(user.city) : user.city == null)
                && (cst != null ? cst.equals(user.cst) : user.cst == null)
                && (bnd != null ? bnd.equals(user.bnd) : user.bnd == null)
                && (code != null ? code.equals(user.code) : user.code == null)
                && (incode != null ? incode.equals(user.incode) : user.incode == null)
                && (local != null ? local.equals(user.local) : user.local == null)
                && (pgc != null ? pgc.equals(user.pgc) : user.pgc == null)
                && (secret != null ? secret.equals(user.secret) : user.secret == null)
                && (token != null ? token.equals(user.token) : user.token == null)
                && (now != null ? now.equals(user.now) : user.now == null));
    }

    @Override
    public int hashCode() {
        int result = uid != null ? uid.hashCode() : 0;
        result = 31 * result + (mbl != null ? mbl.hashCode() : 0);
        result = 31 * result + (un != null ? un.hashCode() : 0);
        result = 31 * result + (rn != null ? rn.hashCode() : 0);
        result = 31 * result + (gdr != null ? gdr.hashCode() : 0);
        result = 31 * result + (avt != null ? avt.hashCode() : 0);
        result = 31 * result + (tm != null ? tm.hashCode() : 0);
        result = 31 * result + (eml != null ? eml.hashCode() : 0);
        result = 31 * result + (brf != null ? brf.hashCode() : 0);
        result = 31 * result + (bg != null ? bg.hashCode() : 0);
        result = 31 * result + (af != null ? af.hashCode() : 0);
        result = 31 * result + (ctf != null ? ctf.hashCode() : 0);
        result = 31 * result + (tp != null ? tp.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (cst != null ? cst.hashCode() : 0);
        result = 31 * result + (bnd != null ? bnd.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);
        result = 31 * result + (incode != null ? incode.hashCode() : 0);
        result = 31 * result + (local != null ? local.hashCode() : 0);
        result = 31 * result + (pgc != null ? pgc.hashCode() : 0);
        result = 31 * result + (secret != null ? secret.hashCode() : 0);
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (now != null ? now.hashCode() : 0);
        result = 31 * result + (resetInfo ? 1 : 0);
        return result;
    }

    /**
     * Holds the nested "pgc" object. Its getters return fields as stored, with none of User's
     * empty-string defaults. As a non-static inner class, each instance holds a reference to an
     * enclosing User. The setter for pic is named setImg, so pic is read with getPic and written
     * with setImg.
     */
    public class PGCInfo implements Serializable {
        private String pic;
        private String subt;
        private String title;
        private String rnt;
        private String pid;
        private String lnt;
        private String crtm;
        private String ct;

        public String getSubt() {
            return subt;
        }

        public void setSubt(String subt) {
            this.subt = subt;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setImg(String pic) {
            this.pic = pic;
        }

        public String getRnt() {
            return rnt;
        }

        public void setRnt(String rnt) {
            this.rnt = rnt;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getLnt() {
            return lnt;
        }

        public void setLnt(String lnt) {
            this.lnt = lnt;
        }

        public String getCrtm() {
            return crtm;
        }

        public void setCrtm(String crtm) {
            this.crtm = crtm;
        }

        public String getCt() {
            return ct;
        }

        public void setCt(String ct) {
            this.ct = ct;
        }
    }

}
