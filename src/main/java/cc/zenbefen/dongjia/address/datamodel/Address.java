/*
 * Holds one delivery address that Gson fills from the JSON keys named in each SerializedName. It
 * is Serializable, so it can be passed whole as an extra. Its status field decides whether the
 * address is the default one.
 */
package cc.zenbefen.dongjia.address.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable
{
    @SerializedName("uaid")
    public long uaid;

    @SerializedName("username")
    public String username;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("area")
    public String area;

    @SerializedName("address")
    public String address;

    @SerializedName("code")
    public String code;

    @SerializedName("uid")
    public String uid;
    /**
     * {@link Status}
     */
    @SerializedName("status")
    public int status;

    public boolean isDefault()
    {
        // DEFAULT's Integer is unboxed for the compare, so only status 2 returns true; 0, 1 and
        // any other number give false.
        return status == Status.DEFAULT.get();
    }

    public enum Status
    {
        DELETED(0),
        AVAILABLE(1),
        DEFAULT(2);

        private Integer code;

        Status(Integer c)
        {
            this.code = c;
        }

        public Integer get()
        {
            return this.code;
        }
    }
}
