/*
 * Mutable node that holds an id, a title and a list of children.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 分类树的一个节点
 */
public class CategoryNode {

    private long id;
    private String title;
    /**
     * Children are SimpleCategoryBean, not CategoryNode, so this structure nests only one level
     * below a node.
     */
    private List<SimpleCategoryBean> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SimpleCategoryBean> getChildren() {
        return children;
    }

    public void setChildren(List<SimpleCategoryBean> children) {
        this.children = children;
    }

}
