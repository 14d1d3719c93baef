/*
 * Reply carrying one Address object in its res field.
 */
package cc.zenbefen.dongjia.network.response;

import cc.zenbefen.dongjia.data.network.bean.Address;

public class AddressResponse extends BaseResponse {

    public Address res;

}
