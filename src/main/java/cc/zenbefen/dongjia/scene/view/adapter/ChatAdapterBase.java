/*
 * Base for chat adapters that holds what subclasses share: the activity used for resources, a
 * message list, a flag that hides follow buttons, and three optional tap listeners. ChatViewHolder
 * is an inner class so holders can reach these fields, and each concrete holder renders one
 * message through bind.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.scene.message.AuctionMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatAdapterBase extends RecyclerView.Adapter<ChatAdapterBase.ChatViewHolder> {

    /**
     * The listeners stay null until set, and holders check for null before calling them.
     */
    protected ResendClickListener resendListener;

    protected FollowClickListener followListener;

    protected ShareClickListener shareListener;

    protected List<AuctionMessage> messages = new ArrayList<>();

    /**
     * Boxed and defaults to false; a subclass that unboxes it throws if it was set to null.
     */
    protected Boolean showFollow = false;

    /**
     * Used by subclasses to load drawables for badges and VIP icons.
     */
    protected Activity activity;

    public ChatAdapterBase(Activity activity) {
        this.activity = activity;
    }

    public void setResendListener(ResendClickListener resendListener) {
        this.resendListener = resendListener;
    }

    public void setFollowListener(FollowClickListener followListener) {
        this.followListener = followListener;
    }

    public void setShareListener(ShareClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setMessages(List<AuctionMessage> messages) {
        this.messages = messages;
    }

    public void setShowFollow(Boolean showFollow) {
        this.showFollow = showFollow;
    }

    /**
     * Non-static, so bind implementations can use the adapter's activity, listeners and flag.
     */
    public abstract class ChatViewHolder extends RecyclerView.ViewHolder {

        public ChatViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, so an implementation must reset every view it changes for recycled
         * rows.
         */
        public abstract void bind(AuctionMessage message);
    }

    public interface ResendClickListener {
        void onResendClick(AuctionMessage message);
    }

    public interface FollowClickListener {
        void onFollowClick(AuctionMessage message);
    }

    public interface ShareClickListener {
        void onShareClick(AuctionMessage message);
    }
}
