/*
 * Lists saved templates (CategoryBean) in a load-more RecyclerView and lets the user pick or
 * delete one. bindData observes viewModel.categories and starts the first load. The observer
 * replaces the adapter's items on success and clears the loading flag that loadCategories uses to
 * drop repeat requests from LoadMoreHelper2's page callback. Tapping a row loads that category's
 * detail and hands the ServiceBean to the host activity when it implements CategorySelectListener.
 * Delete asks for confirmation, calls the view model, and removes the row locally once the result
 * allows it.
 */
package cc.zenbefen.dongjia.goods.view.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenbefen.dongjia.basenew.BaseFragment;
import cc.zenbefen.dongjia.goods.R;
import cc.zenbefen.dongjia.goods.datamodel.CategoryBean;
import cc.zenbefen.dongjia.goods.datamodel.ServiceBean;
import cc.zenbefen.dongjia.goods.viewmodel.ChooseCategoryViewModel;
import cc.zenbefen.dongjia.httpnew.response.Result2;
import cc.zenbefen.dongjia.lib.livedata.NonNullObserver;
import cc.zenbefen.dongjia.lib.util.EmptyUtils;
import cc.zenbefen.dongjia.lib.util.LoadingDialog;
import cc.zenbefen.dongjia.lib.util.ToastUtils;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreAdapter;
import cc.zenbefen.dongjia.widgets.recyclerview.LoadMoreHelper2;

import java.util.ArrayList;
import java.util.List;

