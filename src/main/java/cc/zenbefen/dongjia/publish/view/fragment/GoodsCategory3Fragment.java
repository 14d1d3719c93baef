/*
 * Shows a list of categories in an expandable recycler view and reports the user's pick to the
 * host activity. newInstance stores the list in the arguments, onCreate reads it back, and
 * onCreateView builds the view once and hands the list to the adapter. onAttach requires the host
 * to implement OnCategoryChooseListener. The adapter's click callbacks forward chosen categories
 * to that host until onDetach clears it.
 */
package cc.zenbefen.dongjia.publish.view.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.publish.listener.CategoryListener;
import cc.zenbefen.dongjia.publish.model.data.Category;
import cc.zenbefen.dongjia.publish.view.adapter.CategoryAdapter;
import cc.zenbefen.dongjia.ui.fragment.BaseFragment;

import java.io.Serializable;
import java.util.List;

/**
 * 作品品类（三）
 */

public class GoodsCategory3Fragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and onCreate for the serialized category list.
     */
    private static final String CATEGORY_LIST_KEY = "category_list";

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private List<Category> categories;
    private CategoryAdapter adapter;
    private OnCategoryChooseListener listener;

    public interface OnCategoryChooseListener{
        void onCategoryChosen(Category category);
    }

    /**
     * create GoodsCategory3Fragment instance.
     * @param categories
     *      要显示的分类列表
     * @return
     *      the fragment's instance
     */
    public static GoodsCategory3Fragment newInstance(List<Category> categories){
        GoodsCategory3Fragment theFragment = new GoodsCategory3Fragment();
        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the list implementation is Serializable, such
        // as ArrayList.
        args.putSerializable(CATEGORY_LIST_KEY, (Serializable) categories);
        theFragment.setArguments(args);
        return theFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // With no arguments, categories stays null and that null is passed on to the adapter
            // in onCreateView.
            categories = (List<Category>) getArguments().getSerializable(CATEGORY_LIST_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives across view recreation, so inflation, binding and adapter setup run
        // only on the first call.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_goods_category3, null);
            bindViews(rootView);
            initRecyclerView();

            setCategories(categories);
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned for reuse.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null){
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host cannot receive the chosen category.
        if (!(context instanceof OnCategoryChooseListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnCategoryChooseListener");
        }
        listener = (OnCategoryChooseListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CategoryAdapter();
        adapter.setExpandable(true);
        adapter.setListener(new CategoryListener() {
            @Override
            public void onCategoryClick(Category category) {
                // A plain click forwards only categories whose node is 0; a long click below
                // forwards any non-null category.
                if(category != null && category.getNode() == 0 && listener != null){
                    listener.onCategoryChosen(category);
                }
            }

            @Override
            public void onCategoryLongClick(Category category) {
                if(listener != null && category != null){
                    listener.onCategoryChosen(category);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setCategories(List<Category> categories) {
        // adapter exists only after onCreateView has run once; calling this earlier throws
        // NullPointerException.
        adapter.setCategories(categories);
    }
}
