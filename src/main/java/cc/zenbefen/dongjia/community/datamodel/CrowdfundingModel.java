/*
 * Maps a crowdfunding detail response to one read-only address string, which stays null when its
 * key is missing.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 众筹详情, 只用到跳转地址
 */
public class CrowdfundingModel {

    @Expose
    @SerializedName("addr")
    private String addr;

    public String getAddr() {
        return addr;
    }
}
