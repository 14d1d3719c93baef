package cc.zenbefen.dongjia.search.datamodel;

/**
 * 作品筛选条件请求（v4/search/itemfilter）。SearchRepository.filterItems has no caller yet, so no
 * condition is set on it anywhere.
 */
public class ItemFilterRequest {
}
