package cc.zenbefen.dongjia.goods.datamodel;

/**
 * The header of an evaluation list: start holds the evaluation count, end the sort type (0 by time, 1
 * default).
 */
public class IntRange {
    private int start;

    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
