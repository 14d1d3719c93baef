/*
 * Full goods record decoded by Gson, with public fields accessed directly and nested static
 * classes for the activities, services and newCategory keys. Primitive fields default to 0 or
 * false when a key is absent, so a zero id or count cannot be told apart from an absent one, while
 * list, string and object fields default to null instead.
 */
package cc.zenbefen.dongjia.data.network.bean.publish;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsBean {
    @SerializedName("activities")
    public ActivityBean activities;
    @SerializedName("paytm")
    public long paytm;
    @SerializedName("attributes")
    public List<AttributeBean> attributes;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("categoryId")
    public long categoryId;
    @SerializedName("categoryNames")
    public List<String> categoryNames;
    @SerializedName("ccnt")
    public int ccnt;
    @SerializedName("city")
    public String city;
    @SerializedName("cover")
    public String cover;
    @SerializedName("createtm")
    public long createtm;
    @SerializedName("cst")
    public int cst;
    @SerializedName("ctf")
    public String ctf;
    @SerializedName("desc")
    public String desc;
    @SerializedName("enablebtn")
    public boolean enablebtn;
    @SerializedName("evlcnt")
    public int evlcnt;
    @SerializedName("fnscnt")
    public int fnscnt;
    @SerializedName("iid")
    public long iid;
    @SerializedName("itmcnt")
    public int itmcnt;

    @SerializedName("newCategory")
    public NewCategory newCategory;

    @SerializedName("oevlcnt")
    public int oevlcnt;
    @SerializedName("pictures")
    public String pictures;
    @SerializedName("pid")
    public long pid;
    /**
     * price is a String here, unlike the Long amounts in the pay beans, so any arithmetic needs
     * the caller to parse it first.
     */
    @SerializedName("price")
    public String price;
    @SerializedName("pstcnt")
    public int pstcnt;
    @SerializedName("receivetm")
    public long receivetm;
    @SerializedName("refundtm")
    public long refundtm;
    @SerializedName("rnt")
    public int rnt;
    @SerializedName("salestatus")
    public int salestatus;
    @SerializedName("salestatusdesc")
    public String salestatusdesc;
    @SerializedName("salestatusmsg")
    public String salestatusmsg;
    @SerializedName("saletype")
    public int saletype;
    @SerializedName("sendtm")
    public long sendtm;
    @SerializedName("status")
    public int status;
    @SerializedName("stock")
    public int stock;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;
    @SerializedName("uid")
    public long uid;
    @SerializedName("updatetm")
    public long updatetm;
    @SerializedName("username")
    public String username;

    /**
     * pictures is a single string and pics a list under separate keys; nothing in this class keeps
     * the two consistent.
     */
    @SerializedName("pics")
    public List<String> pics;
    @SerializedName("services")
    public List<ServiceBean> services;
    /**
     * categoryIdList is a list of boxed Long beside the single categoryId; its entries can be null
     * if the JSON array holds nulls.
     */
    @SerializedName("categoryIdList")
    public List<Long> categoryIdList;

    public static class ActivityBean {
        @SerializedName("addr")
        public String addr;
        @SerializedName("cover")
        public String cover;
        @SerializedName("type")
        public int type;
    }

    public static class ServiceBean {
        @SerializedName("desc")
        public String desc;
        @SerializedName("icon")
        public String icon;
        @SerializedName("isid")
        public long isid;
        @SerializedName("name")
        public String name;
    }

    /**
     * NewCategory decodes only forceToReturn, the same key CategoryBean reads; Gson ignores any
     * other keys under newCategory by default.
     */
    public static class NewCategory {
        @SerializedName("forceToReturn")
        public boolean forceToReturn;
    }
}
