/*
 * Wraps a section-heading type code. TitleType gives the codes RECOMMEND 0 and SIMILAR 1, and
 * getType returns the same value as getTitleType.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

public class SortTitleModel {
    private Integer titleType;
    public SortTitleModel(Integer titleType) {
        this.titleType = titleType;
    }

    public Integer getTitleType() {
        return titleType;
    }

    public void setTitleType(Integer titleType) {
        this.titleType = titleType;
    }

    public enum TitleType{

        RECOMMEND(0), //猜你喜欢
        SIMILAR(1);  //相似惊喜

        private Integer code;
        TitleType(Integer code) {
            this.code = code;
        }

        public Integer get() {
            return code;
        }
    }

    /**
     * Same as getTitleType().
     */
    public Integer getType() {
        return getTitleType();
    }
}
