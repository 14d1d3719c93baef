package cc.zenbefen.dongjia.base.adapter;

/**
 * Sections of a SectionIndexAdapter, each followed by its children.
 */
public interface SectionDataSource {

    int getSectionCount();

    Object getSection(int position);

    int getChildCount(int position);

    Object getChild(int position, int childPosition);
}
