/*
 * Describes a filter the user has applied: the chosen category values, the attribute selections
 * and an optional price range. The two nested types serve as its list element types. FilterRange
 * adds nothing to PriceRangeFilter.AttrFilter and only gives it a name here.
 */
package cc.zenbefen.dongjia.search.datamodel.filter;

import java.util.List;

import cc.zenbefen.dongjia.homepage.datamodel.PriceRangeFilter;

/**
 * 已应用的筛选：选中的分类、各属性选中的值与价格区间（分）。
 */
public class FilterOptions {

    public static class FilterValue {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class FilterRange extends PriceRangeFilter.AttrFilter {
    }

    private List<FilterValue> selectedItems;
    private List<FilterRange> attributes;
    /**
     * Both prices are boxed Long rather than long so that each bound can be null, which a
     * primitive cannot express. The getters can therefore return null, and unboxing them without a
     * check throws NullPointerException.
     */
    private Long minPrice;
    private Long maxPrice;

    public List<FilterValue> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedItems(List<FilterValue> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public List<FilterRange> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<FilterRange> attributes) {
        this.attributes = attributes;
    }

    public Long getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(Long minPrice) {
        this.minPrice = minPrice;
    }

    public Long getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(Long maxPrice) {
        this.maxPrice = maxPrice;
    }
}
