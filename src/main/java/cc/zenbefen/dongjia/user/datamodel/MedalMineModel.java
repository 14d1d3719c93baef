/*
 * Holds one medal entry for the current user as Gson reads it from JSON, with its description
 * texts, ids and progress counts, and implements Serializable so it can go through Java
 * serialization. The type field is meant to be compared with the two constants declared at the
 * top; nothing else in the class reads or checks any field.
 */
package cc.zenbefen.dongjia.user.datamodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 我的 -- 勋章
 */
public class MedalMineModel implements Serializable{

    /**
     * Matching values for the type field; a missing type key leaves type at 0, which equals
     * MEDAL_TYPE_TASK.
     */
    public static final int MEDAL_TYPE_TASK = 0; // 施工勋章
    public static final int MEDAL_TYPE_NORMAL = 1; // 常规勋章

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    @SerializedName("obtainCondition")
    private String obtainCondition; //获取条件

    /**
     * Kept as text exactly as the JSON sends it; no date parsing happens here.
     */
    @SerializedName("obtainTime")
    private String obtainTime; //获取时间

    @SerializedName("medalId")
    private int medalId;

    @SerializedName("level")
    private int level;

    @SerializedName("type")
    private int type; // 勋章类型：0施工勋章，1常规勋章

    /**
     * Stored as an int, not a boolean, so the JSON must send a number here; a missing key reads as
     * 0.
     */
    @SerializedName("isObtained")
    private int isObtained; // 是否获取

    @SerializedName("levelNum")
    private int levelNum; // 勋章总级数

    /**
     * Neither count is checked against level or against the other, so progressNum may exceed
     * levelNum if the JSON says so.
     */
    @SerializedName("progressNum")
    private int progressNum; // 当前勋章总进度条数量

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getObtainCondition() {
        return obtainCondition;
    }

    public void setObtainCondition(String obtainCondition) {
        this.obtainCondition = obtainCondition;
    }

    public String getObtainTime() {
        return obtainTime;
    }

    public void setObtainTime(String obtainTime) {
        this.obtainTime = obtainTime;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMedalId() {
        return medalId;
    }

    public void setMedalId(int medalId) {
        this.medalId = medalId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsObtained() {
        return isObtained;
    }

    public void setIsObtained(int isObtained) {
        this.isObtained = isObtained;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    public int getProgressNum() {
        return progressNum;
    }

    public void setProgressNum(int progressNum) {
        this.progressNum = progressNum;
    }
}
