/*
 * Holds a list of Address beans from the data.network.bean package in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.data.network.bean.Address;

import java.util.List;

public class ListAddressResponse extends BaseResponse {
    public List<Address> res;
}
