/*
 * Declares the check for whether a return address has been set. The result is reported through
 * Bundle success and error callbacks, and the annotation names the implementing class.
 */
package cc.zenbefen.dongjia.service;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.portal.ImplementedBy;

@ImplementedBy(
        className = "cc.zenbefen.dongjia.address.AddressServiceImpl"
)
public interface AddressService {

    /**
     * 检测是否设置过回寄地址
     * @param activity
     * @param successCallback
     * @param errorCallback
     */
    void checkHasReturnAddress(Activity activity, Callback2<Bundle> successCallback, Callback2<Bundle> errorCallback);

}
