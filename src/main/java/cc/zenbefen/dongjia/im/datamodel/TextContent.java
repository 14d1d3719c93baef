/*
 * Wraps a text message body whose text can also be read as structured content. toTextBean passes
 * the text to AdvisorBean.fromJson, and toCardBean passes it to ContentCardBean.Companion.from.
 */
package cc.zenbefen.dongjia.im.datamodel;

import cc.zenbefen.dongjia.beans.advisor.AdvisorBean;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TextContent implements Cloneable {
    @Expose
    @SerializedName("text")
    private String text;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public TextContent(final String text) {
        this.text = text;
    }

    /**
     * Parses the stored text on every call rather than caching a result.
     */
    public AdvisorBean toTextBean() {
        return AdvisorBean.fromJson(this.text);
    }

    public ContentCardBean toCardBean() {
        return ContentCardBean.Companion.from(this.text);
    }

    /**
     * A default Gson parses the text key, so the Expose marker has no effect here.
     */
    public static TextContent fromJson(final String json) {
        return new Gson().fromJson(json, TextContent.class);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The shallow copy shares only the immutable text String.
     */
    public TextContent copy() {
        TextContent result = null;
        try {
            result = (TextContent) super.clone();
        } catch (final CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }
}
