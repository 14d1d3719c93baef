/*
 * Holds a publishable category and its return and freight rules, read from JSON by Gson with
 * getters only. ServiceBean carries the same four rule fields for a template's category.
 */
package cc.zenbefen.dongjia.goods.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * A category the seller may publish in (v4/category/craftsman/auth/list), with its return and
 * freight rules.
 */
public class ReturnPolicyBean {
    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * forceToReturn and forceToBurden are false when the JSON leaves them out.
     */
    @SerializedName("forceToReturn")
    private boolean forceToReturn;

    @SerializedName("forceToBurden")
    private boolean forceToBurden;

    /**
     * burdenDesc and burdenDialogDesc are two separate texts, and either one may be null.
     */
    @SerializedName("burdenDesc")
    private String burdenDesc;

    @SerializedName("burdenDialogDesc")
    private String burdenDialogDesc;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isForceToReturn() {
        return forceToReturn;
    }

    public boolean isForceToBurden() {
        return forceToBurden;
    }

    public String getBurdenDesc() {
        return burdenDesc;
    }

    public String getBurdenDialogDesc() {
        return burdenDialogDesc;
    }
}
