package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The seller's registration data (v4/craftsman/profile/detail): company or owner details and the
 * pictures of the identity card and the licence. isRegister is 1 once registered with the card
 * service.
 */
public class CraftsInfoBean {
    @SerializedName("businessCode")
    private String businessCode;

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("idCard")
    private String idCard;

    @SerializedName("legalmen")
    private String legalmen;

    @SerializedName("picListIdCard")
    private List<String> picListIdCard;

    @SerializedName("picListLicence")
    private List<String> picListLicence;

    @SerializedName("isRegister")
    private int isRegister;

    public String getBusinessCode() {
        return businessCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLegalmen() {
        return legalmen;
    }

    public List<String> getPicListIdCard() {
        return picListIdCard;
    }

    public List<String> getPicListLicence() {
        return picListLicence;
    }

    public int getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(int isRegister) {
        this.isRegister = isRegister;
    }
}
