/*
 * A single mutable string with no checks, null until setValue is called.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

/**
 * 列表项附带的一个取值（如埋点或筛选用的值），由子类在构造时写入
 */
public class ValueHolder {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
