/*
 * RecommendItem extended with a link pair.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import cc.zenbefen.dongjia.data.vo.homepage.RecommendItem;

/**
 * 直播首页宫格里的一格：点击按 linkType/linkValue 跳转
 */
public class BlockItem extends RecommendItem {
    /**
     * linkType defaults to 0 and linkValue to null until they are set.
     */
    private int linkType;
    private String linkValue;

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }
}