public class TemplateCategoryFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Created with the fragment, so listWrapper in initViews and the observer in bindData work on
     * the same adapter and the same items list.
     */
    private CategoryAdapter adapter = new CategoryAdapter();

    private LoadMoreHelper2 listWrapper;

    private ChooseCategoryViewModel viewModel;

    private CategorySelectListener categoryListener;

    /**
     * Set by loadCategories and cleared on every result, so page-load callbacks during a request
     * send no duplicate requests.
     */
    private boolean loading = false;

    public static TemplateCategoryFragment newInstance() {
        return new TemplateCategoryFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_fragment_goods_category_template;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host does not implement the listener, categoryListener stays null and successful
        // selections are ignored.
        if (getActivity() instanceof CategorySelectListener) {
            categoryListener = (CategorySelectListener) getActivity();
        }
    }

    @Override
    protected void bindData(ViewModelProvider viewModelProvider) {
        super.bindData(viewModelProvider);
        viewModel = viewModelProvider.get(ChooseCategoryViewModel.class);
        viewModel.categories.observeNonNull(this, new NonNullObserver<Result2<List<CategoryBean>>>() {
            @Override
            public void onValue(Result2<List<CategoryBean>> result) {
                loading = false;
                if (result.success) {
                    // An empty or missing list keeps the previous items; the adapter is only
                    // refreshed.
                    if (EmptyUtils.isNotEmpty(result.data)) {
                        adapter.items.clear();
                        adapter.items.addAll(result.data);
                        adapter.notifyDataSetChanged();
                        listWrapper.finishLoad(true);
                    } else {
                        adapter.notifyDataSetChanged();
                        listWrapper.finishLoad(true);
                    }
                } else {
                    // On failure the helper is refreshed and the error message is shown; the
                    // current items stay in place.
                    listWrapper.onDataChanged();
                    ToastUtils.showToast(getActivity(), result.error.message);
                }
            }
        });
        // This first request goes straight to the view model, so it does not set the loading flag.
        viewModel.loadCategories();
    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycleView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        listWrapper = LoadMoreHelper2.create(recyclerView, layoutManager, adapter);
        listWrapper.setLoadingText("您暂无模板");
        // The page index is ignored; every page request reloads the whole list through the loading
        // guard.
        listWrapper.setOnPageLoadListener(pageIndex -> onRetry());
    }

    private void onRetry() {
        loadCategories();
    }

    @Override
    protected void initViewModel(ViewModelProvider viewModelProvider) {

    }

    @Override
    protected void initViewEvents() {

    }

    public void loadCategories() {
        if (loading) {
            return;
        }
        loading = true;
        viewModel.loadCategories();
    }

    /**
     * Joins the category names with ">", for example ["A", "B", "C"] becomes "A>B>C"; null names
     * give an empty builder.
     */
    private StringBuilder buildCategoryPath(CategoryBean path) {
        StringBuilder builder = new StringBuilder();
        if (path.getCategoryNames() != null) {
            for (String s : path.getCategoryNames()) {
                if (builder.length() > 0) {
                    builder.append(">");
                }
                builder.append(s);
            }
        }
        return builder;
    }

    private void selectCategory(CategoryBean categoryBean) {
        // The loading dialog stays up until onSelectResult dismisses it.
        LoadingDialog.show3(getActivity());
        viewModel.loadCategoryDetail(categoryBean.getId(), this::onSelectResult);
    }

    private void onSelectResult(Result2 result) {
        LoadingDialog.dismiss();
        if (result.success) {
            if (categoryListener != null) {
                // result.data is raw and is cast to ServiceBean before it is handed to the host.
                categoryListener.finishSelectCategory((ServiceBean) result.data);
            }
        } else {
            ToastUtils.showToast(getActivity(), result.error.message);
        }
    }

    private void showDeleteConfirm(int position, CategoryBean categoryBean) {
        new AlertDialog.Builder(requireActivity())
                .setMessage("确认删除该模板")
                .setPositiveButton("确认", (dialog, which) -> onDeleteConfirmed(categoryBean, dialog, which))
                .setNegativeButton("取消", TemplateCategoryFragment::dismissDialog)
                .create()
                .show();
    }

    private void onDeleteConfirmed(CategoryBean categoryBean, DialogInterface dialog, int which) {
        dialog.dismiss();
        LoadingDialog.show3(requireActivity());
        // The callback captures categoryBean so the same object can be removed from the list after
        // the server responds.
        viewModel.deletePublishTemplate(categoryBean.getId(), result -> onDeleteResult(categoryBean, result));
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onDeleteResult(CategoryBean categoryBean, Result2 result) {
        LoadingDialog.dismiss();
        // An error code of 0 is treated as a successful delete. remove(Object) drops the first
        // element equal to categoryBean, then the whole list is refreshed.
        if (result.success || result.error.code == 0) {
            adapter.items.remove(categoryBean);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(requireActivity(), result.error.message);
        }
    }

    public interface CategorySelectListener {
        void finishSelectCategory(ServiceBean result);
    }

    class CategoryAdapter extends LoadMoreAdapter {

        public List<CategoryBean> items = new ArrayList<>();

        /**
         * The cast makes the static type CategoryViewHolder, so the call goes to the typed
         * overload and does not call this method again.
         */
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            bindItem(viewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflate2(parent, viewType);
        }

        /**
         * viewType is ignored, so every row uses the same template layout.
         */
        public CategoryViewHolder inflate2(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.goods_item_template_category, parent, false));
        }

        public void bindItem(CategoryViewHolder holder, final int position) {
            final CategoryBean categoryBean = items.get(position);
            holder.titleView.setText(categoryBean.getName());
            StringBuilder builder = buildCategoryPath(categoryBean);
            holder.subtitleView.setText(builder.toString());
            // Listeners are set again on each bind so they capture the bean now shown by this
            // recycled holder.
            holder.itemView.setOnClickListener(v -> onItemClicked(categoryBean, v));
            holder.deleteButton.setOnClickListener(v -> onDeleteClicked(position, categoryBean, v));
        }

        private void onItemClicked(CategoryBean categoryBean, View v) {
            selectCategory(categoryBean);
        }

        private void onDeleteClicked(int position, CategoryBean categoryBean, View v) {
            showDeleteConfirm(position, categoryBean);
        }

        @Override
        public int getDataCount() {
            // Counts only template rows; the count stays 0 while items is null.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Caches the title, subtitle and delete views of one inflated row, so binding does not look
     * them up again.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView subtitleView;
        private View deleteButton;

        CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }
}
