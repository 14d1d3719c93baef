/*
 * Carries the integer code for a section heading, where TitleType gives 0 for RECOMMEND and 1 for
 * SIMILAR. The field keeps the raw code rather than the enum.
 */
package cc.zenbefen.dongjia.tradeline.shopcart.model;

public class SortTitleModel {

    public enum TitleType {
        RECOMMEND(0),
        SIMILAR(1);

        private Integer code;

        TitleType(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    private Integer type;

    public SortTitleModel(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

}
