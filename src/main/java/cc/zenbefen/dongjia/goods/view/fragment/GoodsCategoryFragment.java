/*
 * Shows one level of a category tree as a list and, on the top level only, a list of category
 * paths used before. The category lists and the selection history are kept in view models scoped
 * to the activity. This lets each level read the list its parent fetched, and lets the host, if it
 * implements CategorySelectionListener, open a deeper level, set the title, or finish with a
 * choice. Tapping a category fetches its children, then either opens a sub level or records the
 * category as a leaf and saves the path to history. Tapping a history entry first validates the
 * category and drops it from history if it can no longer be used.
 */
package cc.zenbefen.dongjia.goods.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragmentV2;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.ReturnPolicyBean;
import cc.zenbefen.dongjia.goods.viewmodel.activity.CategoryHistoryViewModel;
import cc.zenbefen.dongjia.goods.viewmodel.activity.HistoryItem;
import cc.zenbefen.dongjia.goods.viewmodel.activity.ItemListViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCategoryFragment extends BaseFragmentV2 {


    /**
     * These keys are shared by the Bundle built in newInstance and the one read in initArguments.
     */
    private static final String CATEGORY_ID_KEY = "category_id";
    private static final String CATEGORY_NAME_KEY = "category_name";
    /**
     * The value 0 marks the top level. Only that level fetches its list on entry and shows
     * history.
     */
    private long categoryId;
    private String categoryName;
    private RecyclerView categoryRecyclerView;
    private CategoryAdapter categoryAdapter;
    private CategorySelectionListener selectionListener;
    private View topLayout;
    private RecyclerView historyRecyclerView;
    private CategoryHistoryViewModel historyViewModel;
    private ItemListViewModel categoryViewModel;
    /**
     * This list backs CategoryAdapter. It is refilled in place, so the adapter always reads the
     * same list object.
     */
    private List<ReturnPolicyBean> categories = new ArrayList<>();
    private HistoryAdapter historyAdapter = new HistoryAdapter();

    /**
     * The id and name travel in the arguments Bundle rather than in fields set directly.
     */
    public static GoodsCategoryFragment newInstance(long categoryId, String name) {
        GoodsCategoryFragment fragment = new GoodsCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(CATEGORY_ID_KEY, categoryId);
        bundle.putString(CATEGORY_NAME_KEY, name);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.goods_fragment_goods_category, container, false);
    }

    @Override
    protected void initArguments(Bundle saveInstance) {
        // When the bundle is null, the id stays 0 and the name stays null, and the fragment then
        // behaves as the top level.
        if (saveInstance != null) {
            categoryId = saveInstance.getLong(CATEGORY_ID_KEY);
            categoryName = saveInstance.getString(CATEGORY_NAME_KEY);
        }
    }

    @Override
    protected void afterViewModelInit(ViewModelProvider viewModelFactory) {
        // The host becomes the listener only if it implements the interface. Otherwise
        // selectionListener stays null.
        if (requireActivity() instanceof CategorySelectionListener) {
            selectionListener = (CategorySelectionListener) requireActivity();
        }

        // Only the top level fetches on entry. Deeper levels instead read, in initViews, the list
        // their parent's fetch left in the shared view model.
        if (categoryId == 0) {
            categoryViewModel.fetchItemList(categoryId, result -> handleCategoryLoad(result));
        }
    }

    /**
     * A successful result's data is a Boolean that tells whether a child list is available. When
     * it is true, the list for categoryId is copied from the view model into categories.
     */
    private void handleCategoryLoad(Result2 result) {
        if (result.success) {
            boolean isSelectButItem = (boolean) result.data;
            if (isSelectButItem) {
                categories.clear();
                categories.addAll(categoryViewModel.getItemList(categoryId));
                categoryAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showToast(requireActivity(), "暂无类目，请联系客服");
            }
        } else {
            ToastUtils.showToast(requireActivity(), result.error.message);
        }
    }

    @Override
    protected void initViewModel(ViewModelProvider provider) {
        // Shared with the host and the other levels: a deeper level reads the list the level above
        // fetched, and the host pops the same selection on back.
        provider = new ViewModelProvider(requireActivity());
        categoryViewModel = provider.get(ItemListViewModel.class);
        historyViewModel = provider.get(CategoryHistoryViewModel.class);
        // The observer is tied to the fragment's lifecycle. Each emission replaces the whole
        // history list shown by the adapter.
        historyViewModel.getHistoryListLiveData()
                .observe(this, this::refreshHistory);
    }

    private void refreshHistory(List<HistoryItem> historyItems) {
        updateTopLayoutVisibility();
        // The contents are replaced in place rather than by swapping the adapter's list reference.
        historyAdapter.historyItems.clear();
        historyAdapter.historyItems.addAll(historyItems);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        categoryRecyclerView = view.findViewById(R.id.recyclerView);
        topLayout = view.findViewById(R.id.layoutTop);
        historyRecyclerView = view.findViewById(R.id.recycleViewHistory);

        // All three views are bound before initViews, because it uses each of them.
        initViews();
    }

    protected void initViews() {

        // The title is set only when a host listener exists and a name was passed, so a top level
        // with no name leaves the toolbar title as it is.
        if (selectionListener != null && !TextUtils.isEmpty(categoryName)) {
            selectionListener.setToolbarTitle(categoryName);
        }

        categoryAdapter = new CategoryAdapter();
        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryRecyclerView.setAdapter(categoryAdapter);

        // This is null when the list for this id has not been loaded yet. The top level then fills
        // categories later, through handleCategoryLoad.
        List<ReturnPolicyBean> cList = categoryViewModel.getItemList(categoryId);
        if (cList != null) {
            categories.clear();
            categories.addAll(cList);
            categoryAdapter.notifyDataSetChanged();
        }

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        historyRecyclerView.setAdapter(historyAdapter);
        // The position passed to the listener is not used by onHistoryItemClick; only the entry
        // matters.
        historyAdapter.itemClickListener = (position, item) -> onHistoryItemClick(position, item);
        updateTopLayoutVisibility();

    }

    private void onHistoryItemClick(int position, HistoryItem item) {
        // This loading dialog stays up until onHistorySelectResult dismisses it when the
        // validation returns.
        LoadingDialog.show3(requireActivity());
        historyViewModel.checkCategoryValidate(item.getCategory(), result -> onHistorySelectResult(item, result));
    }

    private void onHistorySelectResult(HistoryItem item, Result2 result) {
        // A result that arrives after the fragment is detached is ignored entirely, including the
        // dismiss of the loading dialog.
        if (isAdded()) {
            LoadingDialog.dismiss();
            if (result.success) {
                // True means the category can still be used. The host then receives both the
                // category and the history entry it came from.
                boolean validResult = (boolean) result.data;
                if (validResult) {
                    if (selectionListener != null) {
                        selectionListener.finishSelectedCategory(item.getCategory(), item);
                    }
                } else {
                    if (isAdded()) {
                        // the category can no longer be used, drop it from the history
                        removeFromHistory(item);
                        // A simple one-button notice that the category can no longer be used for
                        // publishing; the confirm button only closes it.
                        new AlertDialog.Builder(requireActivity())
                                .setTitle("提示")
                                .setMessage("此类目已不可发布商品")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            } else {
                ToastUtils.showToast(requireActivity(), result.error.message);
            }
        }
    }

    private void removeFromHistory(HistoryItem item) {
        // The entry is removed from the view model and also from the adapter's own copy, so the
        // list on screen updates at once.
        historyViewModel.removeHistory(item);
        historyAdapter.historyItems.remove(item);
        historyAdapter.notifyDataSetChanged();
        updateTopLayoutVisibility();
    }

    // history is only shown on the top category level
    private void updateTopLayoutVisibility() {
        // History needs both the top level and the view model's flag, so deeper levels never show
        // it.
        if (categoryId == 0 && historyViewModel.isShowHistory()) {
            topLayout.setVisibility(View.VISIBLE);
        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    private void onCategoryClick(ReturnPolicyBean category) {
        // This fetch uses the tapped category's id, so the next level can read the children with
        // getItemList for that id.
        categoryViewModel.fetchItemList(category.getId(), result -> onCategorySelectResult(category, result));
    }


    private void onCategorySelectResult(ReturnPolicyBean category, Result2 result) {
        if (!result.success) {
            ToastUtils.showToast(requireActivity(), result.error.message);
            return;
        }
        // The category is pushed for both outcomes. The leaf branch saves the whole path, leaf
        // last, as a history entry; the host reads the same path as the chosen names.
        historyViewModel.push(category);
        // True means the category has children, so the host opens a sub level with this id and
        // name. False means the category is a leaf.
        boolean isSelectButItem = (boolean) result.data;
        if (isSelectButItem) {
            selectionListener.selectSubCategory(category.getId(), category.getName());
        } else {
            // The leaf is marked as the current item in the shared view model before the history
            // path is saved and the host is told.
            categoryViewModel.setCurrentItem(category);
            historyViewModel.saveHistory();
            if (selectionListener != null) {
                selectionListener.finishSelectedCategory(category, null);
            }
        }
    }

    /**
     * Keeps its own list of history entries, which the fragment writes directly. A tap on an
     * entry's title text is passed to itemClickListener.
     */
    class HistoryAdapter extends RecyclerView.Adapter {

        private List<HistoryItem> historyItems = new ArrayList<>();

        public HistoryItemClickListener itemClickListener;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return createHistoryHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHistoryItem((CategoryHistoryHolder) viewHolder, i);
        }

        @Override
        public int getItemCount() {
            return historyItems.size();
        }

        public void setItems(List<HistoryItem> items) {
            this.historyItems = items;
        }

        public CategoryHistoryHolder createHistoryHolder(ViewGroup parent, int i) {
            return new CategoryHistoryHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.goods_fragment_goods_category_history_item, parent, false));
        }

        public void bindHistoryItem(CategoryHistoryHolder holder, int position) {
            HistoryItem historyItem = historyItems.get(position);
            // The entry is shown as the single string built by concatString.
            holder.titleView.setText(historyItem.concatString());
            // Only the title text view is clickable, not the whole row.
            holder.titleView.setOnClickListener(v -> dispatchItemClick(position, historyItem, v));
        }

        private void dispatchItemClick(int position, HistoryItem item, View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, item);
            }
        }
    }


    interface HistoryItemClickListener {
        void onItemClick(int position, HistoryItem item);
    }

    static class CategoryHistoryHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public CategoryHistoryHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
        }
    }


    /**
     * Reads the fragment's categories list directly, so notifyDataSetChanged must follow every
     * change to that list.
     */
    class CategoryAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return createCategoryHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindCategoryHolder((CategoryHolder) viewHolder, i);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        public CategoryHolder createCategoryHolder(ViewGroup parent, int i) {
            return new CategoryHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item_category, parent, false));
        }

        public void bindCategoryHolder(CategoryHolder holder, int position) {
            ReturnPolicyBean category = categories.get(position);
            holder.nameView.setText(category.getName());
            // Here the whole row is clickable, and each tap starts a fetch of that category's
            // children.
            holder.itemView.setOnClickListener(v -> onCategoryItemClick(category, v));
        }

        private void onCategoryItemClick(ReturnPolicyBean category, View view) {
            onCategoryClick(category);
        }
    }

    class CategoryHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        CategoryHolder(View parent) {
            super(parent);
            nameView = parent.findViewById(R.id.tvName);
        }
    }

    /**
     * selectSubCategory is called when a tapped category has children. finishSelectedCategory
     * receives the history entry when the choice came from history, or null for a leaf tapped in
     * the list.
     */
    public interface CategorySelectionListener {

        void finishSelectedCategory(ReturnPolicyBean category, HistoryItem historyItem);

        void selectSubCategory(long categoryId, String categoryName);

        void setToolbarTitle(String text);
    }

}
