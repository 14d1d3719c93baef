package cc.zenbefen.dongjia.widget.tagview;

/**
 * Called with the removed Tag and the position it was deleted from.
 */
public interface OnTagDeleteListener {

    /**
     * Called when a tag has been deleted.
     *
     * @param tag  The tag that has been deleted.
     * @param position 删除的位置
     */
    public void onTagDeleted(Tag tag, int position);
}
