package cc.zenbefen.dongjia.im;

import android.content.Context;
import android.text.TextUtils;

import cc.zenbefen.dongjia.djinterceptor.ApiParams;
import cc.zenbefen.dongjia.lib.config.ServerUrls;
import cc.zenbefen.dongjia.lib.router.Router;
import cc.zenbefen.dongjia.message.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older screens' way into chat. A chat user id is the uid itself (see chat.ChatHelper);
 * the chat opens on IMMessageActivity, with the goods card JSON (ChatInfoFactory) as its pending
 * item card. connect/disconnect drive the message socket the same way AccountStateListener does.
 */
public class ChatNavigator {

    public static void startChat(Context context, String userId) {
        Router.getInstance().toChat(parseUid(userId)).start(context);
    }

    /**
     * The card is sent as card type 1 (item); JSON that does not parse opens the chat without it.
     */
    public static void startChatWithGoods(Context context, String userId, String goodsJson) {
        Router router = Router.getInstance().toChat(parseUid(userId));
        if (!TextUtils.isEmpty(goodsJson)) {
            try {
                JSONObject goods = new JSONObject(goodsJson);
                router.with("cardType", 1)
                        .withLong("itemId", goods.optLong("itemId", goods.optLong("id", -1)))
                        .with("title", goods.optString("title"))
                        .with("cover", goods.optString("cover"))
                        .withLong("unitPrice", goods.optLong("price", -1));
            } catch (JSONException e) {
                // no card
            }
        }
        router.start(context);
    }

    public static void openChat(Context context, String uid, String goodsJson) {
        startChatWithGoods(context, uid, goodsJson);
    }

    public static void open(Context context, String uid, String goodsJson) {
        startChatWithGoods(context, uid, goodsJson);
    }

    public static void connect(Context context) {
        MessageManager.getInstance().setHeaders(ApiParams.commonHeaders());
        MessageManager.getInstance().connect(ServerUrls.commonSocketUrl);
    }

    public static void start(Context context) {
        connect(context);
    }

    public static void disconnect() {
        MessageManager.getInstance().disconnect();
    }

    private static long parseUid(String userId) {
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
