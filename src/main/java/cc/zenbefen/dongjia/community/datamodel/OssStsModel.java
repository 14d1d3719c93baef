/*
 * Temporary upload credential returned as JSON, holding an access key id, its secret, a security
 * token and an expiration time. The values are only read back through getters, and expiration is
 * kept as a string that is not parsed here.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 上传用的临时凭证
 */
public class OssStsModel {

    @Expose
    @SerializedName("accessKeyId")
    private String accessKeyId;

    @Expose
    @SerializedName("accessKeySecret")
    private String accessKeySecret;

    @Expose
    @SerializedName("securityToken")
    private String securityToken;

    @Expose
    @SerializedName("expiration")
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
