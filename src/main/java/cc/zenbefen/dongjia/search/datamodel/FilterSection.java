/*
 * Gson container that nests attribute groups one level below the category options. Both lists
 * start empty, so a missing JSON key gives an empty list rather than null.
 */
package cc.zenbefen.dongjia.search.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选的二级内容：第 i 个 Entry 是分类组第 i 个选项下的属性组。
 */
public class FilterSection {

    public static class Entry {
        @SerializedName("groups")
        private List<FilterGroup> groups = new ArrayList<>();

        public List<FilterGroup> getGroups() {
            return groups;
        }
    }

    @SerializedName("entries")
    private List<Entry> entries = new ArrayList<>();

    public List<Entry> getEntries() {
        return entries;
    }
}
