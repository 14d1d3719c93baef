/*
 * Same shape as BannerBean but a separate type. Public fields are filled by their keys, and a
 * missing id stays 0.
 */
package cc.zenbefen.dongjia.data.network.bean.homepage;

import com.google.gson.annotations.SerializedName;

public class BlockBean {
    /**
     * id : 资源id
     * title : 标题
     * picAddr : 图片地址
     * jumpAddr : 跳转地址
     */
    @SerializedName("id")
    public long id;
    @SerializedName("title")
    public String title;
    @SerializedName("picAddr")
    public String picAddr;
    @SerializedName("jumpAddr")
    public String jumpAddr;
}
