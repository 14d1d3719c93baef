package cc.zenbefen.dongjia.widgets.recyclerview;

/**
 * A tap on a list's state view (retry after an error).
 */
public interface ClickListener {

    void onClick();
}
