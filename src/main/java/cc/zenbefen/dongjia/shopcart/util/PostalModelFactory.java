/*
 * Builds a PostalModel by passing the six arguments, unchanged and in the same order, to its
 * constructor.
 */
package cc.zenbefen.dongjia.shopcart.util;

import cc.zenbefen.dongjia.shopcart.datamodel.PostalModel;

public class PostalModelFactory {

    public static PostalModel createPostalModel(String name, String mobile, String address, String detailAddress, String zipCode, Integer type) {
        return new PostalModel(name, mobile, address, detailAddress, zipCode, type);
    }
}
