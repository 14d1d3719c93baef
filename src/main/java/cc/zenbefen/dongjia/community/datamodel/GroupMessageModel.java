/*
 * Holds one circle message read from JSON by Gson. The outer object carries the display text, an
 * image, a time and a jump type. The nested GroupMessageAddr holds the target post id, the message
 * type, the source post summary in From and a list of avatar URLs. Fields marked with Expose are
 * the ones a Gson instance built to exclude unannotated fields will read. There are no setters, so
 * every value comes from parsing.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 圈子消息
 */
public class GroupMessageModel {

    /**
     * title and content default to the empty string when their keys are absent; img stays null in
     * that case.
     */
    @Expose
    @SerializedName("title")
    private String title = "";

    @Expose
    @SerializedName("content")
    private String content = "";

    @Expose
    @SerializedName("img")
    private String img;

    /**
     * tm is a primitive long, so it reads 0 when the key is absent.
     */
    @Expose
    @SerializedName("tm")
    private long tm;

    /**
     * 跳转类型
     */
    @Expose
    @SerializedName("type")
    private int type;

    @Expose
    @SerializedName("addr")
    private GroupMessageModel.GroupMessageAddr addr;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public long getTm() {
        return tm;
    }

    public int getType() {
        return type;
    }

    public GroupMessageModel.GroupMessageAddr getAddr() {
        return addr;
    }

    /**
     * 消息的跳转信息, messageType 1: 红色, 2: 黄色, 4: 评论
     */
    public static class GroupMessageAddr {

        @Expose
        @SerializedName("pid")
        private long pid;

        @Expose
        @SerializedName("messageType")
        private int messageType;

        @Expose
        @SerializedName("from")
        private GroupMessageModel.From from;

        /**
         * No list is created here, so this stays null when the key is absent.
         */
        @Expose
        @SerializedName("rUAvatarList")
        private List<String> rUAvatarList;

        public long getPid() {
            return pid;
        }

        public int getMessageType() {
            return messageType;
        }

        public GroupMessageModel.From getFrom() {
            return from;
        }

        public List<String> getrUAvatarList() {
            return rUAvatarList;
        }
    }

    public static class From {

        @Expose
        @SerializedName("title")
        private String title;

        @Expose
        @SerializedName("postDesc")
        private String postDesc;

        public String getTitle() {
            return title;
        }

        public String getPostDesc() {
            return postDesc;
        }
    }
}
