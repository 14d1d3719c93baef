/*
 * Describes one filter block of a product list, where the flags decide which fields matter:
 * priceField groups use the price strings, noticeItem groups only their name, and other groups
 * their values or items with per-option selected flags. createPriceFilter builds the price group,
 * and the three-argument constructor builds a legacy tag group. The no-argument constructor leaves
 * every list empty and every flag false.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的一组筛选条件：普通组是可单选或多选（mutilPick）的选项 values/items，
 * 价格组（priceField）是起止价 startPrice/endPrice，提示组（noticeItem）只显示文字
 */
public class FilterGroup {

    private String key;

    private String name;

    /**
     * Starts as an empty list, so a group built with the no-argument constructor has no options
     * until setValues is called.
     */
    private List<FilterOption> values = new ArrayList<>();

    /**
     * items has no setter; callers fill it through the list that getItems returns.
     */
    private List<FilterItem> items = new ArrayList<>();

    private boolean mutilPick;

    private boolean showAll;

    private boolean priceField;

    private boolean noticeItem;

    /**
     * 用户输入的价格（元），未填为 ""
     */
    private String startPrice = "";

    /**
     * Same convention as startPrice: an empty string, not null, when unset.
     */
    private String endPrice = "";

    /**
     * 已生效的价格区间（元），未设为 ""
     */
    private String minValue = "";

    private String maxValue = "";

    /**
     * 旧版分类搜索的选项（homepage/view 的筛选抽屉）
     */
    private List<FilterTag> tags = new ArrayList<>();

    public FilterGroup() {
    }

    public FilterGroup(String key, String name, List<FilterTag> tags) {
        this.key = key;
        this.name = name;
        // Stored as passed, so a null tags argument makes getTags return null instead of the empty
        // default.
        this.tags = tags;
    }

    public List<FilterTag> getTags() {
        return tags;
    }

    /**
     * 价格筛选组：起止价都为空
     */
    public static FilterGroup createPriceFilter() {
        // Starts from the no-argument constructor, so values, items and tags are empty lists and
        // both price strings are "".
        FilterGroup group = new FilterGroup();
        group.name = "价格";
        group.key = "price";
        group.priceField = true;
        return group;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<FilterOption> getValues() {
        return values;
    }

    /**
     * Replaces the list reference; passing null here makes getValues return null.
     */
    public void setValues(List<FilterOption> values) {
        this.values = values;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    public boolean isMutilPick() {
        return mutilPick;
    }

    public void setMutilPick(boolean mutilPick) {
        this.mutilPick = mutilPick;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isPriceField() {
        return priceField;
    }

    public boolean isNoticeItem() {
        return noticeItem;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(String startPrice) {
        this.startPrice = startPrice;
    }

    public String getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(String endPrice) {
        this.endPrice = endPrice;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    /**
     * 一个可选项
     */
    public static class FilterOption {

        private long id;

        private String name;

        private boolean selected;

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

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * 一个可选的子条目（如子类目）
     */
    public static class FilterItem extends FilterOption {
    }
}
