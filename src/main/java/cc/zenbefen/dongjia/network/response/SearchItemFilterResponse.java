/*
 * Holds one SearchItemFilter under res: a ResultItem list plus a two-level filter tree. Each
 * FirstLevelFilter carries a field, a name and its SecondLevelFilter options, each with an id and
 * a name.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.model.ResultItem;

import java.util.List;

/**
 * Explanation ：商品搜索带过滤
 */

public class SearchItemFilterResponse extends BaseResponse {
    
    public SearchItemFilter res;

    public static class SearchItemFilter {
        public List<ResultItem> itemList;
        public List<FirstLevelFilter> searchFilterList;
    }

    public static class FirstLevelFilter {
        public String field;
        public String name;
        public List<SecondLevelFilter> filtersListData;
    }

    public static class SecondLevelFilter {
        public String id;
        public String name;
    }
}
