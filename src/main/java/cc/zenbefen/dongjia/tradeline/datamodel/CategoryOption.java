package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A guide tag offered for a shop option at a given star count (v4/evaluate/guide/tags).
 */
public class CategoryOption {
    @SerializedName("optionId")
    private long groupId;

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    public long getGroupId() {
        return groupId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
