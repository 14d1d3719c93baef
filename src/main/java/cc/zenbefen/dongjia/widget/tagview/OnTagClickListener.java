package cc.zenbefen.dongjia.widget.tagview;

/**
 * Receives both the clicked Tag and its position in the list.
 */
public interface OnTagClickListener {

    /**
     * Called when a tag has been clicked.
     *
     * @param tag  The tag that has been clicked.
     * @param position 点击的position
     */
    public void onTagClick(Tag tag, int position);
}
