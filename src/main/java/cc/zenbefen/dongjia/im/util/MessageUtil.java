/*
 * Static helpers for chat messages: finding a message in a list by messageId or seq, marking own
 * messages read, deciding whether a message can be recalled, building preview text and icons,
 * creating outgoing messages, and converting a proto ImMessage.Message into a ChatMessage. Most
 * message builders start from createBaseMessage, set a typed content object, store that object
 * serialized through InterceptorRegistry as the content string, and set a numeric message type.
 * fromProto goes the other way, and fillContent parses the content string into a typed field
 * chosen by type. The type numbers used by the builders, getMessagePreview and fillContent must
 * therefore agree.
 */
package cc.zenbefen.dongjia.im.util;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import cc.zenbefen.dongjia.account.datamodel.UserInfo;
import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.im.R;
import cc.zenbefen.dongjia.im.manager.MessageSender;
import cc.zenbefen.dongjia.im.datamodel.AddressCard;
import cc.zenbefen.dongjia.im.datamodel.AddressCover;
import cc.zenbefen.dongjia.im.datamodel.AudioContent;
import cc.zenbefen.dongjia.im.datamodel.ChatAddress;
import cc.zenbefen.dongjia.im.datamodel.ChatMessage;
import cc.zenbefen.dongjia.im.datamodel.ChatUser;
import cc.zenbefen.dongjia.im.datamodel.ContentCardBean;
import cc.zenbefen.dongjia.im.datamodel.ImageMessage;
import cc.zenbefen.dongjia.im.datamodel.ItemMessage;
import cc.zenbefen.dongjia.im.datamodel.ItemSummary;
import cc.zenbefen.dongjia.im.datamodel.NoticeBean;
import cc.zenbefen.dongjia.im.datamodel.OrderSummary;
import cc.zenbefen.dongjia.im.datamodel.ProductCard;
import cc.zenbefen.dongjia.im.datamodel.RefundCard;
import cc.zenbefen.dongjia.im.datamodel.TextContent;
import cc.zenbefen.dongjia.im.datamodel.TextWithFaq;
import cc.zenbefen.dongjia.im.datamodel.VideoContent;
import cc.zenbefen.dongjia.im.datamodel.WarnMessage;

import cn.privafen.im.proto.ImMessage;

import cc.zenbefen.dongjia.imageloadernew.ImageUrlHelper;

import java.io.File;
import java.util.List;

public class MessageUtil {

    public static int indexOfMessage(ChatMessage msg, List<ChatMessage> list) {
        return indexOfMessageId(msg.getSeq(), list);
    }

