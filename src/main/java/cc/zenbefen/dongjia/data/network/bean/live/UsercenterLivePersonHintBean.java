/*
 * Carries a single remind string from JSON, null when the key is missing.
 */
package cc.zenbefen.dongjia.data.network.bean.live;

import com.google.gson.annotations.SerializedName;

public class UsercenterLivePersonHintBean {

    @SerializedName("remind")
    public String remind;
}
