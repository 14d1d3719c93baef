/*
 * Wraps one string, which is fixed at construction because there is no setter.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class TextHolder {
    private String text;

    public TextHolder(String txt) {
        text = txt;
    }

    public String getText() {
        return text;
    }
}