    /**
     * Linear scan that returns the first index whose seq equals the given one, or -1. A null or
     * empty seq never matches.
     */
    public static int indexOfMessageId(String seq, List<ChatMessage> list) {
        if (TextUtils.isEmpty(seq)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (seq.equals(list.get(i).getSeq())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same scan as indexOfMessageId but over getMessageId(), the id that fromProto copies from the
     * proto message. A null or empty id gives -1.
     */
    public static int indexOfLocalId(String localId, List<ChatMessage> list) {
        if (TextUtils.isEmpty(localId)) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (localId.equals(list.get(i).getMessageId())) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfLocalMessage(ChatMessage msg, List<ChatMessage> list) {
        return indexOfLocalId(msg.getMessageId(), list);
    }

    /**
     * Looks up by messageId first and falls back to seq only when that fails. This lets a message
     * built by createBaseMessage, which sets a seq but no messageId, still be found.
     */
    public static int findMessageIndex(ChatMessage msg, List<ChatMessage> list) {
        int index = indexOfLocalMessage(msg, list);
        if (index < 0) {
            return indexOfMessage(msg, list);
        }
        return index;
    }

    /**
     * Finds the first message with messageId, which must be non-null because messageId.equals is
     * called. It then marks every own, unread, status-1 message at or before that index as read.
     * Returns false and changes nothing when the id is absent, and true otherwise, even if no
     * message needed marking.
     */
    public static boolean markSelfMessagesUpTo(final String messageId, final List<ChatMessage> list) {
        int en = -1;
        for (int i = 0; i < list.size(); i++) {
            if (messageId.equals(list.get(i).getMessageId())) {
                en = i;
                break;
            }
        }
        if (en == -1) {
            return false;
        }
        for (int i = 0; i <= en; i++) {
            ChatMessage msg = list.get(i);
            if (msg.isSelf() && !msg.isRead() && msg.getStatus() == 1) {
                // The list slot is replaced with a copy that has read set, rather than calling
                // setRead on the instance the list held. The list must therefore support set().
                ChatMessage copyMessage = msg.copy();
                copyMessage.setRead(true);
                list.set(i, copyMessage);
            }
        }
        return true;
    }

    /**
     * Only status-1 messages can be recalled, and only while under 1000*60*2 = 120000 ms have
     * passed since getTime(). E.g. a message sent at t and checked at t+90000 gives true; checked
     * at t+120000 it gives false.
     */
    public static boolean canRecall(final ChatMessage chat) {
        long sendTime = chat.getTime();
        long now = System.currentTimeMillis();
        if (chat.getStatus() != 1) {
            return false;
        }
        return now - sendTime < 1000 * 60 * 2;
    }

    /**
     * Uses the local path while that file exists. A null or empty uri, or a missing file, falls
     * back to the URL resolved from shorten.
     */
    public static String resolveImagePath(String uri, String shorten) {
        if (TextUtils.isEmpty(uri) || !(new File(uri)).exists()) {
            return ImageUrlHelper.resolveUrl(shorten);
        }
        return uri;
    }

    @DrawableRes
    public static int getMessageIconRes(final ChatMessage msg) {
        if (msg == null) {
            return 0;
        }
        // status 3: recalled
        if (msg.getStatus() == 3) {
            return 0;
        }
        // Only types 13 to 17, the card types createCardMessage produces, get an icon, and 13 and
        // 17 share one drawable. Every other type returns 0, as null and recalled messages do.
        int messageType = msg.getMessageType();
        int drawableRes = 0;
        if (messageType == 17) {
            drawableRes = R.drawable.im_message_paimai;
        } else if (messageType == 13) {
            drawableRes = R.drawable.im_message_paimai;
        } else if (messageType == 16) {
            drawableRes = R.drawable.im_message_board;
        } else if (messageType == 15) {
            drawableRes = R.drawable.im_message_other;
        } else if (messageType == 14) {
            drawableRes = R.drawable.im_message_video;
        }
        return drawableRes;
    }

    public static String getMessagePreview(ChatMessage msg) {
        if (msg == null) {
            return "";
        }
        // status 3: recalled
        if (msg.getStatus() == 3) {
            return msg.isSelf() ? "你撤回了一条消息" : "对方撤回了一条消息";
        }
        int messageType = msg.getMessageType();
        // Types 1, 31 and 32 preview their TextContent text, and a null TextContent gives an empty
        // string. A card bean of type advisor or wechat replaces the text with a fixed label.
        if (messageType == 1 || messageType == 31 || messageType == 32) {
            TextContent textContent = msg.getTextMessage();
            String text = "";
            if (textContent != null) {
                text = textContent.getText();
                if (textContent.toCardBean() != null) {
                    if (textContent.toCardBean().getType() == ContentCardBean.CardType.advisor) {
                        text = "[艺术顾问]";
                    } else if (textContent.toCardBean().getType() == ContentCardBean.CardType.wechat) {
                        text = "[企业微信]";
                    }
                }
            }
            return text;
        } else if (messageType == 2) {
            return "[图片]";
        } else if (messageType == 3) {
            return "[语音]";
        } else if (messageType == 4) {
            return "[视频]";
        } else if (messageType == 5) {
            return "[抖屏]";
        } else if (messageType == 10) {
            return "[商品]";
        } else if (messageType == 11) {
            return "[订单]";
        } else if (messageType == 12) {
            return "[退款]";
        } else if (messageType >= 13 && messageType <= 17) {
            AddressCover addressCover = msg.getActivityMessage();
            return addressCover != null ? addressCover.getTitle() : "";
        } else if (messageType == 18) {
            return "[优惠券]";
        } else if (messageType == 19) {
            return "[拍品]";
        } else if (messageType == 20) {
            WarnMessage warnMessage = msg.getNotifyWarnMessage();
            // Warning and auto-reply previews fall back to a fixed label when their typed field is
            // unset.
            return warnMessage == null ? "[警告]" : warnMessage.getText();
        } else if (messageType == 21) {
            return "";
        } else if (messageType == 30) {
            TextWithFaq textWithFaq = msg.getAutoReply();
            return textWithFaq == null ? "[自动回复]" : textWithFaq.getText();
        } else if (messageType >= 9995 && messageType <= 10000) {
            return "";
        }
        // Any other type, including the -1 that createCardMessage leaves for an unknown card type,
        // gets the unsupported-type label.
        return "[不支持的消息类型，请升级]";
    }

    /**
     * Builds a card message whose cover holds the address type, address, title and image. It is
     * parsed back as AddressCover for types 13 to 17.
     */
    public static ChatMessage createCardMessage(final String seq, final int type,
                                                final int addrType, final String addr, final String title, final String coverUrl) {
        ChatMessage message = createBaseMessage(seq);
        AddressCover addressCover = new AddressCover();
        addressCover.setAddrType(addrType);
        addressCover.setAddr(addr);
        addressCover.setTitle(title);
        addressCover.setCoverUrl(coverUrl);
        // maps the card type to its message type
        int messageType = -1;
        // Mapping: 0→14, 1→13, 2→17, 3→15, 4→16. E.g. type 2 gives message type 17. Values outside
        // 0 to 4 leave -1, which previews as unsupported and which fillContent does not parse.
        if (type == 0) {
            messageType = 14;
        } else if (type == 1) {
            messageType = 13;
        } else if (type == 2) {
            messageType = 17;
        } else if (type == 4) {
            messageType = 16;
        } else if (type == 3) {
            messageType = 15;
        }
        message.setActivityMessage(addressCover);
        message.setMessageType(messageType);
        String content = InterceptorRegistry.getInstance().toJson(addressCover);
        message.setContent(content);
        return message;
    }

    /**
     * Common fields for outgoing messages: unread, own, status 0, timestamped now and owned by the
     * session user. With status 0, canRecall is false and markSelfMessagesUpTo skips the message
     * until its status becomes 1. messageId is left unset.
     */
    private static ChatMessage createBaseMessage(final String seq) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setRead(false);
        chatMessage.setSelf(true);
        chatMessage.setStatus(0);
        chatMessage.setTime(System.currentTimeMillis());
        chatMessage.setSeq(seq);
        chatMessage.setOwner(createSenderInfo());
        return chatMessage;
    }

    public static ChatMessage createTextMessage(final String seq, final String text) {
        ChatMessage textMessage = createBaseMessage(seq);
        final TextContent textContent = new TextContent(text);
        textMessage.setTextMessage(textContent);
        String content = InterceptorRegistry.getInstance().toJson(textContent);
        textMessage.setContent(content);
        textMessage.setMessageType(1);
        return textMessage;
    }

    public static ChatMessage createImageMessage(final String seq, final String imagePath, final int width, final int height) {
        ChatMessage imageMessage = createBaseMessage(seq);
        ImageMessage imageContent = ImageMessage.create(imagePath, width, height);
        imageMessage.setImageMessage(imageContent);
        String content = InterceptorRegistry.getInstance().toJson(imageContent);
        imageMessage.setContent(content);
        imageMessage.setMessageType(2);
        return imageMessage;
    }

    public static ChatMessage createVideoMessage(final String seq, final String url, final String cover, final long
            fileSize, final int duration, final int width, final int height) {
        ChatMessage videMessage = createBaseMessage(seq);
        VideoContent videoContent = VideoContent.create(cover, url, fileSize, width, height, duration);
        videMessage.setVideoMessage(videoContent);
        String content = InterceptorRegistry.getInstance().toJson(videoContent);
        videMessage.setContent(content);
        videMessage.setMessageType(4);
        return videMessage;
    }

    public static ChatMessage createVoiceMessage(String seq, String voice, int duration) {
        ChatMessage message = createBaseMessage(seq);
        AudioContent audioContent = AudioContent.create(voice, duration);
        message.setAudioMessage(audioContent);
        String content = InterceptorRegistry.getInstance().toJson(audioContent);
        message.setContent(content);
        message.setMessageType(3);
        return message;
    }

    public static ChatMessage createShakeMessage(final String seq) {
        ChatMessage chatMessage = createBaseMessage(seq);
        // A shake message carries no payload: content is a bare Object serialized, and no typed
        // field is set.
        String content = InterceptorRegistry.getInstance().toJson(new Object());
        chatMessage.setContent(content);
        chatMessage.setMessageType(5);
        return chatMessage;
    }

    public static ChatMessage createProductShareMessage(final String seq, final ItemSummary item) {
        // The share builders reuse the card builders and only override the type into 9997 to
        // 10000. The typed field and content stay those of the product, auction, order or refund
        // card, but getMessagePreview returns empty and fillContent does not parse these types.
        ChatMessage productMessage = createProductMessage(seq, item);
        productMessage.setMessageType(9999);
        return productMessage;
    }

    public static ChatMessage createAuctionShareMessage(final String seq, final ItemSummary item) {
        ChatMessage productMessage = createAuctionMessage(seq, item);
        productMessage.setMessageType(10000);
        return productMessage;
    }

    public static ChatMessage createOrderShareMessage(final String seq, final OrderSummary order) {
        ChatMessage orderMessage = createOrderMessage(seq, order);
        orderMessage.setMessageType(9998);
        return orderMessage;
    }

    public static ChatMessage createRefundShareMessage(final String seq, final RefundCard card) {
        ChatMessage refundMessage = createRefundMessage(seq, card);
        refundMessage.setMessageType(9997);
        return refundMessage;
    }

    public static ChatMessage createProductMessage(final String seq, final ItemSummary item) {
        ChatMessage productMessage = createBaseMessage(seq);
        ItemMessage itemMessage = new ItemMessage();
        itemMessage.setCoverUrl(item.getCover());
        itemMessage.setTitle(item.getTitle());
        itemMessage.setUnitPrice(item.getUnitPrice());
        itemMessage.setAddrType(11);
        // The numeric item id is stored as a string address.
        itemMessage.setAddr(String.valueOf(item.getItemId()));
        productMessage.setItemMessage(itemMessage);
        String content = InterceptorRegistry.getInstance().toJson(itemMessage);
        productMessage.setContent(content);
        productMessage.setMessageType(10);
        return productMessage;
    }

    /**
     * Differs from createProductMessage only in addrType (14 instead of 11) and message type (19
     * instead of 10). fillContent parses both types back as ItemMessage.
     */
    public static ChatMessage createAuctionMessage(final String seq, final ItemSummary item) {
        ChatMessage productMessage = createBaseMessage(seq);
        ItemMessage itemMessage = new ItemMessage();
        itemMessage.setCoverUrl(item.getCover());
        itemMessage.setTitle(item.getTitle());
        itemMessage.setUnitPrice(item.getUnitPrice());
        itemMessage.setAddrType(14);
        itemMessage.setAddr(String.valueOf(item.getItemId()));
        productMessage.setItemMessage(itemMessage);
        String content = InterceptorRegistry.getInstance().toJson(itemMessage);
        productMessage.setContent(content);
        productMessage.setMessageType(19);
        return productMessage;
    }

    /**
     * Order card: addrType 64 with the order id as address, plus order and refund status. It is
     * parsed back as ChatAddress for type 11.
     */
    public static ChatMessage createOrderMessage(final String seq, final OrderSummary order) {
        ChatMessage orderMessage = createBaseMessage(seq);
        ChatAddress chatAddress = new ChatAddress();
        chatAddress.setCoverUrl(order.getCover());
        chatAddress.setTitle(order.getTitle());
        chatAddress.setUnitPrice(order.getUnitPrice());
        chatAddress.setCount(order.getCount());
        chatAddress.setAddrType(64);
        chatAddress.setAddr(order.getOrderId());
        chatAddress.setOrderStatus(order.getOrderStatus());
        chatAddress.setRefundStatus(order.getRefundStatus());
        chatAddress.setSku(order.getSkuTitle());
        orderMessage.setOrderMessage(chatAddress);
        String content = InterceptorRegistry.getInstance().toJson(chatAddress);
        orderMessage.setContent(content);
        orderMessage.setMessageType(11);
        return orderMessage;
    }

    /**
     * Refund card stored as a ProductCard with the refund id as address. fillContent reads type 12
     * back as ProductCard.
     */
    public static ChatMessage createRefundMessage(final String seq, final RefundCard request) {
        ChatMessage refundMessage = createBaseMessage(seq);
        ProductCard chatAddress = new ProductCard();
        chatAddress.setCoverUrl(request.getCover());
        chatAddress.setTitle(request.getTitle());
        chatAddress.setUnitPrice(request.getUnitPrice());
        chatAddress.setTotalPrice(request.getTotalPrice());
        chatAddress.setCount(request.getCount());
        chatAddress.setAddrType(request.getAddrType());
        chatAddress.setAddrType(23);
        chatAddress.setAddr(String.valueOf(request.getRefundId()));
        chatAddress.setRefundStatus(request.getRefundStatus());
        refundMessage.setRefundMessage(chatAddress);
        String content = InterceptorRegistry.getInstance().toJson(chatAddress);
        refundMessage.setContent(content);
        refundMessage.setMessageType(12);
        return refundMessage;
    }

    /**
     * The text goes into the typed TextContent, while the content string holds a NoticeBean
     * carrying the flag. On the way back, fillContent parses type 31 content with
     * TextContent.fromJson.
     */
    public static ChatMessage createNoticeMessage(final String seq, final String text, final int flag) {
        ChatMessage message = createBaseMessage(seq);
        TextContent textContent = new TextContent(text);
        message.setTextMessage(textContent);
        NoticeBean noticeBean = new NoticeBean();
        noticeBean.setType(flag);
        noticeBean.setText(text);
        String content = InterceptorRegistry.getInstance().toJson(noticeBean);
        message.setContent(content);
        message.setMessageType(31);
        return message;
    }

    /**
     * Coupon card: source becomes addrType and the coupon id becomes the address. Type 18 is
     * parsed back as AddressCard.
     */
    public static ChatMessage createCouponMessage(final String seq, final String desc, final String couponId,
                                                  final String title,
                                                  final int
                                                          source) {
        ChatMessage couponMessage = createBaseMessage(seq);
        AddressCard addressCover = new AddressCard();
        addressCover.setTitle(title);
        addressCover.setAddrType(source);
        addressCover.setAddr(couponId);
        addressCover.setDesc(desc);
        couponMessage.setDiscountCouponMessage(addressCover);
        String content = InterceptorRegistry.getInstance().toJson(addressCover);
        couponMessage.setContent(content);
        couponMessage.setMessageType(18);
        return couponMessage;
    }

    public static ChatMessage createTipMessage(final String text) {
        // Unlike the other builders, this one creates its own seq with
        // MessageSender.generateSeq(). Type 9995 gives an empty preview and is not parsed by
        // fillContent.
        ChatMessage tipMessage = createBaseMessage(MessageSender.generateSeq());
        TextContent textContent = new TextContent(text);
        tipMessage.setTextMessage(textContent);
        String content = InterceptorRegistry.getInstance().toJson(textContent);
        tipMessage.setContent(content);
        tipMessage.setMessageType(9995);
        return tipMessage;
    }

    /**
     * Null input gives null. Status is set to 1, which makes the message eligible for canRecall
     * and markSelfMessagesUpTo. read comes from the proto flag, and self is decided by comparing
     * the owner uid with the session user.
     */
    public static ChatMessage fromProto(final ImMessage.Message msg) {
        if (msg == null) {
            return null;
        }
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setStatus(1);
        chatMessage.setMessageId(msg.getMessageId());
        chatMessage.setTime(msg.getTime());
        chatMessage.setMessageType(msg.getType());
        chatMessage.setRead(msg.getReaded());
        chatMessage.setContent(msg.getContent());
        chatMessage.setOwner(ChatUser.fromImUser(msg.getOwner()));
        chatMessage.setSelf(UserSession.INSTANCE.isCurrentUser(chatMessage.getOwner().getUid()));
        // The raw content string is already stored, so it is kept even when fillContent has no
        // parser for this type.
        fillContent(chatMessage, msg.getContent());
        return chatMessage;
    }

    /**
     * Picks the parser by message type. Types without a branch, such as 5, 9995 to 10000 and
     * unknown values, leave every typed field unset.
     */
    private static void fillContent(final ChatMessage chatMessage, final String content) {
        int messageType = chatMessage.getMessageType();
        if (messageType == 1 || messageType == 31 || messageType == 32) {
            chatMessage.setTextMessage(TextContent.fromJson(content));
        } else if (messageType == 2) {
            chatMessage.setImageMessage(ImageMessage.fromJson(content));
        } else if (messageType == 3) {
            chatMessage.setAudioMessage(AudioContent.fromJson(content));
        } else if (messageType == 4) {
            chatMessage.setVideoMessage(VideoContent.fromJson(content));
        } else if (messageType == 10 || messageType == 19) {
            chatMessage.setItemMessage(ItemMessage.fromJson(content));
        } else if (messageType == 11) {
            chatMessage.setOrderMessage(ChatAddress.fromJson(content));
        } else if (messageType == 12) {
            chatMessage.setRefundMessage(ProductCard.fromJson(content));
        } else if (messageType >= 13 && messageType <= 17) {
            chatMessage.setActivityMessage(AddressCover.fromJson(content));
        } else if (messageType == 18) {
            chatMessage.setDiscountCouponMessage(AddressCard.fromJson(content));
        } else if (messageType == 20) {
            chatMessage.setNotifyWarnMessage(WarnMessage.fromJson(content));
        } else if (messageType == 21) {
            chatMessage.setNotifyInfoMessage(TextContent.fromJson(content));
        } else if (messageType == 30) {
            chatMessage.setAutoReply(TextWithFaq.fromJson(content));
        }
    }

    /**
     * Copies the session user's name, uid and avatar at the moment the message is built.
     */
    public static ChatUser createSenderInfo() {
        ChatUser chatUser = new ChatUser();
        UserInfo info = UserSession.INSTANCE.getUserInfo();
        chatUser.setUsername(info.getUsername());
        chatUser.setUid(info.getUid());
        chatUser.setAvatar(info.getAvatar());
        return chatUser;
    }
}
