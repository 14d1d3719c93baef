/*
 * Gson-mapped search target: an id, an int type, a box type, an addr string, a cover string and a
 * unid, each exposed through a plain getter and setter with no checks.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

public class SearchTargetItem {
    @SerializedName("id")
    private long id;
    @SerializedName("type")
    private int type;
    @SerializedName("addr")
    private String addr;
    @SerializedName("cover")
    private String cover;
    @SerializedName("unid")
    private long unid;
    @SerializedName("boxType")
    private int boxType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public long getUnid() {
        return unid;
    }

    public void setUnid(long unid) {
        this.unid = unid;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }
}
