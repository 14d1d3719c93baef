package cc.zenbefen.dongjia.eventbus;

import cc.zenbefen.dongjia.model.TagItem;

import java.util.ArrayList;

/**
 * Carries the tags picked back to the publish page.
 */
public class TagsEvent {

    private final ArrayList<TagItem> tags;

    public TagsEvent(ArrayList<TagItem> tags) {
        this.tags = tags;
    }

    public ArrayList<TagItem> getTags() {
        return tags;
    }
}
