/*
 * Holds one delivery address, set only through a constructor. There are no setters, so a different
 * address needs a new instance. The second constructor takes a numeric id and an int status and
 * passes both to the first.
 */
package cc.zenbefen.dongjia.shopcart.datamodel;

import java.io.Serializable;

/**
 * The delivery address shown at checkout. The numeric address id travels as a string.
 */
public class PostalModel implements Serializable {

    private String address;

    private String detailAddress;

    private String mobile;

    private String userName;

    /**
     * Kept as text; the long constructor turns 10086 into "10086", so callers comparing ids
     * compare strings.
     */
    private String addressId;

    /**
     * Boxed, so it can be null when the first constructor is given null.
     */
    private Integer status;

    public String getAddress() {
        return address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddressId() {
        return addressId;
    }

    public Integer getStatus() {
        return status;
    }

public PostalModel(String address, String detailAddress, String mobile, String userName, String addressId, Integer status) {
    this.address = address;
    this.detailAddress = detailAddress;
    this.mobile = mobile;
    this.userName = userName;
    this.addressId = addressId;
    this.status = status;
}

/**
 * String.valueOf writes the id in plain decimal, and the int status is boxed on the way to the
 * first constructor.
 */
public PostalModel(String address, String detailAddress, String mobile, String userName, long addressId, int status) {
    this(address, detailAddress, mobile, userName, String.valueOf(addressId), status);
}
}
