/*
 * Converts chat and bid responses from the zoo and auction protobufs into AuctionMessage objects,
 * builds local messages for the current user, and reconciles local copies with remote ones.
 * Incoming messages pass through toMessage, which picks a display state from the message type and
 * whether the sender is the current user; the list methods wrap it, some filtering by type.
 * Locally built messages take the state values toMessage gives the user's own messages, and the
 * last methods match, combine and compare local and remote copies.
 */
package cc.zenbefen.dongjia.scene.utils;

import android.text.TextUtils;

import cc.zenbefen.dongjia.account.follow.UserSession;
import cc.zenbefen.dongjia.scene.message.AuctionMessage;
import cn.privafen.outcry.proto.AuctionProto;
import cn.privafen.zoo.proto.ZooProto;

import java.util.ArrayList;
import java.util.List;

public class ZooMessageMapper {

    // 历史记录转消息
    public static List<AuctionMessage> toMessageList(ZooProto.ZooHistoryRes res) {
        // A null response yields an empty list; history messages are mapped with auction id 0,
        // which isSameMessage's auction id fallback never matches and mergeMessage never copies.
        if (res == null) {
            return new ArrayList<>();
        }
        List<AuctionMessage> messageList = new ArrayList<>();
        for (int i = 0; i < res.getMsgsCount(); i++) {
            messageList.add(toMessage(res.getMsgs(i), 0));
        }
        return messageList;
    }

    /**
     * Unlike the two methods below, keeps every message in push order without filtering by type.
     */
    public static List<AuctionMessage> pushToMessages(ZooProto.ZooMsgPush pushGroup, long auctionId) {
        if (pushGroup == null) {
            return new ArrayList<>();
        }
        List<AuctionMessage> messageList = new ArrayList<>();
        for (int i = 0; i < pushGroup.getMsgCount(); i++) {
            AuctionMessage push = toMessage(pushGroup.getMsg(i), auctionId);
            messageList.add(push);
        }
        return messageList;
    }

    /**
     * Only types 0 and 5 are kept, in push order; toSecondaryMessages keeps type 1 the same way.
     */
    public static List<AuctionMessage> toDefaultMessages(ZooProto.ZooMsgPush pushGroup, long auctionId) {
        if (pushGroup == null) {
            return new ArrayList<>();
        }
        List<AuctionMessage> messageList = new ArrayList<>();
        for (int i = 0; i < pushGroup.getMsgCount(); i++) {
            ZooProto.ZooMsg zooMsg = pushGroup.getMsg(i);
            if (isDefaultType(zooMsg)) {
                messageList.add(toMessage(zooMsg, auctionId));
            }
        }
        return messageList;
    }

    public static List<AuctionMessage> toSecondaryMessages(ZooProto.ZooMsgPush pushGroup, long auctionId) {
        if (pushGroup == null) {
            return new ArrayList<>();
        }
        List<AuctionMessage> messageList = new ArrayList<>();
        for (int i = 0; i < pushGroup.getMsgCount(); i++) {
            ZooProto.ZooMsg zooMsg = pushGroup.getMsg(i);
            if (isSecondaryType(zooMsg)) {
                messageList.add(toMessage(zooMsg, auctionId));
            }
        }
        return messageList;
    }

    /**
     * zoo 返回转本地消息
     */
    public static AuctionMessage commentToMessage(ZooProto.ZooCommentRes res, long auctionId) {
        // Returns null rather than an empty message when there is no response.
        if (res == null) {
            return null;
        }

        AuctionMessage message = new AuctionMessage();
        int code = res.getRes().getCode();
        String info = res.getRes().getInfo();
        message.setMessageId(res.getZmid());
        message.setAuctionId(auctionId);
        message.setState(2);
        // Code 0 gives status 3, any other code status 2, and the code and info are kept for
        // display.
        message.setStatus(code == 0 ? 3 : 2);
        message.setCode(code);
        message.setInfo(info);

        return message;
    }

