package com.brivazo.tt.message.entity;

import com.brivazo.tt.db.entity.MessageEntity;
import com.brivazo.tt.db.entity.UserEntity;
import com.brivazo.tt.utils.album.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息：本地路径、缩略图和上传后的地址。当前聊天页发过和收到的图片记在一个列表里，供大图浏览
 */
public class ImageMessage extends MessageEntity {

    // 显示类型
    public static final int DISPLAY_TYPE = 3;

    private static final List<ImageMessage> imageMessageList = new ArrayList<>();

    private String path;
    private String thumbnailPath;
    private String url;
    // 上传状态：1 上传中，2 失败，3 成功
    private int loadStatus;

    public ImageMessage() {
        displayType = DISPLAY_TYPE;
    }

    public static ImageMessage buildForSend(ImageItem item, UserEntity fromUser, UserEntity peer) {
        ImageMessage message = new ImageMessage();
        MessageBuilder.fill(message, fromUser, peer);
        message.path = item.getImagePath();
        message.thumbnailPath = item.getThumbnailPath();
        message.loadStatus = 1;
        message.content = item.getImagePath();
        imageMessageList.add(message);
        return message;
    }

    public static List<ImageMessage> getImageMessageList() {
        return imageMessageList;
    }

    public static void clearImageMessageList() {
        imageMessageList.clear();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }
}
