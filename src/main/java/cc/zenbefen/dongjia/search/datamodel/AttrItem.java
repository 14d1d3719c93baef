package cc.zenbefen.dongjia.search.datamodel;

import java.util.List;

/**
 * 搜索结果筛选中的一个属性（如材质），values 为可选值。
 */
public class AttrItem {
    private String name;
    private List<AttrValueItem> values;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AttrValueItem> getValues() {
        return values;
    }

    /**
     * The same values, under the name the filter panel reads.
     */
    public List<AttrValueItem> getAttrValues() {
        return values;
    }

    public void setValues(List<AttrValueItem> values) {
        this.values = values;
    }
}
