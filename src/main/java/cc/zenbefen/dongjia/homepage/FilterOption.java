/*
 * A filter option with a boxed Long id and a name, both read-only.
 */
package cc.zenbefen.dongjia.homepage;

/**
 * 筛选组中的一个选项。
 */
public class FilterOption {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
