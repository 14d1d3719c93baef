package cc.zenbefen.dongjia.log.model;

import java.io.Serializable;

/**
 * 交给 LogService 处理的一条消息：what 为 LogService.MSG_*，obj 为 LogRecord 或 Event
 */
public class Message implements Serializable {

    public int what;
    public Object obj;

    public Message() {
    }

    public Message(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
