package cc.zenbefen.dongjia.live.homepage.model;

import java.util.List;

/**
 * A row of category tags on the live category tab. One tag of the row is selected at a time.
 */
public class TagGroupModel {
    private List<TagListResult> tags;

    public TagGroupModel(List<TagListResult> tags) {
        this.tags = tags;
    }

    public List<TagListResult> getTags() {
        return tags;
    }

    /**
     * One tag; its own tags are the next row, shown once it is selected.
     */
    public static class TagListResult {
        private long id;
        private String name;
        private boolean selected;
        private List<TagListResult> tags;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<TagListResult> getTags() {
            return tags;
        }
    }
}
