/*
 * Callbacks an indicator needs: three page-scroll events, plus layoutTabs to supply tab count and
 * total width before scrolling.
 */
package cc.zenbefen.dongjia.uitoy.widget.indicator;

public interface PageIndicatorListener
{
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void layoutTabs(int tabNums, int totalWidth);
}
