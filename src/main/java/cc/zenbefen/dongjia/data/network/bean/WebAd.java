package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A jump target carried in from outside the app (clipboard token or launch extra): the page to
 * open and where the visit came from. The keys match the djtype/djaddr/ad/dpchannel/signature
 * query parameters of a deep link.
 */
public class WebAd implements Serializable {

    @SerializedName("djtype")
    private int djtype;
    @SerializedName("djaddr")
    private String djaddr;
    @SerializedName("ad")
    private String ad;
    @SerializedName("dpchannel")
    private String channel;
    @SerializedName("signature")
    private String signature;

    public int getDjtype() {
        return djtype;
    }

    public String getDjaddr() {
        return djaddr;
    }

    public String getAd() {
        return ad;
    }

    public String getChannel() {
        return channel;
    }

    public String getSignature() {
        return signature;
    }
}
