/*
 * Gson bean carrying one integer read from the JSON key robotId, with a plain getter and setter.
 */
package cc.zenbefen.dongjia.data.network.bean;

import com.google.gson.annotations.SerializedName;

public class QiYuInitBean {
    @SerializedName("robotId")
    private int robotId;

    public int getRobotId() {
        return robotId;
    }

    public void setRobotId(int robotId) {
        this.robotId = robotId;
    }
}
