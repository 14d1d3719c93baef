/*
 * Red-dot counts for two auction tabs, read-only after deserialization; a missing key leaves that
 * count at 0.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 我的拍卖各标签红点数
 */
public class TabLastClickTime {
    @SerializedName("endCount")
    private int endCount;// 上次点开"已结束"后新结束的拍品数
    @SerializedName("myFollowCount")
    private int myFollowCount;// 上次点开"我的关注"后新增的数量

    public int getEndCount() {
        return endCount;
    }

    public int getMyFollowCount() {
        return myFollowCount;
    }
}
