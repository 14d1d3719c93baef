package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 子分类页数据（HomePageApi.fetchChildCategory）；调用方尚未读取其字段
 */
public class ChildCategoryGroup {
}
