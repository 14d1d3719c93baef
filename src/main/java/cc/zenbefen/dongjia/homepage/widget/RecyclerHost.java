package cc.zenbefen.dongjia.homepage.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Implemented by objects that expose a RecyclerView and a reload action.
 */
public interface RecyclerHost {
    RecyclerView getRecyclerView();

    void reload();
}
