/*
 * Holds the three withdrawal totals that Gson fills from the stat answer. Each is a boxed Long, so
 * a key the answer leaves out stays null rather than becoming zero.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of v4/cash/record/stat: withdrawn totals per kind, in fen.
 */
public class ConfigInfo {

    @SerializedName("historyAmount")
    private Long historyAmount;

    @SerializedName("fastAmount")
    private Long fastAmount;

    @SerializedName("yongjinAmount")
    private Long yongjinAmount;

    public Long getHistoryAmount() {
        return historyAmount;
    }

    public Long getFastAmount() {
        return fastAmount;
    }

    public Long getYongjinAmount() {
        return yongjinAmount;
    }
}
