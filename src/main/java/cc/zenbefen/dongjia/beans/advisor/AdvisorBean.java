package cc.zenbefen.dongjia.beans.advisor;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

/**
 * 顾问卡片: a text message whose text is a JSON object with "cardType":"advisor". advisorId is the
 * advisor the card opens. The same advisor is shown as a row in goods and auction details, with a
 * cover image url and a line of text.
 */
public class AdvisorBean {
    private static final String CARD_TYPE = "advisor";

    @SerializedName("advisorId")
    private long advisorId;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatarUrl")
    private String avatarUrl;

    @SerializedName("url")
    private String url;

    @SerializedName("text")
    private String text;

    /**
     * Null when the text is not an advisor card.
     */
    public static AdvisorBean parse(String content) {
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
            return new Gson().fromJson(object, AdvisorBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Reads the text as an advisor object whatever its cardType; null when it is not JSON.
     */
    public static AdvisorBean fromJson(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AdvisorBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public long getAdvisorId() {
        return advisorId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }
}
