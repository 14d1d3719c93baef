/*
 * Holds the HomeBlockEntry list of one grid group. The setter keeps the list as given, and this
 * class does not check how many entries it has.
 */
package cc.zenbefen.dongjia.data.vo.homepage.block;

import cc.zenbefen.dongjia.data.vo.homepage.HomeBlockEntry;

import java.util.List;

/**
 * 一组宫格（三、五或七块）
 */
public class HomeBlockGroup {
    private List<HomeBlockEntry> entries;

    public List<HomeBlockEntry> getEntries() {
        return entries;
    }

    public void setEntries(List<HomeBlockEntry> entries) {
        this.entries = entries;
    }
}
