/*
 * Renders live-auction chat messages and picks each row's layout from the message's state value:
 * states 2 and 5 use the self layout, 7 the follow layout, 8 the share layout, and every other
 * state the system layout. Each holder's bind assembles one spannable line in a fixed order: an
 * optional VIP icon, a two-space gap, the masked sender name, a valid or invalid badge for bid
 * states, then the price or content text. All four holders share the span-building helpers. As
 * inner classes, they reach the adapter's message list, activity and listeners, and each tap
 * callback is skipped while its listener is unset.
 */
package cc.zenbefen.dongjia.scene.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.scene.R;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cc.zenbefen.dongjia.scene.utils.CenteredImageSpan;
import cc.zenbefen.dongjia.scene.utils.VipIconHelper;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends ChatAdapterBase {

    /**
     * Hides the base class field of the same name. The setMessages override, the item count, the
     * view-type lookup, binding and the resend lookup all read this one, so the base copy keeps
     * its initial empty list.
     */
    private List<AuctionMessage> messages = new ArrayList<>();

    public ChatAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ChatViewHolder holder, int position) {
        bindChatViewHolder(holder, position);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter of the change.
     */
    @Override
    public void setMessages(List<AuctionMessage> messages) {
        this.messages = messages;
    }

    public ChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ChatViewHolder viewHolder;
        // The view type comes from getItemViewType, which returns the message state directly, so
        // these literals are state values.
        if (viewType == 2 || viewType == 5) {
            View view = inflater.inflate(R.layout.scene_item_recycle_chat_self, parent, false);
            viewHolder = new SelfMessageHolder(view);
        } else if (viewType == 7) {
            View view = inflater.inflate(R.layout.scene_item_recycle_chat_follow, parent, false);
            viewHolder = new FollowHolder(view);
        } else if (viewType == 8) {
            View view = inflater.inflate(R.layout.scene_item_recycle_chat_share, parent, false);
            viewHolder = new ShareHolder(view);
        } else {
            View view = inflater.inflate(R.layout.scene_item_recycle_chat_other, parent, false);
            viewHolder = new SystemHolder(view);
        }
        return viewHolder;
    }

    /**
     * The message at this position goes to whichever holder type its state selected, and that
     * holder decides how to render it.
     */
    public void bindChatViewHolder(ChatViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // With the raw state as view type, RecyclerView reuses holders only among messages of the
        // same state, so states 2 and 5 share a layout but are pooled apart.
        return messages.get(position).getState();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private CharSequence buildSenderName(AuctionMessage message) {
        // State 3 draws the name in red (#EE4343); every other state draws it in grey (#BFBFBF).
        int color = message.getState() == 3 ? Color.parseColor("#EE4343") : Color.parseColor("#BFBFBF");
        CharSequence senderName = buildColorSpan(maskPhone(message.getUsername()) + ": ", color);
        // The LTR direction wrap keeps the name and its colon in reading order even when the name
        // contains right-to-left characters.
        return BidiFormatter.getInstance().unicodeWrap(senderName, TextDirectionHeuristicsCompat.LTR);
    }

    private CharSequence buildMessageContent(AuctionMessage message) {
        int color = message.getState() == 3 ? Color.parseColor("#EE4343") : Color.parseColor("#BFBFBF");
        // Uses the same colouring and direction wrap as buildSenderName, but the masked username
        // has no ": " suffix. State 9 system rows and all follow and share rows use this form.
        CharSequence senderName = buildColorSpan(maskPhone(message.getUsername()), color);
        return BidiFormatter.getInstance().unicodeWrap(senderName, TextDirectionHeuristicsCompat.LTR);
    }

    private CharSequence buildPriceText(AuctionMessage message) {
        int textColor;
        // States 4 and 5 are bid rows, which get red text with the content formatted as an amount;
        // every other state shows the content as it is, in white.
        if (message.getState() != 4 && message.getState() != 5) {
            textColor = Color.WHITE;
        } else {
            textColor = Color.parseColor("#EE4343");
        }

        if (message.getState() != 4 && message.getState() != 5) {
            return buildColorSpan(message.getContent(), textColor);
        } else {
            // Example: content "1200" in state 4 becomes " 1200元", and the leading space separates
            // the amount from the badge or name before it.
            return buildColorSpan(String.format(" %s元", message.getContent()), textColor);
        }
    }

    /**
     * A missing drawable yields an empty string, so the row just has no badge instead of failing.
     * This variant is used for valid bids whose isVisible() is true.
     */
    private CharSequence buildValidBadgeProxy() {
        Drawable successDrawable = ContextCompat.getDrawable(activity, R.drawable.scene_icon_live_chat_offer_valid_proxy);
        if (successDrawable == null) {
            return "";
        }
        return buildIconSpan("有效", successDrawable);
    }

    private CharSequence buildValidBadge() {
        // Used for valid bids whose isVisible() is false.
        Drawable successDrawable = ContextCompat.getDrawable(activity, R.drawable.scene_icon_live_chat_offer_valid);
        if (successDrawable == null) {
            return "";
        }
        return buildIconSpan("有效", successDrawable);
    }

    private CharSequence buildInvalidBadge() {
        // Used for bids whose isNormal() is false.
        Drawable successDrawable = ContextCompat.getDrawable(activity, R.drawable.scene_icon_live_chat_offer_invalid_light);
        if (successDrawable == null) {
            return "";
        }
        return buildIconSpan("无效", successDrawable);
    }

    private CharSequence buildIconSpan(String text, Drawable drawable) {
        SpannableString spannableString = new SpannableString(text);
        // An image span draws nothing without bounds, so the drawable is first sized to its
        // intrinsic width and height.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // The span covers the whole word, so the icon replaces it on screen while its characters
        // stay in the CharSequence.
        spannableString.setSpan(new CenteredImageSpan(drawable), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Takes an already resolved ARGB colour int, not a resource id, and colours the whole string.
     */
    private CharSequence buildColorSpan(String message, int colorResId) {
        SpannableString spanStr = new SpannableString(message);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorResId);
        spanStr.setSpan(colorSpan, 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    // keeps the first and last five characters of long names
    private String maskPhone(String phone) {
        // Example: "abcdefghijk" (11 characters) becomes "abcde*ghijk". Strings of 10 characters
        // or fewer, empty strings and null come back unchanged, and in longer strings all the
        // middle characters collapse into one asterisk.
        if (EmptyUtils.isNotEmpty(phone) && phone.length() > 10) {
            phone = phone.substring(0, 5) + "*" + phone.substring(phone.length() - 5);
        }
        return phone;
    }

    public class SelfMessageHolder extends ChatViewHolder {

        private TextView contentText;

        private TextView infoText;

        private ProgressBar progressBar;

        private ImageView resendIcon;

        /**
         * Wraps infoText and is shown only for abnormal messages that carry info text.
         */
        private View infoLayout;

        /**
         * Only its visibility is toggled; its text comes from the layout.
         */
        private TextView tipsText;

        public SelfMessageHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.tvContent);
            infoText = itemView.findViewById(R.id.tvInfo);
            progressBar = itemView.findViewById(R.id.progressBar);
            resendIcon = itemView.findViewById(R.id.ivResend);
            infoLayout = itemView.findViewById(R.id.layoutInfo);
            tipsText = itemView.findViewById(R.id.tvTips);

            // Registered once per holder; the message is looked up at click time, so the tap stays
            // correct after the holder is rebound.
            resendIcon.setOnClickListener(this::onResendClicked);
        }

        private void onResendClicked(View v) {
            // Reads the adapter position at click time instead of capturing one at bind time, so a
            // moved row resends the message it now shows. NO_POSITION occurs while the row is
            // being removed or a layout is pending, and then the click is dropped.
            int position = getAdapterPosition();

            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            if (resendListener != null) {
                AuctionMessage message = messages.get(position);
                resendListener.onResendClick(message);
            }
        }

        @Override
        public void bind(AuctionMessage message) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // content
            if (message.getContent() != null) {
                if (message.isSelected()) {
                    // VipIconHelper receives the message's error code value here, and only
                    // selected messages get the icon.
                    builder.append(VipIconHelper.getVipIconText(activity, message.getErrorCode()));
                }
                // The two-space gap is added only if the VIP helper produced text, so a row
                // without an icon starts directly with the name.
                if (builder.length() != 0) {
                    builder.append("  ");
                }
                builder.append(buildSenderName(message));
                // 有效，无效
                if (message.getState() == 5) {
                    if (message.isNormal()) {
                        if (message.isVisible()) {
                            builder.append(buildValidBadgeProxy());
                        } else {
                            builder.append(buildValidBadge());
                        }
                    } else {
                        builder.append(buildInvalidBadge());
                    }
                }
                builder.append(buildPriceText(message));
                // Visibility is set in both branches because holders are recycled across messages
                // with and without content.
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(builder);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // status
            updateSendState(message);
            // 警告或者异常
            updateSystemInfo(message);

            // tips
            if (message.isSelected() && message.getErrorCode() > 0 && message.isEnabled()) {
                tipsText.setVisibility(View.VISIBLE);
            } else {
                tipsText.setVisibility(View.GONE);
            }
        }

        private void updateSendState(AuctionMessage message) {

            // Status 1 shows the spinner, 2 hides both views and 3 shows the resend icon; any
            // other status leaves both views as the recycled holder last had them.
            if (message.getStatus() == 1) {
                progressBar.setVisibility(View.VISIBLE);
                resendIcon.setVisibility(View.GONE);
            } else if (message.getStatus() == 2) {
                progressBar.setVisibility(View.GONE);
                resendIcon.setVisibility(View.GONE);
            } else if (message.getStatus() == 3) {
                progressBar.setVisibility(View.GONE);
                resendIcon.setVisibility(View.VISIBLE);
            }
        }

        private void updateSystemInfo(AuctionMessage message) {
            // The info row shows only for abnormal messages with non-empty info, which is prefixed
            // with "系统：".
            if (message.isNormal() || TextUtils.isEmpty(message.getInfo())) {
                infoLayout.setVisibility(View.GONE);
            } else {
                infoLayout.setVisibility(View.VISIBLE);
                infoText.setText(String.format("系统：%s", message.getInfo()));
            }
        }
    }

    /**
     * Binds every state that the self, follow and share layouts do not claim, for example 3, 4 and
     * 9.
     */
    public class SystemHolder extends ChatViewHolder {

        private TextView contentText;

        private TextView infoText;

        private View infoLayout;

        public SystemHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.tvContent);
            infoText = itemView.findViewById(R.id.tvInfo);
            infoLayout = itemView.findViewById(R.id.layoutInfo);
        }

        @Override
        public void bind(AuctionMessage message) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // content
            if (message.getContent() != null) {
                if (message.isSelected()) {
                    builder.append(VipIconHelper.getVipIconText(activity, message.getErrorCode()));
                }
                if (builder.length() != 0) {
                    builder.append("  ");
                }

                // State 9 rows show the name without the colon; every other state here uses the
                // "name: " form.
                if (message.getState() == 9) {
                    builder.append(buildMessageContent(message));
                } else {
                    builder.append(buildSenderName(message));
                }
                // 有效，无效
                if (message.getState() == 4) {
                    if (message.isNormal()) {
                        if (message.isVisible()) {
                            builder.append(buildValidBadgeProxy());
                        } else {
                            builder.append(buildValidBadge());
                        }
                    } else {
                        builder.append(buildInvalidBadge());
                    }
                }
                builder.append(buildPriceText(message));
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(builder);
            } else {
                contentText.setVisibility(View.GONE);
            }
            // 警告或者异常
            bindSystemInfo(message);
        }

        private void bindSystemInfo(AuctionMessage message) {
            // Same rule as the self row: hidden for normal messages or when the info is empty.
            if (message.isNormal() || TextUtils.isEmpty(message.getInfo())) {
                infoLayout.setVisibility(View.GONE);
            } else {
                infoLayout.setVisibility(View.VISIBLE);
                infoText.setText(String.format("系统：%s", message.getInfo()));
            }
        }
    }

    /**
     * Binds state 7. With null content, the text is cleared.
     */
    public class FollowHolder extends ChatViewHolder {

        private TextView contentText;

        private TextView followButton;

        public FollowHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.tvContent);
            followButton = itemView.findViewById(R.id.tv_follow);
        }

        @Override
        public void bind(AuctionMessage message) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // content
            if (message.getContent() != null) {
                if (message.isSelected()) {
                    builder.append(VipIconHelper.getVipIconText(activity, message.getErrorCode()));
                }
                if (builder.length() != 0) {
                    builder.append("  ");
                }

                // Follow rows always use the colon-less name, followed by the content in white,
                // because state 7 is neither 4 nor 5.
                builder.append(buildMessageContent(message));
                builder.append(buildPriceText(message));
                contentText.setText(builder);
            } else {
                contentText.setText("");
            }
            // UserSession checks the message's getCreateTime() value to decide whether the row
            // belongs to the current user.
            boolean isSelf = UserSession.INSTANCE.isCurrentUser(message.getCreateTime());
            // The button is hidden when showFollow is true or for the current user's own row;
            // showFollow is unboxed here, so it must not be null.
            followButton.setVisibility(showFollow || isSelf ? View.GONE : View.VISIBLE);
            // Each bind replaces the previous listener, so a recycled row always acts on the
            // message it now shows. followListener is read at click time, so it can be set after
            // binding.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (followListener != null) {
                        followListener.onFollowClick(message);
                    }
                }
            });
        }

    }

    public class ShareHolder extends ChatViewHolder {

        private TextView contentText;

        private TextView shareButton;

        public ShareHolder(View itemView) {
            super(itemView);

            contentText = itemView.findViewById(R.id.tvContent);
            shareButton = itemView.findViewById(R.id.tv_share);
        }

        @Override
        public void bind(AuctionMessage message) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // content
            if (message.getContent() != null) {
                if (message.isSelected()) {
                    builder.append(VipIconHelper.getVipIconText(activity, message.getErrorCode()));
                }
                if (builder.length() != 0) {
                    builder.append("  ");
                }

                // As in follow rows, the colon-less name is followed by the content in white,
                // since state 8 is neither 4 nor 5.
                builder.append(buildMessageContent(message));
                builder.append(buildPriceText(message));
                contentText.setText(builder);
            } else {
                contentText.setText("");
            }
            boolean isSelf = UserSession.INSTANCE.isCurrentUser(message.getCreateTime());
            // Unlike the follow row, this button ignores showFollow and is hidden only for the
            // current user.
            shareButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
            // Rebound on every bind with the current message; shareListener is checked for null
            // when the tap happens.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.onShareClick(message);
                    }
                }
            });
        }

    }
}
