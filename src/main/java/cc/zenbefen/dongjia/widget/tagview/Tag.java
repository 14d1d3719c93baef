package cc.zenbefen.dongjia.widget.tagview;

/**
 * One chip of a TagGroupView: its text and how it is drawn.
 */
public class Tag {

    public String text;
    public int tagTextColor = 0xFFFFFFFF;
    public float tagTextSize = 14f;
    public int layoutColor = 0xFF4D4E4F;
    public int layoutBorderSize;
    public float radius;
    public boolean isDeletable;
    /** The chip's style; 0 is the plain chip. */
    public int style;

    public Tag(String text) {
        this.text = text;
    }
}
