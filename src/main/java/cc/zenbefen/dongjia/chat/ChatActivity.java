package cc.zenbefen.dongjia.chat;

import android.app.Activity;
import android.os.Bundle;

import cc.zenbefen.dongjia.im.ChatNavigator;

/**
 * The older screens' chat screen. The conversation itself is the current IM's
 * (IMMessageActivity): this opens it for the "userid" extra (a chat user id, see ChatHelper),
 * with the "goods_json" card when one is given, and closes.
 */
public class ChatActivity extends Activity {

    /**
     * Chat user id of the chat this screen is opening, null when none is.
     */
    public static String currentChatUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentChatUser = getIntent().getStringExtra("userid");
        ChatNavigator.startChatWithGoods(this, currentChatUser, getIntent().getStringExtra("goods_json"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentChatUser = null;
    }
}
