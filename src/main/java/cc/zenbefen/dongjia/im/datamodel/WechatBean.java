package cc.zenbefen.dongjia.im.datamodel;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * 微信名片: a text message whose text is a JSON object with "cardType":"wechat". path is the mini
 * program page the card opens.
 */
public class WechatBean {
    private static final String CARD_TYPE = "wechat";

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatarUrl")
    private String avatarUrl;

    @SerializedName("path")
    private String path;

    /**
     * Null when the text is not such a card.
     */
    public static WechatBean parse(String content) {
        if (content == null || !content.trim().startsWith("{")) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(content);
            if (!element.isJsonObject()) {
                return null;
            }
            JsonObject object = element.getAsJsonObject();
            if (!object.has("cardType") || !CARD_TYPE.equals(object.get("cardType").getAsString())) {
                return null;
            }
            return new Gson().fromJson(object, WechatBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getPath() {
        return path;
    }
}
