package com.brivazo.tt.message.entity;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.UserEntity;

/**
 * 语音消息：本地文件路径、时长（秒）和收听状态（1 未听，2 已听）
 */
public class AudioMessage extends MessageEntity {

    // 显示类型
    public static final int DISPLAY_TYPE = 2;

    private String audioPath;
    private int audiolength;
    private int readStatus = 1;

    public AudioMessage() {
        displayType = DISPLAY_TYPE;
    }

    public static AudioMessage buildForSend(float duration, String audioPath, UserEntity fromUser, UserEntity peer) {
        AudioMessage message = new AudioMessage();
        MessageBuilder.fill(message, fromUser, peer);
        message.audioPath = audioPath;
        // 不足 1 秒按 1 秒算
        message.audiolength = Math.max(1, Math.round(duration));
        message.readStatus = 2;
        message.content = audioPath;
        return message;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getAudiolength() {
        return audiolength;
    }

    public void setAudiolength(int audiolength) {
        this.audiolength = audiolength;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }
}
