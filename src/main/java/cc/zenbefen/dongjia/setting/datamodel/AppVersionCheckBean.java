/*
 * Parses the older version-check response, whose keys forceupdate and updatetm differ from those
 * in AppVersionBean, and converts it with to() into that common bean.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Depiction：app新版本更新数据类
 */
public class AppVersionCheckBean implements Serializable {

    @SerializedName("size")
    public long size;

    @SerializedName("code")
    public String code;

    @SerializedName("description")
    public String description;

    @SerializedName("forceupdate")
    public int forceupdate;

    @SerializedName("md5")
    public String md5;

    @SerializedName("type")
    public int type;

    @SerializedName("updatetm")
    public long updatetm;

    @SerializedName("url")
    public String url;

    @SerializedName("version")
    public String version;

    /**
     * Copies every field into a new AppVersionBean. The int forceupdate becomes true only when it
     * equals 1, so 0, 2 or a missing key (left at 0) all give false. updatetm is stored in
     * updateTime.
     */
    public AppVersionBean to() {
        AppVersionBean appVersionBean = new AppVersionBean();
        appVersionBean.size = size;
        appVersionBean.code = code;
        appVersionBean.description = description;
        appVersionBean.forceUpdate = forceupdate == 1;
        appVersionBean.md5 = md5;
        appVersionBean.type = type;
        appVersionBean.updateTime = updatetm;
        appVersionBean.url = url;
        appVersionBean.version = version;
        return appVersionBean;
    }
}
