/*
 * Mutable filter set built through setters. Boxed Long fields stay null until set, so an unset
 * bound can be told apart from a real 0. attrs holds one AttrFilter per attribute group, each
 * pairing a group name with its chosen values.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 商品列表的筛选条件：价格区间（单位分）、三级分类与所选属性。未设的字段为 null，不随请求发送。
 */
public class PriceRangeFilter {
    private Long lowerPrice;
    private Long higherPrice;
    private Long grandChildCid;
    /**
     * The setter stores the list reference as passed, without copying, so later changes the caller
     * makes to that list show up here.
     */
    private List<AttrFilter> attrs;

    public Long getLowerPrice() {
        return lowerPrice;
    }

    public void setLowerPrice(Long lowerPrice) {
        this.lowerPrice = lowerPrice;
    }

    public Long getHigherPrice() {
        return higherPrice;
    }

    public void setHigherPrice(Long higherPrice) {
        this.higherPrice = higherPrice;
    }

    public Long getGrandChildCid() {
        return grandChildCid;
    }

    public void setGrandChildCid(Long grandChildCid) {
        this.grandChildCid = grandChildCid;
    }

    public List<AttrFilter> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<AttrFilter> attrs) {
        this.attrs = attrs;
    }

    /**
     * 一组属性的名称与选中的取值。
     */
    public static class AttrFilter {
        private String name;
        /**
         * The selected values for the group named by name. The setter stores the list as passed,
         * and it is null until set.
         */
        private List<String> values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }
}
