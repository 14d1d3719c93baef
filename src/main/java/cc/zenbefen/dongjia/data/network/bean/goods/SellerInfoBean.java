package cc.zenbefen.dongjia.data.network.bean.goods;

import com.google.gson.annotations.SerializedName;

/**
 * The seller of a work as the older cart lists it: id, name, avatar and title.
 */
public class SellerInfoBean {
    @SerializedName("id")
    private Long id;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("title")
    private String title;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }
}
