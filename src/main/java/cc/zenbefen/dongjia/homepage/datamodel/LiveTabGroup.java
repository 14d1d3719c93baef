/*
 * Mutable holder for one tab row: the list of tabs plus the index of the selected one, each set on
 * its own.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 直播首页的标签行：全部标签与选中的位置
 */
public class LiveTabGroup {
    private List<LiveTab> tabs;
    /**
     * Not checked against the size of tabs here, and it reads 0 until a setter runs.
     */
    private int selectedPosition;

    public List<LiveTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<LiveTab> tabs) {
        this.tabs = tabs;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
