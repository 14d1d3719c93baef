/*
 * Update-check reply: res is an AppVersion holding forceupdate, size, md5, url, description,
 * version, an updatetm long and an int type. AppVersion implements Serializable.
 */
package cc.zenbefen.dongjia.network.response;

import java.io.Serializable;

public class AppUpdateResponse extends BaseResponse {
    public AppVersion res;

    public static class AppVersion implements Serializable{
	    public boolean forceupdate;     //是否强制更新
	    public String size;     //apk大小
	    public String md5;      //apk的md5
	    public String code;     //更新码
	    public long updatetm;   //更新时间
	    public String url;      //更新地址
	    public String description;  //更新内容
	    public String version;  //版本信息
        public int type;
    }
}
