/*
 * Rotating list of non-empty strings. The constructor drops null and empty inputs, getCurrent
 * reads the entry at index, and toggle advances that index.
 */
package cc.zenbefen.dongjia.scene.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组备选播放地址（RTMP、FLV、HLS），播放失败时轮换到下一个
 */
public class StringToggle {
    private final List<String> values = new ArrayList<>();
    private int index;

    /**
     * 空地址跳过，其余按传入顺序轮换
     */
    public StringToggle(String... values) {
        for (String value : values) {
            if (value != null && value.length() > 0) {
                this.values.add(value);
            }
        }
    }

    /**
     * 当前地址，没有可用地址时为 null
     */
    public String getCurrent() {
        return values.isEmpty() ? null : values.get(index);
    }

    /**
     * 换到下一个地址，最后一个之后回到第一个
     */
    public void toggle() {
        if (!values.isEmpty()) {
            // The modulo wraps the index back to the start: with three values, index 2 becomes
            // (2+1)%3 = 0, and with one value it always stays 0.
            index = (index + 1) % values.size();
        }
    }
}
