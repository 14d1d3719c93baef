/*
 * Groups two lists that Gson reads from JSON: rightsPackages of RightsPackageBean and existsRights
 * of RightsPeriodBean. Either list is null when its key is missing, and the getters return the
 * stored lists, not copies.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RightsInfoBean {
    @SerializedName("rightsPackages")
    private List<RightsPackageBean> rightsPackages;
    @SerializedName("existsRights")
    private List<RightsPeriodBean> existsRights;

    public List<RightsPackageBean> getRightsPackages() {
        return rightsPackages;
    }

    public void setRightsPackages(List<RightsPackageBean> rightsPackages) {
        this.rightsPackages = rightsPackages;
    }

    public List<RightsPeriodBean> getExistsRights() {
        return existsRights;
    }

    public void setExistsRights(List<RightsPeriodBean> existsRights) {
        this.existsRights = existsRights;
    }

}
