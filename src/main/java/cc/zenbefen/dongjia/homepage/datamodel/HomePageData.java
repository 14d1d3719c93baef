/*
 * Top-level Gson model of the home page response. It holds a category list from "categories" and a
 * list of TopItem entries from "topItems". Nothing here initializes either list, so both are null,
 * not empty, when their keys are absent.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePageData {

    @SerializedName("categories")
    private List<CategoryNode> categories;

    @SerializedName("topItems")
    private List<TopItem> topItems;


    public List<CategoryNode> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryNode> categories) {
        this.categories = categories;
    }

    public List<TopItem> getTopItems() {
        return topItems;
    }

    public void setTopItems(List<TopItem> topItems) {
        this.topItems = topItems;
    }

    /**
     * One top entry with addr, cover, title and a boxed type. type is null when its key is
     * missing, so comparing it with an int needs a null check first.
     */
    public static class TopItem {


        @SerializedName("addr")
        private String addr;
        @SerializedName("cover")
        private String cover;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private Integer type;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

    }
}
