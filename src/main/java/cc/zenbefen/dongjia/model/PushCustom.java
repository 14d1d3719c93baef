/*
 * Plain holder of two public string fields, id and tp, with no behaviour.
 */
package cc.zenbefen.dongjia.model;

public class PushCustom {
    public String id;
    public String tp;
}
