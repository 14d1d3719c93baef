package cc.zenbefen.dongjia.base.adapter;

import java.util.AbstractList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Shows the sections of a SectionDataSource with their children in one flat list: section 0,
 * its children, section 1, its children... The list is read from the source on every access, so
 * after the source changes a notify call is enough.
 */
public class SectionIndexAdapter extends MultiTypeAdapter {

    private SectionDataSource source;

    private final List<Object> itemList = new AbstractList<Object>() {
        @Override
        public Object get(int index) {
            int sectionCount = source.getSectionCount();
            for (int i = 0; i < sectionCount; i++) {
                if (index == 0) {
                    return source.getSection(i);
                }
                index--;
                int childCount = source.getChildCount(i);
                if (index < childCount) {
                    return source.getChild(i, index);
                }
                index -= childCount;
            }
            throw new IndexOutOfBoundsException();
        }

        @Override
        public int size() {
            if (source == null) {
                return 0;
            }
            int size = 0;
            int sectionCount = source.getSectionCount();
            for (int i = 0; i < sectionCount; i++) {
                size += 1 + source.getChildCount(i);
            }
            return size;
        }
    };

    public void setSectionAdapter(SectionDataSource source) {
        this.source = source;
        super.setItems(itemList);
    }

    /**
     * The flat list, indexed by adapter position.
     */
    public List<Object> getItemList() {
        return itemList;
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }
}
