/*
 * Serializable Gson model for one selection block: a heading string and an int position in the
 * feed, each read from its annotated key.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SheQuChoiseSubjectBean implements Serializable {

    @SerializedName("columnHeadings")
    private String columnHeadings;
    /**
     * A missing key leaves feedLocation at 0.
     */
    @SerializedName("feedLocation")
    private int feedLocation;

    public String getColumnHeadings() {
        return columnHeadings;
    }

    public void setColumnHeadings(String columnHeadings) {
        this.columnHeadings = columnHeadings;
    }

    public int getFeedLocation() {
        return feedLocation;
    }

    public void setFeedLocation(int feedLocation) {
        this.feedLocation = feedLocation;
    }
}
