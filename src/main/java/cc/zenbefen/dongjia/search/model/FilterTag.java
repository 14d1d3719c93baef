/*
 * Immutable tag attached to one second-level option in the filter drawer. All three fields are
 * final and set once in the constructor, so a changed choice needs a new FilterTag.
 */
package cc.zenbefen.dongjia.search.model;

import cc.zenbefen.dongjia.network.response.SearchItemFilterResponse;

/**
 * 筛选抽屉里一个二级选项的标记：选项本身、所属一级筛选的字段，以及分组键（一级筛选名，同组单选）。
 */
public class FilterTag {
    public final SearchItemFilterResponse.SecondLevelFilter secondLevelFilter;
    public final String field;
    public final String groupKey;

    public FilterTag(SearchItemFilterResponse.SecondLevelFilter secondLevelFilter, String field, String groupKey) {
        this.secondLevelFilter = secondLevelFilter;
        this.field = field;
        this.groupKey = groupKey;
    }
}
