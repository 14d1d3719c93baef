/*
 * Adds section lookups to SectionedList by scanning its items for CategorySection headers. Both
 * methods count headers from zero, so getSection(getSectionForPosition(p)) returns the header
 * above p.
 */
package cc.zenbefen.dongjia.homepage.view;

import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.homepage.datamodel.CategorySection;

import java.util.List;

/**
 * 分类页右侧列表：分组标题（CategorySection）后跟该组的子分类。可按位置查所属分组。
 */
public class ChildCategoryAdapter extends SectionedList {

    /**
     * 位置所属分组的序号（位置之前最近的分组）；位置前没有分组时为 -1。
     */
    public int getSectionForPosition(int position) {
        List<?> items = getItems();
        int section = -1;
        // Counts headers at indices 0 through position inclusive. With items [S, a, S, b],
        // position 3 gives 1 and position 1 gives 0.
        for (int i = 0; i <= position && i < items.size(); i++) {
            if (items.get(i) instanceof CategorySection) {
                section++;
            }
        }
        return section;
    }

    /**
     * 第 index 个分组，没有时为 null。
     */
    public Object getSection(int index) {
        int section = -1;
        for (Object item : getItems()) {
            if (item instanceof CategorySection && ++section == index) {
                return item;
            }
        }
        return null;
    }
}
