/*
 * Holds one item category: string id, name and a long createtm value.
 */
package cc.zenbefen.dongjia.network.response;

public class ItemsCategory {

    public String icid;
    public long createtm;
    public String name;
}
