/*
 * Pairs a session id with one ZooProto.ZooMsgPush message, tying the push to the session given
 * alongside it; the message is held by reference, and both values can be replaced through setters.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import cn.privafen.zoo.proto.ZooProto;

public class ZooMessage {
    private long sessionId;
    private ZooProto.ZooMsgPush push;

    public ZooMessage(long sessionId, ZooProto.ZooMsgPush push) {
        this.sessionId = sessionId;
        this.push = push;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public ZooProto.ZooMsgPush getPush() {
        return push;
    }

    public void setPush(ZooProto.ZooMsgPush push) {
        this.push = push;
    }
}
