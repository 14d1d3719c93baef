package cc.zenbefen.dongjia.ui.activity.auction;

import cc.zenbefen.dongjia.model.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Chat messages of the older auction rooms: the sender's name and avatar with the text, each
 * URL-encoded, joined as query parameters.
 */
public class ChatMessageFactory {

    /**
     * admin marks a message of the room's host.
     */
    public static String create(User user, String content, String avatar, String extra, boolean admin)
            throws UnsupportedEncodingException {
        String name = user == null || user.un == null ? "" : user.un;
        String uid = user == null || user.uid == null ? "" : String.valueOf(user.uid);
        return "uid=" + URLEncoder.encode(uid, "UTF-8")
                + "&username=" + URLEncoder.encode(name, "UTF-8")
                + "&avatar=" + URLEncoder.encode(avatar == null ? "" : avatar, "UTF-8")
                + "&content=" + URLEncoder.encode(content == null ? "" : content, "UTF-8")
                + "&extra=" + URLEncoder.encode(extra == null ? "" : extra, "UTF-8")
                + "&admin=" + admin;
    }
}
