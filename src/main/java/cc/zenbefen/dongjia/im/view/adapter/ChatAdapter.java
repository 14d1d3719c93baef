/*
 * Turns a list of ChatMessage objects into chat rows, picking one of many layouts and holder
 * classes for each message and wiring tap callbacks. getItemViewType reduces a message's status,
 * message type and sender side to an int view type, and onCreateViewHolder maps that same int back
 * to a layout and holder, so the two switches must agree on every value. After creation, holders
 * in four families get item click and long-click handlers; some also get the URL or question
 * listener that is set at that moment. Binding hands the message and the stored Activity to
 * BaseViewHolder holders, and a non-empty payload list gives a partial rebind.
 */
package cc.zenbefen.dongjia.im.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseViewHolder;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.databinding.ImItemChatAdvisorBinding;
import cc.zenbefen.dongjia.im.databinding.ImItemChatAdvisorWechatBinding;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ContentCardBean;
import cc.zenbefen.dongjia.im.util.ChatViewInflater;
import cc.zenbefen.dongjia.im.view.viewholder.AdvisorHolder;
import cc.zenbefen.dongjia.im.view.viewholder.AdvisorWechatHolder;
import cc.zenbefen.dongjia.im.view.viewholder.BaseCardViewHolder;
import cc.zenbefen.dongjia.im.view.holder.AudioHolder;
import cc.zenbefen.dongjia.im.view.holder.AutoReplyTextViewHolder;
import cc.zenbefen.dongjia.im.view.holder.AutoReplyTipHolder;
import cc.zenbefen.dongjia.im.view.holder.AutoReplyTipViewHolder;
import cc.zenbefen.dongjia.im.view.holder.AvatarTimeViewHolder;
import cc.zenbefen.dongjia.im.view.holder.BaseMessageViewHolder;
import cc.zenbefen.dongjia.im.view.holder.CouponHolder;
import cc.zenbefen.dongjia.im.view.holder.DiscountHolder;
import cc.zenbefen.dongjia.im.view.holder.EmptyViewHolder;
import cc.zenbefen.dongjia.im.view.holder.GoodsCardHolder;
import cc.zenbefen.dongjia.im.view.holder.ImageHolder;
import cc.zenbefen.dongjia.im.view.holder.ImageHolder2;
import cc.zenbefen.dongjia.im.view.holder.ImageViewHolder;
import cc.zenbefen.dongjia.im.view.holder.ItemCardHolder;
import cc.zenbefen.dongjia.im.view.holder.LinkTextViewHolder;
import cc.zenbefen.dongjia.im.view.holder.OrderCardHolder;
import cc.zenbefen.dongjia.im.view.holder.OrderCardHolder2;
import cc.zenbefen.dongjia.im.view.holder.OrderCardViewHolder;
import cc.zenbefen.dongjia.im.view.holder.ProductCardHolder;
import cc.zenbefen.dongjia.im.view.holder.ProductCardHolder2;
import cc.zenbefen.dongjia.im.view.holder.ProductCardHolder3;
import cc.zenbefen.dongjia.im.view.holder.ProductCardViewHolder;
import cc.zenbefen.dongjia.im.view.holder.QuestionTextHolder;
import cc.zenbefen.dongjia.im.view.holder.RefundCardHolder;
import cc.zenbefen.dongjia.im.view.holder.RevokeHolder;
import cc.zenbefen.dongjia.im.view.holder.RichTextViewHolder;
import cc.zenbefen.dongjia.im.view.holder.SendCardHolder;
import cc.zenbefen.dongjia.im.view.holder.ServiceCardHolder;
import cc.zenbefen.dongjia.im.view.holder.ShakeViewHolder;
import cc.zenbefen.dongjia.im.view.holder.SkuCardHolder;
import cc.zenbefen.dongjia.im.view.holder.TextViewHolder;
import cc.zenbefen.dongjia.im.view.holder.TimeViewHolder;
import cc.zenbefen.dongjia.im.view.holder.UnsupportedHolder;
import cc.zenbefen.dongjia.im.view.holder.UnsupportedViewHolder;
import cc.zenbefen.dongjia.im.view.holder.UrlTextHolder;
import cc.zenbefen.dongjia.im.view.holder.VideoHolder;
import cc.zenbefen.dongjia.im.view.holder.VoiceHolder;

import java.util.List;

/**
 * The holder type is the plain RecyclerView.ViewHolder because rows come from several unrelated
 * holder families, told apart later with instanceof checks.
 */
public class ChatAdapter extends ListAdapter<ChatMessage, RecyclerView.ViewHolder> {

