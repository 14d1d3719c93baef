/*
 * Mutable holder for one text string, read and written through a getter and setter.
 */
package cc.zenbefen.dongjia.goods.model;

public class Label {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
