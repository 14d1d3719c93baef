package com.brivazo.tt.message.manager;

import android.content.Intent;

import com.brivazo.tt.db.DbHelper;
import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.UserEntity;
import com.brivazo.tt.imservice.support.FilesUploadService;
import com.brivazo.tt.manager.ConnectionManager;
import com.brivazo.tt.message.dispatcher.EventDispatcher;
import com.brivazo.tt.message.entity.AudioMessage;
import com.brivazo.tt.message.entity.ImageMessage;
import com.brivazo.tt.message.entity.TextMessage;
import com.brivazo.tt.message.event.MessageEvent;

import java.util.List;

/**
 * 发消息和读历史消息。消息先存入本地库；连不上消息服务器时标记为发送失败并通知聊天页。
 * 视频消息先交给 FilesUploadService 上传
 */
public class MsgManager extends IMManager {

    // 每页历史消息条数
    public static final int PAGE_SIZE = 18;

    private static final MsgManager INSTANCE = new MsgManager();

    private int currentPeer;

    public static MsgManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentPeer(int peerId) {
        this.currentPeer = peerId;
    }

    public int getCurrentPeer() {
        return currentPeer;
    }

    public void sendText(TextMessage message) {
        send(message);
    }

    public void sendVoice(AudioMessage message) {
        send(message);
    }

    public void sendImage(ImageMessage message) {
        send(message);
    }

    public void sendImages(List<ImageMessage> messages) {
        for (ImageMessage message : messages) {
            send(message);
        }
    }

    /**
     * 视频和缩略图上传完成后（HANDLER_VIDEO_UPLOAD_CUCCESS）再发送
     */
    public void sendVideo(TextMessage message) {
        DbHelper.getInstance().saveMessage(message);
        if (ctx != null) {
            Intent intent = new Intent(ctx, FilesUploadService.class);
            intent.putExtra("com.brivazo.tt.upload.video.intent", message);
            ctx.startService(intent);
        }
    }

    private void send(MessageEntity message) {
        if (ConnectionManager.getInstance().isConnected()) {
            message.setStatus(MessageEntity.STATUS_SUCCESS);
            DbHelper.getInstance().saveMessage(message);
            SessionManager.getInstance().updateSession(message);
            EventDispatcher.getInstance().postEvent(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_OK, message));
        } else {
            message.setStatus(MessageEntity.STATUS_FAILURE);
            DbHelper.getInstance().saveMessage(message);
            EventDispatcher.getInstance().postEvent(new MessageEvent(MessageEvent.Event.ACK_SEND_MESSAGE_FAILURE, message));
        }
    }

    /**
     * 第 pageIndex 页（从 1 起）及之后较新的全部消息，按时间正序
     */
    public List<MessageEntity> loadHistoryMessages(int pageIndex, String sessionKey, UserEntity peer) {
        return DbHelper.getInstance().loadMessages(sessionKey, null, PAGE_SIZE * Math.max(1, pageIndex));
    }

    /**
     * 比 topMessage 更早的一页
     */
    public List<MessageEntity> loadMoreHistory(MessageEntity topMessage, int pageIndex) {
        return DbHelper.getInstance().loadMessages(topMessage.getSessionKey(), topMessage.getId(), PAGE_SIZE);
    }

    @Override
    public void reset() {
        currentPeer = 0;
    }
}
