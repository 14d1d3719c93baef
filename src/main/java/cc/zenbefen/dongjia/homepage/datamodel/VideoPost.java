/*
 * Mutable content card with a getter and a setter for every field and no derived logic. The author
 * is a nested UserInfo2 and the cover an ImageInfo. The setters store urls and tag by reference,
 * exactly as passed.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 社区内容卡片（视频或图文）：urls 为空时是纯文字，点击按 djType/djAddr 跳转
 */
public class VideoPost {

    private long postId;
    private String content;
    private ImageInfo cover;
    /**
     * Nothing here tells a null list from an empty one, so callers that treat both as a text-only
     * post must check for each case.
     */
    private List<String> urls;
    /**
     * Independent of urls, and this class does not decide which one a card shows.
     */
    private String videoUrl;
    /**
     * A long, so large counts are not cut off at the int range.
     */
    private long likeCount;
    /**
     * A raw long with no unit fixed here, so the formatting code decides how to read it.
     */
    private long timestamp;
    private List<String> tag;
    private UserInfo2 user;
    private int djType;
    private String djAddr;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ImageInfo getCover() {
        return cover;
    }

    public void setCover(ImageInfo cover) {
        this.cover = cover;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public UserInfo2 getUser() {
        return user;
    }

    public void setUser(UserInfo2 user) {
        this.user = user;
    }

    public int getDjType() {
        return djType;
    }

    public void setDjType(int djType) {
        this.djType = djType;
    }

    public String getDjAddr() {
        return djAddr;
    }

    public void setDjAddr(String djAddr) {
        this.djAddr = djAddr;
    }

}
