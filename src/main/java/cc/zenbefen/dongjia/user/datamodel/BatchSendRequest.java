/*
 * Carries a send request for Gson to write as JSON: an int type, two lists of user ids under
 * fansUids and fansUidsExcluded, and a content string. It is built in one step through the
 * constructor or the create factory, which only forwards its arguments.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchSendRequest {

    @SerializedName("type")
    private int type;

    @SerializedName("fansUids")
    private List<Long> fansUids;

    @SerializedName("fansUidsExcluded")
    private List<Long> fansUidsExcluded;

    @SerializedName("content")
    private String content;

    /**
     * Both lists are kept by reference, not copied, so a caller that edits a list after building
     * the request changes what is later serialized.
     */
    public BatchSendRequest(int type, List<Long> fansUids, List<Long> fansUidsExcluded, String content) {
        this.type = type;
        this.fansUids = fansUids;
        this.fansUidsExcluded = fansUidsExcluded;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Long> getFansUids() {
        return fansUids;
    }

    public void setFansUids(List<Long> fansUids) {
        this.fansUids = fansUids;
    }

    public List<Long> getFansUidsExcluded() {
        return fansUidsExcluded;
    }

    public void setFansUidsExcluded(List<Long> fansUidsExcluded) {
        this.fansUidsExcluded = fansUidsExcluded;
    }

    public static BatchSendRequest create(int type, List<Long> fansUids, List<Long> fansUidsExcluded, String content) {
        return new BatchSendRequest(type, fansUids, fansUidsExcluded, content);
    }
}
