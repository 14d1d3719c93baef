/*
 * Gson-mapped post with post and user ids, user name, avatar, tasting text, and an address with
 * its int type. Every field is a plain getter and setter pair with no checks.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class TastingPost {
    /**
     * postId and userId are longs, so Gson cannot read a JSON id outside the long range into them.
     */
    @SerializedName("postId")
    private long postId;
    @SerializedName("userId")
    private long userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("tastingWord")
    private String tastingWord;
    /**
     * addrType is a raw int with no constants here, and the class does not tie its value to the
     * addr string.
     */
    @SerializedName("addrType")
    private int addrType;
    @SerializedName("addr")
    private String addr;

    public long getPostId() {
        return postId;
    }

    public void setPostId(long postId) {
        this.postId = postId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTastingWord() {
        return tastingWord;
    }

    public void setTastingWord(String tastingWord) {
        this.tastingWord = tastingWord;
    }

    public int getAddrType() {
        return addrType;
    }

    public void setAddrType(int addrType) {
        this.addrType = addrType;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }
}
