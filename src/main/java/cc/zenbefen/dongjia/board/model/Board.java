/*
 * Holds one board record as Gson reads it from JSON. Each field is bound to a JSON key by
 * @SerializedName, and the getters and setters copy values in and out without checks or
 * conversion. Keys missing from the JSON leave fields at Java defaults: 0 for numbers and null for
 * strings. A caller therefore cannot tell an absent value from a real zero. BoardDetail embeds one
 * Board alongside an Item.
 */
package cc.zenbefen.dongjia.board.model;

import com.google.gson.annotations.SerializedName;

public class Board {

    @SerializedName("id")
    private long id;
    /**
     * Java field names may differ from the JSON keys; for example, createTm is read from createtm.
     * Renaming a field is harmless, but editing an annotation string changes which key Gson reads.
     */
    @SerializedName("createtm")
    private long createTm;
    @SerializedName("updatetm")
    private long updateTm;
    @SerializedName("uid")
    private long uid;
    /**
     * Declared int here but long in GroupInfo.GroupBoard and Item. A JSON number outside the int
     * range cannot be stored in this field.
     */
    @SerializedName("iid")
    private int iid;
    @SerializedName("title")
    private String title;
    @SerializedName("cover")
    private String cover;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("status")
    private int status;
    @SerializedName("numbers")
    private int numbers;
    @SerializedName("craftsmanId")
    private long craftsmanId;
    @SerializedName("boardType")
    private int boardType;
    @SerializedName("headPriceString")
    private String headPriceString;
    @SerializedName("memberPriceString")
    private String memberPriceString;
    /**
     * Read from the camel-case key activityAddr, whereas BoardDetail, BoardOrder and
     * GroupInfo.Order read the lower-case activityaddr. Gson matches keys case-sensitively, so the
     * two spellings are separate JSON fields.
     */
    @SerializedName("activityAddr")
    private String activityAddr;
    /**
     * Kept as a String here, while GroupInfo.GroupBoard binds the same key to an int, so values
     * cannot pass between the two classes without conversion.
     */
    @SerializedName("boardCanSale")
    private String boardCanSale;
    @SerializedName("suid")
    private long suid;
    @SerializedName("username")
    private String username;
    @SerializedName("currentUid")
    private long currentUid;
    @SerializedName("boardFinish")
    private int boardFinish;

    public long getId() {
        return id;
    }

    /**
     * Setters store values as given with no range or null checks, so any id, including 0, is
     * accepted.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTm() {
        return createTm;
    }

    public void setCreateTm(long createTm) {
        this.createTm = createTm;
    }

    public long getUpdateTm() {
        return updateTm;
    }

    public void setUpdateTm(long updateTm) {
        this.updateTm = updateTm;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public long getCraftsmanId() {
        return craftsmanId;
    }

    public void setCraftsmanId(long craftsmanId) {
        this.craftsmanId = craftsmanId;
    }

    public int getBoardType() {
        return boardType;
    }

    public void setBoardType(int boardType) {
        this.boardType = boardType;
    }

    public String getHeadPriceString() {
        return headPriceString;
    }

    public void setHeadPriceString(String headPriceString) {
        this.headPriceString = headPriceString;
    }

    public String getMemberPriceString() {
        return memberPriceString;
    }

    public void setMemberPriceString(String memberPriceString) {
        this.memberPriceString = memberPriceString;
    }

    public String getActivityAddr() {
        return activityAddr;
    }

    public void setActivityAddr(String activityAddr) {
        this.activityAddr = activityAddr;
    }

    public String getBoardCanSale() {
        return boardCanSale;
    }

    public void setBoardCanSale(String boardCanSale) {
        this.boardCanSale = boardCanSale;
    }

    public long getSuid() {
        return suid;
    }

    public void setSuid(long suid) {
        this.suid = suid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getCurrentUid() {
        return currentUid;
    }

    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    public int getBoardFinish() {
        return boardFinish;
    }

    public void setBoardFinish(int boardFinish) {
        this.boardFinish = boardFinish;
    }
}
