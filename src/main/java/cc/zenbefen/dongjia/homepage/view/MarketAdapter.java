/*
 * Adds section lookups to SectionedList for a list where RecommendItemSectionViewModel headers are
 * followed by their goods. The index from getSectionForPosition points into the list that
 * getSections returns.
 */
package cc.zenbefen.dongjia.homepage.view;

import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.network.bean.homepage.RecommendItemSectionViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场页列表：推荐分组（RecommendItemSectionViewModel）后跟它的商品。可按位置查所属分组。
 */
public class MarketAdapter extends SectionedList {

    public List<Object> getSections() {
        // Builds a new list in item order on every call, scanning all items again each time.
        List<Object> sections = new ArrayList<>();
        for (Object item : getItems()) {
            if (item instanceof RecommendItemSectionViewModel) {
                sections.add(item);
            }
        }
        return sections;
    }

    /**
     * 位置之前最近的分组在 getSections 中的序号；之前没有分组时为 -1。
     */
    public int getSectionForPosition(int position) {
        List<?> items = getItems();
        int section = -1;
        for (int i = 0; i <= position && i < items.size(); i++) {
            if (items.get(i) instanceof RecommendItemSectionViewModel) {
                section++;
            }
        }
        return section;
    }
}
