/*
 * Drives the category tab. refresh fetches the tag tree, selects the first top-level tag and loads
 * page 1 of lives for the deepest selected tag, then shows the tag rows, a gap and the lives;
 * later pages are appended. Selection lives in the selected flags of the tag objects, so tagRows
 * and deepestSelected both walk the same tree from the top row down. Callbacks are ignored once
 * the lifecycle owner is destroyed, because the view is then null.
 */
package cc.zenbefen.dongjia.live.homepage.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cc.zenbefen.dongjia.data.network.bean.live.LiveCategoryBean;
import cc.zenbefen.dongjia.live.homepage.Contract;
import cc.zenbefen.dongjia.live.homepage.api.LiveHomeRepository;
import cc.zenbefen.dongjia.live.homepage.model.FeedSection;
import cc.zenbefen.dongjia.live.homepage.model.LiveFeedModel;
import cc.zenbefen.dongjia.live.homepage.model.TagGroupModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Category tab: the tag rows (a selected tag shows its own tags as the next row), then the lives
 * of the deepest selected tag. A refresh reloads the tags and selects the first one.
 */
public class CategoryPresenterImpl implements Contract.CategoryPresenter {

    /**
     * Holds every request of this presenter and is cleared on destroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LiveHomeRepository repository = LiveHomeRepository.create(disposables);
    private Contract.LiveCategoryView view;
    private List<TagGroupModel.TagListResult> tags;
    /**
     * The last page that loaded successfully. loadMore asks for the page after it.
     */
    private int page = 1;

    @Override
    public void attachView(Contract.LiveCategoryView view) {
        this.view = view;
    }

    @Override
    public void bindLifecycle(LifecycleOwner owner) {
        // On ON_DESTROY, cancels pending requests and drops the view, so no callback reaches a
        // destroyed view.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                disposables.clear();
                view = null;
            }
        });
    }

    @Override
    public void refresh() {
        repository.listCategoryTags(result -> {
            // A failed tag request leaves the old tags and the shown list as they are.
            if (view == null || !result.success) {
                return;
            }
            tags = result.data;
            if (tags == null || tags.isEmpty()) {
                view.showEmpty();
                return;
            }
            // Selecting the first top-level tag gives loadPage a tag to query. Deeper rows keep
            // whatever selected flags the parsed data carries.
            tags.get(0).setSelected(true);
            loadItems();
        });
    }

    @Override
    public void retry() {
        refresh();
    }

    @Override
    public void onTagsLoaded(List<TagGroupModel.TagListResult> tags) {
        // The row under the selected tag starts with nothing selected below it.
        if (tags != null) {
            for (TagGroupModel.TagListResult tag : tags) {
                tag.setSelected(false);
            }
        }
    }

    @Override
    public void loadItems() {
        loadPage(1);
    }

    @Override
    public void loadMore() {
        loadPage(page + 1);
    }

    /**
     * Lives are fetched only for the deepest selected tag. With no selection, nothing is requested
     * and page stays unchanged.
     */
    private void loadPage(final int page) {
        TagGroupModel.TagListResult selected = deepestSelected();
        if (selected == null) {
            return;
        }
        repository.listCategoryLives(selected.getId(), page, result -> {
            if (view == null || !result.success) {
                return;
            }
            // page is updated only on success, so a failed loadMore retries the same page the next
            // time.
            this.page = page;
            List<Object> lives = new ArrayList<>();
            if (result.data != null) {
                for (LiveCategoryBean bean : result.data) {
                    lives.add(new LiveFeedModel(bean));
                }
            }
            // Pages after the first append only the lives. The tag rows and the gap are rebuilt
            // only on page 1.
            if (page > 1) {
                view.appendItems(lives);
                return;
            }
            // Example: top tag A is selected, A's child row is [B, C], and nothing in that row is
            // selected. The rows are then the top row and [B, C], followed by the gap and A's
            // lives.
            List<Object> items = tagRows();
            items.add(new FeedSection());
            items.addAll(lives);
            view.replaceItems(items);
        });
    }

    private List<Object> tagRows() {
        List<Object> rows = new ArrayList<>();
        List<TagGroupModel.TagListResult> row = tags;
        // The walk ends at a row with nothing selected, or at a selected tag that has no child
        // tags.
        while (row != null && !row.isEmpty()) {
            rows.add(new TagGroupModel(row));
            TagGroupModel.TagListResult selected = selectedOf(row);
            row = selected == null ? null : selected.getTags();
        }
        return rows;
    }

    private TagGroupModel.TagListResult deepestSelected() {
        TagGroupModel.TagListResult deepest = null;
        List<TagGroupModel.TagListResult> row = tags;
        // Unlike tagRows, this loop also enters an empty row; selectedOf finds nothing there and
        // the loop breaks.
        while (row != null) {
            TagGroupModel.TagListResult selected = selectedOf(row);
            if (selected == null) {
                break;
            }
            deepest = selected;
            row = selected.getTags();
        }
        return deepest;
    }

    /**
     * Returns the first selected tag in the row; if several are flagged, the later ones are
     * ignored. Returns null when none is selected.
     */
    private static TagGroupModel.TagListResult selectedOf(List<TagGroupModel.TagListResult> row) {
        for (TagGroupModel.TagListResult tag : row) {
            if (tag.isSelected()) {
                return tag;
            }
        }
        return null;
    }
}
