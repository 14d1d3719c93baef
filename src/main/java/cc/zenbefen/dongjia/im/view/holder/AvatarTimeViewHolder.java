/*
 * Binds a chat row with the sender's avatar and an optional timestamp; bindExtra is the hook that
 * subclasses use for their own content. bind loads the avatar cropped to a circle, then calls
 * bindExtra, then updateTime. Content click wiring goes through getContentView, which returns null
 * here, so content click and long-click listeners only take effect in subclasses that return a
 * view. The avatar listener is always set.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import java.util.Date;

public class AvatarTimeViewHolder extends BaseViewHolder<ChatMessage> {
    private ImageView avatarView;
    private TextView timeView;

    /**
     * Package-private, so only classes in this package can create it.
     */
    AvatarTimeViewHolder(View v) {
        super(v);
        avatarView = v.findViewById(R.id.ivAvatar);
        timeView = v.findViewById(R.id.tvTime);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        // The default avatar is used as the placeholder, the error drawable and the fallback.
        ImageLoader.with(activity)
                .placeholder(R.drawable.im_icon_default_avatar)
                .error(R.drawable.im_icon_default_avatar)
                .fallback(R.drawable.im_icon_default_avatar)
                .load(ImageUrlHelper.resolveUrl(message.getOwner().getAvatar()))
                .circleCrop()
                .into(avatarView);

        bindExtra(activity, message);
        updateTime(message);
    }

    public void setClickListeners(View.OnClickListener listener, View.OnLongClickListener removeListener) {
        setClickListener(listener);
        setAvatarClickListener(listener);
        setLongClickListener(removeListener);
    }

    public void setClickListener(View.OnClickListener listener) {
        if (getContentView() != null) {
            getContentView().setOnClickListener(listener);
        }
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        if (getContentView() != null) {
            getContentView().setOnLongClickListener(listener);
        }
    }


    private void updateTime(ChatMessage message) {
        if (timeView == null) {
            return;
        }

        // Both branches set visibility so that a recycled row does not keep the previous message's
        // state.
        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);

            Date date = new Date(message.getTime());
            timeView.setText(MessageTimeFormatter.format(date.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        avatarView.setOnClickListener(listener);
    }

    /**
     * Subclasses override this to name the view that receives the click and long-click listeners.
     */
    protected View getContentView() {
        return null;
    }

    /**
     * Empty by default; runs after the avatar load and before the time update.
     */
    void bindExtra(Activity activity, ChatMessage message) {

    }
}
