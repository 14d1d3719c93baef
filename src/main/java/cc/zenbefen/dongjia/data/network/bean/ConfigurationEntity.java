/*
 * A Gson-mapped configuration holder whose getters never return null: each one returns an empty
 * string when its field was absent from the JSON or was set to null.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

public class ConfigurationEntity {

    @SerializedName("edition")
    String edition;

    /**
     * The JSON key addr, not the field name, fills sqliteAddress, because Gson matches on the
     * annotation value.
     */
    @SerializedName("addr")
    String sqliteAddress;

    @SerializedName("code")
    private String code;

    @SerializedName("weixin")
    private String weixin;

    @SerializedName("phone")
    private String phone;

    /**
     * Returns "" in place of null, so a null passed to setEdition reads back as an empty string.
     */
    public String getEdition() {
        return edition == null ? "" : edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    public String getSqliteAddress() {
        return sqliteAddress == null ? "" : sqliteAddress;
    }

    public void setSqliteAddress(String sqliteAddress) {
        this.sqliteAddress = sqliteAddress;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getWeixin() {
        return weixin == null ? "" : weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
