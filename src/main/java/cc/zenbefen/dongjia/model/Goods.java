/*
 * Extends GoodsOldItem with counters, text, a category tree, an activity block and
 * cart-restriction fields, all reached through getters and setters. Fields marked with
 * SerializedName take the JSON key given there, such as salemsg from salestatusmsg, while Gson
 * binds the rest by their own names. Several String getters turn null into an empty string, but
 * the Boolean, Integer and nested-object getters hand back null as stored. The nested CtgEntity,
 * its ChildEntity and ActivitiesEntity implement Serializable, so they do not stop Java
 * serialization of the outer record.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Goods extends GoodsOldItem implements Serializable {
    /**
     * Shadows nothing in the parent; as a primitive it stays 0 when the key is absent.
     */
    protected long icid;

    /**
     * Boxed Boolean, so a missing key leaves null and callers must check before unboxing.
     */
    @SerializedName("cartForbid")
    private Boolean cartForbid;
    @SerializedName("cartForbidReason")
    private String cartForbidReason;

    protected String pictures;
    protected int rnt;
    protected String desc;
    protected int ccnt;
    protected String city;
    protected CtgEntity ctg;
    protected int pstcnt;
    protected int itmcnt;
    protected int fnscnt;
    protected int oevlcnt;
    protected int evlcnt;
    /**
     * Boxed like cartForbid, so null is possible; isEnablebtn and getEnablebtn both return this
     * same field.
     */
    @SerializedName("enablebtn")
    protected Boolean enablebtn;
    @SerializedName("salestatusmsg")
    protected String salemsg;
    /**
     * May be null when the JSON has no activities object; getActivities returns it unchanged.
     */
    private ActivitiesEntity activities;
    private Boolean hasvideo;

    public Boolean getCartForbid() {
        return cartForbid;
    }

    public void setCartForbid(Boolean cartForbid) {
        this.cartForbid = cartForbid;
    }

    public String getCartForbidReason() {
        return cartForbidReason;
    }

    public void setCartForbidReason(String cartForbidReason) {
        this.cartForbidReason = cartForbidReason;
    }

    public ActivitiesEntity getActivities() {
        return activities;
    }

    public void setActivities(ActivitiesEntity activities) {
        this.activities = activities;
    }

    public long getIcid() {
        return icid;
    }

    public void setIcid(long icid) {
        this.icid = icid;
    }

    /**
     * Returns "" in place of null so callers can use string methods without a null check.
     */
    public String getPictures() {
        if (pictures == null) {
            return "";
        } else {
            return pictures;
        }
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getDesc() {
        if (desc == null) {
            return "";
        } else {
            return desc;
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    public int getEvlcnt() {
        return evlcnt;
    }

    public void setEvlcnt(int evlcnt) {
        this.evlcnt = evlcnt;
    }

    public int getCcnt() {
        return ccnt;
    }

    public void setCcnt(int ccnt) {
        this.ccnt = ccnt;
    }

    public int getRnt() {
        return rnt;
    }

    public void setRnt(int rnt) {
        this.rnt = rnt;
    }

    public String getCity() {
        if (city == null) {
            return "";
        } else {
            return city;
        }
    }

    public void setCity(String city) {
        this.city = city;
    }

    public CtgEntity getCtg() {
        return ctg;
    }

    public void setCtg(CtgEntity ctg) {
        this.ctg = ctg;
    }

    public int getPstcnt() {
        return pstcnt;
    }

    public void setPstcnt(int pstcnt) {
        this.pstcnt = pstcnt;
    }

    public int getItmcnt() {
        return itmcnt;
    }

    public void setItmcnt(int itmcnt) {
        this.itmcnt = itmcnt;
    }

    public int getFnscnt() {
        return fnscnt;
    }

    public void setFnscnt(int fnscnt) {
        this.fnscnt = fnscnt;
    }

    public int getOevlcnt() {
        return oevlcnt;
    }

    public void setOevlcnt(int oevlcnt) {
        this.oevlcnt = oevlcnt;
    }

    /**
     * Same value as getEnablebtn; either may return null.
     */
    public Boolean isEnablebtn() {
        return enablebtn;
    }

    public void setEnablebtn(Boolean enablebtn) {
        this.enablebtn = enablebtn;
    }

    public String getSalemsg() {
        return salemsg;
    }

    public void setSalemsg(String salemsg) {
        this.salemsg = salemsg;
    }

    public Boolean getEnablebtn() {
        return enablebtn;
    }

    public Boolean getHasvideo() {
        return hasvideo;
    }

    public void setHasvideo(Boolean hasvideo) {
        this.hasvideo = hasvideo;
    }

    /**
     * Reads the stock field directly instead of through getStock, so a subclass overriding
     * getStock does not change this result; stock 0 or below counts as sold out.
     */
    @Override
    public boolean isGoodsSellout() {
        return stock <= 0;
    }

    /**
     * Category node with at most one child level; unlike ChildEntity.getName, getName here may
     * return null.
     */
    public static class CtgEntity implements Serializable {
        private int icid;
        private String name;

        /**
         * Null when the category has no child entry.
         */
        private ChildEntity child;

        public int getIcid() {
            return icid;
        }

        public void setIcid(int icid) {
            this.icid = icid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ChildEntity getChild() {
            return child;
        }

        public void setChild(ChildEntity child) {
            this.child = child;
        }

        public static class ChildEntity implements Serializable{
            private int icid;
            private String name;

            /**
             * Null name becomes "", so display code can use it directly.
             */
            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIcid() {
                return icid;
            }

            public void setIcid(int icid) {
                this.icid = icid;
            }
        }
    }


    /**
     * Activity block whose getters all return raw values; type is an Integer, so it is null when
     * the key is absent.
     */
    public static class ActivitiesEntity implements Serializable {
        private String cover;
        private Integer type;
        private String addr;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }
    }
}
