package cc.zenbefen.dongjia.search.datamodel;

/**
 * 作品筛选结果（v4/search/itemfilter）。SearchRepository.filterItems has no caller yet, so nothing
 * reads a field of it.
 */
public class SearchResponse {
}
