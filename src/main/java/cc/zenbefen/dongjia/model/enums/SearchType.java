/*
 * Names the two search kinds with the int code a SearchRecord stores, and turns stored codes back
 * into a kind.
 */
package cc.zenbefen.dongjia.model.enums;

import cc.zenbefen.dongjia.model.SearchRecord;

public enum SearchType {
    GOODS(0), CRAFTS(1);

    public int value;

    SearchType(int value) {
        this.value = value;
    }

    /**
     * Any code other than 1, say 7, falls to default and returns GOODS.
     */
    public static SearchType valueOf(int value) {
        switch (value) {
            case 1:
                return CRAFTS;
            default:
            case 0:
                return GOODS;
        }
    }

    public SearchRecord createSearch(String query) {
        return new SearchRecord(this.value, query);
    }

}
