/*
 * Formats one attribute's values as text separated by single spaces, with the unit appended
 * directly after the last value.
 */
package cc.zenbefen.dongjia.goods.utils;

import cc.zenbefen.dongjia.goods.datamodel.GoodAttributeBean;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;

public class AttributeFormatter {
    public static String joinAttributeValues(GoodAttributeBean attr) {

        StringBuilder sb = new StringBuilder("");
        if (EmptyUtils.isNotEmpty(attr.getValues())) {
            for (String v : attr.getValues()) {
                sb.append(v).append(" ");
            }
        }
        // Drops the trailing space the loop leaves. Example: values "10", "20" and unit "cm" build
        // "10 20 ", then "10 20", then "10 20cm".
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        if (EmptyUtils.isNotEmpty(attr.getUnit())) {
            sb.append(attr.getUnit());
        }

        return sb.toString();
    }
}
