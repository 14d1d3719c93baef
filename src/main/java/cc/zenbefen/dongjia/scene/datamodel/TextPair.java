/*
 * Holds two strings, first and second, with no annotations and no constructor, so both stay null
 * until they are set.
 */
package cc.zenbefen.dongjia.scene.datamodel;

public class TextPair {

    private String first;
    private String second;

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }
}
