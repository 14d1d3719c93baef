/*
 * Mutable pair of a boolean flag and a text, with plain getters and setters.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class FlagInfo {
    private boolean flag;
    private String text;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
