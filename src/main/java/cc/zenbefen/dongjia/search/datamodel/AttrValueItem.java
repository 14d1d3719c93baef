/*
 * Plain holder for one option, with a display name and a value string, each behind a getter and
 * setter and with no logic.
 */
package cc.zenbefen.dongjia.search.datamodel;

/**
 * 筛选属性的一个取值：name 显示，value 随请求发送。
 */
public class AttrValueItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
