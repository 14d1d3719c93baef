package cc.zenbefen.dongjia.publish.model.data;

import java.io.Serializable;
import java.util.List;

/**
 * One node of the goods category tree. Node 1 is a branch whose children are listed, node 0 a
 * category that can be chosen. It travels in intents, so it is Serializable.
 */
public class Category implements Serializable {

    private long id;
    private String name;
    private int node;
    private boolean forceToReturn;
    private List<Category> children;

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

    public int getNode() {
        return node;
    }

    public void setNode(int node) {
        this.node = node;
    }

    public boolean isForceToReturn() {
        return forceToReturn;
    }

    public void setForceToReturn(boolean forceToReturn) {
        this.forceToReturn = forceToReturn;
    }

    public List<Category> getChildren() {
        return children;
    }

    public void setChildren(List<Category> children) {
        this.children = children;
    }
}
