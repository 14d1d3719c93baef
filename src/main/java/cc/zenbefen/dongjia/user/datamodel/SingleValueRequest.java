/*
 * Wraps one text value that Gson writes under the key text; it is set at construction and can be
 * replaced through setText.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleValueRequest {

    @Expose
    @SerializedName("text")
    private String text;

    public SingleValueRequest(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
