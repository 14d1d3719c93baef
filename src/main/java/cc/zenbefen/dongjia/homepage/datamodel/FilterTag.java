/*
 * Immutable id and name of one legacy filter option; the no-argument constructor leaves id at 0
 * and name null.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 旧版分类搜索筛选组中的一个选项
 */
public class FilterTag {
    private long id;
    private String name;

    public FilterTag() {
    }

    public FilterTag(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
