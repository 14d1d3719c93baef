/*
 * Carries one region entry read by Gson: a code, a name, a prefix and a checked flag. Each string
 * getter returns an empty string instead of null, so callers can concatenate or compare the values
 * without null checks.
 */
package cc.zenbefen.dongjia.address.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {

    // 地区代码
    @SerializedName("code")
    private String code;

    // 名称
    @SerializedName("name")
    private String name;

    @SerializedName("checked")
    private boolean checked;

    @SerializedName("prefix")
    private String prefix;

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrefix() {
        return prefix == null ? "" : prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Builds a root entry with code "0" and an empty name; prefix stays null, so getPrefix returns
     * "", and checked stays false.
     */
    public static Region createMain() {
        Region region = new Region();
        region.setCode("0");
        region.setName("");
        return region;
    }
}
