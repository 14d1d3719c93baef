/*
 * Builds a "javascript:" URL that calls a page callback with signed data. The constructor turns
 * the signData JSON object into a flat object literal whose quotes are backslash-escaped, so it
 * can sit inside a double-quoted JS string. toString() then wraps that text in the callback call,
 * adding true when the call is a cancel. Any parse problem leaves temp null, and toString() then
 * returns an empty string.
 */
package cc.zenbefen.dongjia.model;

import java.util.Iterator;

import org.json.JSONObject;

public class JSApiBuilder {

    private String djcallback;
    private String signData;
    private String djtarget;
    private boolean isCancel;

    private StringBuilder temp;

    public JSApiBuilder(String djcallback, String signData, String djtarget, boolean isCancel) {
        this.djcallback = djcallback;
        this.signData = signData;
        this.djtarget = djtarget;
        this.isCancel = isCancel;

        try {
            temp = new StringBuilder();
            temp.append("{");
            JSONObject object = new JSONObject(signData);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is cast to String, so a number or nested object throws, is caught
                // below, and sets temp to null.
                String value = (String) object.get(key);
                // Example: {"a":"1"} produces {\"a\":\"1\"}. The escaped quotes keep the inner
                // quotes from ending the outer string literal in the JS call.
                temp.append("\\\"").append(key).append("\\\"").append(":").append("\\\"").append(value).append("\\\"").append(",");
            }
            // Removes the trailing comma. With an empty object there is no comma, lastIndexOf
            // returns -1, and the resulting exception also sets temp to null.
            temp.deleteCharAt(temp.lastIndexOf(","));
            temp.append("}");
        } catch (Exception e) {
            e.printStackTrace();
            temp = null;
        }
    }

    @Override
    public String toString() {
        if (temp == null) {
            return "";
        }
        StringBuilder itself = new StringBuilder();
        itself.append("javascript:");

        if (!isCancel) {
            // Example with callback cb and target t: javascript:cb("{\"a\":\"1\"}","t"). The
            // cancel branch adds ,true before the closing parenthesis.
            itself.append(djcallback).append("(").append("\"").append(temp).append("\"")
                    .append(",").append("\"").append(djtarget).append("\"").append(")");
        } else {
            itself.append(djcallback).append("(").append("\"").append(temp).append("\"")
                    .append(",").append("\"").append(djtarget).append("\"").append(",")
                    .append(true).append(")");
        }

        return itself.toString();
    }

}
