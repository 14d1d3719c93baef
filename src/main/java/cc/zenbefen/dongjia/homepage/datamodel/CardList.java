/*
 * Immutable wrapper that holds the card list reference given at construction.
 */
package cc.zenbefen.dongjia.homepage.datamodel;

import java.util.List;

/**
 * 一组块，块数决定其样式
 */
public class CardList {

    private final List<CardItem> items;

    public CardList(List<CardItem> items) {
        this.items = items;
    }

    public List<CardItem> getItems() {
        return items;
    }
}
