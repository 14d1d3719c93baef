package cc.zenbefen.dongjia.ui.activity.richpost;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.database.greendao.RichPostDraft;
import cc.zenbefen.dongjia.model.RichPost;
import cc.zenbefen.dongjia.model.RichPostItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.ListItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.PostContentItem;
import cc.zenbefen.dongjia.ui.activity.richpost.item.PostTitleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A rich post shown in a list: the post's rows (title, then its blocks) on a RichPostAdapter. A
 * draft is shown the same way, as the post it will become.
 */
public class RichPostListHelper {

    public final RecyclerView recyclerView;
    public final RichPostAdapter adapter;
    private RichPost post;

    public RichPostListHelper(View view) {
        recyclerView = (RecyclerView) view;
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new RichPostAdapter(view.getContext());
        recyclerView.setAdapter(adapter);
    }

    public void setActionListener(RichPostAdapter.ActionListener listener) {
        adapter.setActionListener(listener);
    }

    public List<ListItem> buildPostItems(RichPost post) {
        List<ListItem> items = new ArrayList<>();
        items.add(new PostTitleItem(post));
        if (post.getItems() != null) {
            for (RichPostItem item : post.getItems()) {
                items.add(new PostContentItem(item));
            }
        }
        return items;
    }

    /**
     * The post shown changed (loaded again); the rows are rebound.
     */
    public void updatePost(RichPost post) {
        this.post = post;
        adapter.setItems(buildPostItems(post));
        adapter.notifyDataSetChanged();
    }

    public void setDraft(RichPostDraft draft) {
        updatePost(new RichPost(draft));
    }

    /**
     * The screen closes: the list lets go of its listener.
     */
    public void release(Activity activity) {
        adapter.setActionListener(null);
    }
}
