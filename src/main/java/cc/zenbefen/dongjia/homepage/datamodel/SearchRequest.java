/*
 * Carries the parameters of one search call, mapped to JSON keys by Gson, together with a builder
 * that creates or copies it. newBuilder starts blank, toBuilder seeds a builder from an existing
 * request through its getters, and build passes the seven values to the full constructor. logPid
 * is outside the builder and is set only through its setter. The string getters return an empty
 * string in place of null, while page and categoryId stay nullable.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * ==============================================
 * <p>
 * Describe: 搜索请求对象，包含搜索、二次搜索、筛选的所有需要的参数
 * <p/>
 * ===============================================
 */
public class SearchRequest {
    public static final String  TYPE_NEW_LAUNCH = "newLaunch";
    public static final String  TYPE_CATEGORY = "category";
    public static final String  TYPE_NEW_GOODS = "newGoods";

    /**
     * logPid has no builder counterpart, and unlike the other string getters, its getter can
     * return null.
     */
    @SerializedName("logPid")
    private String logPid;

    // 搜索关键字
    @SerializedName("queryKey")
    String queryKey;

    // 二次搜索关键字
    @SerializedName("queryStr")
    String queryStr;

    @SerializedName("categoryId")
    Long categoryId;

    @SerializedName("page")
    Integer page;

    @SerializedName("searchFilterStr")
    String searchFilterStr;

    /** 筛选 */
    @SerializedName("bottomPrice")
    String bottomPrice;
    @SerializedName("topPrice")
    String topPrice;


    /**
     * Filter-only constructor: queryKey, queryStr, categoryId, page and logPid stay null, and Gson
     * leaves null fields out of the JSON by default.
     */
    public SearchRequest(String bottomPrice, String topPrice, String searchFilterStr) {
        this.bottomPrice = bottomPrice;
        this.topPrice = topPrice;
        this.searchFilterStr = searchFilterStr;
    }

    public SearchRequest(String queryKey, String queryStr, Long categoryId, Integer page, String searchFilterStr, String bottomPrice, String topPrice) {
        this.queryKey = queryKey;
        this.queryStr = queryStr;
        this.categoryId = categoryId;
        this.page = page;
        this.searchFilterStr = searchFilterStr;
        this.bottomPrice = bottomPrice;
        this.topPrice = topPrice;
    }

    public static SearchRequestBuilder newBuilder(){
        return new SearchRequestBuilder();
    }

    /**
     * The copy goes through the getters, which turn null strings into empty ones. For example, a
     * request with queryKey null comes back from toBuilder().build() with queryKey "", so Gson
     * writes "queryKey": "" instead of leaving it out. logPid is not copied and ends up null.
     */
    public SearchRequestBuilder toBuilder(){
        return new SearchRequestBuilder(this);
    }

    public static class SearchRequestBuilder{
        String queryKey;
        String queryStr;
        Long categoryId;
        Integer page;
        String searchFilterStr;
        String bottomPrice;
        String topPrice;

        /**
         * Private full-field constructor used by the copy constructor; it stores each value as
         * given.
         */
        private SearchRequestBuilder(String queryKey, String queryStr, Long categoryId, Integer page, String searchFilterStr, String bottomPrice, String topPrice) {
            this.queryKey = queryKey;
            this.queryStr = queryStr;
            this.categoryId = categoryId;
            this.page = page;
            this.searchFilterStr = searchFilterStr;
            this.bottomPrice = bottomPrice;
            this.topPrice = topPrice;
        }

        public SearchRequestBuilder(SearchRequest request){
            this(
                    request.getQueryKey(),
                    request.getQueryStr(),
                    request.getCategoryId(),
                    request.getPage(),
                    request.getSearchFilterStr(),
                    request.getBottomPrice(),
                    request.getTopPrice()
            );
        }

        /**
         * Starts with every field null, so build yields a request whose string getters return
         * empty strings and whose page and categoryId return null.
         */
        public SearchRequestBuilder() {
        }

        /**
         * Each with method overwrites one field and returns the same builder, so calls chain and a
         * later call for the same field wins; for example, withPage(1).withPage(2) builds page 2.
         */
        public SearchRequestBuilder withQueryKey(String queryKey){
            this.queryKey = queryKey;
            return this;
        }


        public SearchRequestBuilder withQueryStr(String queryStr){
            this.queryStr = queryStr;
            return this;
        }


        public SearchRequestBuilder withCategoryId(Long categoryId){
            this.categoryId = categoryId;
            return this;
        }


        public SearchRequestBuilder withPage(Integer page){
            this.page = page;
            return this;
        }


        public SearchRequestBuilder withSearchFilterStr(String searchFilterStr){
            this.searchFilterStr = searchFilterStr;
            return this;
        }


        public SearchRequestBuilder withBottomPrice(String bottomPrice){
            this.bottomPrice = bottomPrice;
            return this;
        }


        public SearchRequestBuilder withTopPrice(String topPrice){
            this.topPrice = topPrice;
            return this;
        }


        /**
         * Each call creates a new SearchRequest from the builder's current values. One builder can
         * therefore build several requests, and later with calls do not change requests already
         * built.
         */
        public SearchRequest build(){
            return new SearchRequest(
                    queryKey,
                    queryStr,
                    categoryId,
                    page,
                    searchFilterStr,
                    bottomPrice,
                    topPrice
            );
        }
    }

    public String getBottomPrice() {
        return bottomPrice == null? "":bottomPrice;
    }

    public void setBottomPrice(String bottomPrice) {
        this.bottomPrice = bottomPrice;
    }

    public String getTopPrice() {
        return topPrice == null? "":topPrice;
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

    public String getSearchFilterStr() {
        return searchFilterStr == null ? "" : searchFilterStr;
    }

    public void setSearchFilterStr(String searchFilterStr) {
        this.searchFilterStr = searchFilterStr;
    }

    public String getQueryStr() {
        return queryStr == null? "":queryStr;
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
        return queryKey == null? "":queryKey;
    }

    public void setQueryKey(String queryKey) {
        this.queryKey = queryKey;
    }
}
