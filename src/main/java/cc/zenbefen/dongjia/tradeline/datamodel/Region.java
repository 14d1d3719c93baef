/*
 * Serializable, Gson-mapped region with a code, name, prefix and checked flag; string getters turn
 * null into an empty string, and getCodeInt offers the code as an int.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Region implements Serializable {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("prefix")
    private String prefix;
    @SerializedName("checked")
    private boolean checked;

    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Parses code as an int, and any failure such as null, "" or "12a" gives 0, so a real "0" and
     * bad input both return 0.
     */
    public int getCodeInt() {
        try {
            return Integer.valueOf(code);
        }catch (Exception e){
            return 0;
        }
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
     * Sets code to "0" so getCodeInt returns 0; prefix stays null but getPrefix still yields an
     * empty string, and checked is false.
     */
    public static Region createMain(){
        Region region = new Region();
        region.setCode("0");
        region.setName("");
        return region;
    }
}
