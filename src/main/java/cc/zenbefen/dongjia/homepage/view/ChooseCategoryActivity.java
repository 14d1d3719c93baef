/*
 * Screen where the user picks categories from a two-column grid and submits them. onCreate injects
 * dependencies, binds views, builds the grid and adapter, and then starts the presenter. The
 * presenter drives the screen back through the ChooseCategoryView callbacks: it pushes categories
 * to showCategories, toggles the progress dialog and closes the screen with finishWithResult. Item
 * taps reach presenter.onCategoryClick through categoryListener, and submit sends the current
 * user's uid together with the selected categories.
 */
package cc.zenbefen.dongjia.homepage.view;

import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import cc.zenbefen.dongjia.R;
import cc.zenbefen.dongjia.base.adapter.SectionedList;
import cc.zenbefen.dongjia.data.vo.homepage.category.Category2;
import cc.zenbefen.dongjia.homepage.di.HomePageInjector;
import cc.zenbefen.dongjia.homepage.presenter.ChooseCategoryPresenter;
import cc.zenbefen.dongjia.homepage.presenter.ChooseCategoryView;
import cc.zenbefen.dongjia.lib.util.DensityUtils;
import cc.zenbefen.dongjia.log.event.tracker.category.PageTracker;
import cc.zenbefen.dongjia.manager.UserManager;
import cc.zenbefen.dongjia.ui.activity.BaseActivity;

public class ChooseCategoryActivity extends BaseActivity implements ChooseCategoryView {

  public static final String EXTRA_DATA = "DATA";

  @Bind(R.id.recyclerView)
  RecyclerView mRecycleView;

  ChooseCategoryPresenter presenter;

  SectionedList adapter;

  List<Category2> categories;

  @Override
  public void setPresenter(Object p) {
    bindPresenter((ChooseCategoryPresenter) p);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The presenter is used on the next line, so injection must have set it by then.
    HomePageInjector.get(getApplicationContext())
        .inject(this);
    presenter.bindLifecycle(this);
    setContentView(R.layout.activity_choose_category);
    // Fills the @Bind fields. It needs the layout set on the line above and must run before
    // mRecycleView is used.
    bindViews();

    final GridLayoutManager manager = new GridLayoutManager(this, 2);
    mRecycleView.setLayoutManager(manager);
    final int offset = DensityUtils.dp2px(0.5f);
    mRecycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets a top gap. Odd positions get a left gap and even positions a right gap,
        // so position 2 gets right=offset and position 3 gets left=offset, which leaves two
        // offsets between the columns.
        outRect.top = offset;
        if (parent.getChildAdapterPosition(view) % 2 != 0) {
          outRect.left = offset;
        } else {
          outRect.right = offset;
        }
      }
    });

    adapter = new SectionedList();
    // categoryListener is set by a field initializer, so it is already non-null here even though
    // it is declared further down.
    adapter.register(Category2.class, new CategoryItemBinder(presenter, categoryListener));

    mRecycleView.setAdapter(adapter);

    // Started only after the adapter exists, so a showCategories call from here finds a non-null
    // adapter.
    presenter.start();
  }

  @OnClick(R.id.btn_left)
  public void back() {
    finish();
    PageTracker.trackBack(this);
  }

  @Override
  public void onBackPressed() {
    // Both back paths log trackBack: the toolbar button through back(), and the system back key
    // here.
    super.onBackPressed();
    PageTracker.trackBack(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) {
      presenter.stop();
    }
  }

  @OnClick(R.id.btn_submit)
  public void submit(){
    PageTracker.trackSubmit(this);

    presenter.submit(UserManager.getInstance().getCurrentUser().getUid(),
        presenter.getSelectedCategories());
    if (presenter != null) {
      presenter.stop();
    }
  }

  public void bindPresenter(ChooseCategoryPresenter p) {
    presenter = p;
  }

  @Override
  public void showCategories(List<Category2> data) {
    // Copies the items into a new list, so the adapter does not hold the caller's list.
    categories = new ArrayList<Category2>();
    for (Category2 category2 : data) {
      categories.add(category2);
    }

    if (adapter != null) {
      adapter.setItems(categories);
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showLoading() {
    showProgressDialog();
  }

  @Override
  public void hideLoading() {
    dismissProgressDialog();
  }

  @Override
  public void finishWithResult() {
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onMarkReturn() {
    super.onMarkReturn();
    PageTracker.reset();
    PageTracker.trackPageLeave(this);
  }


  private OnCategorySelectListener categoryListener = new OnCategorySelectListener() {
    @Override
    public void onCategorySelected(int position) {
      presenter.onCategoryClick(position);
    }
  };
}
