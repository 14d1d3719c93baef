/*
 * Parses the newer version-check response, which uses the camelCase keys forceUpdate and
 * updateTime, and converts it with to() into the shared AppVersionBean.
 */
package cc.zenbefen.dongjia.setting.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Depiction：新版检查版本接口
 */
public class AppVersionCheckBeanV4 implements Serializable {

    @SerializedName("size")
    public long size;

    @SerializedName("code")
    public String code;

    @SerializedName("description")
    public String description;

    @SerializedName("forceUpdate")
    public int forceUpdate;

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

    /**
     * deviceUuid is read from the response but to() does not copy it, so it is not available after
     * conversion.
     */
    @SerializedName("deviceUuid")
    public String deviceUuid;

    /**
     * Copies field for field. forceUpdate is an int here and maps to true only for the value 1: 1
     * gives true, while 0 or a missing key gives false.
     */
    public AppVersionBean to() {
        AppVersionBean appVersionBean = new AppVersionBean();
        appVersionBean.size = size;
        appVersionBean.code = code;
        appVersionBean.description = description;
        appVersionBean.forceUpdate = forceUpdate == 1;
        appVersionBean.md5 = md5;
        appVersionBean.type = type;
        appVersionBean.updateTime = updateTime;
        appVersionBean.url = url;
        appVersionBean.version = version;
        return appVersionBean;
    }
}
