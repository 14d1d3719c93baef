/*
 * Request body naming a group and a user, which Gson writes under the keys groupId and userId.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WinnerAddressUpdateRequest implements Serializable {

    @SerializedName("groupId")
    private long groupId;

    @SerializedName("userId")
    private long userId;

    /**
     * The only way to set both ids; the class has no setters or getters.
     */
    public static WinnerAddressUpdateRequest create(long groupId, long userId) {
        WinnerAddressUpdateRequest request = new WinnerAddressUpdateRequest();
        request.groupId = groupId;
        request.userId = userId;
        return request;
    }
}
