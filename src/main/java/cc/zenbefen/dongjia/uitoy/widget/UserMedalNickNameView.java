package cc.zenbefen.dongjia.uitoy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row that holds a user's nickname and medal in the feed and live layouts (id user_nick_name).
 */
public class UserMedalNickNameView extends LinearLayout {

    public UserMedalNickNameView(Context context) {
        super(context);
    }

    public UserMedalNickNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserMedalNickNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
