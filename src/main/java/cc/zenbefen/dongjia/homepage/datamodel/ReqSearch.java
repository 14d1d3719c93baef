/*
 * Holds the parameters of a product search request, with Gson names matching the JSON keys so an
 * instance can be serialized or filled from JSON. Callers create one through the two constructors
 * or through Builder, and toBuilder copies an existing request so a few fields can be changed. The
 * string getters turn null into an empty string, while page, categoryId and logPid are returned as
 * stored. SearchKey maps short code strings to named kinds of search and back.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

public class ReqSearch {

    @SerializedName("queryKey")
    String queryKey;
    @SerializedName("queryStr")
    String queryStr;
    @SerializedName("categoryId")
    Long categoryId;
    @SerializedName("page")
    Integer page;
    @SerializedName("searchFilterStr")
    String searchFilterStr;
    @SerializedName("bottomPrice")
    String bottomPrice;
    @SerializedName("topPrice")
    String topPrice;
    @SerializedName("logPid")
    private String logPid;

    /**
     * Sets only the price range and filter string; every other field stays null, so getQueryKey
     * and getQueryStr return "" and getPage and getCategoryId return null.
     */
    public ReqSearch(String bottomPrice, String topPrice, String searchFilterStr) {
        this.bottomPrice = bottomPrice;
        this.topPrice = topPrice;
        this.searchFilterStr = searchFilterStr;
    }

    /**
     * Takes every field except logPid, which stays null; Builder.build goes through this
     * constructor.
     */
    public ReqSearch(String queryKey, String queryStr, Long categoryId, Integer page, String searchFilterStr, String bottomPrice, String topPrice) {
        this.queryKey = queryKey;
        this.queryStr = queryStr;
        this.categoryId = categoryId;
        this.page = page;
        this.searchFilterStr = searchFilterStr;
        this.bottomPrice = bottomPrice;
        this.topPrice = topPrice;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Copies through the getters, so null strings here become "" in the builder and in anything it
     * builds; logPid is not copied because Builder has no field for it.
     */
    public Builder toBuilder() {
        return new Builder(this);
    }

    public String getBottomPrice() {
        return bottomPrice == null ? "" : bottomPrice;
    }

    public void setBottomPrice(String bottomPrice) {
        this.bottomPrice = bottomPrice;
    }

    public String getTopPrice() {
        return topPrice == null ? "" : topPrice;
    }

    public void setTopPrice(String topPrice) {
        this.topPrice = topPrice;
    }

    public String getLogPid() {
        return logPid;
    }

    public void setLogPid(String logPid) {
        this.logPid = logPid;
    }

    public enum SearchKey {
        NEW_LAUNCH("newLaunch"),
        CATEGORY("category"),
        NEW_GOODS_LATEST("newGoods"),
        UNKONWN("");

        private final String code;

        SearchKey(String code) {
            this.code = code;
        }

        public String get() {
            return this.code;
        }

        /**
         * Calls equals on each constant's code, so a null or unmatched code falls back to UNKONWN
         * instead of throwing; the match is case-sensitive, so "newgoods" gives UNKONWN while
         * "newGoods" gives NEW_GOODS_LATEST.
         */
        public static SearchKey keyOf(String code) {
            for (SearchKey v : SearchKey.values()) {
                if (v.code.equals(code)) {
                    return v;
                }
            }
            return UNKONWN;
        }
    }

    /**
     * Mutable builder whose setters return the same instance so calls chain; build makes a new
     * ReqSearch from the current values each time it is called.
     */
    public static class Builder {
        String queryKey;
        String queryStr;
        Long categoryId;
        Integer page;
        String searchFilterStr;
        String bottomPrice;
        String topPrice;

        private Builder(String queryKey, String queryStr, Long categoryId, Integer page, String searchFilterStr, String bottomPrice, String topPrice) {
            this.queryKey = queryKey;
            this.queryStr = queryStr;
            this.categoryId = categoryId;
            this.page = page;
            this.searchFilterStr = searchFilterStr;
            this.bottomPrice = bottomPrice;
            this.topPrice = topPrice;
        }

        /**
         * Delegates to the private all-fields constructor; a null search throws
         * NullPointerException at the first getter call.
         */
        public Builder(ReqSearch search) {
            this(search.getQueryKey(), search.getQueryStr(), search.getCategoryId(), search.getPage(), search.getSearchFilterStr(), search.getBottomPrice(), search.getTopPrice());
        }

        public Builder() {
        }

        public Builder queryKey(String queryKey) {
            this.queryKey = queryKey;
            return this;
        }

        public Builder queryStr(String queryStr) {
            this.queryStr = queryStr;
            return this;
        }

        public Builder categoryId(Long categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public Builder page(Integer page) {
            this.page = page;
            return this;
        }

        public Builder searchFilterStr(String searchFilterStr) {
            this.searchFilterStr = searchFilterStr;
            return this;
        }

        public Builder bottomPrice(String bottomPrice) {
            this.bottomPrice = bottomPrice;
            return this;
        }

        public Builder topPrice(String topPrice) {
            this.topPrice = topPrice;
            return this;
        }

        // The names the older filter drawer sets the price range and the filters by.
        public Builder minPrice(String minPrice) {
            return bottomPrice(minPrice);
        }

        public Builder maxPrice(String maxPrice) {
            return topPrice(maxPrice);
        }

        public Builder filters(String filters) {
            return searchFilterStr(filters);
        }

        /**
         * Passes the fields in the order the seven-argument ReqSearch constructor expects;
         * swapping two adjacent strings here, such as bottomPrice and topPrice, would still
         * compile but send the values in the wrong fields.
         */
        public ReqSearch build() {
            return new ReqSearch(queryKey, queryStr, categoryId, page, searchFilterStr, bottomPrice, topPrice);
        }
    }

    public String getSearchFilterStr() {
        return searchFilterStr == null ? "" : searchFilterStr;
    }

    public void setSearchFilterStr(String searchFilterStr) {
        this.searchFilterStr = searchFilterStr;
    }

    public String getQueryStr() {
        return queryStr == null ? "" : queryStr;
    }

    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getQueryKey() {
        return queryKey == null ? "" : queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }
}
