/*
 * Pixel span of one indicator slot, with width and integer center derived from start and end.
 */
package cc.zenbefen.dongjia.uitoy.widget.indicator;

public class TabPosition
{
    public int start;
    public int end;

    public int getWidth()
    {
        return end - start;
    }

    public int getCenter()
    {
        return start + getWidth() / 2;
    }
}
