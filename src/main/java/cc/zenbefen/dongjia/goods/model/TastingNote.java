/*
 * Gson-mapped record of one tasting note: the post and user ids, the user's name and avatar, the
 * note text, and an address with its type code. Each SerializedName repeats its field name, so
 * renaming a Java field keeps the JSON key the same.
 */
package cc.zenbefen.dongjia.goods.model;

import com.google.gson.annotations.SerializedName;

public class TastingNote {

    /**
     * postId and userId are longs; Gson leaves them at 0 when the JSON omits them.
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
     * addrType is a bare int code, 0 when the JSON omits it.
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
