package cc.zenbefen.dongjia.tradeline.util;

import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;

/**
 * Turns a chosen address into the checkout's postal row.
 */
public class AddressUtils {

    public static PostalModel toPostalModel(String address, String detailAddress, String mobile,
                                            String userName, String addressId, Integer status) {
        return new PostalModel(address, detailAddress, mobile, userName, addressId, status);
    }
}
