/*
 * Holds one recommended item as Gson reads it: an id, a cover, a title, cusername and
 * currentprice, each behind a getter and setter with no other logic.
 */
package cc.zenbefen.dongjia.model;

import com.google.gson.annotations.SerializedName;

public class RecommendItem {

    @SerializedName("iid")
    private long iid;

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    @SerializedName("cusername")
    private String cusername;

    @SerializedName("currentprice")
    private String currentprice;

    public long getIid() {
        return iid;
    }

    public void setIid(long iid) {
        this.iid = iid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCusername() {
        return cusername;
    }

    public void setCusername(String cusername) {
        this.cusername = cusername;
    }

    public String getCurrentprice() {
        return currentprice;
    }

    public void setCurrentprice(String currentprice) {
        this.currentprice = currentprice;
    }
}
