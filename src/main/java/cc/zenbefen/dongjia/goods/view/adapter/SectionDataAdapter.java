/*
 * Supplies SectionIndexAdapter with sections from a flat, mixed list by acting as its own
 * SectionDataSource. Every list element is one section, and an AttachmentListModel section exposes
 * its attachments as children while any other element has none. setItems registers the adapter as
 * its own source and must come before the count methods, which read the list directly.
 */
package cc.zenbefen.dongjia.goods.view.adapter;

import java.util.List;

import cc.zenbefen.dongjia.base.adapter.SectionDataSource;
import cc.zenbefen.dongjia.base.adapter.SectionIndexAdapter;
import cc.zenbefen.dongjia.goods.model.AttachmentListModel;

public class SectionDataAdapter extends SectionIndexAdapter implements SectionDataSource {

    List items;

    public void setItems(List items) {
        this.items = items;
        // Registers this object as the section source after the new list is stored, so later
        // lookups see the new list.
        setSectionAdapter(this);
    }

    @Override
    public int getSectionCount() {
        return items.size();
    }

    @Override
    public Object getSection(int position) {
        return items.get(position);
    }

    @Override
    public int getChildCount(int position) {
        Object o = items.get(position);
        if (o instanceof AttachmentListModel) {
            // The number of children is the size of the attachment list, and non-attachment
            // sections report 0 children.
            return (((AttachmentListModel) o).getAttachments().size());
        } else {
            return 0;
        }
    }

    @Override
    public Object getChild(int position, int childPosition) {
        Object o = items.get(position);
        if (o instanceof AttachmentListModel) {
            return (((AttachmentListModel) o).getAttachments().get(childPosition));
        } else {
            // Any section that is not an AttachmentListModel has no children, so null is returned
            // for them.
            return null;
        }
    }

    public List getItems2() {
        return items;
    }

    /**
     * Searches the list returned by the inherited getItems() and gives the first index whose
     * element is an instance of clazz. For example, a list with some other object at 0 and an
     * AttachmentListModel at 1 gives 1. It returns -1 when that list is null or no element
     * matches.
     */
    public int indexOfType(Class<?> clazz) {
        if (getItems() == null) {
            return -1;
        }
        for (int i = 0; i < getItems().size(); i++) {
            if (clazz.isInstance(getItems().get(i))) {
                return i;
            }
        }
        return -1;
    }
}