    /**
     * zoo消息转本地定义消息
     *
     * @param zooMsg PB 定义消息体
     * @return 本地显示消息体
     */
    public static AuctionMessage toMessage(ZooProto.ZooMsg zooMsg, long auctionId) {
        // Expects a non-null message; fields are copied as shown, the sender uid going into
        // createTime, the avatar into nickname and the VIP level into errorCode.
        AuctionMessage message = new AuctionMessage();
        message.setAuctionId(auctionId);
        message.setMessageId(zooMsg.getZmid());
        message.setCreateTime(zooMsg.getUid());
        message.setUsername(zooMsg.getUsername());
        message.setNickname(zooMsg.getAvatar());
        message.setContent(zooMsg.getContent().toStringUtf8());
        message.setSendTime(zooMsg.getTime());
        message.setExtraInfo(zooMsg.getExt());
        message.setErrorCode(zooMsg.getVipLevel());
        message.setStatus(2);
        message.setSelected(zooMsg.getIsPlayVipMedal() == 1);

        boolean self = UserSession.INSTANCE.isCurrentUser(zooMsg.getUid());
        int state;
        // Types 1 and 6 give state 5 for the current user and 4 for others and set visibility from
        // origin 4; types 2, 3, 4, 5 and 7 give 3; types 9 to 12 give 6 to 9; anything else, such
        // as 0 or 8, gives 2 for the current user and 1 for others.
        switch (zooMsg.getType()) {
            case 1:
            case 6:
                state = self ? 5 : 4;
                message.setVisible(zooMsg.getOrigin() == 4);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
                state = 3;
                break;
            case 9:
                state = 6;
                break;
            case 10:
                state = 7;
                break;
            case 11:
                state = 8;
                break;
            case 12:
                state = 9;
                break;
            default:
                state = self ? 2 : 1;
                break;
        }
        message.setState(state);
        return message;
    }

    // 类型为 0 或 5 的消息
    public static boolean isDefaultType(ZooProto.ZooMsg msg) {
        return msg.getType() == 0 || msg.getType() == 5;
    }

    // 类型为 1 的消息
    public static boolean isSecondaryType(ZooProto.ZooMsg msg) {
        return msg.getType() == 1;
    }

    // 类型为 9 的消息
    public static boolean isTertiaryType(ZooProto.ZooMsg msg) {
        return msg.getType() == 9;
    }

    // 出价结果转本地消息
    public static AuctionMessage offerToMessage(AuctionProto.AuctionOfferRes offerRes, long auctionId) {
        if (offerRes == null) {
            return null;
        }

        AuctionMessage message = new AuctionMessage();
        message.setMessageId(offerRes.getZmid());
        message.setAuctionId(auctionId);
        // Offer results are fixed at state 5 and status 2, with the server code and info copied.
        message.setState(5);
        message.setStatus(2);
        message.setCode(offerRes.getRes().getCode());
        message.setInfo(offerRes.getRes().getInfo());
        return message;
    }

    /**
     * Works on dst.copy(), returning src itself when the copy is null. A src field replaces the
     * copy's only when it counts as set: ids, times and errorCode above 0, strings non-empty,
     * state and status at least 1, code anything but 1. E.g. a local message with content "hi"
     * merged with a comment result carrying messageId 88, status 3, code 0 and no content keeps
     * "hi" and gains the id, status and code.
     */
    public static AuctionMessage mergeMessage(AuctionMessage dst, AuctionMessage src) {
        AuctionMessage merged = dst.copy();
        if (merged == null) {
            return src;
        }

        if (src.getMessageId() > 0) {
            merged.setMessageId(src.getMessageId());
        }
        if (src.getAuctionId() > 0) {
            merged.setAuctionId(src.getAuctionId());
        }
        if (src.getCreateTime() > 0) {
            merged.setCreateTime(src.getCreateTime());
        }
        if (!TextUtils.isEmpty(src.getUsername())) {
            merged.setUsername(src.getUsername());
        }
        if (!TextUtils.isEmpty(src.getNickname())) {
            merged.setNickname(src.getNickname());
        }
        if (!TextUtils.isEmpty(src.getContent())) {
            merged.setContent(src.getContent());
        }
        if (src.getSendTime() > 0) {
            merged.setSendTime(src.getSendTime());
        }
        if (src.getCode() != 1) {
            merged.setCode(src.getCode());
        }
        if (!TextUtils.isEmpty(src.getInfo())) {
            merged.setInfo(src.getInfo());
        }
        if (!TextUtils.isEmpty(src.getExtraInfo())) {
            merged.setExtraInfo(src.getExtraInfo());
        }
        if (src.getState() >= 1) {
            merged.setState(src.getState());
        }
        if (src.getStatus() >= 1) {
            merged.setStatus(src.getStatus());
        }
        if (src.getErrorCode() > 0) {
            merged.setErrorCode(src.getErrorCode());
        }
        // selected is always taken from src, so a false there clears it.
        merged.setSelected(src.isSelected());

        return merged;
    }

