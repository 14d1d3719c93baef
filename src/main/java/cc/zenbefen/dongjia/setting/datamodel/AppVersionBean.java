/*
 * Carries one app update's details: size, code, description, md5, type, update time, download url
 * and version. Both version-check beans convert into this shape, and forceUpdate is already a
 * boolean here.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Depiction：app更新信息
 */
public class AppVersionBean implements Serializable {

    @SerializedName("size")
    public long size;

    @SerializedName("code")
    public String code;

    @SerializedName("description")
    public String description;

    @SerializedName("forceUpdate")
    public boolean forceUpdate;

    @SerializedName("md5")
    public String md5;

    @SerializedName("type")
    public int type;

    @SerializedName("updateTime")
    public long updateTime;

    @SerializedName("url")
    public String url;

    @SerializedName("version")
    public String version;

}
