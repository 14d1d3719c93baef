/*
 * Text range that marks bold text, with start included and end excluded.
 */
package cc.zenbefen.dongjia.community.datamodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 文字区间 [start, end), 用于记录加粗的文字
 */
public class Selection {

    @Expose
    @SerializedName("start")
    private int start;

    @Expose
    @SerializedName("end")
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public Selection(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * 区间不为空且起点不为负
     */
    public boolean isValid() {
        // For example, start 2 and end 5 cover three characters and pass; start 3 with end 3 is
        // empty and start -1 is negative, so both fail.
        return start >= 0 && start < end;
    }
}
