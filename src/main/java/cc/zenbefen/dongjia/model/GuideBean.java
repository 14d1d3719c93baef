/*
 * Groups a guide entry's id, screen rectangle and float values.
 */
package cc.zenbefen.dongjia.model;

import android.graphics.Rect;

public class GuideBean {
    public int id;
    public Rect rect;
    public float[]floats;

    /**
     * Stores the given Rect and array references without copying them.
     */
    public GuideBean(int id, Rect rect, float[] floats) {
        this.id = id;
        this.rect = rect;
        this.floats = floats;
    }
}