    /**
     * Passed to every bind and bindPayloads call, so holders can use it on each bind.
     */
    private Activity activity;

    /**
     * The click handlers read this field when a tap happens, so a listener set after holders exist
     * still reaches them.
     */
    public void setOnItemClickListener(@NonNull ItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(@NonNull ItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * Unlike the item listeners, this value is copied into QuestionTextHolder only in
     * onCreateViewHolder, so holders created before this call keep whatever value the field had
     * then.
     */
    public void setOnQuestionClickListener(@NonNull QuestionClickListener listener) {
        this.questionListener = listener;
    }

    /**
     * Copied into LinkTextViewHolder, AutoReplyTextViewHolder and UrlTextHolder only when they are
     * created, so it should be set before the first rows are built.
     */
    public void setOnUrlClickListener(@NonNull UrlClickListener listener) {
        this.urlListener = listener;
    }

    private QuestionClickListener questionListener;

    private UrlClickListener urlListener;

    private ItemClickListener clickListener;

    private ItemLongClickListener longClickListener;

    public ChatAdapter(Activity activity) {
        // ChatMessage.diffCallback decides which messages count as the same item and as changed
        // when a new list is submitted, which drives the change animations and payload binds.
        super(ChatMessage.diffCallback);
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each case handles view types produced by getItemViewType, and several share a holder:
        // for example 0 and 24 are both self-side text (plain text and message type 31), and 1, 36
        // and 37 are other-side text.
        switch (viewType) {
            case 0:
            case 24:
                holder = createTextSelfHolder(parent);
                break;
            case 1:
            case 36:
            case 37:
                holder = createTextOtherHolder(parent);
                break;
            case 2:
                holder = createImageSelfHolder(parent);
                break;
            case 3:
                holder = createImageOtherHolder(parent);
                break;
            case 4:
                holder = createAudioSelfHolder(parent);
                break;
            case 5:
                holder = createAudioOtherHolder(parent);
                break;
            case 6:
                holder = createVideoSelfHolder(parent);
                break;
            case 7:
                holder = createVideoOtherHolder(parent);
                break;
            case 12:
                holder = createItemSelfHolder(parent);
                break;
            // 40 and 41 come from message type 19 and sit beside the item cases 12 and 13, but
            // they use their own auction goods layouts.
            case 40:
                holder = createAuctionGoodsSelfHolder(parent);
                break;
            case 13:
                holder = createItemOtherHolder(parent);
                break;
            case 41:
                holder = createAuctionGoodsOtherHolder(parent);
                break;
            case 8:
                holder = createOrderSelfHolder(parent);
                break;
            case 9:
                holder = createOrderOtherHolder(parent);
                break;
            case 10:
                holder = createRefundSelfHolder(parent);
                break;
            case 11:
                holder = createRefundOtherHolder(parent);
                break;
            case 14:
            case 15:
                holder = createShakeHolder(parent);
                break;
            case 18:
            case 19:
                holder = createNotifyWarnHolder(parent);
                break;
            case 20:
            case 21:
                holder = createRevokeHolder(parent);
                break;
            // -1 and -2 come from getItemViewType's default for unrecognised message types; they
            // reuse the text layouts but with different holders.
            case -1:
                holder = createTextSelfAltHolder(parent);
                break;
            case -2:
                holder = createTextOtherAltHolder(parent);
                break;
            // 9995 to 10000 are passed through unchanged from the message type with no self/other
            // split, and 9999 and 10000 share the card item holder.
            case 9999:
            case 10000:
                holder = createCardItemHolder(parent);
                break;
            case 9998:
                holder = createCardOrderHolder(parent);
                break;
            case 9997:
                holder = createCardRefundHolder(parent);
                break;
            case 9996:
                holder = createAutoReplyTipsHolder(parent);
                break;
            case 22:
                holder = createAutoReplySelfHolder(parent);
                break;
            case 23:
                holder = createAutoReplyOtherHolder(parent);
                break;
            // These are the self-side values for message types 15, 16, 14, 13 and 17 in that
            // order, and all of them share one activity card layout.
            case 25:
            case 27:
            case 29:
            case 31:
            case 33:
                holder = createActivityCardSelfHolder(parent);
                break;
            // The other-side partners of the cases above, each one higher, for example message
            // type 13 from the other side gives 32.
            case 26:
            case 28:
            case 30:
            case 32:
            case 34:
                holder = createActivityCardOtherHolder(parent);
                break;
            case 35:
                holder = createReplyAnswerSelfHolder(parent);
                break;
            case 39:
                holder = createDiscountCouponOtherHolder(parent);
                break;
            case 38:
                holder = createDiscountCouponSelfHolder(parent);
                break;
            case 42:
                holder = createQuickReplyHolder(parent);
                break;
            case 43:
                holder = createQuickReplyOtherHolder(parent);
                break;
            case 9995:
                holder = createErrorMessageHolder(parent);
                break;
            // Any type without a case lands here, including 16 and 17, which getItemViewType
            // can return. Changing a case here without changing getItemViewType to match sends
            // messages to the invalid layout.
            default:
                holder = createInvalidHolder(parent);
                break;
        }
        // Only these four holder families get click and long-click wiring. Holders outside them,
        // such as the invalid holder, get no item callbacks.
        if (holder instanceof BaseMessageViewHolder) {
            // Each handler captures its own holder rather than a position, so the position is
            // looked up when the tap happens and stays right after items are inserted or removed.
            View.OnClickListener clickListener = createClickListener(holder);
            View.OnLongClickListener longClickListener = createLongClickListener(holder);
            ((BaseMessageViewHolder) holder).setClickListeners(clickListener, longClickListener);
            // Covers view types 0 and 24 for LinkTextViewHolder and 35 for
            // AutoReplyTextViewHolder, which pass the current urlListener on.
            if (holder instanceof LinkTextViewHolder) {
                ((LinkTextViewHolder) holder).setListener(urlListener);
            } else if (holder instanceof AutoReplyTextViewHolder) {
                ((AutoReplyTextViewHolder) holder).setListener(urlListener);
            }
        } else if (holder instanceof AvatarTimeViewHolder) {
            View.OnClickListener clickListener = createClickListener(holder);
            View.OnLongClickListener longClickListener = createLongClickListener(holder);
            ((AvatarTimeViewHolder) holder).setClickListeners(clickListener, longClickListener);

            // QuestionTextHolder is view type 23 and UrlTextHolder is view types 1, 36 and 37.
            if (holder instanceof QuestionTextHolder) {
                ((QuestionTextHolder) holder).setQuestionListener(questionListener);
            } else if (holder instanceof UrlTextHolder) {
                ((UrlTextHolder) holder).setUrlClickListener(urlListener);
            }

        } else if (holder instanceof TimeViewHolder) {
            View.OnClickListener clickListener = createClickListener(holder);
            View.OnLongClickListener longClickListener = createLongClickListener(holder);
            ((TimeViewHolder) holder).setClickListeners(clickListener, longClickListener);
        } else if (holder instanceof BaseCardViewHolder) {
            ((BaseCardViewHolder) holder).bindListener(createClickListener(holder), createLongClickListener(holder));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The message is looked up again by position on every bind, and the holder keeps no
        // reference from creation.
        ChatMessage msg = getItem(position);
        // Holders that are not BaseViewHolder are left as inflated and show nothing from the
        // message.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder) holder).bind(activity, msg);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty list means a full bind; a non-empty one carries the change payloads from the
        // diff, which go to bindPayloads for a partial update.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ChatMessage msg = getItem(position);
            if (holder instanceof BaseViewHolder) {
                ((BaseViewHolder) holder).bindPayloads(activity, msg, payloads);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // When an audio row scrolls off or is removed, a self-side AudioHolder is switched back to
        // its sending display and an other-side VoiceHolder stops playing, so playback does not
        // keep running for a row that is no longer shown.
        if (holder instanceof AudioHolder) {
            ((AudioHolder) holder).showSending();
        } else if (holder instanceof VoiceHolder) {
            ((VoiceHolder) holder).stopPlaying();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Status is checked before message type, so any message with status 3 gets 20 or 21
        // whatever its type.
        ChatMessage message = getItem(position);
        // status 3 is shown with the revoke layout
        if (message.getStatus() == 3) {
            return message.isSelf() ? 20 : 21;
        }
        int type;
        // Most message types map to a pair with the self-side value first; for example message
        // type 2 gives 2 when isSelf() is true and 3 otherwise.
        switch (message.getMessageType()) {
            case 1:
                // A text message whose text converts to a card bean gets 42 when that card has an
                // advisor bean and 43 when it has only a WeChat card bean, on either side; advisor
                // wins when both are present, and any other text falls through to 0 or 1.
                if (message.getTextMessage() != null) {
                    ContentCardBean card = message.getTextMessage().toCardBean();
                    if (card != null) {
                        if (card.getAdvisorBean() != null) {
                            return 42;
                        }
                        if (card.getWechatCardBean() != null) {
                            return 43;
                        }
                    }
                }
                type = message.isSelf() ? 0 : 1;
                break;
            case 2:
                type = message.isSelf() ? 2 : 3;
                break;
            case 3:
                type = message.isSelf() ? 4 : 5;
                break;
            case 4:
                type = message.isSelf() ? 6 : 7;
                break;
            case 5:
                type = message.isSelf() ? 14 : 15;
                break;
            case 10:
                type = message.isSelf() ? 12 : 13;
                break;
            case 11:
                type = message.isSelf() ? 8 : 9;
                break;
            case 12:
                type = message.isSelf() ? 10 : 11;
                break;
            case 13:
                type = message.isSelf() ? 31 : 32;
                break;
            case 14:
                type = message.isSelf() ? 29 : 30;
                break;
            case 15:
                type = message.isSelf() ? 25 : 26;
                break;
            case 16:
                type = message.isSelf() ? 27 : 28;
                break;
            case 17:
                type = message.isSelf() ? 33 : 34;
                break;
            case 18:
                type = message.isSelf() ? 38 : 39;
                break;
            case 19:
                type = message.isSelf() ? 40 : 41;
                break;
            case 20:
                type = message.isSelf() ? 18 : 19;
                break;
            case 21:
                type = message.isSelf() ? 16 : 17;
                break;
            case 30:
                type = message.isSelf() ? 22 : 23;
                break;
            // Message type 31 reuses the plain text view types on the self side (24 goes with 0)
            // and on the other side (37 goes with 1 and 36).
            case 31:
                type = message.isSelf() ? 24 : 37;
                break;
            case 32:
                type = message.isSelf() ? 35 : 36;
                break;
            // These six types are returned as they are, so the same value serves as both message
            // type and view type.
            case 9995:
                type = 9995;
                break;
            case 9996:
                type = 9996;
                break;
            case 9997:
                type = 9997;
                break;
            case 9998:
                type = 9998;
                break;
            case 9999:
                type = 9999;
                break;
            case 10000:
                type = 10000;
                break;
            // Unknown message types still get a row, -1 for self and -2 for other, rather than the
            // invalid layout.
            default:
                type = message.isSelf() ? -1 : -2;
                break;
        }
        return type;
    }

    /**
     * View types 42 and 43 are inflated through generated view binding classes instead of
     * ChatViewInflater.
     */
    private RecyclerView.ViewHolder createQuickReplyHolder(ViewGroup parent) {
        return new AdvisorHolder(ImItemChatAdvisorBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private RecyclerView.ViewHolder createQuickReplyOtherHolder(ViewGroup parent) {
        return new AdvisorWechatHolder(ImItemChatAdvisorWechatBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    private RecyclerView.ViewHolder createTextSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_text_self);
        return new LinkTextViewHolder(view);
    }

    private RecyclerView.ViewHolder createTextOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_text_other);
        return new UrlTextHolder(view);
    }

    private RecyclerView.ViewHolder createImageSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_image_self);
        return new ImageHolder(view);
    }

    private RecyclerView.ViewHolder createImageOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_image_other);
        return new ImageHolder2(view);
    }

    private RecyclerView.ViewHolder createAudioSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_audio_self);
        return new AudioHolder(view);
    }

    private RecyclerView.ViewHolder createAudioOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_audio_other);
        return new VoiceHolder(view);
    }

    private RecyclerView.ViewHolder createVideoSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_video_self);
        // The self-side video row uses ImageViewHolder on its own video layout, while the other
        // side uses VideoHolder.
        return new ImageViewHolder(view);
    }

    private RecyclerView.ViewHolder createVideoOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_video_other);
        return new VideoHolder(view);
    }

    private RecyclerView.ViewHolder createItemSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_item_self);
        return new ServiceCardHolder(view);
    }

    private RecyclerView.ViewHolder createAuctionGoodsSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_auction_goods_self);
        return new ProductCardHolder(view);
    }

    private RecyclerView.ViewHolder createItemOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_item_other);
        return new ItemCardHolder(view);
    }

    private RecyclerView.ViewHolder createAuctionGoodsOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_auction_goods_other);
        return new GoodsCardHolder(view);
    }

    private RecyclerView.ViewHolder createOrderSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_order_self);
        return new SkuCardHolder(view);
    }

    private RecyclerView.ViewHolder createOrderOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_order_other);
        return new OrderCardHolder2(view);
    }

    private RecyclerView.ViewHolder createRefundSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_refund_self);
        return new OrderCardHolder(view);
    }


    private RecyclerView.ViewHolder createRefundOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_refund_other);
        return new RefundCardHolder(view);
    }

    private RecyclerView.ViewHolder createShakeHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_shake);
        return new ShakeViewHolder(view);
    }

    private RecyclerView.ViewHolder createNotifyWarnHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_notify_warn);
        return new RichTextViewHolder(view);
    }

    private RecyclerView.ViewHolder createInvalidHolder(ViewGroup parent) {
        // Unlike most rows, this one and the auto-reply tips row are inflated directly with
        // LayoutInflater instead of through ChatViewInflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_chat_invalid, parent, false);
        return new EmptyViewHolder(view);
    }

    private RecyclerView.ViewHolder createTextSelfAltHolder(ViewGroup parent) {
        // The same layout as createTextSelfHolder but an UnsupportedViewHolder, so unknown message
        // types keep the look of a text row.
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_text_self);
        return new UnsupportedViewHolder(view);
    }

    private RecyclerView.ViewHolder createTextOtherAltHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_text_other);
        return new UnsupportedHolder(view);
    }

    private RecyclerView.ViewHolder createRevokeHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_revoke);
        return new RevokeHolder(view);
    }

    private RecyclerView.ViewHolder createCardItemHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_card_item);
        return new ProductCardViewHolder(view);
    }

    private RecyclerView.ViewHolder createCardOrderHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_card_order);
        return new OrderCardViewHolder(view);
    }

    private RecyclerView.ViewHolder createCardRefundHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_card_refund);
        return new SendCardHolder(view);
    }

    private RecyclerView.ViewHolder createAutoReplyTipsHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_chat_auto_reply_tips, parent, false);
        return new AutoReplyTipViewHolder(view);
    }

    private RecyclerView.ViewHolder createAutoReplySelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_auto_reply_self);
        return new AutoReplyTipHolder(view);
    }

    private RecyclerView.ViewHolder createAutoReplyOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_auto_reply_other);
        return new QuestionTextHolder(view);
    }

    private RecyclerView.ViewHolder createActivityCardSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_activity_card_self);
        return new ProductCardHolder3(view);
    }

    private RecyclerView.ViewHolder createActivityCardOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_activity_card_other);
        return new ProductCardHolder2(view);
    }

    private RecyclerView.ViewHolder createReplyAnswerSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_reply_answer_self);
        return new AutoReplyTextViewHolder(view);
    }

    private RecyclerView.ViewHolder createDiscountCouponOtherHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_discount_coupon_other);
        return new CouponHolder(view);
    }

    private RecyclerView.ViewHolder createDiscountCouponSelfHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_discount_coupon_self);
        return new DiscountHolder(view);
    }

    private RecyclerView.ViewHolder createErrorMessageHolder(ViewGroup parent) {
        View view = ChatViewInflater.inflateChatItem(parent, R.layout.im_item_chat_error_message);
        return new TextViewHolder(view);
    }

    private View.OnClickListener createClickListener(RecyclerView.ViewHolder holder) {
        return v -> onItemClicked(holder, v);
    }

    private void onItemClicked(RecyclerView.ViewHolder holder, View v) {
        // The position is NO_POSITION while the holder is being removed or before the next layout
        // pass, and the tap is then dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        // The view type is worked out again from the current message, so a message that has since
        // turned to status 3 reports 20 or 21, not the type its row was created with.
        clickListener.onItemClick(this, getItemViewType(position), v, getItem(position));
    }

    private View.OnLongClickListener createLongClickListener(RecyclerView.ViewHolder holder) {
        return v -> onItemLongClicked(holder, v);
    }

    /**
     * This uses the same position rule as onItemClicked and returns false in every case, so the
     * long click is never reported as consumed.
     */
    private boolean onItemLongClicked(RecyclerView.ViewHolder holder, View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return false;
        longClickListener.onItemLongClick(this, getItemViewType(position), v, getItem(position));
        return false;
    }

    /**
     * viewType is the value getItemViewType gives when the long click happens, and message is the
     * item at the holder's current position.
     */
    public interface ItemLongClickListener {

        void onItemLongClick(RecyclerView.Adapter adapter, int viewType, View v, ChatMessage message);

    }

    public interface ItemClickListener {

        void onItemClick(RecyclerView.Adapter adapter, int viewType, View v, ChatMessage message);

    }

    public interface QuestionClickListener {
        void onQuestionClick(String answer, int position);
    }

    /**
     * One instance is shared by every text holder that gets URL callbacks, and its type argument
     * comes from those holders.
     */
    public interface UrlClickListener {
        void onUrlClick(int type, String url);
    }
}
