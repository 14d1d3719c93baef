/*
 * Serializable bank entry with public fields, a numeric view of its string id, and a factory for a
 * fixed ten-item sample list.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Bank implements Serializable {
    public String letter;
    public int weight;
    public String id;
    public String name;
    public String icon;

    /**
     * Parses id as a long, and any failure, including a null or non-numeric id, yields 0; for
     * example "12" gives 12 and "abc" gives 0.
     */
    public long getBankId() {
        try {
            return Long.valueOf(id);
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * Builds ids "0" to "9" with matching name and icon strings, leaving letter null and weight 0.
     */
    public static List<Bank> test(){
        List<Bank> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            Bank bank  = new Bank();
            bank.id = i + "";
            bank.name = "bank " + i;
            bank.icon = "icon " + i;
            list.add(bank);
        }
        return list;
    }
}
