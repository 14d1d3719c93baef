/*
 * Read-only view over a SimpleCategoryBean that renames its fields for the category screen. Title
 * becomes name, addrType becomes the action type and addrUrl the action value. Each getter reads
 * the wrapped bean at call time.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 分类页的一个分类（左侧一级分类，或右侧分组下的子分类）：点击按 addrType/addrUrl 跳转。
 */
public class ParentCategory {
    private final SimpleCategoryBean bean;

    public ParentCategory(SimpleCategoryBean bean) {
        this.bean = bean;
    }

    public long getId() {
        return bean.getId();
    }

    public long getCategoryId() {
        return bean.getCategoryId();
    }

    public String getName() {
        return bean.getTitle();
    }

    public String getCover() {
        return bean.getCover();
    }

    public int getActionType() {
        return bean.getAddrType();
    }

    public String getActionValue() {
        return bean.getAddrUrl();
    }
}
