/*
 * Holds one branch with setters as well as getters, so Gson or code can build it. Serializable
 * lets a picked branch be written with Java serialization.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A branch of a bank (v4/bank/branchList).
 */
public class SubBank implements Serializable {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * Kept as text, so leading zeros in the code survive.
     */
    @SerializedName("branchCode")
    private String branchCode;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }
}
