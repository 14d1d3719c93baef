/*
 * Carries a user name and an ID card number under the JSON keys userName and idCardNumber.
 * Instances come from the of factory, since the constructor is private. The setters allow either
 * value to be replaced afterwards, and neither value is checked for null or format here.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class IdCardAuth {
    @SerializedName("userName")
    private String userName;

    @SerializedName("idCardNumber")
    private String idCardNumber;

    private IdCardAuth(String userName, String idCardNumber) {
        this.userName = userName;
        this.idCardNumber = idCardNumber;
    }

    public static IdCardAuth of(String userName, String idCardNumber) {
        return new IdCardAuth(userName, idCardNumber);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }
}
