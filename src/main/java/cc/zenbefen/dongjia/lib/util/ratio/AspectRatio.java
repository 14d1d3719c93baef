/*
 * Describes an aspect ratio as integer width and height parts, x and y offsets and an optional
 * tag, with identity taken solely from its key. equals and hashCode both use the key, so two
 * instances with the same key match in hash collections whatever their ratio values.
 */
package cc.zenbefen.dongjia.lib.util.ratio;

import android.text.TextUtils;

public class AspectRatio {

    /**
     * Width-to-height ratios as floats: 4/3 is about 1.333, 3/2 is 1.5 and 3/4 is 0.75.
     */
    public static final float RATIO_1_1 = 1.0f;
    public static final float RATIO_4_3 = 4 / 3f;
    public static final float RATIO_3_2 = 3 / 2f;
    public static final float RATIO_3_4 = 3 / 4f;

    private int ratioWidth;
    private int ratioHeight;

    private int offsetY;
    private int offsetX;


    private String tag = "";

    private String key;// unique

    public AspectRatio(String key) {
        this.key = key;
    }

    /**
     * Changing the key changes hashCode, so it should not change while the instance sits in a
     * hash-based set or map.
     */
    public void setKey(String key) {
        this.key = key;
    }


    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public String getKey() {
        return key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasTag() {
        return !TextUtils.isEmpty(tag);
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    @Override
    public int hashCode() {
        // The key must be non-null here, since hashCode and equals both call methods on it.
        return key.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AspectRatio) {
            AspectRatio anotherRatio = (AspectRatio) obj;
            return key.equals(anotherRatio.getKey());
        }

        return super.equals(obj);
    }
}
