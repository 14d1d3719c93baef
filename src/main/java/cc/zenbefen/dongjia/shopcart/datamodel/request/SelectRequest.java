/*
 * Asks to select or deselect cart entries, either the whole cart or a given list of ids, with the
 * type code taken from SelectType.
 */
package cc.zenbefen.dongjia.shopcart.datamodel.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SelectRequest {
    @SerializedName("selected")
    private Boolean selected;
    @SerializedName("type")
    private Integer type;
    @SerializedName("idList")
    private List<Long> idList;

    /**
     * Whole-cart form: type becomes SelectType.ALL, which is 1, and idList stays null.
     */
    public SelectRequest(Boolean selected) {
        this.selected = selected;
        this.type = SelectType.ALL.get();
    }

    /**
     * Partial form: type becomes SelectType.PART, which is 0, and idList names the entries.
     */
    public SelectRequest(List<Long> idList, Boolean selected) {
        this.idList = idList;
        this.selected = selected;
        this.type = SelectType.PART.get();
    }

    public List<Long> getIdList() {
        return idList;
    }

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
