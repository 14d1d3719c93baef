/*
 * Gson-mapped search request body whose fields travel as JSON under the keys in their
 * SerializedName annotations, each read and written through a plain getter and setter with no
 * checks. CategoryItem and Attribute are its list elements, for the category filter and for
 * name-to-values attribute filters. Primitive fields always serialize and default to 0 or false
 * when a key is absent, while boxed Long, Integer and List fields stay null, and a default Gson
 * leaves null fields out of its output.
 */
package cc.zenbefen.dongjia.search.datamodel.query;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchRequest {
    /**
     * Primitive int, so an absent key reads as 0 and the value is always sent.
     */
    @SerializedName("sortType")
    private int sortType;
    @SerializedName("queryStr")
    private String queryStr;
    @SerializedName("query")
    private String query;
    @SerializedName("page")
    private int page;
    /**
     * Boxed, so null means no bound and, with a default Gson, the key is not written.
     */
    @SerializedName("startPrice")
    private Long startPrice;
    @SerializedName("endPrice")
    private Long endPrice;
    /**
     * lastPrice and lastId are both nullable and are sent only when set.
     */
    @SerializedName("lastPrice")
    private Long lastPrice;
    @SerializedName("lastId")
    private Long lastId;
    @SerializedName("categoryList")
    private List<CategoryItem> categoryList;
    @SerializedName("attrs")
    private List<Attribute> attrs;
    @SerializedName("tabId")
    private Integer tabId;
    @SerializedName("tabType")
    private int tabType;
    /**
     * The JSON key is isCount while the field and its accessors use count, so renaming the field
     * is safe but changing the annotation changes the wire format.
     */
    @SerializedName("isCount")
    private boolean count;
    @SerializedName("categoryTagRels")
    private List<Long> categoryTagRels;

    public Long getRecommendCategoryId() {
        return recommendCategoryId;
    }

    public void setRecommendCategoryId(Long recommendCategoryId) {
        this.recommendCategoryId = recommendCategoryId;
    }

    /**
     * Declared after its accessors; Gson maps fields by reflection, so declaration order does not
     * affect the JSON.
     */
    @SerializedName("recommendCategoryId")
    private Long recommendCategoryId;

    public List<Long> getCategoryTagRels() {
        return categoryTagRels;
    }

    public void setCategoryTagRels(List<Long> categoryTagRels) {
        this.categoryTagRels = categoryTagRels;
    }

    /**
     * The explicit null is the same as the default and keeps the key out of default Gson output
     * until a value is set.
     */
    @SerializedName("lastUpdateTime")
    private String lastUpdateTime = null;

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Boolean getter named getCount rather than isCount, mirroring the field name instead of the
     * JSON key.
     */
    public boolean getCount() {
        return count;
    }

    public void setCount(boolean count) {
        this.count = count;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public Integer getTabId() {
        return tabId;
    }

    public void setTabId(Integer tabId) {
        this.tabId = tabId;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQueryStr() {
        return queryStr;
    }

    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public Long getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(Long startPrice) {
        this.startPrice = startPrice;
    }

    public Long getEndPrice() {
        return endPrice;
    }

    public void setEndPrice(Long endPrice) {
        this.endPrice = endPrice;
    }

    public Long getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(Long lastPrice) {
        this.lastPrice = lastPrice;
    }

    public Long getLastId() {
        return lastId;
    }

    public void setLastId(Long lastId) {
        this.lastId = lastId;
    }

    public List<CategoryItem> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryItem> categoryList) {
        this.categoryList = categoryList;
    }

    public List<Attribute> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<Attribute> attrs) {
        this.attrs = attrs;
    }

    /**
     * One selected category, carried as an id and a name.
     */
    public static class CategoryItem {
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;

        public String getLocalNote() {
            return localNote;
        }

        public void setLocalNote(String localNote) {
            this.localNote = localNote;
        }

        /**
         * Marked as neither written nor read, which takes effect only when the Gson instance
         * honours Expose annotations; it holds a value kept beside the category on the client.
         */
        @Expose(serialize = false, deserialize = false)
        private String localNote;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One attribute filter: a name plus the list of values chosen for it.
     */
    public static class Attribute {
        @SerializedName("name")
        private String name;
        @SerializedName("values")
        private List<String> values;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getValues() {
            return values;
        }

        public void setValues(List<String> values) {
            this.values = values;
        }
    }
}
