/*
 * Serializable bank record with public fields, plus a factory that builds sample entries.
 */
package cc.zenbefen.dongjia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bank implements Serializable {

    public String id;

    public String name;

    public String icon;

    /**
     * Returns ten banks with ids "0" to "9" and matching names and icons; letter and weight stay
     * null and 0.
     */
    public static List<Bank> test() {
        List<Bank> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Bank b = new Bank();
            b.id = i + "";
            b.name = "bank " + i;
            b.icon = "icon " + i;
            list.add(b);
        }
        return list;
    }

    public String letter;

    public int weight;
}