    // 创建发送中消息
    public static AuctionMessage createDefaultMessage(String content) {
        return buildMessage(content, 2);
    }

    /**
     * Shows the number plate, as 号牌 plus the plate, in place of the session username.
     */
    public static AuctionMessage createNumberedMessage(String content, String numberPlate) {
        return buildNumberedMessage(content, numberPlate, 2);
    }

    // 创建发送中消息
    public static AuctionMessage createTertiaryMessage(String content) {
        return buildMessage(content, 5);
    }

    public static AuctionMessage createNumberedTertiaryMessage(String content, String numberPlate) {
        return buildNumberedMessage(content, numberPlate, 5);
    }

    /**
     * The text goes into info, not content, with status 2 and code -1, on a message built like a
     * tertiary one.
     */
    public static AuctionMessage createFailedMessage(String content) {
        AuctionMessage failed = createTertiaryMessage(null);
        failed.setInfo(content);
        failed.setStatus(2);
        failed.setCode(-1);
        return failed;
    }

    /**
     * Needs a logged-in session for getUserInfo; status starts at 1 and the uid goes into
     * createTime, matching toMessage.
     */
    private static AuctionMessage buildMessage(String content, int state) {
        AuctionMessage message = new AuctionMessage();
        message.setStatus(1);
        message.setCreateTime(UserSession.INSTANCE.getUserInfo().getUid());
        message.setUsername(UserSession.INSTANCE.getUserInfo().getUsername());
        message.setState(state);
        // The creation time in millis fills auctionId, which isSameMessage compares when either
        // message lacks a positive messageId.
        message.setAuctionId(System.currentTimeMillis());
        message.setSendTime(System.currentTimeMillis());
        message.setContent(content);
        return message;
    }

    private static AuctionMessage buildNumberedMessage(String content, String numberPlate, int state) {
        AuctionMessage message = new AuctionMessage();
        message.setStatus(1);
        message.setCreateTime(UserSession.INSTANCE.getUserInfo().getUid());
        message.setUsername(String.format("号牌%s", numberPlate));
        message.setState(state);
        message.setAuctionId(System.currentTimeMillis());
        message.setSendTime(System.currentTimeMillis());
        message.setContent(content);
        return message;
    }

    public static boolean isHistoryType1(ZooProto.ZooHistoryRes historyRes) {
        return historyRes.getType() == 1;
    }

    public static boolean isHistoryType2Or3(ZooProto.ZooHistoryRes historyRes) {
        return historyRes.getType() == 2 || historyRes.getType() == 3;
    }

    /**
     * Positive, equal messageIds match; when both are positive but differ there is no match. Only
     * if one side lacks a positive messageId do equal positive auction ids decide, e.g. local id 0
     * and remote id 55, both with auction id 1700, match.
     */
    public static boolean isSameMessage(AuctionMessage local, AuctionMessage remote) {
        if (local == null || remote == null) {
            return false;
        }

        if (local.getMessageId() > 0 && remote.getMessageId() > 0
                && local.getMessageId() == remote.getMessageId()) {
            return true;
        }

        return (local.getMessageId() <= 0 || remote.getMessageId() <= 0)
                && local.getAuctionId() > 0 && remote.getAuctionId() > 0
                && local.getAuctionId() == remote.getAuctionId();
    }

    /**
     * Treats any null side as changed, unlike isSameMessage, and compares only status, code, info,
     * errorCode and finished, so content, username or state differences alone report no change.
     */
    public static boolean isMessageChanged(AuctionMessage local, AuctionMessage remote) {
        if (local == null || remote == null) {
            return true;
        }

        if (local.getStatus() != remote.getStatus()) {
            return true;
        }

        if (local.getCode() != remote.getCode()) {
            return true;
        }

        if (!local.getInfo().equals(remote.getInfo())) {
            return true;
        }

        if (local.getErrorCode() != remote.getErrorCode()) {
            return true;
        }

        if (local.isFinished() != remote.isFinished()) {
            return true;
        }

        return false;
    }
}
