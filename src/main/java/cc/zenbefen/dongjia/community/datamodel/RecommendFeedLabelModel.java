/*
 * Mutable holder for one label string, set by the constructor or the setter and returned
 * unchanged.
 */
package cc.zenbefen.dongjia.community.datamodel;

public class RecommendFeedLabelModel {
    private String labelText;

    public RecommendFeedLabelModel(String labelText) {
        this.labelText = labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public String getLabelText() {
        return labelText;
    }
}
