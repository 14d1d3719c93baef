/*
 * Pairs a number, kept as a string, with a selected flag; Gson reads and writes both under the
 * keys number and selected, and a missing selected key leaves the flag false.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class NumberSelection {

    @SerializedName("number")
    private String number;

    @SerializedName("selected")
    private boolean selected;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
