/*
 * Immutable holder for one page with its items, a has-more flag and a cursor. The list reference
 * itself is stored, so later changes to that list show through.
 */
package cc.zenbefen.dongjia.tradeline.datamodel;

import java.util.List;

public class PagedList {
    public final List<Object> items;
    public final boolean hasMore;
    public final long cursor;

    public PagedList(List<Object> items, boolean hasMore, long cursor) {
        this.items = items;
        this.hasMore = hasMore;
        this.cursor = cursor;
    }
}
