package cc.zenbefen.dongjia.model;

/**
 * A post tag as the publish screens keep it: numeric id and name.
 */
public class TagItem2 {

    private int tid;
    private String name;

    public int getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }
}
