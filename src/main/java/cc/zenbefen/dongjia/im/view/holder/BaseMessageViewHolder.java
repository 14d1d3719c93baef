/*
 * Base for chat bubbles that have an avatar, a send-progress or failed icon, a read label and a
 * timestamp; subclasses supply the bubble through getContentView and bindContent. A full bind
 * loads the avatar, sets read and send state, calls bindContent and updates the time, in that
 * order. bindPayloads redraws only the parts named by keys in the first payload Bundle and does
 * not reload the avatar. Every optional view is null-checked before use.
 */
package cc.zenbefen.dongjia.im.view.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.util.MessageTimeFormatter;
import cc.zenbefen.dongjia.imageloadernew.ImageLoader;
import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import java.util.Date;
import java.util.List;

public class BaseMessageViewHolder extends BaseViewHolder<ChatMessage> {

    private ImageView avatarView;
    private ImageView failedView;
    private TextView readView;
    private ProgressBar progressBar;
    private TextView timeView;

    BaseMessageViewHolder(View v) {
        super(v);

        readView = v.findViewById(R.id.tvRead);
        failedView = v.findViewById(R.id.ivFailed);
        avatarView = v.findViewById(R.id.ivAvatar);
        progressBar = v.findViewById(R.id.progressBar);
        timeView = v.findViewById(R.id.tvTime);
    }

    /**
     * One click listener serves the bubble, the avatar and the failed icon, so a listener that
     * must act differently for each has to check which view it receives. The long-click listener
     * goes to the bubble only.
     */
    public void setClickListeners(View.OnClickListener listener, View.OnLongClickListener removeListener) {
        setClickListener(listener);
        setAvatarClickListener(listener);
        setFailedClickListener(listener);
        setLongClickListener(removeListener);
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        if (getContentView() != null) {
            getContentView().setOnLongClickListener(listener);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        if (getContentView() != null) {
            getContentView().setOnClickListener(listener);
        }
    }

    private void showSending() {
        if (failedView != null)
            failedView.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the failed icon and hides the progress bar, which is the display for status 2.
     */
    protected void showFailedIcon() {
        if (failedView != null)
            failedView.setVisibility(View.VISIBLE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    protected void hideSendStatus() {
        if (failedView != null)
            failedView.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    protected void showRead() {
        if (readView != null)
            readView.setVisibility(View.VISIBLE);
    }

    private void hideRead() {
        if (readView != null)
            readView.setVisibility(View.GONE);
    }

    @Override
    public void bind(Activity activity, ChatMessage message) {
        ImageLoader.with(activity)
                .placeholder(R.drawable.im_icon_default_avatar)
                .error(R.drawable.im_icon_default_avatar)
                .fallback(R.drawable.im_icon_default_avatar)
                .load(ImageUrlHelper.resolveUrl(message.getOwner().getAvatar()))
                .circleCrop()
                .into(avatarView);

        updateReadStatus(message.isRead());
        updateSendStatus(message.getStatus());

        bindContent(message, activity);

        updateTime(message);
    }

    @Override
    public void bindPayloads(Activity activity, ChatMessage message, List<Object> payloads) {
        // Only the first payload is read, and it must be a Bundle: another type fails the cast,
        // and an empty list makes get(0) throw.
        Bundle bundle = (Bundle) payloads.get(0);

        // Keys are checked independently, so one Bundle can request several updates, for example
        // both "messageStatus" and "readStatus".
        if (bundle.containsKey("messageStatus")) {
            updateSendStatus(message.getStatus());
        }

        if (bundle.containsKey("readStatus")) {
            updateReadStatus(message.isRead());
        }

        if (bundle.containsKey("messageContent")) {
            bindContent(message, activity);
        }

        if (bundle.containsKey("displayTime")) {
            updateTime(message);
        }
    }

    private void updateTime(ChatMessage message) {
        if (timeView == null) {
            return;
        }

        if (message.isShowTime()) {
            timeView.setVisibility(View.VISIBLE);

            Date date = new Date(message.getTime());
            timeView.setText(MessageTimeFormatter.format(date.getTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
    }

    // 0: sending, 1: sent, 2: failed
    private void updateSendStatus(int status) {
        // Any other value changes neither view, so a recycled holder keeps the icon state of the
        // previous message.
        if (status == 0) {
            showSending();
        } else if (status == 1) {
            hideSendStatus();
        } else if (status == 2) {
            showFailedIcon();
        }
    }

    private void updateReadStatus(boolean isRead) {
        if (isRead) {
            showRead();
        } else {
            hideRead();
        }
    }

    public void setFailedClickListener(View.OnClickListener listener) {
        if (failedView != null) {
            failedView.setOnClickListener(listener);
        }
    }

    public void setAvatarClickListener(View.OnClickListener listener) {
        if (avatarView != null) {
            avatarView.setOnClickListener(listener);
        }
    }

    protected View getContentView() {
        return null;
    }

    /**
     * Empty by default; subclasses fill their bubble here. It runs on full binds and on
     * "messageContent" payloads.
     */
    void bindContent(ChatMessage message, Activity activity) {
    }
}
