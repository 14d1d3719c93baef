/*
 * Read-only Gson model of one publish template: its id, its name and the list of category names.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A saved publish template (v4/item/publish/template/select): its name and category path.
 */
public class CategoryBean {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * The JSON key is categoryNameList. Gson leaves this field null, not an empty list, when that
     * key is absent.
     */
    @SerializedName("categoryNameList")
    private List<String> categoryNames;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getCategoryNames() {
        return categoryNames;
    }
}
