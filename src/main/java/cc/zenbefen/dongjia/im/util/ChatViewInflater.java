package cc.zenbefen.dongjia.im.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import cc.zenbefen.dongjia.im.R;

public class ChatViewInflater {

    /**
     * Returns the wrapper, not the item root, because inflating with attachToRoot true returns the
     * root passed in. The wrapper takes parent's layout params but is not added to parent.
     */
    public static View inflateChatItem(ViewGroup parent, @LayoutRes int id) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The item layout is attached into the timed chat wrapper, which is returned
        ViewGroup baseChatView = (ViewGroup) layoutInflater.inflate(R.layout.im_item_chat_with_time, parent, false);
        return layoutInflater.inflate(id, baseChatView, true);
    }

}
