/*
 * Holds three deposit-related flags read by Gson from the isSessionPrivilege, isDepositExemptUser
 * and isDepositExemptFirstPrompt keys. The fields drop the is prefix and the getters add it back,
 * so the Java names differ from the JSON keys, and only the SerializedName annotations keep them
 * tied. A key absent from the JSON leaves its flag false.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class DepositPrivilege {

    @SerializedName("isSessionPrivilege")
    private boolean sessionPrivilege;

    @SerializedName("isDepositExemptUser")
    private boolean depositExemptUser;

    @SerializedName("isDepositExemptFirstPrompt")
    private boolean depositExemptFirstPrompt;

    public boolean isSessionPrivilege() {
        return sessionPrivilege;
    }

    public void setSessionPrivilege(boolean sessionPrivilege) {
        this.sessionPrivilege = sessionPrivilege;
    }

    public boolean isDepositExemptUser() {
        return depositExemptUser;
    }

    public void setDepositExemptUser(boolean depositExemptUser) {
        this.depositExemptUser = depositExemptUser;
    }

    public boolean isDepositExemptFirstPrompt() {
        return depositExemptFirstPrompt;
    }

    public void setDepositExemptFirstPrompt(boolean depositExemptFirstPrompt) {
        this.depositExemptFirstPrompt = depositExemptFirstPrompt;
    }
}
