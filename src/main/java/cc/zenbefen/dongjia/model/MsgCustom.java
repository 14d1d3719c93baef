package cc.zenbefen.dongjia.model;

/**
 * The custom JSON of a system message: the text (ctt), the time (tm), where a tap leads (tp, a
 * number as text, and addr) and, for order refunds, the uid of the order's owner (ouid).
 */
public class MsgCustom {

    public String ctt;

    public long tm;

    public String tp;

    public String addr;

    public String ouid;
}
