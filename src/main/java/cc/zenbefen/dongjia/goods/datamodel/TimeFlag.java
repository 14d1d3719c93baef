package cc.zenbefen.dongjia.goods.datamodel;

import java.io.Serializable;

/**
 * The outcome of a publishing flow: the goods id (0 when nothing was published) and whether the
 * seller chose to share it.
 */
public class TimeFlag implements Serializable {

public final long timestamp;
public final boolean flag;

private TimeFlag(long timestamp, boolean flag) {
    this.timestamp = timestamp;
    this.flag = flag;
}

public static TimeFlag of(long timestamp, boolean flag) {
    return new TimeFlag(timestamp, flag);
}

public static TimeFlag empty() {
    return new TimeFlag(0, false);
}
}
