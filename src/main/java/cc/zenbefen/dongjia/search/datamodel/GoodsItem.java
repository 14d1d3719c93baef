package cc.zenbefen.dongjia.search.datamodel;

/**
 * 作品搜索结果的一项（一口价作品或拍品），同 SearchResultItem。
 */
public class GoodsItem extends SearchResultItem {
}
