/*
 * Mutable pair of ints under the JSON keys first and second; both stay 0 until parsed or set, and
 * each setter changes one value alone.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IntPair implements Serializable {

    @SerializedName("first")
    private int first;

    @SerializedName("second")
    private int second;

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
