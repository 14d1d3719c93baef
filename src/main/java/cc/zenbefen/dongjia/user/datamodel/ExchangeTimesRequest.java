/*
 * Request body holding a userId and a groupId, built only through create; Gson writes both values
 * under their SerializedName keys.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeTimesRequest implements Serializable {

    @SerializedName("userId")
    private long userId;

    @SerializedName("groupId")
    private long groupId;

    public static ExchangeTimesRequest create(long userId, long groupId) {
        ExchangeTimesRequest request = new ExchangeTimesRequest();
        request.userId = userId;
        request.groupId = groupId;
        return request;
    }
}
