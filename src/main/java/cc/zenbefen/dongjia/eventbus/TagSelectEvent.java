package cc.zenbefen.dongjia.eventbus;

import cc.zenbefen.dongjia.model.TagItem;

import java.util.ArrayList;

/**
 * Carries the tags already chosen to the tag picker (sticky).
 */
public class TagSelectEvent {

    public final ArrayList<TagItem> tags;

    public TagSelectEvent(ArrayList<TagItem> tags) {
        this.tags = tags;
    }
}
