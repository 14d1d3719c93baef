package cc.zenbefen.dongjia.push.message;

import cc.zenbefen.dongjia.push.rom.Target;

/**
 * 推送渠道收到的一条消息（通知或透传），由各渠道的接收器填充后交给 PushCallback
 */
public class PushMessage2 {
    private String messageId;
    private String notificationId;
    private String title;
    private String content;
    private String description;
    /**
     * The channel's extra payload as it arrived, a JSON object text for JPush.
     */
    private String extra;
    private String extraJson;
    private Target target;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * No channel sets it yet, so it is null.
     */
    public String getNotificationId() {
        return notificationId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraJson(String extraJson) {
        this.extraJson = extraJson;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    /**
     * JPush's push id (cn.jpush.android.PUSH_ID), as the older JPushReceiver fills it.
     */
    private String pushId;

    /**
     * Huawei's notification id (pushNotifyId), as the older EmuiPushReceiver fills it on a click.
     */
    private int notifyId;

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }
}
