/*
 * Keeps CardFragment's loading and image list but lays the items out in two columns. A tap opens
 * DictSubActivity with both the item's title image and its link.
 */
package cc.zenbefen.dongjia.hanfu.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.hanfu.activity.DictSubActivity;
import cc.zenbefen.dongjia.hanfu.model.CardItem;

/**
 * 词典目录: 两列分类, 点击打开分类 (标题图作为分类页头图, link 为分类的 JSON)
 */
public class DictFragment extends CardFragment {

    public static DictFragment newInstance(String jsonFilePath) {
        return withPath(new DictFragment(), jsonFilePath);
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager(RecyclerView recyclerView) {
        // Two spans per row, so the items fill a two-column grid.
        return new GridLayoutManager(recyclerView.getContext(), 2);
    }

    @Override
    void onItemClick(CardItem item) {
        // The title image is passed along with the link so the category page can use it at its
        // top.
        DictSubActivity.start(requireContext(), item.getTitleImage(), item.link);
    }
}
