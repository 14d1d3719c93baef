/*
 * Wraps an on/off state as the integer JSON field state; of maps true to 1 and false to 0, while
 * setState accepts any integer.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import com.google.gson.annotations.SerializedName;

public class StateFlag {

    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;

    @SerializedName("state")
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public static StateFlag of(boolean on) {
        StateFlag flag = new StateFlag();
        if (on) {
            flag.setState(STATE_ON);
        } else {
            flag.setState(STATE_OFF);
        }
        return flag;
    }
}
