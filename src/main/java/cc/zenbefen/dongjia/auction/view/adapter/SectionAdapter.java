package cc.zenbefen.dongjia.auction.view.adapter;

import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The auction home's list: each block (session, theme, recommendation) is followed by its own
 * items, all in one flat list. An item's section is the nearest row above it of another class.
 */
public class SectionAdapter extends MultiTypeAdapter {

    /**
     * Position of the block the row at position belongs to; a block row is its own section.
     */
    public int getSectionForPosition(int position) {
        List<?> items = getItems();
        Class<?> itemClass = items.get(position).getClass();
        int section = position;
        while (section > 0 && items.get(section).getClass() == itemClass) {
            section--;
        }
        return section;
    }

    public Object getSectionItem(int section) {
        return getItems().get(section);
    }

    public Object getSection(int section) {
        return getSectionItem(section);
    }
}
