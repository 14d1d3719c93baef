/*
 * Converts server pushes into one floating-message model for the live room: three static factories
 * copy values from different protobuf messages into the same Gson-mapped shape, so display code
 * reads a single type whatever the source. The instance has getters only, so each factory is where
 * its values are fixed.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cn.privafen.live.proto.LiveProto;
import cn.privafen.zoo.proto.ZooProto;
import com.google.gson.annotations.SerializedName;

/**
 * 直播间飘屏消息：用户操作（加购 1、购买 2、支付 3）、贵宾进场（4）、勋章、礼物
 */
public class LiveMessage2 {
    @SerializedName("type")
    private int type;
    @SerializedName("userName")
    private String userName;
    @SerializedName("info")
    private String info;
    @SerializedName("userMedal")
    private int userMedal;// 1 展示勋章
    @SerializedName("medalName")
    private String medalName;
    @SerializedName("medalImage")
    private String medalImage;
    @SerializedName("vipLevel")
    private int vipLevel;

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getInfo() {
        return info;
    }

    public int getUserMedal() {
        return userMedal;
    }

    public String getMedalName() {
        return medalName;
    }

    public String getMedalImage() {
        return medalImage;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /**
     * Copies all seven fields from a user operation response; type carries the operation code the
     * class comment lists.
     */
    public static LiveMessage2 fromUserOperation(ZooProto.UserOperationRes res) {
        LiveMessage2 message = new LiveMessage2();
        message.type = res.getType();
        message.userName = res.getUserName();
        message.info = res.getInfo();
        message.userMedal = res.getUserMedal();
        message.medalName = res.getMedalName();
        message.medalImage = res.getMedalImage();
        message.vipLevel = res.getVipLevel();
        return message;
    }

    /**
     * Same seven-field copy as fromUserOperation but from a user item operation push, so both
     * sources give identical messages for equal values.
     */
    public static LiveMessage2 fromUserItemOperation(LiveProto.UserItemOperationPush push) {
        LiveMessage2 message = new LiveMessage2();
        message.type = push.getType();
        message.userName = push.getUserName();
        message.info = push.getInfo();
        message.userMedal = push.getUserMedal();
        message.medalName = push.getMedalName();
        message.medalImage = push.getMedalImage();
        message.vipLevel = push.getVipLevel();
        return message;
    }

    /**
     * Copies only type, userName, info and vipLevel; userMedal stays 0 and medalName and
     * medalImage stay null, so by the field's own rule no medal is shown for gift messages.
     */
    public static LiveMessage2 fromLiveGift(LiveProto.LiveGiftPush push) {
        LiveMessage2 message = new LiveMessage2();
        message.type = push.getType();
        message.userName = push.getUserName();
        message.info = push.getInfo();
        message.vipLevel = push.getVipLevel();
        return message;
    }
}
