/*
 * Read-only work entry filled by Gson: id, work type, lock state, link, cover and title, each with
 * a getter.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WorkItem implements Serializable {

    /**
     * Keys missing from the JSON keep Java defaults: 0 for the numbers and null for the strings.
     */
    @SerializedName("lockState")
    private int lockState;

    @SerializedName("workType")
    private int workType;

    @SerializedName("id")
    private long id;

    @SerializedName("link")
    private String link;

    public int getLockState() {
        return lockState;
    }

    public int getWorkType() {
        return workType;
    }

    public long getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    @SerializedName("cover")
    private String cover;

    @SerializedName("title")
    private String title;

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }
}
