/*
 * Request body for publishing a topic post. Every field carries @Expose and @SerializedName for
 * Gson. Defaults are topicType 1, sourceType 4 and type 4, empty content, video and pic strings,
 * and empty tag and item lists. Pictures are stored as JSON text in pic: setPic serialises a
 * PicModel list into that string and getPic parses it back. The serialised body therefore carries
 * the pictures as a string value, not as a nested array.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布话题数据模型
 */
public class DynamicPublishModel {

    @Expose
    @SerializedName("topicType")
    private int topicType = 1;            //话题所属栏目

    @Expose
    @SerializedName("sourceType")
    private int sourceType = 4;               //来源类型

    @Expose
    @SerializedName("content")
    private String content = "";

    @Expose
    @SerializedName("topicId")
    private long topicId;

    @Expose
    @SerializedName("type")
    private int type = 4;

    @Expose
    @SerializedName("video")
    private String video = "";

    @Expose
    @SerializedName("userAddTags")
    private List<LabelModel> userAddTags = new ArrayList<>();

    @Expose
    @SerializedName("items")
    private List<PublishRelatedItemModel> items = new ArrayList<>();

    @Expose
    @SerializedName("videoLengthOfTime")
    private long videoLengthOfTime;//视频时长

    /**
     * Holds JSON text, not a URL. Read and write it only through getPic and setPic.
     */
    @Expose
    @SerializedName("pic")
    private String pic = "";//图片数据JSON

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<LabelModel> getUserAddTags() {
        return userAddTags;
    }

    public void setUserAddTags(List<LabelModel> userAddTags) {
        this.userAddTags = userAddTags;
    }

    public List<PublishRelatedItemModel> getItems() {
        return items;
    }

    public void setItems(List<PublishRelatedItemModel> items) {
        this.items = items;
    }

    public long getVideoLengthOfTime() {
        return videoLengthOfTime;
    }

    public void setVideoLengthOfTime(long videoLengthOfTime) {
        this.videoLengthOfTime = videoLengthOfTime;
    }

    /**
     * Parses pic on every call and returns a new list, so edits to the result are lost unless
     * passed back through setPic. If pic is empty or holds the JSON literal null, Gson returns
     * null and an empty list is returned. Malformed text throws, the stack trace is printed, and
     * an empty list is returned as well.
     */
    public List<PicModel> getPic() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds PicModel
        // objects instead of generic maps.
        Type type = new TypeToken<List<PicModel>>() {
        }.getType();
        try {
            List<PicModel> list = new Gson().fromJson(pic, type);
            return list == null ? new ArrayList<PicModel>() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * A null list is written by Gson as the text null, which getPic later reads back as an empty
     * list. If serialising throws, pic is set to the JSON of an empty list instead.
     */
    public void setPic(List<PicModel> list) {
        Type type = new TypeToken<List<PicModel>>() {
        }.getType();
        try {
            this.pic = new Gson().toJson(list, type);
        } catch (Exception e) {
            e.printStackTrace();
            this.pic = new Gson().toJson(new ArrayList<>(), type);
        }
    }
}
